/*
 * Context for building a module URI: a module name plus the optional local-URL flag inherited from
 * the server context.
 */
package com.valbenia.dataservices.util;

import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public interface URIModuleContext extends URIServerContext
{
  public static URIModuleContext instance(String aModuleName)
  {
    return instance(aModuleName, null);
  }

  public static URIModuleContext instance(String aModuleName, Boolean isUseLocalUrl)
  {
    return new URIModuleContextImpl(aModuleName, isUseLocalUrl);
  }

  public abstract String getModuleName();
}
