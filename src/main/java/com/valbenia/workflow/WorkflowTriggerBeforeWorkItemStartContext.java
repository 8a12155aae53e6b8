package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The <i>beforeStart</i> engine callback provides an instance of
 * <code>WorkflowTriggerBeforeWorkItemStartContext</code>.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerBeforeWorkItemStartContext
    extends WorkflowTriggerWorkItemAuthenticatedContext
{
}
