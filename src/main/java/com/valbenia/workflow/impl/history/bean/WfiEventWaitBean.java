package com.valbenia.workflow.impl.history.bean;

import com.valbenia.build.EBXReflection;

/** Wait details of a workflow history event. */
@EBXReflection
public final class WfiEventWaitBean {

  /** Workflow state ID where the token is waiting */
  private String state;

  /** The process instance event id. */
  private String resumeId;

  /** Forced token resumption performed by the end-user. */
  private Boolean forcedResuming;

  /** The expected administration profile for the workflow that will release the token */
  private String expectedProfile;

  /** Bean constructor. */
  public WfiEventWaitBean() {}

  /**
   * Constructor with all fields.
   *
   * @param state state id.
   * @param resumeId the process instance event id that will resume the token.
   * @param forcedResuming <code>true</code> if forced resumption, <code>false</code> otherwise.
   * @param expectedProfile the profile allowed to perform the resumption.
   */
  public WfiEventWaitBean(String state, String resumeId, Boolean forcedResuming, String expectedProfile) {
    // Stores all four values as given, with no check; any may be null.
    super();
    this.state = state;
    this.resumeId = resumeId;
    this.forcedResuming = forcedResuming;
    this.expectedProfile = expectedProfile;
  }

  /**
   * Returns the workflow state ID where the token is waiting
   *
   * @return The workflow state ID where the token is waiting.
   */
  public String getState() {
    return state;
  }

  /**
   * Sets the workflow state ID where the token is waiting.
   *
   * @param state the workflow state ID where the token is waiting
   */
  public void setState(String state) {
    this.state = state;
  }

  /**
   * Returns the process instance event id, used to resume the token.
   *
   * @return the process instance event id, used to resume the token.
   */
  public String getResumeId() {
    return resumeId;
  }

  /**
   * Sets the process instance event id, used to resume the token.
   *
   * @param resumeId the process instance event id, used to resume the token.
   */
  public void setResumeId(String resumeId) {
    // The id is stored unchanged. Its format is decided by the caller that records the event.
    this.resumeId = resumeId;
  }

  /**
   * Returns <code>true</code> if forced token resumption performed by the end-user, <code>false</code>
   * otherwise.
   *
   * @return <code>true</code> if forced token resumption performed by the end-user, <code>false</code>
   * otherwise.
   */
  public Boolean getForcedResuming() {
    // The field is a Boolean object, so this returns null when no value was ever set. Callers must
    // handle null as well as true and false; unboxing it into a boolean would throw.
    return forcedResuming;
  }

  /**
   * Set a flag that the token has been released by the end-user.
   *
   * @param forcedResuming <code>true</code> if forced token resumption, <code>false</code> otherwise
   */
  public void setForcedResuming(Boolean forcedResuming) {
    // Null is accepted and means the flag is unknown, which is not the same as false.
    this.forcedResuming = forcedResuming;
  }

  /**
   * Returns the expected administration profile for the workflow that will release the token.
   *
   * @return the expected administration profile for the workflow that will release the token.
   */
  public String getExpectedProfile() {
    return expectedProfile;
  }

  /**
   * Sets the expected administration profile for the workflow that will release the token.
   *
   * @param expectedProfile expected administration profile
   */
  public void setExpectedProfile(String expectedProfile) {
    this.expectedProfile = expectedProfile;
  }
}
