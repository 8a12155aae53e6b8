/*
 * Contract for code that fills a Schema, given the SchemaCompiler in use.
 */
package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract interface SchemaBuilder
{

    public abstract void buildSchema(Schema aSchema, SchemaCompiler aCompiler);
}
