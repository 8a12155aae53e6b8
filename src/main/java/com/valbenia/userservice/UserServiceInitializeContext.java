package com.valbenia.userservice;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.selection.EntitySelection;

/**
 * Context of the initialization of an extended user service, see
 * {@link UserServiceExtended#initialize(UserServiceInitializeContext)}.
 */
@EBXPublicAPI
public interface UserServiceInitializeContext<S extends EntitySelection> extends
  UserServiceInvocationContext<S>, UserServiceRequest, UserServiceResourceLocator
{
  /**
   * Add a message to the user service context.
   * 
   * @param aMessage
   *          a message added to the user service context.
   * 
   * @see #addError(String)
   * @see #addWarning(String)
   * @see #addInfo(String)
   */
  public void addMessage(UserMessage aMessage);

  /**
   * Add an error to the user service context.
   * 
   * @param aMessage
   *          the error is added as a message to the user service context.
   * 
   * @see #addMessage(UserMessage)
   * @see #addWarning(String)
   * @see #addInfo(String)
   */
  public void addError(String aMessage);

  /**
   * Add a warning to the user service context.
   * 
   * @param aMessage
   *          the warning is added as a message to the user service context.
   * 
   * @see #addMessage(UserMessage)
   * @see #addError(String)
   * @see #addInfo(String)
   */
  public void addWarning(String aMessage);

  /**
   * Add an information to the user service context.
   * 
   * @param aMessage
   *          the information is added as a message to the user service context.
   * 
   * @see #addMessage(UserMessage)
   * @see #addError(String)
   * @see #addWarning(String)
   */
  public void addInfo(String aMessage);

  /**
   * Creates a new {@link UserServiceTransaction} to modify records.
   * 
   * @return a new {@link UserServiceTransaction}.
   */
  public UserServiceTransaction createTransaction();
}
