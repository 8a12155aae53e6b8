/*
 * Extends Calcite's semi join rule with a sorted variant. Both configurations match a projection
 * over a join, optionally with a sort in between, where the join's right input is an Aggregate.
 * The default path delegates to the inherited perform. The sort path repeats the checks itself:
 * only left fields are read above the join, and the aggregate groups exactly on the join's right
 * keys. It then rebuilds the tree as project over sort over either a semi join against the
 * aggregate's input, or the left input alone.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Aggregate;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.JoinInfo;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.logical.LogicalProject;
import com.daldador.org.apache.calcite.rel.logical.LogicalSort;
import com.daldador.org.apache.calcite.rel.rules.SemiJoinRule;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.daldador.org.apache.calcite.util.ImmutableIntList;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a join whose right input is an aggregate on the keys of the join, and whose right fields
 * are not used above it, into a semi join (see Calcite's semi join rule).
 * <p>
 * The default configuration matches a projection directly over the join. The sort configuration
 * matches a projection over a sort over the join, the sort reading the left fields only: the sort
 * stays between the projection and the semi join.
 */
public final class CteSemiJoinRule extends SemiJoinRule
{
    public static class Config extends CteRuleConfig implements SemiJoinRule.Config {
        public static final Config DEFAULT = new Config()
                .withDescription("CteSemiJoinRule")
                .withOperandSupplier(b0 -> b0.operand(LogicalProject.class)
                        .oneInput(b1 -> b1.operand(LogicalJoin.class)
                                .predicate(CteSemiJoinRule::isJoinTypeSupported)
                                .inputs(b2 -> b2.operand(RelNode.class).anyInputs(),
                                        b3 -> b3.operand(Aggregate.class).anyInputs())))
                .as(Config.class);

        /**
         * Sets withSort on a fresh configuration, then description and operands; each call clones,
         * and the flag survives the later copies.
         */
        public static final Config WITH_SORT = new Config()
                .withSort(true)
                .withDescription("CteSemiJoinRule:sort")
                .withOperandSupplier(b0 -> b0.operand(LogicalProject.class)
                        .oneInput(b1 -> b1.operand(LogicalSort.class)
                                .oneInput(b2 -> b2.operand(LogicalJoin.class)
                                        .predicate(CteSemiJoinRule::isJoinTypeSupported)
                                        .inputs(b3 -> b3.operand(RelNode.class).anyInputs(),
                                                b4 -> b4.operand(Aggregate.class).anyInputs()))))
                .as(Config.class);

        /**
         * False in DEFAULT, so onMatch takes the inherited path there.
         */
        private boolean withSort = false;

        /**
         * Whether the rule matches a sort between the projection and the join.
         */
        boolean withSort() {
            return withSort;
        }

        Config withSort(boolean aWithSort) {
            final Config copy = (Config) copy();
            copy.withSort = aWithSort;
            return copy;
        }

        @Override public CteSemiJoinRule toRule() {
            return new CteSemiJoinRule(this);
        }
    }

    private CteSemiJoinRule(Config config) {
        super(config);
    }

    private static boolean isJoinTypeSupported(Join join) {
        return join.getJoinType() == JoinRelType.INNER || join.getJoinType() == JoinRelType.LEFT;
    }

    @Override public void onMatch(RelOptRuleCall call) {
        final boolean withSort = ((Config) config).withSort();
        // Without a sort, call.rel indices 0 to 3 are the project, join, left input and aggregate,
        // and the inherited perform does the whole rewrite.
        if (!withSort) {
            final Project project = call.rel(0);
            final Join join = call.rel(1);
            final RelNode left = call.rel(2);
            final Aggregate aggregate = call.rel(3);
            perform(call, project, join, left, aggregate);
            return;
        }
        final Project project = call.rel(0);
        final Sort sort = call.rel(1);
        final Join join = call.rel(2);
        final RelNode left = call.rel(3);
        final Aggregate aggregate = call.rel(4);
        // Both the projection and the sort must read only left fields; the join's output is then
        // replaced by rows that hold only the left fields.
        if (!RuleHelper.projectsFieldsFromLeftOnly(project, join) || !RuleHelper.sortsFieldsFromLeftOnly(sort, join)) {
            return;
        }
        final JoinInfo joinInfo = join.analyzeCondition();
        // rightSet must be exactly positions 0 to groupCount - 1. With 2 group keys, the join must
        // use aggregate fields {0, 1} and no others, and the condition must be all equalities.
        if (!joinInfo.isEqui() || !joinInfo.rightSet().equals(ImmutableBitSet.range(aggregate.getGroupCount()))) {
            // The keys of the aggregate must be the keys of the join.
            return;
        }
        final RelOptCluster cluster = join.getCluster();
        final RelBuilder relBuilder = call.builder();
        relBuilder.push(left);
        // A left join gets no semi join at all: the stack then holds only the left input, which
        // the sort reads next.
        if (join.getJoinType() == JoinRelType.INNER) {
            final List<Integer> newRightKeys = new ArrayList<>();
            final List<Integer> aggregateKeys = aggregate.getGroupSet().asList();
            // A right key is a position in the aggregate output, which starts with the group
            // fields, so it is mapped to the grouped field of the aggregate's input. With group
            // set {3, 5}, right key 1 becomes input field 5.
            for (int key : joinInfo.rightKeys) {
                newRightKeys.add(aggregateKeys.get(key));
            }
            relBuilder.push(aggregate.getInput());
            // peek(2, 0) is the left input and peek(2, 1) is the aggregate's input, so the new
            // condition joins the left input directly to the un-aggregated rows.
            final RexNode newCondition = RelOptUtil.createEquiJoinCondition(relBuilder.peek(2, 0),
                    joinInfo.leftKeys, relBuilder.peek(2, 1), ImmutableIntList.copyOf(newRightKeys),
                    cluster.getRexBuilder());
            // The semi join replaces the aggregate and keeps the original join's hints.
            relBuilder.semiJoin(newCondition).hints(join.getHints());
        }
        // A left join on an aggregate of its keys keeps each left row once: the left input alone
        // gives the same rows.
        final RelNode sorted = sort.copy(sort.getTraitSet(), relBuilder.build(), sort.getCollation(), sort.offset, sort.fetch);
        relBuilder.push(sorted);
        // The projection's expressions are reused unchanged, which works only because the check
        // above ensured that they read left fields alone.
        relBuilder.project(project.getProjects(), project.getRowType().getFieldNames());
        call.transformTo(relBuilder.build());
    }
}
