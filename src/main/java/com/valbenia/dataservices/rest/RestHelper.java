package com.valbenia.dataservices.rest;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.boot.VM;
import com.daldador.core.ui.ContentTypeUtils;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.dataservices.rest.json.DrjJSONHelper;
import com.valbenia.dataservices.rest.json.JSONFactory;
import com.valbenia.dataservices.rest.json.JSONSerializer;
import com.valbenia.service.Session;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

/**
 * Static helper methods for REST services.
 *
 */
@EBXAddonAPI
public final class RestHelper
{
  /**
   * Supported content type, which is {@link com.daldador.core.ui.ContentTypeUtils#JSON}.
   */
  private static final String SUPPORTED_CONTENT_TYPE = ContentTypeUtils.JSON;

  /**
   * <p>
   * <b>Defines which locale has to be used according the request and EBX locale capabilities</b>, i.e. the first request preference supported by EBX, if any.
   *
   * @param locales
   *          The locales, if any, coming from request.
   *
   * @return Locales set according to request locales and localization configuration.
   */
  public static Locale getFirstBuiltInLocale(List<Locale> locales)
  {
    // Start by the default one
    //
    Locale result = VM.getLocalization().getBuiltInLocaleDefault();

    // A null list keeps the built-in default. An empty list reaches the same result because the
    // loop never runs.
    if (locales == null)
    {
      return result;
    }
    
    // Challenge request preference with EBX locales
    //
    for (Locale locale : locales)
    {
      // Request locales are tried in the order given. An exact match is taken before a proximity
      // match for the same locale, but a proximity match on an earlier locale wins over an exact
      // match on a later one.
      if (VM.getLocalization().supportsLocale(locale))
      {
        // Supported locale as-is
        // So let's use this one
        //
        result = locale;
        break;
      }
      // Only reached when the locale is not supported as-is; a null result moves on to the next
      // request locale.
      Locale altLocale = VM.getLocalization().getProximityLocaleOrNull(locale);
      if (altLocale != null)
      {
        // Supported locale using language proximity
        // So let's use this one
        //
        result = altLocale;
        break;
      }
    }
    
    // Without any supported or proximate request locale, this is still the built-in default.
    return result;
  }

  /**
   * @return The string used for indentation in JSON messages.
   */
  public static String getIndentStringJSON()
  {
    return DrjJSONHelper.getIndentStringJSON();
  }

  /**
   * <p>
   * Defines which locale has to be used according the request and EBX locale capabilities, regarding language proximity.
   *
   * @param aDataset
   *          The dataset.
   * @param preferedLocales
   *          The locales, if any, coming from request.
   *
   * @return Locales set according to related locales and localization configuration.
   */
  public static Locale getLocaleByLanguageProximity(Adaptation aDataset, List<Locale> preferedLocales)
  {
    // Rejected explicitly so a null dataset fails with this message before any localization
    // lookup.
    if (aDataset == null)
    {
      throw new NullPointerException("A dataset is null.");
    }

    aDataset.getSchemaNode();

    Locale result = null;
    List<Locale> supportedLocales = VM.getLocalization().getLocales();
    // Null preferences are treated as empty, so the loop is skipped and the default locale is
    // returned.
    if (preferedLocales == null)
    {
      preferedLocales = Collections.<Locale> emptyList();
    }
    for (Locale locale : preferedLocales)
    {
      // The index refers to supportedLocales, so the returned locale is the supported entry, not
      // the requested one. The first preferred locale with a match decides.
      int found = LocaleUtils.indexLocaleWithExpectedLanguage(locale, supportedLocales);
      if (found != -1)
      {
        result = supportedLocales.get(found);
        break;
      }
    }
    // This falls back to getDefaultLocale, not the built-in default used by getFirstBuiltInLocale.
    if (result == null)
    {
      result = VM.getLocalization().getDefaultLocale();
    }

    return result;
  }

  /**
   * <b>Retrieve declared locales in HTTP request as a list of {@link Locale Locales}.</b>
   *
   * @param aRequest
   *          The servlet request, not null.
   * @return A list of {@link Locale Locale} declared in HTTP request.
   * @throws NullPointerException
   *           if an argument is null.
   */
  public static List<Locale> getLocales(HttpServletRequest aRequest) throws NullPointerException
  {
    if (aRequest == null)
    {
      throw new NullPointerException("Request is null.");
    }

    // Collections.list copies the enumeration into a new list. Per the servlet API, a request
    // without Accept-Language yields the server default locale, so the list is not empty.
    return Collections.list(aRequest.getLocales());
  }

