/*
 * Reads the redirect URL from the request's user service context and passes it to the response's
 * sendRedirect. A missing URL and an I/O failure both surface as UserServiceException.
 */
package com.valbenia.userservice.internal;

import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIConfigurator;
import com.daldador.core.ui.component.UIComponent;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.userservice.UserServiceException;

import java.io.IOException;

/**
 * HTTP Redirection to the URL set in the user service.
 * 
 */
@EBXInternalAPI()
public final class UIRedirectUserService extends UIComponent
{
  public UIRedirectUserService(TagParser parser)
  {
  }

  @Override
  public void doResponse(UIBuilder aBuilder, UIConfigurator aConfigurator)
  {
    String url = getRedirectionURL(aBuilder);
    // Null comes both from an absent user service context and from a context that has no redirect
    // URL.
    if (url == null)
      throw new UserServiceException("Redirection URL not defined");
    try
    {
      aBuilder.getResponse().sendRedirect(url);
    }
    catch (IOException ex)
    {
      // The checked IOException is wrapped so doResponse need not declare it.
      throw new UserServiceException("Redirection failed", ex);
    }
  }
  
  private static String getRedirectionURL(UIBuilder aBuilder)
  {
    UserServiceRequestContext userServiceContext = aBuilder.getRequestContext().getUserServiceContext();
    if (userServiceContext == null)
      return null;
    return userServiceContext.getRedirectURL();
  }
}
