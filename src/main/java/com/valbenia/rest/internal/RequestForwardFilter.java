package com.valbenia.rest.internal;

import com.daldador.adaptation.AuthenticationMethod;
import com.daldador.org.apache.cxf.jaxrs.impl.UriBuilderImpl;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.rest.internal.security.SecurityContextBridge;

import java.net.URI;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.container.PreMatching;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriBuilder;
import javax.ws.rs.core.UriInfo;

/**
 * This class enables REST requests relayed through the EBX® front servlet to be processed.
 *
 */
@PreMatching
@Priority(3001)
public final class RequestForwardFilter implements ContainerRequestFilter {
  /**
   * The session context to be used.
   */
  private @Context SessionContext sessionContext;

  /**
   * Provides the way to access the HTTP security context used for REST security.
   */
  private @Context SecurityContext securityContext;

  /**
   * Provides the URI information.
   */
  private @Context UriInfo uriInfo;

  /**
   * Runs before resource matching, so the rewritten URIs are the ones matched against resources.
   */
  @Override
  public void filter(final ContainerRequestContext aRequestContext) {
    // Only requests authenticated by REST forward are rewritten; all others pass through
    // unchanged.
    if(AuthenticationMethod.REST_FORWARD != SecurityContextBridge.getAuthenticationMethod(this.securityContext)) {
      return;
    }

    final URIInfoUtilityImpl uriUtility = (URIInfoUtilityImpl) this.sessionContext.getURIInfoUtility();

    uriUtility.setRESTForwardMode(true);

    final URI baseUri = this.uriInfo.getBaseUri();
    // The base becomes the front servlet URI, keeping the daldadorID query parameter and appending
    // the original base path.
    final UriBuilder ebxForwardBuilder = new UriBuilderImpl(URIInfoUtilityImpl.getFrontServletURI(baseUri))
      .replaceQueryParam("daldadorID", this.uriInfo.getQueryParameters().getFirst("daldadorID"))
      .path(baseUri.getPath());
    final URI ebxForwardBaseUri = ebxForwardBuilder.build().normalize();

    final URI requestUri = this.uriInfo.getRequestUri();
    // Reuses the base builder: the query is replaced by the request's raw query, and the request
    // path relative to the base is appended. For example, base /rest/ with request /rest/data/x
    // appends data/x.
    final URI ebxForwardRequestUri = ebxForwardBuilder.replaceQuery(requestUri.getRawQuery())
      .path(baseUri.relativize(requestUri).normalize().getPath())
      .userInfo(requestUri.getUserInfo())
      .fragment(requestUri.getFragment())
      .build().normalize();

    // Both URIs are replaced, so matching and UriInfo see the forwarded form.
    aRequestContext.setRequestUri(ebxForwardBaseUri, ebxForwardRequestUri);
  }
}
