package com.valbenia.rest.internal.security;

import com.daldador.adaptation.EvbSessionPublisher;
import com.daldador.adaptation.SessionLayer;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.commons.io.IOUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.util.ContextHelper;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.NotAuthorizedException;

/**
 * An exception produced when the request is not authorized.
 * @see #getWWWAuthenticate(HttpServletRequest)
 */
@EBXInternalAPI
public final class UnauthorizedException extends NotAuthorizedException
{
  private static final String ERROR_MSG_PREFIX = "Authentication failed due to technical issue.";

  public UnauthorizedException(HttpServletRequest aRequest)
  {
    this(null, aRequest);
  }

  /**
   * Also publishes an authentication failure event. A null or empty login is reported as
   * "Anonymous".
   */
  UnauthorizedException(HttpServletRequest aRequest, String aUserLogin, SessionLayer aSessionLayer, String message)
  {
    this(message, aRequest);
    // Uses the processing start time recorded for the exchange, or the current time when none was
    // recorded.
    Long startMillis = ContextHelper.getFromExchangeContext("service.log.start.time.processing.millis", Long.class);
    EvbSessionPublisher.getInstance().fireSessionAuthFailed(
      StringUtils.isEmpty(aUserLogin) ? "Anonymous" : aUserLogin,
      aSessionLayer,
      HttpUtils.getIpAdressAsString(aRequest),
      startMillis == null ? System.currentTimeMillis() : startMillis);
  }

  UnauthorizedException(HttpServletRequest aRequest, String aUserLogin, SessionLayer aSessionLayer)
  {
    this(aRequest, aUserLogin, aSessionLayer, null);
  }

  private UnauthorizedException(String aMessage, HttpServletRequest aRequest)
  {
    super(aMessage, getWWWAuthenticate(aRequest));
    // Called after super, so getMessage() returns the message given here, which may be null. The
    // log then falls back to the generic prefix.
    logRequestContent(aRequest, this.getMessage());
  }
  /**
   * Returns the content of the "WWW-Authenticate" header for the current REST request.
   * "Basic" is returned when basic authentication is enabled and the request has no "X-Requested-With" header,
   * so that the browser prompts for credentials; otherwise "EBX" is returned.
   * @return the content of the "WWW-Authenticate" header for the current REST request.
   */
  private static String getWWWAuthenticate(HttpServletRequest aRequest) 
  {
    if( (VM.properties.getDsvProperties().isRestAuthTryBasicAuthentication())
    &&
     !HttpUtils.Header.hasHeaderFromRequest(aRequest, "X-Requested-With")
    )
    {
      //we are asking user credentials on the top of the current page
      return "Basic ";
    }
    return "EBX"; 
  }

  private static void logRequestContent(HttpServletRequest aRequest, String aMessage)
  {
    if (!VM.log.restServicesIsDebug())
    {
      return;
    }
    String query = aRequest.getQueryString();
    String requestFullURI = aRequest.getRequestURI() + (StringUtils.isNotEmpty(query) ? "?"+query : "");

    String body;
    // Reads and closes the request input stream. This is done only when REST debug logging is
    // enabled.
    try(InputStream stream = aRequest.getInputStream())
    {
      body = IOUtils.toString(stream, aRequest.getCharacterEncoding());
    }
    catch (IOException anException) 
    {
      // A read failure must not prevent the exception from being built, so a placeholder is logged
      // instead.
      body = "Could not extract request's body";
    }
    VM.log.restServicesDebug((StringUtils.isNotEmpty(aMessage) ? aMessage : ERROR_MSG_PREFIX) +
      " Received REST request for method [" + aRequest.getMethod() +
      "], encoded request URI with query [" + requestFullURI +
      "] and body [" +(StringUtils.isNotEmpty(body) ? body : "null" )+"].");
  }

  static String getMultipleAuthenticationsErrorMessage()
  {
    return ERROR_MSG_PREFIX + " Several authentication methods are used, please use only one.";
  }
  
}
