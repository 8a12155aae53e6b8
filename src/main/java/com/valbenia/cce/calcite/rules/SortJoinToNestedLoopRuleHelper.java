/*
 * Tells the sorted nested loop rules whether a matched projection, sort and join can be rewritten,
 * with cheap structural checks first and metadata queries last.
 */
package com.valbenia.cce.calcite.rules;

import com.daldador.org.apache.calcite.plan.RelOptRuleCall;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.JoinInfo;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.core.Project;
import com.daldador.org.apache.calcite.rel.core.Sort;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;

/**
 * Checks shared by the rules that turn a projection over a sort over a join into a sorted nested
 * loop (SortJoinToNestedLoopLeftRule, SortJoinToNestedLoopRightRule).
 */
final class SortJoinToNestedLoopRuleHelper
{
  private SortJoinToNestedLoopRuleHelper()
  {
  }

  /**
   * The sorted nested loop gives each row of the left input once, whether it has a match or not
   * (the rows without match being sorted as if the right fields were null), in the order of the
   * sort, and stops once the fetch is reached. This is the result of the join when:
   * <ul>
   * <li>the sort has a fetch (otherwise the whole join is read anyway),</li>
   * <li>the projection reads the left fields only,</li>
   * <li>the join is a left join on one equality whose right key is unique, so that each left row
   * has one row in the join,</li>
   * <li>the join is estimated to give at least the threshold of rows (below it, sorting the join
   * costs less).</li>
   * </ul>
   * The operands of the call are the projection, the sort and the join.
   */
  static boolean matches(final RelOptRuleCall call, final int threshold)
  {
    final Project project = call.rel(0);
    final Sort sort = call.rel(1);
    final Join join = call.rel(2);
    // A sort with no key has no order for the loop to follow.
    if (sort.fetch == null || sort.getCollation().getFieldCollations().isEmpty())
    {
      return false;
    }
    if (!RuleHelper.projectsFieldsFromLeftOnly(project, join))
    {
      return false;
    }
    final JoinInfo joinInfo = join.analyzeCondition();
    // Any non-equi part or more than one key pair ends the check; for example, =($0, $5) AND =($1,
    // $6) has two pairs.
    if (!joinInfo.isEqui() || joinInfo.pairs().size() != 1)
    {
      return false;
    }
    if (join.getJoinType() != JoinRelType.LEFT)
    {
      return false;
    }
    final RelMetadataQuery mq = call.getMetadataQuery();
    final Boolean unique = mq.areColumnsUnique(join.getRight(), joinInfo.rightSet());
    // Unknown uniqueness, a null result, counts as not unique.
    if (!Boolean.TRUE.equals(unique))
    {
      return false;
    }
    final Double rowCount = mq.getRowCount(join);
    // An unknown row count fails; with a threshold of 1000, an estimate of 999 rows gives false.
    return rowCount != null && rowCount >= threshold;
  }
}
