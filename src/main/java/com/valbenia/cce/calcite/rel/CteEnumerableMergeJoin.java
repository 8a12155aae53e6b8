/*
 * Provides a Calcite enumerable merge join whose copies remain of this same type. create first
 * checks that merge join supports the requested join type. It then splits the condition into
 * equi-join keys and uses them to derive the output collation before building the node. copy
 * rebuilds the node with new inputs and traits and, if construction throws, reports the traits
 * involved.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableMergeJoin;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollationTraitDef;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rel.core.JoinInfo;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.metadata.RelMdCollation;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexNode;

import java.util.Set;

/**
 * Specialized version of {@link EnumerableMergeJoin} whose copies stay
 * {@link CteEnumerableMergeJoin} instances.
 */
public final class CteEnumerableMergeJoin extends EnumerableMergeJoin
{

    /**
     * Private, so instances come only from create or copy.
     */
    private CteEnumerableMergeJoin(final RelOptCluster cluster,
            final RelTraitSet traitSet,
            final RelNode left,
            final RelNode right,
            final RexNode condition,
            final Set<CorrelationId> variablesStopped,
            final JoinRelType joinType)
    {
        super(
                cluster,
                traitSet,
                left,
                right,
                condition,
                variablesStopped,
                joinType);
    }

    public static CteEnumerableMergeJoin create(final RelNode left,
            final RelNode right,
            final RexNode condition,
            final Set<CorrelationId> variablesSet,
            final JoinRelType joinType)
    {
        // Unsupported join types fail here with UnsupportedOperationException, before any trait
        // derivation.
        if (!EnumerableMergeJoin.isMergeJoinSupported(joinType))
        {
            throw new UnsupportedOperationException("Merge join unsupported for join type " + joinType);
        }

        final RelOptCluster cluster = left.getCluster();
        final RelMetadataQuery mq = cluster.getMetadataQuery();
        // Splits the condition into key lists relative to each input; with a three-column left
        // input, a condition $0 = $3 gives leftKeys [0] and rightKeys [0].
        final JoinInfo joinInfo =
                JoinInfo.of(
                        left,
                        right,
                        condition);
        // The collation follows from those keys on both sides together with the join type.
        final RelTraitSet traitSet = cluster.traitSetOf(EnumerableConvention.INSTANCE)
                .replaceIfs(
                        RelCollationTraitDef.INSTANCE,
                        () -> RelMdCollation.mergeJoin(
                                mq,
                                left,
                                right,
                                joinInfo.leftKeys,
                                joinInfo.rightKeys,
                                joinType));
        return new CteEnumerableMergeJoin(
                cluster,
                traitSet,
                left,
                right,
                condition,
                variablesSet,
                joinType);
    }

    @Override
    public final CteEnumerableMergeJoin copy(final RelTraitSet traitSet,
            final RexNode condition,
            final RelNode left,
            final RelNode right,
            final JoinRelType joinType,
            final boolean semiJoinDone)
    {
        // semiJoinDone is not used; the variables set is reused from this node.
        try
        {
            return new CteEnumerableMergeJoin(
                    getCluster(),
                    traitSet,
                    left,
                    right,
                    condition,
                    this.variablesSet,
                    joinType);
        }
        catch (final RuntimeException ex)
        {
            // The message lists the requested traits and both inputs' traits, and the original
            // exception stays attached as the cause.
            throw new RuntimeException(
                    "Could not create merge join with traits: " + traitSet +
                            ", left: " + left.getTraitSet() +
                            ", right: " + right.getTraitSet(),

                    ex);
        }
    }

    @Override
    public final String getRelTypeName()
    {
        // Fixed plan-output name for this node type.
        return "CteEnumerableMergeJoin";
    }
}
