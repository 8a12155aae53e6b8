/*
 * Rewrites a projection over a limited sort over a left join into an
 * EnumerableSortedNestedLoopRight under a limit, when the sort keys start with right fields and
 * end with left fields. matches checks a request property first, then the shared conditions of
 * SortJoinToNestedLoopRuleHelper. onMatch splits the collation and builds two new inputs: a left
 * one filtered on a correlation list and sorted on the left keys, and a right one sorted on the
 * right keys. It then hands both to the nested loop together with a copy of the join.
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
import com.daldador.org.apache.calcite.rel.core.JoinInfo;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexBuilder;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.tools.RelBuilder;
import com.valbenia.cce.calcite.CteTypeFactoryImpl;
import com.valbenia.cce.calcite.rel.EnumerableSortedNestedLoopRight;
import com.valbenia.cce.calcite.sql.CteOperatorTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This rule splits the sort into 2 collations such that one only uses fields of the right join
 * input and the other holds the remaining fields.
 * <p>
 * The right input, sorted on the first collation, is read in batches of rows of equal sort values;
 * for each batch, the left input gives its rows whose join key is one of the keys of the batch (the
 * left correlation variable holds them). The left rows without match come where the nulls of the
 * right sort fields come, first or last. It matches a pattern such as:
 * <pre>
 * Project($1, $2)
 *   Sort(collation=[$6, $0], fetch=[5])
 *     Join(condition=[=($0, $5)])
 * </pre>
 */
public class SortJoinToNestedLoopRightRule extends RelRule<SortJoinToNestedLoopRightRule.Config> {

  /**
   * The operand tree, Project over Sort over LogicalJoin, is built in toRule from the innermost
   * operand outwards.
   */
  public static class Config extends CteRuleConfig {
    /**
     * The default configuration gets its operand tree only when toRule builds the rule.
     */
    public static final SortJoinToNestedLoopRightRule.Config DEFAULT = new SortJoinToNestedLoopRightRule.Config();

    /**
     * Matches class c with exactly one input, which must match the given transform.
     */
    static RelRule.OperandTransform wrap(Class<? extends RelNode> c, RelRule.OperandTransform input) {
      return b -> b.operand(c).oneInput(input);
    }

    @Override
    public SortJoinToNestedLoopRightRule toRule() {
      // The join is the innermost operand, and its inputs are not matched, so joins over any
      // inputs reach matches.
      RelRule.OperandTransform op = b ->
          b.operand(LogicalJoin.class).anyInputs();
      String desc = "SortJoinToNestedLoopRight";

      // rel(0) is the Project, rel(1) the Sort and rel(2) the join, as read in onMatch.
      op = wrap(Sort.class, op);
      op = wrap(Project.class, op);

      SortJoinToNestedLoopRightRule.Config c = withOperandSupplier(op).withDescription(desc).as(
          SortJoinToNestedLoopRightRule.Config.class);
      return new SortJoinToNestedLoopRightRule(c);
    }
  }

  public SortJoinToNestedLoopRightRule(SortJoinToNestedLoopRightRule.Config config) {
    super(config);
  }

  @Override
  public boolean matches(RelOptRuleCall call) {
    // A request property switches the rule off entirely. The threshold is passed to the shared
    // helper.
    if (!VM.properties.getRequestProperties().isSortedNestedLoopRightEnabled()) {
      return false;
    }
    return SortJoinToNestedLoopRuleHelper.matches(call,
        VM.properties.getRequestProperties().getSortedNestedLoopRightThreshold());
  }