  /**
   * The content type supported by REST server, which is {@link com.daldador.core.ui.ContentTypeUtils#JSON}.
   *
   * @return The content type supported by REST server, never null.
   */
  public static String getSupportedContentType()
  {
    return SUPPORTED_CONTENT_TYPE;
  }

  /**
   * Logs an HTTP error sent by a REST service.
   *
   * @param aSession
   *          The session. Can be null.
   * @param aRequest
   *          The HTTP request (for log info). Can be null.
   * @param aStatusCode
   *          The HTTP status code (note: should be client or a server error code) (for log info).
   * @param aMessage
   *          The message of the error that has occurred (for log info). Can be null.
   * @param anException
   *          The exception that is associated to the error (for log info). Can be null. It is provided for server error logs, at 'error' log level.
   *
   * @throws IllegalArgumentException
   *           If the status code is not a client or server error (thus doesn't belong to {@link Response.Status.Family#CLIENT_ERROR} or
   *           {@link Response.Status.Family#SERVER_ERROR}).
   */
  public static void logError(Session aSession, HttpServletRequest aRequest, int aStatusCode, String aMessage, Exception anException) throws IllegalArgumentException
  {
    String remoteAddress;
    String method;
    // A null request still produces a log line, with placeholders for address and method.
    if (aRequest != null)
    {
      remoteAddress = HttpUtils.getIpAdressAsString(aRequest);
      method = aRequest.getMethod();
    }
    else
    {
      remoteAddress = "?";
      method = "?method?";
    }

    StringBuilder sb = new StringBuilder();
    sb.append("(").append(method).append(") ");
    sb.append("Sent REST error for ");
    // The user segment is left out entirely when there is no session.
    if (aSession != null)
    {
      sb.append("user [").append(aSession.getUserReference().getUserId()).append("], ");
    }
    sb.append("HTTP status [");
    sb.append(aStatusCode);
    sb.append("], ");

    sb.append("message [");
    // A null message is logged as empty brackets, "message []".
    if (aMessage != null)
    {
      sb.append(aMessage);
    }
    sb.append("] and remote address [");
    sb.append(remoteAddress);
    sb.append("].");

    String message = sb.toString();

    // Use REST log category
    //
    switch (Response.Status.Family.familyOf(aStatusCode))
    {
      case CLIENT_ERROR:
        // Warn
        //
        VM.log.restServicesWarn(message);
        break;

      case SERVER_ERROR:
        // Manage exception
        //
        VM.log.restServicesError(message, anException);
        break;

      // Codes such as 200 or 302 throw here after the message was built, so nothing is logged for
      // them.
      default:
        // Neither a client error nor a server error
        //
        throw new IllegalArgumentException("HTTP code '" + aStatusCode + "' must correspond to a client error or a server error.");
    }
  }

  /**
   * <p>
   * <b>Logs a REST service operation has been successfully performed.</b>
   *
   * @param aSession
   *          The session. Can be null.
   * @param aRequest
   *          The HTTP request. Can be null.
   * @param anInformation
   *          The operation information. For example, contains/persistence operation or particular category information.
   * @param aDurationInMs
   *          The operation duration in milliseconds.
   */
  public static void logOperation(Session aSession, HttpServletRequest aRequest, String anInformation, long aDurationInMs)
  {
    String method;
    if (aRequest != null)
    {
      method = aRequest.getMethod();
    }
    else
    {
      method = "?method?";
    }

    // Only the HTTP method is taken from the request. Remaining formatting is shared with the
    // facade-based overload.
    RestHelperInternal.logOperation(aSession, method, anInformation, aDurationInMs);
  }

  /**
   * Verifies if enabling operation logging is permitted.
   *
   * @return <code>true</code> = REST information level is enabled.
   */
  public static boolean isLogOperationEnabled()
  {
    return VM.log.restServicesIsInfo();
  }

