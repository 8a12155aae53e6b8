/*
 * Holds static helpers around the servlet request; the class cannot be instantiated.
 */
package com.daldador.javax.servlet.http;

import com.daldador.base.misc.ShouldNotBeCalledException;

import javax.servlet.http.HttpServletRequest;

/**
 * Complete tools for {@link HttpServletRequest}.
 */
public final class HttpServletRequestBridge
{
  private HttpServletRequestBridge()
  {
    // Throwing here also stops instantiation through reflection.
    throw new ShouldNotBeCalledException("Do not instantiate.");
  }

  /**
   * Returns the URL the client used for the request, query string included: the
   * {@link HttpServletRequest#getRequestURL() request URL}, followed by '?' and the
   * {@link HttpServletRequest#getQueryString() query string} when there is one.
   */
  public static String getRequestURLString(HttpServletRequest aRequest)
  {
    // The servlet API returns a fresh buffer, so appending to it leaves the request unchanged.
    final StringBuffer url = aRequest.getRequestURL();
    final String queryString = aRequest.getQueryString();
    if (queryString != null)
    {
      // Example: a URL ending in /app/p with query a=1 gives one ending in /app/p?a=1; a null
      // query adds nothing.
      url.append('?').append(queryString);
    }
    return url.toString();
  }
}
