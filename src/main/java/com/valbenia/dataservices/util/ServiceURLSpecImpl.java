/*
 * Works out the data services endpoint URL from a servlet request, an explicit base URL or a
 * repository's configured base URL. The private constructor starts from the request's protocol,
 * host and port and the default data services path. A non-empty base URL then replaces all four
 * values. Without one, the configured base URL replaces them, if there is one. getServerURL and
 * getWebAppURL assemble the URL from the fields, which are fixed at construction.
 */
package com.valbenia.dataservices.util;

import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.util.wsdl.WSDLGeneratorHelper;
import com.valbenia.instance.Repository;

import java.net.MalformedURLException;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;

@EBXInternalAPI
public final class ServiceURLSpecImpl implements ServiceURLSpec
{
  public static final String BASE_URL = "baseURL";

  private final String protocol;
  private final String host;
  private final int port;
  private final String path;

  public ServiceURLSpecImpl(Repository aRepositoryOrNull)
  {
    // With no request, every value comes from the configured base URL. If none is configured,
    // protocol stays null and getServerURL returns "/".
    this(null, null, -1, null, aRepositoryOrNull);
  }

  public ServiceURLSpecImpl(HttpServletRequest aRequest, Repository aRepositoryOrNull)
  {
    // The request's baseURL parameter, when it is present and non-empty, overrides the request's
    // own address.
    this(aRequest, aRequest.getParameter(BASE_URL), aRepositoryOrNull);
  }

  public ServiceURLSpecImpl(HttpServletRequest aRequest, String aDecodedBaseUrlOrNull, Repository aRepositoryOrNull)
  {
    this(HttpUtils.getProtocol(aRequest),
         HttpUtils.getHost(aRequest),
         HttpUtils.getPort(aRequest),
         aDecodedBaseUrlOrNull,
         aRepositoryOrNull);
  }

  private ServiceURLSpecImpl(String aProtocol,
                             String aHost,
                             int aPort,
                             String aDecodedBaseUrlOrNull,
                             final Repository aRepositoryOrNull)
  {
    String protocol = aProtocol;
    String host = aHost;
    int port = aPort;
    String path = WSDLGeneratorHelper.getDataServicesWebPath();

    if (StringUtils.isNotEmpty(aDecodedBaseUrlOrNull))
    {
      try
      {
        URL baseUrl = new URL(aDecodedBaseUrlOrNull);
        protocol = baseUrl.getProtocol();
        host = baseUrl.getHost();
        port = baseUrl.getPort();
        path = baseUrl.getPath();
      }
      catch (MalformedURLException ex)
      {
        // A malformed base URL is only logged. The request values and the default path are kept,
        // and the configured base URL is not consulted.
        VM.log.dataServicesError("Provided optional base URL ignored", ex);
      }
    }
    else
    {
      URL baseUrl = URLUtils.getBaseURLConfigured(() -> aRepositoryOrNull);
      if (baseUrl != null)
      {
        protocol = baseUrl.getProtocol();
        host = baseUrl.getHost();
        port = baseUrl.getPort();
        path = baseUrl.getPath();
      }
    }

    // The leading slash is dropped because getServerURL already ends with "/". A path of "/ebx"
    // therefore yields "ebx" and avoids a double slash.
    if (path.startsWith("/"))
    {
      path = path.substring(1);
    }

    // Lowercasing lets isSSL match "HTTPS" as well as "https".
    this.protocol = protocol == null ? null : protocol.toLowerCase();
    this.host = host;
    this.port = port;
    this.path = path;
  }

  @Override
  public String getHost()
  {
    return host;
  }

  @Override
  public String getPath()
  {
    return path;
  }

  @Override
  public int getPort()
  {
    return port;
  }

  @Override
  public String getProtocol()
  {
    return protocol;
  }

  @Override
  public final String getServerURL()
  {
    if (protocol == null)
      return "/";

    StringBuilder url = new StringBuilder().append(protocol).append("://");
    if (host != null)
    {
      url.append(host);
      if (isSSL() && port > 0 && port != 443)
          url.append(":").append(port);
      else if (!isSSL() && port > 0 && port != 80)
      {
        url.append(":").append(port);
      }
    }
    return url.append("/").toString();
  }

  @Override
  public String getWebAppURL()
  {
    return getServerURL() + path;
  }

  private boolean isSSL()
  {
    return "https".equals(protocol);
  }

}
