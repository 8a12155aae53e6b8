/*
 * Turns a logical relational plan into a compiled, executable query. The logical plan is
 * decorrelated and optionally trimmed. Four planner phases then move it to the enumerable
 * convention, followed by supplier optimization, cleanup and optional profiling. Both plans are
 * explained as text, and the physical plan is compiled to a Bindable, walking a chain of fallback
 * compilation modes if compiling fails. Each instance serves a single optimization: setStep
 * timestamps every step, updateLastPlan remembers the newest plan so a failure can explain it, and
 * queryInfo gathers plan dumps for exception text. An optional plugin can edit each phase's rules,
 * add pre- and postprocessing steps, or turn trimming off.
 */
package com.valbenia.cce.calcite;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableInterpretable;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRules;
import com.daldador.org.apache.calcite.interpreter.Bindables;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelOptRule;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.plan.hep.HepPlanner;
import com.daldador.org.apache.calcite.plan.hep.HepProgram;
import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelVisitor;
import com.daldador.org.apache.calcite.rel.metadata.CyclicMetadataException;
import com.daldador.org.apache.calcite.rel.rules.CoreRules;
import com.daldador.org.apache.calcite.rel.rules.PruneEmptyRules;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.daldador.org.apache.calcite.sql.SqlExplainFormat;
import com.daldador.org.apache.calcite.sql.SqlExplainLevel;
import com.daldador.org.apache.calcite.sql2rel.RelDecorrelator;
import com.daldador.org.apache.calcite.sql2rel.RelFieldTrimmer;
import com.daldador.org.apache.calcite.tools.Program;
import com.daldador.org.apache.calcite.tools.Programs;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.daldador.org.apache.calcite.tools.RuleSets;
import com.daldador.org.apache.commons.lang3.exception.ExceptionUtils;
import com.valbenia.cce.calcite.compilation.CteBindableGenerator;
import com.valbenia.cce.calcite.compilation.CteCodeSplittingCache;
import com.valbenia.cce.calcite.log.CteQueryLogProducer;
import com.valbenia.cce.calcite.rel.CteRelMetadataProvider;
import com.valbenia.cce.calcite.rel.CteRelWriter;
import com.valbenia.cce.calcite.rel.EnumerableDelegateRel;
import com.valbenia.cce.calcite.rel.EnumerableProfileRel;
import com.valbenia.cce.calcite.rel.RelHelper;
import com.valbenia.cce.calcite.rel.SourceToEnumerableConverter;
import com.valbenia.cce.calcite.rules.CteSemiJoinIntoSubQueryRule;
import com.valbenia.cce.calcite.rules.LuceneToEnumerableCountRule;
import com.valbenia.query.CteQueryNotImplementableException;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/** This class receives a logical plan as an input and transforms it into an executable plan. */
final class QueryOptimizer {

  static final String LOGICAL_PLAN_HEADER = "Logical plan after optimizations";
  private static final String PHYSICAL_PLAN_HEADER = "Physical plan";

  /**
   * One cache shared by every optimization in the class; only the OPTIMIZED and OPTIMIZED_IMPROVED
   * compilation modes in getBindable use it.
   */
  private static final CteCodeSplittingCache SPLITTING_COMPILATION_CACHE =
      new CteCodeSplittingCache();

  /**
   * Prefix of the IllegalStateException from checkRules; the offending rule class is appended to
   * it.
   */
  static final String RULE_HAS_NO_DESCRIPTION_MESSAGE =
      "There is a rule without description: ";

  /**
   * Optimize.
   *
   * @param preprocessedQuery the initial logical plan
   * @param schema the dataset
   * @return the optimized plan
   *
   * @param optimizerPlugin an optional plugin, allowing for example individual rule execution
   *     tuning, or inserting or removing preprocessing or postprocessing steps
   */
  static OptimizedQuery optimize(RelNode preprocessedQuery, CteDatasetSchema schema, String cacheKey,
      QueryOptimizerPlugin optimizerPlugin, CteQueryLogProducer logProducer) {
    // A global plugin takes the place of the per-call one, and having both set is rejected rather
    // than merged.
    if (QueryOptimizerPlugin.GLOBAL_PLUGIN != null) {
      if (optimizerPlugin != null) {
        throw new IllegalStateException("Only one plugin may be applied.");
      }
      optimizerPlugin = QueryOptimizerPlugin.GLOBAL_PLUGIN;
    }
    // A new instance is made for every call because step, timings, lastPlan and queryInfo are
    // mutable per-query state.
    return new QueryOptimizer(preprocessedQuery, schema, cacheKey, optimizerPlugin, logProducer).optimize();
  }

  /**
   * Shared across threads; incrementAndGet gives each optimization a distinct id, the first one
   * being 1.
   */
  private static final AtomicLong OPTIMIZATION_COUNTER = new AtomicLong();

  private final CteDatasetSchema schema;
  /**
   * Set through updateLastPlan and cleared by addQueryInfo once a plan has been dumped, so
   * getQueryInfoForException only explains a plan that has not been recorded yet.
   */
  private RelNode lastPlan; // may be null if the plan has been already explained successfully

  private QueryOptimizer(RelNode preprocessedQuery, CteDatasetSchema schema, String cacheKey,
      QueryOptimizerPlugin optimizerPlugin, CteQueryLogProducer logProducer) {
    this.lastPlan                                        = preprocessedQuery;
    this.schema                                          = schema;
    this.fallbackQueryInfo                               = cacheKey;
    this.optimizerPlugin                                 = optimizerPlugin;
    this.logProducer                                     = logProducer;
    // The chosen level is used for both the logical and the physical plan dumps; cost attributes
    // are included only when the debug check is true.
    planExplainLevel = VM.log.requestIsDebug() ? SqlExplainLevel.ALL_ATTRIBUTES : SqlExplainLevel.NON_COST_ATTRIBUTES;
  }

