package com.valbenia.schema.trigger;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNodeContext;

/**
 * Context that can be used by a trigger at setup time.
 * 
 */
@EBXPublicAPI
public interface TriggerSetupContext extends SchemaNodeContext {
  // no method yet
}
