/*
 * Replaces a Project over a Sort over a LogicalJoin with an EnumerableSortedNestedLoopLeft, when
 * the sort keys begin with left-input fields and then continue with right fields. matches is gated
 * by a request property and by SortJoinToNestedLoopRuleHelper with a configured threshold. onMatch
 * splits the collation into a left prefix and a remaining suffix, sorts and converts the left
 * input, converts the right input, and builds the nested loop with both collations and the sort's
 * offset and fetch. It then puts the Project back on top, followed by an EnumerableLimit.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.boot.VM;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableLimit;
import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.plan.RelRule;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollations;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.valbenia.cce.calcite.rel.EnumerableSortedNestedLoopLeft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This rule splits the sort into 2 collations such that one only uses fields of the left join input
 * and the other holds the remaining fields.
 * <p>
 * It matches a pattern such as:
 * <pre>
 * Project($1, $7)
 *   Sort(collation=[$0, $6], fetch=[5])
 *     Join(condition=[=($0, $5)])
 * </pre>
 */
public class SortJoinToNestedLoopLeftRule extends RelRule<SortJoinToNestedLoopLeftRule.Config> {

  public static class Config extends CteRuleConfig {
    public static final SortJoinToNestedLoopLeftRule.Config DEFAULT = new SortJoinToNestedLoopLeftRule.Config();

    /**
     * Wraps an operand transform so that class c must have the given transform as its single
     * input.
     */
    static RelRule.OperandTransform wrap(Class<? extends RelNode> c, RelRule.OperandTransform input) {
      return b -> b.operand(c).oneInput(input);
    }

    @Override
    public SortJoinToNestedLoopLeftRule toRule() {
      // The transforms are applied innermost first, giving the pattern Project(Sort(LogicalJoin)).
      RelRule.OperandTransform op = b ->
          b.operand(LogicalJoin.class).anyInputs();
      String desc = "SortJoinToNestedLoopLeft";

      op = wrap(Sort.class, op);
      op = wrap(Project.class, op);

      SortJoinToNestedLoopLeftRule.Config c = withOperandSupplier(op).withDescription(desc).as(
          SortJoinToNestedLoopLeftRule.Config.class);
      return new SortJoinToNestedLoopLeftRule(c);
    }
  }

  public SortJoinToNestedLoopLeftRule(SortJoinToNestedLoopLeftRule.Config config) {
    super(config);
  }

  @Override
  public boolean matches(RelOptRuleCall call) {
    // When the feature is turned off in the request properties, the rule never fires.
    if(!VM.properties.getRequestProperties().isSortedNestedLoopLeftEnabled()) {
      return false;
    }
    return SortJoinToNestedLoopRuleHelper.matches(call,
        VM.properties.getRequestProperties().getSortedNestedLoopLeftThreshold());
  }

  @Override
  public void onMatch(RelOptRuleCall call) {

    final RelBuilder b = call.builder();

    // call.rel indexes follow the operand order: 0 is the Project, 1 the Sort and 2 the join.
    int n = 0;
    final Project proj = call.rel(n++);
    final Sort sort = call.rel(n++);
    final LogicalJoin join = call.rel(n);

    final RelNode oldLeft = join.getLeft();
    final int oldLeftCount = oldLeft.getRowType().getFieldCount();
    // The Sort is directly on the join, so its key indexes refer to the join's row, which lists
    // left fields first.
    final List<RelFieldCollation> sortFields = sort.collation.getFieldCollations();

    final List<RelFieldCollation> leftSortFields = new ArrayList<>();
    final List<RelFieldCollation> remainingSortFields = new ArrayList<>();

    // Nothing is produced unless both a left prefix and a remaining part exist.
    if (!splitSortFields(sortFields, leftSortFields, remainingSortFields, oldLeftCount)) {
      return;
    }

    // The left input is sorted by the prefix alone. The nested loop receives leftCollation and
    // remainingCollation and gets the remaining order from them.
    b.push(oldLeft);
    final RelCollation leftCollation = RelCollations.of(leftSortFields);
    b.sort(leftCollation);
    final RelNode newLeft = convert(b.build(), EnumerableConvention.INSTANCE);
    final RelNode newRight = convert(join.getRight(), EnumerableConvention.INSTANCE);

    final RelCollation remainingCollation = RelCollations.of(remainingSortFields);
    RelNode sortedNestedLoop = EnumerableSortedNestedLoopLeft.create(newLeft, newRight, join,
        leftCollation, remainingCollation, sort.offset, sort.fetch);

    // The Project is copied over the new operator, so the output columns stay as before.
    RelNode p = proj.copy(proj.getTraitSet(), Collections.singletonList(sortedNestedLoop));

    // Offset and fetch are applied again in an EnumerableLimit above the Project, in addition to
    // being passed to the nested loop.
    p = EnumerableLimit.create(convert(p, EnumerableConvention.INSTANCE), sort.offset, sort.fetch);

    call.transformTo(p);
  }

  /**
   * The first right-side key switches to collecting, and every later key goes to
   * remainingSortFields, even one on a left field. For example, with 5 left fields, keys [$0, $6,
   * $1] give left [$0] and remaining [$6, $1]. Keys [$6, $0] give an empty left list, and keys all
   * on the left give an empty remaining list; both return false.
   */
  private boolean splitSortFields(List<RelFieldCollation> sortFields, List<RelFieldCollation> leftSortFields, List<RelFieldCollation> remainingSortFields, int leftFieldCount) {

    boolean collectRemaining = false;

    for (int i = 0; i < sortFields.size(); i++) {
      RelFieldCollation sf = sortFields.get(i);
      int idx = sf.getFieldIndex();
      boolean isRight = idx >= leftFieldCount;

      collectRemaining |= isRight;

      if (collectRemaining) {
        remainingSortFields.add(sf);
      } else {
        leftSortFields.add(sf);
      }
    }

    return leftSortFields.size() > 0 && remainingSortFields.size() > 0;
  }
}
