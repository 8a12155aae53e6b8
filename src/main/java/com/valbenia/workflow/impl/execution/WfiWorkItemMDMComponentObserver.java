/*
 * Receives notice that an interaction finished, copies the component's outputs onto the matching
 * work item, refreshes its token's tracking info and completes it through the work item state
 * machine. Any Throwable from that sequence is logged and, when the key is known, recorded in the
 * work item history instead of being passed on; both paths return null.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.interactions.InteractionRepositoryObserver;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkItemKey;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.history.WfiHistoryLog;

/**
 * Handler notified when an interaction is completed.
 */
final class WfiWorkItemMDMComponentObserver implements InteractionRepositoryObserver
{
  /**
   * Contener object.
   */
  private final WfiHelper container;

  /**
   * Protected constructor
   *
   * @param container
   */
  protected WfiWorkItemMDMComponentObserver(WfiHelper container)
  {
    this.container = container;
  }

  @Override
  public WorkItemKey notifyInteractionCompletion(InteractionKey anInteractionKey,
          WfiQueueExecutionContext executionContext)
  {
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("WorkItemMDMComponentObserver has received a notification for object "
        + anInteractionKey);
    }

    try
    {
      return handleInteractionId(anInteractionKey, executionContext);
    }
    catch (Throwable t)
    {
      // Remontée d'erreur !
      final WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError_Engine(),
              "Cannot send message to workItem queue", t);

      error.log();

      // Without a key no work item can be looked up, so the error is only logged; a failure of the
      // lookup itself is logged separately rather than rethrown.
      if(anInteractionKey != null)
      {
        try
        {
          final WfiWorkItem workItem = container.getWfiWorkItemStateMachine().getWorkItem(anInteractionKey);

          WfiHistoryLog.workItemError(workItem, error);
        }
        catch (OperationException ex)
        {
          final WorkflowError technicalError = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(), "Unexpected error", ex);
          technicalError.log();
        }
      }
    }

    return null;
  }

  /**
   * Outputs are copied and tracking info refreshed before complete is called. If either step
   * throws, the work item is not completed and the exception reaches the catch in
   * notifyInteractionCompletion.
   */
  protected WorkItemKey handleInteractionId(final InteractionKey interactionId,
          final WfiQueueExecutionContext executionContext)
          throws ClassNotFoundException,
          InstantiationException,
          IllegalAccessException,
          OperationException
  {
    // All updates in this sequence run under the helper's system user session.
    final Session session = container.getSystemUserSession();

    final WfiWorkItem workItem = container.getWfiWorkItemStateMachine().getWorkItem(interactionId);

    // get parameters from the outputs JMDM Parameters
    container.getContextsMapper().populateWorkItemFromMDMComponentOutput(workItem, session);
    // reactualize the trackingInfo
    container.updateTrackingInfo(workItem.getToken(), session);
    container.getWfiWorkItemStateMachine().complete(workItem, executionContext);

    return null;

  }
}
