/*
 * Rewrites a filtered LEFT join into an ANTI join when every filter conjunct that reads right-side
 * fields means "no match". onMatch takes the nodes in operand order and splits the join condition
 * to learn which right fields are equality keys. It then sorts each conjunct into left-only
 * conditions or IS NULL tests accepted by isNullOnNoMatch; any other right-side conjunct stops the
 * rule. The replacement is built with the call's RelBuilder: the anti join, the left-only
 * conditions as a filter, then the matched project or a project padded with nulls.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.core.Filter;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.logical.LogicalFilter;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.logical.LogicalProject;
import com.daldador.org.apache.calcite.rel.rules.TransformationRule;
import com.daldador.org.apache.calcite.rel.type.RelDataTypeField;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexCall;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.SqlKind;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.calcite.rel.RelHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a left join whose rows are kept only when they have no match into an anti join:
 * <pre>
 * Filter(IS NULL($k))              Project($0, ..., null, ...)
 *   Join(LEFT, $i = $k)      =>      Join(ANTI, $i = $k)
 * </pre>
 * A field of the right input is null on the rows without match when it is a key of an equality of
 * the condition, or when it is never null in the right input. The other conditions of the filter
 * may only read the left input; they filter the anti join.
 * <p>
 * The default configuration gives the right fields as nulls above the anti join. The extra project
 * configuration matches a projection of the left fields over the filter, which then reads the anti
 * join directly. A join carrying the {@link CteRelBuilder#NO_ANTI_JOIN_HINT} hint is kept.
 */
public final class CteAntiJoinRule extends RelRule<CteAntiJoinRule.Config> implements TransformationRule
{
    public static class Config extends CteRuleConfig {
        public static final Config DEFAULT = new Config()
                .withDescription("CteAntiJoinRule")
                .withOperandSupplier(b0 -> b0.operand(LogicalFilter.class)
                        .oneInput(b1 -> b1.operand(LogicalJoin.class)
                                .predicate(CteAntiJoinRule::isLeftJoinToConvert)
                                .anyInputs()))
                .as(Config.class);

        public static final Config EXTRA_PROJECT = new Config()
                .withExtraProject(true)
                .withDescription("CteAntiJoinRule:project")
                .withOperandSupplier(b0 -> b0.operand(LogicalProject.class)
                        .oneInput(b1 -> b1.operand(LogicalFilter.class)
                                .oneInput(b2 -> b2.operand(LogicalJoin.class)
                                        .predicate(CteAntiJoinRule::isLeftJoinToConvert)
                                        .anyInputs())))
                .as(Config.class);

        /**
         * False in DEFAULT; only EXTRA_PROJECT sets it. onMatch reads it to know whether
         * call.rel(0) is a project.
         */
        private boolean extraProject = false;

        /**
         * Whether the rule matches a projection over the filter.
         */
        boolean extraProject() {
            return extraProject;
        }

        /**
         * Sets the flag on the result of copy(), not on this configuration, and returns that copy.
         */
        Config withExtraProject(boolean anExtraProject) {
            final Config copy = (Config) copy();
            copy.extraProject = anExtraProject;
            return copy;
        }

        @Override public CteAntiJoinRule toRule() {
            return new CteAntiJoinRule(this);
        }
    }

    private CteAntiJoinRule(Config config) {
        super(config);
    }

    private static boolean isLeftJoinToConvert(Join join) {
        return join.getJoinType() == JoinRelType.LEFT
                && !RelHelper.containsHint(join, CteRelBuilder.NO_ANTI_JOIN_HINT);
    }