  /**
   * <p>
   * Implements an error management with in/out parameters.
   * <p>
   * Behavior:
   * <ul>
   * <li>Fails if the exception and/or response object is null.</li>
   * <li>Set HTTP response code and JSON content type on response.</li>
   * <li>Set response locale to the defined one.</li>
   * <li>Use JSON response to write the error into response buffer.</li>
   * <li>Close the JSON serializer.</li>
   * <li>Log error, using REST service API.</li>
   * </ul>
   *
   * @param aSession
   *          The session, can be null.
   * @param aRequest
   *          The request (useful if we want to log request details), can be null.
   * @param aResponse
   *          The response (content result and JSON error content), should not be null.
   * @param aRestException
   *          The restException (status, error detail, user code...) to manage.
   * @param aLocale
   *          The locale to use for the error message.
   *
   * @throws NullPointerException
   *           If the exception or response object is null.
   * @throws IOException
   *           I/O exception.
   */
  public static void onRESTError(
    Session aSession,
    HttpServletRequest aRequest,
    HttpServletResponse aResponse,
    RestException_Checked aRestException,
    Locale aLocale) throws IOException
  {
    // Checked before any response state is touched, so a null exception leaves the response
    // unchanged.
    Objects.requireNonNull(aRestException, "The exception is null.");

    // Format message for log
    //
    int status = aRestException.getStatus();
    // The log message uses the log locale, independently of aLocale, which only drives the JSON
    // body sent to the client.
    String message = aRestException.formatMessage(VM.getLocalization().getLocaleForLog());
    final Exception causeException = aRestException.getCauseException();

    // Build JSON response related to the error
    //
    JSONSerializer serializer = onRESTErrorBegin(aResponse, status, aLocale);
    // The status, content type and locale must already be set by onRESTErrorBegin before the body
    // is written.
    aRestException.handleWriteError_JSON(aResponse.getWriter(), serializer,aLocale);

    // Closing the serializer comes before logging. Logging still happens when closing fails.
    onRESTErrorEnd(serializer, aSession, aRequest, message, causeException, status);
  }

  /**
   * <p>
   * Implements an error management with in/out parameters.
   * <p>
   * Behavior:
   * <ul>
   * <li>Fails if the exception and/or response object is null.</li>
   * <li>Set HTTP response code and JSON content type on response.</li>
   * <li>Set response locale to the defined one.</li>
   * <li>Use JSON response to write the error into response buffer.</li>
   * <li>Close the JSON serializer.</li>
   * <li>Log error, using REST service API.</li>
   * </ul>
   *
   * @param aSession
   *          The session, can be null.
   * @param aRequest
   *          The request (useful if we want to log request details), can be null.
   * @param aResponse
   *          The response (content result and JSON error content), should not be null.
   * @param aRestException
   *          The restException (status, error detail, user code...) to manage.
   * @param aLocale
   *          The locale to use for the error message.
   *
   * @throws NullPointerException
   *           If the exception or response object is null.
   * @throws IOException
   *           I/O exception.
   */
  public static void onRESTError(
    Session aSession,
    HttpServletRequest aRequest,
    HttpServletResponse aResponse,
    RestException_Unchecked aRestException,
    Locale aLocale) throws IOException
  {
    // Same contract as the checked variant: fails before anything is set on the response.
    if (aRestException == null)
    {
      throw new NullPointerException("The exception is null.");
    }

    // Format message for log
    //
    int status = aRestException.getStatus();
    String message = aRestException.formatMessage(VM.getLocalization().getLocaleForLog());
    final Exception causeException = aRestException.getCauseException();

    // Build JSON response related to the error
    //
    JSONSerializer serializer = onRESTErrorBegin(aResponse, status, aLocale);
    // The unchecked variant writes through the serializer only.
    aRestException.handleWriteError_JSON(serializer, aLocale);

    onRESTErrorEnd(serializer, aSession, aRequest, message, causeException, status);
  }

  /**
   * Status, content type and locale are set before getWriter is called. Per the servlet API, a
   * charset set after getWriter no longer applies to the writer.
   */
  private static JSONSerializer onRESTErrorBegin(HttpServletResponse aResponse, int aStatus, Locale aLocale) throws IOException
  {
    // In onRESTError the exception has already been formatted at this point, but nothing has been
    // written yet.
    if (aResponse == null)
    {
      throw new NullPointerException("The response is null.");
    }

    // Set response building
    //
    aResponse.setStatus(aStatus);
    aResponse.setContentType(SUPPORTED_CONTENT_TYPE);
    aResponse.setLocale(aLocale);

    // JSON serializer
    //
    return JSONFactory.createJSONSerializer(aResponse.getWriter(), true);
  }

  private static void onRESTErrorEnd(
    JSONSerializer serializer,
    Session aSession,
    HttpServletRequest aRequest,
    String message, Exception causeException, int aStatus)
  {
    // Close builder, and log response (error case)
    //
    try
    {
      // A close failure is logged, not rethrown, so the original error below is still logged.
      serializer.close();
    }
    catch (IOException anException)
    {
      String msg = "Cannot close JSON serializer.";
      VM.log.restServicesError("Cannot close JSON serializer.", anException);
    }
    // The status comes from the REST exception. If it is neither 4xx nor 5xx, this throws
    // IllegalArgumentException after the body has already been written.
    logError(aSession, aRequest, aStatus, message, causeException);
  }

  /**
   * Static helpers only; no instances.
   */
  private RestHelper()
  {
  }
}
