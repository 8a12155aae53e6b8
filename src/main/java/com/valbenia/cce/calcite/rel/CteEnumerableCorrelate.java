/*
 * Provides a Calcite enumerable correlate that carries an extra selectivity factor alongside the
 * usual correlation id, required columns and join type. create builds an enumerable trait set
 * whose collation comes from correlate collation metadata. copy passes the factor on so each
 * planner rewrite keeps it. The factor is only stored and returned here, and getSelectivityFactor
 * is how other code reads it.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableCorrelate;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.metadata.RelMdCollation;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;

/**
 * Specialized version of {@link EnumerableCorrelate} for keeping a selectivity factor.
 */
public final class CteEnumerableCorrelate extends EnumerableCorrelate
{
    
    /**
     * Set once at construction; no range is checked, so any double, including zero or a negative
     * value, is kept as given.
     */
    private final double selectivityFactor;
    
    public CteEnumerableCorrelate(final RelOptCluster cluster,
            final RelTraitSet traitSet,
            final RelNode left,
            final RelNode right,
            final CorrelationId correlationId,
            final ImmutableBitSet requiredColumns,
            final JoinRelType joinType,
            final double selectivityFactor)
    {
        super(
                cluster,
                traitSet,
                left,
                right,
                correlationId,
                requiredColumns,
                joinType);
        this.selectivityFactor = selectivityFactor;
    }
    
    /**
     * Unlike the constructor, this derives the cluster and trait set itself from the left input.
     */
    public static CteEnumerableCorrelate create(final RelNode left,
            final RelNode right,
            final CorrelationId correlationId,
            final ImmutableBitSet requiredColumns,
            final JoinRelType joinType,
            final double selectivityFactor)
    {
        final RelOptCluster cluster = left.getCluster();
        final RelMetadataQuery mq = cluster.getMetadataQuery();
        // Collation is computed on demand from the left and right inputs and the join type, and
        // replaces only a collation trait the cluster tracks.
        final RelTraitSet traitSet = cluster.traitSetOf(EnumerableConvention.INSTANCE)
                .replaceIfs(
                        RelCollationTraitDef.INSTANCE,
                        () -> RelMdCollation.enumerableCorrelate(
                                mq,
                                left,
                                right,
                                joinType));
        return new CteEnumerableCorrelate(
                cluster,
                traitSet,
                left,
                right,
                correlationId,
                requiredColumns,
                joinType,
                selectivityFactor);
    }
    
    @Override
    public CteEnumerableCorrelate copy(final RelTraitSet traitSet,
            final RelNode left,
            final RelNode right,
            final CorrelationId correlationId,
            final ImmutableBitSet requiredColumns,
            final JoinRelType joinType)
    {
        // All arguments come from the caller except the cluster, taken from this node, and the
        // selectivity factor, copied from this node.
        return new CteEnumerableCorrelate(
                getCluster(),
                traitSet,
                left,
                right,
                correlationId,
                requiredColumns,
                joinType,
                this.selectivityFactor);
    }
    
    public double getSelectivityFactor()
    {
        return this.selectivityFactor;
    }
    
    @Override
    public String getRelTypeName()
    {
        // Fixed name in plan output distinguishes this node from the base correlate.
        return "CteEnumerableCorrelate";
    }
}
