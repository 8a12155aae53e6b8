package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaCompiler;

/**
 * Schema builder defining the types of the repository adaptation schema.
 */
public class RtaSchemaBuilder_V4 implements SchemaBuilder
{
  @Override
  public final void buildSchema(Schema schema, SchemaCompiler schemaCompiler) 
  {
    RtaSchemaTypes_V4.osdDefineType(schema);
  }
  
}
