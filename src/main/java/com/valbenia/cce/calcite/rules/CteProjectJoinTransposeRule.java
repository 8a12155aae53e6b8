/*
 * Configures Calcite's project-join transpose rule for the engine. The configuration matches a
 * logical project whose input is a logical join. It carries the condition that decides which
 * project expressions may be computed below the join. matches refuses the join types whose row is
 * the left row only. The push itself is done by the inherited onMatch, which reads
 * preserveExprCondition.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.logical.LogicalProject;
import com.daldador.org.apache.calcite.rel.rules.ProjectJoinTransposeRule;
import com.daldador.org.apache.calcite.rel.rules.PushProjector;
import com.daldador.org.apache.calcite.rex.RexOver;
import com.daldador.org.apache.calcite.rex.RexUtil;

import java.util.Objects;

/**
 * Pushes a projection past a join, so that each input of the join gives only the fields (and the
 * expressions on its own fields) that are used above it.
 * <p>
 * Unlike Calcite's rule, a semi or anti join, whose row is the row of its left input only, is left
 * as it is, and an expression that reads a correlation variable stays above the join, where the
 * variable is set.
 */
public final class CteProjectJoinTransposeRule extends ProjectJoinTransposeRule
{
    public static class Config extends CteRuleConfig implements ProjectJoinTransposeRule.Config {
        public static final Config DEFAULT = new Config()
                .withDescription("CteProjectJoinTransposeRule")
                .withOperandSupplier(b0 -> b0.operand(LogicalProject.class)
                        .oneInput(b1 -> b1.operand(LogicalJoin.class).anyInputs()))
                .as(Config.class);

        /**
         * Window calls and expressions that contain a correlation variable fail this test, so they
         * are not pushed as whole expressions into the join's inputs.
         */
        private PushProjector.ExprCondition preserveExprCondition =
                expr -> !(expr instanceof RexOver) && !RexUtil.containsCorrelation(expr);

        @Override public PushProjector.ExprCondition preserveExprCondition() {
            return preserveExprCondition;
        }

        @Override public Config withPreserveExprCondition(PushProjector.ExprCondition condition) {
            final Config copy = (Config) copy();
            // The copy receives the new condition while this configuration keeps its own, because
            // copy() clones before the field changes. A null condition fails at once.
            copy.preserveExprCondition = Objects.requireNonNull(condition);
            return copy;
        }

        @Override public CteProjectJoinTransposeRule toRule() {
            return new CteProjectJoinTransposeRule(this);
        }
    }

    private CteProjectJoinTransposeRule(Config config) {
        super(config);
    }

    @Override public boolean matches(RelOptRuleCall call) {
        final Join join = call.rel(1);
        // projectsRight is false for semi and anti joins, so the rule never fires on them.
        return join.getJoinType().projectsRight();
    }
}
