package com.valbenia.dataservices.util;

import com.valbenia.build.EBXAddonAPI;

/**
 * Carries the local-URL flag that is passed to the request URL configuration when server URIs are
 * built.
 */
@EBXAddonAPI
public interface URIServerContext
{
  public static URIServerContext instance(Boolean isUseLocalUrl)
  {
    return new URIServerContextImpl(isUseLocalUrl);
  }

  /**
   * Whether the local URL should be used when building the URI; may be null.
   */
  public abstract Boolean getUseLocalUrl();
}
