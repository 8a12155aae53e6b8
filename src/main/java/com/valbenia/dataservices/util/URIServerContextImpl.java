/*
 * Holds the possibly null local-URL flag unchanged.
 */
package com.valbenia.dataservices.util;

class URIServerContextImpl implements URIServerContext
{
  private final Boolean useLocalUrl;

  URIServerContextImpl(Boolean isUseLocalUrl)
  {
    this.useLocalUrl = isUseLocalUrl;
  }

  @Override
  public Boolean getUseLocalUrl()
  {
    return useLocalUrl;
  }
}
