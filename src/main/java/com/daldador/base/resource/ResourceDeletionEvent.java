package com.daldador.base.resource;

/**
 * Resource change event that occur when a {@link ResourceProxy} detects that
 * its underlying file was deleted.
 * <p>
 * Internal use only.
 * 
 */
public final class ResourceDeletionEvent
    extends ResourceChangeEvent {

  public ResourceDeletionEvent(ResourceProxy proxy) {
    super(proxy);
  }

  @Override
  public void notifyListener(ResourceChangeListener aListener) {
    // Double dispatch: a deletion event always maps to resourceFileDeleted.
    aListener.resourceFileDeleted(this);
  }

  @Override
  public String toShortName() {
    return "resource deleted"; //$NON-NLS-1$
  }
}
