package com.valbenia.cce.calcite;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestExecutor;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.log.LogProducer;
import com.daldador.adaptation.log.LogProducerConfig;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.linq4j.Linq4j;
import com.daldador.org.apache.calcite.linq4j.tree.Types;
import com.daldador.org.apache.calcite.plan.ConventionTraitDef;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.plan.volcano.VolcanoPlanner;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Calc;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.hint.HintPredicates;
import com.daldador.org.apache.calcite.rel.hint.HintStrategyTable;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexProgram;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.rex.RexSubQuery;
import com.daldador.org.apache.calcite.rex.RexUtil;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.daldador.org.apache.calcite.sql.SqlExplain;
import com.daldador.org.apache.calcite.sql.SqlExplainFormat;
import com.daldador.org.apache.calcite.sql.SqlExplainLevel;
import com.daldador.org.apache.calcite.sql.type.SqlTypeName;
import com.daldador.org.apache.calcite.tools.Program;
import com.daldador.org.apache.calcite.tools.Programs;
import com.daldador.org.apache.calcite.util.Pair;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.calcite.log.CteQueryLogProducer;
import com.valbenia.cce.calcite.log.CteQueryResultLogProducer;
import com.valbenia.cce.calcite.rel.CteRelMetadataProvider;
import com.valbenia.cce.calcite.rel.EnumerableDelegateRel;
import com.valbenia.cce.calcite.rel.EnumerableProfileRel;
import com.valbenia.cce.calcite.rel.RelHelper;
import com.valbenia.cce.calcite.schema.CteBuiltInFunction;
import com.valbenia.permissions.QueryPermissionException;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.search.HighlightSettings;
import com.valbenia.service.Session;

import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Implementation of {@link Query} that is based on the Calcite framework
 */
public final class CteQuery<T> implements Query<T> {

  /* A projection expression that adds the field {@link CteSystemColumn#ADAPTATION}
   * to the result. The output field will contain the occurrence of the records */
  static final Consumer<CteRelBuilder> ADAPTATION_PROJECTOR =
      aRelBuilder ->
          aRelBuilder.project(
              Collections.singletonList(aRelBuilder.field(CteSystemColumn.ADAPTATION.name)),
              Collections.singletonList("cfOccurrence"));

  /**
   * Source of query ids; every query, copy, count query and sub-query takes the next value.
   */
  private static final AtomicInteger COUNT = new AtomicInteger();

  private final int id;

  /**
   * Already rewritten by the sub-query program. Use getPreprocessedQuery to get the plan that is
   * optimized.
   */
  private final RelNode calciteQuery;
  /* The preprocessed plan (computed lazily) */
  private RelNode preprocessedQuery = null;
  /* The query cache key (computed lazily) */
  private String cacheKey = null;
  /* The optimized query */
  private QueryOptimizer.OptimizedQuery optimizedQuery = null;

  /* The dynamic parameters that are declared in the original Calcite query */
  private final Map<Integer, RexDynamicParam> parameters;
  /* The dynamic parameter values */
  private final Map<String, Object> paramValues = new HashMap<>();

  private final Class<T> rowType;
  private final CteDatasetSchema runtimeSchema;

  private final CfRepository repository;

  /**
   * When set, results contain the explain text instead of data.
   */
  private SqlExplain sqlExplain = null;

  /* If true, the plan is used as is, without running the preprocessor */
  private final boolean skipPreprocessor;
  private final boolean forceHoisting;
  /**
   * 0 means no fetch size; the setter rejects negative values.
   */
  private int fetchSize = 0;

  final CteQueryLogProducer logProducer;
  /**
   * Incremented by every getResult call and passed to the result log.
   */
  private int executionCount = 0;
  private boolean includeOcculting;
  private QueryOptimizerPlugin optimizerPlugin = null;

  private static final Program SUB_QUERY_PROGRAM =
      Programs.subQuery(CteRelMetadataProvider.INSTANCE);
  /**
   * Matched as a substring of the explain text.
   */
  private static final String OPTIMIZED_COUNT_OPERATOR = "LuceneToEnumerableCount";

  /**
   * Creates a {@link RequestExecutor} for the specified request.
   *
   * @param aRequest the {@link Request} to be executed
   * @return the {@link RequestExecutor} used to execute the request
   */
  public static RequestExecutor createRequestExecutor(Request aRequest) {
    return CteQueryFactory.getRequestTranslator(
        aRequest, CteQuery.ADAPTATION_PROJECTOR, Adaptation.class);
  }

  /**
   * Determines if the determination of the number of records that would be returned by the
   * specified request can be optimized, i.e. if the plan of its count query uses the optimized
   * count operator.
   *
   * @param aRequest the {@link Request} to be tested
   * @return true if the optimized count of the specified request is possible, false otherwise
   */
  public static boolean isOptimizedCountPossible(Request aRequest) {
    // The request is executed and its result closed before returning. Only a CteRequestResult can
    // qualify, and the check is a substring match on the explain text of its count query.
    try (RequestResult result = aRequest.execute();) {
      if (result instanceof CteRequestResult) {
        return ((CteRequestResult) result)
            .getCountQuery()
            .explain()
            .contains(CteQuery.OPTIMIZED_COUNT_OPERATOR);
      }
      return false;
    }
  }

  /* Rewrites the given plan to a COUNT(*) query */
  private static final Consumer<CteRelBuilder> COUNT_GENERATOR =
      builder ->
          builder.aggregate(
              builder.groupKey(), builder.countStar(null));

