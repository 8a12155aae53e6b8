/*
 * Registers Lucene query builders for a string strategy whose case-insensitive operators lowercase
 * the search value and query the field under its given name. The constructor wires every operator
 * through initializeOperators, pairing the inherited comparison builders with the local
 * case-insensitive ones. Plain search is routed to the same builder as contains_CI, and no
 * case-sensitive contains, startsWith or endsWith is registered.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.base.misc.Patterns;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BooleanQuery;
import com.daldador.org.apache.lucene.search.MatchAllDocsQuery;
import com.daldador.org.apache.lucene.search.PhraseQuery;
import com.daldador.org.apache.lucene.search.PrefixQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.RegexpQuery;
import com.valbenia.search.strategy.AbstractStringStrategy;
import com.valbenia.search.strategy.SimpleSearchStrategy;

/**
 * A pre-defined basic search strategy for storing values, with support
 * of case-insensitive comparison operators.
 * 
 * @param <T> The value type of the searchable field
 */
abstract class LxtAbstractCaseInsensitiveString<T> extends AbstractStringStrategy<T>
{
    LxtAbstractCaseInsensitiveString(SimpleSearchStrategy.Builder<?> aBuilder)
    {
        super(aBuilder);
        // Runs inside this constructor, so an override of initializeOperators in a subclass
        // executes before that subclass's own field initializers and constructor body.
        initializeOperators();
    }

    void initializeOperators() {
        getStrategyOperators()
                .eq(this::createEq)
                .gt(this::createGt)
                .gte(this::createGte)
                .isNotNull(this::createIsNotNull)
                .isNull(this::createIsNull)
                .lt(this::createLt)
                .lte(this::createLte)
                .inList(this::createInList)
                .search(this::createContains_CI)
                .contains_CI(this::createContains_CI)
                .endsWith_CI(this::createEndsWith_CI)
                .startsWith_CI(this::createStartsWith_CI)
                .equals_CI(this::createEq_CI)
                .matches_CI(this::createMatches_CI)
                .containsWholeWord_CI(this::createContainsWholeWord_CI)
                .notEquals_CI(this::createNeq_CI);
    }

    private Query createEq_CI(String aFieldName, T aValue)
    {
        // Exact term match on the value lowercased with String::toLowerCase, against the field
        // itself rather than a separate case-insensitive field name.
        return newTermQuery(aFieldName, aValue, String::toLowerCase);
    }

    final Query createNeq_CI(String aFieldName, T aValue)
    {
        // Not-equals is all documents minus those that equal the lowercased value or are null. For
        // the value "Abc", documents with term "abc" are excluded, and so are documents with a
        // null field.
        Query eq = newTermQuery(aFieldName, aValue, String::toLowerCase);
        Query isNull = createIsNull(aFieldName);    
        // Two SHOULD clauses with no MUST act as an OR of the equality and null queries.
        Query or = new BooleanQuery.Builder().add(eq, BooleanClause.Occur.SHOULD).add(isNull, BooleanClause.Occur.SHOULD).build();

        return new BooleanQuery.Builder()
                .add(new MatchAllDocsQuery(), BooleanClause.Occur.MUST)
                .add(or, BooleanClause.Occur.MUST_NOT)
                .build();
    }

    private Query createStartsWith_CI(String aFieldName, T aValue)
    {
        // The value is lowercased before it becomes the prefix, so only lowercase indexed terms
        // can match.
        Term term = new Term(aFieldName, toTermStringOrNull(aValue, "", String::toLowerCase));
        return new PrefixQuery(term);
    }

    private Query createContains_CI(String aFieldName, T aValue)
    {
        // Differs from createEndsWith_CI only in the last flag passed to newWildCardQuery.
        return newWildCardQuery(aFieldName, aValue, String::toLowerCase, true, true);
    }

    private Query createEndsWith_CI(String aFieldName, T aValue)
    {
        return newWildCardQuery(aFieldName, aValue, String::toLowerCase, true, false);
    }
        
    private Query createMatches_CI(String aFieldName, T aValue)
    {
        // The whole pattern is lowercased, character classes included, so "[A-Z]x" becomes
        // "[a-z]x" before it is matched against the terms.
        String regExComplEq = toTermStringOrNull(aValue, "", String::toLowerCase);
        return new RegexpQuery(new Term(aFieldName, regExComplEq));
    }
    
    private Query createContainsWholeWord_CI(String aFieldName, T aValue)
    {
        // Trimming before the split keeps leading whitespace from producing an empty first term.
        String words = toTermStringOrNull(aValue, "", String::toLowerCase).trim();
        PhraseQuery.Builder builder = new PhraseQuery.Builder();
        for(String word : Patterns.WHITESPACE.split(words)) {
            builder.add(new Term(aFieldName, word));
        }
        // Slop 1 allows one position of movement between consecutive terms. For example, "Red Car"
        // gives the terms "red" and "car", which also match when one other term lies between them.
        builder.setSlop(1);
        return builder.build();
    }
}
