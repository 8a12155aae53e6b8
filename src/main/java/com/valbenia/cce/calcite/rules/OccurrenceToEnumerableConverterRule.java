/*
 * Moves any OccurrenceRel from the Occurrence convention to the Enumerable convention by wrapping
 * it in an OccurrenceToEnumerableConverter.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.convert.ConverterRule;
import com.valbenia.cce.calcite.rel.OccurrenceConvention;
import com.valbenia.cce.calcite.rel.OccurrenceRel;
import com.valbenia.cce.calcite.rel.OccurrenceToEnumerableConverter;

public final class OccurrenceToEnumerableConverterRule extends ConverterRule {
    /**
     * The rule factory passes this config to the private constructor, so DEFAULT_CONFIG is how an
     * instance of the rule is obtained.
     */
    public static final Config DEFAULT_CONFIG = Config.INSTANCE
            .withConversion(OccurrenceRel.class, OccurrenceConvention.INSTANCE,
                    EnumerableConvention.INSTANCE, "OccurrenceToEnumerableConverterRule")
            .withRuleFactory(OccurrenceToEnumerableConverterRule::new);

    private OccurrenceToEnumerableConverterRule(Config config) {
        super(config);
    }

    /**
     * Wraps rel as the converter's input, in rel's own cluster.
     */
    @Override public RelNode convert(RelNode rel) {
        return new OccurrenceToEnumerableConverter(rel.getCluster(), rel);
    }
}
