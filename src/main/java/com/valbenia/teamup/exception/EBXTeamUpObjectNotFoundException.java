package com.valbenia.teamup.exception;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;

/**
 * Object not found exception
 */
@EBXInternalAPI
public class EBXTeamUpObjectNotFoundException extends EBXTeamUpFunctionalException {
  
  /*** FIELDS **/
  
  private static final long serialVersionUID = 8340291252783163294L;

 
  
  /*** CReATORS **/
  
  /**
   * c'tor
   * 
   * @param errorMessage
   *          the error message
   */
  public EBXTeamUpObjectNotFoundException(final UserMessageRef errorMessage) {
    // Being functional, isFunctional() returns true and isTechnical() returns false.
    super(errorMessage);
  }
  
}
