/*
 * A read-only view of string import options keyed by name, with typed getters that treat a null
 * map like an empty one.
 */
package com.valbenia.staging.domain;

import com.valbenia.build.EBXInternalAPI;

import java.util.Map;
import java.util.Optional;

@EBXInternalAPI
public final class StagingImportOptions
{
  public static final String TRIGGER_ACTIVATION_KEY = "triggerActivation";
  private Map<String, String> options;

  public StagingImportOptions(Map<String, String> options) {
    this.options = options;
  }

  public Optional<String> getString(String key)
  {
    if (this.options == null)
    {
      return Optional.empty();
    }
    return Optional.ofNullable(options.get(key));
  }

  /**
   * Boolean.valueOf gives true only for "true", ignoring case, so any other present value reads as
   * false.
   */
  public boolean getBoolean(String key, Boolean defaultValue){
    return this.getString(key).map(Boolean::valueOf).orElse(defaultValue);
  }

  public Optional<Integer> getInteger(String key){
    // A non-numeric value makes Integer.valueOf throw NumberFormatException.
    return this.getString(key).map(Integer::valueOf).or(Optional::empty);

  }
  Map<String, String> getOptions()
  {
    return this.options;
  }
}