    @Override public void onMatch(RelOptRuleCall call) {
        int i = 0;
        // The rels come in the order of the operand tree. With the extra project, rel 0 is the
        // project, rel 1 the filter and rel 2 the join; without it, the filter and the join are
        // rels 0 and 1.
        final Project project = config.extraProject() ? call.rel(i++) : null;
        final Filter filter = call.rel(i++);
        final Join join = call.rel(i);

        final int leftCount = join.getLeft().getRowType().getFieldCount();
        final List<Integer> leftKeys = new ArrayList<>();
        final List<Integer> rightKeys = new ArrayList<>();
        // Only rightKeys is used below. Its indexes are relative to the right input: with three
        // left fields, $1 = $4 gives right key 1.
        RelOptUtil.splitJoinCondition(join.getLeft(), join.getRight(), join.getCondition(), leftKeys, rightKeys, null);
        final List<RelDataTypeField> rightFields = join.getRight().getRowType().getFieldList();

        final List<RexNode> leftConditions = new ArrayList<>();
        boolean noMatch = false;
        for (RexNode condition : RelOptUtil.conjunctions(filter.getCondition())) {
            final ImmutableBitSet fields = RelOptUtil.InputFinder.bits(condition);
            // length() is one past the highest field read. With three left fields, a condition on
            // $0 and $2 has length 3 and counts as left-only, while one reading $3 has length 4. A
            // condition reading no field is also kept with the left conditions.
            if (fields.isEmpty() || fields.length() <= leftCount) {
                leftConditions.add(condition);
                continue;
            }
            if (!isNullOnNoMatch(condition, leftCount, rightKeys, rightFields)) {
                // A condition on the right fields that the anti join does not express.
                return;
            }
            noMatch = true;
        }
        // A filter without any right-side IS NULL does not single out the unmatched rows, so the
        // join is left alone.
        if (!noMatch) {
            return;
        }
        // When RuleHelper.projectsFieldsFromLeftOnly rejects the project, nothing is rewritten.
        // Otherwise the project's expressions are reused unchanged over the anti join, whose
        // output holds only the left fields.
        if (project != null && !RuleHelper.projectsFieldsFromLeftOnly(project, join)) {
            return;
        }

        final RelBuilder builder = call.builder();
        builder.push(join.getLeft())
                .push(join.getRight())
                .join(JoinRelType.ANTI, join.getCondition())
                .hints(join.getHints());
        if (!leftConditions.isEmpty()) {
            builder.filter(leftConditions);
        }
        if (project != null) {
            // true forces the project even when it is an identity, so the result keeps the
            // project's field names.
            builder.project(project.getProjects(), project.getRowType().getFieldNames(), true);
        } else {
            final RexBuilder rexBuilder = builder.getRexBuilder();
            final List<RexNode> fields = new ArrayList<>(builder.fields());
            // Nulls typed as the join's right fields restore the join's width. With three left and
            // two right fields, the project is $0, $1, $2, null, null.
            for (RelDataTypeField field : join.getRowType().getFieldList().subList(leftCount, join.getRowType().getFieldCount())) {
                fields.add(rexBuilder.makeNullLiteral(field.getType()));
            }
            // The filter's row type is the join's, so the result takes the names of the node it
            // replaces.
            builder.project(fields, filter.getRowType().getFieldNames(), true);
        }
        call.transformTo(builder.build());
    }

    /**
     * Whether the condition is IS NULL on a field of the right input that is null only on the rows
     * without match.
     */
    private static boolean isNullOnNoMatch(RexNode condition, int leftCount, List<Integer> rightKeys, List<RelDataTypeField> rightFields) {
        if (!condition.isA(SqlKind.IS_NULL)) {
            return false;
        }
        final RexNode operand = ((RexCall) condition).getOperands().get(0);
        // A right field has an index of at least leftCount in the join row. IS NULL on a left
        // field, or on anything other than a plain field, does not qualify.
        if (!(operand instanceof RexInputRef) || ((RexInputRef) operand).getIndex() < leftCount) {
            return false;
        }
        final int rightField = ((RexInputRef) operand).getIndex() - leftCount;
        // For example, with a left count of 3, IS NULL($4) reads right field 1. It qualifies if
        // field 1 is an equality key, because a matched row cannot have a null key, or if the
        // field's type is not nullable.
        return rightKeys.contains(rightField) || !rightFields.get(rightField).getType().isNullable();
    }
}
