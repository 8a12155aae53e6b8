/*
 * Rewrites a logical Sort over a Project over a Join or Correlate (with an optional Filter in
 * between) into the same Project over a copy of the Sort, whose keys are remapped to the Project's
 * input fields. onMatch reads the sort at operand 0 and the project at operand 1. It translates
 * each sort key through the project's expressions, rebuilds the sort on the project's input and
 * the project on the new sort, and registers the result as equivalent. Config holds the two
 * operand trees, DEFAULT and WITH_FILTER, and both let the BiRel through only when
 * isJoinOrCorrelate accepts it.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.BiRel;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollations;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Correlate;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.logical.LogicalFilter;
import com.daldador.org.apache.calcite.rel.logical.LogicalProject;
import com.daldador.org.apache.calcite.rel.logical.LogicalSort;
import com.daldador.org.apache.calcite.rel.rules.TransformationRule;
import com.daldador.org.apache.calcite.rex.RexInputRef;
import com.daldador.org.apache.calcite.rex.RexNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Moves a Sort under the Project that sits on a Join (or a Correlate), possibly through a Filter:
 * <pre>
 * Sort                     Project
 *   Project          =>      Sort
 *     [Filter]                 [Filter]
 *       Join                     Join
 * </pre>
 * The sort, with its offset and fetch, then sits right over the join or its filter, where the rules
 * on sorted joins (nested loops, sort copies) match it. Each sort key must be a field that the
 * projection gives as it is.
 */
public final class SortProjectBiRelTransposeRule
    extends RelRule<SortProjectBiRelTransposeRule.Config>
    implements TransformationRule {

  /** Creates a SortProjectBiRelTransposeRule. */
  public SortProjectBiRelTransposeRule(SortProjectBiRelTransposeRule.Config config) {
    super(config);
  }

  @Override
  public final void onMatch(RelOptRuleCall call) {
    final Sort sort = call.rel(0);
    final Project project = call.rel(1);
    final RelNode projectInput = project.getInput();
    // Sort and project must share a calling convention; otherwise the rule leaves the tree
    // unchanged.
    if (sort.getConvention() != project.getConvention()) {
      return;
    }
    // If sort is already trivial, we could fire this rule infinitely
    if (sort.getCollation() == RelCollations.EMPTY) {
      return;
    }

    // Each sort key becomes the input field that the projection gives.
    final List<RelFieldCollation> fieldCollations = new ArrayList<>();
    for (RelFieldCollation fieldCollation : sort.getCollation().getFieldCollations()) {
      // The sort key indexes the project's output row, so it picks the expression that produces
      // that output field.
      final RexNode expression = project.getProjects().get(fieldCollation.getFieldIndex());
      // A computed key, such as a call or a literal, can't be sorted below the project, so the
      // whole match is dropped rather than moved in part.
      if (!(expression instanceof RexInputRef)) {
        return;
      }
      // withFieldIndex keeps the direction and null order. Example: with projects [$2, $0 + 1], a
      // key on field 0 DESC becomes a key on input field 2 DESC, while a key on field 1 hits the
      // call and stops the rule.
      fieldCollations.add(fieldCollation.withFieldIndex(((RexInputRef) expression).getIndex()));
    }
    final RelCollation newCollation = RelCollations.of(fieldCollations);

    // The copy keeps the sort's offset and fetch, so the same rows are cut off: the project
    // neither filters nor reorders rows. Its trait set carries the remapped collation, so the
    // planner sees the input side as sorted.
    final Sort newSort =
        sort.copy(
            sort.getTraitSet().replace(newCollation),
            projectInput,
            newCollation,
            sort.offset,
            sort.fetch);

    // The project keeps its own traits and expressions and only gets the new sort as input, so its
    // output row type is unchanged.
    final RelNode newProject =
        project.copy(
            project.getTraitSet(),
            Collections.singletonList(newSort));

    // Registers the rewritten tree as equivalent to the matched Sort; the planner then chooses
    // between them.
    call.transformTo(newProject);
  }

  /** Rule configuration. */
  public static class Config extends CteRuleConfig {

    /**
     * Matches a Project directly over a Join or a Correlate.
     */
    public static final SortProjectBiRelTransposeRule.Config DEFAULT =
        new SortProjectBiRelTransposeRule.Config()
            .withDescription("SortProjectBiRelTransposeRule")
            .withOperandSupplier(b0 ->
                b0.operand(LogicalSort.class).oneInput(b1 ->
                    b1.operand(LogicalProject.class).oneInput(b2 ->
                        b2.operand(BiRel.class)
                            .predicate(SortProjectBiRelTransposeRule::isJoinOrCorrelate)
                            .anyInputs())))
            .as(SortProjectBiRelTransposeRule.Config.class);

    /**
     * Matches a Project over a Filter over a Join or a Correlate.
     */
    public static final SortProjectBiRelTransposeRule.Config WITH_FILTER =
        new SortProjectBiRelTransposeRule.Config()
            .withDescription("SortProjectFilterBiRelTransposeRule")
            .withOperandSupplier(b0 ->
                b0.operand(LogicalSort.class).oneInput(b1 ->
                    b1.operand(LogicalProject.class).oneInput(b2 ->
                        b2.operand(LogicalFilter.class).oneInput(b3 ->
                            b3.operand(BiRel.class)
                                .predicate(SortProjectBiRelTransposeRule::isJoinOrCorrelate)
                                .anyInputs()))))
            .as(SortProjectBiRelTransposeRule.Config.class);

    /**
     * Builds the rule from either DEFAULT or WITH_FILTER, whichever configuration this is.
     */
    @Override
    public SortProjectBiRelTransposeRule toRule() {
      return new SortProjectBiRelTransposeRule(this);
    }
  }

  /**
   * Shared by both configurations as the predicate on the BiRel operand.
   */
  private static boolean isJoinOrCorrelate(BiRel biRel) {
    return biRel instanceof Join || biRel instanceof Correlate;
  }
}