  private final Clock clock                          = Clock.systemUTC();
  /**
   * INIT can appear in a failure message only if the failure happens before the first setStep
   * call, because setStep is never called with INIT and it gets no timing entry.
   */
  private OptimizationStep step                                   = OptimizationStep.INIT;
  /**
   * Entries are kept in call order, and each entry's time also marks the end of the entry before
   * it. The list is handed to OptimizedQuery by reference, and its timing methods read it from
   * there.
   */
  private final List<StepInfo> stepStartTimeMs = new ArrayList<>();


  /**
   * One timing entry: the step that began and the clock millis at which it began.
   */
  private static class StepInfo {
    final OptimizationStep step;
    final long    startTimeMs;

    public StepInfo(OptimizationStep step, long startTimeMs) {
      this.step        = step;
      this.startTimeMs = startTimeMs;
    }

    @Override
    public String toString() {
      return new OToString(this)
          .appendKeyValue("step", step)
          .appendKeyValue("startTimeMs", startTimeMs)
          .finish();
    }
  }

  //  WARNING: Values of this enum are timed by measuring step switches. The last step called is END.
  private enum OptimizationStep {
    /**
     * Constants are listed in the order setStep reaches them. Steps that are skipped at runtime
     * (trimming, profiling) simply get no entry, and a phase step can be recorded again when
     * runPrograms retries.
     */
    INIT,
    OPTIMIZE_LOGICAL_PLAN_DECORRELATE,
    OPTIMIZE_LOGICAL_PLAN_TRIM,
    DUMP_LOGICAL_PLAN,
    OPTIMIZE_PHYSICAL_PLAN_PHASE0,
    OPTIMIZE_PHYSICAL_PLAN_PHASE1,
    OPTIMIZE_PHYSICAL_PLAN_PHASE2,
    OPTIMIZE_PHYSICAL_PLAN_PHASE3,
    OPTIMIZE_PHYSICAL_PLAN_SUPPLIER_OPTIM,
    OPTIMIZE_PHYSICAL_PLAN_CLEANUP,
    ENABLE_PROFILING,
    DUMP_PHYSICAL_PLAN,
    COMPILE_PHYSICAL_PLAN,
    END
  }

  /**
   * The first entry is the optimization id; plan dumps follow as they are produced. Everything is
   * joined with line separators for exception messages.
   */
  private final List<String> queryInfo = new ArrayList<>(2);
  /**
   * Holds the cache key; it is reported only when queryInfo is still empty.
   */
  private final String fallbackQueryInfo;
  private final QueryOptimizerPlugin optimizerPlugin;
  private final CteQueryLogProducer   logProducer;
  private final SqlExplainLevel       planExplainLevel;

  private OptimizedQuery optimize() {
    try {
      return optimize_core();
    } catch (RelOptPlanner.CannotPlanException e) {
      // Planner failures become CteQueryNotImplementableException, carrying the step where
      // planning stopped and the collected plans.
      throw new CteQueryNotImplementableException(
          "Query could not be implemented in optimization step: '"
              + step
              + "'"
              + TextUtils.LINE_SEPARATOR
              + getQueryInfoForException(),
          e);
    } catch (Exception | AssertionError ex) {
      // Any other exception or AssertionError is wrapped with the same step and plan context.
      throw new RuntimeException(
          "An exception occurred in the optimization step: '"
              + step
              + "'"
              + TextUtils.LINE_SEPARATOR
              + getQueryInfoForException(),
          ex);
    }
  }
  private OptimizedQuery optimize_core() {

    long optId = OPTIMIZATION_COUNTER.incrementAndGet();
    // From here on queryInfo is non-empty, so the cache-key fallback text can no longer be
    // reported.
    queryInfo.add("Query optimization " + optId);

    // Trimming stays on unless a plugin turns it off.
    boolean enableTrimming = optimizerPlugin == null || optimizerPlugin.isTrimmingEnabled();

    // setStep is passed in as the step consumer, so the decorrelation and trimming steps are timed
    // and named in failure messages.
    RelNode logicalPlan = updateLastPlan(optimizeLogicalPlan_(lastPlan, schema, this::setStep, enableTrimming));

    if (optimizerPlugin != null) {
      logicalPlan = optimizerPlugin.applyPreprocess(logicalPlan);
    }

    setStep(OptimizationStep.DUMP_LOGICAL_PLAN);
    String logicalPlanExplained = RelHelper.dumpPlanUnsynchronized(
        LOGICAL_PLAN_HEADER,
        logicalPlan,
        SqlExplainFormat.TEXT,
        planExplainLevel);
    // Recording the dump clears lastPlan, so a later failure does not explain the same logical
    // plan a second time.
    addQueryInfo(logicalPlanExplained);

    // The physical plan becomes lastPlan, so a failure in the postprocess, profiling or dump steps
    // explains it.
    EnumerableRel physicalPlan = updateLastPlan(optimizePhysicalPlan(logicalPlan));

    if (optimizerPlugin != null) {
      physicalPlan = optimizerPlugin.applyPostprocess(physicalPlan);
    }

    Map<String, Object> ctxVariableHolder = new HashMap<>();
    // Parameter values are collected before profiling wraps the plan. The same map is handed to
    // the compiler and stored in the result.
    collectRexDynamicParamWithValue(physicalPlan, ctxVariableHolder);

    if (VM.properties.getRequestProperties().isProfilingEnabled()) {
      setStep(OptimizationStep.ENABLE_PROFILING);
      // The profiling wrapper goes around the whole plan, so the physical dump and the compiled
      // code both include it.
      physicalPlan = updateLastPlan(EnumerableProfileRel.of(physicalPlan));
    }

    setStep(OptimizationStep.DUMP_PHYSICAL_PLAN);
    String physicalPlanExplained =
        RelHelper.dumpPlanUnsynchronized(
            PHYSICAL_PLAN_HEADER,
            physicalPlan,
            SqlExplainFormat.TEXT,
            planExplainLevel);
    addQueryInfo(physicalPlanExplained);

    setStep(OptimizationStep.COMPILE_PHYSICAL_PLAN);
    Bindable<?> bindable = getBindable(physicalPlan, ctxVariableHolder, optId);
    // END is recorded after compilation; its timestamp closes the compile step and is the end
    // point of the total duration.
    setStep(OptimizationStep.END);
    OptimizedQuery optimizedQuery = new OptimizedQuery(
        optId,
        physicalPlan,
        bindable,
        ctxVariableHolder,
        logicalPlanExplained,
        physicalPlanExplained,
        stepStartTimeMs);

    //Logging statistics
    long optimizationTime = optimizedQuery.getOptimizationTimeMs();
    // The details are passed as a lambda, so the per-step breakdown is built only when the log
    // producer asks for it.
    logProducer.logIfOptimizationBeyondThreshold(
        optimizationTime,
        () -> optimizedQuery.getOptimizationTimeDetails(),
        optimizedQuery.getLogicalPlanExplained(),
        optimizedQuery.getPhysicalPlanExplained());

    return optimizedQuery;
  }

