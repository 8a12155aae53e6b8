/*
 * Holds the configuration of five caches: query, query result, SQL parser, request and
 * compilation. Each setting is a property entry bound to a public key constant and built with a
 * starting value. updateProperties re-reads all fifteen entries from a PropertiesFacade. The
 * getters return whatever value the entries hold at call time, so they reflect the most recent
 * refresh.
 */
package com.valbenia.cce.calcite;

import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnEnum;
import com.daldador.base.misc.PropertyEntryOnInt;
import com.daldador.base.misc.PropertyEntryOnLong;
import com.daldador.boot.PropertiesFacade;

/**
 * Defines the cache properties (query, query result, SQL parser, request and compilation caches)
 * and refreshes them from the configuration properties.
 */
@SuppressWarnings({"unused", "javadoc"})
public final class CteCacheProperties {
  // The keys are public so that other code can name the same settings; each private entry pairs
  // one key with its starting value.
  public static final String EBX_CACHE_QUERY_STATISTICS_ACTIVATED =
      "ebx.cache.query.statisticsActivated";
  private final PropertyEntryOnBoolean queryCacheStatisticsActivated =
      new PropertyEntryOnBoolean(false, EBX_CACHE_QUERY_STATISTICS_ACTIVATED);
  public static final String EBX_CACHE_QUERY_MAXENTRIES = "ebx.cache.query.maxEntries";
  // The query cache starts with statistics off, at most 2000 entries and a one-minute entry
  // expiration.
  private final PropertyEntryOnLong queryCacheMaxEntries =
      new PropertyEntryOnLong(2000, EBX_CACHE_QUERY_MAXENTRIES);

  public static final String EBX_CACHE_QUERY_ENTRYEXPIRATION =
      "ebx.cache.query.entryExpirationInMinutes";
  private final PropertyEntryOnInt queryCacheEntryDurationInMinutes =
      new PropertyEntryOnInt(1, EBX_CACHE_QUERY_ENTRYEXPIRATION);

  public static final String EBX_CACHE_QUERY_RESULT_STATISTICS_ACTIVATED =
      "ebx.cache.queryResult.statisticsActivated";
  // The query result cache starts with statistics off, nested sub-queries supported, at most 100
  // entries and a ten-minute expiration.
  private final PropertyEntryOnBoolean queryResultCacheStatisticsActivated =
      new PropertyEntryOnBoolean(false, EBX_CACHE_QUERY_RESULT_STATISTICS_ACTIVATED);
  public static final String EBX_CACHE_QUERY_RESULT_SUPPORT_NESTED_SUBQUERIES =
      "ebx.cache.queryResult.supportNestedSubQueries";
  private final PropertyEntryOnBoolean queryResultCacheSupportNestedSubQueries =
      new PropertyEntryOnBoolean(true, EBX_CACHE_QUERY_RESULT_SUPPORT_NESTED_SUBQUERIES);
  public static final String EBX_CACHE_QUERY_RESULT_MAXENTRIES =
      "ebx.cache.queryResult.maxEntries";
  private final PropertyEntryOnLong queryResultCacheMaxEntries =
      new PropertyEntryOnLong(100, EBX_CACHE_QUERY_RESULT_MAXENTRIES);

  public static final String EBX_CACHE_QUERY_RESULT_ENTRYEXPIRATION =
      "ebx.cache.queryResult.entryExpirationInMinutes";
  private final PropertyEntryOnInt queryResultCacheEntryDurationInMinutes =
      new PropertyEntryOnInt(10, EBX_CACHE_QUERY_RESULT_ENTRYEXPIRATION);

