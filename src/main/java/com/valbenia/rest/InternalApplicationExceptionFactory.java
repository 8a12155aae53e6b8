package com.valbenia.rest;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

import java.util.Map;

import javax.ws.rs.BadRequestException;
import javax.ws.rs.ClientErrorException;
import javax.ws.rs.ForbiddenException;
import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.NotAcceptableException;
import javax.ws.rs.NotAllowedException;
import javax.ws.rs.NotAuthorizedException;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.NotSupportedException;
import javax.ws.rs.ServerErrorException;
import javax.ws.rs.ServiceUnavailableException;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Handy factory to create {@link LocalizedException} and its sub classes.
 * <p>
 *
 */
@EBXInternalAPI
public final class InternalApplicationExceptionFactory
{
  /**
   * Static factory only; never instantiated.
   */
  private InternalApplicationExceptionFactory()
  {
    // Nothing to do.
  }
  

  /**
   * Creates a localized exception from the given server exception.
   *
   * @param anException
   *          the exception specifying the HTTP status code
   * @param aUserMessage
   *          the localized message
   * @return an exception which is both a REST and a localized exception
   *
   * @see #create(WebApplicationException, UserMessage, Integer)
   */

  public static LocalizedException create(
                                          final WebApplicationException anException,
                                          final UserMessage aUserMessage)
  {
    // No error code.
    return create(anException, aUserMessage, null);
  }

  /**
   * Creates a localized exception from the given server exception.
   *
   * @param anException
   *          the exception specifying the HTTP status code
   * @param aUserMessage
   *          the localized message
   * @param anErrorCode
   *          An error code providing additional information about the error (can be
   *          <code>null</code>).
   * @return an exception which is both a REST and a localized exception
   *
   *
   */

  public static LocalizedException create(
                                          final WebApplicationException anException,
                                          final UserMessage aUserMessage,
                                          final Integer anErrorCode)
  {
    // The source exception itself is never kept as a cause, only its response and, when non-empty,
    // its message. For a 400 this means the result is a LocalizedException, not a
    // BadRequestException.
    final String exceptionMessage = anException.getMessage();
    if(StringUtils.isEmpty(exceptionMessage))
    {
      // An empty message goes through the cause-based constructor with a null cause, so
      // WebApplicationException picks the message.
      return new LocalizedException(anException.getResponse(),
                                    aUserMessage,
                                    anErrorCode,
                                    null);
    }
    return new LocalizedException(anException.getResponse(),
                                  exceptionMessage,
                                  aUserMessage,
                                  anErrorCode);
  }

  /**
   * Creates a localized exception from the given information.
   *
   * @param aHttpStatus
   *          the HTTP status code
   * @param aUserMessage
   *          a localized message
   * @return an exception which is both a REST and a localized exception
   * @see #create(int, UserMessage, Integer, MediaType, Map)
   *
   *
   */

  public static LocalizedException create(
                                          final int aHttpStatus,
                                          final UserMessage aUserMessage)
  {
    // Overloads without a media type default to application/json. Those taking one pass it
    // through, null included.
    return create(aHttpStatus, aUserMessage, null, MediaType.APPLICATION_JSON_TYPE, null);
  }

  /**
   * Creates a localized exception from the given information.
   *
   * @param aHttpStatus
   *          the HTTP status code
   * @param aUserMessage
   *          a localized message
   * @param additionalHeaders
   *          An {@link Map} of headers as key-value pairs related to this Exception. It may be null.
   * @return an exception which is both a REST and a localized exception
   * @see #create(int, UserMessage, Integer, MediaType, Map)
   *
   */

  public static LocalizedException create(
                                          final int aHttpStatus,
                                          final UserMessage aUserMessage,
                                          final Map<String, Object> additionalHeaders)
  {
    return create(aHttpStatus, aUserMessage, null, MediaType.APPLICATION_JSON_TYPE, additionalHeaders);
  }

  /**
   * Creates a localized exception from the given information.
   *
   * @param aHttpStatus
   *          the HTTP status code
   * @param aUserMessage
   *          a localized message
   * @param anErrorCode
   *          An error code providing additional information about the error (can be
   *          <code>null</code>).
   * @return an exception which is both a REST and a localized exception
   * @see #create(int, UserMessage, Integer, MediaType, Map)
   *
   */

  public static LocalizedException create(
                                          final int aHttpStatus,
                                          final UserMessage aUserMessage,
                                          final Integer anErrorCode)
  {
    return create(aHttpStatus, aUserMessage, anErrorCode, MediaType.APPLICATION_JSON_TYPE, null);
  }

  /**
   * Creates a localized exception from the given information.
   *
   * @param aHttpStatus
   *          the HTTP status code
   * @param aUserMessage
   *          a localized message
   * @param anErrorCode
   *          An error code providing additional information about the error (can be
   *          <code>null</code>).
   * @param additionalHeaders
   *          An {@link Map} of headers as key-value pairs related to this Exception. It may be null.
   * @return an exception which is both a REST and a localized exception
   * @see #create(int, UserMessage, Integer, MediaType, Map)
   *
   */

  public static LocalizedException create(
                                          final int aHttpStatus,
                                          final UserMessage aUserMessage,
                                          final Integer anErrorCode,
                                          final Map<String, Object> additionalHeaders)
  {
    return create(aHttpStatus, aUserMessage, anErrorCode, MediaType.APPLICATION_JSON_TYPE, additionalHeaders);
  }

  /**
   * Creates a localized exception from the given information.
   *
   * @param aHttpStatus
   *          the HTTP status code
   * @param aUserMessage
   *          a localized message
   * @param aMediaType
   *          a media type (can be <code>null</code>)
   * @return an exception which is both a REST and a localized exception
   * @see #create(int, UserMessage, Integer, MediaType, Map)
   *
   */

