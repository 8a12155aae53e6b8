/*
 * Builds the schema only through SPRGlobalPermissionsSchemaDefinition_OLD.osdDefineType, which
 * receives the Schema being built; buildSchema adds nothing of its own around that call.
 */
package com.valbenia.permissions;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.build.EBXReflection;

@Deprecated
@EBXReflection
public final class SPRGlobalPermissionsSchemaBuilder_OLD implements SchemaBuilder
{
    @Override
    public void buildSchema(final Schema aSchema, final SchemaCompiler aCompiler)
    {
        SPRGlobalPermissionsSchemaDefinition_OLD.osdDefineType(aSchema);
    }
}
