/*
 * Gives script tasks run as beans the session, repository and process instance passed to its
 * constructor. It also lets them register data spaces to be closed or deleted when the process
 * instance terminates. Those registrations go straight to the process instance, which therefore
 * holds the list; this context keeps no state of its own for them.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.ScriptTaskBeanContext;

public final class ScriptTaskBeanContextImpl extends WorkflowBeanContextImpl implements ScriptTaskBeanContext
{
  private final Session session;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  
  public ScriptTaskBeanContextImpl(Repository aRepository, Session aSession, WfiProcessInstance aProcessInstance)
  {
    this.processInstance = aProcessInstance;
    this.repository = aRepository;
    this.session = aSession;
  }

  @Override
  public Session getSession()
  {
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

  @Override
  public void registerDataSpaceToCloseOnProcessInstanceTermination(BranchKey aBranchKey)
  {
    // Records the branch on the process instance, which acts on it at termination, not now.
    this.processInstance.registerBranchToCloseOnTermination(aBranchKey);
  }

  @Override
  public void registerDataSpaceToDeleteOnProcessInstanceTermination(BranchKey aBranchKey)
  {
    // Like the close registration, this only records the branch; the deletion happens when the
    // instance terminates.
    this.processInstance.registerBranchToDeleteOnTermination(aBranchKey);
  }

}