  /**
   * A RelVisitor walks every node of the plan and applies a RexShuttle to each node's expressions.
   * Each RexDynamicParamWithValue found is stored under "?" plus its index; for example, a
   * parameter with index 2 is stored under "?2". If the same index occurs twice, the later value
   * overwrites the earlier one.
   */
  private void collectRexDynamicParamWithValue(RelNode relNode, Map<String, Object> ctxVariableHolder) {
    RexShuttle paramWithValueCollector = new RexShuttle() {
      @Override
      public RexNode visitDynamicParam(RexDynamicParam param) {
        if (param instanceof CteSemiJoinIntoSubQueryRule.RexDynamicParamWithValue) {
          ctxVariableHolder.put("?" + param.getIndex(),
              ((CteSemiJoinIntoSubQueryRule.RexDynamicParamWithValue) param).getValue());
        }
        return super.visitDynamicParam(param);
      }
    };
    RelVisitor shuttle = new RelVisitor() {
      @Override
      public void visit(RelNode node, int ordinal, RelNode parent) {
        // Only the side effect on the map matters here; the node returned by accept is discarded.
        node.accept(paramWithValueCollector);
        // The super call descends into the node's inputs, which is how every node in the tree is
        // reached.
        super.visit(node, ordinal, parent);
      }
    };
    shuttle.go(relNode);
  }

  /** Compile the query plan into an executable query */
  private Bindable<?> getBindable(EnumerableRel physicalPlan, Map<String, Object> ctxVariableHolder, long optId) {
    // A plan that is only a source converter builds its Bindable directly and never reaches code
    // generation.
    if (physicalPlan instanceof SourceToEnumerableConverter) {
      // Short-circuit and bypass the compiler
      return ((SourceToEnumerableConverter) physicalPlan).toBindable(ctxVariableHolder);
    }
    // A delegate whose inner node is a source converter gets the same shortcut, and the delegate
    // then wraps the resulting Bindable.
    if (physicalPlan instanceof EnumerableDelegateRel) {
      EnumerableDelegateRel delegateRel = (EnumerableDelegateRel) physicalPlan;
      if (delegateRel.getDelegate() instanceof SourceToEnumerableConverter) {
        SourceToEnumerableConverter srcToEnum = (SourceToEnumerableConverter) delegateRel.getDelegate();
        return delegateRel.wrap(srcToEnum.toBindable(ctxVariableHolder));
      }
    }

    CteCacheProperties.CompilationCacheMode mode =
        VM.properties.getCacheProperties().getCompilationCacheMode();
    // On each exception the error is logged, including the plan info, and the loop retries with
    // the mode's fallback. The loop ends when a mode returns a Bindable; if the fallback is null,
    // the last exception is rethrown.
    for (; ; ) {
      try {
        switch (mode) {
          case OPTIMIZED:
            // Compiles through the shared splitting cache with no extra options.
            return SPLITTING_COMPILATION_CACHE.toBindable(
                ctxVariableHolder,
                physicalPlan,
                EnumerableRel.Prefer.ARRAY,
                optId,
                EnumSet.noneOf(CteCodeSplittingCache.Option.class));
          case OPTIMIZED_IMPROVED:
            // The same cache path, but it also asks for helper classes to be introduced.
            return SPLITTING_COMPILATION_CACHE.toBindable(
                ctxVariableHolder,
                physicalPlan,
                EnumerableRel.Prefer.ARRAY,
                optId,
                EnumSet.of(
                    CteCodeSplittingCache.Option.INTRODUCE_HELPER_CLASSES));
          case CALCITE_IMPROVED:
            // Compiles with CteBindableGenerator instead of the cache.
            return CteBindableGenerator.toBindable(
                ctxVariableHolder,
                physicalPlan,
                EnumerableRel.Prefer.ARRAY);
          case CALCITE:
            // Uses Calcite's own EnumerableInterpretable code generation, passing null as its
            // second argument.
            return EnumerableInterpretable.toBindable(
                ctxVariableHolder, null, physicalPlan, EnumerableRel.Prefer.ARRAY);
        }
      } catch (Exception ex) {
        VM.log.requestError(
            "An exception occurred while compiling the query\n"
                + getQueryInfoForException(),
            ex);
        mode = mode.getFallbackMode();
        if (mode == null) {
          throw ex;
        }
      }
    }
  }

