/*
 * Caches query results in a Guava Cache keyed by the plan text, the last modifying transaction of
 * each scanned table and the literal parameter values. get builds a key by walking the query and,
 * when enabled, its nested sub-queries breadth-first. PlanShuttle collects dynamic parameter
 * indices and table revisions from each plan. Any condition that prevents a reliable key yields
 * the UNCACHEABLE sentinel, and the executor then runs directly with no caching.
 */
package com.valbenia.cce.calcite;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.com.google.common.cache.Cache;
import com.daldador.com.google.common.cache.CacheBuilder;
import com.daldador.com.google.common.cache.CacheStats;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelVisitor;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.query.Query;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

/**
 * The query result cache is used to store query result in memory for future usage.
 * Entries are evicted when the cache size threshold is reached or when they have not been
 * accessed for the configured duration; a modification of a queried table changes the cache key.
 */
public final class CteQueryResultCache {

    /**
     * Replaced wholesale by reset, so entries from the previous configuration are discarded.
     */
    private Cache<CteQueryResultCacheKey, Collection<?>> cache;

    /**
     * Creates the query result cache.
     *
     * @param statsActivated true to activate statistics recording, false otherwise
     * @param maxSize the maximum size of entries
     * @param durationInMinutes the amount of time since last access after which entries are evicted
     */
    public CteQueryResultCache(final boolean statsActivated,
                               final long maxSize,
                               final long durationInMinutes) {
        reset(statsActivated, maxSize, durationInMinutes);
    }

    /**
     * Resets cache and configuration. All entries will be lost.
     *
     * @param statsActivated true to activate statistics recording, false otherwise
     * @param maxSize the maximum size of entries
     * @param durationInMinutes the amount of time since last access after which entries are evicted
     */
    void reset(final boolean statsActivated,
               final long maxSize,
               final long durationInMinutes) {
        // Zero values are accepted: with maxSize 0 Guava keeps no entries, and with a duration of
        // 0 entries expire right after they are written.
        if (maxSize < 0) {
            throw new IllegalArgumentException("The maximum size for the query result cache cannot be negative.");
        }
        if (durationInMinutes < 0) {
            throw new IllegalArgumentException("The duration for the query cache result cannot be negative.");
        }
        final CacheBuilder<Object, Object> builder = CacheBuilder.
                newBuilder().
                maximumSize(maxSize).
                expireAfterAccess(durationInMinutes, TimeUnit.MINUTES);
        // Statistics are recorded only when requested; otherwise getStatistics reports zero
        // counts.
        if (statsActivated) {
            builder.recordStats();
        }
        this.cache = builder.build();
    }

    /**
     * Returns the results of the query, from the cache when possible.
     *
     * <p>If the query cannot be cached or no value is present in the cache entry,
     * then the function will be computed.</p>
     *
     * @param query the query
     * @param cteDataContext the corresponding context
     * @param executor the function that retrieves the results from operator
     * @return the result of the query
     */
    public Collection<?> get(final CteQuery<?> query,
                             final CteDataContext cteDataContext,
                             final BiFunction<CteDataContext, CteQuery<?>, Collection<?>> executor) {
        // A configured maximum of zero entries skips key building and caching entirely.
        if (VM.getSettingsForCache().getQueryResultCacheMaxEntries() == 0) {
            return executor.apply(cteDataContext, query);
        }
        final CteQueryResultCacheKey cacheKey = getQueryResultCacheKey(query, cteDataContext);
        // The sentinel is compared by identity; such queries always run through the executor.
        if (cacheKey == CteQueryResultCacheKey.UNCACHEABLE) {
            return executor.apply(cteDataContext, query);
        }
        try {
            // Guava runs the loader only on a miss and stores its result; an executor failure
            // arrives wrapped in ExecutionException and is passed to
            // ExceptionUtils.rethrowException.
            return this.cache.get(cacheKey, () -> executor.apply(cteDataContext, query));
        } catch (final ExecutionException e) {
            throw ExceptionUtils.rethrowException(e);
        }
    }

