/*
 * Reports an unreadable or corrupted archive with a localized message built from a given text or
 * from a cause's message, or supplied whole as a UserMessage.
 */
package com.valbenia.staging.exception;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingErrorMessages;

/**
 * Thrown when an archive is corrupted or cannot be read.
 */
@EBXAddonAPI
public final class InvalidArchiveException extends StagingLocalizedException {

  public InvalidArchiveException(String message, Throwable exception) {
    super(StagingErrorMessages.get_Staging_Fail_CorruptedArchive(message), exception);
  }

  public InvalidArchiveException(UserMessage userMessage) {
    super(userMessage, null);
  }

  public InvalidArchiveException(Throwable exception) {
    // The message text comes from exception.getMessage(), so the exception must be non-null.
    super(StagingErrorMessages.get_Staging_Fail_CorruptedArchive(exception.getMessage()), exception);
  }
}
