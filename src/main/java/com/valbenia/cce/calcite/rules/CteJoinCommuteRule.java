/*
 * Restricts Calcite's join commute rule to inner joins that are free to swap. matches applies
 * three cheap vetoes in turn and only then defers to the inherited test. The swap itself stays the
 * inherited onMatch behaviour.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.rules.JoinCommuteRule;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.rel.RelHelper;

/**
 * Swaps the inputs of an inner join, so that the planner can choose which input builds the join.
 * <p>
 * A join that carries the {@link CteRelBuilder#NO_SWAP_JOIN_HINT} hint, or that sets correlation
 * variables, keeps its inputs: their order is part of the plan that built it.
 */
public final class CteJoinCommuteRule extends JoinCommuteRule
{
    public CteJoinCommuteRule() {
        super(JoinCommuteRule.Config.DEFAULT
                .withDescription("CteJoinCommuteRule")
                .as(JoinCommuteRule.Config.class));
    }

    @Override public boolean matches(RelOptRuleCall call) {
        final Join join = call.rel(0);
        // Only inner joins are swapped; every outer, semi or anti join is refused here, before the
        // hint and variable checks.
        if (join.getJoinType() != JoinRelType.INNER) {
            return false;
        }
        if (RelHelper.containsHint(join, CteRelBuilder.NO_SWAP_JOIN_HINT)) {
            return false;
        }
        // A non-empty variables set means the join defines correlation variables, so its inputs
        // keep their order.
        if (!join.getVariablesSet().isEmpty()) {
            return false;
        }
        // The inherited test still applies after these three vetoes.
        return super.matches(call);
    }
}
