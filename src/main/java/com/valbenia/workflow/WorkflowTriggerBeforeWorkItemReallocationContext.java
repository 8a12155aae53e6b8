package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The <i>beforeReallocation</i> engine callback provides an instance of
 * <code>WorkflowTriggerBeforeWorkItemReallocationContext</code>.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerBeforeWorkItemReallocationContext
    extends WorkflowTriggerWorkItemAllocationContext
{

}
