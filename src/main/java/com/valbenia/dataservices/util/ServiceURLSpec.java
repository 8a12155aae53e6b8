/*
 * Protocol, host, port and path of the data services endpoint, and the server and web-app URLs
 * built from them.
 */
package com.valbenia.dataservices.util;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface ServiceURLSpec
{

  public String getHost();

  public String getPath();

  public int getPort();

  public String getProtocol();

  public String getServerURL();

  public String getWebAppURL();

}
