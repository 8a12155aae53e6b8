/*
 * Runs one daemon thread per add-on that asks the add-on's license manager to recheck trial
 * expiry, once at start and then after every DELAY milliseconds, until interrupted. The
 * constructor starts the thread immediately, except on server-less test VMs, where no thread is
 * created. stopWatchdog interrupts the sleep, and the run loop then ends through the interrupted
 * flag.
 */
package com.valbenia.addon;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.thread.ThreadUtils;
import com.daldador.boot.VM;

/**
 * A watchdog class for managing an add-on license
 */
public final class AddonLicenseWatchdog implements Runnable
{

  /**
   * Four hours in milliseconds: 4 × 60 × 60 × 1000 = 14,400,000.
   */
  private static final long DELAY = 4 * 60 * 60 * 1000;

  private final AddonModuleName addonModuleName;

  private Thread watchingThread;

  private volatile boolean interrupted;

  AddonLicenseWatchdog(AddonModuleName aModuleName)
  {
    this.addonModuleName = aModuleName;
    // Do not launch watchdog on server-less test VM
    if ((VM.getMode().isServerless_TestInternal() || VM.getMode().isServerless_TestExternal())) return;
    String threadName = this.addonModuleName.getStringName() + "-license";
    this.watchingThread = ThreadUtils.newDaemonThread(threadName, this);
    this.watchingThread.start();
  }

  @Override
  public void run()
  {
    while (!this.interrupted)
    {
      this.checkAddonLicenseExpiration();
      try
      {
        Thread.sleep(DELAY);
      }
      catch (InterruptedException anEx)
      {
        // The flag is set only when the sleep is interrupted, which ends the loop before the next
        // check.
        this.interrupted = true;
      }
    }
  }

  void stopWatchdog()
  {
    if (this.watchingThread == null) return;
    if (!this.watchingThread.isAlive()) return;
    this.watchingThread.interrupt();
  }

  private synchronized void checkAddonLicenseExpiration()
  {
    // Synchronized on the watchdog, so expiry checks made through this instance do not overlap.
    this.addonModuleName.getAddonLicenseManager()._updateExpiration();
  }

  @Override
  public String toString()
  {
    return new OToString(this).appendItem(this.watchingThread.getName()).finishWithHashCode();
  }
}
