/*
 * Binds the advanced-features context to one Schema and its SearchStrategyExtension.
 * setDefaultStrategy forwards to the extension, getSchemaNode returns the schema's root node, and
 * setEntityName checks its arguments before registering the name through
 * JpmBundleEntityRegistryBridge.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.StringUtils;
import com.valbenia.epm.entitymapping.JpmBundleEntityRegistryBridge;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.search.strategy.SearchStrategySpec;

final class SchemaBuilderAdvancedFeaturesContextImpl implements SchemaBuilderAdvancedFeaturesContext
{

    private final SearchStrategyExtension searchExtension;
    private final Schema schema;

    SchemaBuilderAdvancedFeaturesContextImpl(Schema aSchema, SearchStrategyExtension aSearchExtension)
    {
        this.schema = aSchema;
        this.searchExtension = aSearchExtension;
    }

    @Override
    public void setDefaultStrategy(Path aNodePathInSchema, SearchStrategySpec<?> aSearchStrategy)
    {
        this.searchExtension.setDefaultStrategy(aNodePathInSchema, aSearchStrategy);
    }

    @Override
    public void setEntityName(SchemaNode aTableNode, String anEntityName)
    {
        // The null test comes first so that isTableNode is never called on null. Any failed check
        // throws IllegalArgumentException before the registry is touched.
        if (aTableNode == null)
        {
            throw new IllegalArgumentException("A table node must be specified.");
        }
        if (!aTableNode.isTableNode())
        {
            throw new IllegalArgumentException("Specified node must be table.");
        }
        // Rejects any name StringUtils.isEmpty reports as empty.
        if (StringUtils.isEmpty(anEntityName))
        {
            throw new IllegalArgumentException("An entity name must be specified.");
        }
        JpmBundleEntityRegistryBridge.setEntityNameForTable(aTableNode, anEntityName);
    }

    @Override
    public SchemaNode getSchemaNode()
    {
        return this.schema.getRootNode();
    }
}
