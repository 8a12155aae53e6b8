/*
 * A running user service instance covering lock handling, its selection, mapping between object
 * keys and paths in both directions, its settings, and closing.
 */
package com.valbenia.userservice.internal;

import com.daldador.core.session.settings.internal.UserServiceSettings;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.userservice.ObjectKey;

import java.util.Collection;

@EBXInternalAPI
public interface UserServiceInstance
{  
  public boolean isLockedByCurrentThread();
  
  /**
   * Returns a lock handle, which is released through UserServiceLock.unlock.
   */
  public UserServiceLock lock();
  
  public UserServiceSelection getSelection();
  
  public ObjectKey getObjectKey(Path aPath);
  
  public Collection<ObjectKey> getAllObjectKeys();
  
  public Path getObjectPath(ObjectKey anObjectKey);
  
  public Path getObjectPathNotNull(ObjectKey anObjectKey);
  
  public UserServiceSettings getSettings();
  
  public void close();
  
  public boolean isClosed();
}
