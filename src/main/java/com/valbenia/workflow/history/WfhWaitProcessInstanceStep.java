/*
 * Records a wait task step in the history: the parameters received on resume, the resume id, the
 * expected profile, whether the resume was forced, and the wait task state. Each is set after
 * construction and returned by the matching public interface getter.
 */
package com.valbenia.workflow.history;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Profile;
import com.valbenia.workflow.ProcessInstanceStep;

import java.util.Collections;
import java.util.Map;

@EBXInternalAPI
public final class WfhWaitProcessInstanceStep extends WfhProcessInstanceStep
{

  /**
   * Package-private, and starts as an empty immutable map, so getWaitTaskReceivedParameters
   * returns an empty map, not null, until it is set.
   */
  Map<String, String> receivedParamters = Collections.<String, String> emptyMap();
  private String resumeId;
  private Profile profile;
  private Boolean hasBeenForcedToResume;

  private ProcessInstanceStep.WaitTaskState state;

  public WfhWaitProcessInstanceStep(int aDefinitionId, int anIteration)
  {
    super(aDefinitionId, anIteration);
  }

  @Override
  public boolean isWaitTask()
  {
    return true;
  }

  @Override
  public Map<String, String> getWaitTaskReceivedParameters()
  {
    return receivedParamters;
  }

  /**
   * Stores the caller's map as it is, without copying or wrapping, unlike the list setters of the
   * other step classes, so later changes to that map show through the getter.
   */
  public void setWaitTaskReceivedParamters(Map<String, String> receivedParamters)
  {
    this.receivedParamters = receivedParamters;
  }

  @Override
  public String getWaitTaskResumeId()
  {
    return resumeId;
  }

  public void setWaitTaskResumeId(String resumeId)
  {
    this.resumeId = resumeId;
  }

  @Override
  public Profile getWaitTaskExpectedProfile()
  {
    return profile;
  }

  public void setWaitTaskExpectedProfile(Profile profile)
  {
    this.profile = profile;
  }

  @Override
  public Boolean getWaitTaskHasBeenForcedToResume()
  {
    return hasBeenForcedToResume;
  }

  public void setWaitTaskHasBeenForcedToResume(Boolean hasBeenForcedToResume)
  {
    this.hasBeenForcedToResume = hasBeenForcedToResume;
  }

  /**
   * @see com.valbenia.workflow.ProcessInstanceStep#getWaitTaskState()
   */
  @Override
  public ProcessInstanceStep.WaitTaskState getWaitTaskState()
  {
    return state;
  }

  /**
   *
   * Sets the value of the field
   * <code>WfhWaitProcessInstanceStep.state</code>.
   *
   * @param state
   *          the state to set.
   */
  public void setWaitTaskState(ProcessInstanceStep.WaitTaskState state)
  {
    this.state = state;
  }

}