  /**
   * Setting the current step and appending its timestamp happen together, so the step named in a
   * failure message is always the last step that was timed.
   */
  private void setStep(OptimizationStep step) {
    this.step = step;
    StepInfo info = new StepInfo(step, clock.millis());
    stepStartTimeMs.add(info);
  }

  /**
   * Generic so that callers keep the plan's static type, for example EnumerableRel, while lastPlan
   * is updated.
   */
  private <T extends RelNode> T updateLastPlan(T newPlan) {
    this.lastPlan = newPlan;
    return newPlan;
  }

  private void addQueryInfo(String lastPlanExplained) {
    // A null dump is skipped, and lastPlan is then kept so a failure can still try to explain it.
    if (lastPlanExplained != null) {
      queryInfo.add(lastPlanExplained);
      this.lastPlan = null; // avoid explaining the same thing again in the exception message
    }
  }

  /**
   * The plan is explained lazily, only when a failure occurs. The explanation is appended to
   * queryInfo before the join, so the message lists the id, the recorded dumps and then the
   * unrecorded last plan.
   */
  private String getQueryInfoForException() {
    if (lastPlan != null) {
      String lastPlanExplained = getLastPlanExplained();
      if (lastPlanExplained != null) {
        queryInfo.add(lastPlanExplained);
      }
    }
    if (queryInfo.isEmpty()) {
      return this.fallbackQueryInfo;
    }
    return String.join(TextUtils.LINE_SEPARATOR, queryInfo);
  }

  /**
   * The expression-level dump is tried first. During compilation lastPlan is non-null only if the
   * physical dump returned null; in that case a type-annotated writer is used. If either attempt
   * fails, a NO_ATTRIBUTES dump is tried.
   */
  private String getLastPlanExplained() {
    String expl = getLastPlanExplained(
        SqlExplainLevel.EXPPLAN_ATTRIBUTES,
        step == OptimizationStep.COMPILE_PHYSICAL_PLAN);
    if (expl != null) {
      return expl;
    }
    return getLastPlanExplained(SqlExplainLevel.NO_ATTRIBUTES, false);
  }

  private String getLastPlanExplained(SqlExplainLevel level, boolean withTypes) {
    try {
      if (withTypes) {
        CteRelWriter writer = CteRelWriter.withTypes(SqlExplainLevel.ALL_ATTRIBUTES);
        return writer.explainRecursively(lastPlan);
      }
      return RelHelper.dumpPlanUnsynchronized(
          "The plan generated before or during the current step",
          lastPlan,
          SqlExplainFormat.TEXT,
          level);
    } catch (Exception e) {
      // Errors while explaining are swallowed, so building the message cannot hide the original
      // exception.
      return null;
    }
  }

  private static Program makeProgram(int phase, Collection<RelOptRule> rules) {
    // Phase 2 is the Volcano program and every other phase uses Hep, the same split as the static
    // PHASE programs. It is needed when a plugin rebuilds a phase from edited rules.
    return phase == 2 ? makeVolcanoProgram(rules) : makeHepProgram(rules);
  }

  private static Program makeHepProgram(Collection<RelOptRule> rules) {
    // The false argument is Calcite's noDag flag. Metadata during these Hep phases comes from
    // CteRelMetadataProvider.
    return Programs.of(HepProgram.builder().addRuleCollection(rules).build(),
        false, CteRelMetadataProvider.INSTANCE);
  }

  private static Program makeVolcanoProgram(Collection<RelOptRule> rules) {
    // The rule set is run on whatever planner is passed to Program.run, here the planner of the
    // query's cluster.
    return Programs.of(RuleSets.ofList(rules));
  }

  /** Creates phase 0 program */
  private static final Collection<RelOptRule> PHASE_0_RULE_SET =
    Arrays.asList(CteRules.ANTI_JOIN,
        CteRules.ANTI_JOIN_EXTRA_PROJECT,
        CoreRules.JOIN_TO_SEMI_JOIN,
        CoreRules.PROJECT_TO_SEMI_JOIN,
        CoreRules.PROJECT_FILTER_TRANSPOSE
     );
  /**
   * Phase 0 is a Hep pass of anti-join and semi-join rewrites, plus pushing projects below
   * filters.
   */
  private static final Program PHASE_0 = makeHepProgram(PHASE_0_RULE_SET);

  /** Creates phase 1 program */
  private static final Collection<RelOptRule> PHASE_1_RULE_SET =
    Arrays.asList(CoreRules.AGGREGATE_EXPAND_DISTINCT_AGGREGATES,
        CoreRules.AGGREGATE_REMOVE,
        CteRules.FILTER_PROJECT_TRANSPOSE,
        CoreRules.FILTER_INTO_JOIN,
        CoreRules.JOIN_PUSH_EXPRESSIONS,
        CoreRules.SORT_PROJECT_TRANSPOSE,
        CteRules.SORT_JOIN_TRANSPOSE,
        CteRules.FILTER_REDUCE_EXPRESSIONS,
        CoreRules.FILTER_MERGE,
        CoreRules.PROJECT_MERGE,
        CteRules.PROJECT_JOIN_TRANSPOSE
     );
  /**
   * Phase 1 is a Hep pass that removes or expands aggregates, pushes filters, sorts and projects
   * through joins and each other, and merges adjacent filters and projects.
   */
  private static final Program PHASE_1 = makeHepProgram(PHASE_1_RULE_SET);

