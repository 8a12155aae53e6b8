package com.valbenia.workflow;

import com.valbenia.build.EBXPublicAPI;

/**
 * A result for an execution of continuation of a wait task.
 */
@EBXPublicAPI
public final class WaitTaskResumeResult
{

  private final ProcessInstance processInstance;
  private final ErrorReason errorReason;

  /**
   * The class is final and the constructor protected, so only same-package code such as
   * WaitTaskResumeResultBridge can create results.
   */
  protected WaitTaskResumeResult(ProcessInstance aProcessInstance, ErrorReason anErrorReason)
  {
    this.errorReason = anErrorReason;
    this.processInstance = aProcessInstance;
  }

  /**
   * Returns the process instance which should be resumed.
   *
   * @return the process instance which should be resumed.
   */
  public final ProcessInstance getProcessInstance()
  {
    return this.processInstance;
  }

  /**
   * Checks if the resuming has failed.
   *
   * @return <code>true</code> if the resuming has failed, <code>false</code> otherwise.
   */
  public final boolean hasFailed()
  {
    // Failure means exactly a non-null reason. A null reason denotes a successful resume.
    return (this.errorReason != null);
  }

  /**
   * Returns the fail reason of the resuming.
   *
   * @return the fail reason of the resuming.
   */
  public final ErrorReason getErrorReason()
  {
    return this.errorReason;
  }

  @EBXPublicAPI
  public enum ErrorReason
  {

    /** The process instance was not found. */
    PROCESS_INSTANCE_NOT_FOUND("20"),

    /** The event had already been received previously. */
    EVENT_ALREADY_RECEIVED("21");

    private final String code;

    private ErrorReason(String aCode)
    {
      this.code = aCode;
    }

    public final boolean isProcessInstanceNotFound()
    {
      return this.equals(PROCESS_INSTANCE_NOT_FOUND);
    }

    public final boolean isEventAlreadyReceived()
    {
      return this.equals(EVENT_ALREADY_RECEIVED);
    }

    public final String getCode()
    {
      // Each constant carries a fixed code string, set once in its constructor.
      return this.code;
    }
  }

}
