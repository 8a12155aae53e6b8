/*
 * Wraps a compiled simple search strategy for a node under a given template key. Label,
 * description, key, operators, sortability and properties are forwarded to the wrapped strategy.
 * XPath operators come from the node's simple type through a visitor; the static helper is shared
 * with the unoptimized strategy, which passes false instead of true.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.base.text.UserMessage;
import com.daldador.org.apache.lucene.analysis.Analyzer;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.strategy.SearchStrategyProperties;
import com.valbenia.search.strategy.SimpleSearchStrategy;
import com.valbenia.search.template.SearchTemplateKey;

@EBXInternalAPI @SuppressWarnings({"synthetic-access"}) 
public final class SchemaNodeSearchStrategy_Optimized implements SchemaNodeSearchStrategy {

    private final SimpleSearchStrategy<?> searchStrategy; //it can not be null and can not be the void strategy - this class is for optimized strategies only

    private final SearchTemplateKey searchTemplateKey;

    private final TNode node;

    // The node's type must be a SimpleType, otherwise the cast throws ClassCastException; a fresh
    // visitor collects the operators on every call.
    public static Iterable<XPoAtomic> getSupportedXPathOperators(TNode node, boolean isOptimizedOnLuceneIndex) {

        SimpleType simpleType = (SimpleType) node.getType();
        SimpleTypeVisitorCollectingOperators visitor = new SimpleTypeVisitorCollectingOperators(isOptimizedOnLuceneIndex);
        simpleType.accept(visitor);
        return visitor.getOperators();

    }

    // Package-private: built by the simple strategy set with the node's default template key.
    SchemaNodeSearchStrategy_Optimized(SimpleSearchStrategy<?> aSearchStrategy, TNode aNode, SearchTemplateKey aSearchTemplateKey) {
        this.searchStrategy = aSearchStrategy;
        this.searchTemplateKey = aSearchTemplateKey;
        this.node = aNode;
    }

    @Override
    public UserMessage getLabel() {
        return this.searchStrategy.getUserLabel();
    }

    @Override
    public boolean isSortable() {
        return this.searchStrategy.getProperties().isSortable();
    }

    @Override
    public UserMessage getDescription() {
        return this.searchStrategy.getUserDescription();
    }

    @Override
    public SearchStrategyKey getKey() {
        return this.searchStrategy.getKey();
    }

    @Override
    public Iterable<Operator> getSupportedOperators() {
        return this.searchStrategy.getSupportedOperators();
    }

    @Override
    public Iterable<XPoAtomic> getSupportedXPathOperators() {

        // Passes true because this strategy is backed by the Lucene index.
        return getSupportedXPathOperators(this.node, true);

    }

    @Override
    public SearchTemplateKey getSearchTemplateKey() {
        return this.searchTemplateKey;
    }

    // Asks the wrapped strategy for its analyzers keyed by field, then picks the entry for that
    // same field.
    public Analyzer getAnalyzer(String field) {
        return this.searchStrategy.getAnalyzerByField(field).get(field);
    }

    public boolean isCollated() {
        return this.searchStrategy.getProperties().isCollated();
    }

    public SearchStrategyProperties getProperties() {
        return this.searchStrategy.getProperties();
    }

}
