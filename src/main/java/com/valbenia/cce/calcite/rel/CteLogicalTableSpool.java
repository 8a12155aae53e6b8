/*
 * Provides a logical table spool that also carries an all flag, the logical-plan counterpart of
 * CteEnumerableTableSpool. create gives it no calling convention and takes collation and
 * distribution from the input's metadata. copy keeps the table and the flag so planner rewrites do
 * not lose them.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.plan.Convention;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.RelDistributionTraitDef;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Spool;
import com.daldador.org.apache.calcite.rel.logical.LogicalTableSpool;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;

/**
 * Specialized version of {@link LogicalTableSpool}
 * 
 * @see CteEnumerableTableSpool
 */
public class CteLogicalTableSpool extends LogicalTableSpool
{
    /**
     * Stored as given and carried through copy; in the enumerable spool the same flag picks
     * between the plain and the distinct spool call.
     */
    public final boolean all;
    
    public CteLogicalTableSpool(final RelOptCluster cluster,
            final RelTraitSet traitSet,
            final RelNode input,
            final Type readType,
            final Type writeType,
            final RelOptTable table,
            final boolean all)
    {
        super(
                cluster,
                traitSet,
                input,
                readType,
                writeType,
                table);
        this.all = all;
    }
    
    public static CteLogicalTableSpool create(final RelNode input,
            final Type readType,
            final Type writeType,
            final RelOptTable table,
            final boolean all)
    {
        final RelOptCluster cluster = input.getCluster();
        final RelMetadataQuery mq = cluster.getMetadataQuery();
        // Convention.NONE marks the node as logical, still to be converted before it can run;
        // collation and distribution replace their traits only when the cluster tracks those
        // definitions.
        final RelTraitSet traitSet = cluster.traitSetOf(Convention.NONE)
                .replaceIfs(
                        RelCollationTraitDef.INSTANCE,
                        () -> mq.collations(
                                input))
                .replaceIf(
                        RelDistributionTraitDef.INSTANCE,
                        () -> mq.distribution(
                                input));
        return new CteLogicalTableSpool(
                cluster,
                traitSet,
                input,
                readType,
                writeType,
                table,
                all);
    }
    
    @Override
    protected Spool copy(final RelTraitSet traitSet,
            final RelNode input,
            final Type readType,
            final Type writeType)
    {
        // The cluster comes from the new input; the table and all flag are taken from this node.
        return new CteLogicalTableSpool(
                input.getCluster(),
                traitSet,
                input,
                readType,
                writeType,
                this.table,
                this.all);
    }
    
    @Override
    public final String getRelTypeName()
    {
        // Fixed plan-output name distinguishing this node from the base logical spool.
        return "CteLogicalTableSpool";
    }
    
}
