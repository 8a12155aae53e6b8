package com.valbenia.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.ajax.AjaxResponseDocumentBuilder;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.Session;

/**
 * Base implementation of {@link UIAjaxContext} for ajax HTML responses.
 * 
 */
abstract class UIAjaxContextAbstract extends UIComponentWriterImpl
    implements
      UIAjaxContext
{

  /**
   * User messages are written into this builder, not into the HTML output.
   */
  private final AjaxResponseDocumentBuilder responseBuilder;

  /**
   * Builds an instance, used with an ajax HTML response.
   * 
   * @param oBuilder
   *          the UIBuilder reference.
   * @param responseBuilder
   *          the HTML response builder.
   * 
   */
  protected UIAjaxContextAbstract(UIBuilder oBuilder,
      AjaxResponseDocumentBuilder responseBuilder)
  {
    super(oBuilder);
    this.responseBuilder = responseBuilder;
  }

  /**
   * @see com.valbenia.ui.UIAjaxContext#getOptionalRequestParameterValue(java.lang.String)
   */
  @Override
  public final String getOptionalRequestParameterValue(String aParameterName)
  {
    // Parameters are read from the builder's current request.
    return getBuilder().getOptionalRequestParameterValue(aParameterName);
  }

  /**
   * @see com.valbenia.ui.UIAjaxContext#getOptionalRequestParameterValues(java.lang.String)
   */
  @Override
  public final String[] getOptionalRequestParameterValues(String aParameterName)
  {
    return getBuilder().getOptionalRequestParameterValues(aParameterName);
  }

  @Override
  public final Object getValue(Path aPath)
  {
    ValueContext valueContext = this.getValueContext();
    // With no value context, any path yields null instead of failing.
    if (valueContext == null)
    {
      return null;
    }
    return valueContext.getValue(aPath);
  }

  /**
   * Implementations return null when nothing is selected, and getValue relies on that.
   */
  protected abstract ValueContext getValueContext();

  /**
   * The high level session object.
   * 
   * @return the high level session object.
   */
  @Override
  public final Session getSession()
  {
    return this.getBuilder().getSession();
  }

  /**
   * Adds an message.
   * 
   * @param aMessage
   *          The message.
   */
  @Override
  public final void addUserMessage(UserMessage aMessage)
  {
    // The message is formatted in this context's locale. The cast assumes the builder's session is
    // a SessionImpl.
    responseBuilder.addMessageAndLog(aMessage.formatMessage(this.getLocale()),
        aMessage.getSeverity(),
        false,
        ((SessionImpl) this.getSession()).getUserSession());
  }

}
