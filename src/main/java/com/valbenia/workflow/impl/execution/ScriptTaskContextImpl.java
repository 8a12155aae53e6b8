/*
 * Gives script tasks the session, repository and process instance passed to its constructor,
 * returning each unchanged. Unlike the condition contexts, it supplies a real session.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.ScriptTaskContext;

public final class ScriptTaskContextImpl extends WorkflowContextImpl implements ScriptTaskContext
{
  private final Session session;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  
  public ScriptTaskContextImpl(Repository aRepository, Session aSession, WfiProcessInstance aProcessInstance)
  {
    this.processInstance = aProcessInstance;
    this.repository = aRepository;
    this.session = aSession;
  }

  @Override
  public Session getSession()
  {
    // Returns the session given at construction, which may be used for work done on behalf of the
    // script task.
    return this.session;
  }
  
  @Override
  public WfiProcessInstance getWfiProcessInstance()
  {
    return this.processInstance;
  }
  @Override
  public Repository getRepository()
  {
    return repository;
  }

}