  /** Creates phase 2 program */
  private static final Collection<RelOptRule> PHASE_2_RULE_SET =
      Arrays.asList(CoreRules.FILTER_CORRELATE,
        CteRules.SORT_CORRELATE_COPY,
        CteRules.SORT_JOIN_COPY,
        CteRules.FILTER_PROJECT_TRANSPOSE,
        CteRules.SORT_FILTER_TRANSPOSE,
        CteRules.PROJECT_LIMIT_TRANSPOSE,
        CteRules.SORTED_NESTED_LOOP_RIGHT,
        CteRules.SORTED_NESTED_LOOP_LEFT,
        CoreRules.FILTER_INTO_JOIN,
        CoreRules.FILTER_SET_OP_TRANSPOSE,
        CoreRules.SORT_PROJECT_TRANSPOSE,
        CteRules.SORT_JOIN_TRANSPOSE,
        CteRules.SORT_PROJECT_BIREL_TRANSPOSE,
        CteRules.SORT_PROJECT_FILTER_BIREL_TRANSPOSE,
        CteRules.JOIN_COMMUTE,
        CteRules.SEMI_JOIN_RULE,
        CteRules.SEMI_JOIN_RULE_WITH_SORT,
        CoreRules.FILTER_MERGE,
        CoreRules.PROJECT_MERGE,
        CteRules.LUCENE_FILTER_SCAN,
        CteRules.LUCENE_SORT_SCAN,
        CteRules.LUCENE_SORT_FILTER_SCAN,
        CteRules.LUCENE_SORT_PROJECT_SCAN,
        CteRules.LUCENE_SORT_PROJECT_FILTER_SCAN,
        CteRules.OCCURRENCE_TO_ENUMERABLE_CONVERTER,
        CoreRules.FILTER_TO_CALC,
        CoreRules.PROJECT_TO_CALC,
        CoreRules.CALC_MERGE,
        CteRules.ENUMERABLE_CALC_MERGE,
        CoreRules.SORT_REMOVE,
        CoreRules.SORT_REMOVE_CONSTANT_KEYS,
        CoreRules.PROJECT_TO_LOGICAL_PROJECT_AND_WINDOW,
        CoreRules.AGGREGATE_REDUCE_FUNCTIONS,
        EnumerableRules.ENUMERABLE_WINDOW_RULE,
        EnumerableRules.ENUMERABLE_AGGREGATE_RULE,
        CteRules.ENUMERABLE_CALC_RULE,
        EnumerableRules.ENUMERABLE_SORT_RULE,
        EnumerableRules.ENUMERABLE_LIMIT_RULE,
        EnumerableRules.ENUMERABLE_LIMIT_SORT_RULE,
        EnumerableRules.ENUMERABLE_CORRELATE_RULE,
        CteRules.ENUMERABLE_JOIN,
        CteRules.ENUMERABLE_MERGE_JOIN,
        CteRules.ENUMERABLE_BATCH_NESTED_LOOP_JOIN,
        CteRules.SEMI_JOIN_INTO_SUB_QUERY,
        EnumerableRules.ENUMERABLE_MERGE_UNION_RULE,
        EnumerableRules.ENUMERABLE_VALUES_RULE,
        EnumerableRules.ENUMERABLE_UNION_RULE,
        EnumerableRules.ENUMERABLE_MINUS_RULE,
        EnumerableRules.ENUMERABLE_INTERSECT_RULE,
        EnumerableRules.ENUMERABLE_FILTER_TO_CALC_RULE,
        EnumerableRules.ENUMERABLE_PROJECT_TO_CALC_RULE,
        EnumerableRules.ENUMERABLE_COLLECT_RULE,
        EnumerableRules.ENUMERABLE_UNCOLLECT_RULE,
        Bindables.BINDABLE_TABLE_SCAN_RULE,
        EnumerableRules.TO_INTERPRETER,
        CteRules.ENUMERABLE_TABLE_SPOOL_RULE,
        EnumerableRules.ENUMERABLE_REPEAT_UNION_RULE,
        PruneEmptyRules.JOIN_LEFT_INSTANCE,
        PruneEmptyRules.JOIN_RIGHT_INSTANCE,
        PruneEmptyRules.FILTER_INSTANCE,
        PruneEmptyRules.SORT_INSTANCE,
        PruneEmptyRules.SORT_FETCH_ZERO_INSTANCE,
        PruneEmptyRules.PROJECT_INSTANCE
     );
  /**
   * Phase 2 is the cost-based pass that turns logical nodes into enumerable, Lucene-scan and
   * bindable nodes, and it also prunes empty inputs.
   */
  private static final Program PHASE_2 = makeVolcanoProgram(PHASE_2_RULE_SET);

  /** Creates phase 3 program */
  private static final Collection<RelOptRule> PHASE_3_RULE_SET;
  private static final Program PHASE_3;

  static {
    // Phase 3 is a Hep cleanup pass over the physical plan: scan and count rewrites, sort removal
    // and calc merging. It is built in a static block because the count rules come from a method
    // call.
    PHASE_3_RULE_SET = new ArrayList<>();
    PHASE_3_RULE_SET.add(CteRules.PROJECT_LIMIT_TRANSPOSE);
    PHASE_3_RULE_SET.add(CteRules.LUCENE_FIELD_SCAN);
    PHASE_3_RULE_SET.add(CteRules.OCCURRENCE_TO_ENUMERABLE_TRIMMER);
    PHASE_3_RULE_SET.addAll(LuceneToEnumerableCountRule.getRules());
    PHASE_3_RULE_SET.add(CteRules.LUCENE_TO_ENUMERABLE_DISTINCT);
    PHASE_3_RULE_SET.add(CteRules.SORT_REMOVE);
    PHASE_3_RULE_SET.add(CteRules.ENUMERABLE_CALC_MERGE);
    PHASE_3_RULE_SET.add(CteRules.CLEANUP_CALC);
    PHASE_3 = makeHepProgram(PHASE_3_RULE_SET);
  }

