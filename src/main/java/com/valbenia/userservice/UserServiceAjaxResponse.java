package com.valbenia.userservice;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

/**
 * A response for an Ajax request, that provides access to the {@link UserServiceWriter} and to
 * report messages to the UI.
 *
 * @see UserServiceRequest#getOutcomeBuilder(UserMessage)
 *
 */
@EBXPublicAPI
public interface UserServiceAjaxResponse
{
  /** {@return the instance of {@link UserServiceWriter} associated to this response} */
  UserServiceWriter getWriter();

  /**
   * Adds a message.
   *
   * @param aMessage a message for the UI
   */
  void addMessage(
      final UserMessage aMessage);

  /**
   * Adds an error message.
   * <p>
   * As the response is usually generated on the client-side, the severity may not be interpreted by
   * the UI, which may handle all responses as "information."
   * </p>
   *
   * @param aString a localized error message.
   */
  void addError(
      final String aString);

  /**
   * Adds a warning message.
   * <p>
   * As the response is usually generated on the client-side, the severity may not be interpreted by
   * the UI, which may handle all responses as "information."
   * </p>
   *
   * @param aString a localized warning message.
   */
  void addWarning(
      final String aString);

  /**
   * Adds a message of information.
   * <p>
   * As the response is usually generated on the client-side, the severity may not be interpreted by
   * the UI, which may handle all responses as "information."
   * </p>
   *
   * @param aString a localized message of information.
   */
  void addInfo(
      final String aString);
}
