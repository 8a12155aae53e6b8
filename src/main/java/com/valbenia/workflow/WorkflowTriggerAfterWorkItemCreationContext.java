package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The <i>afterCreation</i> engine callback provides an instance of
 * <code>WorkflowTriggerAfterWorkItemCreationContext</code>.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerAfterWorkItemCreationContext
    extends WorkflowTriggerWorkItemContext
{

}
