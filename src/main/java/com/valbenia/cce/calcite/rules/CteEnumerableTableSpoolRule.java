/*
 * Converts a logical table spool with no convention into a CteEnumerableTableSpool. The converter
 * rule hands over each matching node. convert requests the spool's input in the enumerable
 * convention, and it copies the read type, write type and table unchanged. The only decision is
 * the all flag.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.plan.Convention;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.convert.ConverterRule;
import com.daldador.org.apache.calcite.rel.logical.LogicalTableSpool;
import com.valbenia.cce.calcite.rel.CteEnumerableTableSpool;
import com.valbenia.cce.calcite.rel.CteLogicalTableSpool;

/**
 * Converts a logical table spool into a {@link CteEnumerableTableSpool}. A {@link
 * CteLogicalTableSpool} tells whether it spools all its rows or its distinct rows; any other table
 * spool spools all its rows.
 */
public final class CteEnumerableTableSpoolRule extends ConverterRule
{
    /**
     * The rule factory lets ConverterRule build this class from the configuration, which names the
     * conversion from Convention.NONE to the enumerable convention.
     */
    public static final Config DEFAULT_CONFIG = Config.INSTANCE
            .withConversion(LogicalTableSpool.class, Convention.NONE,
                    EnumerableConvention.INSTANCE, "CteEnumerableTableSpoolRule")
            .withRuleFactory(CteEnumerableTableSpoolRule::new);

    private CteEnumerableTableSpoolRule(Config config) {
        super(config);
    }

    @Override public RelNode convert(RelNode rel) {
        final LogicalTableSpool spool = (LogicalTableSpool) rel;
        // A plain LogicalTableSpool gives true; only a CteLogicalTableSpool can give false,
        // through its all field.
        final boolean all = !(spool instanceof CteLogicalTableSpool) || ((CteLogicalTableSpool) spool).all;
        // The input keeps its other traits and only changes convention.
        return CteEnumerableTableSpool.create(
                convert(spool.getInput(), spool.getInput().getTraitSet().replace(EnumerableConvention.INSTANCE)),
                spool.readType,
                spool.writeType,
                spool.getTable(),
                all);
    }
}