  /*
   * Rewrites the given plan to a COUNT(*) query but adds a fetch with the maximum number of rows that should be returned
   * The dynamic parameter of the fetch is given parameter with the given id
   */
  private static final BiFunction<CteRelBuilder, Integer, RexDynamicParam>
      COUNT_DYNAMIC_LIMIT_GENERATOR =
          (builder, paramId) -> {
            RexDynamicParam param =
                builder
                    .getRexBuilder()
                    .makeDynamicParam(
                        builder.getTypeFactory().createSqlType(SqlTypeName.INTEGER), paramId);

            // Offset 0 and no collation: the limit only caps the rows before counting. With the
            // parameter set to 100 over 5000 matching rows, the count is 100.
            builder.sortLimit(builder.literal(0), param, Collections.emptyList());
            builder.aggregate(
                builder.groupKey(),
                builder.countStar(null));
            return param;
          };

  CteQuery<Long> createCountQueryForRequest(RelNode template) {
    // The count query works on its own copy of the dataset schema.
    CteRelBuilder b = new CteRelBuilder(template.getCluster(), getDatasetSchemaCopy());
    b.push(template); // push the rel node of the request result

    // transform Calcite plan into a count query
    COUNT_GENERATOR.accept(b);

    return createCountQuery(b);
  }

  Pair<CteQuery<Long>, Integer> createCountQueryWithDynMaxRowsForRequest(RelNode template) {
    CteRelBuilder b = new CteRelBuilder(template.getCluster(), getDatasetSchemaCopy());
    b.push(template); // push the rel node of the request result

    // transform Calcite plan into a count query and assign a param id.
    Integer paramId = CteQueryHelper.getNextInternalParameterId(this.parameters);
    COUNT_DYNAMIC_LIMIT_GENERATOR.apply(b, paramId);

    final CteQuery<Long> q = createCountQuery(b);

    return Pair.of(q, paramId);
  }

  private CteQuery<Long> createCountQuery(CteRelBuilder b) {
    RelNode newPlan = b.build();

    /* The parameters of the new plan and of the sub-query plans held in the parameter values */
    Map<Integer, RexDynamicParam> newDynamicParamMap = getDynamicParamMap(newPlan);

    // Plans held as parameter values are sub-queries whose dynamic parameters must also get values
    // in the count query.
    for (Object o : paramValues.values()) {
      if (o instanceof RelNode) {
        newDynamicParamMap.putAll(getDynamicParamMap((RelNode) o));
      }
    }

    // The count query gets a new id under the same origin and inherits hoisting. It does not
    // inherit the occulting flag, fetch size, EXPLAIN setting or optimizer plugin.
    CteQuery<Long> q =
        new CteQuery<>(
            newPlan,
            Long.class,
            b.getSchema(),
            repository,
            CteQueryLogProducer.create(logProducer.getOrigin(), COUNT.incrementAndGet()),
            newDynamicParamMap,
            this.forceHoisting,
            false);

    // add the dynamic parameter values
    for (Map.Entry<Integer, RexDynamicParam> entry : newDynamicParamMap.entrySet()) {
      String paramKey = "?" + entry.getKey();
      // A declared parameter with no value in this query is copied as null.
      q.paramValues.put(paramKey, this.paramValues.get(paramKey));
    }

    // Add the OTHER parameter values e.g. Locale, Session. HighlightSettings and IndexSearcher
    for (Map.Entry<String, Object> entry : this.paramValues.entrySet()) {
      String paramKey = entry.getKey();
      // Keys without the "?" prefix are CteQueryVariable names such as SESSION or LOCALE.
      if (!paramKey.startsWith("?")) {
        q.paramValues.put(paramKey, entry.getValue());
      }
    }
    return q;
  }

  /**
   * Creates a new query based on the specified {@link RelNode}.
   *
   * @param aLogicalPlan the RelNode to be used to create the query
   * @param aSchema the runtime schema
   * @param aRepository the repository
   * @return a CteQuery that is based on the given relnode
   */
  public static CteQuery<Tuple> from(
      RelNode aLogicalPlan, CteDatasetSchema aSchema, CfRepository aRepository) {

    return new CteQuery<>(aLogicalPlan, Tuple.class, aSchema, aRepository);
  }

  /**
   * Join hints only attach to joins, and the Lucene and scan hints only to table scans.
   */
  static final HintStrategyTable HINT_STRATEGY_TABLE =
      HintStrategyTable.builder()
          .hintStrategy(CteRelBuilder.NO_HASH_JOIN_HINT.hintName, HintPredicates.JOIN)
          .hintStrategy(CteRelBuilder.NO_CORRELATE_JOIN_HINT.hintName, HintPredicates.JOIN)
          .hintStrategy(CteRelBuilder.ALLOW_MERGE_JOIN_HINT.hintName, HintPredicates.JOIN)
          .hintStrategy(
              CteRelBuilder.ALLOW_BATCH_NESTED_LOOP_JOIN_HINT.hintName, HintPredicates.JOIN)
          .hintStrategy(
              CteRelBuilder.BATCH_NESTED_LOOP_JOIN_HINT.hintName, HintPredicates.JOIN)
          .hintStrategy(CteRelBuilder.NO_SWAP_JOIN_HINT.hintName, HintPredicates.JOIN)
          .hintStrategy(CteRelBuilder.NO_ANTI_JOIN_HINT.hintName, HintPredicates.JOIN)
          .hintStrategy(CteRelBuilder.NO_LUCENE_FIELD_SCAN_HINT.hintName, HintPredicates.TABLE_SCAN)
          .hintStrategy(CteRelBuilder.BOOLEAN_SIMILARITY_HINT.hintName, HintPredicates.TABLE_SCAN)
          .hintStrategy(
              CteRelBuilder.LUCENE_SEARCH_MIN_SCORE_HINT.hintName, HintPredicates.TABLE_SCAN)
          .hintStrategy(
              CteRelBuilder.LUCENE_INDEX_SEARCHER_HINT.hintName, HintPredicates.TABLE_SCAN)
          .build();

