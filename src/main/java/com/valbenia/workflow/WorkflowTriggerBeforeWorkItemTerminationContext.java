package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The <i>beforeTermination</i> engine callback provides an instance of
 * <code>WorkflowTriggerBeforeWorkItemTerminationContext</code>.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerBeforeWorkItemTerminationContext
    extends WorkflowTriggerWorkItemContext
{
  
  /**
   * @return true if work item is in an accepted state, false if it's in a rejected state
   */
  boolean isAccepted();
}
