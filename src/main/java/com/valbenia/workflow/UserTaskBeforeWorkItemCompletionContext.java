package com.valbenia.workflow;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;

/**
 * Context provided before work item completion.
 */
@EBXPublicAPI
public interface UserTaskBeforeWorkItemCompletionContext extends ProcessExecutionContext, DataContextReadOnly
{

   /**
    * Reports an error message to be displayed to the end-user.
    *
    * @param aMessage
    *          An error message to be displayed.
    */
  public void reportMessage(UserMessage aMessage);

  /**
   * Check whether accept action has been submitted in the user interface currently.
   *
   * @return <code>true</code> if accept action is in progress, <code>false</code> if reject was requested.
   */
  public boolean isAcceptAction();
  
  /**
   * Return this context session if available
   * @return The session for this user context.
   */
  @Override
  public Session getSession();

}
