package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The type of context supplied to workitem related engine calls.<br/>
 * It provides access to the work item.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerWorkItemContext
    extends WorkflowTriggerStepContext
{
  /**
   * Work item concerned; creation, termination and authenticated contexts inherit this.
   */
  UserTask.WorkItem getWorkItem();
}
