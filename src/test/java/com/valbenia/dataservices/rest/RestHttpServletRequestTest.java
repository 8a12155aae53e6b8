/*
 * Checks that RestHttpServletRequest rebuilds the query string from the wrapped request's
 * parameter map, repeating the name once for each value (id=1&id=2), while getParameter gives the
 * first value. The wrapped request is a proxy that answers only getParameterMap.
 */
package com.valbenia.dataservices.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.junit.jupiter.api.Test;

class RestHttpServletRequestTest
{
  @Test
  void aParameterGivenTwiceKeepsBothValuesInTheQueryString()
  {
    final HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
      HttpServletRequest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class },
      (proxy, method, args) -> "getParameterMap".equals(method.getName())
        ? Collections.singletonMap("id", new String[] { "1", "2" }) : null);

    final RestHttpServletRequest restRequest = new RestHttpServletRequest(request);

    assertEquals("id=1&id=2", restRequest.getQueryString());
    assertEquals("1", restRequest.getParameter("id"));
  }
}
