package com.valbenia.rest;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * <p>
 * Specifies that a REST service encountered an unexpected condition that prevented it from
 * fulfilling the request.
 * <p>
 * Several generic status code (400-500) can be set for the response, as documented by the following
 * constants defined in class {@link Response.Status} :
 * <ul>
 * <li>{@link Response.Status#BAD_REQUEST}</li>
 * <li>{@link Response.Status#UNAUTHORIZED}</li>
 * <li>{@link Response.Status#PAYMENT_REQUIRED}</li>
 * <li>{@link Response.Status#FORBIDDEN}</li>
 * <li>{@link Response.Status#NOT_FOUND}</li>
 * <li>{@link Response.Status#METHOD_NOT_ALLOWED}</li>
 * <li>{@link Response.Status#NOT_ACCEPTABLE}</li>
 * <li>{@link Response.Status#PROXY_AUTHENTICATION_REQUIRED}</li>
 * <li>{@link Response.Status#REQUEST_TIMEOUT}</li>
 * <li>{@link Response.Status#CONFLICT}</li>
 * <li>{@link Response.Status#GONE}</li>
 * <li>{@link Response.Status#LENGTH_REQUIRED}</li>
 * <li>{@link Response.Status#PRECONDITION_FAILED}</li>
 * <li>{@link Response.Status#REQUEST_ENTITY_TOO_LARGE}</li>
 * <li>{@link Response.Status#REQUEST_URI_TOO_LONG}</li>
 * <li>{@link Response.Status#UNSUPPORTED_MEDIA_TYPE}</li>
 * <li>{@link UnprocessableEntityException#HTTP_SC_UNPROCESSABLE_ENTITY}</li>
 * <li>{@link Response.Status#INTERNAL_SERVER_ERROR}</li>
 * <li>{@link Response.Status#NOT_IMPLEMENTED}</li>
 * <li>{@link Response.Status#BAD_GATEWAY}</li>
 * <li>{@link Response.Status#SERVICE_UNAVAILABLE}</li>
 * <li>{@link Response.Status#GATEWAY_TIMEOUT}</li>
 * <li>...</li>
 * </ul>
 * <p>
 * It also can be custom thanks to:
 * <ul>
 * <li>{@link #LocalizedException(int, UserMessage)}</li>
 * <li>{@link #LocalizedException(int, UserMessage, Throwable)}</li>
 * <li>{@link #LocalizedException(int, UserMessage, Integer)}</li>
 * <li>{@link #LocalizedException(int, UserMessage, Integer, Throwable)}</li>
 * </ul>
 * <p>
 * Some useful factories are also available in {@link InternalApplicationExceptionFactory}.
 * <p>
 * It carries:
 * <ul>
 * <li>HTTP status code.</li>
 * <li>Error code.</li>
 * <li>Localized message.</li>
 * </ul>
 */
@EBXPublicAPI
public class LocalizedException
  extends
    WebApplicationException
{
  /**
   * Both fields may be null. UnprocessableEntityException can pass a null message, and most paths
   * pass a null error code.
   */
  private final Integer errorCode;
  private final UserMessage userMessage;

  // =====================[ CONSTRUCTORS ]=====================

  /**
   * Initializes the exception with a HTTP status code and a localized message.
   *
   * @param aStatus
   *          the HTTP status code (see {@link Response.Status})
   * @param aUserMessage
   *          the localized exception message
   */
  public LocalizedException(int aStatus, UserMessage aUserMessage)
  {
    // No error code and no cause.
    this(aStatus, aUserMessage, null, null);
  }

  /**
   * Initializes the exception with a HTTP status code, a localized message and a server-side Throwable.
   *
   * @param aStatus
   *          the HTTP status code (see {@link Response.Status})
   * @param aUserMessage
   *          the localized exception message
   * @param aCause
   *          the server-side Throwable
   */
  public LocalizedException(int aStatus, UserMessage aUserMessage, Throwable aCause)
  {
    this(aStatus, aUserMessage, null, aCause);
  }

  /**
   * Initializes the exception with a HTTP status code, a localized message and an error code.
   *
   * @param aStatus
   *          the HTTP status code (see {@link Response.Status})
   * @param aUserMessage
   *          the localized exception message
   * @param anErrorCode
   *          the error code that can be useful for Web UI.
   */
  public LocalizedException(int aStatus, UserMessage aUserMessage, Integer anErrorCode)
  {
    // Public int constructors build a response carrying only the status, with no media type. This
    // differs from the factory's JSON default.
    this(Response.status(aStatus).build(), aUserMessage, anErrorCode, null);
  }

  /**
   * Initializes the exception with a HTTP status code, a localized message, an error code and a
   * server-side Throwable.
   *
   * @param aStatus
   *          the HTTP status code (see {@link Response.Status})
   * @param aUserMessage
   *          the localized exception message
   * @param anErrorCode
   *          the error code that can be useful for Web UI.
   * @param aCause
   *          the server-side Throwable
   */
  public LocalizedException(int aStatus, UserMessage aUserMessage, Integer anErrorCode,
    Throwable aCause)
  {
    this(Response.status(aStatus).build(), aUserMessage, anErrorCode, aCause);
  }

  /**
   * Package-private. Used with an existing response and an optional cause; the exception message
   * comes from the superclass.
   */
  LocalizedException(Response aResponse, UserMessage aUserMessage, Integer anErrorCode,
    Throwable aCause)
  {
    super(aCause, aResponse);
    this.errorCode = anErrorCode;
    this.userMessage = aUserMessage;
  }

  /**
   * Package-private. Used when an explicit message must survive from another exception, so there
   * is no cause.
   */
  LocalizedException(Response aResponse, String aMessage, UserMessage aUserMessage,
    Integer anErrorCode)
  {
    super(aMessage, aResponse);
    this.errorCode = anErrorCode;
    this.userMessage = aUserMessage;
  }

  // =====================[ PUBLIC METHODS ]=====================

  /**
   * Gets the error code. Useful information for UI.
   *
   * @return the error code.
   */
  public final Integer getErrorCode()
  {
    return errorCode;
  }

  /**
   * Gets the status.
   *
   * @return the status code.
   */
  public final int getStatus()
  {
    // The status always comes from the response, never from a separate field.
    return super.getResponse().getStatus();
  }

  /**
   * Gets the localized message provided during the creation.
   */
  public final UserMessage getUserMessage()
  {
    return userMessage;
  }
}
