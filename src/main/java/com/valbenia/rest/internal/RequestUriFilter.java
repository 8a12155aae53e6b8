/*
 * Rewrites each incoming request's base and request URIs, before resource matching, so that they
 * are rooted at an externally reachable server URI rather than the one the container received.
 * filter derives that server URI from the request base URI. It uses the public modules path prefix
 * for most requests, or the configured HTTP or HTTPS server path for requests authenticated with a
 * UI token. It records the server, built-in data services and resources URIs on the session's URI
 * utility. It then re-roots both request URIs at the servlet segment of the context path and
 * strips a session id from their last segment.
 */
package com.valbenia.rest.internal;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.URLUtils;
import com.daldador.boot.VM;
import com.daldador.core.session.ServerPath;
import com.daldador.org.apache.cxf.jaxrs.impl.UriBuilderImpl;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.security.SecurityContextBridge;
import com.valbenia.rest.internal.util.URISegmentUtils;
import com.valbenia.token.TokenType;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;

import javax.annotation.Priority;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

@PreMatching
@Priority(3000)
public final class RequestUriFilter implements ContainerRequestFilter
{
  /**
   * Request-scoped values injected by the JAX-RS runtime; they are read only while filter runs.
   */
  @Context
  private HttpHeaders httpHeaders; // NOSONAR NOPMD
  @Context
  private HttpServletRequest httpServletRequest; // NOSONAR NOPMD
  @Context
  private HttpServletResponse httpServletResponse; // NOSONAR NOPMD
  @Context
  private SessionContext sessionContext; // NOSONAR NOPMD
  @Context
  private UriInfo uriInfo; // NOSONAR NOPMD
  @Context
  private SecurityContext securityContext; // NOSONAR NOPMD

  /**
   * Change the URI which is applied in the internal resource dispatcher to match the version of the base uri.
   */
  @Override
  public void filter(
    ContainerRequestContext aRequestContext)
  {
    URI baseUri = this.uriInfo.getBaseUri(); // This returns the base URI. <scheme>://<authority>/<context_path>/; ends with '/'
    URI requestUri = this.uriInfo.getRequestUri(); // Returns the Request URI. Contains the full path string including path, query parameter and fragment.

    // The builder is reused below, where appending the data services path mutates it, so the
    // server URI has to be built from it first.
    UriBuilder uriBuilder = getServerUriBuilder(baseUri);
    URI serverUri = uriBuilder.build().normalize();

    URIInfoUtilityImpl internalUriUtility = (URIInfoUtilityImpl) this.sessionContext.getURIInfoUtility();
    internalUriUtility.setServerURI(serverUri, aRequestContext);
    internalUriUtility.setDataServicesBaseUri(getBuiltInRestServicesUri(uriBuilder), aRequestContext);
    internalUriUtility.setResourcesUri(getResourceUri(serverUri), aRequestContext);

    // Both URIs keep the server URI's scheme, host, port and path, take query, user info and
    // fragment from the original URI, and append the original path from the servlet segment
    // onward.
    URI restServiceBaseUri = getRestServiceUri(new UriBuilderImpl(serverUri).replaceQuery(baseUri.getRawQuery()).userInfo(baseUri.getUserInfo()).fragment(baseUri.getFragment()).build(), baseUri.getRawPath());
    URI restServiceUri = getRestServiceUri(new UriBuilderImpl(serverUri).replaceQuery(requestUri.getRawQuery()).userInfo(requestUri.getUserInfo()).fragment(requestUri.getFragment()).build(), requestUri.getRawPath());
    aRequestContext.setRequestUri(removeJSessionId(restServiceBaseUri), removeJSessionId(restServiceUri));
  }

