/*
 * Exposes the protected forced-resume flag of WaitTaskResumeMessage through public static methods
 * that callers outside this package can use.
 */
package com.valbenia.workflow;

public final class WaitTaskResumeMessageBridge
{

  public static void setForcedResuming(WaitTaskResumeMessage aMessage, boolean resuming)
  {
    aMessage.setForcedResuming(resuming);
  }

  public static boolean isForcedResuming(WaitTaskResumeMessage aMessage)
  {
    return aMessage.isForcedResuming();
  }

}