  /**
   * These three lists are indexed by phase number and must stay aligned: runPrograms uses one
   * index to pick the step name, the program and, for plugins, the rule set to edit.
   */
  private static final List<Collection<RelOptRule>> RULE_SETS = Arrays.asList(
      PHASE_0_RULE_SET,
      PHASE_1_RULE_SET,
      PHASE_2_RULE_SET,
      PHASE_3_RULE_SET);
  private static final List<Program> PROGRAMS = Arrays.asList(
      PHASE_0,
      PHASE_1,
      PHASE_2,
      PHASE_3);
  private static final List<OptimizationStep> PROGRAM_INFO = Arrays.asList(
      OptimizationStep.OPTIMIZE_PHYSICAL_PLAN_PHASE0,
      OptimizationStep.OPTIMIZE_PHYSICAL_PLAN_PHASE1,
      OptimizationStep.OPTIMIZE_PHYSICAL_PLAN_PHASE2,
      OptimizationStep.OPTIMIZE_PHYSICAL_PLAN_PHASE3);

  /**
   * Checks all four phase rule sets; the first rule without a description throws.
   */
  static void checkRules() {
    for (Collection<RelOptRule> c : RULE_SETS) {
      checkRules(c);
    }
  }

  /**
   * Only RelRule instances are checked. Rules whose package contains ".org.apache." are skipped,
   * which also matches the repackaged com.daldador.org.apache classes.
   */
  static void checkRules(Collection<RelOptRule> ruleCollection) {
    for (RelOptRule rule : ruleCollection) {
      // Rules that are not RelRule have no config description to check.
      if (!(rule instanceof RelRule<?>)) {
        continue;
      }
      @SuppressWarnings("unchecked")
      Class<? extends RelOptRule> klass = (Class<? extends RelOptRule>)rule.getClass();
      if (klass.getPackage().getName().contains(".org.apache.")) {
        // Third party rules have no requirement to have a description.
        continue;
      }
      RelRule<?> r = (RelRule<?>) rule;
      // A null description stops the check with the rule class in the message.
      if (r.config.description() == null) {
        throw new IllegalStateException(RULE_HAS_NO_DESCRIPTION_MESSAGE
            + klass);
      }
    }
  }

  // how many phases does the compilation consist of
  static int getNumberOfPhases() { return PROGRAMS.size(); }

  /**
   * Runs the logical steps without recording any timings, and with trimming always on.
   */
  private static RelNode optimizeLogicalPlan(RelNode plan, CteDatasetSchema schema) {
    return optimizeLogicalPlan_(plan, schema, null, true);
  }

  private static RelNode optimizeLogicalPlan_(
      RelNode plan,
      CteDatasetSchema schema,
      Consumer<OptimizationStep> stepConsumerOrNull,
      boolean enableTrimming) {
    // The consumer is null-checked so the logical steps can also run without an optimizer
    // instance.
    if (stepConsumerOrNull != null) {
      stepConsumerOrNull.accept(OptimizationStep.OPTIMIZE_LOGICAL_PLAN_DECORRELATE);
    }
    // Decorrelation runs before trimming, so the trimmer always sees the plan after decorrelation.
    plan = decorrelateQuery(plan, schema);
    if (enableTrimming) {
      if (stepConsumerOrNull != null) {
        stepConsumerOrNull.accept(OptimizationStep.OPTIMIZE_LOGICAL_PLAN_TRIM);
      }
      plan = trimRedundantFields(plan, schema);
    }
    return plan;
  }

  private EnumerableRel optimizePhysicalPlan(RelNode query) {
    // The desired output keeps the query's traits but with the enumerable convention, which is
    // what every phase is asked to produce.
    final RelTraitSet desiredTraitSet =
        query
            .getTraitSet()
            .replace(EnumerableConvention.INSTANCE)
            .simplify();

    // One planner, taken from the query's cluster, is shared by all four phases.
    final RelOptPlanner planner = query.getCluster().getPlanner();
    RelNode relNode =
        optimizerPlugin == null
            ? runPrograms(query, planner, desiredTraitSet)
            : runPrograms(query, planner, desiredTraitSet, optimizerPlugin);

    // The cast relies on the phases having produced an enumerable root.
    EnumerableRel rel = (EnumerableRel) relNode;
    setStep(OptimizationStep.OPTIMIZE_PHYSICAL_PLAN_SUPPLIER_OPTIM);
    EnumerableRel result = CteSupplierOptimizer.optimize(rel);
    // A null result from the supplier optimizer means no change, so the plan it was given is kept.
    result = result != null ? result : rel;

    setStep(OptimizationStep.OPTIMIZE_PHYSICAL_PLAN_CLEANUP);
    // Cleanup is the last rewrite before compilation; its result is cast back to EnumerableRel.
    result = (EnumerableRel) CtePlanCleaner.clean(result);

    return result;
  }

  /**
   * Runs the fixed programs in phase order, each phase taking the previous phase's output.
   */
  private RelNode runPrograms(RelNode rel, RelOptPlanner planner, final RelTraitSet desiredTraitSet) {
    try {
      for (int phase = 0; phase < PROGRAMS.size(); phase++) {
        setStep(PROGRAM_INFO.get(phase));
        Program program = PROGRAMS.get(phase);
        rel =
            program.run(
                planner,
                rel,
                desiredTraitSet,
                Collections.emptyList(),
                Collections.emptyList());
      }
      return rel;
    } catch (RuntimeException e) {
      // Rerun only when the request property allows it, the message names SortRemoveRule, and the
      // root cause is a cyclic metadata error. Since rel is reassigned only after a phase returns,
      // it holds the last completed phase's output, and the rerun starts again from phase 0 on
      // that plan with SORT_REMOVE turned off.
      if (VM.properties.getRequestProperties().isTolerateCyclicMetadataExceptionBySortRemoveRuleEnabled()
        && e.getMessage() != null
        && e.getMessage().contains("Error while applying rule SortRemoveRule")
        && ExceptionUtils.getRootCause(e) instanceof CyclicMetadataException) {
        QueryOptimizerPlugin plugin = new QueryOptimizerPlugin();
        plugin.deactivateRule(CoreRules.SORT_REMOVE);
        return runPrograms(rel, planner, desiredTraitSet, plugin);
      }
      throw e;
    }
  }

