/*
 * Fixed strategy for association nodes: ASSOCIATION key, SEARCH as its only operator, TEXT_SEARCH
 * as its only XPath operator, never sortable, with INFO-severity label and description. It holds
 * no per-node state.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategyKey;

import java.util.Collections;

public class SchemaNodeSearchStrategy_Association implements SchemaNodeSearchStrategy {

    /**
     * Shared immutable single-element lists, returned directly on each call.
     */
    private final static Iterable<Operator> SUPPORTED_OPERATORS = Collections.singletonList(Operator.SEARCH);
    private final static Iterable<XPoAtomic> SUPPORTED_XPATH_OPERATORS = Collections.singletonList(XPoAtomic.TEXT_SEARCH);

    /**
     * Package-private, so only code in this package creates instances.
     */
    SchemaNodeSearchStrategy_Association() {
        
        
        
    }

    @Override
    public UserMessage getLabel() {
        return CompilationMessages.get_SearchStrategies_Association_Label(Severity.INFO);
    }

    @Override
    public boolean isSortable() {
        return false;
    }

    @Override
    public UserMessage getDescription() {
        return CompilationMessages.get_SearchStrategies_Association_Description(Severity.INFO);
    }

    @Override
    public SearchStrategyKey getKey() {
        return SearchStrategyKey.ASSOCIATION;
    }
    
    @Override
    public Iterable<Operator> getSupportedOperators() {
        return SUPPORTED_OPERATORS;
    }

    @Override
    public Iterable<XPoAtomic> getSupportedXPathOperators() {
        return SUPPORTED_XPATH_OPERATORS;
    }

}
