package com.valbenia.dataservices.rest.auth;

import com.daldador.base.misc.HttpUtils;
import com.daldador.boot.VM;

import javax.servlet.http.HttpServletRequest;

/**
 * Utility class to read the <code>Authorization</code> header of REST requests.
 */
public final class AuthUtils {

  /**
   * Retrieves the authentication token from the request header.
   * @param request the current request
   * @return <code>null</code> if token authentication is not activated,
   * otherwise the token read from the request header
   */
  public static String getTokenAuthorization(HttpServletRequest request) {
   if (!VM.properties.getDsvProperties().isRestAuthTokenActivated()) {
      return null;
   } else {
      return HttpUtils.Header.getTokenAuthorization(request);
   }
 }

}
