package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Help to resume a paused workflow.
 * <p>
 * It contains:
 * <ul>
 * <li>the resume ID.</li>
 * <li>the list of parameters (as a map) sent into the workflow.</li>
 * </ul>
 * The resume ID correspond to the ID matching the current paused workflow.
 * To set the parameter value map, see the {@link #setOutputParameters(Map)} method available
 * in this class. This map can be retrieved with the method {@link #getOutputParameters()}.
 */
@EBXPublicAPI
public final class WaitTaskResumeMessage
{

   private final String resumeId;
   /**
    * The message owns this map. It is never replaced, only cleared and refilled.
    */
   private final Map<String, String> outputMapping = new HashMap<>();
  /**
   * This flag is false unless set through WaitTaskResumeMessageBridge, since its accessors are not
   * public.
   */
  private boolean forcedResuming = false;

  /**
   * Constructor.
   *
   * @param anResumeId
   *          ID that corresponds to one task of the paused workflow.
   */
  public WaitTaskResumeMessage(String anResumeId)
  {
    this.resumeId = anResumeId;
  }

  /**
   * Returns the resume identifier set for this message.
   *
   * @return the resume identifier set for this message.
   */
  public String getResumeId()
  {
    return this.resumeId;
  }

  /**
   * Sets the map of parameters to pass to the process.
   * <p>
   * The previous parameters are cleared; a <code>null</code> map leaves no parameters.
   *
   * @param aParametersMap
   *          The map of parameters.
   */
  public void setOutputParameters(Map<String, String> aParametersMap)
  {
    // Clearing first makes each call a replacement rather than a merge. A null argument leaves the
    // map empty.
    this.outputMapping.clear();
    if (aParametersMap != null)
    {
      // The entries are copied, so later changes to the caller's map do not reach this message.
      this.outputMapping.putAll(aParametersMap);
    }
  }

  /**
   * Returns the map of parameters to set for this node.
   *
   * @return the map of parameter to set for this node.
   */
  public Map<String, String> getOutputParameters()
  {
    // This returns the internal map itself. Changes made through it alter the message's
    // parameters.
    return this.outputMapping;
  }

  protected final boolean isForcedResuming()
  {
    return this.forcedResuming;
  }

  protected final void setForcedResuming(boolean resuming)
  {
    this.forcedResuming = resuming;
  }

}
