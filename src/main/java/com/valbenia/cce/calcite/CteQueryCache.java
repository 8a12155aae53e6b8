package com.valbenia.cce.calcite;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.VM;
import com.daldador.com.google.common.cache.Cache;
import com.daldador.com.google.common.cache.CacheBuilder;
import com.daldador.com.google.common.cache.CacheStats;
import com.daldador.com.google.common.util.concurrent.UncheckedExecutionException;
import com.valbenia.cce.calcite.log.CteQueryLogProducer;
import com.valbenia.i18n.CoreMessages;

import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * This cache holds the optimized relational plan for CteQuery objects, keyed by the query cache
 * key, so that the same query is not optimized again and again.
 *
 * <p>The cache can be rebuilt by calling {@code reset(...)}, which drops all the queries and sets:
 *
 * <ul>
 *   <li>the activation status for the statistics,
 *   <li>the maximum cache size,
 *   <li>the duration after the last access before a query is evicted.
 * </ul>
 *
 * The cache is also invalidated when the profiling setting changes.
 */
public final class CteQueryCache {

  /**
   * Not final: reset replaces it with a new cache.
   */
  private Cache<String, QueryOptimizer.OptimizedQuery> cache;
  private boolean previousProfiling = false;
  private boolean statsActivated;
  private long maxSize;
  private long durationInMinutes;

  /**
   * Builds a caches using these settings.
   *
   * @param statsActivated if true record the statistics status (hit/miss) over the different keys
   * @param maxSize the maximum size of the cache, to accept new keys in the cache before the oldest
   *     entries are evicted
   * @param durationInMinutes the time to keep alive the key in the cache
   * @throws IllegalArgumentException if maxSize has a negative value
   * @throws IllegalArgumentException if durationInMinutes has a negative value
   */
  public CteQueryCache(boolean statsActivated, long maxSize, long durationInMinutes) {
    this.reset(statsActivated, maxSize, durationInMinutes);
  }

  /**
   * Returns the optimized query for the cache key of the query, using the {@link QueryOptimizer}.
   * If nothing is found, it creates and caches the result for next usage.
   *
   * @param query the query to handle
   * @param runtimeSchema the schema to use
   * @param optimizerPlugin a plugin for the optimization step
   * @param logProducer the log producer for the optimization step
   * @return the optimized query
   */
  public QueryOptimizer.OptimizedQuery get(
      CteQuery<?> query,
      CteDatasetSchema runtimeSchema,
      QueryOptimizerPlugin optimizerPlugin,
      CteQueryLogProducer logProducer) {
    // Cached plans depend on the profiling setting, so the whole cache is dropped whenever the
    // setting flips.
    boolean profiling = VM.properties.getRequestProperties().isProfilingEnabled();
    if (profiling != previousProfiling) {
      cache.invalidateAll();
      previousProfiling = profiling;
    }
    String key = query.getCacheKey();

    try {
      // Optimization runs only on a miss. Concurrent requests for the same key wait for a single
      // load.
      return cache.get(
          key,
          () ->
              QueryOptimizer.optimize(
                  query.getPreprocessedQuery(),
                  runtimeSchema,
                  key,
                  optimizerPlugin,
                  logProducer));
    } catch (UncheckedExecutionException | ExecutionException e) {
      // The cache wraps loader failures, so the original cause is unwrapped before rethrowing.
      throw rethrow(key, e.getCause());
    }
  }

  private EbxRuntimeException rethrow(String key, Throwable t) {
    // Failures whose message already contains the optimized plan are rethrown as is. All others,
    // including those with a null message, are wrapped with the key.
    if (t.getMessage() == null
        || t.getMessage().contains("Logical plan after optimizations") == false) {
      t = new EbxRuntimeException("Problem while optimizing query:\n" + key, t);
    }
    // This always throws. The return type lets callers write "throw rethrow(...)" so the branch
    // ends.
    throw ExceptionUtils.rethrowException(t);
  }

  /**
   * Returns the statistics of the cache.
   *
   * @return statistics for the cache.
   */
  public CacheStats getStatistics() {
    return cache.stats();
  }

  /** Calls {@code invalidateAll} on the cache. */
  public void invalidateAll() {
    cache.invalidateAll();
  }

  public void toConfigurationsPrinter(ConfigurationsPrinter printer) {
    CacheStats stats = getStatistics();
    printer.addItem(
        CoreMessages.get_RepositoryInfo_Cache_Query_StatisticsStatus(),
        (statsActivated)
            ? CoreMessages.get_RepositoryInfo_Cache_Query_StatisticsStatus_Activated()
                .formatMessage(Locale.getDefault())
            : CoreMessages.get_RepositoryInfo_Cache_Query_StatisticsStatus_Deactivated()
                .formatMessage(Locale.getDefault()));
    // Without recorded statistics the hit rate would not reflect actual use, so it is not printed.
    if (!statsActivated) {
      return;
    }
    // Converts the ratio to a percent with two decimals, e.g. 0.87654 gives 8765 and then 87.65.
    printer.addItem(
        CoreMessages.get_RepositoryInfo_Cache_Query_HitRate(),
        Double.valueOf(Math.round(stats.hitRate() * 10000) / (double) 100));
  }

  /**
   * Replaces the cache with a new, empty one using these settings.
   *
   * @param statsActivated if true record statistics (hit/miss) over the different keys
   * @param maxSize the maximum size of the cache, before the oldest entries are evicted
   * @param durationInMinutes the time to keep alive the key in the cache
   * @throws IllegalArgumentException if maxSize has a negative value
   * @throws IllegalArgumentException if durationInMinutes has a negative value
   */
  void reset(boolean statsActivated, long maxSize, long durationInMinutes) {
    // Checks run before anything is assigned, so a rejected call keeps the previous cache and
    // settings.
    if (maxSize < 0) {
      throw new IllegalArgumentException(
          "The maximum size for the query cache cannot be negative.");
    }
    if (durationInMinutes < 0) {
      throw new IllegalArgumentException("The duration for the query cache cannot be negative.");
    }

    // A size or duration of zero evicts entries right after they are loaded.
    CacheBuilder<Object, Object> builder =
        CacheBuilder.newBuilder()
            .maximumSize(maxSize)
            .expireAfterAccess(durationInMinutes, TimeUnit.MINUTES);
    if (statsActivated) {
      builder.recordStats();
    }
    this.statsActivated = statsActivated;
    this.maxSize = maxSize;
    this.durationInMinutes = durationInMinutes;
    cache = builder.build();
  }

  /**
   * Invalidates a query from the cache.
   *
   * @param query the query to remove if it is in the cache.
   */
  void remove(CteQuery<?> query) {
    String key = query.getCacheKey();
    // Removes through the map view, so no load is triggered for a missing key.
    cache.asMap().remove(key);
  }

  /**
   * Returns true if the statistics in the cache are activated.
   *
   * @return true if the statistics in the cache are activated.
   */
  public boolean isStatsActivated() {
    return statsActivated;
  }

  /**
   * Gets the maximum size of the cache, above which the oldest entry is evicted.
   *
   * @return the maximum size of the cache
   */
  public long getMaxSize() {
    return maxSize;
  }

  /**
   * Gets the duration a query is kept in the cache and which is used to evict the entry.
   *
   * @return the duration in minutes before evicting the key
   */
  public long getDurationInMinutes() {
    return durationInMinutes;
  }
}
