package com.daldador.base.resource;

import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This proxy is able to detect any changes of a resource in this instance of
 * EBX.
 * <p>
 * Internal use only.
 * 
 */
public final class ResourceProxy {

  /** File observed by the proxy */
  protected final File resourceFile;
  /** The last date at which the file was updated */
  private long lastModified = 0;
  /** The listeners notified on file update */
  protected final List<ResourceChangeListener> listeners =
    new ArrayList<ResourceChangeListener>(1);

  /**
   * Creates a proxy that directly monitors a file with no caching.
   * 
   * @param aFile
   *          the file to monitor
   */
  protected ResourceProxy(File aFile) {
    this.resourceFile = aFile;
    try {
      // Records the current timestamp, so a file already present when watching starts fires no
      // event on the first check. A denied read leaves 0, and the first successful check then
      // reports a creation.
      this.lastModified = FileUtils.getLastModifiedTime(this.resourceFile);
    } catch (final SecurityException ex) {
      VM.log.kernelWarn(this
        + ": exception when accessing file: " + ex + "."); //$NON-NLS-2$ //$NON-NLS-1$
    }
  }

  /**
   * Add a listener on the resource file.
   * 
   * @param aListener
   *          the listener to be notified
   */
  public final void addResourceChangeListener(ResourceChangeListener aListener) {
    this.listeners.add(aListener);
  }

  /**
   * Runs on the watchdog thread. A lastModified of 0 means the file is absent or was unreadable.
   * Each state transition fires at most one event.
   */
  protected final void checkFile() {
    // Any failure below resets the state to 0, so the next successful read reports a creation, not
    // an update.
    try {
      // get last modified time of the file
      final long newLastModified =
        FileUtils.getLastModifiedTime(this.resourceFile);

      // A zero timestamp is taken as a missing file. Deletion fires only on the change from
      // present to absent, not on every check while the file stays gone.
      if (newLastModified == 0) {
        // the file has disappeared
        if (this.lastModified > 0) {
          // only once
          this.lastModified = 0;
          notifyFileDeletion();
        }
        return;
      }

      // The file is back after being absent, unreadable or never seen, so this counts as a
      // creation even if its timestamp is older than before.
      if (this.lastModified == 0) {
        // we notify the creation
        this.lastModified = newLastModified;
        notifyFileCreation();
        return;
      }

      // Only a strictly newer timestamp counts. An equal or older one is ignored and not recorded.
      if (newLastModified > this.lastModified) {
        this.lastModified = newLastModified;
        notifyFileUpdate();
      }
    } catch (final Throwable t) {
      // Here we consume the exception
      // This thread is a background thread and should not brutally stop
      VM.log.kernelError(this + ": exception when accessing file,", t); //$NON-NLS-1$
      // we consider the file to be deleted.
      // we will be notified if the file comes back.
      this.lastModified = 0;
    }

  }

  private void notifyFileUpdate() {
    // The timestamp has already been updated even when nobody listens, so a listener added later
    // only sees changes made after that.
    if (this.listeners.size() == 0) {
      return;
    }
    final ResourceChangeEvent event = new ResourceUpdateEvent(this);
    new ResourceChangeNotifier().runEvent(event);
  }

  private void notifyFileDeletion() {
    if (this.listeners.size() == 0) {
      return;
    }
    final ResourceChangeEvent event = new ResourceDeletionEvent(this);
    new ResourceChangeNotifier().runEvent(event);
  }

  private void notifyFileCreation() {
    if (this.listeners.size() == 0) {
      return;
    }
    final ResourceChangeEvent event = new ResourceCreationEvent(this);
    new ResourceChangeNotifier().runEvent(event);
  }

  @Override
  public final String toString() {
    return (new OToString(this))
        .appendItem(this.resourceFile.getAbsolutePath()).finishWithHashCode();
  }

  /**
   * Get the last modified time recorded by this proxy.
   * 
   * @return unix timestamp in milliseconds
   */
  public long getLastModifiedTime() {
    return this.lastModified;
  }

  /**
   * Get the file observed by this proxy.
   * 
   * @return a file
   */
  public final File getResourceFile() {
    return this.resourceFile;
  }

} // End of ResourceProxy