  private RelNode runPrograms(
      RelNode rel,
      RelOptPlanner planner,
      final RelTraitSet desiredTraitSet,
      QueryOptimizerPlugin optimizerPlugin) {
    // Listeners are registered on the shared planner before any phase runs, so they see every
    // phase.
    optimizerPlugin.registerListeners(planner);
    for (int phase = 0; phase < PROGRAMS.size(); phase++) {
      setStep(PROGRAM_INFO.get(phase));
      Program program = PROGRAMS.get(phase);
      Consumer<Collection<RelOptRule>> consumer = optimizerPlugin.getPluginOrNull(phase);
      if (consumer != null) {
        // The plugin edits a copy, so the static rule sets are never changed.
        Collection<RelOptRule> rules = new ArrayList<>(RULE_SETS.get(phase));
        consumer.accept(rules);
        if (rules.isEmpty()) {
          // An empty edited set skips the phase and leaves rel as it is, although the step is
          // still timed.
          continue;
        }
        // Edited sets are checked for descriptions and then compiled into a new program of the
        // right planner kind.
        checkRules(rules);
        program = makeProgram(phase, rules);
      }
      rel =
          program.run(
              planner,
              rel,
              desiredTraitSet,
              Collections.emptyList(),
              Collections.emptyList());
    }
    return rel;
  }

  /**
   * With the new trimmer, failures are rethrown unless the mode uses a fallback; if it does, they
   * return null. For example, under EXTENDED_WITH_DOUBLE_FALLBACK, a failing extended trim is
   * retried with the basic trimmer, and if that also fails, Calcite's RelFieldTrimmer is used. Any
   * other mode that does not use the new trimmer goes straight to Calcite's trimmer.
   */
  private static RelNode trimRedundantFields(RelNode plan, CteDatasetSchema schema) {
    RequestProperties.FieldTrimmerMode trimmerMode =
        VM.properties.getRequestProperties().getFieldTrimmerMode();
    if (trimmerMode.useNewTrimmer()) {
      RelNode result =
          trimRedundantFields(
              plan, schema, trimmerMode.useExtended(), !trimmerMode.useFallback());
      if (result != null) {
        return result;
      } else if (trimmerMode == RequestProperties.FieldTrimmerMode.EXTENDED_WITH_DOUBLE_FALLBACK) {
        result = trimRedundantFields(plan, schema, false, false);
        if (result != null) {
          return result;
        }
      }
    }
    CteRelBuilder relBuilder = new CteRelBuilder(plan.getCluster(), schema);
    // Calcite's trimmer gets no validator, only the builder bound to the plan's cluster and
    // schema.
    RelFieldTrimmer trimmer = new RelFieldTrimmer(null, relBuilder);
    return trimmer.trim(plan);
  }

  private static RelNode trimRedundantFields(
      RelNode plan, CteDatasetSchema schema, boolean useExtended, boolean failOnError) {
    try {
      CteRelBuilder relBuilder = new CteRelBuilder(plan.getCluster(), schema);
      CteFieldTrimmer trimmer =
          useExtended ? new CteFieldTrimmerExtended() : new CteFieldTrimmer();
      return trimmer.trim(plan, relBuilder);
    } catch (Exception | AssertionError e) {
      if (failOnError) {
        throw e;
      }
      // The full stack trace is logged as a warning, and null tells the caller to try the next
      // trimmer.
      String msg = com.daldador.base.misc.ExceptionUtils.getPrintStackTrace(e);
      VM.log.requestWarn(
          "Trimming "
              + (useExtended ? "extended" : "basic")
              + " failed because of an exception."
              + " Trying with a fall-back mechanism. The exception was:\n"
              + msg);
      return null;
    }
  }

  /**
   * A plan is decorrelated only if some node uses a correlation variable. A decorrelator
   * exception, or a result that still contains correlation variables, returns the original plan
   * unchanged. The first case is logged as a warning and the second at debug level.
   */
  private static RelNode decorrelateQuery(RelNode plan, CteDatasetSchema schema) {
    DecorrelatorChecker decorrelatorChecker =
        new DecorrelatorChecker();
    plan.accept(decorrelatorChecker);
    if (!decorrelatorChecker.hasCorrelVariable) {
      // Optimization to avoid decorrelation
      return plan;
    }

    final RelNode result;
    try {
      // Field accesses are rewritten first, so the decorrelator can match its join patterns.
      RelNode query = fixFieldAccesses(plan);
      RelBuilder relBuilder = new CteRelBuilder(query.getCluster(), schema);
      result = RelDecorrelator.decorrelateQuery(query, relBuilder);
    } catch (Exception | AssertionError e) {
      String orig = dump(plan);
      StringBuilder s = new StringBuilder();
      s.append("Problem while decorrelating a query; the original query plan was preserved: ")
          .append(e)
          .append(TextUtils.LINE_SEPARATOR)
          .append("Original query plan:")
          .append(TextUtils.LINE_SEPARATOR)
          .append(orig);
      VM.log.requestWarn(s.toString());
      return plan;
    }
    // The checker's flag never resets, so a fresh instance is needed to inspect the result.
    decorrelatorChecker = new DecorrelatorChecker();
    result.accept(decorrelatorChecker);
    if (decorrelatorChecker.hasCorrelateVariable()) {
      //We have not decorrelated the query properly
      String before = dump(plan);
      String after = dump(result);
      StringBuilder s = new StringBuilder();
      s.append(
              "A query plan has not been decorrelated correctly. Using the original query plan instead.")
          .append(TextUtils.LINE_SEPARATOR)
          .append("Original query plan:")
          .append(TextUtils.LINE_SEPARATOR)
          .append(before)
          .append(TextUtils.LINE_SEPARATOR)
          .append("Decorrelated query plan:")
          .append(TextUtils.LINE_SEPARATOR)
          .append(after);
      VM.log.requestDebug(s.toString());
      return plan;
    }
    return result;
  }

