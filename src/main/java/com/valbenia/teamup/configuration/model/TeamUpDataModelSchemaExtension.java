/*
 * Registers a data model schema extension whose defineExtensions hook receives a context but adds
 * nothing to it.
 */
package com.valbenia.teamup.configuration.model;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.SchemaExtensions;
import com.valbenia.schema.SchemaExtensionsContext;

/**
 * Data model extension
 */
@EBXReflection
public final class TeamUpDataModelSchemaExtension implements SchemaExtensions {

    @Override
    public void defineExtensions(SchemaExtensionsContext aContext) {
        // No extension is defined here
    }

}
