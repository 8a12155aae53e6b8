package com.valbenia.d3.slave.version;

/**
 * Error raised by a step of the version deletion wizard, carrying a reason and whether going back is allowed.
 */
final class VersionDeletionException extends Exception {

  private final String reason;
  private final boolean allowReturnBack;

  /**
   * allowReturnBack decides whether the error form shows a Back button to the date form.
   */
  protected static VersionDeletionException createError(String reason, boolean allowReturnBack) {
    return new VersionDeletionException(reason, allowReturnBack);
  }

  /**
   * No message is passed to Exception, so getMessage() is null and the text lives only in reason.
   */
  private VersionDeletionException(String reason, boolean allowReturnBack) {
    this.reason = reason;
    this.allowReturnBack = allowReturnBack;
  }

  protected String getReason() {
    return this.reason;
  }

  protected boolean isAllowReturnBack() {
    return this.allowReturnBack;
  }
}