  /**
   * Each call creates a fresh planner. Only the convention and collation traits are registered,
   * costs come from CteCost, and constant expressions are reduced with RexUtil.EXECUTOR.
   */
  static RelOptCluster createOptCluster() {
    RelOptPlanner planner = new VolcanoPlanner(new CteCost.Factory(), null);
    planner.addRelTraitDef(ConventionTraitDef.INSTANCE);
    planner.addRelTraitDef(RelCollationTraitDef.INSTANCE);
    planner.setExecutor(RexUtil.EXECUTOR);

    RelOptCluster cluster = RelOptCluster.create(planner, new RexBuilder(CteTypeFactoryImpl.INSTANCE));
    cluster.setMetadataProvider(CteRelMetadataProvider.INSTANCE);
    cluster.setMetadataQuerySupplier(CteRelMetadataProvider.METADATA_QUERY_SUPPLIER);
    cluster.setHintStrategies(HINT_STRATEGY_TABLE);
    return cluster;
  }

  private RelNode runSubQueryProgram(RelNode query) {
    QueryOptimizerPlugin pluginOrNull = this.optimizerPlugin;

    if (QueryOptimizerPlugin.GLOBAL_PLUGIN != null) {
      if (pluginOrNull != null) {
        // A per-query plugin and the global plugin are mutually exclusive. This also applies when
        // the preprocessor calls this method.
        throw new IllegalStateException("Only one plugin may be applied.");
      }
      pluginOrNull = QueryOptimizerPlugin.GLOBAL_PLUGIN;
    }

    Program pluginProgram = pluginOrNull == null ? null : pluginOrNull.getSubQueryProgram();

    Program subQueryProgram = pluginProgram != null ? pluginProgram : SUB_QUERY_PROGRAM;
    return subQueryProgram.run(
        query.getCluster().getPlanner(),
        query,
        query.getTraitSet(),
        Collections.emptyList(),
        Collections.emptyList());
  }

  /**
   * Used for new queries: a fresh log producer, parameters read from the plan, and no forced
   * hoisting.
   */
  CteQuery(
      RelNode query, Class<T> aRowType, CteDatasetSchema aSchema, CfRepository aRepository) {
    this(
        query,
        aRowType,
        aSchema,
        aRepository,
        CteQueryLogProducer.create(COUNT.incrementAndGet()),
        getDynamicParamMap(query),
        false,
        false);
  }

  CteQuery(
      RelNode query,
      Class<T> aRowType,
      CteDatasetSchema aSchema,
      CfRepository aRepository,
      Map<Integer, RexDynamicParam> dynamicParamMap,
      LogProducer originLogProducerOrNull,
      boolean hoisting) {
    this(
        query,
        aRowType,
        aSchema,
        aRepository,
        CteQueryLogProducer.create(originLogProducerOrNull, COUNT.incrementAndGet()),
        dynamicParamMap,
        hoisting,
        false);
  }

  /**
   * Creates a CteQuery for the specified plan, after running the sub-query program on it. If
   * 'skipPreprocessor' is set, the preprocessor is skipped and the plan is used as is. Copies
   * should be created using {@link CteQuery#copy(CteQuery, boolean)}.
   *
   * @param query the plan of the query
   * @param aRowType the row type
   * @param aSchema the runtime schema
   * @param aRepository the repository
   * @param logProducer the log producer of the query
   * @param dynamicParamMap the declared dynamic parameters
   * @param hoisting if true, hoisting is always applied
   * @param skipPreprocessor if true, the preprocessor is skipped
   */
  private CteQuery(
      RelNode query,
      Class<T> aRowType,
      CteDatasetSchema aSchema,
      CfRepository aRepository,
      CteQueryLogProducer logProducer,
      Map<Integer, RexDynamicParam> dynamicParamMap,
      boolean hoisting,
      boolean skipPreprocessor) {
    // Every construction runs the sub-query program, except the copy constructor, which reuses the
    // already rewritten plan. At this point optimizerPlugin is still null, so only the global
    // plugin's program can replace the default one here.
    query = runSubQueryProgram(query);

    this.calciteQuery = query;
    this.parameters = new HashMap<>(dynamicParamMap);
    this.rowType = aRowType;
    this.runtimeSchema = aSchema;
    this.repository = aRepository;
    this.skipPreprocessor = skipPreprocessor;
    this.forceHoisting = hoisting;
    this.logProducer = Objects.requireNonNull(logProducer);
    this.id = logProducer.getQueryId();
  }

  /**
   * Returns a copy of the specified query.
   *
   * @param <T> query row type
   * @param other query to be copied
   * @param copySchema indicates if the schema of the query has to be copied
   * @return a copy of the given query
   */
  public static <T> CteQuery<T> copy(CteQuery<T> other, boolean copySchema) {
    // The copy takes a new id and keeps the origin of the copied query's log producer.
    return new CteQuery<>(
        other,
        CteQueryLogProducer.create(other.logProducer.getOrigin(), COUNT.incrementAndGet()),
        copySchema ? other.getDatasetSchemaCopy() : other.runtimeSchema);
  }

  /**
   * Returns a copy of the specified query using the given origin log producer and runtime schema.
   *
   * @param <T> query row type
   * @param other query to be copied
   * @param originLogProducer the origin log producer
   * @param runtimeSchema the runtime schema of the copy
   * @return a copy of the given query
   */
  static <T> CteQuery<T> copy(
      CteQuery<T> other, LogProducer originLogProducer, CteDatasetSchema runtimeSchema) {
    return new CteQuery<>(
        other,
        CteQueryLogProducer.create(originLogProducer, COUNT.incrementAndGet()),
        runtimeSchema);
  }

