package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The type of context supplied to the trigger.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerContext
    extends ProcessExecutionContext, DataContextReadOnly
{
}
