package com.valbenia.ui;

import com.valbenia.build.EBXAddonAPI;

/**
 * Information about the client host.
 */
@EBXAddonAPI
public interface UISessionNetworkInfo
{

  /**
   * Returns the IP address of the client or last proxy that sent the request.
   */
  public String getAddress();

  /**
   * Returns the forwarded address of the client.
   */
  public String getForwardedAddress();

  /**
   * Returns information about the user connection.
   */
  public String getNetworkInformation();

}
