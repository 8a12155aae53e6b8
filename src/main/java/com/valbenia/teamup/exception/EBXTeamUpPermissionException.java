package com.valbenia.teamup.exception;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;

/**
 * A Functional Exception to thrown in case of a permission error.
 */
@EBXInternalAPI
public class EBXTeamUpPermissionException extends EBXTeamUpFunctionalException {
  
  /***  FIELDS  **/
  
  private static final long serialVersionUID = 8340291252783163294L;

  /**
   * c'tor
   * 
   * @param anErrorMessage
   *          the error message
   */
  public EBXTeamUpPermissionException(final UserMessageRef anErrorMessage) {
    // Functional but not a validation exception, so handlers that catch only validation errors do
    // not catch it.
    super(anErrorMessage);
  }
}
