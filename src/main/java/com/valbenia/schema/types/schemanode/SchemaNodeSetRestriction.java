package com.valbenia.schema.types.schemanode;

/**
 * An interface which is used internally to specify some restrictions
 * on the schema nodes.
 */
public interface SchemaNodeSetRestriction 
{
}
