/*
 * Marker interface: filter setup gets a schema node context with nothing added.
 */
package com.valbenia.schema.types.dataspace;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNodeContext;

@EBXPublicAPI
public interface DataspaceSetFilterSetupContext extends SchemaNodeContext
{
  // No extra API provided
}