  @Override
  public void onMatch(RelOptRuleCall call) {
    final RelBuilder b = call.builder();
    final RexBuilder rexBuilder = b.getRexBuilder();

    int n = 0;
    final Project proj = call.rel(n++);
    final Sort sort = call.rel(n++);
    final LogicalJoin join = call.rel(n);

    final RelNode oldLeft = join.getLeft();
    final int oldLeftCount = oldLeft.getRowType().getFieldCount();
    final List<RelFieldCollation> rightSortFields = new ArrayList<>();
    final List<RelFieldCollation> remainingSortFields = new ArrayList<>();

    // Gives up unless the collation has a non-empty right-only prefix and a remainder on the left
    // fields only.
    if (!splitSortFields(sort.collation.getFieldCollations(), rightSortFields, remainingSortFields, oldLeftCount)) {
      return;
    }

    final JoinInfo joinInfo = join.analyzeCondition();
    // The helper allows exactly one equality pair, so index 0 is the only key on each side.
    final int joinKeyLeft = joinInfo.leftKeys.get(0);
    final int joinKeyRight = joinInfo.rightKeys.get(0);

    // The correlation variables are dynamic parameters whose values the join registers when it
    // is implemented; their indexes come from the ids of the matched nodes, so they are unique.
    final RelDataType varType = CteTypeFactoryImpl.INSTANCE.createJavaType(EnumerableSortedNestedLoopRight.CorrelationVar.class);
    final RexDynamicParam dynCorrelLeft = rexBuilder.makeDynamicParam(varType, RuleHelper.getNegativeId(join));
    final RexDynamicParam dynCorrelRight = rexBuilder.makeDynamicParam(varType, RuleHelper.getNegativeId(sort));

    // The left input keeps the rows whose key is in the batch, sorted on the remaining collation.
    b.push(oldLeft);
    // The filter compares the left join key with the key list that the left correlation variable
    // holds at run time.
    b.filter(b.call(CteOperatorTable.IN_CORRLIST, b.field(joinKeyLeft), dynCorrelLeft));
    // Built apart from the sort, because both the new left input and the copied join read it.
    final RelNode filteredLeft = b.build();
    final RelCollation remainingCollation = RelCollations.of(remainingSortFields);
    b.push(filteredLeft);
    // The remaining keys are all left fields, below oldLeftCount, so they apply to the left input
    // without shifting.
    b.sort(remainingCollation);
    final RelNode newLeft = convert(b.build(), EnumerableConvention.INSTANCE);

    // The right input is sorted on the right prefix, shifted to its own fields.
    final RelCollation rightCollation = RelCollations.shift(RelCollations.of(rightSortFields), -oldLeftCount);
    b.push(join.getRight());
    b.sort(rightCollation);
    final RelNode newRight = convert(b.build(), EnumerableConvention.INSTANCE);

    // The original join reads the filtered left input, from which the enumerator removes the
    // predicate on the batch when it looks for the keys without match.
    final LogicalJoin originalJoin = join.copy(join.getTraitSet(), join.getCondition(), filteredLeft,
        join.getRight(), join.getJoinType(), join.isSemiJoinDone());

    RelNode sortedNestedLoop = EnumerableSortedNestedLoopRight.create(newLeft, newRight, originalJoin,
        joinKeyLeft, joinKeyRight, dynCorrelLeft, dynCorrelRight,
        rightCollation, remainingCollation, sort.offset, sort.fetch);

    // The projection is copied unchanged above the loop; the helper has checked that it reads left
    // fields only.
    RelNode p = proj.copy(proj.getTraitSet(), Collections.singletonList(sortedNestedLoop));

    // The limit re-applies the sort's offset and fetch above the projection, in the enumerable
    // convention.
    p = EnumerableLimit.create(convert(p, EnumerableConvention.INSTANCE), sort.offset, sort.fetch);

    // Registered as equivalent to the projection, the root of the match.
    call.transformTo(p);
  }

  /**
   * The right list takes the longest prefix of keys that come from the right input; the remaining
   * keys must all come from the left input. Example: left count 5 with keys [$6, $0, $1] gives right
   * [$6] and remaining [$0, $1]. Returns false when the prefix is empty, or when a remaining key
   * comes from the right input, e.g. keys [$6, $0, $7].
   */
  private boolean splitSortFields(List<RelFieldCollation> sortFields, List<RelFieldCollation> rightSortFields, List<RelFieldCollation> remainingSortFields, int leftFieldCount) {

    // Stays false while the keys read so far belong to the right prefix.
    boolean collectRemaining = false;

    for (RelFieldCollation sf : sortFields) {
      // Fields at or above the left field count belong to the right input, because join rows list
      // the left fields first.
      final boolean isRight = sf.getFieldIndex() >= leftFieldCount;

      // Once set, this stays true, so the key order after the first left-side key is kept intact.
      collectRemaining |= !isRight;

      if (collectRemaining) {
        if (isRight) {
          return false;
        }
        remainingSortFields.add(sf);
      } else {
        rightSortFields.add(sf);
      }
    }

    // A collation that starts with a left key leaves the right list empty, and so gives false.
    return rightSortFields.size() > 0;
  }
}
