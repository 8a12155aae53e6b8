package com.valbenia.cce.calcite;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.com.google.common.cache.Cache;
import com.daldador.com.google.common.cache.CacheBuilder;
import com.daldador.com.google.common.cache.CacheStats;
import com.daldador.com.google.common.util.concurrent.UncheckedExecutionException;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.prepare.Prepare;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.runtime.CalciteContextException;
import com.daldador.org.apache.calcite.sql.SqlExplain;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.sql.SqlNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.daldador.org.apache.calcite.sql.parser.SqlParseException;
import com.daldador.org.apache.calcite.sql.parser.SqlParser;
import com.daldador.org.apache.calcite.sql.util.SqlOperatorTables;
import com.daldador.org.apache.calcite.sql.validate.SqlValidator;
import com.daldador.org.apache.calcite.sql2rel.SqlToRelConverter;
import com.daldador.org.apache.calcite.sql2rel.StandardConvertletTable;
import com.valbenia.cce.calcite.sql.CteOperatorTable;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * This cache hold the logical plans prepared from each SQL query
 */
public class CteSqlParserCache
{
  /**
   * The class {@code SqlParseResult} hold the result of a sql statement.
   */
  public interface SqlParseResult
  {
    RelNode getLogicalPlan();
    
    /**
     * @return null if it is not an <i>EXPLAIN</i> plan
     */
    SqlExplain getExplain();
  }
  
  /**
   * Serves as both cache key and cached value. Equality uses only the inputs (sql, schema, flags),
   * not the computed plan, so the fresh entry built in get() matches an already planned entry.
   */
  private static class CacheEntry implements SqlParseResult
  {
    private final CteDatamodelSchema schema;
    private final String sql;
    private final boolean includeSystemColumnsInSelectStar;
    private final boolean includeMetadataColumnsInSelectStar;
    private final boolean caseSensitive;
    /**
     * Set only when the statement is an EXPLAIN, otherwise it stays null.
     */
    private SqlExplain sqlExplain;
    private RelNode logicalPlan;
    
    private CacheEntry(
      final CteDatamodelSchema aSchema, 
      final String aSql, 
      final boolean aCaseSensitive, 
      final boolean aIncludeSystemColumnsInSelectStar,
      final boolean aIncludeMetadataColumnsInSelectStar)
    {
      super();
      schema = aSchema;
      sql = aSql;
      caseSensitive = aCaseSensitive;
      includeSystemColumnsInSelectStar = aIncludeSystemColumnsInSelectStar; 
      includeMetadataColumnsInSelectStar = aIncludeMetadataColumnsInSelectStar; 
    }
    
    @Override
    public int hashCode()
    {
      return Objects.hash(sql, schema, caseSensitive, includeSystemColumnsInSelectStar, includeMetadataColumnsInSelectStar);
    }

    @Override
    public boolean equals(Object obj)
    {
      if (!(obj instanceof CacheEntry))
      {
        return false;
      }
      if (obj==this)
      {
        return true;
      }
      final CacheEntry o = (CacheEntry)obj;
      return Objects.equals(o.sql, sql) 
          && o.caseSensitive==caseSensitive 
          && o.includeSystemColumnsInSelectStar == includeSystemColumnsInSelectStar 
          && o.includeMetadataColumnsInSelectStar == includeMetadataColumnsInSelectStar 
          && Objects.equals(o.schema, schema);
    }

    @Override
    public RelNode getLogicalPlan()
    {
      return logicalPlan;
    }

    @Override
    public SqlExplain getExplain()
    {
      return sqlExplain;
    }

    private void computePlan()
      throws SqlParseException
    {
      // Makes computePlan idempotent, so an entry that already holds a plan is not recomputed.
      if (logicalPlan!=null)
      {
        return;
      }
      final SqlParser p = SqlParser.create(sql, SqlParser.Config.DEFAULT);
      SqlNode sqlNode = p.parseQuery();
      // For EXPLAIN, the wrapper is kept and only the explained query is validated and converted.
      if (sqlNode.getKind() == SqlKind.EXPLAIN)
      {
        // The plan stops at the sub-query not at the whole thing
        sqlExplain = (SqlExplain)sqlNode;
        sqlNode = sqlExplain.getExplicandum();
      }
      final Prepare.CatalogReader catalogReader = CteCatalogReaderFactory.create(schema,caseSensitive);
      final CteSqlValidator validator = 
          new CteSqlValidator(SqlOperatorTables.chain(SqlStdOperatorTable.instance(), CteOperatorTable.instance(), catalogReader), catalogReader, CteTypeFactoryImpl.INSTANCE, SqlValidator.Config.DEFAULT.withIdentifierExpansion(true));
      // These flags must be set before validate, because they change how select star is expanded.
      validator.setIncludeSystemColumnsInSelectStar(includeSystemColumnsInSelectStar);
      validator.setIncludeMetadataColumnsInSelectStar(includeMetadataColumnsInSelectStar);
      final SqlNode validNode = validator.validate(sqlNode);
      
      final SqlToRelConverter.Config config = SqlToRelConverter.config().withExplain(sqlExplain != null).withHintStrategyTable(CteQuery.HINT_STRATEGY_TABLE).withExpand(false);
      final RelOptCluster cluster = CteQuery.createOptCluster();
      final SqlToRelConverter converter = new SqlToRelConverter((rowType, queryString, schemaPath, viewPath) -> null, 
          validator, catalogReader, cluster, StandardConvertletTable.INSTANCE, config);
      if (sqlExplain != null)
      {
        // In EXPLAIN mode the converter needs the wrapper's dynamic parameter count.
        converter.setDynamicParamCountInExplain(sqlExplain.getDynamicParamCount());
      }
      // The node is already validated, so conversion does not validate again. project() reduces
      // the root to one RelNode exposing the root's output fields.
      logicalPlan = converter.convertQuery(validNode, false, true).project();
    }
  }

