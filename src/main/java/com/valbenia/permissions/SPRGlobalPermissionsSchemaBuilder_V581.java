/*
 * Builds the SPRGlobalPermissions data model by passing the schema to
 * SPRGlobalPermissionsSchemaDefinition_V581.osdDefineType; the compiler argument is not used.
 */
package com.valbenia.permissions;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXInternalAPI;

/** Builder of SPRGlobalPermissions datamodel */
@EBXInternalAPI
public final class SPRGlobalPermissionsSchemaBuilder_V581 implements SchemaBuilder
{
  @Override
  public void buildSchema(Schema aSchema, SchemaCompiler aCompiler)
  {
    SPRGlobalPermissionsSchemaDefinition_V581.osdDefineType(aSchema);
  }
}