  /**
   * Returns a copy of the specified query with the given log producer and a copy of its dataset
   * schema.
   *
   * @param <T> query row type
   * @param other query to be copied
   * @param aLogProducer the log producer of the copy
   * @return a copy of the given query which uses the given log producer
   */
  static <T> CteQuery<T> copy(CteQuery<T> other, CteQueryLogProducer aLogProducer) {
    return new CteQuery<>(other, aLogProducer, other.getDatasetSchemaCopy());
  }

  /**
   * Only the inputs are copied. The preprocessed plan, optimized plan, optimizer plugin and
   * execution count start empty, so the copy preprocesses and optimizes again on first use. The
   * cache key is carried over, and parameter values are shared by reference in a new map.
   */
  private CteQuery(CteQuery<T> other, CteQueryLogProducer aLogProducer, CteDatasetSchema aSchema) {
    this.logProducer = Objects.requireNonNull(aLogProducer);
    this.id = aLogProducer.getQueryId();
    this.cacheKey = other.cacheKey;
    this.calciteQuery = other.calciteQuery;
    this.fetchSize = other.fetchSize;
    this.forceHoisting = other.forceHoisting;
    this.includeOcculting = other.includeOcculting;
    this.parameters = new HashMap<>(other.parameters);
    this.paramValues.putAll(other.paramValues);
    this.rowType = other.rowType;
    this.runtimeSchema = aSchema;
    this.repository = other.repository;
    this.sqlExplain = other.sqlExplain;
    this.skipPreprocessor = other.skipPreprocessor;
  }

  /* Sets the SQL statement that is logged for this query. */
  void setSqlForLog(String aSql) {
    logProducer.setSql(aSql);
  }

  /*
   * Sets the optimizer plugin.
   */
  void setOptimizerPlugin(QueryOptimizerPlugin optimizerPlugin) {
    // Setting a plugin optimizes at once, so an optimization error is thrown from this setter. The
    // preprocessed plan is kept, so a plan preprocessed earlier does not pass through the plugin's
    // sub-query program.
    this.optimizerPlugin = optimizerPlugin;

    // Recompute the optimized query so that the plugin is taken into account
    this.optimizedQuery = null;
    this.getOptimizedQuery();
  }

  QueryOptimizerPlugin getOptimizerPlugin() {
    return optimizerPlugin;
  }

  CteDatasetSchema getDatasetSchemaCopy() {
    return CteDatasetSchema.copy(runtimeSchema);
  }

  boolean isDatasetSchemaValid() {
    return runtimeSchema.isValid();
  }

  /*
   * Creates a sub-query of the given plan that skips the preprocessor and inherits the
   * dynamic parameter values it does not define itself
   */
  static CteQuery<Object> createSubQuery(
      RelNode query,
      CteDatasetSchema schema,
      CfRepository repository,
      LogProducer logProducer,
      Map<String, Object> paramValues) {
    // skipPreprocessor is true, so the plan is neither preprocessed nor checked for permissions.
    CteQuery<Object> subQuery =
        new CteQuery<>(
            query,
            Object.class,
            schema,
            repository,
            CteQueryLogProducer.createFromConfig(logProducer, COUNT.incrementAndGet()),
            getDynamicParamMap(query),
            false,
            true);

    for (Map.Entry<String, Object> entry : paramValues.entrySet()) {
      String key = entry.getKey();
      // The new sub-query has no values yet, so every "?" entry is copied. Session, locale and the
      // other variables are not inherited.
      if (key.startsWith("?") && subQuery.getParamValues().get(key) == null) {
        subQuery.getParamValues().put(key, entry.getValue());
      }
    }
    return subQuery;
  }

  /* Collects the TblTables of all table scans of a plan. */
  private static final class TblTableCollector extends CteTableScanShuttle {
    private final Collection<TblTable> tables;

    private TblTableCollector(CteDatasetSchema aSchema, Collection<TblTable> tables) {
      super(aSchema);
      this.tables = tables;
    }

    @Override
    protected RelNode visit(TableScan scan, TblTable table) {
      tables.add(table);
      return scan;
    }
  }

  private Collection<TblTable> getInvolvedTablesOrNull() {
    final Set<TblTable> tables = new HashSet<>();
    boolean ok = collectInvolvedTables(this, tables);
    return ok ? tables : null;
  }

  /* Collects the tables involved in the query and in its sub-queries. Returns false if
   * they cannot be determined statically (internal filter function or computed values). */
  private static boolean collectInvolvedTables(CteQuery<?> query, Collection<TblTable> tables) {
    RelNode preprocessed = query.getPreprocessedQuery();

    // Reading the preprocessed plan may trigger preprocessing and the permission check.
    if (!collectInvolvedTables(preprocessed, query.runtimeSchema, tables)) {
      return false;
    }

    List<Map.Entry<String, Object>> relNodeSubQueries =
        query.paramValues.entrySet().stream()
            .filter(e -> e.getValue() instanceof RelNode)
            .collect(Collectors.toList());

    for (Map.Entry<String, Object> entry : relNodeSubQueries) {
      RelNode subQueryPreprocessed = (RelNode) entry.getValue();
      // Plans held as parameter values are scanned as is, against this query's schema.
      if (!collectInvolvedTables(subQueryPreprocessed, query.runtimeSchema, tables)) {
        return false;
      }
    }

    List<Map.Entry<String, Object>> subQueries =
        query.paramValues.entrySet().stream()
            .filter(e -> e.getValue() instanceof Query)
            .collect(Collectors.toList());

    for (Map.Entry<String, Object> entry : subQueries) {
      // Any Query held as a parameter value must be a CteQuery. It is handled with its own schema
      // and its own sub-queries.
      CteQuery<?> subQuery = (CteQuery<?>) entry.getValue();

      if (!collectInvolvedTables(subQuery, tables)) {
        return false;
      }
    }
    return true;
  }

