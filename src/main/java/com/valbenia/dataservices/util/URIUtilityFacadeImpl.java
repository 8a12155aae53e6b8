/*
 * Derives URIs from the servlet URL that a fresh Request_urlConfiguration computes for the stored
 * request, honouring the context's local-URL flag. getModuleURI swaps the servlet path's last
 * segment for the module name. getBaseURIForServer keeps scheme and authority with the root path.
 * A URISyntaxException becomes an IllegalStateException carrying the caller's message.
 */
package com.valbenia.dataservices.util;

import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.core.session.Request_urlConfiguration;
import com.valbenia.rest.util.UriBuilderExtended;

import java.net.URI;
import java.net.URISyntaxException;

import javax.servlet.http.HttpServletRequest;

final class URIUtilityFacadeImpl implements URIUtilityFacade
{

  private final HttpServletRequest httpServletRequest;

  URIUtilityFacadeImpl(HttpServletRequest aHttpServletRequest)
  {
    this.httpServletRequest = aHttpServletRequest;
  }

  @Override
  public URI getModuleURI(URIModuleContext aModuleContext)
  {
    String contextModuleName = aModuleContext.getModuleName();
    if (StringUtils.isEmpty(contextModuleName))
      throw new IllegalArgumentException("the provided module name must not be null.");
    // The name is normalised through ModuleName before it is put into the path.
    String moduleName = ModuleName.forString(contextModuleName).getStringName();
    URI ebxServletURI = getEbxServletUri("The module [" + contextModuleName + "] URI could not be generated.",
                                         aModuleContext.getUseLocalUrl());
    String path = ebxServletURI.getPath();

    // String.split drops trailing empty strings. For example, "/app/servlet" gives ["", "app",
    // "servlet"], and replacing the last entry with "mod" yields "/app/mod". A path of "/" splits
    // to zero segments, so the module name is appended instead.
    String[] segments = path.split("/");
    int segmentCount = segments.length;
    if (segmentCount == 0)
    {
      // No segment to replace: append the module name.
      return UriBuilderExtended.fromUri(ebxServletURI).segment(moduleName).build();
    }

    // Replace the last path segment with the module name.
    segments[segmentCount - 1] = moduleName;
    return UriBuilderExtended.fromUri(ebxServletURI).replaceSegment(segments).build();
  }

  @Override
  public URI getBaseURIForServer(URIServerContext aURIServerContext)
  {
    URI ebxServletUri = getEbxServletUri("The server URI could not be generated.",
                                         aURIServerContext.getUseLocalUrl());
    return UriBuilderExtended.fromUri(ebxServletUri).replacePath("/").build();
  }

  private URI getEbxServletUri(String anErrorMessage, Boolean isUsingLocalUrl)
  {
    try
    {
      Request_urlConfiguration request_urlConfiguration = new Request_urlConfiguration();
      request_urlConfiguration.initializeURL(this.httpServletRequest,
                                             isUsingLocalUrl);

      // The servlet URL string depends on whether the request uses a secured protocol.
      return new URI(request_urlConfiguration.getServletUrlString(HttpUtils.isSecuredProtocol(this.httpServletRequest)));
    }
    catch (URISyntaxException anException)
    {
      throw new IllegalStateException(anErrorMessage, anException);
    }
  }
}
