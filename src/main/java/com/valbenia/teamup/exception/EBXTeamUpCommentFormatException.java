package com.valbenia.teamup.exception;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;

/**
 * Exception thrown in case of an invalid comment format
 */
@EBXInternalAPI
public class EBXTeamUpCommentFormatException extends EBXTeamUpValidationException  {

  private static final long serialVersionUID = -8015994530300147209L;

  /**
   * c'tor
   * 
   * @param anErrorMessage
   *          the error message
   */
  public EBXTeamUpCommentFormatException(final UserMessageRef anErrorMessage) {
    // As a validation exception this is functional, so isFunctional() returns true.
    super(anErrorMessage);
  }

}
