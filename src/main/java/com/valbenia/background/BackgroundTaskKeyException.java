package com.valbenia.background;

import com.valbenia.build.EBXAddonAPI;

import java.util.Objects;

/**
 * A task already exists for a given key.
 * 
 */
@EBXAddonAPI
public class BackgroundTaskKeyException extends BackgroundTaskException
{
  private final String key;

  /**
   * Creates a background task exception with key.
   * 
   * @param key the unique string key associated with a task.
   * 
   * @throws NullPointerException if key is null.
   */
  public BackgroundTaskKeyException(String key)
  {
    // Checked inside the super call, which must come first, so a null key throws
    // NullPointerException before any field is set.
    super("Background task with key '" + Objects.requireNonNull(key) + "' already exists");

    this.key = key;
  }

  /**
   * Returns the related task key.
   * 
   * @return the task key.
   */
  public String getKey()
  {
    return key;
  }
}
