/*
 * Keeps a static, test-only log of request-cache lookups: while activated, the cache appends each
 * key with its result, and a null result marks a miss. Hits and misses are counted by filtering
 * that log on the table of each key's request. Activation must come before notify or the counts,
 * since they use the list directly.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.util.Pair;
import com.valbenia.cce.cache.table.TblTable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

final class CteRequestCacheProbeForTests {
    private static List<Pair<CteRequestCache.CacheKey, CteRequestCache.CacheValue>> HISTORY;
    // ----------------------------------------------------------------
    // Hits/miss tracking
    // ----------------------------------------------------------------

    static void activateHistory(final boolean enabled) {
        // Enabling always starts an empty list, which also clears earlier records; disabling drops
        // them.
        HISTORY = enabled ? new ArrayList<>() : null;
    }

    static boolean isCollectingHistory() {
        return HISTORY != null;
    }

    static void notify(final CteRequestCache.CacheKey key, final CteRequestCache.CacheValue result) {
        HISTORY.add(Pair.of(key, result));
    }

    private static long count(final Stream<Pair<CteRequestCache.CacheKey, CteRequestCache.CacheValue>> filter, final Predicate<TblTable> include) {
        return filter.map(p -> p.left.req.getTable()).filter(include).count();
    }

    static long countHits(final Predicate<TblTable> include) {
        return count(HISTORY.stream().filter(p -> p.right != null), include);
    }

    static long countMisses(final Predicate<TblTable> include) {
        return count(HISTORY.stream().filter(p -> p.right == null), include);
    }

    private CteRequestCacheProbeForTests() {}
}
