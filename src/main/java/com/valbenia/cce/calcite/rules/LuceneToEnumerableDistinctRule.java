/*
 * Replaces a single-key grouping over a LuceneFieldScan with a LuceneToEnumerableDistinct node
 * built by the scan's field accessor builder. matches checks, in order, that the scan projects one
 * expression, that the aggregate groups on one key with at most one COUNT, and that any scan
 * condition is only IS NOT NULL on the projected expression. It then checks that the scan is
 * unsorted and that its only field accessor builder implements
 * LuceneToEnumerableDistinctOptimizable. onMatch relies on all of these checks.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableAggregate;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.core.Aggregate;
import com.daldador.org.apache.calcite.rel.core.AggregateCall;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.fun.SqlStdOperatorTable;
import com.valbenia.cce.calcite.rel.LuceneFieldScan;
import com.valbenia.cce.calcite.rel.LuceneToEnumerableDistinct;
import com.valbenia.cce.calcite.sql.CteOperatorTable;
import com.valbenia.cce.lucene.descriptors.LxdFieldAccess;

import java.util.List;

public class LuceneToEnumerableDistinctRule extends RelRule<LuceneToEnumerableDistinctRule.Config>
{
    public static class Config extends CteRuleConfig
    {
        /**
         * Matches an EnumerableAggregate directly over a LuceneFieldScan, so call.rel(0) is the
         * aggregate and call.rel(1) is the scan.
         */
        public static final Config DEFAULT =
                new Config().withDescription("LuceneToEnumerableDistinctRule")
                    .withOperandSupplier(b0 -> b0.operand(EnumerableAggregate.class).oneInput(b1 -> b1.operand(LuceneFieldScan.class).noInputs()))
                    .as(Config.class);

        @Override public LuceneToEnumerableDistinctRule toRule() {
            return new LuceneToEnumerableDistinctRule(this);
        }
    }

    private LuceneToEnumerableDistinctRule(Config config)
    {
        super(config);
    }

    @Override
    public final boolean matches(RelOptRuleCall call) {
        EnumerableAggregate aggregate = call.rel(0);
        LuceneFieldScan scan = call.rel(1);
        // The scan condition below is compared against this single projected expression.
        if (scan.getProjects().size() != 1) {
            return false;
        }
        if (!isSupported(aggregate)) {
            return false;
        }
        if (scan.getCondition() != null) {
            if (!isSupported(scan.getCondition(), scan.getProjects().get(0))) {
                return false;
            }
        }
        // A missing collation trait, or one with no field collations, counts as unsorted.
        RelCollation scanCollation = scan.getTraitSet().getTrait(RelCollationTraitDef.INSTANCE);
        if (scanCollation != null && !scanCollation.getFieldCollations().isEmpty()) {
            // we can't handle sorted distinct yet
            return false;
        }
        List<LxdFieldAccess.LxdFieldAccessBuilder> fieldAccessorBuilders = scan.getFieldAccessorBuilders();
        // Only a single accessor builder is allowed, and it must implement
        // LuceneToEnumerableDistinctOptimizable because onMatch casts it to that type.
        if (fieldAccessorBuilders.size() == 1 && isSupported(fieldAccessorBuilders.get(0))) {
            return true;
        }
        return false;
    }

    private static boolean isSupported(LxdFieldAccess.LxdFieldAccessBuilder lxdFieldAccessBuilder)
    {
        return lxdFieldAccessBuilder instanceof LxdFieldAccess.LuceneToEnumerableDistinctOptimizable;
    }

    /**
     * Accepts one group key in a SIMPLE grouping with either no aggregate calls, as in SELECT
     * DISTINCT x, or one call to the standard COUNT, as in SELECT x, COUNT(*) GROUP BY x; COUNT is
     * compared by identity, so only that exact function instance passes.
     */
    private static boolean isSupported(Aggregate aggregate)
    {
        if (aggregate.getGroupCount() != 1 || aggregate.getGroupType() != Aggregate.Group.SIMPLE) {
            return false;
        }
        if (aggregate.getAggCallList().isEmpty()) {
            return true;
        }
        return aggregate.getAggCallList().size() == 1 && aggregate.getAggCallList().get(0).getAggregation() == SqlStdOperatorTable.COUNT;
    }

    /**
     * Accepts only IS NOT NULL whose operand matches the projected expression after FK_AS_STRING
     * is unwrapped on both sides, as with IS NOT NULL($0) and the project FK_AS_STRING(..., $0);
     * any other condition fails the match.
     */
    private static boolean isSupported(RexNode condition, RexNode project)
    {
        if (condition instanceof RexCall) {
            if (((RexCall) condition).op.equals(SqlStdOperatorTable.IS_NOT_NULL)) {
                RexCall conditionCall = (RexCall) condition;
                RexNode conditionOperand = conditionCall.getOperands().get(0);
                if (getRelevantOperand(conditionOperand).equals(getRelevantOperand(project))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the last operand of an FK_AS_STRING call, or the node itself otherwise; only the
     * outermost call is unwrapped.
     */
    private static RexNode getRelevantOperand(RexNode node)
    {
        if (node instanceof RexCall && ((RexCall) node).op.equals(CteOperatorTable.FK_AS_STRING)) {
            // compare on the last operand of FK_AS_STRING
            RexCall call = (RexCall) node;
            return call.getOperands().get(call.getOperands().size()-1);
        }
        return node;
    }

    @Override
    public final void onMatch(RelOptRuleCall call) {
        EnumerableAggregate aggregate = call.rel(0);
        LuceneFieldScan scan = call.rel(1);
        // matches has already required exactly one builder of the optimizable type, so the get and
        // the cast below rely on that check.
        LxdFieldAccess.LxdFieldAccessBuilder fieldAccessBuilder = scan.getFieldAccessorBuilders().get(0);
        // The two flags tell the builder whether the scan has no condition and whether a COUNT is
        // requested; the row type and group set come from the aggregate so the result can replace
        // it.
        LuceneToEnumerableDistinct distinctConverter = ((LxdFieldAccess.LuceneToEnumerableDistinctOptimizable) fieldAccessBuilder)
                .getLuceneToEnumerableDistinct(scan.getCluster(), scan, aggregate.getRowType(), aggregate.getGroupSet(),
                        scan.getCondition() == null, !aggregate.getAggCallList().isEmpty());
        call.transformTo(distinctConverter);
    }
}
