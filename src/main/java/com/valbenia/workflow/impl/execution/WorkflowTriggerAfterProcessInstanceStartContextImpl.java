/*
 * Context given to the trigger that runs after a process instance starts. It holds the repository,
 * session and process instance passed to the constructor and returns them through the abstract
 * getters of WorkflowBeanContextImpl. All label, key and variable methods of the parent classes
 * therefore act on that one instance.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.WorkflowTriggerAfterProcessInstanceStartContext;

final class WorkflowTriggerAfterProcessInstanceStartContextImpl
  extends WorkflowContextImpl
  implements WorkflowTriggerAfterProcessInstanceStartContext
{
  private final Session session;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  
  /**
   * No argument is checked here. A null instance makes the inherited label and key methods return
   * null.
   */
  public WorkflowTriggerAfterProcessInstanceStartContextImpl(Repository aRepository, Session aSession, WfiProcessInstance aProcessInstance)
  {
    this.processInstance = aProcessInstance;
    this.repository = aRepository;
    this.session = aSession;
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
}
