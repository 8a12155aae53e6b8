/*
 * Drives a daemon thread that calls performQueuedUpdates on the factory, then sleeps five seconds,
 * and repeats. The constructor only creates the thread; startThread must be called to run it.
 * stopThread interrupts it, and the resulting InterruptedException ends the loop with an info log,
 * while any other Throwable is logged as an error and also ends the loop for good.
 */
package com.valbenia.service.preferences;

import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;

/**
 * The synchronization thread for {@link UserPreferencesFactory}.
 *
 */
final class UserPreferencesThread implements Runnable
{
  private static final String THREAD_NAME = "ebx-user-preferences";

  private final UserPreferencesFactory prefs;
  private final Thread watchingThread;

  UserPreferencesThread(UserPreferencesFactory prefs)
  {
    this.prefs = prefs;
    // Thread.start may only be called once, so a second startThread call on the same instance
    // throws.
    this.watchingThread = ThreadUtils.newDaemonThread(THREAD_NAME, this);
  }

  void startThread()
  {
    watchingThread.start();
  }

  void stopThread()
  {
    watchingThread.interrupt();
  }

  @Override
  public void run()
  {
    VM.log.kernelInfo("Starting user preferences management thread.");

    int sleep = 5000;   // 5 seconds

    try
    {
      for (;;)
      {
        // The flush runs before the first sleep, so queued updates are written as soon as the
        // thread starts.
        prefs.performQueuedUpdates();

        // Queued updates are flushed to the database every 5 seconds
        ThreadUtils.sleepNoCatchingInterrupt(sleep);
      }
    }
    catch (InterruptedException ex)
    {
      VM.log.kernelInfo("Stopped user preferences management thread.");
    }
    catch (Throwable ex)
    {
      VM.log.kernelError("Unexpected error in loop, user preferences management thread is terminated.", ex);
    }

  }

}
