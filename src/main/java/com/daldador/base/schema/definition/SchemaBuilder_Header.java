/*
 * Builds the header schema through HeaderSchemaDefinition. Each instance resolves its own schema
 * name outside the repository in its constructor, then exposes that schema and its root node.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final
class SchemaBuilder_Header
  implements SchemaBuilder
{
  private final Schema schema;
  
  public SchemaBuilder_Header() {
    SchemaName schemaName= HeaderSchemaDefinition.getSchemaNameFor( this);
    schema= schemaName.resolveOutsideRepository();
  }
  

  public final Schema getSchema() { return schema; }
  
  @Override
  public void buildSchema( Schema aSchema, SchemaCompiler aCompiler) {
    HeaderSchemaDefinition.osdDefineType( aSchema);
  }
  
  public final TNodeRootForInstance getTNodeRootInstance() { return schema.getRootTNode(); }

}
