/*
 * Rewrites a logical sort that sits directly on a logical union into a merge of inputs that are
 * each sorted on their own. Config supplies the operand pattern, a LogicalSort whose single input
 * is a LogicalUnion, and builds the rule. onMatch wraps each union input in a sort with the same
 * collation and asks the planner to convert it to the enumerable convention. It passes those
 * inputs to CteEnumerableMergeUnion.create, then reapplies any offset or fetch with an
 * EnumerableLimit before registering the result.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableLimit;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.AbstractRelNode;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.logical.LogicalSort;
import com.daldador.org.apache.calcite.rel.logical.LogicalUnion;
import com.valbenia.build.KeepApi;

import java.util.ArrayList;
import java.util.List;

@KeepApi
public final class CteEnumerableMergeUnionRule extends RelRule<CteEnumerableMergeUnionRule.Config> {
  @KeepApi
  public static class Config extends CteRuleConfig {
    public static final Config DEFAULT = new Config().withDescription("CteEnumerableMergeUnionRule")
        .withOperandSupplier(
            b0 -> b0.operand(LogicalSort.class)
                .oneInput(b1 -> b1.operand(LogicalUnion.class).anyInputs()))
        .as(Config.class);

    @Override public CteEnumerableMergeUnionRule toRule() {
      return new CteEnumerableMergeUnionRule(this); }
  }

  public CteEnumerableMergeUnionRule(final Config config) {
    super(config);
  }

  @Override
  public final void onMatch(final RelOptRuleCall call) {

    final LogicalSort sort = (LogicalSort) call.rel(0);

    final RelCollation collation = sort.getCollation();
    // A sort with no field collations only limits rows, so there is no order to merge on and the
    // rule leaves it alone.
    if (collation == null || collation.getFieldCollations().isEmpty()) {
      // No ordering required
      return;
    }

    final LogicalUnion union = (LogicalUnion) call.rel(1);

    final int k = union.getInputs().size();
    // With fewer than two inputs there is nothing to merge.
    if (k < 2) {
      return;
    }

    final List<RelNode> mapUnionInputs = new ArrayList<>(k);
    // Sorted enumerable converter for each of the input relations
    for (final RelNode r1: union.getInputs()) {
      // Offset and fetch are null here so each input is only ordered, not cut; skipping and
      // limiting must count rows of the merged stream, not of each input.
      final RelNode inputSorted = LogicalSort.create(r1, collation, null, null);
      mapUnionInputs.add(convert(inputSorted, inputSorted.getTraitSet()
          .replace(EnumerableConvention.INSTANCE)));
    }

    // Merge the sorted inputs, keeping the sort's collation
    AbstractRelNode defaultSort = com.valbenia.cce.calcite.rel.CteEnumerableMergeUnion.create(
        sort.getCollation(), mapUnionInputs, union.all);

    // Example: a sort with offset 10 and fetch 5 becomes the merge of all sorted rows, topped by
    // an EnumerableLimit that skips 10 rows and returns the next 5.
    if (sort.offset != null || sort.fetch != null) {
      defaultSort = EnumerableLimit.create(defaultSort, sort.offset, sort.fetch);
    }

    call.transformTo(defaultSort);
  }
}
