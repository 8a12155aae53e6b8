/*
 * Request-side filter context that answers parameter lookups from a map fixed at construction. It
 * sends everything else through the UIBuilder: the HTTP request, the session, the repository and
 * validation messages. The table filter starts null and changes only through setTableFilter, so
 * reading it before a handler stores one gives null.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.ui.view.UICustomViewContext;
import com.valbenia.ui.view.UICustomViewContextImpl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

final class UITableFilterRequestContextImpl implements UITableFilterRequestContext
{
  private final UIBuilder builder;
  private final Map<String, String[]> parameterMap;
  private final SchemaNode tableNode;
  private AdaptationFilter tableFilter;

  protected UITableFilterRequestContextImpl(final UIBuilder builder, final SchemaNode aTableNode)
  {
    // Delegates to the other constructor with the parameters of the builder's own request.
    this(builder, builder.getRequest().getParameterMap(), aTableNode);
  }

  protected UITableFilterRequestContextImpl(final UIBuilder builder, final Map<String, String[]> parameterMap, final SchemaNode aTableNode)
  {
    this.builder = builder;
    this.parameterMap = parameterMap;
    this.tableNode = aTableNode;
  }

  @Override
  public Map<String, String[]> getParameterMap()
  {
    return this.parameterMap;
  }

  @Override
  public String getParameter(final String name)
  {
    final String[] parameterValues = getParameterValues(name);
    if (parameterValues == null)
    {
      return null;
    }
    // When a parameter was sent several times, only its first value is returned; a name that is
    // absent gives null.
    return parameterValues[0];
  }

  @Override
  public String[] getParameterValues(final String name)
  {
    return this.parameterMap.get(name);
  }

  @Override
  public HttpServletRequest getHttpRequest()
  {
    return this.builder.getRequest();
  }

  @Override
  public void addMessage(final UserMessage aMessage)
  {
    // Messages go into the builder's validation result, so any other code validating through the
    // same builder sees them too.
    this.builder.getValidationContext().getValidationResult().addMessage(aMessage);
  }

  @Override
  public AdaptationFilter getTableFilter()
  {
    return this.tableFilter;
  }

  @Override
  public void setTableFilter(final AdaptationFilter aFilter)
  {
    this.tableFilter = aFilter;
  }

  @Override
  public Session getSession()
  {
    return this.builder.getSession();
  }

  @Override
  public SchemaNode getNode()
  {
    return this.tableNode;
  }

  /**
   * Not on the public interface; UITableFilterContextBridge reaches it through a cast.
   */
  protected UIBuilder getBuilder()
  {
    return this.builder;
  }

  @Override
  public UICustomViewContext getCustomViewContext()
  {
    // A new view context is built on every call.
    return new UICustomViewContextImpl(this.builder.getRepository(), this.getSession());
  }

}
