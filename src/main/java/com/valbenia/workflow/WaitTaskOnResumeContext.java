package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

import java.util.Map;

/**
 * Context provided when a wait task is resuming.
 *
 */
@EBXPublicAPI
public interface WaitTaskOnResumeContext extends ProcessExecutionContext, DataContext
{
   /**
    * Returns the map of parameters to pass to the process.
    * <p>
    * The map is set by the resuming process using {@link WaitTaskResumeMessage#setOutputParameters(java.util.Map)}.
    *
    * @return The map of parameters sent.
    */
  public Map<String, String> getOutputParameters();

  /**
   * Returns the resume ID to set for this node.
   *
   * @return the resume ID of the workflow process.
   */
  public String getResumeId();

  /**
   * Indicates whether the wait task has been forced to resume.
   *
   * @return <code>true</code> if the wait task has been forced to resume, <code>false</code> otherwise.
   */
  public boolean hasBeenForcedToResume();
}
