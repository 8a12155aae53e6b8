/*
 * Emits the user service's pending JavaScript command through the builder's JS extension, as the
 * counterpart of the modal variant, which writes raw script tags.
 */
package com.valbenia.userservice.internal;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;

/**
 * Adds the JavaScript executed when a user service not displayed in a modal is closed.
 */
@EBXInternalAPI()
public final class UICloseUserServiceNotModalJavaScript extends UIComponent
{
  
  public UICloseUserServiceNotModalJavaScript(TagParser aParser) 
  {
  }
  
  @Override
  public void doResponse(UIBuilder aBuilder, UIConfigurator uiConfigurator)
  {
    UserServiceRequestContext userServiceContext = aBuilder.getRequestContext().getUserServiceContext();
    // Note the negation: a command flagged for the modal case is skipped here.
    boolean jsEnabled = userServiceContext != null && !userServiceContext.isJavascriptEnabledForModal();
    if (jsEnabled && StringUtils.isNotEmpty(userServiceContext.getJavaScriptCommand()))
    {
      // Starts a new line in the extension before the command is appended.
      aBuilder.addJSExtension_cr();
      aBuilder.addJSExtension(userServiceContext.getJavaScriptCommand());
    }
  }
}
