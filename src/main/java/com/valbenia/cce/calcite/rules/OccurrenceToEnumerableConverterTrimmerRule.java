/*
 * Replaces an EnumerableCalc that sits on an OccurrenceToEnumerableConverter with a plan that
 * CteTrimmerHelper builds from the calc. The helper first rewrites the converter, then rewrites
 * the calc on top of that result if needed, and the outcome replaces the calc.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCalc;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.valbenia.cce.calcite.rel.OccurrenceToEnumerableConverter;

/** trim the Occurrence convention converter below a calc */
public final class OccurrenceToEnumerableConverterTrimmerRule extends RelRule<OccurrenceToEnumerableConverterTrimmerRule.Config>
{
    public static class Config extends CteRuleConfig {
        /**
         * Matches an EnumerableCalc whose input is the converter; the converter's own inputs are
         * not constrained.
         */
        public static final Config DEFAULT = new Config()
                .withOperandSupplier(b0 -> b0.operand(EnumerableCalc.class).oneInput(b1 -> b1.operand(OccurrenceToEnumerableConverter.class).anyInputs()))
                .withDescription("OccurrenceToEnumerableConverterTrimmerRule")
                .as(Config.class);

        @Override
        public OccurrenceToEnumerableConverterTrimmerRule toRule() {
            return new OccurrenceToEnumerableConverterTrimmerRule(this);
        }

    }

    private OccurrenceToEnumerableConverterTrimmerRule(Config config) {
        super(config);
    }

    // remove the converter Occurrence => Enumerable
    @Override public final void onMatch(RelOptRuleCall call) {
        EnumerableCalc calc = call.rel(0);
        OccurrenceToEnumerableConverter conv = call.rel(1);
        // A converter that already has projects is left alone, so the rule applies only to
        // converters whose projects are null.
        if (conv.getProjects() != null) {
            return;
        }
        // The helper is built from the calc and used in two steps; transformConverter must run
        // first because transformCalcIfNeeded works on its result.
        CteTrimmerHelper h = new CteTrimmerHelper(calc);
        EnumerableRel result = h.transformConverter(conv);
        result = h.transformCalcIfNeeded(result);
        call.transformTo(result);
    }
}
