/*
 * Unchecked base exception whose three constructors take a message, a cause, or both, and pass
 * them unchanged to `RuntimeException`.
 */
package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

/**
 * The root of the unchecked exceptions raised by EBX itself.
 * <p>
 * Its checked counterpart is {@link EbxDeclaredException}.
 */
@EBXInternalAPI
public class EbxRuntimeException extends RuntimeException
{

  /**
   * Constructs a new exception with the specified detail message; no cause is attached.
   */
  public EbxRuntimeException(String msg)
  {
    super(msg);
  }

  /**
   * Wraps a throwable; the message is the one that {@link RuntimeException#RuntimeException(Throwable)}
   * derives from the cause.
   */
  public EbxRuntimeException(Throwable aThrowable)
  {
    // Lets a checked failure cross a method that cannot declare it, keeping the original as the
    // cause.
    super(aThrowable);
  }

  /**
   * Constructs a new exception with the specified detail message and cause.
   */
  public EbxRuntimeException(String aMessage, Throwable aThrowable)
  {
    super(aMessage, aThrowable);
  }
}
