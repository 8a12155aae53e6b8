/*
 * Context for the trigger that runs after a work item is created. It is built from the internal
 * WfiWorkItem plus the current step id, repository and session. The constructor resolves the
 * item's process instance and its UserTask.WorkItem view once; the getters return those stored
 * values, and the inherited process methods act on that instance.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WorkflowTriggerAfterWorkItemCreationContext;

final class WorkflowTriggerAfterWorkItemCreationContextImpl
  extends WorkflowContextImpl
  implements WorkflowTriggerAfterWorkItemCreationContext
{
  private final Session session;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  private final UserTask.WorkItem workItem;
  private final int currentStepId;
  
  public WorkflowTriggerAfterWorkItemCreationContextImpl(WfiWorkItem workItem,
    final int currentStepId,
    Repository repository,
    Session session)
  {
    // If this is null, the inherited label and key methods return null, while the variable methods
    // need an instance.
    this.processInstance = workItem.getProcessInstanceOrNull();
    this.currentStepId = currentStepId;
    this.repository = repository;
    this.session = session;
    // Read once during construction; getWorkItem returns this stored object without going back to
    // the WfiWorkItem.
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
  public final int getCurrentStepId()
  {
    return currentStepId;
  }
}
