package com.daldador.boot;

import java.util.Timer;

/**
 * Unique access to harness the life cycle of shared Timer in EBX.
 */
public final class TimerSingleton {
  private static final String THREAD_NAME = "ebx-logUpdateScheduler";

  private static Timer SHARED_TIMER;

  /**
   * Created on first request and then reused, so every task scheduled through it runs on this one
   * named thread.
   */
  protected static Timer getSharedTimer() {
    if (SHARED_TIMER == null) {
      // daemon thread, so that it does not prevent the JVM from exiting
      SHARED_TIMER = new Timer(THREAD_NAME, true);
    }
    return SHARED_TIMER;
  }

  public static void stopThread() {
    if (SHARED_TIMER == null) {
      return;
    }
    SHARED_TIMER.cancel();
  }
}