  /**
   * Replaced by reset, which discards all previous entries and statistics.
   */
  private Cache<CacheEntry, CacheEntry> cache;

  /**
   * Creates the cache. The cache duration is based on the latest access.
   * 
   * @param activateStatistics record the cache statistics
   * @param maxSize the maximum number of entries
   * @param durationInMinutes the time since the last access to keep an entry in the cache in minutes
   */
  public CteSqlParserCache(final boolean activateStatistics,
    final long maxSize,
    final int durationInMinutes)
  {
    reset(activateStatistics,maxSize,durationInMinutes);
  }

  void reset(final boolean activateStatistics,
      final long maxSize,
      final int durationInMinutes)
  {
    // Zero is accepted for both limits. With a maxSize of 0 or a duration of 0, Guava evicts
    // entries right away, so nothing is retained.
    if (maxSize<0)
    {
      throw new IllegalArgumentException("The maximum size for the sql parser cache cannot be negative.");
    }
    if (durationInMinutes<0)
    {
      throw new IllegalArgumentException("The duration for the sql parser cache result cannot be negative.");
    }
    // An entry expires durationInMinutes after its last read or write, for example 30 minutes
    // after its last get.
    final CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder().maximumSize(maxSize).expireAfterAccess(durationInMinutes, TimeUnit.MINUTES);
    if (activateStatistics)
    {
      builder.recordStats();
    }
    cache = builder.build();
  }

  /**
   * Return the result of a sql query.
   * 
   * @param aSql the sql statement
   * @param aSchema the model to use
   * @param aCaseSensitive Set if the sql query compare case sensitive the name
   * @param aIncludeSystemColumnsInSelectStar see {@link CteSqlValidator#setIncludeSystemColumnsInSelectStar(boolean)}
   * @param aIncludeMetadataColumnsInSelectStar for metadata
   * @return the cached result
   * @throws SqlParseException Error in sql parsing
   * @throws CalciteContextException Error in sql validation
   */
  public SqlParseResult get(
    final String aSql,
    final CteDatasetSchema aSchema,
    final boolean aCaseSensitive, 
    final boolean aIncludeSystemColumnsInSelectStar,
    final boolean aIncludeMetadataColumnsInSelectStar)
      throws SqlParseException, CalciteContextException
  {
    // The key uses the datamodel schema rather than the dataset schema, so datasets with an equal
    // datamodel schema share plans.
    final CacheEntry e = new CacheEntry(aSchema.toDatamodelSchema(), aSql,aCaseSensitive,aIncludeSystemColumnsInSelectStar,aIncludeMetadataColumnsInSelectStar);
    try
    {
      // Guava runs the loader at most once per key at a time, and concurrent callers wait for its
      // result. A failed load is not cached, so the next call retries.
      return cache.get(e, () -> {
        e.computePlan();
        return e;});
    }
    catch (final ExecutionException | UncheckedExecutionException ex)
    {
      // Guava wraps loader failures. The cause is unwrapped so callers get the declared parse or
      // validation exception.
      final Throwable cause = ex.getCause();
      if (cause instanceof CalciteContextException)
      {
        throw (CalciteContextException)cause;
      }
      else if (cause instanceof SqlParseException)
      {
        throw (SqlParseException)cause;
      }
      throw ExceptionUtils.rethrowException(ex.getCause());
    }
  }

  /**
   * @return get the statistics of the cache
   */
  public CacheStats getStatistics()
  {
    return cache.stats();
  }

  /**
   * Discard all entries in the cache
   */
  public void invalidateAll()
  {
    cache.invalidateAll();
  }
}
