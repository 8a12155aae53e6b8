/*
 * Response-side filter context that writes output through the UIComponentWriterImpl it extends. It
 * answers table, node, value and rendering queries by delegating to a wrapped UIResponseContext.
 * The request and current filter are fixed at construction. The module hooks are answered from the
 * table's container adaptation, so they depend on getTable succeeding.
 */
package com.valbenia.ui;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.HesLinkFactory;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.Session;
import com.valbenia.ui.view.UICustomViewContext;
import com.valbenia.ui.view.UICustomViewContextImpl;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

final class UITableFilterResponseContextImpl extends UIComponentWriterImpl implements UITableFilterResponseContext
{

  protected final UIResponseContext responseContext;
  private final HttpServletRequest httpRequest;
  private final AdaptationFilter currentFilter;

  protected UITableFilterResponseContextImpl(final UIResponseContext responseContext, final HttpServletRequest request, final AdaptationFilter currentFilter)
  {
    // The writer superclass gets the builder held inside the response context, so writing and link
    // building use that same builder.
    super(UIContextBridge.getBuilder(responseContext));
    this.responseContext = responseContext;
    this.httpRequest = request;
    this.currentFilter = currentFilter;
  }

  @Override
  public HttpServletRequest getHttpRequest()
  {
    return this.httpRequest;
  }

  @Override
  public Session getSession()
  {
    return this.responseContext.getSession();
  }

  @Override
  public SchemaNode getNode()
  {
    return UIContextBridge.getTNode(this.responseContext);
  }

  @Override
  public AdaptationTable getTable()
  {
    // The wrapped context's value must be the table itself; any other value type throws
    // ClassCastException here.
    return (AdaptationTable)this.responseContext.getValue();
  }

  @Override
  public AdaptationFilter getTableFilter()
  {
    return this.currentFilter;
  }

  @Override
  public UIRenderingMode getRenderingMode()
  {
    return this.responseContext.getRenderingMode();
  }

  @Override
  public Object getValue(final Path aPath)
  {
    return this.responseContext.getValue(aPath);
  }

  @Override
  public ValueContext getValueContext()
  {
    return this.responseContext.getValueContext();
  }

  @Override
  public ValueContext getValueContext(final Path aPath)
  {
    return this.responseContext.getValueContext(aPath);
  }

  @Override
  protected com.daldador.base.repository.Module getCurrentModule()
  {
    // Goes from the table to its container adaptation, then to that adaptation's schema node cast
    // to TNode, then to the schema and its module; the cast needs the schema node to be a TNode.
    return ((TNode)this.getTable().getContainerAdaptation().getSchemaNode()).getSchema()
      .getModule();
  }

  @Override
  protected String getCurrentModuleAliasOrName()
  {
    return this.getTable().getContainerAdaptation().getModuleName();
  }

  @Override
  public String getURLForAjaxComponent(final String ajaxComponentName, final Map<String, String> parameters)
  {
    // The link factory comes from the builder, and format turns the link into the URL string that
    // is returned.
    final HesLinkFactory linkFactory = this.getBuilder().getLinkFactory();
    return linkFactory.getLinkToAjaxComponent(ajaxComponentName, parameters).format();
  }

  @Override
  public UICustomViewContext getCustomViewContext()
  {
    // Built anew on each call from the builder's repository and the session.
    return new UICustomViewContextImpl(this.getBuilder().getRepository(), this.getSession());
  }
}
