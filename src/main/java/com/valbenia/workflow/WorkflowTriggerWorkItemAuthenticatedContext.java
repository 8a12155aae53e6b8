package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;

/**
 * The type of context supplied to workitem related engine calls.<br/>
 * It provides access to the caller session.
 * 
 */
@EBXPublicAPI
public interface WorkflowTriggerWorkItemAuthenticatedContext
    extends WorkflowTriggerWorkItemContext
{
  /**
   * Caller session; start, allocation, deallocation and reallocation contexts inherit this.
   */
  @Override
  Session getSession();
}
