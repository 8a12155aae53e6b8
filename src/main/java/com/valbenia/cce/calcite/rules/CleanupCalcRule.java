/*
 * A substitution rule that matches any EnumerableCalc whose program is trivial. It replaces the
 * calc by its input when both row types agree field by field, ignoring names. The operand
 * predicate rejects non-trivial programs during matching, so onMatch adds only the type check.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCalc;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.rules.SubstitutionRule;

/**
 * Removes an {@link EnumerableCalc} that gives its input as it is: no condition and the fields of
 * the input in their order. The rewrites of the last phase (converters trimmed, calcs merged...)
 * may leave such calcs.
 */
public final class CleanupCalcRule extends RelRule<CleanupCalcRule.Config> implements SubstitutionRule
{
    public static class Config extends CteRuleConfig {
        public static final Config DEFAULT = new Config()
                .withDescription("CleanupCalcRule")
                .withOperandSupplier(b0 -> b0.operand(EnumerableCalc.class)
                        .predicate(calc -> calc.getProgram().isTrivial())
                        .anyInputs())
                .as(Config.class);

        @Override public CleanupCalcRule toRule() {
            return new CleanupCalcRule(this);
        }
    }

    private CleanupCalcRule(Config config) {
        super(config);
    }

    @Override public void onMatch(RelOptRuleCall call) {
        final EnumerableCalc calc = call.rel(0);
        // The calc has exactly one input, and that input is what replaces it.
        final RelNode input = calc.getInput();
        // The names of the fields may differ, their types may not.
        if (!RelOptUtil.areRowTypesEqual(input.getRowType(), calc.getRowType(), false)) {
            return;
        }
        // Registers the input as equivalent to the calc, so the calc's parents can read the input
        // directly.
        call.transformTo(input);
    }
}
