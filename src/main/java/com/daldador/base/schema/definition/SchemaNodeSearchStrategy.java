/*
 * Describes one search strategy as offered by a schema node: labels, sortability, key, template
 * key, and the search and XPath operators it supports.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.search.strategy.Operator;
import com.valbenia.search.strategy.SearchStrategyKey;
import com.valbenia.search.template.SearchTemplate;
import com.valbenia.search.template.SearchTemplateKey;

@EBXAddonAPI
public interface SchemaNodeSearchStrategy {

    UserMessage getLabel();

    boolean isSortable();

    UserMessage getDescription();

    /**
     * Implementations serve the default template unless they override this, as the optimized
     * strategy does.
     */
    default SearchTemplateKey getSearchTemplateKey() {
        return SearchTemplate.defaultKey();
    }
    
    SearchStrategyKey getKey();

    Iterable<Operator> getSupportedOperators();

    /**
     * Linear scan using equals; an empty operator list gives false.
     */
    default boolean isOperatorSupported(Operator anOperator) {

        for (Operator supportedOperator : getSupportedOperators()) {

            if (supportedOperator.equals(anOperator)) {
                return true;
            }
        }
        return false;
    }

    Iterable<XPoAtomic> getSupportedXPathOperators();

}
