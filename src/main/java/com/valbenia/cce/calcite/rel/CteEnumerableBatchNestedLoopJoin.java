/*
 * Provides a Calcite enumerable batch nested-loop join that also remembers the logical join it was
 * planned from and the required columns it was built with. The static create derives an enumerable
 * trait set whose collation comes from collation metadata for this join kind, then calls the
 * constructor. copy carries the correlation variables, required columns and original join across
 * to each new instance, so planner rewrites keep them. getOriginalJoin and getRequiredColumns
 * expose these values to later code.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableBatchNestedLoopJoin;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.metadata.RelMdCollation;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;

import java.util.Objects;
import java.util.Set;

/**
 * Specialized subclass of {@link EnumerableBatchNestedLoopJoin} that also associate the original
 * join defined in the source plan.
 */
public final class CteEnumerableBatchNestedLoopJoin extends EnumerableBatchNestedLoopJoin
{
    
    /**
     * Never null: the constructor rejects null with a NullPointerException.
     */
    private final LogicalJoin      originalJoin;
    
    /**
     * Kept here so copy can pass the same column set to each new node and getRequiredColumns can
     * return it.
     */
    private final ImmutableBitSet  requiredColumns_;
    
    protected CteEnumerableBatchNestedLoopJoin(final RelOptCluster cluster,
            final RelTraitSet traits,
            final RelNode left,
            final RelNode right,
            final RexNode condition,
            final Set<CorrelationId> variablesSet,
            final ImmutableBitSet requiredColumns,
            final JoinRelType joinType,
            final LogicalJoin originalJoin)
    {
        super(
                cluster,
                traits,
                left,
                right,
                condition,
                variablesSet,
                requiredColumns,
                joinType);
        this.originalJoin = Objects.requireNonNull(originalJoin);
        this.requiredColumns_ = requiredColumns;
    }
    
    /**
     * The argument order differs from the constructor's: requiredColumns comes before variablesSet
     * here, so calls must follow this signature.
     */
    public static CteEnumerableBatchNestedLoopJoin create(final RelNode left,
            final RelNode right,
            final RexNode condition,
            final ImmutableBitSet requiredColumns,
            final Set<CorrelationId> variablesSet,
            final JoinRelType joinType,
            final LogicalJoin logicalJoin)
    {
        final RelOptCluster cluster = left.getCluster();
        final RelMetadataQuery mq = cluster.getMetadataQuery();
        // The collation is supplied lazily from both inputs and the join type, and replaces the
        // trait only when the cluster's trait set includes the collation trait.
        final RelTraitSet traitSet = cluster.traitSetOf(EnumerableConvention.INSTANCE)
                .replaceIfs(
                        RelCollationTraitDef.INSTANCE,
                        () -> RelMdCollation.enumerableBatchNestedLoopJoin(
                                mq,
                                left,
                                right,
                                joinType));
        return new CteEnumerableBatchNestedLoopJoin(
                cluster,
                traitSet,
                left,
                right,
                condition,
                variablesSet,
                requiredColumns,
                joinType,
                logicalJoin);
    }
    
    @Override
    public final CteEnumerableBatchNestedLoopJoin copy(final RelTraitSet traitSet,
            final RexNode condition,
            final RelNode left,
            final RelNode right,
            final JoinRelType joinType,
            final boolean semiJoinDone)
    {
        // semiJoinDone is not used; the cluster is taken from this node, and the variables set,
        // required columns and original join are reused unchanged.
        return new CteEnumerableBatchNestedLoopJoin(
                getCluster(),
                traitSet,
                left,
                right,
                condition,
                this.variablesSet,
                this.requiredColumns_,
                joinType,
                this.originalJoin);
    }
    
    public final LogicalJoin getOriginalJoin()
    {
        return this.originalJoin;
    }
    
    @Override
    public final String getRelTypeName()
    {
        // Fixed name used in plan output, so this node is told apart from the base join.
        return "CteEnumerableBatchNestedLoopJoin";
    }

    public ImmutableBitSet getRequiredColumns() {
        return requiredColumns_;
    }
}
