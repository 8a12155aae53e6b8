package com.daldador.base.resource;

/**
 * Resource change event that occur when a {@link ResourceProxy} detects that
 * its underlying file was created.
 * <p>
 * Internal use only.
 * 
 */
public final class ResourceCreationEvent
    extends ResourceChangeEvent {

  public ResourceCreationEvent(ResourceProxy proxy) {
    super(proxy);
  }

  @Override
  public void notifyListener(ResourceChangeListener aListener) {
    // Double dispatch: a creation event always maps to resourceFileCreated.
    aListener.resourceFileCreated(this);
  }

  @Override
  public String toShortName() {
    return "resource created"; //$NON-NLS-1$
  }
}
