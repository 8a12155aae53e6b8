package com.daldador.base.resource;

/**
 * Resource change event that occur when a {@link ResourceProxy} detects that
 * its underlying file was modified.
 * <p>
 * Internal use only.
 * 
 */
public final class ResourceUpdateEvent
    extends ResourceChangeEvent {

  public ResourceUpdateEvent(ResourceProxy proxy) {
    super(proxy);
  }

  @Override
  public void notifyListener(ResourceChangeListener aListener) {
    // Double dispatch: an update event always maps to resourceFileUpdated.
    aListener.resourceFileUpdated(this);
  }

  @Override
  public String toShortName() {
    return "resource updated"; //$NON-NLS-1$
  }
}
