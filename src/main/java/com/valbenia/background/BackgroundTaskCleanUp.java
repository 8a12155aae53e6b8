package com.valbenia.background;

import com.valbenia.build.EBXAddonAPI;

/**
 * 
 * A callback that performs some cleanup for a background task.
 *
 */
@EBXAddonAPI
public interface BackgroundTaskCleanUp
{

  /**
   * Performs the cleanup.
   * 
   * @param taskProperties The {@link BackgroundTaskProperties} of the task.
   */
  void cleanUp(BackgroundTaskProperties taskProperties);
}