  private static boolean collectInvolvedTables(
      RelNode preprocessedQuery, CteDatasetSchema runtimeSchema, Collection<TblTable> tables) {
    // The filter function is detected by name in the plan's explain text.
    if (preprocessedQuery
        .explain()
        .contains(CteBuiltInFunction.INTERNAL_APPLY_FILTER.name())) {
      return false;
    }

    QueryComputedValueChecker computedValueChecker = new QueryComputedValueChecker(preprocessedQuery);
    if (computedValueChecker.usesComputedValue()) {
      return false;
    }

    TblTableCollector tableCollector = new TblTableCollector(runtimeSchema, tables);
    preprocessedQuery.accept(tableCollector);
    return true;
  }

  @Override
  public CteQueryResult<T> getResult() {
    // This object is registered with the cache when tables are involved, and is always handed to
    // the result.
    Object retain = new Object();

    Collection<TblTable> tables = getInvolvedTablesOrNull();

    TxTransactionContext txContext;

    // null means the tables could not be determined statically and is passed on as is. An empty
    // set means no table is read, so the cache and its transaction context are not involved and
    // the retain object is not registered.
    if (tables != null && tables.isEmpty()) {
      // no table is involved in the query
      txContext = CteUnavailableTxContext.INSTANCE;
    } else {
      // register the result with the cache and get a transaction context for the involved tables
      CfCache cache = repository.getCache();
      cache.registerQueryResult(retain);
      TxTransactionContext cacheContext = cache.getTransactionContext();
      txContext = cacheContext.forRequestResult(tables);
    }

    return getResult(txContext, retain);
  }

  /* Returns the result based on the given transaction context */
  CteQueryResult<T> getResult(TxTransactionContext transactionContext) {
    // No retain object is registered for results obtained this way.
    return getResult(transactionContext, null);
  }

  /* Returns the result based on the same execution context as the
   * aQueryResult */
  CteQueryResult<T> getResult(CteQueryResult<?> aQueryResult) {
    // Reuses the transaction context and retain object of another result, so both run in the same
    // context.
    Pair<TxTransactionContext, Object> ctx = aQueryResult.getQueryExecutionContext();
    return getResult(ctx.left, ctx.right);
  }

