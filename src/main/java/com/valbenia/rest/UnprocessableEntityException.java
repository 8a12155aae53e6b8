package com.valbenia.rest;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageString;
import com.valbenia.build.EBXPublicAPI;

/**
 * <p>
 * 422 Unprocessable Entity; The request contains an entity that is well-formed but not
 *         `semantically' correct.
 *
 */
@EBXPublicAPI
public final class UnprocessableEntityException
  extends
    LocalizedException
{
  /**
   * Status used by every instance of this class.
   */
  public static final int HTTP_SC_UNPROCESSABLE_ENTITY = 422;

  /**
   * Create an {@link UnprocessableEntityException} exception with no user message.
   */
  public UnprocessableEntityException()
  {
    // The cast picks the UserMessage constructor. A bare null would be ambiguous between the
    // String and UserMessage overloads.
    this((UserMessage) null);
  }

  /**
   * @param aUserMessage
   *          the message to the users.
   */
  public UnprocessableEntityException(String aUserMessage)
  {
    this(aUserMessage, null);
  }

  /**
   * @param aUserMessage
   *          the message to the users.
   */
  public UnprocessableEntityException(UserMessage aUserMessage)
  {
    this(aUserMessage, null);
  }

  /**
   * @param aUserMessage
   *          the message to the users.
   * @param anErrorCode
   *          An error code providing additional information about the error (can be
   *          <code>null</code>).
   */
  public UnprocessableEntityException(String aUserMessage, Integer anErrorCode)
  {
    // A String message is turned into an error UserMessage before reaching the common constructor.
    this(UserMessageString.createError(aUserMessage), anErrorCode);
  }

  /**
   * @param aUserMessage
   *          the message to the users.
   * @param anErrorCode
   *          An error code providing additional information about the error (can be
   *          <code>null</code>).
   */
  public UnprocessableEntityException(UserMessage aUserMessage, Integer anErrorCode)
  {
    super(HTTP_SC_UNPROCESSABLE_ENTITY, aUserMessage, anErrorCode);
  }
}