  public static LocalizedException create(
                                          final int aHttpStatus,
                                          final UserMessage aUserMessage,
                                          final MediaType aMediaType)
  {
    return create(aHttpStatus, aUserMessage, null, aMediaType, null);
  }

  /**
   * Creates a localized exception from the given information.
   *
   * @param aHttpStatus
   *          the HTTP status code
   * @param aUserMessage
   *          a localized message
   * @param aMediaType
   *          a media type (can be <code>null</code>)
   * @param additionalHeaders
   *          An {@link Map} of headers as key-value pairs related to this Exception. It may be null.
   * @return an exception which is both a REST and a localized exception
   * @see #create(int, UserMessage, Integer, MediaType, Map)
   *
   */

  public static LocalizedException create(
                                          final int aHttpStatus,
                                          final UserMessage aUserMessage,
                                          final MediaType aMediaType,
                                          final Map<String, Object> additionalHeaders)
  {
    return create(aHttpStatus, aUserMessage, null, aMediaType, additionalHeaders);
  }

  /**
   * Creates a localized exception from the given information.
   *
   * @param aHttpStatus
   *          the HTTP status code
   * @param aUserMessage
   *          a localized message
   * @param anErrorCode
   *          An error code providing additional information about the error (can be
   *          <code>null</code>).
   * @param aMediaType
   *          a media type (can be <code>null</code>)
   * @return an exception which is both a REST and a localized exception
   * @see #create(int, UserMessage, Integer, MediaType, Map)
   *
   */

  public static LocalizedException create(
                                          final int aHttpStatus,
                                          final UserMessage aUserMessage,
                                          final Integer anErrorCode,
                                          final MediaType aMediaType)
  {
    return create(aHttpStatus, aUserMessage, anErrorCode, aMediaType, null);
  }

  /**
   * Creates a localized exception from the given information.
   *
   * @param aHttpStatus
   *          the HTTP status code
   * @param aUserMessage
   *          a localized message
   * @param anErrorCode
   *          An error code providing additional information about the error (can be
   *          <code>null</code>).
   * @param aMediaType
   *          a media type (can be <code>null</code>)
   * @param additionalHeaders
   *          An {@link Map} of headers as key-value pairs related to this Exception. It may be null.
   * @return an exception which is both a REST and a localized exception
   * @see LocalizedException
   *
   */

  public static LocalizedException create(
                                          final int aHttpStatus,
                                          final UserMessage aUserMessage,
                                          final Integer anErrorCode,
                                          final MediaType aMediaType,
                                          final Map<String, Object> additionalHeaders)
  {
    // Response.status rejects codes outside 100 to 599 with an IllegalArgumentException. A null
    // media type leaves no Content-Type on the response.
    final Response.ResponseBuilder responseBuilder = Response.status(aHttpStatus).type(aMediaType);

    if(additionalHeaders != null)
    {
      for(Map.Entry<String, Object> header : additionalHeaders.entrySet())
      {
        // Headers with an empty name or a null value are skipped silently.
        if(!StringUtils.isEmpty(header.getKey()) && header.getValue() != null)
        {
          responseBuilder.header(header.getKey(), header.getValue());
        }
      }
    }

    final Response response = responseBuilder.build();    
    // The status family picks the exception subclass. 404 goes to the client branch, 503 to the
    // server branch, and a code such as 302 gets a plain WebApplicationException.
    switch(Response.Status.Family.familyOf(aHttpStatus))
    {
      case CLIENT_ERROR:
        // The typed exception is only an intermediate. The create call unwraps it into a
        // LocalizedException, keeping its response and message.
        return create(create4xxException(response), aUserMessage, anErrorCode);
      case SERVER_ERROR:
        return create(create5xxException(response), aUserMessage, anErrorCode);
      default:
        return create(new WebApplicationException(response), aUserMessage, anErrorCode);
    }
  }

  private static ClientErrorException create4xxException(Response aResponse)
  {
    switch(aResponse.getStatus())
    {
      case 400:
        return new BadRequestException(aResponse);
      case 401:
        // A 401 response requires a challenge header.
        final String header = aResponse.getHeaderString(HttpHeaders.WWW_AUTHENTICATE);
        // Overloads without additionalHeaders pass null headers, so through them a 401 always ends
        // in this NullPointerException.
        if(StringUtils.isEmpty(header))
        {
          throw new NullPointerException("At least one challenge parameter must be defined.");
        }
        return new NotAuthorizedException(aResponse);
      case 403:
        return new ForbiddenException(aResponse);
      case 404:
        return new NotFoundException(aResponse);
      case 405:
        // A 405 response requires an allowed methods header.
        final String allow = aResponse.getHeaderString(HttpHeaders.ALLOW);
        // As with 401, a 405 succeeds only through an overload with additionalHeaders carrying
        // Allow.
        if(StringUtils.isEmpty(allow))
        {
          throw new NullPointerException("At least one method allowed must be defined.");
        }
        return new NotAllowedException(aResponse);
      case 406:
        return new NotAcceptableException(aResponse);
      case 415:
        return new NotSupportedException(aResponse);
      // Any other 4xx, such as 409 or 422, gets the generic ClientErrorException.
      default:
        return new ClientErrorException(aResponse);
    }
  }

  private static ServerErrorException create5xxException(Response aResponse)
  {
    switch(aResponse.getStatus())
    {
      case 500:
        return new InternalServerErrorException(aResponse);
      case 503:
        return new ServiceUnavailableException(aResponse);
      // Any other 5xx, such as 502 or 504, gets the generic ServerErrorException.
      default:
        return new ServerErrorException(aResponse);
    }
  }
}
