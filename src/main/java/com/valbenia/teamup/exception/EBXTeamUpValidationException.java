package com.valbenia.teamup.exception;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;

/**
 * A class root class representing a Validation Exception that can considered as a false positive,
 * and does not break the usage of the plugin.
 */
@EBXInternalAPI
public abstract class EBXTeamUpValidationException extends EBXTeamUpFunctionalException {

  private static final long serialVersionUID = -2439795247935630568L;

  /**
   * c'tor
   *
   * @param anErrorMessage
   *          the error message
   */
  public EBXTeamUpValidationException(final UserMessageRef anErrorMessage) {
    // Subclasses cover comment, moderation reason, rating and tag format errors, and all of them
    // are functional.
    super(anErrorMessage);
  }

}
