package com.valbenia.userservice;

import com.valbenia.build.EBXPublicAPI;

/**
 * A {@link RuntimeException} which may be thrown in case of fatal errors in the user service.
 */
@EBXPublicAPI
public class UserServiceException extends RuntimeException
{
  /**
   * Wraps a fatal user service error with only a message; getCause() then returns null.
   */
  public UserServiceException(String aMessage)
  {
    super(aMessage);
  }
  
  public UserServiceException(String aMessage, Throwable aThrowable)
  {
    super(aMessage, aThrowable);
  }
  
  /**
   * A cause-only exception takes the cause's toString() as its message, or null if no cause.
   */
  public UserServiceException(Throwable aThrowable)
  {
    super(aThrowable);
  }
}
