/*
 * Hands a completed work item, found by its InteractionKey, to the UserTask of the node that
 * produced it. update_core wraps handleInteractionId and catches every failure: it logs it and,
 * when the key is known, puts the work item's token in error and writes the failure to the history
 * log. handleInteractionId prepares the data context, tracking info and update mode of the process
 * instance and token, then builds the task and calls its completion handler.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.UserTaskWorkItemCompletionContext;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.history.WfiHistoryLog;

/**
 * Observer that call the UserTask to notify it that an interaction completed
 * 
 *
 */
final class WfiWorkItemCompletedStateObserver extends WfiObserver<InteractionKey>
{
  private final WfiHelper container;

  protected WfiWorkItemCompletedStateObserver (
                                               WfiHelper container
                                               )
  {
    this.container = container;
  }

  @Override
  protected void update_core (
                              InteractionKey key, WfiQueueExecutionContext executionContext
                              )
  {
    try
    {
      if (key == null)
      {
        // Thrown inside the try so a null key is logged like any other failure; the recovery below
        // then skips the token, having no key to find the work item.
        throw new NullPointerException("Parameter key cannot be null");
      }
      handleInteractionId(key, executionContext);
    }
    catch (Throwable t)
    {
      String interactionKeyString = key == null ? "null" : key.format();
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_UserTask_Completion(interactionKeyString), t);
      error.log();
      // try to change the token state
      if (key != null)
      {
        try
        {
          WfiWorkItem workItem = container.getWfiWorkItemStateMachine().getWorkItem(key);
          String label = workItem.getToken().getLabelForLog();
          UserMessage errorMsg = null;
          WorkflowError errorForLog = null;

          // A unit-of-work error already carries a message meant for users, so the token shows
          // that message and the history gets the copy from cloneWithoutException; other failures
          // get a generic message naming the token and keep the full error.
          if ( UowErrorWithUserMessage.class.isInstance(t)) 
          {
            UowErrorWithUserMessage exWithUserMessage = (UowErrorWithUserMessage)t;
            errorMsg = exWithUserMessage.getMessageItem().getMessage();
            errorForLog= error.cloneWithoutException();
          } 
          else 
          {
            errorMsg = WorkflowErrorMessages.get_Workflow_Run_Complete_WorkItem(label);
            errorForLog=error;
          }
          container.getTokenStateMachine().error(workItem.getToken(), errorMsg);
          WfiHistoryLog.workItemError(workItem, errorForLog);
        }
        catch (OperationException ex)
        {
          // An OperationException while marking the token in error is only logged.
          WorkflowError technicalError = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(), "Unexpected error", ex);
          technicalError.log();
        }
      }
    }
  }

  private void handleInteractionId (
                                    InteractionKey aKey, WfiQueueExecutionContext executionContext
                                    ) throws Exception
  {
    Session session = container.getSystemUserSession();
    WfiWorkItem workItem = container.getWfiWorkItemStateMachine().getWorkItem(aKey);
    // Completion handling requires the work item to be completed; any other state aborts before a
    // context or record is touched.
    if (!workItem.getState().isCompleted())
    {
      throw new IllegalStateException(); // should not happen
    }

    container.getContextsMapper().populateDataContext(aKey, session);
    WfiToken currentToken = workItem.getToken();

    container.updateTrackingInfo(currentToken, session);
    WfsPNode node;
    try
    {
      node = workItem.getPNode();
    }
    catch (MdpRecordAccessException ex)
    {
      throw OperationException.createError(ex);
    }

    WfiProcessInstance processInstance = currentToken.getProcessInstance();
    // Both records are switched to update mode with the system session before the user task runs
    // its completion handling.
    processInstance.mdpAdapter().switchToUpdate(session);
    currentToken.mdpAdapter().switchToUpdate(session);

    // build the user task
    WfiProcessPublication processPublication = processInstance.getProcessPublication();
    WfsProcessDefinition processDefinition = processPublication.getProcessDefinition();
    // The task comes from the module of the published process definition and the node's user task
    // declaration; its completion context carries the same session, work item and execution
    // context.
    UserTask task = container.getTokenStateMachine().buildUserTask(processDefinition.getModule(), processInstance, node.getUserTask(), processDefinition);
    UserTaskWorkItemCompletionContext userTaskWorkItemCompletionContext = container.getContextsMapper()
        .getUserTaskWorkItemCompletionContext(node.getUserTask(), processInstance, session, workItem, executionContext);
    task.handleWorkItemCompletion(userTaskWorkItemCompletionContext);


  }

}
