package com.daldador.adaptation;

import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.validation.ValidationItem;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ValidationReportItemSubject;

/**
 * {@link UowError} carrying a user message, optionally associated with a validation subject.
 */
@EBXInternalAPI
public class UowErrorWithUserMessage
  extends UowError
{
  /**
   * Holds the user message and, when given, its subject. getMessage is rebuilt from this item
   * rather than from the superclass text.
   */
  private final ValidationItem messageItem;
  
  /**
   * Creates an instance using the specified message and cause.
   * 
   * @param aMessage the user message
   * @param cause the cause 
   */
  public UowErrorWithUserMessage(UserMessage aMessage, Throwable cause)
  {
    // The superclass text is formatted in the VM default locale. getMessage below ignores it and
    // formats with the log display policy.
    super(aMessage.formatMessage(VM.getLocalization().getDefaultLocale()), cause);
    messageItem=new ValidationItem(aMessage);
  }

  /**
   * Creates an instance with the associated validation subject and message.
   *
   * @param messageSubject the subject message
   * @param aMessage the user message
   */
  public UowErrorWithUserMessage(ValidationReportItemSubject messageSubject, UserMessage aMessage)
  {
    // The subject is kept only in the item; the superclass text carries no subject.
    super(aMessage.formatMessage(VM.getLocalization().getDefaultLocale()));
    this.messageItem = new ValidationItem(messageSubject, aMessage);
  }

  /**
   * Creates an instance with the specified message.
   *
   * @param aMessage the user message
   */
  public UowErrorWithUserMessage(UserMessage aMessage)
  {
    super(aMessage.formatMessage(VM.getLocalization().getDefaultLocale()));
    messageItem=new ValidationItem(aMessage);
  }

  
  /**
   * Creates an instance using the specified message.<br>
   * Equivalent to calling {@link #UowErrorWithUserMessage(UserMessage)} with an error message.
   * 
   * @param aMessage the message
   */
  public UowErrorWithUserMessage(String aMessage)
  {
    // A plain string becomes an error-severity user message.
    this(UserMessage.createError(aMessage));   
  }

  /**
   * Creates an instance using the specified message and cause.<br>
   * Equivalent to calling {@link #UowErrorWithUserMessage(UserMessage, Throwable)} with an error message.
   *
   * @param aMessage the message
   * @param ex the cause
   */
  public UowErrorWithUserMessage(String aMessage, Throwable ex)
  {
    this(UserMessage.createError(aMessage),ex);
  }

  @Override
  public final void addToPrinter(UnitOfWorkPrinter aPrinter)
  {
    aPrinter.addErrorWithUserMessage(this);    
  }
      
  /**
   * Gets the {@link ValidationItem} associated to this error, which contains its user message.
   *
   * @return the message item
   */
  public final ValidationItem getMessageItem()
  {
    return messageItem;
  }
  
  /**
   * Final, for log output: "subject : message" when a subject exists, otherwise just the formatted
   * message.
   */
  @Override
  public final String getMessage()
  {  
    ValidationItem messageItem=getMessageItem();
    UserMessage msg=messageItem.getMessage();
    DisplayPolicyImpl policy=DisplayPolicyFactory.FOR_LOG;        
    String detail=policy.formatUserMessage(msg);
    if (messageItem.getSubject()!=null)
    {
      String subject=policy.formatValue(messageItem.getSubject());
      detail=subject+" : "+detail;
    }        
    return detail;
  }
  
  @Override
  public boolean isStackTraceUseful()
  {
    // Flagged useful, since this error may wrap an arbitrary cause.
    return true;
  }
}
