/*
 * Context for the trigger that runs before a work item starts. From the internal WfiWorkItem the
 * constructor resolves the process instance and the UserTask.WorkItem view once, and stores them
 * with the step id, repository and session. The getters return those stored values, and the parent
 * classes use the instance for labels, keys and variables.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WorkflowTriggerBeforeWorkItemStartContext;

final class WorkflowTriggerBeforeWorkItemStartContextImpl
  extends WorkflowContextImpl
  implements WorkflowTriggerBeforeWorkItemStartContext
{
  private final Session session;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  private final UserTask.WorkItem workItem;
  private final int currentStepId;
  
  public WorkflowTriggerBeforeWorkItemStartContextImpl(WfiWorkItem workItem,
    final int currentStepId,
    Repository repository,
    Session session)
  {
    // If this is null, the inherited label and key methods return null, while the variable methods
    // expect an instance.
    this.processInstance = workItem.getProcessInstanceOrNull();
    this.repository = repository;
    this.currentStepId = currentStepId;
    this.session = session;
    // Read once at construction; getWorkItem returns this stored object without going back to the
    // WfiWorkItem.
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
