/*
 * Strategy set for nodes with no index. It lists no template keys and reports size 0, yet the
 * default template key still resolves to a default strategy, built lazily from the search mode.
 * Because getDefaultSearchMode is overridden, a node whose basic mode would be optimized gets
 * UNOPTIMIZED_NO_INDEX instead.
 */
package com.daldador.base.schema.definition;

import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.Collections;
import java.util.List;

final class SchemaNodeSearchStrategies_NoIndexing extends SchemaNodeSearchStrategies_InternalAbstractImpl {

    private SchemaNodeSearchStrategy defaultStrategy;

    SchemaNodeSearchStrategies_NoIndexing(TNode aNode) {
        super(aNode);
    }

    /**
     * Replaces the optimized mode the parent would otherwise keep, since without an index nothing
     * can be optimized.
     */
    @Override
    protected SchemaNodeSearchMode getDefaultSearchMode() {
        return SchemaNodeSearchMode.UNOPTIMIZED_NO_INDEX;
    }

    @Override
    public SchemaNodeSearchStrategy getDefaultSearchStrategy() {
        
        // Built on the first call and cached: an unsearchable mode gives the shared unsearchable
        // singleton, an unoptimized mode gives a per-node unoptimized strategy, and any other mode
        // throws IllegalStateException.
        if (this.defaultStrategy == null) {
            
            if (getSearchMode().isUnsearchable()) {
                this.defaultStrategy = SchemaNodeSearchStrategy_Unsearchable.SINGLETON;
            } else if (getSearchMode().isUnoptimized()) {
                this.defaultStrategy = new SchemaNodeSearchStrategy_Unoptimized(getNode());
            } else {
                throw new IllegalStateException();
            }
            
        }
        
        return this.defaultStrategy;
        
    }

    @Override
    public SchemaNodeSearchStrategy getSearchStrategy(SearchTemplateKey aSearchTemplateKey) {
        
        // Only the default template key is accepted, even though getSearchTemplateKeys lists none;
        // any other key throws.
        if (aSearchTemplateKey.equals(SearchTemplate.defaultKey())) {
            return getDefaultSearchStrategy();
        }

        throw new IllegalArgumentException("The search template [" + aSearchTemplateKey.format() + "] is not defined for current node."); //$NON-NLS-1$ //$NON-NLS-2$
    
    }

    @Override
    public List<SearchTemplateKey> getSearchTemplateKeys() {
        return Collections.emptyList();
    }

    @Override
    public int size() {
        return 0;
    }

}
