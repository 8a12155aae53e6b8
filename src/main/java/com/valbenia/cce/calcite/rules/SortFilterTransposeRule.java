/*
 * Copies a Sort's collation below a Filter that sits on a LogicalJoin, giving Sort over Filter
 * over a new Sort over the join. Only the top Sort keeps offset and fetch. onMatch skips
 * mismatched conventions, an empty collation and a Filter that is already sorted that way. The
 * last two checks keep the rule from firing again on its own output.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.RelCollations;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Filter;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.logical.LogicalFilter;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.logical.LogicalSort;
import com.daldador.org.apache.calcite.rel.metadata.RelMdUtil;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.rules.TransformationRule;

/** Planner rule that copies a Sort below a Filter, keeping the original Sort on top. */
public final class SortFilterTransposeRule
    extends RelRule<SortFilterTransposeRule.Config>
    implements TransformationRule {

  /** Creates a SortFilterTransposeRule. */
  public SortFilterTransposeRule(SortFilterTransposeRule.Config config) {
    super(config);
  }

  @Override
  public final void onMatch(RelOptRuleCall call) {
    final Sort sort = call.rel(0);
    final Filter filter = call.rel(1);
    final RelMetadataQuery mq = call.getMetadataQuery();
    // The rewrite is done only when Sort and Filter share a convention.
    if (sort.getConvention() != filter.getConvention()) {
      return;
    }

    // If sort is already trivial, we could fire this rule infinitely
    if (sort.getCollation() == RelCollations.EMPTY) {
      return;
    }

    // If filter is sorted in the same order, we could fire this rule infinitely
    if (RelMdUtil.checkInputForCollationAndLimit(
        mq, filter, sort.getCollation(), null, null)) {
      return;
    }

    // The lower Sort has no offset or fetch, because the Filter above it may drop rows, so a limit
    // here would change the result.
    final Sort sortCopy =
        sort.copy(
            sort.getTraitSet(),
            filter.getInput(),
            sort.getCollation(),
            null,
            null);

    // The Filter keeps its condition and gets the new Sort as its only input.
    final RelNode filterCopy =
        filter.copy(
            sort.getTraitSet(),
            ImmutableList.of(sortCopy));

    final RelNode sortOnFilterCopy =
        sort.copy(
            sort.getTraitSet(),
            filterCopy,
            sort.getCollation(),
            sort.offset,
            sort.fetch);

    call.transformTo(sortOnFilterCopy);
  }

  /** Rule configuration. */
  public static class Config extends CteRuleConfig {

    /**
     * The Filter's input must be a LogicalJoin. The lower Sort copy of a LogicalSort therefore
     * sits directly on that join, the shape matched by SortBiRelCopyRule.Config.JOIN.
     */
    public static final SortFilterTransposeRule.Config DEFAULT =
        new SortFilterTransposeRule.Config()
            .withDescription("SortFilterTransposeRule")
            .withOperandSupplier(b0 ->
                b0.operand(LogicalSort.class).oneInput(b1 ->
                    b1.operand(LogicalFilter.class).oneInput(b2 ->
                        b2.operand(LogicalJoin.class).anyInputs())))
            .as(SortFilterTransposeRule.Config.class);

    @Override
    public SortFilterTransposeRule toRule() {
      return new SortFilterTransposeRule(this);
    }
  }
}
