/*
 * Strategy for searchable nodes that have no index. Its key and messages are fixed; sortability
 * follows the node's shape, and its operators are those an optimized default strategy would offer,
 * minus full-text search.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategy;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategySpec;

import java.util.ArrayList;
import java.util.List;

public final class SchemaNodeSearchStrategy_Unoptimized implements SchemaNodeSearchStrategy {

    /**
     * Every answer is derived from this node on demand; nothing is cached.
     */
    private final TNode node;

    public SchemaNodeSearchStrategy_Unoptimized(TNode aNode) {
        this.node = aNode;
    }

    @Override
    public UserMessage getLabel() {
        return CompilationMessages.get_SearchStrategies_Unoptimized_Label(Severity.INFO);
    }

    @Override
    public boolean isSortable() {
        // Sortable only when neither the node nor any ancestor repeats and the node is not an
        // association, e.g. a field inside a multi-occurrence group is not sortable.
        return !this.node.isAncestorOrSelfMultiOccurrenced() && ! this.node.isAssociationNode();
    }

    @Override
    public UserMessage getDescription() {
        return CompilationMessages.get_SearchStrategies_Unoptimized_Description(Severity.INFO);
    }

    @Override
    public SearchStrategyKey getKey() {
        return SearchStrategyKey.UNOPTIMIZED;
    }

    @Override
    public Iterable<Operator> getSupportedOperators() {

        // note: the actual implementation is a bit lazy but effective : we build an optimized strategy and we remove what does not apply to an unoptimized strategy

        SearchStrategySpec<?> defaultSpec = SearchStrategySpec.defaultSpecFrom(this.node);
        // The default spec is compiled again on every call, and a new list is returned each time.
        SearchStrategy<?> defaultStrategy = defaultSpec.compile(false);

        Iterable<Operator> optimizedOperators = defaultStrategy.getSupportedOperators();
        List<Operator> unOptimizedOperators = new ArrayList<Operator>();
        for (Operator op : optimizedOperators) {

            // SEARCH is dropped: if the default strategy offers SEARCH and two other operators,
            // the result holds just those two, in the same order.
            if (op == Operator.SEARCH) {
                continue;
            }

            unOptimizedOperators.add(op);

        }

        return unOptimizedOperators;
    }

    @Override
    public Iterable<XPoAtomic> getSupportedXPathOperators() {

        // Passes false so the visitor collects the operators for a node that is not indexed.
        return SchemaNodeSearchStrategy_Optimized.getSupportedXPathOperators(this.node, false);

    }

}
