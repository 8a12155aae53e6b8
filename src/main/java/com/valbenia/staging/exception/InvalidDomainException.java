/*
 * Reports an invalid domain with a localized message: one naming the namespace, a generic one for
 * a bare cause, or a caller-supplied UserMessage with or without a cause.
 */
package com.valbenia.staging.exception;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingErrorMessages;

/**
 * Thrown when the requested domain is not valid.
 */
@EBXAddonAPI
public final class InvalidDomainException extends StagingLocalizedException {

  public InvalidDomainException(String namespace, Throwable throwable) {
    super(StagingErrorMessages.get_Staging_Fail_InvalidDomainWithName(namespace), throwable);
  }

  public InvalidDomainException(Throwable throwable) {
    super(StagingErrorMessages.get_Staging_Fail_InvalidDomain(), throwable);
  }

  public InvalidDomainException(UserMessage userMessage) {
    super(userMessage, null);
  }

  public InvalidDomainException(UserMessage userMessage, Throwable throwable) {
    super(userMessage, throwable);
  }
}
