/*
 * An empty subclass of RtaSchemaBuilder_V4 exposed under its own class name.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.RtaSchemaBuilder_V4;

@EBXReflection
public final class SchemaBuilder_Repository extends RtaSchemaBuilder_V4
{
}
