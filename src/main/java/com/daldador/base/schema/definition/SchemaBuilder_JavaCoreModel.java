/*
 * Builds the reserved core model schema with default namespaces. It imports the OSD schema from
 * VM's schema home before NomenclatureBridge defines all its types.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.NomenclatureBridge;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;

@EBXReflection
public final
class SchemaBuilder_JavaCoreModel
  implements SchemaBuilder
{

  @Override
  public void buildSchema( Schema aSchema, SchemaCompiler aCompiler) {
    aSchema.setupAsReserved( aCompiler);
    aSchema.setDefaultNamespaces();

    aSchema.addImport( new SchemaImport( VM.schemaHome.getOSDSchema()));

    NomenclatureBridge.osdDefineAllTypes( aSchema);
  }

}
