package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The <i>beforeAllocation</i> engine callback provides an instance of
 * <code>WorkflowTriggerBeforeWorkItemAllocationContext</code>.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerBeforeWorkItemAllocationContext
    extends WorkflowTriggerWorkItemAllocationContext
{ 

}
