/*
 * Reaches the target repository of the schema compiler that backs a node context.
 */
package com.valbenia.schema;

import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.instance.Repository;

/**
Private Bridge.
*/
public final class SchemaNodeContextBridge
{
  public static Repository getRepositoryFromSchemaNodeContext(SchemaNodeContext aContext)
  {
    // Only a SchemaNodeContextAbstract passes this cast; other contexts throw ClassCastException.
    SchemaCompiler compiler=((SchemaNodeContextAbstract)aContext).getCompiler();
    return compiler.getTargetRepository();
  }

}