  /**
   * Requests not carrying a UI token get the incoming base URI with its path replaced by the
   * public modules path prefix, falling back to "/", so scheme, host and port stay those of the
   * request.
   */
  private UriBuilder getServerUriBuilder(
    URI aBaseUri)
  {
    UriBuilder uriBuilder = new UriBuilderImpl(aBaseUri);
    if (TokenType.UI != SecurityContextBridge.getAuthTokenType(this.securityContext)) // Not authenticated with a UI token
    {
      return uriBuilder.replacePath(StringUtils.getOrDefault(VM.resourceLocator.getModulesPublicPathPrefix(), "/"));
    }
    return configureServerUriFromServerPaths(uriBuilder, VM.resourceLocator.wwwServletHttp, VM.resourceLocator.wwwServletHttps, this.httpServletRequest.getScheme());
  }

  /**
   * Builds on aUriBuilder in place and returns it. The HTTP path applies only when it does not ask
   * for HTTPS settings and the request scheme is not https, compared case-insensitively; otherwise
   * the HTTPS path applies. Host, port and path override the builder only when configured.
   */
  public static UriBuilder configureServerUriFromServerPaths(
    UriBuilder aUriBuilder,
    ServerPath anHttpServerPath,
    ServerPath anHttpsServerPath,
    String aScheme)
  {
    // Returns the most acurate external URI
    ServerPath serverPath = !anHttpServerPath.getUseHttpsSettings() && !"https".equalsIgnoreCase(aScheme) ? anHttpServerPath : anHttpsServerPath;
    aUriBuilder.scheme(serverPath.getProtocolString());
    String host = serverPath.getHost();
    if (StringUtils.isNotEmpty(host))
    {
      aUriBuilder.host(host);
    }
    Integer port = serverPath.getPort();
    if (port != null)
    {
      aUriBuilder.port(port.intValue());
    }
    String path = serverPath.getPath();
    if (StringUtils.isNotEmpty(path))
    {
      // Keeps the configured path up to the slash before its last segment: "/a/b/mod" gives
      // lastIndexOf("/mod") = 4, so index 5 and path "/a/b/"; "/mod" gives index 1 and "/"; a path
      // with no slash gives index 0 and falls back to "/".
      String[] segments = path.split("/");
      int moduleIndex = path.lastIndexOf("/" + segments[segments.length - 1]) + 1;
      aUriBuilder.replacePath(moduleIndex <= 0 ? "/" : path.substring(0, moduleIndex));
    }
    return aUriBuilder;
  }

  /**
   * Returns the built-in REST data services base URI, ending in "/rest". While the default
   * repository is in standby, or when no base URL is configured, the fixed data services segment
   * and "/rest" are appended to the server URI builder; otherwise "/rest" is appended to the
   * configured URL.
   */
  private URI getBuiltInRestServicesUri(
    UriBuilder aBaseUriBuilder)
  {
    CfRepository repo = VM.getDefaultRepositoryOrNull();
    boolean isRepoOwnershipStateStandby = repo != null && repo.getRepositoryOwnership().getState().isStandby();

    URL dataLineageUrl = isRepoOwnershipStateStandby ? null : URLUtils.getBaseURLConfigured(() -> this.sessionContext.getRepository());

    if (dataLineageUrl == null)
    {
      return aBaseUriBuilder.path("ebx-dataservices").path("/rest").build().normalize();
    }

    try
    {
      URI dataLineageUri = dataLineageUrl.toURI();
      String builtInRestServicesPath = dataLineageUri.getRawPath();
      String[] segments = builtInRestServicesPath.split("/");
      String builtInRestServicesServletSegment = segments[segments.length - 1];
      // A configured URL whose last segment differs is only warned about and is still used as is.
      if (!"ebx-dataservices".equals(builtInRestServicesServletSegment))
      {
        VM.log.restServicesWarn("The REST data services lineage URI is expected to end with [/ebx-dataservices]. It is currently configured with [" + dataLineageUri + "].");
      }
      return new UriBuilderImpl(dataLineageUri).path("/rest").build().normalize();
    }
    catch (URISyntaxException anException)
    {
      // A URL that cannot convert to a URI is logged and then aborts the request filter with an
      // IllegalStateException.
      String msg = "An error occurred when computing data lineage URI";
      VM.log.restServicesError(msg, anException);
      throw new IllegalStateException(msg, anException);
    }
  }

