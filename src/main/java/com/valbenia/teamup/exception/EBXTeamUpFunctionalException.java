package com.valbenia.teamup.exception;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;

/**
 * A class root class representing a Functional Exception that can considered as a false positive,
 * and does not break the usage of the plugin.
 */
@EBXInternalAPI
public abstract class EBXTeamUpFunctionalException extends EBXTeamUpException {

  private static final long serialVersionUID = 4120310944937785579L;

  /**
   * c'tor
   *
   * @param anErrorMessage
   *          the error message
   */
  public EBXTeamUpFunctionalException(final UserMessageRef anErrorMessage) {
    // Goes through the UserMessageRef constructor, so every instance classifies itself as
    // functional.
    super(anErrorMessage);
  }
}
