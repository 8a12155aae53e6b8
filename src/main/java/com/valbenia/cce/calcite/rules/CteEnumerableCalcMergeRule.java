/*
 * Merges two stacked enumerable calcs into one calc that reads the lower calc's input directly.
 * The operand tree matches a calc whose single input is a calc. matches rejects pairs with window
 * calls before any merge work is done. onMatch then builds the merged program, and drops it when
 * RelHelper flags an expression that the enumerable calc cannot run.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCalc;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rex.RexOver;
import com.daldador.org.apache.calcite.rex.RexProgram;
import com.daldador.org.apache.calcite.rex.RexProgramBuilder;
import com.valbenia.cce.calcite.rel.RelHelper;

/**
 * Merges an {@link EnumerableCalc} into the enumerable calc below it.
 * <p>
 * The calcs are kept apart when one of them has a windowed aggregate, and when the merged program
 * would have an expression that an enumerable calc does not implement (see {@link
 * RelHelper#containsForbiddenExpression(RexProgram)}).
 */
public final class CteEnumerableCalcMergeRule extends RelRule<CteEnumerableCalcMergeRule.Config>
{
    public static class Config extends CteRuleConfig {
        public static final Config DEFAULT = new Config()
                .withDescription("CteEnumerableCalcMergeRule")
                .withOperandSupplier(b0 -> b0.operand(EnumerableCalc.class)
                        .oneInput(b1 -> b1.operand(EnumerableCalc.class).anyInputs()))
                .as(Config.class);

        @Override public CteEnumerableCalcMergeRule toRule() {
            return new CteEnumerableCalcMergeRule(this);
        }
    }

    private CteEnumerableCalcMergeRule(Config config) {
        super(config);
    }

    @Override public boolean matches(RelOptRuleCall call) {
        final EnumerableCalc topCalc = call.rel(0);
        final EnumerableCalc bottomCalc = call.rel(1);
        // Both programs are checked, and a window call in either one keeps the pair apart, so
        // onMatch never runs for it.
        return !RexOver.containsOver(topCalc.getProgram()) && !RexOver.containsOver(bottomCalc.getProgram());
    }

    @Override public void onMatch(RelOptRuleCall call) {
        final EnumerableCalc topCalc = call.rel(0);
        final EnumerableCalc bottomCalc = call.rel(1);
        // The top program's input references point at the bottom calc's outputs, and the merge
        // substitutes them: a top output $0 + 1 over a bottom output $2 becomes $2 + 1 over the
        // bottom calc's input.
        final RexProgram mergedProgram = RexProgramBuilder.mergePrograms(
                topCalc.getProgram(),
                bottomCalc.getProgram(),
                topCalc.getCluster().getRexBuilder());
        // Returning without transformTo leaves both calcs in place and discards the merged
        // program.
        if (RelHelper.containsForbiddenExpression(mergedProgram)) {
            return;
        }
        // The new calc takes the bottom calc's input, so the bottom calc disappears from this
        // alternative.
        call.transformTo(EnumerableCalc.create(bottomCalc.getInput(), mergedProgram));
    }
}
