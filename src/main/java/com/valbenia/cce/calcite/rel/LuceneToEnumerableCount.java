/*
 * Plans and runs a count of the documents a Lucene scan matches, giving it as a single enumerable
 * row. The node wraps the scan as its only input and reaches it through RelHelper.unwrap to borrow
 * its condition and its enumerable. At run time it walks that enumerable only to count it. Cost
 * and row count are fixed at one, whatever the size of the index.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Linq4j;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptCost;
import com.daldador.org.apache.calcite.plan.RelOptPlanner;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.SingleRel;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;

/**
 * Counts the documents that a {@link LuceneScan} finds in the index, without reading them: the
 * single row of a {@code COUNT(*)} over the scan (see LuceneToEnumerableCountRule). The count limit
 * of the scan, if set, caps the count.
 */
public final class LuceneToEnumerableCount
     extends SingleRel
  implements SourceToEnumerableConverter
{

  /**
   * @param cluster rel framework
   * @param scan the scan whose documents are counted
   * @param rowType the row type of the count, a single column
   */
  public LuceneToEnumerableCount(RelOptCluster cluster, RelNode scan, RelDataType rowType)
  {
    // The trait set is always the enumerable convention; no collation or other trait of the scan
    // is carried over.
    super(cluster, cluster.traitSetOf(EnumerableConvention.INSTANCE), scan);
    // Setting the inherited row type keeps getRowType from deriving it from the input, which would
    // give the scan's columns instead of the single count column.
    this.rowType = rowType;
  }

  private LuceneScan getScan()
  {
    // The cast expects the unwrapped input to be a LuceneScan; any other node throws a
    // ClassCastException here.
    return (LuceneScan) RelHelper.unwrap(getInput());
  }

  @Override
  public RelNode copy(RelTraitSet traitSet, List<RelNode> inputs)
  {
    // The given trait set is ignored because the constructor rebuilds the enumerable convention;
    // sole requires exactly one input.
    return new LuceneToEnumerableCount(getCluster(), sole(inputs), this.rowType);
  }

  /**
   * The documents are counted in the index only; the cost does not depend on their number.
   */
  @Override
  public RelOptCost computeSelfCost(RelOptPlanner planner, RelMetadataQuery mq)
  {
    // One row, one step of CPU and no I/O.
    return planner.getCostFactory().makeCost(1d, 1d, 0d);
  }

  @Override
  public double estimateRowCount(RelMetadataQuery mq)
  {
    // A count always gives one row, even over an empty index, where the row holds 0.
    return 1d;
  }

  @Override
  public RexNode getCondition()
  {
    return getScan().getCondition();
  }

  @Override
  @EBXInternalAPI
  public Enumerable<Object[]> toEnumerable(DataContext dataContext)
  {
    // longCount iterates the scan's enumerable to its end, so the total is kept as a long and is
    // not limited to int.
    final long count = getScan().toEnumerable(dataContext).longCount();
    // The count is boxed as a Long in a one-column row, for example {42L}.
    return Linq4j.singletonEnumerable(new Object[] {count});
  }

  @Override
  public boolean shouldPerformSliceOptimization()
  {
    return getRowType().getFieldCount() == 1;
  }

  @Override
  public String getRelTypeName()
  {
    // A fixed name, shown as the node's type in plan output.
    return "LuceneToEnumerableCount";
  }
}
