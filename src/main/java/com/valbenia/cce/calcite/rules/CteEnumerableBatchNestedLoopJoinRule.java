/*
 * Plans a logical join as a batch nested loop join. Its right side is the right input filtered by
 * an OR of the join condition over batchSize correlation variables, one per left row of a batch.
 * onMatch first creates the correlation ids. It then rewrites the condition once for the first
 * variable, collecting the left fields it reads, and copies that rewrite for each other variable.
 * The filtered right input and the left input, both converted to the enumerable convention, go to
 * CteEnumerableBatchNestedLoopJoin.create with the original condition, the required columns, the
 * ids and the logical join.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableBatchNestedLoopJoinRule;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.CorrelationId;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCorrelVariable;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexShuttle;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.valbenia.cce.calcite.rel.CteEnumerableBatchNestedLoopJoin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements a logical join as a {@link CteEnumerableBatchNestedLoopJoin}: the right input is read
 * once for each batch of rows of the left input, filtered on the values of the batch.
 * <p>
 * As Calcite's rule, but the join keeps the logical join it comes from.
 */
public final class CteEnumerableBatchNestedLoopJoinRule extends EnumerableBatchNestedLoopJoinRule
{
    public static class CteConfig extends CteRuleConfig implements EnumerableBatchNestedLoopJoinRule.Config {
        public static final CteConfig DEFAULT = new CteConfig()
                .withDescription("CteEnumerableBatchNestedLoopJoinRule")
                .withOperandSupplier(b0 -> b0.operand(LogicalJoin.class).anyInputs())
                .as(CteConfig.class);

        /**
         * The generated code of the filter of the right input grows with the batch.
         */
        private int batchSize = 100;

        @Override public int batchSize() {
            return batchSize;
        }

        /**
         * Sets the size on the result of copy(), not on this configuration, and returns that copy.
         */
        @Override public CteConfig withBatchSize(int aBatchSize) {
            final CteConfig copy = (CteConfig) copy();
            copy.batchSize = aBatchSize;
            return copy;
        }

        @Override public CteEnumerableBatchNestedLoopJoinRule toRule() {
            return new CteEnumerableBatchNestedLoopJoinRule(this);
        }
    }

    private CteEnumerableBatchNestedLoopJoinRule(CteConfig config) {
        super(config);
    }

    @Override public void onMatch(RelOptRuleCall call) {
        final LogicalJoin join = call.rel(0);
        final int leftFieldCount = join.getLeft().getRowType().getFieldCount();
        final RelOptCluster cluster = join.getCluster();
        final RexBuilder rexBuilder = cluster.getRexBuilder();
        final RelBuilder relBuilder = call.builder();

        final Set<CorrelationId> correlationIds = new HashSet<>();
        final List<RexNode> corrVarList = new ArrayList<>();
        final int batchSize = config.batchSize();
        // Each variable has the row type of the left input. A batch size below one leaves
        // corrVarList empty and makes get(0) below fail, so batchSize must be at least 1.
        for (int i = 0; i < batchSize; i++) {
            final CorrelationId correlationId = cluster.createCorrel();
            correlationIds.add(correlationId);
            corrVarList.add(rexBuilder.makeCorrel(join.getLeft().getRowType(), correlationId));
        }
        final RexNode corrVar0 = corrVarList.get(0);

        // The condition on the first row of the batch: the left fields are read from the correlation
        // variable, the right fields from the right input.
        final ImmutableBitSet.Builder requiredColumns = ImmutableBitSet.builder();
        final RexNode condition = join.getCondition().accept(new RexShuttle() {
            @Override public RexNode visitInputRef(RexInputRef input) {
                final int field = input.getIndex();
                if (field >= leftFieldCount) {
                    // Right fields are renumbered for the right input alone: with two left fields,
                    // $3 becomes $1.
                    return rexBuilder.makeInputRef(input.getType(), field - leftFieldCount);
                }
                requiredColumns.set(field);
                // A left field becomes a field access on the first correlation variable and is
                // recorded as a column the join must supply. For example, $0 becomes a read of
                // field 0 of that variable.
                return rexBuilder.makeFieldAccess(corrVar0, field);
            }
        });

        // The same condition on each other row of the batch.
        final List<RexNode> conditionList = new ArrayList<>();
        conditionList.add(condition);
        for (int i = 1; i < batchSize; i++) {
            final RexNode corrVar = corrVarList.get(i);
            conditionList.add(condition.accept(new RexShuttle() {
                @Override public RexNode visitCorrelVariable(RexCorrelVariable variable) {
                    // Only references to the first variable are swapped, so any correlation
                    // variable already present in the join condition keeps its own id.
                    return variable.equals(corrVar0) ? corrVar : variable;
                }
            }));
        }

        // With the default batch of 100, the right input is filtered by 100 disjuncts, one per
        // left row of the batch.
        relBuilder.push(join.getRight()).filter(relBuilder.or(conditionList));
        final RelNode right = relBuilder.build();

        call.transformTo(
                CteEnumerableBatchNestedLoopJoin.create(
                        convert(join.getLeft(), join.getLeft().getTraitSet().replace(EnumerableConvention.INSTANCE)),
                        convert(right, right.getTraitSet().replace(EnumerableConvention.INSTANCE)),
                        join.getCondition(),
                        requiredColumns.build(),
                        correlationIds,
                        join.getJoinType(),
                        join));
    }
}