    /**
     * Returns cache statistics. If {@code statsActivated} parameter is true, the statistics will be recorded.
     *
     * @see #CteQueryResultCache(boolean, long, long)
     */
    public CacheStats getStatistics() {
        return cache.stats();
    }

    /**
     * Discards all the data in the cache.
     */
    public void invalidateAll() {
        this.cache.invalidateAll();
    }

    private static CteQueryResultCacheKey getQueryResultCacheKey(final CteQuery<?> query,
                                                                 final CteDataContext cteDataContext) {
        return buildKey(query, cteDataContext);
    }

    /**
     * Value key whose equality covers plan text, transaction marks and parameter values; the hash
     * is computed once in the constructor because all three fields are final and buildKey passes
     * an unmodifiable map.
     */
    static final class CteQueryResultCacheKey {
        private final String queryPlan;
        private final String lastModifiedTransactions;
        private final Map<String, Object> parameterMap;
        private final int hashCode;
        /**
         * Sentinel with null fields, used only by identity and never stored in the cache.
         */
        private static final CteQueryResultCacheKey UNCACHEABLE = new CteQueryResultCacheKey();

        private CteQueryResultCacheKey() {
            queryPlan = null;
            lastModifiedTransactions = null;
            parameterMap = null;
            hashCode = 0;
        }

        CteQueryResultCacheKey(final String queryPlan,
                               final String lastModifiedTransactions,
                               final Map<String, Object> parameterMap) {
            this.queryPlan = Objects.requireNonNull(queryPlan);
            this.lastModifiedTransactions = Objects.requireNonNull(lastModifiedTransactions);
            this.parameterMap = Objects.requireNonNull(parameterMap);
            this.hashCode = Objects.hash(this.queryPlan, this.lastModifiedTransactions, this.parameterMap);
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            final CteQueryResultCacheKey that = (CteQueryResultCacheKey) o;

            return this.queryPlan.equals(that.queryPlan)
                    && this.lastModifiedTransactions.equals(that.lastModifiedTransactions)
                    && this.parameterMap.equals(that.parameterMap);
        }

        @Override
        public int hashCode() {
            return hashCode;
        }
    }

