/*
 * Context for the trigger that runs before a process instance terminates. It carries the instance,
 * repository and session supplied by the caller, plus a flag telling whether the termination is
 * forced. The parent classes use the instance for labels, keys and variables, and
 * isForcedTermination lets the trigger tell a forced end apart from a normal one.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.WorkflowTriggerBeforeProcessInstanceTerminationContext;

final class WorkflowTriggerBeforeProcessInstanceTerminationContextImpl
  extends WorkflowContextImpl
  implements WorkflowTriggerBeforeProcessInstanceTerminationContext
{
  /**
   * Supplied by the caller and only returned by isForcedTermination; this class never derives or
   * changes it.
   */
  private final boolean isForcedTermination;
  private final Session session;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  
  public WorkflowTriggerBeforeProcessInstanceTerminationContextImpl(
    WfiProcessInstance wfiProcessInstance,
    Repository repository,
    Session aSession,
    boolean isForcedTermination)
  {
    this.processInstance = wfiProcessInstance;
    this.repository = repository;
    this.session = aSession;
    this.isForcedTermination = isForcedTermination;
  }

  @Override
  public boolean isForcedTermination()
  {
    return isForcedTermination;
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
