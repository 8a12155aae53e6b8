/*
 * Writes the script tags sent back when a user service shown in a modal finishes. If the service
 * context is flagged for the modal case and holds a non-empty command, that command is written
 * first. Then a redirection URI from the initial request sends the page there, and nothing more is
 * written. Without one, the parent window's internal popup is closed.
 */
package com.valbenia.userservice.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpManagerComponent;

/**
 * Writes the JavaScript executed when a user service displayed in a modal is closed.
 */
@EBXInternalAPI()
public final class UICloseUserServiceModalJavaScript extends UIComponent
{
  
  public UICloseUserServiceModalJavaScript(TagParser aParser) 
  {
  }
  
  @Override
  public void doResponse(UIBuilder aBuilder, UIConfigurator aConfigurator)
  {
    AbstractManagerContext managerContext = aBuilder.getManagerContext();
    UserServiceRequestContext userServiceContext = aBuilder.getRequestContext().getUserServiceContext();
    if (userServiceContext != null && userServiceContext.isJavascriptEnabledForModal())
    {
      String javaScriptCommand = userServiceContext.getJavaScriptCommand();
      if (StringUtils.isNotEmpty(javaScriptCommand))
      {
        aBuilder.add("<script>");
        aBuilder.add(userServiceContext.getJavaScriptCommand());
        aBuilder.add("</script>");
      }
    }
    
    UIHttpManagerComponent initialRequestSelection = managerContext.getInitialRequestParameters();
    if (initialRequestSelection != null)
    {
      String redirectUrl = initialRequestSelection.getRedirectionURI();
      // An empty URI, or one equal to the unique modal-close value, falls through to closing the
      // popup.
      if (!StringUtils.isEmpty(redirectUrl) && !redirectUrl.equals(UICSSCatalog.getUniqueModalClose(aBuilder)))
      {
        aBuilder.add("<script>");
        aBuilder.add("window.location.href=\"");
        // Escaping double quotes and backslashes stops the URL from ending the JavaScript string
        // literal early.
        aBuilder.add(TextUtils.escapeDoubleQuoteAndBackslash(redirectUrl));
        aBuilder.add("\";");
        aBuilder.add("</script>");
        return;
      }
    }
    // close modal window
    aBuilder.add("<script>");
    aBuilder.add("parent.EBX_Utils.closeInternalPopup();");
    aBuilder.add("</script>");
  }
}
