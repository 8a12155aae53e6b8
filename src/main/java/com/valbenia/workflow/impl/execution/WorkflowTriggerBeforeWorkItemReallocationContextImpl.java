/*
 * Context for the trigger that runs before a work item is reallocated. The constructor takes the
 * internal WfiWorkItem, a caller-given user reference, the current step id, the repository and the
 * session. It resolves the item's process instance and UserTask.WorkItem view once. The getters
 * return those stored values, and the inherited methods act on the stored instance.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WorkflowTriggerBeforeWorkItemReallocationContext;

final class WorkflowTriggerBeforeWorkItemReallocationContextImpl
  extends WorkflowContextImpl
  implements WorkflowTriggerBeforeWorkItemReallocationContext
{
  private final Session session;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  private final UserTask.WorkItem workItem;
  /**
   * Comes from the caller, not from the work item, so it can differ from the user reference held
   * in workItem.
   */
  private final UserReference userReference;
  private final int currentStepId;
  
  public WorkflowTriggerBeforeWorkItemReallocationContextImpl(WfiWorkItem workItem,
    UserReference userReference,
    int currentStepId,                                                            
    Repository repository,
    Session session)
  {
    // If this is null, the inherited label and key methods return null, but the variable methods
    // need an instance.
    this.processInstance = workItem.getProcessInstanceOrNull();
    this.userReference = userReference;
    this.currentStepId = currentStepId;
    this.repository = repository;
    this.session = session;
    // Read once here; later calls to getWorkItem return this same object.
    this.workItem = workItem.getWorkItemInfos();
  }

  @Override
  public Session getSession()
  {
    return session;
  }

  @Override
  public WfiProcessInstance getWfiProcessInstance()
  {
    return processInstance;
  }

  @Override
  public Repository getRepository()
  {
    return repository;
  }

  @Override
  public final UserTask.WorkItem getWorkItem()
  {
    return workItem;
  }

  @Override
  public final UserReference getUserReference()
  {
    return userReference;
  }

  @Override
  public final int getCurrentStepId()
  {
    return currentStepId;
  }
}