  public static final String EBX_CACHE_SQL_STATISTICS_ACTIVATED =
      "ebx.cache.sql.statisticsActivated";
  // The SQL parser cache starts with statistics off, at most 2000 entries and a sixty-minute
  // expiration.
  private final PropertyEntryOnBoolean sqlParserCacheStatisticsActivated =
      new PropertyEntryOnBoolean(false, EBX_CACHE_SQL_STATISTICS_ACTIVATED);
  public static final String EBX_CACHE_SQL_MAXENTRIES = "ebx.cache.sql.maxEntries";
  private final PropertyEntryOnLong sqlParserCacheMaxEntries =
      new PropertyEntryOnLong(2000, EBX_CACHE_SQL_MAXENTRIES);

  public static final String EBX_CACHE_SQL_ENTRYEXPIRATION =
      "ebx.cache.sql.entryExpirationInMinutes";
  private final PropertyEntryOnInt sqlParserCacheEntryDurationInMinutes =
      new PropertyEntryOnInt(60, EBX_CACHE_SQL_ENTRYEXPIRATION);

  public static final String EBX_CACHE_REQUEST_STATISTICS_ACTIVATED =
      "ebx.cache.request.statisticsActivated";
  // The request cache starts with statistics off, at most 2000 entries and a ten-minute
  // expiration.
  private final PropertyEntryOnBoolean requestCacheStatisticsActivated =
      new PropertyEntryOnBoolean(false, EBX_CACHE_REQUEST_STATISTICS_ACTIVATED);
  public static final String EBX_CACHE_REQUEST_MAXENTRIES = "ebx.cache.request.maxEntries";
  private final PropertyEntryOnLong requestCacheMaxEntries =
      new PropertyEntryOnLong(2000, EBX_CACHE_REQUEST_MAXENTRIES);
  public static final String EBX_CACHE_REQUEST_ENTRYEXPIRATION =
      "ebx.cache.request.entryExpirationInMinutes";
  private final PropertyEntryOnInt requestCacheEntryDurationInMinutes =
      new PropertyEntryOnInt(10, EBX_CACHE_REQUEST_ENTRYEXPIRATION);

  // The two methods below do not tell WITH_CHECK from EXCEPTION, since both return true for each
  // of them. Any other difference between these two modes is decided by the code that reads the
  // mode.
  public enum RequestCacheMode {
    DISABLED, // Don't use Request Cache
    WITH_CHECK, // Use Request Cache and check RexNode
    EXCEPTION, // Use Request Cache and check RexNode
    ENABLED; // Use Request Cache and don't check RexNode
    /**
     * True for WITH_CHECK, EXCEPTION and ENABLED; false only for DISABLED.
     */
    boolean isCacheEnabled() {
      return this != DISABLED;
    }

    boolean needToCheckRexNode() {
      return this == WITH_CHECK || this == EXCEPTION;
    }
  }

  public static final String EBX_CACHE_REQUEST_MODE = "ebx.cache.request.mode";
  // The default is passed second here, unlike the numeric and boolean entries; with no
  // configuration the request cache is used and RexNodes are checked.
  private final PropertyEntryOnEnum<RequestCacheMode> requestCacheMode =
      PropertyEntryOnEnum.simple(EBX_CACHE_REQUEST_MODE, RequestCacheMode.WITH_CHECK);

  // Each mode except CALCITE falls back to CALCITE. CALCITE's fallback is null, so a chain of
  // fallbacks ends after at most one step. Later constants may pass CALCITE to their constructors
  // because enum constants are initialised in declaration order.
  public enum CompilationCacheMode {
    CALCITE(null),
    CALCITE_IMPROVED(CALCITE),
    OPTIMIZED(CALCITE),
    OPTIMIZED_IMPROVED(CALCITE);

    // Mode to fall back to; null for CALCITE
    private final CompilationCacheMode fallback;

    CompilationCacheMode(final CompilationCacheMode fallback) {
      this.fallback = fallback;
    }

    CompilationCacheMode getFallbackMode() {
      return fallback;
    }
  }

