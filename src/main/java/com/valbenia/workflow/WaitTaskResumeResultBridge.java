/*
 * Builds WaitTaskResumeResult objects for callers outside this package, since its constructor is
 * protected; a null reason means success.
 */
package com.valbenia.workflow;

public final class WaitTaskResumeResultBridge
{

  public static WaitTaskResumeResult createWaitTaskResumeResult(ProcessInstance aProcessInstance,
      WaitTaskResumeResult.ErrorReason anErrorReason)
  {
    return new WaitTaskResumeResult(aProcessInstance, anErrorReason);
  }

}
