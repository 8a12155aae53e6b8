package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.UserReference;

/**
 * The type of context supplied to workitem allocation related engine calls.<br/>
 * It provides access to a user reference.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerWorkItemAllocationContext
    extends WorkflowTriggerWorkItemAuthenticatedContext
{ 

  /**
   * Returns a reference to the user concerned by the (re)allocation of the workitem.
   * 
   * @return A reference to the user concerned by the (re)allocation of the workitem.
   */
  UserReference getUserReference();
}
