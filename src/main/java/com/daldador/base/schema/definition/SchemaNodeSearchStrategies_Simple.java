/*
 * Strategy set for a node backed by one simple search strategy, exposed only under the default
 * template key. The constructor wraps the strategy once: a VOID strategy maps to the shared
 * unsearchable singleton, any other to an optimized wrapper. The parent computes the search mode
 * from this default and forces UNSEARCHABLE_DISABLED for VOID.
 */
package com.daldador.base.schema.definition;

import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SimpleSearchStrategy;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

import java.util.Collections;
import java.util.List;

final class SchemaNodeSearchStrategies_Simple extends SchemaNodeSearchStrategies_InternalAbstractImpl {

    /**
     * One shared immutable list is returned to every caller.
     */
    private final static List<SearchTemplateKey> DEFAULT_KEY = Collections.singletonList(SearchTemplate.defaultKey());

    private final SchemaNodeSearchStrategy schemaNodeSearchStrategy;

    SchemaNodeSearchStrategies_Simple(SimpleSearchStrategy<?> aSearchStrategy,TNode aNode) {
        
        super(aNode);
        
        // VOID is checked here so the parent's setup sees the VOID key through
        // getDefaultSearchStrategy.
        if (aSearchStrategy.getKey().equals(SearchStrategyKey.VOID)) {
            
            this.schemaNodeSearchStrategy = SchemaNodeSearchStrategy_Unsearchable.SINGLETON;
            
        } else {
            
            this.schemaNodeSearchStrategy = new SchemaNodeSearchStrategy_Optimized(aSearchStrategy,aNode,SearchTemplate.defaultKey());
            
        }
        
    }

    @Override
    public SchemaNodeSearchStrategy getDefaultSearchStrategy() {
        return this.schemaNodeSearchStrategy;
    }

    @Override
    public SchemaNodeSearchStrategy getSearchStrategy(SearchTemplateKey aSearchTemplateKey) {

        // Any key other than the default template key throws IllegalArgumentException with that
        // key in the message.
        if (aSearchTemplateKey.equals(SearchTemplate.defaultKey())) {
            return this.schemaNodeSearchStrategy;
        }

        throw new IllegalArgumentException("The search template [" + aSearchTemplateKey.format() + "] is not defined for current node."); //$NON-NLS-1$ //$NON-NLS-2$
    
    }

    @Override
    public List<SearchTemplateKey> getSearchTemplateKeys() {
        return DEFAULT_KEY;
    }

    @Override
    public int size() {
        // Matches the single entry in DEFAULT_KEY.
        return 1;
    }

}
