package com.valbenia.teamup.exception;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;

/**
 * Exception thrown in case of an invalid moderation reason format
 */
@EBXInternalAPI
public class EBXTeamUpModerationReasonFormatException extends EBXTeamUpValidationException {
  
  /***************  FIELDS **************/
  
  private static final long serialVersionUID = -8015994530300147209L;
  
  
  /***************  CReATORS **************/
  
  /**
   * c'tor
   * 
   * @param errorMessage
   *          the error message
   */
  public EBXTeamUpModerationReasonFormatException(final UserMessageRef errorMessage) {
    // Inherits the functional classification; the message is formatted with the default locale in
    // the root constructor.
    super(errorMessage);
  }

  
}
