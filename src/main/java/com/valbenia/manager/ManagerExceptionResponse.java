/*
 * HTTP response written when a page request fails: it reports XML content, builds an Ajax response
 * document from the request's fatal validation items and writes that document into the builder.
 */
package com.valbenia.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.validation.ValidationItem;
import com.daldador.core.ui.ContentTypeUtils;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIHttpResponse;
import com.daldador.core.ui.component.ajax.AjaxResponseDocumentBuilder;
import com.valbenia.build.EBXInternalAPI;

/**
 * Response of the manager to a request of the page (not a transition) that failed: an error
 * document listing the fatal errors of the request.
 */
@EBXInternalAPI
public final class ManagerExceptionResponse extends UIHttpResponse
{
  @Override
  public String getContentType(final UIBuilder aBuilder)
  {
    // XML because the body is an Ajax response document, not an HTML page.
    return ContentTypeUtils.XML;
  }

  @Override
  public void doResponse(final UIBuilder aBuilder)
  {
    final AjaxResponseDocumentBuilder document = new AjaxResponseDocumentBuilder();
    for (final ValidationItem item : aBuilder.getValidationContext().getItemsWithLevel(Severity.FATAL))
    {
      // Each fatal item's message is formatted for the user by the display policy before being set
      // as the error document, in the order the validation context gives them.
      document.setErrorDocument(aBuilder.getDisplayPolicy().formatUserMessage(item.getMessage()), false, aBuilder.getUserSession());
    }
    aBuilder.add(document.getDocumentAsString());
  }
}
