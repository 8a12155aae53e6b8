/*
 * Adds no-cache and content-language headers to each response, filling each one only where the
 * resource left it unset.
 */
package com.valbenia.rest.internal;

import com.valbenia.rest.inject.SessionContext;

import javax.annotation.Priority;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MultivaluedMap;

/**
 * Automatically inject the HTTP headers to the response. Headers already provided are kept.
 */
@Priority(3000)
public final class ResponseHeadersFilter implements ContainerResponseFilter
{
  private static final String NO_CACHE_VALUE = "no-cache";

  @Context
  private SessionContext sessionContext; // NOSONAR NOPMD

  private void handleCacheHeaders(
    MultivaluedMap<String, Object> headers)
  {
    if (headers.getFirst("Cache-Control") == null)
    {
      headers.putSingle("Cache-Control", NO_CACHE_VALUE); // HTTP 1.1
      headers.add("Pragma", NO_CACHE_VALUE);              // HTTP 1.0
    }
    if (headers.getFirst("Expires") == null)
    {
      // Expires defaults to the integer -1, which HTTP caches treat as already expired.
      headers.putSingle("Expires", -1);
    }
  }

  @Override
  public void filter(
    ContainerRequestContext requestContext,
    ContainerResponseContext responseContext)
  {
    MultivaluedMap<String, Object> headers = responseContext.getHeaders();
    handleCacheHeaders(headers);
    handleContentLanguages(headers, responseContext);
  }

  private void handleContentLanguages(
    MultivaluedMap<String, Object> headers,
    ContainerResponseContext responseContext)
  {
    // Only responses with a body get a Content-Language, taken from the session locale.
    if (responseContext.hasEntity() && headers.getFirst("Content-Language") == null)
    {
      headers.putSingle("Content-Language", this.sessionContext.getLocale());
    }
  }
}
