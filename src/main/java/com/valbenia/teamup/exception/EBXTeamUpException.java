package com.valbenia.teamup.exception;

import com.daldador.base.text.UserMessageRef;
import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;

/**
 * The exception for the Team Up plugin
 */
@EBXInternalAPI
public class EBXTeamUpException extends Exception {

  private static final long serialVersionUID = 2210501271419667539L;

  /** Set to true in case of a functional exception. New classes must be taken into account */
  private final boolean isFunctional;

  /**
   * c'tor
   * 
   * @param aErrorMessage
   *          the error message
   * @param aThrowable
   *          the wrapped Throwable
   */
  public EBXTeamUpException(final String aErrorMessage, final Throwable aThrowable) {
    super(aErrorMessage, aThrowable);

    // Functional only when this instance and the wrapped cause are both functional; a null cause
    // gives false.
    if (checkFunctionalException()) {
      isFunctional = checkFunctionalException(aThrowable);
    } else {
      isFunctional = false;
    }

  }

  /**
   * c'tor
   * 
   * @param aErrorMessage
   *          the error message
   */
  public EBXTeamUpException(final String aErrorMessage) {
    super(aErrorMessage);
    // Classified by this instance's own type only.
    this.isFunctional = checkFunctionalException();
  }

  /**
   * c'tor
   * 
   * @param errorMessage
   *          the error message, formatted with the default locale
   */
  public EBXTeamUpException(final UserMessageRef errorMessage) {
    // Formatted once with the JVM default locale, not the user's locale; a null errorMessage
    // throws NullPointerException here.
    super(errorMessage.formatMessage(Locale.getDefault()));
    this.isFunctional = checkFunctionalException();
  }

  /**
   * c'tor
   * 
   * @param aThrowable
   *          the wrapped Throwable
   */
  public EBXTeamUpException(final Throwable aThrowable) {
    super(aThrowable);
    // Classified by the cause's type, not this instance's, so a technical subclass wrapping a
    // functional exception reports functional.
    this.isFunctional = checkFunctionalException(aThrowable);
  }

  /**
   * True if it is a functional exception
   * 
   * @return true if functional
   */
  public boolean isFunctional() {
    return this.isFunctional;
  }

  /**
   * mixin (see {@link #isFunctional()})
   * 
   * @return inverted boolean functional
   */
  public boolean isTechnical() {
    return !this.isFunctional;
  }

  /**
   * Intialisation of the type of exception
   */
  private boolean checkFunctionalException() {
    // Valid during construction because instanceof uses the runtime class, which is fixed before
    // any constructor body runs.
    return (this instanceof EBXTeamUpFunctionalException);
  }

  /**
   * Intialisation of the type of exception
   */
  private static boolean checkFunctionalException(final Throwable aThrowable) {
    // A null cause yields false.
    return (aThrowable instanceof EBXTeamUpFunctionalException);
  }
}
