package com.valbenia.staging.exception;

import com.valbenia.build.EBXAddonAPI;

/**
 * Runtime {@link Exception} thrown when an error occurs during a staging action.
 */
@EBXAddonAPI
public final class StagingException extends RuntimeException {

  public StagingException(String aMessage) {
    super(aMessage);
  }

  /**
   * aCause must be non-null, and its message becomes this exception's message.
   */
  public StagingException(Throwable aCause) {
    super(aCause.getMessage(), aCause);
  }

  public StagingException(String aMessage, Throwable aCause) {
    super(aMessage, aCause);
  }

  /**
   * When a cause is present, a message passed to the two-argument constructor is never returned
   * here.
   */
  @Override
  public String getMessage() {
    // Prefer the message of the cause when there is one
    return super.getCause() != null ? super.getCause().getMessage() : super.getMessage();
  }
}
