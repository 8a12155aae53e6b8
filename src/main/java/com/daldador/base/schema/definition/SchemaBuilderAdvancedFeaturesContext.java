/*
 * Handed to schema builders for optional extras: naming a table node's entity, setting a default
 * search strategy at a schema path, and reaching the schema's node.
 */
package com.daldador.base.schema.definition;

import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.strategy.SearchStrategySpec;

public abstract interface SchemaBuilderAdvancedFeaturesContext
{

    public abstract void setEntityName(SchemaNode aTableNode, String anEntityName);

    public abstract void setDefaultStrategy(Path aNodePathInSchema, SearchStrategySpec<?> aSearchStrategy);

    public abstract SchemaNode getSchemaNode();
}
