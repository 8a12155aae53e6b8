package com.valbenia.mappingDefinition;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

/**
 * A reserved class for internal use
 */
@EBXInternalAPI
public final class DataMappingOperationCheckerException extends Exception
{
  /**
   * The original message is kept so callers can rethrow it as a user-facing error, while
   * getMessage holds the log-formatted text.
   */
  private final UserMessage userMessage;
  
  /**
   * Construct an exception with an error message
   * @param aUserMessage an {@link UserMessage error message}
   */
  public DataMappingOperationCheckerException( UserMessage aUserMessage )
  {
    // The Exception text uses the log display policy.
    super( DisplayPolicyFactory.FOR_LOG.formatUserMessage( aUserMessage ) );
    userMessage = aUserMessage;
  }

  /**
   * Return the error message
   * @return the {@link UserMessage error message}
   */
  public UserMessage getUserMessage()
  {
    return userMessage;
  }

}
