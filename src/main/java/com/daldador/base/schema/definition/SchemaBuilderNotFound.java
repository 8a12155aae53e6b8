/*
 * Builds a placeholder schema for a class name. buildSchema declares one global element keyed by
 * that name, records the name as the schema extensions class and sets a fixed access spec.
 * toString returns the same name.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.schema.path.AspectKey;
import com.valbenia.build.EBXReflection;

@EBXReflection
final class SchemaBuilderNotFound
  implements SchemaBuilder
{ private final String className;
  
  SchemaBuilderNotFound( String aClassName) { className= aClassName; }
  
  @Override
  public void buildSchema( Schema aSchema, SchemaCompiler aCompiler)
  { TypeFacade rootFacade= aSchema.createTypeFacadeOnGlobalElementDeclaration( AspectKey.forName(className));
    rootFacade.setSchemaExtensionsClassName( className);
    rootFacade.setValueAccessSpecString( "--:--:--");
  }
  
  @Override
  public String toString() { return className; }
  
}
