/*
 * Base for strategy sets whose search mode is computed once during setup and then stored. The
 * basic mode for the node is kept unless it is optimized, in which case getDefaultSearchMode
 * decides, so a subclass that overrides it downgrades optimized nodes.
 */
package com.daldador.base.schema.definition;

import com.valbenia.search.strategy.SearchStrategyKey;

abstract class SchemaNodeSearchStrategies_InternalAbstractImpl extends SchemaNodeSearchStrategies_Internal {

    private SchemaNodeSearchMode searchMode;

    SchemaNodeSearchStrategies_InternalAbstractImpl(TNode aNode) {

        super(aNode);

    }

    @Override
    protected final void setup_core(SchemaCompiler aCompiler) {

        this.setupSearchMode(aCompiler);

    }

    /**
     * searchMode is assigned before getDefaultSearchStrategy is called, because a subclass may
     * build its default strategy from the search mode.
     */
    protected final void setupSearchMode(SchemaCompiler aCompiler) {
        
        this.searchMode = computeSearchMode_basic();
        
        // A VOID default strategy forces UNSEARCHABLE_DISABLED unless the mode is already
        // unsearchable.
        if (SearchStrategyKey.VOID == this.getDefaultSearchStrategy().getKey() && !this.searchMode.isUnsearchable()) {
            
            this.searchMode = SchemaNodeSearchMode.UNSEARCHABLE_DISABLED;

        }
                
    }

    private final SchemaNodeSearchMode computeSearchMode_basic() {
        
        TNode node = getNode();

        SchemaNodeSearchMode computedMode = SchemaNodeSearchMode.getBasicSearchMode(node);
        if (!computedMode.isOptimized()) {
            return computedMode;
        }
        
        return getDefaultSearchMode();
        
    }

    @Override
    protected final SchemaNodeSearchMode getSearchMode() {
        return this.searchMode;
    }

}
