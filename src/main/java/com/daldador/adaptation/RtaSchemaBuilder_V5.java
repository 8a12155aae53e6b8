package com.daldador.adaptation;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaCompiler;

/**
 * Schema builder defining the types of the repository adaptation schema.
 */
public final class RtaSchemaBuilder_V5 implements SchemaBuilder
{
  /** Constructor. */
  public RtaSchemaBuilder_V5()
  {
  }

  
  
  @Override
  public void buildSchema(Schema schema, SchemaCompiler schemaCompiler)
  {
    RtaSchemaTypes_V5.osdDefineType(schema);
  }
}
