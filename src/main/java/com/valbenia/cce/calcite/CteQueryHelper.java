/*
 * Gathers helpers used by the query classes: a map from primitive classes to their wrappers,
 * allocation of internal dynamic parameter ids counting down from Integer.MAX_VALUE, collection of
 * scanned table names from a preprocessed plan, and a guard on the transaction context. Ids are
 * keys in two kinds of map: as Integer in parameter maps and as "?" followed by the id in runtime
 * value maps. putInternalParameter writes both forms so that the two maps stay in step.
 */
package com.valbenia.cce.calcite;

import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.util.Pair;
import com.valbenia.cce.cache.transactions.TxTransactionContext;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Link to private members required by public facing classes.
 *
 */
public final class CteQueryHelper {

    private CteQueryHelper() {}

    /**
     * Maps each of the eight primitive types to its wrapper class.
     */
    static final Map<Class<?>, Class<?>> PRIMITIVE_CLASS_MAP =
            ImmutableMap.<Class<?>, Class<?>>builder()
                    .put(byte.class, Byte.class)
                    .put(short.class, Short.class)
                    .put(int.class, Integer.class)
                    .put(long.class, Long.class)
                    .put(float.class, Float.class)
                    .put(double.class, Double.class)
                    .put(char.class, Character.class)
                    .put(boolean.class, Boolean.class)
                    .build();

    /*
     * The following are a set of convenience functions to deal with params unique ids.
     */

    static int getNextInternalParameterId(Map<Integer, RexDynamicParam> params) {
        // Searches downward from the top id; for example, with MAX_VALUE and MAX_VALUE - 1 taken
        // it returns MAX_VALUE - 2.
        return getNextInternalParameterId(params, Integer.MAX_VALUE);
    }

    private static int getNextInternalParameterId(
            Map<Integer, RexDynamicParam> params, int candidateId) {
        return getNextInternalParameterId(params, candidateId, id -> id);
    }

    static int getNextInternalParameterIdRuntime(Map<String, Object> params) {
        return getNextInternalParameterIdRuntime(params, Integer.MAX_VALUE);
    }

    static int getNextInternalParameterIdRuntime(Map<String, Object> params, int candidateId) {
        // Runtime value maps use string keys, so id 7 is looked up as "?7".
        return getNextInternalParameterId(params, candidateId, id -> "?" + id);
    }

    private static int getNextInternalParameterId(
            Map params, int candidateId, Function<Integer, Object> idToMapKeyFunction) {
        // The search stops at 0, and the method throws when every id from candidateId down to 0 is
        // taken.
        while (candidateId >= 0 && params.containsKey(idToMapKeyFunction.apply(candidateId))) {
            --candidateId;
        }
        if (candidateId < 0) {
            throw new IllegalStateException(
                    "getNextInternalParameterId could not find any available parameter id");
        }
        return candidateId;
    }

    static Pair<RexDynamicParam, Integer> putInternalParameter(
            Map<Integer, RexDynamicParam> params,
            Map<String, Object> paramValues,
            int paramId,
            Object paramValue,
            RelDataType paramType) {
        // paramId is registered as given, overwriting any entry with that id, and the next free id
        // is searched from just below it. For example, with paramId MAX_VALUE and MAX_VALUE - 1
        // already taken, the pair returned holds the new parameter and MAX_VALUE - 2.
        int nextId = getNextInternalParameterId(params, paramId - 1);
        RexDynamicParam rexDynamicParam = new RexDynamicParam(paramType, paramId);
        params.put(paramId, rexDynamicParam);
        paramValues.put("?" + paramId, paramValue);
        return new Pair<>(rexDynamicParam, nextId);
    }

    // ------------------------------------------------------
    // code for getting table names
    // ------------------------------------------------------

    private static final class TableNameCollector extends RelHomogeneousShuttle {

        private final Collection<String> tables = new HashSet<>();

        @Override
        public RelNode visit(TableScan scan) {
            // take just the last element of qualifiedName
            List<String> qualifiedName = scan.getTable().getQualifiedName();
            // Only the last name segment is kept, so tables with the same name in different
            // schemas count once in the set.
            tables.add(qualifiedName.get(qualifiedName.size() - 1));
            return super.visit(scan);
        }

        private Collection<String> getTableNames() {
            return tables;
        }
    }

    /**
     * Get set of names of tables associated to {@link TableScan}s inside the preprocessed
     * {@code query} plan.
     *
     * @return table names
     */
    public static Collection<String> getInvolvedTableNames(CteQuery<?> query) {
        final TableNameCollector tableNameCollector = new TableNameCollector();
        // The walk covers the preprocessed plan, not the plan the query was built from.
        query.getPreprocessedQuery().accept(tableNameCollector);
        return tableNameCollector.getTableNames();
    }

    public static TxTransactionContext requireTxCtx(TxTransactionContext transactionContext) {
        // The unavailable-context sentinel is matched by identity and passed to fail(); any other
        // context is returned unchanged.
        if (transactionContext == CteUnavailableTxContext.INSTANCE) {
            CteUnavailableTxContext.fail();
        }
        return transactionContext;
    }
}