  public static final String EBX_CACHE_COMPILATION_MODE = "ebx.cache.compilation.mode";
  // With no configuration the compilation cache uses OPTIMIZED_IMPROVED, whose fallback is
  // CALCITE.
  private final PropertyEntryOnEnum<CompilationCacheMode> compilationCacheMode =
      PropertyEntryOnEnum.simple(EBX_CACHE_COMPILATION_MODE, CompilationCacheMode.OPTIMIZED_IMPROVED);

  /**
   * Refresh the cache properties.
   *
   * @param isInitialization <code>true</code> if the refresh is performed during the startup
   * @param properties Node that contains the properties to read from
   */
  @SuppressWarnings("unused")
  public void updateProperties(boolean isInitialization, PropertiesFacade properties) {
    // Every entry declared above is refreshed here; a new entry that is not added to this method
    // keeps its starting value for good.
    queryCacheStatisticsActivated.updateValue(properties);
    queryCacheMaxEntries.updateValue(properties);
    queryCacheEntryDurationInMinutes.updateValue(properties);

    queryResultCacheStatisticsActivated.updateValue(properties);
    queryResultCacheSupportNestedSubQueries.updateValue(properties);
    queryResultCacheMaxEntries.updateValue(properties);
    queryResultCacheEntryDurationInMinutes.updateValue(properties);

    sqlParserCacheStatisticsActivated.updateValue(properties);
    sqlParserCacheEntryDurationInMinutes.updateValue(properties);
    sqlParserCacheMaxEntries.updateValue(properties);

    requestCacheMode.updateValue(properties);
    requestCacheStatisticsActivated.updateValue(properties);
    requestCacheMaxEntries.updateValue(properties);
    requestCacheEntryDurationInMinutes.updateValue(properties);

    compilationCacheMode.updateValue(properties);
  }

  // Each getter reads its entry on every call and caches nothing, so callers see the values of the
  // latest updateProperties.
  public boolean isQueryCacheStatisticsActivated() {
    return this.queryCacheStatisticsActivated.getBooleanValue();
  }

  public long getQueryCacheMaxEntries() {
    return this.queryCacheMaxEntries.getLongValue();
  }

  public int getQueryCacheEntryDurationInMinutes() {
    return this.queryCacheEntryDurationInMinutes.getIntValue();
  }

  public boolean isQueryResultCacheStatisticsActivated() {
    return this.queryResultCacheStatisticsActivated.getBooleanValue();
  }

  public boolean getQueryResultCacheSupportNestedSubQueries() {
    return this.queryResultCacheSupportNestedSubQueries.getBooleanValue();
  }

  public long getQueryResultCacheMaxEntries() {
    return this.queryResultCacheMaxEntries.getLongValue();
  }

  public int getQueryResultCacheEntryDurationInMinutes() {
    return this.queryResultCacheEntryDurationInMinutes.getIntValue();
  }

  public boolean isSqlParserCacheStatisticsActivated() {
    return this.sqlParserCacheStatisticsActivated.getBooleanValue();
  }

  public long getSqlParserCacheMaxEntries() {
    return this.sqlParserCacheMaxEntries.getLongValue();
  }

  public int getSqlParserCacheEntryDurationInMinutes() {
    return this.sqlParserCacheEntryDurationInMinutes.getIntValue();
  }

  // Callers can ask the returned mode whether the cache is on and whether RexNodes must be
  // checked.
  public RequestCacheMode getRequestCacheMode() {
    return this.requestCacheMode.getEnumValue();
  }

  public boolean isRequestCacheStatisticsActivated() {
    return this.requestCacheStatisticsActivated.getBooleanValue();
  }

  public long getRequestCacheMaxEntries() {
    return this.requestCacheMaxEntries.getLongValue();
  }

  public int getRequestCacheEntryDurationInMinutes() {
    return this.requestCacheEntryDurationInMinutes.getIntValue();
  }

  // The returned mode's getFallbackMode gives the mode to try next, or null for CALCITE.
  public CompilationCacheMode getCompilationCacheMode() {
    return this.compilationCacheMode.getEnumValue();
  }
}
