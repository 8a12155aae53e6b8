package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * The type of context supplied to several engine calls.<br/>
 * It provides access to the current step.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerStepContext
    extends WorkflowTriggerContext
{

  /**
   * Returns the unique identifier of the current step.
   * 
   * @return The unique identifier of the current step.
   */
  int getCurrentStepId();
}
