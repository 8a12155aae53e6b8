/*
 * Rewrites Calc(Limit(X)) into Limit(Calc(X)) using copies of both nodes, so the projection runs
 * beneath the limit.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCalc;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableLimit;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;

import java.util.Collections;

/** 
 * push a calc without condition below a limit
 */
public class ProjectLimitTransposeRule extends RelRule<ProjectLimitTransposeRule.Config> {
    public static class Config extends CteRuleConfig {
        public static final Config DEFAULT = new Config()
                .withDescription("ProjectLimitTransposeRule")
                .withOperandSupplier(b0 -> b0.operand(EnumerableCalc.class).oneInput(b1 -> b1.operand(EnumerableLimit.class).anyInputs()))
                .as(Config.class);

        @Override public ProjectLimitTransposeRule toRule() {
            return new ProjectLimitTransposeRule(this);
        }

    }
    public ProjectLimitTransposeRule(Config c) {
        super(c);
    }

    @Override
    public boolean matches(RelOptRuleCall call) {
        EnumerableCalc calc = call.rel(0);
        // A calc with a condition drops rows, so running it before the limit would change which
        // rows the fetch and offset apply to.
        if (calc.getProgram().getCondition() != null) {
            return false;
        }
        return true;
    }
    @Override public void onMatch(RelOptRuleCall call) {
        EnumerableCalc calc = call.rel(0);
        EnumerableLimit limit = call.rel(1);
        // The program can be reused as it is because the limit passes its input rows through
        // unchanged, so X has the same row type the calc saw through the limit.
        EnumerableCalc calcCopy = calc.copy(calc.getTraitSet(), limit.getInput(), calc.getProgram());
        // The limit keeps its fetch and offset and now reads the projected rows, so the result has
        // the calc's row type, as the node it replaces requires.
        EnumerableLimit limitCopy = limit.copy(limit.getTraitSet(), Collections.singletonList(calcCopy));
        call.transformTo(limitCopy);
    }
}
