package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.Session;

/**
 * Context that can be used by the execution of a trigger. 
 *
 */
@EBXPublicAPI
public interface TriggerExecutionContext {

  /**
   * Returns the session that raises this trigger.
   * @return the session that raises this trigger.
   */
  public Session getSession();



}
