package com.valbenia.service;

import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.text.UserMessage;

/**
 * Exception carrying a message for the end user, used to interrupt a merge process.
 * <br><br>
 * The creation of this exception will interrupt the merge process in the middle of its execution. 
 *
 */
public final class EndUserMergingException extends UowErrorWithUserMessage
{

  /**
   * Constructs a merge exception with a specific internationalized message describing the exception.
   * @param messageSubject The report part of the validation message. Allows, if the health service allows it, the user interface to make a direct link between a table or a record of the merged root and the message reported.
   * @param aMessage the message displayed to the end user to document the exception.
   */
  public EndUserMergingException(ValidationReportItemSubject messageSubject, UserMessage aMessage)
  {
    // This class adds no state. Every constructor passes its arguments unchanged to
    // UowErrorWithUserMessage, so only the exception type separates merge interruptions.
    super(messageSubject, aMessage);
  }

  /**
   * Constructs a merge exception with a specific internationalized message describing the exception, with a specific cause.
   * @param aMessage the message displayed to the end user to document the exception.
   * @param cause The exception which initiated this action (can be null).
   */
  public EndUserMergingException(UserMessage aMessage, Throwable cause)
  {
    // The cause may be null.
    super(aMessage, cause);
  }

  /**
   * Constructs a merge exception with a specific internationalized message describing the exception.
   * @param aMessage the message displayed to the end user to document the exception.
   */
  public EndUserMergingException(UserMessage aMessage)
  {
    // Without a subject, the message cannot be linked to a table or record.
    super(aMessage);
  }
}
