/*
 * Turns an inner join whose output is read only on its left side into a semi join under the same
 * projection. Config matches a LogicalProject over a LogicalJoin. matches keeps only inner joins
 * for which RelChecks reports SEMI_JOIN support and whose projection references no right-side
 * field. onMatch then copies the join with type SEMI and rebuilds the project on top of it with
 * the original expressions and row type.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelOptUtil;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.logical.LogicalProject;
import com.daldador.org.apache.calcite.rel.rules.TransformationRule;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.valbenia.build.KeepApi;
import com.valbenia.cce.calcite.rel.RelChecks;
import com.valbenia.cce.calcite.CalciteFeatures;

public final class InnerToSemiJoinRule extends RelRule<InnerToSemiJoinRule.Config> implements TransformationRule {

  @KeepApi
  public static class Config extends CteRuleConfig {
    public static final Config DEFAULT = new Config()
        .withDescription("InnerToSemiJoinRule")
        .withOperandSupplier(trait -> trait
            .operand(LogicalProject.class)
            .oneInput(input -> input
                .operand(LogicalJoin.class).anyInputs()))
        .as(Config.class);

    @Override public InnerToSemiJoinRule toRule() {
      return new InnerToSemiJoinRule(this);
    }
  }

  /** Creates an InnerToSemiJoinRule. */
  public InnerToSemiJoinRule(final Config config) {
    super(config);
  }

  @Override
  public boolean matches(final RelOptRuleCall call) {
    final Project projectRel = call.rel(0);
    final Join joinRel = call.rel(1);
    if (!(joinRel.getJoinType() == JoinRelType.INNER)) {
      return false;
    }
    if (!RelChecks.supports(joinRel, CalciteFeatures.SEMI_JOIN)) {
      return false;
    }
    // InputFinder collects every input field index referenced anywhere in the projection
    // expressions.
    final ImmutableBitSet projectInputFields = RelOptUtil.InputFinder.bits(projectRel.getProjects(), null);
    // The Project should not refer to the join's right side fields
    final ImmutableBitSet joinSourceFields = ImmutableBitSet.range(
        joinRel.getLeft().getRowType().getFieldCount(),
        joinRel.getRowType().getFieldCount());
    return !projectInputFields.intersects(joinSourceFields);
  }

  @Override
  public void onMatch(final RelOptRuleCall call) {
    final Project projectRel = call.rel(0);
    final Join joinRel = call.rel(1);

    // The copy keeps traits, condition, inputs and the semiJoinDone flag, and changes only the
    // join type. A semi join outputs only left fields, and matches has already ensured that every
    // project reference falls below the left field count.
    final Join semiJoin = joinRel.copy(joinRel.getTraitSet(),
        joinRel.getCondition(),
        joinRel.getLeft(),
        joinRel.getRight(),
        JoinRelType.SEMI,
        joinRel.isSemiJoinDone());

    // Passing the original row type keeps the rewritten project's output type identical to the one
    // it replaces.
    final Project fixedProject = projectRel.copy(projectRel.getTraitSet(), semiJoin, projectRel.getProjects(),
        projectRel.getRowType());

    call.transformTo(fixedProject);
  }
}
