package com.valbenia.staging.exception;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;

/**
 * Thrown when a component reference is invalid.
 */
@EBXAddonAPI
public final class InvalidComponentRefException extends StagingLocalizedException {
  /**
   * The caller supplies the full localized message, and there is no cause.
   */
  public InvalidComponentRefException(UserMessage userMessage) {
    super(userMessage, null);
  }
}
