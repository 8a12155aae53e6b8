/*
 * Handle returned by UserServiceInstance.lock and released by calling unlock.
 */
package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface UserServiceLock
{
  public void unlock();
}
