package com.valbenia.teamup.exception;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;

/**
 * A fatal exception representing a technical problem.
 */
@EBXInternalAPI
public class EBXTeamUpTechnicalException extends EBXTeamUpException {

  /*** FIELDS **/
  
  private static final long serialVersionUID = 2075094644729373079L;

  
  /*** CReATORS **/
  
  
  /**
   * c'tor
   * 
   * @param errorMessage
   *          the error message
   */
  public EBXTeamUpTechnicalException(final UserMessageRef errorMessage) {
    super(errorMessage);
  }
  
 
  /**
   * c'tor
   * 
   * @param errorMessage
   *          the error message
   * @param t the wrapped Throwable          
   */
  public EBXTeamUpTechnicalException(final String errorMessage, final Throwable t) {
      // Always technical: this class is not functional, so the cause's type is ignored.
      super(errorMessage, t);
  }

  /**
   * c'tor
   * 
   * @param errorMessage
   *          the error message
   */
  public EBXTeamUpTechnicalException(String errorMessage) {
    super(errorMessage);
  }
  
  /**
   * c'tor
   * 
   * @param t the wrapped Throwable
   */
  public EBXTeamUpTechnicalException(final Throwable t) {
    // Here the cause decides, so wrapping a functional exception makes isFunctional() return true
    // despite this class.
    super(t);
  }
}
