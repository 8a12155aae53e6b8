package com.valbenia.service;

import com.daldador.adaptation.UnitOfWorkHelper;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.adaptation.UowWrapperError;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;

import java.util.Locale;

/**
 * Represents an error which occurred during a procedure or a task.
 * 
 */
@EBXPublicAPI
public abstract class OperationException extends Exception
{

  // /////////////////////////////////////////////////////////////////////////////
  // /////////////////////// STATIC METHODS //////////////////////////////////////
  // /////////////////////////////////////////////////////////////////////////////

  /**
   * Creates an <code>OperationException</code> with a message, without root cause.
   * 
   * <p>
   * The description of the exception is an {@link UserMessage} built from the given message.
   *
   * @param aMessage The error attached to this exception
   * 
   * @return The newly created exception
   */
  public static final OperationException createError(String aMessage)
  {
    // The plain string is wrapped as an info-level UserMessage. The overload taking a String and a
    // Throwable passes the string through unchanged instead.
    return new UowErrorWithUserMessage(UserMessage.createInfo(aMessage));
  }

  /**
   * Creates an <code>OperationException</code> with a message, and a root cause.
   *
   * @param aMessage The error attached to this exception
   * @param e The exception to wrap
   * 
   * @return The newly created exception
   */
  public static final OperationException createError(String aMessage, Throwable e)
  {
    return new UowErrorWithUserMessage(aMessage, e);
  }

  /**
   * Creates an <code>OperationException</code> with an {@link UserMessage}, without root cause.
   * 
   * @param aMessage The error attached to this exception
   * 
   * @return The newly created exception
   */
  public static final OperationException createError(UserMessage aMessage)
  {
    return new UowErrorWithUserMessage(aMessage);
  }

  /**
   * Creates an <code>OperationException</code> with an {@link UserMessage}, and a root cause.
   * 
   * @param aMessage The error attached to this exception
   * @param e The exception to wrap
   * 
   * @return The newly created exception
   */
  public static final OperationException createError(UserMessage aMessage, Throwable e)
  {
    return new UowErrorWithUserMessage(aMessage, e);
  }

  /**
   * Creates an <code>OperationException</code> attached to a given root cause.
   *
   * @param e The error attached to this exception
   * 
   * @return The newly created exception
   */
  public static final OperationException createError(Throwable e)
  {
    // Wraps the cause alone, without any message.
    return new UowWrapperError(e);
  }

  // /////////////////////////////////////////////////////////////////////////////
  // /////////////////////// INSTANCE-LEVEL METHODS ////////////////////////
  // /////////////////////////////////////////////////////////////////////////////

  protected OperationException(String aMessage)
  {
    // Protected constructors on an abstract class, so instances come only from subclasses such as
    // those returned by createError.
    super(aMessage);
  }

  protected OperationException(String aMessage, Throwable aCause)
  {
    super(aMessage, aCause);
  }

  /**
   * Formats the error for the given locale.
   *
   * @param aLocale The locale to use
   * @return The message as a string
   */
  public String getMessageForLocale(Locale aLocale)
  {
    // Resolved on every call for the given locale; nothing is cached.
    DisplayPolicyImpl policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    return UnitOfWorkHelper.getStringFor(this, policy);
  }

}
