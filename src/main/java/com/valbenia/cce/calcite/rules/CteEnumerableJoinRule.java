/*
 * Converts a logical join into an enumerable join, and the configuration picks which kind. Both
 * configurations match one LogicalJoin, and onMatch dispatches on isMergeJoin. The hash and nested
 * loop path asks the planner for each input in the enumerable convention. The merge path also asks
 * for each input sorted on its join keys. Both hash and merge joins receive a condition rebuilt by
 * equiFirst, so that the equalities come first. hasBigInput is a static row-count test on a join's
 * inputs, and it shares the threshold constant.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableHashJoin;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableMergeJoin;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableNestedLoopJoin;
import com.daldador.org.apache.calcite.linq4j.Ord;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollations;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.JoinInfo;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.rex.RexUtil;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.rel.CteEnumerableMergeJoin;
import com.valbenia.cce.calcite.rel.RelHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements a logical join in the enumerable convention.
 * <p>
 * The default configuration gives a hash join when the condition has equalities, and a nested loop
 * join otherwise or when the join carries the {@link CteRelBuilder#NO_HASH_JOIN_HINT} hint. The
 * merge join configuration gives a merge join of the inputs sorted on their keys, for the joins
 * that carry the {@link CteRelBuilder#ALLOW_MERGE_JOIN_HINT} hint only.
 */
public final class CteEnumerableJoinRule extends RelRule<CteEnumerableJoinRule.Config>
{
    /**
     * An input of at least this estimated number of rows is big: building it in memory for a hash
     * join costs more than reading it through a batch nested loop join.
     */
    static final double BIG_INPUT_ROW_COUNT = 10_000d;

    /**
     * Matches every logical join, with no hint check at the operand level; the NO_HASH_JOIN_HINT
     * check happens later, in convertToJoin.
     */
    public static class Config extends CteRuleConfig {
        public static final Config DEFAULT = new Config()
                .withDescription("CteEnumerableJoinRule")
                .withOperandSupplier(b0 -> b0.operand(LogicalJoin.class).anyInputs())
                .as(Config.class);

        /**
         * Whether the rule gives merge joins.
         */
        boolean isMergeJoin() {
            // Overridden by ConfigMergeJoin, and onMatch reads this flag to choose between the two
            // conversions.
            return false;
        }

        @Override public CteEnumerableJoinRule toRule() {
            return new CteEnumerableJoinRule(this);
        }
    }

    /**
     * The DEFAULT of this class hides Config.DEFAULT. It can be cast with
     * as(ConfigMergeJoin.class) because each with method clones this class, not the base class.
     */
    public static class ConfigMergeJoin extends Config {
        public static final ConfigMergeJoin DEFAULT = new ConfigMergeJoin()
                .withDescription("CteEnumerableMergeJoinRule")
                .withOperandSupplier(b0 -> b0.operand(LogicalJoin.class)
                        .predicate(join -> RelHelper.containsHint(join, CteRelBuilder.ALLOW_MERGE_JOIN_HINT))
                        .anyInputs())
                .as(ConfigMergeJoin.class);

        @Override boolean isMergeJoin() {
            return true;
        }
    }

    private CteEnumerableJoinRule(Config config) {
        super(config);
    }

    /**
     * Whether an input of the join is big enough (see {@link #BIG_INPUT_ROW_COUNT}).
     */
    public static boolean hasBigInput(Join join) {
        // The metadata query estimates the rows of each input as the planner currently sees it.
        final RelMetadataQuery mq = join.getCluster().getMetadataQuery();
        for (RelNode input : join.getInputs()) {
            final Double rowCount = mq.getRowCount(input);
            // An input with no estimate (null) does not count as big. The comparison is inclusive,
            // so exactly 10,000 rows is big while 9,999 is not.
            if (rowCount != null && rowCount >= BIG_INPUT_ROW_COUNT) {
                return true;
            }
        }
        return false;
    }

    @Override public void onMatch(RelOptRuleCall call) {
        final LogicalJoin join = call.rel(0);
        // convertToMergeJoin can return null, and convertToJoin never does; a null result
        // registers nothing.
        final RelNode result = config.isMergeJoin() ? convertToMergeJoin(join) : convertToJoin(join);
        if (result != null) {
            call.transformTo(result);
        }
    }

