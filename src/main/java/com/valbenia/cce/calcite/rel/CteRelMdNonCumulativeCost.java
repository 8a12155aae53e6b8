/*
 * Estimates each operator's own cost, excluding its inputs, for correlates, several join kinds,
 * sorts and aggregates. SOURCE registers the overloads with Calcite's reflective metadata
 * dispatch, which picks the one whose first parameter matches the node's class. Each handler reads
 * row counts from the RelMetadataQuery and builds a RelOptCost with the planner's cost factory.
 * The correlate and batch nested loop handlers also ask the planner for the full cost of the right
 * input and scale it by an estimated number of rescans. Both return an infinite cost when an input
 * row count is infinite or that cost is unavailable.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableHashJoin;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableLimitSort;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableNestedLoopJoin;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableSort;
import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Aggregate;
import com.daldador.org.apache.calcite.rel.core.AggregateCall;
import com.daldador.org.apache.calcite.rel.core.Correlate;
import com.daldador.org.apache.calcite.rel.core.JoinInfo;
import com.daldador.org.apache.calcite.rel.metadata.BuiltInMetadata;
import com.daldador.org.apache.calcite.rel.metadata.MetadataDef;
import com.daldador.org.apache.calcite.rel.metadata.MetadataHandler;
import com.daldador.org.apache.calcite.rel.metadata.ReflectiveRelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataProvider;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.util.Util;
import com.valbenia.build.EBXReflection;

import java.util.List;

@EBXReflection
public final class CteRelMdNonCumulativeCost implements MetadataHandler<BuiltInMetadata.NonCumulativeCost> {

  /***********************/
  /** SOURCE **/
  /***********************/

  static final RelMetadataProvider SOURCE = ReflectiveRelMetadataProvider.reflectiveSource(
          new CteRelMdNonCumulativeCost(), BuiltInMetadata.NonCumulativeCost.Handler.class);

  private CteRelMdNonCumulativeCost() {
  }

  @Override
  public MetadataDef<BuiltInMetadata.NonCumulativeCost> getDef() {
    return BuiltInMetadata.NonCumulativeCost.DEF;
  }

  /***********************/
  /** HANDLER methods **/
  /***********************/

  /**
   * Estimates the cost of a {@link Correlate}: the left input is read once and the right input
   * is rescanned a number of times derived from the left row count.
   */
  public RelOptCost getNonCumulativeCost(final Correlate correlate, RelMetadataQuery mq) {
    final RelOptPlanner planner = correlate.getCluster().getPlanner();
    final RelNode left = correlate.getLeft();
    final RelNode right = correlate.getRight();
    final double leftRowCount = mq.getRowCount(left);
    final double rightRowCount = mq.getRowCount(right);
    // An infinite input row count short-circuits to an infinite cost, so none of the arithmetic
    // below runs on infinities.
    if (Double.isInfinite(leftRowCount) || Double.isInfinite(rightRowCount))
    {
      return planner.getCostFactory().makeInfiniteCost();
    }
    // The planner can return null for a cost it cannot compute; either null input cost is treated
    // as infinitely expensive.
    final RelOptCost leftCost = planner.getCost(left, mq);
    if (leftCost == null)
    {
      return planner.getCostFactory().makeInfiniteCost();
    }
    final RelOptCost rightCost = planner.getCost(right, mq);
    if (rightCost == null)
    {
      return planner.getCostFactory().makeInfiniteCost();
    }
    final double rowCount = mq.getRowCount(correlate);
    // One restart per ten left rows, never fewer than one: 200 left rows give 20 restarts, while 5
    // left rows give max(1, 0.5) = 1.
    final double restartCount = Math.max(1, leftRowCount / 10); // TODO: config option?
    double rescanCostFactor = restartCount;
    // Join types that do not project the right side halve the factor, so 20 restarts become a
    // factor of 10.
    if (!correlate.getJoinType().projectsRight())
    {
      // Right hand side is probably only accessed to verify the correlation condition so less data is read
      rescanCostFactor *= 0.5; // TODO: config option?
    }
    final RelOptCost rescanCost = rightCost.multiplyBy(rescanCostFactor);
    // Example: 300 output rows and 200 left rows give a base of 500 rows, plus ten times the right
    // input's whole cost.
    return planner.getCostFactory()
            .makeCost(rowCount + leftRowCount, 0, 0)
            .plus(rescanCost);
  }

  /**
   * The row figure is output rows plus left rows plus n log n of the right rows; an infinite count
   * on either input makes the figure infinite, and it stays infinite when the finite side is
   * added.
   */
  public RelOptCost getNonCumulativeCost(final EnumerableHashJoin join, RelMetadataQuery mq) {
    final RelOptPlanner planner = join.getCluster().getPlanner();
    double rowCount = mq.getRowCount(join);
    double rightRowCount = mq.getRowCount(join.getRight());
    double leftRowCount = mq.getRowCount(join.getLeft());
    if (Double.isInfinite(leftRowCount))
    {
      rowCount = leftRowCount;
    }
    else
    {
      rowCount += leftRowCount;
    }
    if (Double.isInfinite(rightRowCount))
    {
      rowCount = rightRowCount;
    }
    else
    {
      rowCount += Util.nLogN(rightRowCount);
    }
    if (!Double.isInfinite(rowCount))
    {
      JoinInfo info = join.analyzeCondition();
      final RelOptCost cost;
      // Equi-joins cost rows only; a condition with keys plus extra non-equi parts also charges
      // cpu equal to the row figure; a condition with no keys on either side is given an infinite
      // cost.
      if (info.isEqui())
      {
        // Join keys have the same data type
        cost = planner.getCostFactory().makeCost(rowCount, 0, 0);
      }
      else if (!info.leftKeys.isEmpty() && !info.rightKeys.isEmpty())
      {
        // TODO: verify
        cost = planner.getCostFactory().makeCost(rowCount, rowCount, 0);
      }
      else
      {
        cost = planner.getCostFactory().makeInfiniteCost();
      }
      return cost;
    }
    else
    {
      // With an infinite row figure the cost is built from it directly, whatever the join
      // condition.
      final RelOptCost cost;
      cost = planner.getCostFactory().makeCost(rowCount, 0, 0);
      return cost;
    }
  }

  /**
   * Calculates the cost of a {@link EnumerableNestedLoopJoin}.
   * It's estimated as right row count * left row count.
   * @param join join to compute cost for
   * @param mq metadata query
   * @return cost of an {@link EnumerableNestedLoopJoin}
   */
  public RelOptCost getNonCumulativeCost(final EnumerableNestedLoopJoin join, RelMetadataQuery mq) {
    final RelOptPlanner planner = join.getCluster().getPlanner();
    double rightRowCount = mq.getRowCount(join.getRight());
    double leftRowCount = mq.getRowCount(join.getLeft());
    final double rowCount;
    // The left side is checked first; either infinite side makes the row figure infinite.
    // Otherwise, 100 left rows and 50 right rows give 5000.
    if (Double.isInfinite(leftRowCount))
    {
      rowCount = leftRowCount;
    }
    else
    {
      if (Double.isInfinite(rightRowCount))
      {
        rowCount = rightRowCount;
      }
      else
      {
        rowCount = rightRowCount * leftRowCount;
      }
    }
    return planner.getCostFactory().makeCost(rowCount, 0, 0);
  }
    
  /**
   * Calculates the cost of a {@link CteEnumerableBatchNestedLoopJoin}.
   * It's estimated from the number of restarts of the right input, one per batch of left rows.
   * @param join join to compute cost for
   * @param mq metadata query
   * @return cost of a {@link CteEnumerableBatchNestedLoopJoin}
   */
  public RelOptCost getNonCumulativeCost(final CteEnumerableBatchNestedLoopJoin join, RelMetadataQuery mq) {
    final RelOptPlanner planner = join.getCluster().getPlanner();
    double rightRowCount = mq.getRowCount(join.getRight());
    double leftRowCount = mq.getRowCount(join.getLeft());
    if (Double.isInfinite(leftRowCount) || Double.isInfinite(rightRowCount))
    {
      return planner.getCostFactory().makeInfiniteCost();
    }
    double rowCount = mq.getRowCount(join);
    // Each restart handles as many left rows as there are correlation variables: 1000 left rows
    // with 100 variables give 10 restarts.
    double restartCount = leftRowCount / join.getVariablesSet().size();
    // The factor is one fewer than the restarts, with a floor of 1: 10 restarts give 9, and 1.5
    // restarts give 1.
    double restartFactor = Math.max(1, restartCount - 1);
    
    RelOptCost rightCost = planner.getCost(join.getRight(), mq);
    if (rightCost == null)
    {
      return planner.getCostFactory().makeInfiniteCost();
    }
    final RelOptCost rescanCost = rightCost.multiplyBy(restartFactor);

    // Each batch compares every variable against every right row: 100 variables, 50 right rows and
    // a factor of 9 give 45000 cpu.
    final RelOptCost loopCost = planner.getCostFactory()
              .makeCost(0, join.getVariablesSet().size() * rightRowCount, 0)
                                              .multiplyBy(restartFactor);
    
    // Only the cpu parts of the rescan and loop costs are kept. The row figure is output rows plus
    // restarts, for example 2000 + 10 = 2010.
    return planner.getCostFactory()
            .makeCost(rowCount + restartCount, rescanCost.getCpu() + loopCost.getCpu(), 0);
  }
  
  /**
   * The figure d is left, right and output rows summed, for example 100 + 200 + 150 = 450. The
   * same three-way choice as the hash join applies: equi gives (450, 0, 0), keyed non-equi gives
   * (450, 450, 0), and keyless gives infinite.
   */
  public RelOptCost getNonCumulativeCost(final CteEnumerableMergeJoin join, RelMetadataQuery mq) {
    final RelOptPlanner planner = join.getCluster().getPlanner();
    double rightRowCount = mq.getRowCount(join.getRight());
    double leftRowCount = mq.getRowCount(join.getLeft());
    double rowCount = mq.getRowCount(join);
    double d = leftRowCount + rightRowCount + rowCount;
    JoinInfo info = join.analyzeCondition();
    final RelOptCost cost;
    if (info.isEqui())
    {
      // Join keys have the same data type
      cost = planner.getCostFactory().makeCost(d, 0, 0);
    }
    else if (!info.leftKeys.isEmpty() && !info.rightKeys.isEmpty())
    {
      // TODO: verify
      cost = planner.getCostFactory().makeCost(d, d, 0);
    }
    else
    {
      cost = planner.getCostFactory().makeInfiniteCost();
    }
    return cost;
  }

  /**
   * Rows to keep are fetch plus offset, capped at the input row count. A missing or dynamic fetch
   * counts as all input rows.
   */
  public RelOptCost getNonCumulativeCost(final EnumerableLimitSort sort, RelMetadataQuery mq) {
    final RelOptPlanner planner = sort.getCluster().getPlanner();
    final double rowCount = mq.getRowCount(sort.getInput());
    double toSort = getValue(sort.fetch, rowCount);
    if (sort.offset != null) {
      toSort += getValue(sort.offset, rowCount);
    }
    toSort = Math.min(rowCount, toSort);

    // Example: 10000 input rows, fetch 10, offset 5 give toSort 15 and lookup ln 15 ≈ 2.71; with 3
    // fields (12 bytes per row) cpu ≈ 10000 × 2.71 × 12 ≈ 325000. A fetch of 0 gives log 0 =
    // -Infinity, which the floor of 1 replaces.
    final double lookup = Math.max(1, Math.log(toSort)); // TODO: config option?
    final double bytesPerRow = sort.getRowType().getFieldCount() * 4; // TODO: config option?
    final double cpu = rowCount * lookup * bytesPerRow;
    return planner.getCostFactory().makeCost(rowCount, cpu, 0);
  }

  /**
   * A null or dynamic parameter falls back to the default; any other node is read as an int
   * literal.
   */
  private static double getValue(final RexNode r, final double defaultValue) {
    if (r == null || (r instanceof RexDynamicParam))
    {
      return defaultValue;
    }
    return RexLiteral.intValue(r);
  }

  public RelOptCost getNonCumulativeCost(final EnumerableSort sort, RelMetadataQuery mq) {
    final RelOptPlanner planner = sort.getCluster().getPlanner();
    // Unlike the limit sort, this uses the sort's own row count, and cpu grows as n log n times an
    // assumed 4 bytes per field.
    final double rowCount = mq.getRowCount(sort);
    final double bytesPerRow = sort.getRowType().getFieldCount() * 4; // TODO: config option?
    final double cpu = Util.nLogN(rowCount) * bytesPerRow;
    return planner.getCostFactory().makeCost(rowCount, cpu, 0);
  }

  public RelOptCost getNonCumulativeCost(final Aggregate agg, RelMetadataQuery mq) {
    final RelOptPlanner planner = agg.getCluster().getPlanner();
    final double rowCount = mq.getRowCount(agg);
    final List<AggregateCall> aggCalls = agg.getAggCallList();
    // The multiplier is 2, plus 0.125 per aggregate call, plus 0.0125 per call named SUM. Example:
    // 4 calls, 2 of them SUM, give 2.525, so 1000 rows cost 2525.
    float multiplier = 2f + (float) aggCalls.size() * 0.125f;
    for (AggregateCall aggCall : aggCalls)
    {
      if ((aggCall.getAggregation().getName().equals("SUM")))
      {
        multiplier += 0.0125f;
      }
    }
    return planner.getCostFactory().makeCost(rowCount * multiplier, 0, 0);
  }
}
