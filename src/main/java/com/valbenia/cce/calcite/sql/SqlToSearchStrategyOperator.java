/*
 * Translates a Calcite operator into the search-strategy operator that stands for the same
 * predicate. The enum holds a single instance with a fixed map: standard comparison, null and IN
 * operators plus this package's string and search predicates. Three SQL operators (IN,
 * IN_SUBQUERY, IN_CORRLIST) collapse to Operator.IN, and each case-insensitive variant has its own
 * target.
 */
package com.valbenia.cce.calcite.sql;

import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.calcite.sql.SqlOperator;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.search.strategy.Operator;

import java.util.Map;

public enum SqlToSearchStrategyOperator {

    INSTANCE;

    /**
     * Built once when the enum is initialised. Listing a key twice makes the Guava builder fail on
     * build(), and the map cannot be changed afterwards.
     */
    private final Map<SqlOperator, Operator> mapping = ImmutableMap.<SqlOperator, Operator> builder()
        .put(SqlStdOperatorTable.EQUALS, Operator.EQ)
        .put(SqlStdOperatorTable.NOT_EQUALS, Operator.NEQ)
        .put(SqlStdOperatorTable.GREATER_THAN, Operator.GT)
        .put(SqlStdOperatorTable.GREATER_THAN_OR_EQUAL, Operator.GTE)
        .put(SqlStdOperatorTable.LESS_THAN, Operator.LT)
        .put(SqlStdOperatorTable.LESS_THAN_OR_EQUAL, Operator.LTE)
        .put(SqlStdOperatorTable.IS_NULL, Operator.IS_NULL)
        .put(SqlStdOperatorTable.IS_NOT_NULL, Operator.IS_NOT_NULL)
        .put(SqlStdOperatorTable.IN, Operator.IN)
        .put(CteOperatorTable.IN_SUBQUERY, Operator.IN)
        .put(CteOperatorTable.IN_CORRLIST, Operator.IN)

        .put(CteOperatorTable.EQ_CI, Operator.EQ_CI)
        .put(CteOperatorTable.NE_CI, Operator.NEQ_CI)

        .put(CteOperatorTable.STARTS_WITH, Operator.STARTS_WITH)
        .put(CteOperatorTable.STARTS_WITH_CI, Operator.STARTS_WITH_CI)
        .put(CteOperatorTable.ENDS_WITH, Operator.ENDS_WITH)
        .put(CteOperatorTable.ENDS_WITH_CI, Operator.ENDS_WITH_CI)
        .put(CteOperatorTable.CONTAINS, Operator.CONTAINS)
        .put(CteOperatorTable.CONTAINS_CI, Operator.CONTAINS_CI)

        .put(CteOperatorTable.SEARCH, Operator.SEARCH)

        .put(CteOperatorTable.MATCHES, Operator.MATCHES)
        .put(CteOperatorTable.MATCHES_CI, Operator.MATCHES_CI)
        .put(CteOperatorTable.CONTAINS_WHOLE_WORD, Operator.CONTAINS_WHOLE_WORD)
        .put(CteOperatorTable.CONTAINS_WHOLE_WORD_CI, Operator.CONTAINS_WHOLE_WORD_CI)
        .build();

    /**
     * Returns null for any operator not in the map, such as LIKE or TOTAL_DIGITS. A caller must
     * handle null before treating the predicate as a search operator.
     */
    public Operator lookup(
        SqlOperator aSqlOperator) {
        return this.mapping.get(aSqlOperator);
    }
}
