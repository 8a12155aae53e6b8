/*
 * Gives conditions run as beans the repository, process instance and current token passed to its
 * constructor, and answers each getter from those fields. It has no user session, so getSession
 * always throws. The last user task result comes from the token, not from the process instance.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.ConditionBeanContext;
import com.valbenia.workflow.UserTaskResult;

public final class ConditionBeanContextImpl extends WorkflowBeanContextImpl implements ConditionBeanContext
{
  private final WfiToken currentToken;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  
  public ConditionBeanContextImpl(Repository aRepository, WfiProcessInstance aProcessInstance, WfiToken aCurrentToken)
  {
    this.repository = aRepository;
    this.processInstance = aProcessInstance;
    this.currentToken = aCurrentToken;
  }

  @Override
  public final Session getSession()
  {
    // Callers must not ask for a session here: every call ends in UnsupportedOperationException.
    throw new UnsupportedOperationException("User session is unavailable in this context.");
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

  @Override
  public UserTaskResult getLastUserTaskResult() throws OperationException
  {
    // Reads the result through the token given at construction, so the answer is tied to where
    // that token currently stands.
    return this.currentToken.getLastUserTaskResult();
  }

}