  private static String dump(RelNode rel) {
    return RelHelper.dumpPlanUnsynchronized("", rel, SqlExplainFormat.TEXT, SqlExplainLevel.EXPPLAN_ATTRIBUTES);
  }

  /**
   * Field access may prevent the dependency-join pattern from being matched, and thus it needs to
   * be converted to an {@link RexInputRef ref field} through a {@link RelRule rule}.
   */
  private static RelNode fixFieldAccesses(RelNode query) {
    // A Hep pass with the single JOIN_PUSH_EXPRESSIONS rule pushes join condition expressions into
    // projections below the join.
    HepProgram program = HepProgram.builder().addRuleInstance(CoreRules.JOIN_PUSH_EXPRESSIONS).build();

    HepPlanner planner = new HepPlanner(program);
    planner.setRoot(query);
    return planner.findBestExp();
  }

  /**
   * Visits every node through the homogeneous shuttle and scans its expressions. The flag is set
   * on the first correlation variable found and then stays true.
   */
  private static final class DecorrelatorChecker extends RelHomogeneousShuttle {
    private boolean hasCorrelVariable = false;

    private final RexShuttle findCorrelVariableShuttle =
        new RexShuttle() {
          @Override
          public RexNode visitCorrelVariable(RexCorrelVariable variable) {
            hasCorrelVariable = true;
            return variable;
          }
        };

    @Override
    public final RelNode visit(RelNode other) {
      // Only the side effect of scanning the expressions is needed; the visited node is returned
      // unchanged.
      other.accept(findCorrelVariableShuttle);
      return super.visit(other);
    }

    private boolean hasCorrelateVariable() {
      return hasCorrelVariable;
    }
  }

  // ----------------------------------------------------------------------------------
  //                             Query Optimizer output class
  // ----------------------------------------------------------------------------------

  /** Optimized query data */
  final static class OptimizedQuery {
    /**
     * Result of one optimization: the final physical plan, its compiled Bindable, the parameter
     * values, both plan dumps and the step timings.
     */
    private final long                            optId;
    private final EnumerableRel                   physicalPlan;
    private final Bindable<?>                     bindable;
    private final Map<String, Object> variableHolders;
    private final String                          logicalPlanExplained;
    private final String                          physicalPlanExplained;
    /**
     * This is the optimizer's own timing list, not a copy.
     */
    private final List<StepInfo>        stepStartTimeMs;

    OptimizedQuery(
        long                  optId,
        EnumerableRel         physicalPlan,
        Bindable<?>           bindable,
        Map<String, Object>   variableHolders,
        String                logicalPlanExplain,
        String                physicalPlanExplain,
        List<StepInfo>        stepStartTimeMs) {

      this.optId                = optId;
      this.bindable             = bindable;
      this.physicalPlan         = physicalPlan;
      this.variableHolders      = variableHolders;
      this.logicalPlanExplained = logicalPlanExplain;
      this.physicalPlanExplained = physicalPlanExplain;
      this.stepStartTimeMs = stepStartTimeMs;
    }

    final long getOptimizationId() { return optId; }

    final EnumerableRel getPhysicalPlan() {
      return this.physicalPlan;
    }

    final Bindable<?> getBindable() {
      return this.bindable;
    }

    /**
     * Each call builds a new immutable copy, so callers cannot change the stored map.
     */
    final ImmutableMap<String, Object> getVariableHolders() { return ImmutableMap.copyOf(variableHolders); }

    final String getLogicalPlanExplained() { return logicalPlanExplained; }

    final String getPhysicalPlanExplained() { return physicalPlanExplained; }

    final long getOptimizationTimeMs() {
      // Total time runs from the first entry to the last entry. For example, a first step at 1000
      // ms and END at 1250 ms gives 250 ms. If the last entry is not END, a debug message is
      // logged and the last entry's time is still used.
      int size = stepStartTimeMs.size();
      if (size == 0) {
        VM.log.requestDebug("OptimizedQuery duration cannot be computed" +
            " because step time info is empty");
        return 0L;
      }
      StepInfo stepInfo = stepStartTimeMs.get(0);
      long startMs = stepInfo.startTimeMs;
      stepInfo = stepStartTimeMs.get(size - 1);
      if (stepInfo.step != OptimizationStep.END) {
        VM.log.requestDebug("OptimizedQuery duration cannot be computed" +
            " because END step info is not present");
      }
      long endMs = stepInfo.startTimeMs;
      return endMs - startMs;
    }

    /**
     * Each step is charged the time until the next entry. For example, decorrelate at 1000, trim
     * at 1010 and dump at 1030 give "OPTIMIZE_LOGICAL_PLAN_DECORRELATE=10ms,
     * OPTIMIZE_LOGICAL_PLAN_TRIM=20ms, ". The last entry, normally END, has no duration, and the
     * text keeps a trailing comma.
     */
    final String getOptimizationTimeDetails() {
      StringBuilder sb = new StringBuilder();
      sb.append("Details: ");
      StepInfo previous = null;
      for (StepInfo info : stepStartTimeMs) {
        if (previous != null) {
          long previousStepDuration = info.startTimeMs - previous.startTimeMs;
          sb.append(previous.step);
          sb.append("=").append(previousStepDuration).append("ms, ");
        }
        previous = info;
      }
      return sb.toString();
    }
  }
}
