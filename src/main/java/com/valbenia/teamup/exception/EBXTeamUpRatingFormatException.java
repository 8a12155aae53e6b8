package com.valbenia.teamup.exception;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;

/**
 * Exception thrown in case of an invalid rating format
 */
@EBXInternalAPI
public class EBXTeamUpRatingFormatException extends EBXTeamUpValidationException {
  
  
  /***************  FIELDS **************/
  
  private static final long serialVersionUID = 6425291489644565431L;
  
  
  /***************  CReATORS **************/

  /**
   * c'tor
   * 
   * @param anErrorMessage
   *          the error message
   */
  public EBXTeamUpRatingFormatException(final UserMessageRef anErrorMessage) {
    // Inherits the functional classification; the message is formatted with the default locale in
    // the root constructor.
    super(anErrorMessage);
  }

}
