/*
 * Carries the repository, session, process instance and resume id to a wait task's start callback.
 * All four are fixed at construction and returned unchanged by the getters, with the resume id
 * passed through as given, including null.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.WaitTaskOnStartContext;

final class WaitTaskOnStartContextImpl extends WorkflowContextImpl implements WaitTaskOnStartContext
{
  private final Session session;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  private final String resumeId;

  public WaitTaskOnStartContextImpl(Repository aRepository, Session aSession, WfiProcessInstance aProcessInstance, String resumeId)
  {
    this.repository = aRepository;
    this.session = aSession;
    this.processInstance = aProcessInstance;
    this.resumeId = resumeId;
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
  public Session getSession()
  {
    return this.session;
  }

  @Override
  public String getResumeId()
  {
    return this.resumeId;
  }

}
