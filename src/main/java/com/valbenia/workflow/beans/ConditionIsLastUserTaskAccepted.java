/*
 * Workflow condition that is true only when the last user task left at least one work item and
 * none of them is rejected. It takes no parameters, so the input check does nothing. Evaluation
 * reads the last user task result from the context and returns false on a null result, a null or
 * empty work-item list, or the first rejected item, logging the reason at workflow debug level.
 */
package com.valbenia.workflow.beans;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ConditionBeanContext;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.UserTaskResult;

import java.util.List;

/**
 * The simple built-in condition {@link ConditionIsLastUserTaskAccepted}.
 *
 */
@EBXInternalAPI
public final class ConditionIsLastUserTaskAccepted extends ConditionBuiltIn
{

  public ConditionIsLastUserTaskAccepted()
  {
    // Left empty
  }

  @Override
  protected void checkInputParameters(final ConditionBeanContext aContext) throws OperationException
  {
    // No input parameters to check
  }

  @Override
  protected boolean evaluateConditionBuiltIn(final ConditionBeanContext aContext) throws OperationException
  {
    final UserTaskResult lastUserTaskResult = aContext.getLastUserTaskResult();
    if (lastUserTaskResult == null)
    {
      // The debug-level test keeps the message string from being built when workflow debugging is
      // off.
      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug("[Evaluating last user task accepted condition] The last user task result is null.");
      return false;
    }
    final List<UserTask.WorkItem> lastUserTaskWorkItems = lastUserTaskResult.getWorkItems();

    if (lastUserTaskWorkItems == null)
    {
      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug("[Evaluating last user task accepted condition] The last work items list is null.");
      return false;
    }

    // An empty list counts as not accepted, so a task that produced no work items can never
    // satisfy this condition.
    if (lastUserTaskWorkItems.size() == 0)
    {
      if (VM.log.workflowIsDebug())
        VM.log.workflowDebug("[Evaluating last user task accepted condition] The last work items list is empty.");
      return false;
    }

    // Only items for which isRejected is true count against acceptance; the loop stops at the
    // first such item.
    for (final UserTask.WorkItem workItem : lastUserTaskWorkItems)
    {
      if (workItem.isRejected())
      {
        if (VM.log.workflowIsDebug())
          VM.log.workflowDebug("[Evaluating last user task accepted condition] The work item '"
              + workItem.getWorkItemKey().format() + "' has been rejected.");
        return false;
      }
    }

    return true;
  }

}
