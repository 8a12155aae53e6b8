/*
 * Builds the reserved common schema in the OSD namespace and defines the UDA catalog and attribute
 * types in it. setupAsReserved runs before the namespace and the types are set.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.extensions.UDAAttribute;
import com.valbenia.schema.extensions.UDACatalogDefinition;

@EBXReflection
@SuppressWarnings("deprecation")
public final
class SchemaBuilder_JavaCommon
  implements SchemaBuilder
{
  
  @Override
  public void buildSchema( Schema aSchema, SchemaCompiler aCompiler)
  { aSchema.setupAsReserved( aCompiler);
    aSchema.setNamespace( SchemaConstants.OSD_NAMESPACE);
    
    UDACatalogDefinition.osdDefineType( aSchema);
    UDAAttribute.osdDefineType( aSchema);
  }
  
}
