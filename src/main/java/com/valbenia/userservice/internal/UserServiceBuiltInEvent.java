/*
 * Lists the built-in user service events and maps event id strings back to their constants.
 */
package com.valbenia.userservice.internal;

import com.valbenia.build.EBXInternalAPI;

import java.util.HashMap;
import java.util.Map;

@EBXInternalAPI
public enum UserServiceBuiltInEvent
{
  CLOSE("close");
    
  public final String id;

  UserServiceBuiltInEvent(String anId)
  {
    this.id = anId;
  }

  private static final Map<String, UserServiceBuiltInEvent> actions = new HashMap<String, UserServiceBuiltInEvent>();

  /**
   * Filled once at class load from every constant, so valueForId returns null for an unknown or
   * null id.
   */
  static
  {
    for (UserServiceBuiltInEvent value : values())
      actions.put(value.id, value);
  }

  public static UserServiceBuiltInEvent valueForId(String anId)
  {
    return actions.get(anId);
  }
}
