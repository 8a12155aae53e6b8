package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * Performs a sub-workflow invocation, with capabilities to create and complete some
 * sub-workflows.
 */
@EBXPublicAPI
public abstract class SubWorkflowsInvocationBean
{
  /**
   * Invoked to create the sub-workflows.
   *
   * @param subWorkflowsInvocationContext
   *          the context in which the sub-workflows invocation takes place.
   * @throws OperationException
   *           if sub-workflows invocation fails.
   */
  public abstract void handleCreateSubWorkflows(
    SubWorkflowsCreationContext subWorkflowsInvocationContext )
    throws OperationException;

  /**
   * Invoked to handle the completion of the sub-workflows.
   *
   * @param subWorkflowsCompletionContext
   *          the context giving access to the completed sub-workflows.
   * @throws OperationException
   *           if the completion of the sub-workflows fails.
   */
  public abstract void handleCompleteAllSubWorkflows(
    SubWorkflowsCompletionContext subWorkflowsCompletionContext )
    throws OperationException;
}
