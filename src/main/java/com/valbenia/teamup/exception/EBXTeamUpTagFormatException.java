package com.valbenia.teamup.exception;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;

/**
 * Exception trowable in case of a tag format error
 */
@EBXInternalAPI
public class EBXTeamUpTagFormatException extends EBXTeamUpValidationException {
  
  /***************  FIELDS **************/
  
  private static final long serialVersionUID = -2439795433935630568L;

  
  /***************  CReATORS **************/
  
  /**
   * c'tor
   * 
   * @param anErrorMessage
   *          the error message
   */
  public EBXTeamUpTagFormatException(final UserMessageRef anErrorMessage) {
    // Inherits the functional classification; the message is formatted with the default locale in
    // the root constructor.
    super(anErrorMessage);
  }

}
