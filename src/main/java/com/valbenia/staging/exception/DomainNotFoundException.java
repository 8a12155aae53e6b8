package com.valbenia.staging.exception;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingErrorMessages;

/**
 * Thrown when the requested domain does not exist.
 */
@EBXAddonAPI
public final class DomainNotFoundException extends StagingLocalizedException {

  /**
   * The domain name is inserted into the localized message, and there is no cause.
   */
  public DomainNotFoundException(String name) {
    super(StagingErrorMessages.get_Staging_Fail_DomainNotFound(name), null);
  }
}
