/*
 * Carries the repository, session and process instance to a wait task that is resuming, together
 * with what the waiting record held: its output parameters, its resume id and whether the resume
 * was forced. The values are taken once in the constructor; with no waiting record the parameters
 * stay empty, the resume id is null and the forced flag is false.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.WaitTaskOnResumeContext;

import java.util.HashMap;
import java.util.Map;

final class WaitTaskOnResumeContextImpl extends WorkflowContextImpl implements WaitTaskOnResumeContext
{
  private final Session session;
  private final Repository repository;
  private final WfiProcessInstance processInstance;
  /**
   * Entries are copied into this context's own map, so later changes to the waiting record's map
   * are not seen here.
   */
  private final Map<String, String> outputParameters = new HashMap<String, String>();
  private final String resumeId;
  private final boolean isForcedResuming;

  public WaitTaskOnResumeContextImpl(Repository aRepository, Session aSession, WfiProcessInstance aProcessInstance, WfiWaitingProcessInstance waitingProcessInstance)
  {
    this.repository = aRepository;
    this.session = aSession;
    this.processInstance = aProcessInstance;
    if(waitingProcessInstance != null)
    {
      this.outputParameters.putAll(waitingProcessInstance.getOutputParameters());
      this.resumeId = waitingProcessInstance.getResumeId();
      this.isForcedResuming = waitingProcessInstance.isForcedResuming();
    }
    else
    {
      this.resumeId = null;
      this.isForcedResuming = false;
    }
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
  public Map<String, String> getOutputParameters()
  {
    // Returns the internal map itself, so changes a caller makes remain visible through this
    // context.
    return this.outputParameters;
  }

  @Override
  public String getResumeId()
  {
    return this.resumeId;
  }

  @Override
  public boolean hasBeenForcedToResume()
  {
    return this.isForcedResuming;
  }
}
