package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The <i>afterProcessInstanceStart</i> engine callback provides an instance of
 * <code>WorkflowTriggerAfterProcessInstanceStartContext</code>.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerAfterProcessInstanceStartContext
    extends WorkflowTriggerContext
{
  
}
