/*
 * Copies a Sort that sits directly on a LogicalJoin or LogicalCorrelate onto the left input,
 * keeping the original Sort on top. The result is Sort over BiRel over a new Sort on the left
 * input. matches accepts only a non-empty collation whose keys all index left-input fields, and
 * only when the left input is not already sorted that way. The last two checks stop the rule from
 * matching its own output again. The JOIN and CORRELATE configs differ only in the matched BiRel
 * class.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.BiRel;
import com.daldador.org.apache.calcite.rel.RelCollations;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Correlate;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.logical.LogicalCorrelate;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.logical.LogicalSort;
import com.daldador.org.apache.calcite.rel.metadata.RelMdUtil;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.rules.TransformationRule;

/**
 * This rule copies a Sort directly on top of a Join (or a Correlate) onto the left input,
 * when the sort only uses fields from the left input.
 */
public final class SortBiRelCopyRule
    extends RelRule<SortBiRelCopyRule.Config>
    implements TransformationRule {

  /** Creates a SortBiRelCopyRule. */
  public SortBiRelCopyRule(SortBiRelCopyRule.Config config) {
    super(config);
  }

  /**
   * The checks use call.rel(1) as a BiRel, so one implementation serves both the Join and the
   * Correlate configs.
   */
  @Override
  public final boolean matches(RelOptRuleCall call) {
    final Sort sort = call.rel(0);
    final BiRel biRel = call.rel(1);
    final RelMetadataQuery mq = call.getMetadataQuery();
    // If sort is already trivial, we could fire this rule infinitely
    if (sort.getCollation() == RelCollations.EMPTY) {
      return false;
    }

    // If bi-rel is sorted in the same order, we could fire this rule infinitely
    if (RelMdUtil.checkInputForCollationAndLimit(
        mq, biRel.getLeft(), sort.getCollation(), null, null)) {
      return false;
    }

    // The BiRel's row lists left fields first, so any key index at or past the left field count is
    // a right column. For example, with 3 left fields, a key on $3 rejects the match.
    for (RelFieldCollation collation : sort.getCollation().getFieldCollations()) {
      if (collation.getFieldIndex() >= biRel.getLeft().getRowType().getFieldCount()) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final void onMatch(RelOptRuleCall call) {
    // onMatch assumes matches has passed, so every collation key already refers to a left column.
    final Sort sort = call.rel(0);
    final BiRel biRel = call.rel(1);

    // Create a new copy of sort under bi-rel
    // but replace its child biRel with         LogicalSort
    //              LogicalJoin        ->               \
    //                  / \                             LogicalJoin
    //               left right                        /           \
    //                                               LogicalSort (new) \
    //                                                     \           right
    //                                                    left
    final RelNode newLeftInput =
        sort.copy(
            sort.getTraitSet(),
            biRel.getLeft(),
            sort.getCollation(),
            null,
            null);

    // The right input is reused unchanged; only the left side gets the copied Sort.
    final RelNode newRightInput = biRel.getRight();

    RelNode newBiRel;
    // The configs match only LogicalJoin or LogicalCorrelate, so a BiRel that is not a Correlate
    // is cast as a Join. Each copy call keeps every attribute except the left input.
    if (biRel instanceof Correlate) {
      Correlate correlate = (Correlate) biRel;

      newBiRel =
          correlate.copy(
              correlate.getTraitSet(),
              newLeftInput,
              newRightInput,
              correlate.getCorrelationId(),
              correlate.getRequiredColumns(),
              correlate.getJoinType());
    } else {
      Join join = (Join) biRel;

      newBiRel =
          join.copy(
              join.getTraitSet(),
              join.getCondition(),
              newLeftInput,
              newRightInput,
              join.getJoinType(),
              join.isSemiJoinDone());
    }

    // The top Sort keeps the original offset and fetch. The lower copy gets null for both, because
    // the BiRel can drop or repeat left rows, so limiting the left input would change which rows
    // reach the top.
    final RelNode sortCopy =
        sort.copy(
            sort.getTraitSet(),
            newBiRel,
            sort.getCollation(),
            sort.offset,
            sort.fetch);

    call.transformTo(sortCopy);
  }

  /** Rule configuration. */
  public static class Config extends CteRuleConfig {

    /**
     * Matches a LogicalSort whose single input is a LogicalJoin.
     */
    public static final SortBiRelCopyRule.Config JOIN =
        new SortBiRelCopyRule.Config()
            .withDescription("SortJoinCopyRule")
            .withOperandSupplier(b0 ->
                b0.operand(LogicalSort.class).oneInput(b1 ->
                    b1.operand(LogicalJoin.class).anyInputs()))
            .as(SortBiRelCopyRule.Config.class);

    /**
     * Same shape as JOIN, with a LogicalCorrelate in place of the join.
     */
    public static final SortBiRelCopyRule.Config CORRELATE =
        new SortBiRelCopyRule.Config()
            .withDescription("SortCorrelateCopyRule")
            .withOperandSupplier(b0 ->
                b0.operand(LogicalSort.class).oneInput(b1 ->
                    b1.operand(LogicalCorrelate.class).anyInputs()))
            .as(SortBiRelCopyRule.Config.class);

    @Override
    public SortBiRelCopyRule toRule() {
      return new SortBiRelCopyRule(this);
    }
  }
}