  private CteQueryResult<T> getResult(TxTransactionContext transactionContext, Object retain) {
    Objects.requireNonNull(runtimeSchema);
    Objects.requireNonNull(repository);
    Objects.requireNonNull(transactionContext);

    LogProducerConfig logConfig = LogProducer.getConfigOrDefault(logProducer);
    long startTime = logConfig.getCurrentTime();
    // The plan is optimized even for an EXPLAIN of depth TYPE or LOGICAL, so an optimization
    // failure surfaces here before any explain text is built.
    QueryOptimizer.OptimizedQuery optimizedQuery = this.getOptimizedQuery();

    CteQueryResultLogProducer logProd =
        new CteQueryResultLogProducer(
            this.logProducer,
            logConfig,
            startTime,
            optimizedQuery.getLogicalPlanExplained(),
            optimizedQuery.getPhysicalPlanExplained(),
            optimizedQuery.getPhysicalPlan() instanceof EnumerableProfileRel
                ? (EnumerableProfileRel) optimizedQuery.getPhysicalPlan()
                : null,
            optimizedQuery.getOptimizationId(),
            ++this.executionCount);

    // The context holds the variables of the optimized query, the parameter values and the
    // verified fetch size.
    Map<String, Object> ctxVariableHolder = new HashMap<>();
    ctxVariableHolder.putAll(optimizedQuery.getVariableHolders());
    // Parameter values go in after the optimizer's variables, so a key present in both takes the
    // parameter value. The fetch size is put last and overrides any key of that name.
    ctxVariableHolder.putAll(paramValues);

    // Zero when no fetch size is set or the physical plan does not allow one.
    final Integer verifiedFetchSize =
        CteQuery.getVerifiedFetchSize(this.fetchSize, optimizedQuery.getPhysicalPlan());
    ctxVariableHolder.put(
        CteDataContext.CteInternalVariable.FETCH_SIZE.name(),
        verifiedFetchSize);

    CteDataContext dataContext =
        new CteDataContext(
            runtimeSchema,
            repository,
            transactionContext,
            logProd,
            CteTypeFactoryImpl.INSTANCE,
            ctxVariableHolder);

    CteQueryResult<T> result;
    if (sqlExplain != null) {
      result = getResultForSqlExplain(dataContext);
    } else {
      result =
          new CteQueryResult<>(
              optimizedQuery.getBindable(),
              this.calciteQuery.getRowType(),
              this.rowType,
              dataContext,
              retain);
    }

    logProd.logIfBeyondThreshold();

    return result;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private CteQueryResult<T> getResultForSqlExplain(CteDataContext dataContext) {
    assert sqlExplain != null;

    final String explainStr;

    SqlExplain.Depth explainDepth = sqlExplain.getDepth();

    // TYPE dumps the preprocessed row type. LOGICAL gives the logical plans and any other depth
    // the physical plans, both including sub-queries.
    if (explainDepth == SqlExplain.Depth.TYPE) {
      explainStr = RelOptUtil.dumpType(getPreprocessedQuery().getRowType());
    } else if (explainDepth == SqlExplain.Depth.LOGICAL) {
      explainStr = this.explainLogicalPlan();
    } else {
      explainStr = this.explain();
    }

    // The explain result is a single row holding the text in a column named "plan".
    Bindable<?> bindable =
        context -> Linq4j.singletonEnumerable(explainStr);

    RelDataType type =
        CteTypeFactoryImpl.INSTANCE.createStructType(
            Collections.singletonList(CteTypeFactoryImpl.INSTANCE.createJavaType(String.class)),
            Collections.singletonList("plan"));

    @SuppressWarnings("unchecked")
    CteQueryResult<T> result = new CteQueryResult(bindable, type, this.rowType, dataContext, null);
    return result;
  }

  /**
   * Gets the explanation of this query, i.e. the physical plans of the query and of its
   * sub-queries.
   *
   * @return the explanation of this query
   */
  @Override
  public String explain() {
    StringBuilder plan = new StringBuilder();

    @SuppressWarnings("unchecked")
    CteQuery<Object> query = (CteQuery<Object>) this;
    RelHelper.explainWithRecursiveSubQueries(
        query,
        plan,
        q -> q.getSubQueries(q.getPhysicalPlan()),
        q -> ((CteQuery<?>) q).getOptimizedQuery().getPhysicalPlanExplained());
    return plan.toString();
  }

  public String explainLogicalPlan() {
    StringBuilder plan = new StringBuilder();

    @SuppressWarnings("unchecked")
    CteQuery<Object> query = (CteQuery<Object>) this;
    RelHelper.explainWithRecursiveSubQueries(
        query,
        plan,
        q -> q.getSubQueries(q.getPreprocessedQuery()),
        q -> ((CteQuery<?>) q).getOptimizedQuery().getLogicalPlanExplained());

    return plan.toString();
  }

  /**
   * Returns a {@link String} that represents the query execution plan. Tries to avoid exceptions
   * during optimizing. If an exception occurs, the exception stack trace is added to the relational
   * algebra of the preprocessed query (no optimization).
   *
   * @return the explanation of this query
   */
  public String safeExplain() {
    StringBuilder plan = new StringBuilder();

    @SuppressWarnings("unchecked")
    CteQuery<Object> query = (CteQuery<Object>) this;

    RelHelper.explainWithRecursiveSubQueries(
        query,
        plan,
        q -> {
          RelNode rel;
          try {
            rel = q.getPhysicalPlan();
          } catch (Exception ex) {
            rel = q.getPreprocessedQuery();
          }
          return q.getSubQueries(rel);
        },
        q -> getOptimizedString(q, opt -> opt.getPhysicalPlanExplained()));
    return plan.toString();
  }

  private static String getOptimizedString(
      CteQuery<Object> q, Function<QueryOptimizer.OptimizedQuery, String> fn) {
    QueryOptimizer.OptimizedQuery optQuery;
    // Only exceptions thrown while optimizing are caught; the fallback dump of the preprocessed
    // plan can still throw.
    try {
      optQuery = q.getOptimizedQuery();
    } catch (Exception ex) {
      /*
       * If an exception occurred while optimizing the query, we explain the preprocessed query and append the stack trace
       */
      return RelHelper.dumpPlan(
              "An exception occurred while explaining the plan:\n",
              q.getPreprocessedQuery(),
              SqlExplainFormat.TEXT,
              SqlExplainLevel.NON_COST_ATTRIBUTES)
          + ExceptionUtils.toStringForLogWithCauses(ex);
    }

    return fn.apply(optQuery);
  }

  /**
   * Only one level is searched, and each call builds new sub-query objects with fresh ids.
   */
  Iterable<Map.Entry<Integer, CteQuery<Object>>> getSubQueries(RelNode relNode) {
    Map<String, Object> paramValues = this.paramValues;
    Collection<Map.Entry<Integer, RelNode>> subQueries =
        SubQueryFinder.searchSubQueriesSingleLevel(relNode, paramValues);
    return subQueries.stream()
            .map(
                e ->
                    new AbstractMap.SimpleEntry<>(
                        e.getKey(),
                        createSubQuery(
                            e.getValue(),
                            runtimeSchema,
                            this.repository,
                            this.logProducer,
                            paramValues)))
            .collect(Collectors.toList());
  }

  RelNode getPhysicalPlan() {
    QueryOptimizer.OptimizedQuery optimizedQuery = getOptimizedQuery();
    return optimizedQuery.getPhysicalPlan();
  }

  /**
   * Optimized once and kept until the session, occulting flag or plugin changes. Unless the plugin
   * skips it, the repository's query cache provides the result.
   */
  private QueryOptimizer.OptimizedQuery getOptimizedQuery() {
    /* Optimize the query only once. */
    if (optimizedQuery == null) {
      CfRepository cfRepository = repository;
      RelNode preprocessed = getPreprocessedQuery();

      if (optimizerPlugin != null && optimizerPlugin.skipQueryCache()) {
        // The plugin asks not to use the query cache: optimize directly
        optimizedQuery =
            QueryOptimizer.optimize(
                preprocessed, runtimeSchema, "(not cached)", optimizerPlugin, this.logProducer);
      } else {
        optimizedQuery =
            cfRepository
                .getQueryCache()
                .get(this, runtimeSchema, optimizerPlugin, this.logProducer);
      }
    }
    return optimizedQuery;
  }

  void removeFromQueryCache() {
    repository
        .getQueryCache()
        .remove(this);
  }

  /**
   * Example: a fetch size of 50 over a plan with one table scan and no Sort or filtering Calc
   * stays 50. The same size over a join of two scans becomes 0. Non-positive sizes give 0 without
   * visiting the plan.
   */
  private static int getVerifiedFetchSize(int fetchSize, EnumerableRel physicalPlan) {
    // The fetch size is only kept if the physical plan has at most one table scan
    // and no Calcite sort or filter.

    if (fetchSize <= 0) {
      return 0;
    }

    FetchSizeVerifier verifier = new FetchSizeVerifier();
    physicalPlan.accept(verifier);

    if (verifier.containsForbiddenOperation()) {
      return 0;
    }

    return fetchSize;
  }

  private static final class FetchSizeVerifier extends RelHomogeneousShuttle {
    private boolean hasCalciteSort = false;
    private boolean hasCalciteFilter = false;
    private int scanCounter = 0;

    @Override
    public final RelNode visit(TableScan scan) {
      ++scanCounter;
      return super.visit(scan);
    }

    @Override
    public RelNode visit(RelNode other) {
      // Ignore the delegate relnode for this test
      if (other instanceof EnumerableDelegateRel) {
        ((EnumerableDelegateRel) other).getDelegate().accept(this);
        return other;
      } else if (other instanceof Calc) {
        RexProgram program = ((Calc) other).getProgram();
        // A Calc without a condition only projects and does not disable the fetch size.
        if (program.getCondition() != null) {
          hasCalciteFilter = true;
        }
      } else if (other instanceof Sort) {
        hasCalciteSort = true;
      }

      return super.visit(other);
    }

    @Override
    protected RelNode visitChildren(RelNode rel) {
      // Once a forbidden operation is found, the rest of the tree is not visited.
      if (containsForbiddenOperation()) {
        return rel; // exit early
      }

      return super.visitChildren(rel);
    }

    private boolean containsForbiddenOperation() {
      return scanCounter > 1 || hasCalciteSort || hasCalciteFilter;
    }
  }
  /*
   * Parameter declaration
   */

  /**
   * Sets the session of this query.
   *
   * @param aSession the {@link Session} to be applied
   */
  @Override
  public void setSession(Session aSession) {
    // The session is compared by identity. A different session invalidates the preprocessed plan,
    // cache key and optimized plan, because the preprocessor and the permission check use it.
    // Locale and highlight settings do not invalidate them.
    if (getSession() != aSession) {
      resetPreprocessedAndOptimizedQueries();
    }
    // No type check, so a null session is accepted.
    setParameter(CteQueryVariable.SESSION, aSession, false);
  }

  private Session getSession() {
    return this.getParameter(CteQueryVariable.SESSION);
  }

  /**
   * Sets the locale to be used
   *
   * @param aLocale the locale to be used
   */
  @Override
  public void setLocale(Locale aLocale) {
    setParameter(CteQueryVariable.LOCALE, aLocale, false);
  }

  /**
   * Sets the highlight settings to be used
   *
   * @param highlightSettings the settings to be applied for search highlighting
   */
  public void setHighlightSettings(HighlightSettings highlightSettings) {
    setParameter(CteQueryVariable.HIGHLIGHT_SETTINGS, highlightSettings, false);
  }

  /**
   * Defines if occulted records should be displayed.
   *
   * @param includeOcculting if true, occulted records will be used
   */
  @Override
  public void setIncludeOcculting(boolean includeOcculting) {
    // Changing the flag invalidates the cached plans because the preprocessor receives it.
    if (this.includeOcculting != includeOcculting) {
      resetPreprocessedAndOptimizedQueries();
    }
    this.includeOcculting = includeOcculting;
  }

  private void resetPreprocessedAndOptimizedQueries() {
    this.preprocessedQuery = null;
    this.cacheKey = null;
    this.optimizedQuery = null;
  }

  /* Sets the dynamic parameter value */
  @Override
  public void setParameter(int aPosition, Object aValue) {
    RexDynamicParam param = parameters.get(aPosition);
    if (param == null) {
      throw new IllegalArgumentException("No dynamic parameter in position " + aPosition);
    }

    // For a parameter whose type has a component type, the element type is checked.
    Type expectedType =
        CteTypeFactoryImpl.INSTANCE.getJavaClass(
            param.getType().getComponentType() == null
                ? param.getType()
                : param.getType().getComponentType());
    // The value is converted before the check, so the check applies to the converted value; null
    // passes.
    aValue =
        CteToExternalConverterFactory.create(param.getType()).reverse().convert(aValue);

    Class<?> expectedClass = Types.toClass(expectedType);
    // Primitive classes are looked up in PRIMITIVE_CLASS_MAP, since isAssignableFrom never accepts
    // a boxed value's class for a primitive class.
    if (expectedClass.isPrimitive()) {
      expectedClass =
          CteQueryHelper.PRIMITIVE_CLASS_MAP.getOrDefault(expectedClass, expectedClass);
    }
    if (aValue != null && !expectedClass.isAssignableFrom(aValue.getClass())) {
      throw new IllegalArgumentException(
          "Incompatible types for parameter in position "
              + aPosition
              + ":expected<"
              + expectedType.getTypeName()
              + ">, actual:<"
              + aValue.getClass().getTypeName()
              + ">");
    }

    // Positional values are keyed "?" + position, e.g. "?2", which keeps them apart from
    // CteQueryVariable names. Setting a value does not reset the cached plans.
    String p = "?" + aPosition;

    this.paramValues.put(p, aValue);
  }

  /**
   * These parameters are essential for the processing of the data-set and do not need to be
   * declared with the query plan
   */
  public enum CteQueryVariable implements CteDataContext.CteDataContextVariable {
    /** The session of the current execution context */
    SESSION(Session.class),
    /** The locale of the current execution context */
    LOCALE(Locale.class),
    /** The highlighting settings for the current execution context */
    HIGHLIGHT_SETTINGS(HighlightSettings.class),
    /** The index searcher for lucene queries */
    LUCENE_INDEX_SEARCHER(IndexSearcher.class),
    /** The minimum score of lucene search results */
    LUCENE_SEARCH_MIN_SCORE(Float.class),
    ;

    private final Class<?> type;

    CteQueryVariable(Class<?> type) {
      this.type = type;
    }

    @Override
    public Class<?> getType() {
      return type;
    }
  }

  public void setParameter(CteQueryVariable key, Object value) {
    // Variables set through this public method are always type-checked.
    setParameter(key, value, true);
  }

  /**
   * @param key the variable to be set
   * @param value the value of the variable
   * @param checkType when 'false' the type of the value is not checked
   */
  private void setParameter(CteQueryVariable key, Object value, boolean checkType) {
    // With checkType set, a null value throws NullPointerException from getClass.
    if (checkType && !key.getType().isAssignableFrom(value.getClass())) {
      throw new IllegalArgumentException(
          "Incompatible types for parameter "
              + key.name()
              + ": expected<"
              + key.getType().getName()
              + ">, actual :<"
              + value.getClass().getTypeName()
              + ">");
    }

    paramValues.put(key.name(), value);
  }

  private <U> U getParameter(CteQueryVariable var) {
    // Unchecked: throws ClassCastException if the stored value is not of the variable's type; a
    // missing value is returned as null.
    return (U) var.getType().cast(paramValues.get(var.name()));
  }

  /**
   * Sets the number of rows to fetch for the given query. The fetch size is ignored if the
   * physical plan does not allow it.
   *
   * @param rows the number of rows to be fetched
   */
  @Override
  public void setFetchSize(int rows) {
    // Zero is allowed and means no fetch size.
    if (rows < 0) {
      throw new IllegalArgumentException("Negative 'rows' argument is not allowed.");
    }
    this.fetchSize = rows;
  }

  /* Returns the log producer of this query */
  CteQueryLogProducer getLogProducer() {
    return logProducer;
  }

  /* Returns the SQL string of the preprocessed plan of this query. */
  public String toSql() {
    return RelHelper.toSql(getPreprocessedQuery());
  }

  /* Returns the plan of this query after it passed through the CteQueryPreprocessor object.
   NOTE that it is important to get the plan using this method instead of simply using the
   calciteQuery field of this object
  */
  RelNode getPreprocessedQuery() {
    if (preprocessedQuery == null) {
      // The raw plan is verified even when the preprocessor is skipped.
      CtePlanVerifier.verifyPlan(this.calciteQuery);

      if (skipPreprocessor) {
        preprocessedQuery = calciteQuery;
      } else {
        // Permissions are checked on the raw plan before it is transformed.
        checkPermissions();

        // forceHoisting turns hoisting on regardless of the VM setting. Passing runSubQueryProgram
        // lets the preprocessor apply the same plugin rules as the constructor.
        RelNode pq =
            new CteQueryPreprocessor(
                    getSession(),
                    runtimeSchema,
                    this.logProducer,
                    this.includeOcculting,
                    this.forceHoisting
                        ? RequestProperties.HoistingMode.ALWAYS
                        : VM.properties.getRequestProperties().getHoistingMode(),
                    this::runSubQueryProgram)
                .transform(calciteQuery, parameters, paramValues);
        preprocessedQuery = pq;
      }

      // Set once per preprocessing, after either branch.
      this.logProducer.setFallbackForSqlString(preprocessedQuery);
    }

    return preprocessedQuery;
  }

  /* The key that is used in the query cache */
  String getCacheKey() {
    // Derived from the preprocessed plan and reset together with it.
    if (cacheKey == null) {
      cacheKey = CteQueryCacheKeyBuilder.getKey(getPreprocessedQuery());
    }
    return cacheKey;
  }

  /**
   * Verifies that the sessions user has visibility on every table that is involved in the query
   *
   * @throws QueryPermissionException if the session does not have enough permissions
   */
  void checkPermissions() throws QueryPermissionException {
    // Without a session no permission check is made. The session must be a SessionImpl.
    if (this.getSession() != null) {
      QueryPermissionChecker permissionChecker =
          new QueryPermissionChecker(
              calciteQuery, runtimeSchema, (SessionImpl) this.getSession());
      permissionChecker.check();
    }
  }

  Map<Integer, RexDynamicParam> getParameters() {
    return parameters;
  }

  Map<String, Object> getParamValues() {
    return paramValues;
  }

  /**
   * @return an immutable copy of the parameter values of this query
   */
  public Map<String, Object> getImmutableParamValues() {
    // ImmutableMap rejects null values, so this throws if any parameter value is null. Later
    // changes to this query do not show in the returned map.
    return ImmutableMap.copyOf(paramValues);
  }

  void setSqlExplain(SqlExplain sqlExplain) {
    this.sqlExplain = sqlExplain;
  }

  /**
   * Returns a new map on each call.
   */
  static Map<Integer, RexDynamicParam> getDynamicParamMap(RelNode relNode) {
    DynamicParamCollector finder = new DynamicParamCollector();
    relNode.accept(finder);
    return finder.allParameters;
  }

  private static final class DynamicParamCollector extends RelHomogeneousShuttle {
    private final Map<Integer, RexDynamicParam> allParameters = new HashMap<>();
    private final RexShuttle collectParamsShuttle =
        new RexShuttle() {
          @Override
          public RexNode visitDynamicParam(RexDynamicParam dynamicParam) {
            // Keyed by index, so repeated uses of the same parameter collapse into one entry.
            allParameters.put(dynamicParam.getIndex(), dynamicParam);
            return super.visitDynamicParam(dynamicParam);
          }

          @Override
          public RexNode visitSubQuery(RexSubQuery subQuery) {
            // Parameters inside sub-query expressions are collected too.
            subQuery.rel.accept(DynamicParamCollector.this);
            return super.visitSubQuery(subQuery);
          }
        };

    /**
     * RelHomogeneousShuttle routes every node type here, so the expressions of every node are
     * scanned.
     */
    @Override
    public final RelNode visit(RelNode other) {
      // Collect the dynamic parameters of each node
      other.accept(collectParamsShuttle);
      return super.visit(other);
    }
  }
}
