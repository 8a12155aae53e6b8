package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.userservice.UserServiceException;

/**
 * Thrown when an error occurs during the UI service declaration.
 */
@EBXPublicAPI
public final class UserServiceDeclarationException extends UserServiceException
{
  /**
   * Creates a UserServiceDeclarationException with a message
   */
  public UserServiceDeclarationException(String aMessage)
  {
    // This class adds no state of its own; each constructor only picks which UserServiceException
    // constructor receives the message and cause.
    super(aMessage);
  }

  /**
   * Creates a UserServiceDeclarationException with a message and a cause.
   */
  public UserServiceDeclarationException(String aMessage, Throwable aThrowable)
  {
    super(aMessage, aThrowable);
  }

  /**
   * Creates a UserServiceDeclarationException with a cause.
   */
  public UserServiceDeclarationException(Throwable aThrowable)
  {
    super(aThrowable);
  }
}
