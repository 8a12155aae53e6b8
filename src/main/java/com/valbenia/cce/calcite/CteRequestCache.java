/*
 * Caches translated requests so a repeated request can reuse its compiled query instead of
 * translating again. Entries are keyed by the request, plan, projector and row type, and hold the
 * query with a template from which count queries are derived lazily. Storage is a Guava cache
 * bounded by entry count and expiring after a period without access; reset replaces it, dropping
 * all entries and statistics. Lookups can also be reported to a test probe.
 */
package com.valbenia.cce.calcite;

import com.daldador.boot.Dev;
import com.daldador.boot.VM;
import com.daldador.com.google.common.cache.Cache;
import com.daldador.com.google.common.cache.CacheBuilder;
import com.daldador.com.google.common.cache.CacheStats;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.util.Pair;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class CteRequestCache {
    /**
     * Not final because reset swaps in a new cache instance.
     */
    private Cache<CacheKey, CacheValue> cache;

    static final class CacheValueBuilder {
        CteQuery<?> query;
        RelNode relNodeTemplateForCount;
        XPathToRexNodeTranslator.QueryParamTranslator paramTranslator;
        /**
         * Stays false until the caller marks the collected parts as cacheable; build throws
         * otherwise.
         */
        boolean cacheable = false;

        CteRequestCache.CacheValue build() {
            if (!this.cacheable) {
                throw new IllegalStateException("CacheValue cannot be created because builder is not cacheable");
            }
            return new CacheValue(this.query, this.relNodeTemplateForCount, this.paramTranslator);
        }
    }

    static final class CacheValue {
        final CteQuery<?> query;
        final RelNode relNodeTemplateForCount;
        final XPathToRexNodeTranslator.QueryParamTranslator paramTranslator;
        /**
         * Built on first request from the count template and then reused; volatile so a query
         * built by one thread is visible to others.
         */
        private volatile CteQuery<Long> countQuery;
        private volatile Pair<CteQuery<Long>, Integer> countQueryWithMaxRows;

        CacheValue(final CteQuery<?> query, final RelNode relNodeTemplateForCount, final XPathToRexNodeTranslator.QueryParamTranslator queryParamTranslator) {
            this.query = query;
            this.relNodeTemplateForCount = relNodeTemplateForCount;
            this.paramTranslator = queryParamTranslator;
        }

        public CteQuery<Long> createCountQueryForRequest() {
            if (this.countQuery == null) {
                this.countQuery = this.query.createCountQueryForRequest(this.relNodeTemplateForCount);
            }
            return this.countQuery;
        }

        public Pair<CteQuery<Long>, Integer> createCountQueryWithDynMaxRowsForRequest() {
            // Cached separately from the plain count query, from the same template.
            if (this.countQueryWithMaxRows == null) {
                this.countQueryWithMaxRows = this.query.createCountQueryWithDynMaxRowsForRequest(this.relNodeTemplateForCount);
            }
            return this.countQueryWithMaxRows;
        }
    }

    static final class CacheKey {
        final ImmutableRequest req;
        final CtePlan plan;
        final Consumer<CteRelBuilder> projector;
        final Class<?> rowType;
        final int hashCode;
        // DEBUG INFO ONLY
        String info;

        CacheKey(final ImmutableRequest req, final CtePlan plan, final Consumer<CteRelBuilder> projector, final Class<?> rowType, final String info) {
            this.req = req;
            this.plan = plan;
            this.projector = projector;
            this.rowType = rowType;
            this.info = info;
            // All hashed fields are final, so the hash is computed once here; info takes no part
            // in hashing or equality, so differing debug text never splits entries.
            this.hashCode = Objects.hash(this.req, this.plan, this.projector, this.rowType);
        }

        @Override
        public String toString() {
            return "entry for " + this.info;
        }

        @Override
        public int hashCode() {
            return this.hashCode;
        }

        @Override
        public boolean equals(final Object obj) {
            // Also returns false for null, since instanceof fails on null.
            if (!(obj instanceof CacheKey)) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            final CacheKey o = (CacheKey) obj;
            // The projector is compared with its own equals; for a lambda or any class that
            // doesn't override it, keys match only when they hold the same projector object.
            return Objects.equals(this.req, o.req) && Objects.equals(this.plan, o.plan)
                    && Objects.equals(this.projector, o.projector) && Objects.equals(this.rowType, o.rowType);
        }
    }

    public CteRequestCache(final boolean statsActivated, final long maxSize, final long durationInMinutes) {
        this.reset(statsActivated, maxSize, durationInMinutes);
    }

    void reset(final boolean statsActivated, final long maxSize, final long durationInMinutes) {
        if (maxSize < 0) {
            throw new IllegalArgumentException("The maximum size for the request cache cannot be negative.");
        }
        if (durationInMinutes < 0) {
            throw new IllegalArgumentException("The duration for the request cache cannot be negative.");
        }
        // A maximum size of 0 keeps no entries and a duration of 0 expires each entry at once, so
        // either value turns caching off in effect.
        final CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder().maximumSize(maxSize).expireAfterAccess(durationInMinutes, TimeUnit.MINUTES);
        // Without recordStats, getStatistics reports zero counts.
        if (statsActivated) {
            builder.recordStats();
        }
        this.cache = builder.build();
    }

    public CacheStats getStatistics() {
        return this.cache.stats();
    }

    public void invalidateAll() {
        this.cache.invalidateAll();
    }

    public CacheValue getIfPresent(final CacheKey key) {
        final CacheValue result = this.cache.getIfPresent(key);
        final Dev dev = VM.dev;
        // Each lookup is reported only in internal dev mode with history collection on; a null
        // result stands for a miss.
        if (Dev.INTERNAL_DEV && CteRequestCacheProbeForTests.isCollectingHistory()) {
            CteRequestCacheProbeForTests.notify(key, result);
        }
        return result;
    }

    public void put(final CacheKey key, final CacheValue value) {
        this.cache.put(key, value);
    }
}
