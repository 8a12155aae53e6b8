/*
 * Rewrites an uncorrelated semi join on a single equality into a filter on its left input. onMatch
 * checks the condition shape, then turns the right input into a standalone logical plan with
 * toLogicalPlan, and gives up when that fails. It projects the right key of that plan and wraps
 * the resulting plan in a RexDynamicParamWithValue. The IN_SUBQUERY filter compares the left key
 * with that parameter. The filter replaces the join.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.plan.hep.HepRelVertex;
import com.daldador.org.apache.calcite.plan.volcano.RelSubset;
import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.JoinInfo;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.valbenia.cce.calcite.CteTypeFactoryImpl;
import com.valbenia.cce.calcite.sql.CteOperatorTable;

/**
 * Turns a semi join on one equality into a filter of its left input on the values that the right
 * input gives, computed by a sub-query:
 * <pre>
 * Join(SEMI, $i = $k)          Filter(IN_SUBQUERY($i, ?p))
 *   left                  =>     left
 *   right                                  ?p = Project($k) over right, as a plan
 * </pre>
 * The filter can then be evaluated by the index of the left table. The plan of the sub-query is the
 * value of the dynamic parameter (see {@link RexDynamicParamWithValue}); the right input must be a
 * logical plan without correlation, so that it runs as a query of its own.
 */
public final class CteSemiJoinIntoSubQueryRule extends RelRule<CteSemiJoinIntoSubQueryRule.Config>
{
    public static class Config extends CteRuleConfig {
        /**
         * The predicate admits only semi joins that define no correlation variables.
         */
        public static final Config DEFAULT = new Config()
                .withDescription("CteSemiJoinIntoSubQueryRule")
                .withOperandSupplier(b0 -> b0.operand(LogicalJoin.class)
                        .predicate(join -> join.getJoinType() == JoinRelType.SEMI && join.getVariablesSet().isEmpty())
                        .anyInputs())
                .as(Config.class);

        @Override public CteSemiJoinIntoSubQueryRule toRule() {
            return new CteSemiJoinIntoSubQueryRule(this);
        }
    }

    /**
     * A dynamic parameter whose value is known when the plan is built: the value travels with the
     * parameter, and the optimizer hands it to the execution context under the name of the
     * parameter.
     */
    public static final class RexDynamicParamWithValue extends RexDynamicParam {
        /**
         * Held as a plain Object; this rule stores a RelNode in it.
         */
        private final Object value;

        public RexDynamicParamWithValue(RelDataType type, int index, Object value) {
            super(type, index);
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }

    private CteSemiJoinIntoSubQueryRule(Config config) {
        super(config);
    }

    @Override public void onMatch(RelOptRuleCall call) {
        final Join join = call.rel(0);
        final JoinInfo joinInfo = join.analyzeCondition();
        // The condition must be a pure equality on exactly one key pair: $1 = $4 qualifies, while
        // $1 = $4 AND $2 = $5, or $1 = $4 AND $2 > 0, leave the join untouched.
        if (!joinInfo.isEqui() || joinInfo.pairs().size() != 1) {
            return;
        }
        // A null plan means the right input could not be expressed as a logical plan without
        // correlation, and the rule does nothing.
        final RelNode rightPlan = toLogicalPlan(join.getRight());
        if (rightPlan == null) {
            return;
        }
        final RelBuilder builder = call.builder();
        builder.push(rightPlan);
        // rightKeys are positions within the right input. For a left input of 3 fields and the
        // condition $1 = $4, the right key is 1, so the sub-query yields only field 1 of the right
        // plan.
        builder.project(builder.field(joinInfo.rightKeys.get(0)));
        final RelNode subQuery = builder.build();

        final RexBuilder rexBuilder = join.getCluster().getRexBuilder();
        // The parameter's type is the Java type RelNode, matching the plan stored as its value.
        // Its index comes from RuleHelper.getNegativeId for this join.
        final RexDynamicParamWithValue parameter = new RexDynamicParamWithValue(
                CteTypeFactoryImpl.INSTANCE.createJavaType(RelNode.class),
                RuleHelper.getNegativeId(join),
                subQuery);
        final RexNode condition = rexBuilder.makeCall(
                CteOperatorTable.IN_SUBQUERY,
                rexBuilder.makeInputRef(join.getLeft(), joinInfo.leftKeys.get(0)),
                parameter);
        // The builder stack is empty after the sub-query's build, so the filter goes directly over
        // the left input. The result keeps the left row type, just as the semi join did.
        call.transformTo(builder.push(join.getLeft()).filter(condition).build());
    }

    /**
     * The logical plan of an input of the planner, its sets replaced by their original expression;
     * null if it holds an enumerable expression or a correlation variable.
     */
    private static RelNode toLogicalPlan(RelNode anInput) {
        // A one-element array lets the anonymous shuttles below set the flag.
        final boolean[] rejected = {false};
        final RexShuttle correlationFinder = new RexShuttle() {
            @Override public RexNode visitCorrelVariable(RexCorrelVariable variable) {
                rejected[0] = true;
                return variable;
            }
        };
        final RelNode plan = anInput.accept(new RelHomogeneousShuttle() {
            @Override public RelNode visit(RelNode other) {
                RelNode node = other;
                // Planner wrappers are unwrapped to a concrete node: the original relational
                // expression for a Volcano subset, and the current one for a Hep vertex.
                if (node instanceof RelSubset) {
                    node = ((RelSubset) node).getOriginal();
                } else if (node instanceof HepRelVertex) {
                    node = ((HepRelVertex) node).getCurrentRel();
                }
                // Once any node is rejected, the returned tree is discarded, so returning the
                // wrapper unchanged is enough.
                if (node == null || node instanceof EnumerableRel) {
                    rejected[0] = true;
                    return other;
                }
                // Runs the RexShuttle over the node's own expressions, and any correlation
                // variable sets the flag. The children are checked when visitChildren visits them.
                node.accept(correlationFinder);
                return visitChildren(node);
            }
        });
        // A single rejected node anywhere in the tree rejects the whole plan.
        return rejected[0] ? null : plan;
    }
}
