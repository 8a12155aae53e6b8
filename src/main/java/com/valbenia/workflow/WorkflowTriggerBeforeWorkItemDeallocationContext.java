package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The <i>beforeDeallocation</i> engine callback provides an instance of
 * <code>WorkflowTriggerBeforeWorkItemDeallocationContext</code>.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerBeforeWorkItemDeallocationContext
    extends WorkflowTriggerWorkItemAuthenticatedContext
{ 

}
