/*
 * Holds the planner rules of the Calcite-based engine as shared static constants, each built once
 * from a rule Config or a constructor. Several rule classes appear more than once, with different
 * Config variants. Some stock Calcite rules are reconfigured with custom operand predicates. The
 * batch nested-loop join is gated by hints and input size. Filter-project transpose runs without
 * copying its inputs. Enumerable calc conversion skips programs with forbidden expressions.
 * Sort-join transpose applies only when there is no offset.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRules;
import com.daldador.org.apache.calcite.plan.Convention;
import com.daldador.org.apache.calcite.plan.RelOptRule;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.convert.ConverterRule;
import com.daldador.org.apache.calcite.rel.core.Filter;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.RelFactories;
import com.daldador.org.apache.calcite.rel.logical.LogicalCalc;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.logical.LogicalSort;
import com.daldador.org.apache.calcite.rel.rules.CteFilterReduceExpressionsRule;
import com.daldador.org.apache.calcite.rel.rules.FilterProjectTransposeRule;
import com.daldador.org.apache.calcite.rel.rules.SortJoinTransposeRule;
import com.valbenia.cce.calcite.rel.RelHelper;
import com.valbenia.cce.calcite.rules.CleanupCalcRule;
import com.valbenia.cce.calcite.rules.CteAntiJoinRule;
import com.valbenia.cce.calcite.rules.CteEnumerableBatchNestedLoopJoinRule;
import com.valbenia.cce.calcite.rules.CteEnumerableCalcMergeRule;
import com.valbenia.cce.calcite.rules.CteEnumerableJoinRule;
import com.valbenia.cce.calcite.rules.CteEnumerableTableSpoolRule;
import com.valbenia.cce.calcite.rules.CteJoinCommuteRule;
import com.valbenia.cce.calcite.rules.CteProjectJoinTransposeRule;
import com.valbenia.cce.calcite.rules.CteSemiJoinIntoSubQueryRule;
import com.valbenia.cce.calcite.rules.CteSemiJoinRule;
import com.valbenia.cce.calcite.rules.CteSortRemoveRule;
import com.valbenia.cce.calcite.rules.LuceneFieldScanRule;
import com.valbenia.cce.calcite.rules.LuceneOccurrenceScanRule;
import com.valbenia.cce.calcite.rules.LuceneToEnumerableDistinctRule;
import com.valbenia.cce.calcite.rules.OccurrenceToEnumerableConverterRule;
import com.valbenia.cce.calcite.rules.OccurrenceToEnumerableConverterTrimmerRule;
import com.valbenia.cce.calcite.rules.ProjectLimitTransposeRule;
import com.valbenia.cce.calcite.rules.SortBiRelCopyRule;
import com.valbenia.cce.calcite.rules.SortFilterTransposeRule;
import com.valbenia.cce.calcite.rules.SortJoinToNestedLoopLeftRule;
import com.valbenia.cce.calcite.rules.SortJoinToNestedLoopRightRule;
import com.valbenia.cce.calcite.rules.SortProjectBiRelTransposeRule;

final class CteRules
{
  /**
   * Never instantiated; the class only holds constants.
   */
  private CteRules()
  {
  }

  /**
   * The default config is given the rule class explicitly to build the spool rule.
   */
  static final CteEnumerableTableSpoolRule ENUMERABLE_TABLE_SPOOL_RULE =
      CteEnumerableTableSpoolRule.DEFAULT_CONFIG.toRule(CteEnumerableTableSpoolRule.class);

  /**
   * Built by constructor rather than from a Config.
   */
  static final RelOptRule FILTER_REDUCE_EXPRESSIONS = new CteFilterReduceExpressionsRule();

  /**
   * Rule instances are immutable once built, so one instance can be shared by every planner.
   */
  static final RelRule<?> SORT_REMOVE = CteSortRemoveRule.Config.DEFAULT.toRule();

  static final RelRule<?> ENUMERABLE_CALC_MERGE = CteEnumerableCalcMergeRule.Config.DEFAULT.toRule();

  /**
   * The same LuceneOccurrenceScanRule class, with one constant per Config variant: FILTER, SORT,
   * SORT_FILTER and SORT_PROJECT.
   */
  static final LuceneOccurrenceScanRule LUCENE_FILTER_SCAN = LuceneOccurrenceScanRule.Config.FILTER.toRule();
  static final LuceneOccurrenceScanRule LUCENE_SORT_SCAN = LuceneOccurrenceScanRule.Config.SORT.toRule();
  static final LuceneOccurrenceScanRule LUCENE_SORT_FILTER_SCAN = LuceneOccurrenceScanRule.Config.SORT_FILTER.toRule();
  static final LuceneOccurrenceScanRule LUCENE_SORT_PROJECT_SCAN = LuceneOccurrenceScanRule.Config.SORT_PROJECT.toRule();

  /**
   * The fifth Config variant of the same scan rule.
   */
  static final LuceneOccurrenceScanRule LUCENE_SORT_PROJECT_FILTER_SCAN =
      LuceneOccurrenceScanRule.Config.SORT_PROJECT_FILTER.toRule();

  /**
   * Two rule classes for occurrence-to-enumerable conversion: the converter below and a separate
   * trimmer variant.
   */
  static final RelOptRule OCCURRENCE_TO_ENUMERABLE_CONVERTER =
      OccurrenceToEnumerableConverterRule.DEFAULT_CONFIG.toRule();

  static final RelOptRule OCCURRENCE_TO_ENUMERABLE_TRIMMER =
      OccurrenceToEnumerableConverterTrimmerRule.Config.DEFAULT.toRule();

  /**
   * Distinct-related Lucene-to-enumerable conversion, built from its default config.
   */
  static final RelOptRule LUCENE_TO_ENUMERABLE_DISTINCT =
      LuceneToEnumerableDistinctRule.Config.DEFAULT.toRule();

  /**
   * The field-level scan rule, built from the default Config.
   */
  static final LuceneFieldScanRule LUCENE_FIELD_SCAN = LuceneFieldScanRule.Config.DEFAULT.toRule();

  /**
   * Calc cleanup rule, default config.
   */
  static final RelOptRule CLEANUP_CALC = CleanupCalcRule.Config.DEFAULT.toRule();

  /**
   * Default-config instances of the custom sort and project transpose rules.
   */
  static final SortFilterTransposeRule SORT_FILTER_TRANSPOSE =
      SortFilterTransposeRule.Config.DEFAULT.toRule();

  static final ProjectLimitTransposeRule PROJECT_LIMIT_TRANSPOSE =
      ProjectLimitTransposeRule.Config.DEFAULT.toRule();

  static final CteProjectJoinTransposeRule PROJECT_JOIN_TRANSPOSE =
      CteProjectJoinTransposeRule.Config.DEFAULT.toRule();

  /**
   * One rule class with two configs: CORRELATE for correlate inputs, and JOIN, two lines below,
   * for join inputs.
   */
  static final SortBiRelCopyRule SORT_CORRELATE_COPY =
      SortBiRelCopyRule.Config.CORRELATE.toRule();

  static final SortBiRelCopyRule SORT_JOIN_COPY =
      SortBiRelCopyRule.Config.JOIN.toRule();

  /**
   * Default config, with a WITH_FILTER variant two lines below.
   */
  static final SortProjectBiRelTransposeRule SORT_PROJECT_BIREL_TRANSPOSE =
      SortProjectBiRelTransposeRule.Config.DEFAULT.toRule();

  static final SortProjectBiRelTransposeRule SORT_PROJECT_FILTER_BIREL_TRANSPOSE =
      SortProjectBiRelTransposeRule.Config.WITH_FILTER.toRule();

  /**
   * Same join rule class, with the default config here and the ConfigMergeJoin variant for merge
   * joins.
   */
  static final CteEnumerableJoinRule ENUMERABLE_JOIN = CteEnumerableJoinRule.Config.DEFAULT.toRule();

  static final CteEnumerableJoinRule ENUMERABLE_MERGE_JOIN =
      CteEnumerableJoinRule.ConfigMergeJoin.DEFAULT.toRule();

  /**
   * Only commute join between root and a single non-root input without particular correlation context (i.e. RelNode being referenced + correlated reusage). We
   * assume those inputs have been decorrelated first.
   */
  static final CteJoinCommuteRule JOIN_COMMUTE = new CteJoinCommuteRule();

  /**
   * Semi-join rule with default and WITH_SORT configs.
   */
  static final CteSemiJoinRule SEMI_JOIN_RULE = CteSemiJoinRule.Config.DEFAULT.toRule();

  static final CteSemiJoinRule SEMI_JOIN_RULE_WITH_SORT =
      CteSemiJoinRule.Config.WITH_SORT.toRule();

  /**
   * Anti-join rule with default and EXTRA_PROJECT configs.
   */
  static final CteAntiJoinRule ANTI_JOIN = CteAntiJoinRule.Config.DEFAULT.toRule();

  static final CteAntiJoinRule ANTI_JOIN_EXTRA_PROJECT =
      CteAntiJoinRule.Config.EXTRA_PROJECT.toRule();

  /**
   * Rewrites semi joins into sub-queries, default config.
   */
  static final CteSemiJoinIntoSubQueryRule SEMI_JOIN_INTO_SUB_QUERY =
      CteSemiJoinIntoSubQueryRule.Config.DEFAULT.toRule();

  /** <p>
   * This rule requires the right input of a join to be sorted.
   * The rule will perform a nested-loop join, taking advantage of the ordering of the right input and
   * cancelling out the preceding sort of the right input.
   *
   * <p>The right input can be sorted on a different field set than the join key defined for the join,
   * allowing hash join operations which would get bypassed otherwise. Note that if possible, those
   * cases are ruled out by a previous rule (@see {@link SortJoinTransposeRule}) moving sort below or
   * above the join, which is much more efficient. */
  static final RelOptRule SORTED_NESTED_LOOP_RIGHT =
      SortJoinToNestedLoopRightRule.Config.DEFAULT.toRule();

  /**
   * Left-input counterpart built from SortJoinToNestedLoopLeftRule's default config.
   */
  static final RelOptRule SORTED_NESTED_LOOP_LEFT =
      SortJoinToNestedLoopLeftRule.Config.DEFAULT.toRule();

  /**
   * The predicate matches a LogicalJoin if it carries the BATCH_NESTED_LOOP_JOIN hint. Otherwise
   * all of these must hold: no NO_CORRELATE_JOIN hint; the join is not an anti join, or it has the
   * NO_HASH_JOIN hint; and it has the ALLOW_BATCH_NESTED_LOOP_JOIN hint, or hasBigInput returns
   * true. For example, an unhinted anti join is rejected, while an anti join with NO_HASH_JOIN and
   * a big input matches.
   */
  static final RelOptRule ENUMERABLE_BATCH_NESTED_LOOP_JOIN =
      CteEnumerableBatchNestedLoopJoinRule.CteConfig.DEFAULT.withOperandSupplier(
          b -> b
              .operand(LogicalJoin.class)
              .predicate(join -> RelHelper.containsHint(join, CteRelBuilder.BATCH_NESTED_LOOP_JOIN_HINT)
                  || (!RelHelper.containsHint(join, CteRelBuilder.NO_CORRELATE_JOIN_HINT)
                      && (join.getJoinType() != JoinRelType.ANTI // otherwise we must disable hash join if anti join with potential null values ?
                                                                 // (currently we use hint instead)
                          || RelHelper.containsHint(join, CteRelBuilder.NO_HASH_JOIN_HINT))
                      && (RelHelper.containsHint(join, CteRelBuilder.ALLOW_BATCH_NESTED_LOOP_JOIN_HINT)
                          || CteEnumerableJoinRule.hasBigInput(join))))
              .anyInputs())
      .toRule();

  /**
   * Rule to work with correlates.
   * FilterProjectTransposeRule will break correlates because of the offset increase of input refs when pushing filter condition.
   */
  static final RelOptRule FILTER_PROJECT_TRANSPOSE =
      FilterProjectTransposeRule.Config.DEFAULT
          .withCopyFilter(false)
          .withCopyProject(false)
          .withRelBuilderFactory(RelFactories.LOGICAL_BUILDER)
          .withOperandSupplier(
              b0 -> b0
                  .operand(Filter.class)
                  .predicate(filter -> true)
                  .oneInput(b1 -> b1.operand(Project.class)
                      .predicate(project -> true)
                      .anyInputs()))
      .toRule();

  /**
   * Reuses the stock enumerable calc converter's config, but converts a LogicalCalc from NONE to
   * enumerable only when its program has no forbidden expression. Any other calc stays logical, so
   * some other rule must handle it.
   */
  static final RelOptRule ENUMERABLE_CALC_RULE = ((ConverterRule) EnumerableRules.ENUMERABLE_CALC_RULE).config
      .withConversion(LogicalCalc.class, calc -> !RelHelper.containsForbiddenExpression(calc.getProgram()),
          Convention.NONE, EnumerableConvention.INSTANCE, "EnumerableCalcRule")
      .toRule();

  /**
   * The predicate excludes sorts that have an offset. A plain limit 10 may move across the join,
   * but offset 5 with limit 10 stays above it, since skipping rows before the join changes which
   * rows survive it.
   */
  static final RelOptRule SORT_JOIN_TRANSPOSE =
      SortJoinTransposeRule.Config.DEFAULT.withOperandSupplier(
          b0 -> b0
              .operand(LogicalSort.class)
              .predicate(sort -> sort.offset == null)
              .oneInput(b1 -> b1.operand(LogicalJoin.class).anyInputs()))
          .toRule();
}
