package com.daldador.base.resource;

import com.daldador.base.misc.OToString;

import java.io.File;

/**
 * A resource change event that occur when a {@link ResourceProxy} detects that
 * its underlying file has been modified.
 * <p>
 * Internal use only.
 * 
 */
public abstract class ResourceChangeEvent {

  /** The resource proxy that detected the update */
  protected final ResourceProxy resource;

  /**
   * Create a resource change event for the given proxy.
   * 
   * @param proxy
   *          resource proxy that detected the underlying file update
   */
  public ResourceChangeEvent(ResourceProxy proxy) {
    // The proxy is kept as given. getResourceFile and toString read through it, so a null proxy
    // fails there and not here.
    this.resource = proxy;
  }

  /**
   * Get the resource proxy that detected the event.
   * 
   * @return resource proxy
   */
  public final ResourceProxy getResourceProxy() {
    return this.resource;
  }

  @Override
  public final String toString() {
    // The text holds the watched file's absolute path and a hash code, so two events on the same
    // file can be told apart in logs.
    return (new OToString(this))
        .appendItem(getResourceFile().getAbsolutePath())
        .finishWithHashCode();
  }

  /**
   * A convenient accessor to get the underlying file.
   *
   * @return a file
   */
  public final File getResourceFile() {
    return getResourceProxy().getResourceFile();
  }

  /**
   * Notifies a listener of the resource change.
   * 
   * @param aListener
   *          the listener to be notified
   */
  public abstract void notifyListener(ResourceChangeListener aListener);

  /**
   * Short human-readable description of the event.
   * 
   * @return a short string
   */
  public abstract String toShortName();

} // End of ResourceChangeEvent class.
