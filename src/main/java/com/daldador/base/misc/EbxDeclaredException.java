/*
 * Checked base exception whose three constructors take a message, a cause, or both, and pass them
 * unchanged to `Exception`.
 */
package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

/**
 * The root of the checked exceptions raised by EBX itself: methods that may throw one of its
 * subclasses declare it.
 * <p>
 * Its unchecked counterpart is {@link EbxRuntimeException}.
 */
@EBXInternalAPI
public class EbxDeclaredException extends Exception
{

  /**
   * Constructs a new exception with the specified detail message; no cause is attached.
   */
  public EbxDeclaredException(String msg)
  {
    super(msg);
  }

  /**
   * Wraps a throwable; the message is the one that {@link Exception#Exception(Throwable)} derives
   * from the cause.
   */
  public EbxDeclaredException(Throwable aThrowable)
  {
    super(aThrowable);
  }

  /**
   * Constructs a new exception with the specified detail message and cause.
   */
  public EbxDeclaredException(String aMessage, Throwable aThrowable)
  {
    // Either argument may be null; `Throwable` stores them as given.
    super(aMessage, aThrowable);
  }
}
