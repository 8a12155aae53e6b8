/*
 * Builds module and server base URIs from the servlet URL of the request given to instance.
 */
package com.valbenia.dataservices.util;

import com.valbenia.build.EBXAddonAPI;

import java.net.URI;

import javax.servlet.http.HttpServletRequest;

@EBXAddonAPI
public interface URIUtilityFacade
{
  public static URIUtilityFacade instance(HttpServletRequest aHttpServletRequest)
  {
    return new URIUtilityFacadeImpl(aHttpServletRequest);
  }

  public abstract URI getModuleURI(URIModuleContext aModuleContext);

  public abstract URI getBaseURIForServer(URIServerContext aURIServerContext);
}
