/*
 * Unchecked exception for failed background task operations: callers need not declare or catch it,
 * and the two constructors differ only in keeping a cause.
 */
package com.valbenia.background;

import com.valbenia.build.EBXAddonAPI;

/**
 * Thrown when an operation on a background task fails.
 * 
 */
@EBXAddonAPI
public class BackgroundTaskException extends RuntimeException
{
  /**
   * Creates a background task exception.
   * 
   * @param message the detail message.
   */
  public BackgroundTaskException(String message)
  {
    super(message);
  }

  /**
   * Creates a background task exception with its cause.
   * 
   * @param message the detail message.
   * @param cause the cause of the failure.
   */
  public BackgroundTaskException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
