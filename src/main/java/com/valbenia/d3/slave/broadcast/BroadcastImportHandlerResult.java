package com.valbenia.d3.slave.broadcast;

import com.daldador.adaptation.AdaptationHome;

/**
 * The Class BroadcastImportHandlerResult.
 *
 * Communicate import archive result.
 *
 */
final class BroadcastImportHandlerResult
{
  
  // ==================================================
  // ===== Internal attributes properties
  // ==================================================

  /** The temp version ({@link AdaptationHome}). */
  private final AdaptationHome tempVersion;

  /** The is success. */
  private final boolean isSuccess;

  /** The message. */
  private final String message;
  
  /** The exception (can be {@code null}) */
  private final Exception exception;
  
  // ==================================================
  // ===== Creation Methods
  // ==================================================
  
  /**
   * Creates the success.
   *
   * @param aTempVersion
   *          the new created temp version
   * @param aMessage
   *          the a message
   * @return the import result
   */
  protected static BroadcastImportHandlerResult createSuccess(
      final AdaptationHome aTempVersion, final String aMessage)
  {
    // A success always carries the temp snapshot and never an exception.
    return new BroadcastImportHandlerResult(aTempVersion, true, aMessage, null);
  }

  /**
   * Creates the failure.
   *
   * @param aMessage
   *          the a message
   * @param anException
   *          the exception
   * @return the import result
   */
  protected static BroadcastImportHandlerResult createFailure(final String aMessage, 
      final Exception anException)
  {
    // A failure never carries a temp snapshot. Callers read the message and the exception instead.
    return new BroadcastImportHandlerResult(null, false, aMessage, anException);
  }
  
  // ==================================================
  // ===== Constructor
  // ==================================================
  
  /**
   * Instantiates a new broadcast import handler result.
   *
   * @param aTempVersion
   *          the new created temp version
   * @param isSuccess
   *          the is Success
   * @param aMessage
   *          the a message
   * @param anException
   *          the exception
   */
  private BroadcastImportHandlerResult(
      final AdaptationHome aTempVersion,
      final boolean isSuccess, 
      final String aMessage,
      final Exception anException)
  {
    super();
    this.tempVersion = aTempVersion;
    this.isSuccess = isSuccess;
    this.message = aMessage;
    this.exception = anException;
  }

  // ==================================================
  // ===== Available methods
  // ==================================================
  
  /**
   * Gets the temp version.
   *
   * @return the temp version
   */
  protected final AdaptationHome getTempVersion()
  {
    // Null for a failure result.
    return this.tempVersion;
  }

  /**
   * Checks if is success.
   *
   * @return true, if is success
   */
  protected final boolean isSuccess()
  {
    return this.isSuccess;
  }

  /**
   * Gets the message.
   *
   * @return the message
   */
  protected final String getMessage()
  {
    return this.message;
  }

  /**
   * Gets the exception.
   *
   * @return the exception
   */
  protected final Exception getException()
  {
    // Null for a success result. For a failure, it is whatever createFailure received, which
    // performImport always supplies as the caught exception.
    return this.exception;
  }

}
