package com.daldador.base.resource;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.thread.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is a watchdog that can track changes on registered files, and
 * notify the associated reason to their listeners.
 * <p>
 * It is based on the Singleton pattern. It creates a daemon thread, and is not
 * intended to die.
 * <p>
 * Internal use only.
 * 
 */
public final class ResourcesWatchdog
    implements Runnable {

  /** The list of obtained proxies for each observed file */
  private final List<ResourceProxy> resourceProxys =
    new ArrayList<ResourceProxy>();
  /** The thread running the checks for the observed files */
  private final Thread watchingThread;
  /** The milliseconds delay between two checks */
  private long delay = 5000;
  /** Should we stop the thread ? */
  private volatile boolean interrupted = false;

  /** The static unique instance oh the watchdog */
  public static final ResourcesWatchdog SINGLETON = new ResourcesWatchdog();

  /**
   * This runs when SINGLETON is initialised, so the checking thread starts the first time the
   * class is used, with no files yet.
   */
  private ResourcesWatchdog() {
    // create the daemon thread
    this.watchingThread = ThreadUtils.newDaemonThread("ebx-watchdog", this); //$NON-NLS-1$
    // start the thread now
    this.watchingThread.start();
  }

  /**
   * Stop the internal thread that performs checks. After this call, no event
   * will be notified.
   */
  public void stopThread() {
    // kill the thread
    this.interrupted = true;
    // Interrupting wakes the thread from its sleep, so it sees the flag without waiting out the
    // delay.
    this.watchingThread.interrupt();
  }

  /**
   * Add a file to observe.
   * 
   * @param aFile
   *          the file to observe
   * @return the proxy that observes the given file
   */
  public synchronized ResourceProxy addResourceToWatch(File aFile) {
    // Each call creates a new proxy. A file added twice is checked by two independent proxies,
    // each with its own listeners.
    final ResourceProxy proxy = new ResourceProxy(aFile);
    this.resourceProxys.add(proxy);
    return proxy;
  }

  /**
   * Run the checks in its own thread. The interval between two checks can be
   * changed anytime.
   */
  @Override
  public void run() {
    while (!this.interrupted) {
      checkAllFiles();
      try {
        // delay is read each time the thread goes to sleep, so a new interval only applies after
        // the current sleep ends.
        Thread.sleep(this.delay);
      } catch (final InterruptedException e) {
        // An interrupt, from stopThread or from elsewhere, ends the loop for good. Nothing in this
        // class restarts it.
        this.interrupted = true;
      }
    }
  }

  /**
   * Synchronized with adding and removing, so the list never changes while it is iterated. Every
   * proxy is checked on this single thread.
   */
  private synchronized void checkAllFiles() {
    for (final Iterator<ResourceProxy> iter =
      this.resourceProxys.iterator(); iter.hasNext();) {
      final ResourceProxy proxy = iter.next();
      proxy.checkFile();
    }
  }

  /**
   * Get the number of ms between two checks.
   * 
   * @return the delay in ms
   */
  public long getChecksInterval() {
    return this.delay;
  }

  /**
   * Modify the number of sec between two checks.
   * 
   * @param durationInSeconds
   *          the new delay, in seconds
   */
  public void setChecksInterval(int durationInSeconds) {
    // Seconds become milliseconds: 5 gives 5000. A result of zero or less stops the loop once the
    // sleep in progress ends.
    this.delay = durationInSeconds * 1000;
    if (this.delay <= 0) {
      // controlled killing
      this.interrupted = true;
    }
  }

  @Override
  public String toString() {
    return (new OToString(this))
        .appendItem(this.watchingThread.getName()).finishWithHashCode();
  }

  public synchronized void removeResourceToWatch(ResourceProxy aProxy) {
    // Removal goes by the proxy returned from addResourceToWatch. The file is not used as a key
    // here.
    this.resourceProxys.remove(aProxy);
  }

} // End of ResourcesWatchdog class.