  /**
   * Same HTTP-versus-HTTPS choice as for the server path, applied to the external resource
   * settings; here a configured path replaces the whole path instead of being trimmed.
   */
  private URI getResourceUri(
    URI aBaseUri)
  {
    // Returns the most acurate resource's URI
    ServerPath resourcesConfig = !VM.resourceLocator.wwwExternalResourceHttp.getUseHttpsSettings() && !"https".equalsIgnoreCase(this.httpServletRequest.getScheme()) ? VM.resourceLocator.wwwExternalResourceHttp : VM.resourceLocator.wwwExternalResourceHttps;
    UriBuilder uriBuilder = new UriBuilderImpl(aBaseUri).scheme(resourcesConfig.getProtocolString());
    String host = resourcesConfig.getHost();
    if (StringUtils.isNotEmpty(host))
    {
      uriBuilder.host(host);
    }
    Integer port = resourcesConfig.getPort();
    if (port != null)
    {
      uriBuilder.port(port.intValue());
    }
    String path = resourcesConfig.getPath();
    if (StringUtils.isNotEmpty(path))
    {
      uriBuilder.replacePath(path);
    }
    return uriBuilder.build().normalize();
  }

  /**
   * Finds the servlet segment, the last segment of the servlet context path, in
   * aRestServiceUriPath and appends the path from there onward to anInitUri. Example: context path
   * "/app/api" gives "api"; in "/x/api/v1/items" the "/api/" match is at index 2, so
   * "/api/v1/items" is appended.
   */
  private URI getRestServiceUri(
    URI anInitUri,
    String aRestServiceUriPath)
  {
    String contextPath = this.httpServletRequest.getContextPath();
    String[] segments = contextPath.split("/");
    String servletSegment = segments[segments.length - 1];
    if (!aRestServiceUriPath.contains(servletSegment))
    {
      String msg = "The servlet [" + servletSegment + "] can not be find in the URI path [" + aRestServiceUriPath + "].";
      VM.log.restServicesError(msg);
      throw new IllegalArgumentException(msg);
    }
    // Returns the most acurate REST service's URI
    int restServletSegmentIndex = aRestServiceUriPath.indexOf("/" + servletSegment + "/");
    int restServletNameSegmentIndex = restServletSegmentIndex < 0 ? aRestServiceUriPath.indexOf("/" + servletSegment) : restServletSegmentIndex;
    if (restServletNameSegmentIndex < 0)
    {
      String msg = "The servlet segment [" + servletSegment + "] can not be find in the URI path [" + aRestServiceUriPath + "].";
      VM.log.restServicesError(msg);
      throw new IllegalArgumentException(msg);
    }
    return new UriBuilderImpl(anInitUri).path(aRestServiceUriPath.substring(restServletNameSegmentIndex)).build().normalize();
  }

  /**
   * Returns aUri unchanged unless URISegmentUtils.stripJsessionid alters the last path segment;
   * then the path is rebuilt from the other non-empty segments plus the stripped last segment,
   * which is dropped when it comes back empty.
   */
  private static URI removeJSessionId(
    URI aUri)
  {
    String path = aUri.getRawPath();
    String[] segments = path.split("/");
    int segmentCount = segments.length;
    // A path of "/" splits into no segments and is returned as is.
    if (segmentCount == 0)
    {
      return aUri;
    }

    String lastSegment = segments[segmentCount - 1];
    String stripLastSegment = URISegmentUtils.stripJsessionid(lastSegment);
    if (lastSegment.equals(stripLastSegment))
    {
      return aUri;
    }

    // Clearing the path and re-adding segments drops empty segments, so "//" runs and a trailing
    // slash do not survive the rebuild.
    UriBuilder uriBuilder = new UriBuilderImpl(aUri).replacePath(null);
    Arrays.stream(segments, 0, segmentCount - 1).filter(StringUtils::isNotEmpty).forEach(uriBuilder::segment);
    if (StringUtils.isNotEmpty(stripLastSegment))
    {
      uriBuilder.segment(stripLastSegment);
    }

    return uriBuilder.build().normalize();
  }
}
