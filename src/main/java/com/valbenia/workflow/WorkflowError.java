package com.valbenia.workflow;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.workflow.impl.execution.WfiToken;

/**
 * Several workflow services can return instances of this class to indicate the event of an error.
 * 
 */
@EBXInternalAPI
public final class WorkflowError
{
  /**
   * All four fields are set once and never change. log() and getCodeError() still check error for
   * null, so a null error does not fail there.
   */
  private final UserMessage         error;
  private final WfiToken token;
  private final String            message;
  private final Throwable         exception;

  /**
   * Constructor.
   *
   * @param anError an {@link UserMessage error} containing the id of the error (non
   *          <code>null</code>).
   * @param aMessage a <code>String</code> message
   * @param aToken a {@link WfiToken token}
   * @param anException an exception (can be <code>null</code>)
   *
   */
  public WorkflowError(
      UserMessage anError,
      String aMessage,
      WfiToken aToken,
      Throwable anException)
  {
    this.error = anError;
    this.message = aMessage;
    this.token = aToken;
    this.exception = anException;
  }

  /**
   * Constructor with no exception.
   *
   * @param anError an {@link UserMessage error} containing the id of the error (non
   *          <code>null</code>).
   * @param aMessage a <code>String</code> message
   * @param aToken a {@link WfiToken token}
   */
  public WorkflowError(UserMessage anError, String aMessage, WfiToken aToken)
  {
    this(anError,aMessage, aToken, null);
  }

  /**
   * Constructor with no token.
   *
   * @param anError an {@link UserMessage error} containing the id of the error (non
   *          <code>null</code>).
   * @param aMessage a <code>String</code> message
   * @param anException an exception (can be <code>null</code>)
   */
  public WorkflowError(UserMessage anError, String aMessage, Throwable anException)
  {
    this(anError, aMessage, null, anException);
  }

  /**
   * Constructor with no message.
   *
   * @param anError an {@link UserMessage error} containing the id of the error (non
   *          <code>null</code>).
   * @param aToken a {@link WfiToken token}
   * @param anException an exception (can be <code>null</code>)
   */
  public WorkflowError(UserMessage anError, WfiToken aToken, Throwable anException)
  {
    this(anError, null, aToken, anException);
  }
  
  /**
   * Constructor with token and no message or exception.
   *
   * @param anError an {@link UserMessage error} containing the id of the error (non
   *          <code>null</code>).
   * @param aToken a {@link WfiToken token}
   */
  public WorkflowError(UserMessage anError, WfiToken aToken)
  {
    this(anError, null, aToken, null);
  }

  /**
   * Constructor with exception and no message or token.
   *
   * @param anError an {@link UserMessage error} containing the id of the error (non
   *          <code>null</code>).
   * @param anException an exception (can be <code>null</code>)
   */
  public WorkflowError(UserMessage anError, Throwable anException)
  {
    this(anError, null, null, anException);
  }

  /**
   * @return a clone of current WorkflowError with no exception.
   */
  public WorkflowError cloneWithoutException()
  {
	  // Keeps error, message and token and drops only the exception, so a later log() on the copy
	  // writes no stack trace.
	  return new WorkflowError(error, message,token,null);
  }
  
  /**
   * Log error
   *
   */
  public void log() 
  {
    // Any failure while building or writing the text, such as formatting the token state or key,
    // is caught and logged on its own, so log() never throws.
    try 
    {
    	StringBuilder log = new StringBuilder();
		// A null or empty message is skipped, so the text can start with a line separator when
		// only error is set.
		if (!StringUtils.isEmpty(message))
		{
			log.append(message);
		}
		// The internal id inside the [ERROR ...] prefix is the same value getCodeError() returns.
		if (error != null) {
			log.append(TextUtils.LINE_SEPARATOR);
			log.append("[ERROR ");
			log.append(error.getInternalId());
			log.append("] ");
			log.append(DisplayPolicyFactory.FOR_LOG.formatUserMessage(error));
		}
		if (token != null) 
		{
			log.append(TextUtils.LINE_SEPARATOR);
			// [TOKEN INFOS] state = interface.state.wfui.rendering, primary key = 14_ACT_1.TKN_1
			log.append("[TOKEN INFOS] ");
			log.append(" state = ");
			log.append(token.getState().format());
			log.append(", primary key = " + token.getPrimaryKey().format());	
		}		
		// The overload that takes the exception is used only when one is present, so the cause and
		// its trace reach the log.
		if (exception != null) 
		{
			VM.log.workflowError(log.toString(), exception);
		}
		else
		{
			VM.log.workflowError(log.toString());	
		}
    }
    catch (Throwable ex) 
    {
    	VM.log.workflowError("An error occurred during log",ex);
    }
  }

  /**
   * Accessor for the <code>error</code> instance member.
   *
   * @return the value of the <code>error</code> instance member, or <code>null</code> if
   *         no error has been specified.
   */
  public UserMessage getError(){return error;}

  /**
   * Accessor for the <code>exception</code> instance member.
   *
   * @return the value of the <code>exception</code> instance member.
   */
  public Throwable getException(){return exception;}

  /**
   * Accessor for the <code>message</code> instance member.
   *
   * @return the value of the <code>message</code> instance member.
   */
  public String getMessage(){return message;}

  /**
   * Accessor for the <code>token</code> instance member.
   *
   * @return the value of the <code>token</code> instance member.
   */
  public WfiToken getToken()
  {
    return this.token;
  }
  
  /**
   * Returns the code <i>Id</i> of the message for which the error has occurred, as it is
   * declared in bundles.
   * <p>
   * E.g.: <code>"ACT-33"</code>.
   * </p>
   * 
   * @return the code error <i>Id</i>, or <code>null</code> if this instance has no message.
   * 
   */
  public String getCodeError()
  {
    // Returns null, not a placeholder, when no error was given.
    if (error == null)
      return null;
    return error.getInternalId();
  }

}
