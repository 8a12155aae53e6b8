/*
 * Drops an enumerable sort whose input already has the sort's collation, judged by collation
 * metadata rather than traits. The operand predicate limits the rule to enumerable sorts with a
 * non-empty collation. onMatch asks the metadata for a proof of the ordering and then chooses
 * between the bare input and a limit.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableLimit;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.metadata.RelMdUtil;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;

/**
 * Removes an enumerable sort whose input is already sorted on its collation, as the metadata of
 * the input tell. The offset and fetch of the sort, if any, are kept by a limit.
 * <p>
 * Unlike Calcite's sort remove rule, this one does not rely on the collation trait, which the
 * planner of the last phase does not handle.
 */
public final class CteSortRemoveRule extends RelRule<CteSortRemoveRule.Config>
{
    public static class Config extends CteRuleConfig {
        public static final Config DEFAULT = new Config()
                .withDescription("CteSortRemoveRule")
                .withOperandSupplier(b0 -> b0.operand(Sort.class)
                        .predicate(sort -> sort instanceof EnumerableRel && !sort.getCollation().getFieldCollations().isEmpty())
                        .anyInputs())
                .as(Config.class);

        @Override public CteSortRemoveRule toRule() {
            return new CteSortRemoveRule(this);
        }
    }

    private CteSortRemoveRule(Config config) {
        super(config);
    }

    @Override public void onMatch(RelOptRuleCall call) {
        final Sort sort = call.rel(0);
        final RelNode input = sort.getInput();
        final RelMetadataQuery mq = call.getMetadataQuery();
        final RelCollation collation = sort.getCollation();
        // Null offset and fetch make the check about the collation alone; without metadata proof,
        // the sort stays.
        if (!RelMdUtil.checkInputForCollationAndLimit(mq, input, collation, null, null)) {
            return;
        }
        // With no offset or fetch, the input replaces the sort outright.
        if (sort.offset == null && sort.fetch == null) {
            call.transformTo(input);
        } else {
            // A sort on $0 with fetch 10, over an input known to be sorted on $0, becomes a limit
            // of 10 over that input.
            call.transformTo(EnumerableLimit.create(input, sort.offset, sort.fetch));
        }
    }
}