    private static CteQueryResultCacheKey buildKey(final CteQuery<?> q,
                                                   final CteDataContext context) {
        boolean cacheable = true;
        final boolean supportNestedSubQueries = VM.getSettingsForCache().getQueryResultCacheSupportNestedSubQueries();
        final StringBuilder queryCacheKey = new StringBuilder();
        final Map<String, Object> verifiedParameters = new HashMap<>();
        final StringBuilder lastModifiedTxBuilder = new StringBuilder("LastModifiedTransactions:");

        int i = 0;
        final Deque<CteQuery<?>> queries = new ArrayDeque<>();
        queries.add(q);
        while (!queries.isEmpty()) {
            // Prefixes number the queries in visit order, with Q#0 for the main query, so
            // parameter keys of different queries do not collide.
            final String prefix = "Q#" + i++;
            final CteQuery<?> query = queries.removeFirst();
            // A sorted set makes parameters be processed in increasing index order.
            final Set<Integer> sortedParamIndices = new TreeSet<>();
            // The transaction builder is shared across all queries, so it lists the transaction of
            // every scanned table in visit order.
            final PlanShuttle planShuttle = new PlanShuttle(context, lastModifiedTxBuilder, sortedParamIndices);
            planShuttle.go(query.getPreprocessedQuery());
            // A scanned CTE table that could not be resolved makes the whole query uncacheable.
            if (planShuttle.problemFound) {
                cacheable = false;
                break;
            }
            for (final Integer key : sortedParamIndices) {
                final String paramKey = "?" + key;
                // Parameter values are stored under "?" plus the index; e.g. index 2 is looked up
                // as "?2".
                final Object paramValue = query.getParamValues().get(paramKey);
                if (paramValue == null) {
                    VM.log.requestWarn("QueryResultCacheKeyBuilder: null param value for key '" + paramKey + "' in query: "
                            + query.getCacheKey());
                    cacheable = false;
                } else if (paramValue instanceof RelNode) {
                    // Sub-query values are not keyed by value: they are queued and keyed by their
                    // own plan and parameters, or they make the query uncacheable when nested
                    // sub-queries are not supported.
                    if (!supportNestedSubQueries) {
                        cacheable = false;
                    } else {
                        queries.addLast(context.createSubQuery((RelNode) paramValue));
                    }
                } else if (paramValue instanceof Query) {
                    // Only CteQuery sub-queries can be analysed; any other Query implementation is
                    // uncacheable.
                    if (!supportNestedSubQueries || !(paramValue instanceof CteQuery)) {
                        cacheable = false;
                    } else {
                        queries.addLast((CteQuery<?>) paramValue);
                    }
                } else {
                    // Example: a main query with ?0 = 5 and ?1 a RelNode sub-query whose ?0 = "x"
                    // gives parameters {Q#0?0=5, Q#1?0=x} and plan text "Q#0:" + main key + "Q#1:"
                    // + sub key.
                    verifiedParameters.put(prefix + paramKey, paramValue);
                }
                if (!cacheable) {
                    break;
                }
            }
            if (!cacheable) {
                break;
            }
            queryCacheKey.append(prefix).append(":").append(query.getCacheKey());
        }
        // The parameter map is wrapped as unmodifiable so the precomputed hash stays valid.
        return cacheable ? new CteQueryResultCacheKey(queryCacheKey.toString(),
                lastModifiedTxBuilder.toString(),
                Collections.unmodifiableMap(verifiedParameters)) :
                CteQueryResultCacheKey.UNCACHEABLE;
    }

    /**
     * Visits a plan tree, collecting dynamic parameter indices from every node's expressions and
     * appending the last-modify transaction of each scanned CTE table followed by a comma, e.g.
     * "LastModifiedTransactions:12,null,".
     */
    private static final class PlanShuttle extends RelVisitor {

        private final CteDataContext context;
        private final StringBuilder sb;
        private final Set<Integer> paramSet;
        private boolean problemFound = false;
        private final RexShuttle paramCollector;

        private PlanShuttle(final CteDataContext context,
                            final StringBuilder sb,
                            final Set<Integer> paramSet) {

            this.context = context;
            this.sb = sb;
            this.paramSet = paramSet;
            this.paramCollector = new RexShuttle() {
                @Override
                public RexNode visitDynamicParam(final RexDynamicParam dynamicParam) {
                    paramSet.add(dynamicParam.getIndex());
                    return super.visitDynamicParam(dynamicParam);
                }
            };
        }

        @Override
        public void visit(final RelNode node, final int ordinal, final RelNode parent) {
            // After a problem is found, remaining nodes are skipped, including their children.
            if (this.problemFound) {
                return;
            }
            // Collects parameter indices from this node's own expressions; children are reached
            // through super.visit below.
            node.accept(paramCollector);
            if (node instanceof TableScan) {
                final TableScan scan = (TableScan) node;
                final RelOptTable oTable = scan.getTable();
                final CteTable eTable = oTable.unwrap(CteTable.class);
                // Scans of tables that do not unwrap to CteTable add nothing to the key.
                if (eTable != null) {
                    final TblTableInTransaction table = eTable.getTableImpl(scan.getTable().getQualifiedName(), this.context, false);
                    if (table == null) {
                        this.problemFound = true;
                    } else {
                        final TblRevision revision = table.getRevision();
                        // A table with no revision is marked "null" rather than making the query
                        // uncacheable.
                        final String tx = revision == null ? "null" : String.valueOf(revision.getLastModifyTx());
                        sb.append(tx).append(",");
                    }
                }
            }
            super.visit(node, ordinal, parent);
        }

    }

}
