package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The <i>beforeProcessInstanceTermination</i> engine callback provides an instance of
 * <code>WorkflowTriggerBeforeProcessInstanceTerminationContext</code>.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerBeforeProcessInstanceTerminationContext
    extends WorkflowTriggerContext
{
  
  /**
   * @return true if workflow is in a forced termination
   */
  boolean isForcedTermination();
}
