/*
 * Tells whether a schema name refers to a schema produced by TypedObjectSchemaBuilder, answering
 * false for names not based on a builder or whose builder is null.
 */
package com.valbenia.ui.dynamictyping;

import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.SchemaOnBuilderName;

/**
 * Helper for the schema builder service associated to typed objects.
 * 
 * 
 */
public final class TypedObjectSchemaBuilderHelper
{
    public static boolean isTypedObjectSchemaBuilder(SchemaName aSchemaName)
    {
        SchemaBuilder builder;
        if (!aSchemaName.isSchemaOnBuilder())
            return false;

        // The cast is reached only after isSchemaOnBuilder returned true.
        SchemaOnBuilderName sobSchemaName = (SchemaOnBuilderName) aSchemaName;
        builder = sobSchemaName.getSchemaBuilder();
        if (builder == null)
            return false;
        return (builder instanceof TypedObjectSchemaBuilder);
    }
}
