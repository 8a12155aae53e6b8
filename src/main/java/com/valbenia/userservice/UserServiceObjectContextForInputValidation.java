package com.valbenia.userservice;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;

/**
 * An object context for input validation. It allows to obtain the value contexts to check input
 * values, or to register validation error, warning or information messages.
 * 
 */
@EBXPublicAPI
public interface UserServiceObjectContextForInputValidation extends UserServiceObjectContext
{
  /**
   * Adds a message to the set of messages registered into the context.
   * 
   * @param aMessage a user message added as a message to the user service context.
   * 
   * @see #addError(String)
   * @see #addWarning(String)
   * @see #addInfo(String)
   */
  public void addMessage(UserMessage aMessage);
  
  /**
   * Adds an error message to the user service context.
   * 
   * @param aMessage the error is added as a message to the user service context.
   * 
   * @see #addMessage(UserMessage)
   * @see #addWarning(String)
   * @see #addInfo(String)
   */
  public void addError(String aMessage);
  
  /**
   * Adds a warning message to the user service context.
   * 
   * @param aMessage the warning is added as a message to the user service context.
   * 
   * @see #addMessage(UserMessage)
   * @see #addError(String)
   * @see #addInfo(String)
   */
  public void addWarning(String aMessage);
  
  /**
   * Adds an information message to the user service context.
   * 
   * @param aMessage the information is added as a message to the user service context.
   * 
   * @see #addMessage(UserMessage)
   * @see #addError(String)
   * @see #addWarning(String)
   */
  public void addInfo(String aMessage);
  
  /**
   * Returns the value context which corresponds to the object with key <code>anObjectKey</code>, so that its values may be read 
   * and validation messages may be added.
   * 
   * @param anObjectKey an object key to retrieve the corresponding value context.
   */
  @Override
  public ValueContextForInputValidation getValueContext(ObjectKey anObjectKey);

  /**
   * Returns the value context which corresponds to the object with key <code>anObjectKey</code>, at the node located by 
   * <code>aParentPath</code>, so that its values may be read and validation messages may be added.
   * 
   * @param anObjectKey an object key to retrieve the corresponding value context.
   * @param aParentPath a parent path which captures some nodes in the record.
   */
  @Override
  public ValueContextForInputValidation getValueContext(ObjectKey anObjectKey, Path aParentPath);
}
