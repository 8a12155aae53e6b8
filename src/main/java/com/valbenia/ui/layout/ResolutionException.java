/*
 * Unchecked failure raised anywhere in layout resolution. Its constructors mirror those of
 * RuntimeException, including the one that turns off suppression and stack-trace capture.
 */
package com.valbenia.ui.layout;

import com.valbenia.build.EBXInternalAPI;

/**
 * Failure while resolving a layout or a component. It is unchecked, so it crosses the resolvers
 * and the lazy parameter values; the nearest evaluation turns it into an error component.
 */
@EBXInternalAPI
public class ResolutionException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  /**
   * @param aMessage the message
   */
  public ResolutionException(final String aMessage) {
    super(aMessage);
  }

  /**
   * @param aMessage the message
   * @param aCause the cause
   */
  public ResolutionException(final String aMessage, final Throwable aCause) {
    super(aMessage, aCause);
  }

  /**
   * Used for the "in &lt;path&gt;" layers that only locate a failure: those are created with
   * suppression and stack trace disabled, since the cause already holds the stack.
   *
   * @param aMessage the message
   * @param aCause the cause
   * @param anEnableSuppression whether suppression is enabled
   * @param aWritableStackTrace whether the stack trace is writable
   */
  public ResolutionException(final String aMessage, final Throwable aCause,
      final boolean anEnableSuppression, final boolean aWritableStackTrace) {
    // Passing false for aWritableStackTrace skips filling in the stack, so getStackTrace returns
    // an empty array. Passing false for anEnableSuppression makes addSuppressed do nothing.
    super(aMessage, aCause, anEnableSuppression, aWritableStackTrace);
  }
}