    private static RelNode convertToJoin(LogicalJoin join) {
        final List<RelNode> newInputs = new ArrayList<>();
        for (RelNode input : join.getInputs()) {
            // Each input keeps its other traits and only switches convention, so the planner must
            // supply or build an enumerable form of it.
            newInputs.add(convert(input, input.getTraitSet().replace(EnumerableConvention.INSTANCE)));
        }
        final RelNode left = newInputs.get(0);
        final RelNode right = newInputs.get(1);
        final JoinInfo info = join.analyzeCondition();
        // Both key lists must be non-empty. For a.x = b.y AND a.z > 5 they hold one key each,
        // while a condition of only a.z > b.w gives empty lists and leads to the nested loop join.
        final boolean hasEquiKeys = !info.leftKeys.isEmpty() && !info.rightKeys.isEmpty();
        // The hint forces a nested loop join even when equi keys exist.
        if (hasEquiKeys && !RelHelper.containsHint(join, CteRelBuilder.NO_HASH_JOIN_HINT)) {
            return EnumerableHashJoin.create(
                    left,
                    right,
                    equiFirst(info, left, right, join.getCluster().getRexBuilder()),
                    join.getVariablesSet(),
                    join.getJoinType());
        }
        // The nested loop join evaluates the original condition as it stands, with no reordering.
        return EnumerableNestedLoopJoin.create(
                left,
                right,
                join.getCondition(),
                join.getVariablesSet(),
                join.getJoinType());
    }

    /**
     * The inputs are sorted ascending on their keys, nulls last.
     */
    private static RelNode convertToMergeJoin(LogicalJoin join) {
        final JoinInfo info = join.analyzeCondition();
        // Returns null (no alternative) for join types the enumerable merge join does not support,
        // and for conditions without an equality pair, since there is nothing to sort on.
        if (!EnumerableMergeJoin.isMergeJoinSupported(join.getJoinType()) || info.pairs().isEmpty()) {
            return null;
        }
        final List<RelNode> newInputs = new ArrayList<>();
        for (Ord<RelNode> ord : Ord.zip(join.getInputs())) {
            final List<RelFieldCollation> fieldCollations = new ArrayList<>();
            // keys() holds the left keys at index 0 and the right keys at index 1. Both collations
            // therefore follow the pair order: left keys [2, 0] with right keys [1, 3] sort the
            // left on 2 then 0, and the right on 1 then 3.
            for (int key : info.keys().get(ord.i)) {
                fieldCollations.add(new RelFieldCollation(key, RelFieldCollation.Direction.ASCENDING,
                        RelFieldCollation.NullDirection.LAST));
            }
            final RelCollation collation = RelCollations.of(fieldCollations);
            // Requesting the collation as a trait makes the planner add a sort, or use an input
            // already sorted that way.
            final RelTraitSet traits = ord.e.getTraitSet().replace(EnumerableConvention.INSTANCE).replace(collation);
            newInputs.add(convert(ord.e, traits));
        }
        final RelNode left = newInputs.get(0);
        final RelNode right = newInputs.get(1);
        // The merge join is built over the converted (sorted) inputs, not the original ones.
        return CteEnumerableMergeJoin.create(
                left,
                right,
                equiFirst(info, left, right, join.getCluster().getRexBuilder()),
                join.getVariablesSet(),
                join.getJoinType());
    }

    /**
     * The condition with the equalities first, then the other conditions.
     */
    private static RexNode equiFirst(JoinInfo info, RelNode left, RelNode right, RexBuilder rexBuilder) {
        // The equi condition is rebuilt over the converted inputs, whose field positions match the
        // original ones.
        final RexNode equi = info.getEquiCondition(left, right, rexBuilder);
        // For a pure equi join the equalities are the whole condition.
        if (info.isEqui()) {
            return equi;
        }
        final RexNode nonEqui = RexUtil.composeConjunction(rexBuilder, info.nonEquiConditions);
        // For a.x = b.y AND a.z > 5 the result is the AND of $x = $y and then $z > 5, so the
        // equality comes first whatever its place in the original condition.
        return RexUtil.composeConjunction(rexBuilder, Arrays.asList(equi, nonEqui));
    }
}
