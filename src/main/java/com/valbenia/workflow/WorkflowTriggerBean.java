package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.OperationException;

/**
 * Defines all methods called by the {@linkplain WorkflowTrigger trigger}.
 * 
 */
@EBXPublicAPI
public abstract class WorkflowTriggerBean
{
  /**
   * This method is called after process instance start.
   * 
   * @param context
   *    Context of the fired trigger. 
   * @throws OperationException
   *    If the trigger fails.
   */
  public abstract void handleAfterProcessInstanceStart(WorkflowTriggerAfterProcessInstanceStartContext context)
      throws OperationException;

  /**
   * This method is called before process instance termination.
   * 
   * @param context
   *    Context of the fired trigger. 
   * @throws OperationException
   *    If the trigger fails.
   */
  public abstract void handleBeforeProcessInstanceTermination(WorkflowTriggerBeforeProcessInstanceTerminationContext context)
      throws OperationException;

  /**
   * This method is called after work item creation.
   * 
   * @param context
   *    Context of the fired trigger. 
   * @throws OperationException
   *    If the trigger fails.
   */
  public abstract void handleAfterWorkItemCreation(WorkflowTriggerAfterWorkItemCreationContext context)
      throws OperationException;

  /**
   * This method is called before the work item is started.
   * 
   * @param context
   *    Context of the fired trigger. 
   * @throws OperationException
   *    If the trigger fails.
   */
  public abstract void handleBeforeWorkItemStart(WorkflowTriggerBeforeWorkItemStartContext context)
      throws OperationException;

  /**
   * This method is called before the work item is allocated.
   * 
   * @param context
   *    Context of the fired trigger. 
   * @throws OperationException
   *    If the trigger fails.
   */
  public abstract void handleBeforeWorkItemAllocation(WorkflowTriggerBeforeWorkItemAllocationContext context)
      throws OperationException;

  /**
   * This method is called before the work item is deallocated.
   * 
   * @param context
   *    Context of the fired trigger. 
   * @throws OperationException
   *    If the trigger fails.
   */
  public abstract void handleBeforeWorkItemDeallocation(WorkflowTriggerBeforeWorkItemDeallocationContext context)
      throws OperationException;

  /**
   * This method is called before the work item is reallocated.
   * 
   * @param context
   *    Context of the fired trigger. 
   * @throws OperationException
   *    If the trigger fails.
   */
  public abstract void handleBeforeWorkItemReallocation(WorkflowTriggerBeforeWorkItemReallocationContext context)
      throws OperationException;

  /**
   * This method is called before the work item is terminated.
   * 
   * @param context
   *    Context of the fired trigger. 
   * @throws OperationException
   *    If the trigger fails.
   */
  public abstract void handleBeforeWorkItemTermination(WorkflowTriggerBeforeWorkItemTerminationContext context)
      throws OperationException;
}
