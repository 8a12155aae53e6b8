package com.valbenia.service;

import com.valbenia.build.EBXInternalAPI;

/**
 * Used to notify of a problem in the user service configuration.
 */
@EBXInternalAPI
public final class UserServiceConfigurationException extends Exception
{
  /**
   * Constructor given a error message.
   *
   * @param aMessage
   *          message.
   */
  public UserServiceConfigurationException(String aMessage)
  {
    // This is a checked exception, so callers must catch or declare it.
    super(aMessage);
  }

  /**
   * Constructor given a error message and a nested exception.
   *
   * @param aMessage
   *          message.
   * @param anException
   *          nested exception.
   */
  public UserServiceConfigurationException(String aMessage, Exception anException)
  {
    // The nested exception becomes the cause.
    super(aMessage, anException);
  }
}
