package com.valbenia.cce.indexing;

final class IdxExceptionMissingKey extends RuntimeException {

  /**
   * One shared instance, thrown as a signal. As fillInStackTrace is skipped, it carries no
   * throw-site trace.
   */
  static final RuntimeException INSTANCE = new IdxExceptionMissingKey();

  private IdxExceptionMissingKey() {}

  /**
   * Overridden to address cost of stack trace generation.
   */
  @Override
  public Throwable fillInStackTrace() {
    return this;
  }

}
