/*
 * Holds execution state for the workflow engine: a user fixed at construction, plus a work item
 * key and a synchronous-next-step flag that can change later.
 */
package com.valbenia.workflow;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.UserReference;

/**
 * To store the current execution context inside the workflow engine.
 */
@EBXInternalAPI
public final class WfiQueueExecutionContext
{

  private final UserReference user;
  /**
   * Stays null until setWorkItemKey is called, so getWorkItemKey can return null.
   */
  private WorkItemKey workItemKey;
  /**
   * Starts as false until setSynchronousNextStep changes it.
   */
  private boolean synchronousNextStep = false;

  public WfiQueueExecutionContext(UserReference aUser)
  {
    this.user = aUser;
  }

  public final WorkItemKey getWorkItemKey()
  {
    return workItemKey;
  }

  public final void setWorkItemKey(WorkItemKey anWorkItemKey)
  {
    this.workItemKey = anWorkItemKey;
  }

  public final boolean isSynchronousNextStep()
  {
    return synchronousNextStep;
  }

  public final void setSynchronousNextStep(boolean anSynchronousNextStep)
  {
    this.synchronousNextStep = anSynchronousNextStep;
  }

  public final UserReference getUser()
  {
    return user;
  }
}
