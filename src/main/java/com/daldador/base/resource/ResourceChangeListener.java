package com.daldador.base.resource;

import com.valbenia.build.EBXInternalAPI;

/**
 * Interface of the listeners that are notified upon a resource change.
 *
 */
@EBXInternalAPI
public interface ResourceChangeListener {

  /**
   * Notifies that the observed resource was updated.
   * 
   * @param anEvent
   *          event characterizing the update
   */
  public void resourceFileUpdated(ResourceChangeEvent anEvent);

  /**
   * Notifies that the observed resource file was created.
   * 
   * @param anEvent
   *          event characterizing the update
   */
  public void resourceFileCreated(ResourceChangeEvent anEvent);

  /**
   * Notifies that the observed resource file was deleted.
   * 
   * @param anEvent
   *          event characterizing the update
   */
  public void resourceFileDeleted(ResourceChangeEvent anEvent);

} // End of ResourceChangeListener interface.
