/*
 * Base for a sorted nested-loop join whose output row type is the SEMI join type, so it carries
 * only the left input's fields. The constructor records the original logical join, its condition
 * and two collations, and it derives the field indexes used to split rows into batches. The
 * enumerator base wraps both physical inputs in RelChildPeeker, rebuilds logical plans of the
 * original join's two sides, and decides batch boundaries by comparing rows with cmpRow.
 * Subclasses supply moveNext and resetVars.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableConvention;
import com.daldador.org.apache.calcite.adapter.enumerable.EnumerableRel;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptRule;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.plan.volcano.RelSubset;
import com.daldador.org.apache.calcite.rel.BiRel;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;
import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.RelVisitor;
import com.daldador.org.apache.calcite.rel.RelWriter;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.daldador.org.apache.calcite.rel.logical.LogicalJoin;
import com.daldador.org.apache.calcite.rel.metadata.RelMetadataQuery;
import com.daldador.org.apache.calcite.rel.type.RelDataType;
import com.daldador.org.apache.calcite.rex.RexDynamicParam;
import com.daldador.org.apache.calcite.rex.RexLiteral;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.daldador.org.apache.calcite.sql.validate.SqlValidatorUtil;
import com.valbenia.cce.calcite.CteDataContext;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * Base class for our sorted nested loop join.
 */
public abstract class EnumerableSortedNestedLoopBase extends BiRel implements JavaEnumerableRel {

  protected final LogicalJoin originalJoin;
  protected final RexNode joinCondition;
  /**
   * Field indexes of batchCollation in collation order, filled by the constructor; a collation on
   * field 2 and then field 0 gives {2, 0}. isSameBatch reads only these fields.
   */
  protected int[] batchSortFields;
  protected final RelCollation batchCollation;
  protected final RelCollation remainingCollation;

  /**
   * Either both of them are literals or at least one is a dynamic param.
   * If {@link #fetch2} is <code> != null</code>, the sum of both values is considered to dynamically simulate a
   * "between".
   */
  protected final RexNode fetch1, fetch2;

  EnumerableSortedNestedLoopBase(RelOptCluster cluster, RelTraitSet traitSet, RelNode left, RelNode right,
      LogicalJoin originalJoin, RelCollation batchCollation, RelCollation remainingCollation, RexNode fetch1,
      RexNode fetch2) {
    super(cluster, traitSet, left, right);
    // Only the left input's convention is checked against this node's enumerable convention.
    assert getConvention() instanceof EnumerableConvention;
    assert getConvention() == left.getConvention();
    this.originalJoin = originalJoin;
    this.joinCondition = originalJoin.getCondition();
    this.batchCollation = batchCollation;
    this.remainingCollation = remainingCollation;
    List<RelFieldCollation> batchCols = this.batchCollation.getFieldCollations();
    this.batchSortFields = new int[batchCols.size()];
    for (int i = 0; i < batchCols.size(); ++i) {
      this.batchSortFields[i] = batchCols.get(i).getFieldIndex();
    }
    this.fetch1 = fetch1;
    this.fetch2 = fetch2;
  }

  @Override
  public RelWriter explainTerms(final RelWriter pw) {
    super.explainTerms(pw);
    pw.item("condition", this.joinCondition);
    pw.item("batchCollation", this.batchCollation);
    pw.item("remainingCollation", this.remainingCollation);
    return pw;
  }

  @Override
  protected RelDataType deriveRowType() {
    // With SEMI the derived type holds just the left input's fields, so no right-side columns
    // appear in the output.
    return SqlValidatorUtil.deriveJoinRowType(this.left.getRowType(), this.right.getRowType(),
        JoinRelType.SEMI, this.getCluster().getTypeFactory(), null, ImmutableList.of());
  }

  @Override
  public double estimateRowCount(RelMetadataQuery mq) {
    // The estimate follows the left input's count; an unknown count becomes Double.MAX_VALUE.
    Double rowCount = mq.getRowCount(this.left);
    return rowCount == null ? Double.MAX_VALUE : rowCount.doubleValue();
  }

  /**
   * Upper bound on rows to sort: fetch1 plus fetch2 if present, capped at the left row count. With
   * 1000 left rows, fetch1 the literal 10 and fetch2 the literal 20 this gives 30; if fetch1 is a
   * dynamic parameter it counts as 1000, so the sum 1020 is capped to 1000.
   */
  protected double getMaxToSortRowCount(RelMetadataQuery mq) {
    double rowCount = mq.getRowCount(this.left);
    double toSort = getValue(this.fetch1, rowCount);
    if (this.fetch2 != null)
      toSort += getValue(this.fetch2, rowCount);
    toSort = Math.min(rowCount, toSort);
    return toSort;
  }

  /**
   * A missing fetch adds 0, and a dynamic parameter has no value at planning time, so the caller's
   * default stands in for it. Any other node must be an integer literal.
   */
  protected static double getValue(RexNode r, double defaultValue) {
    if (r == null)
      return 0d;
    if (r instanceof RexDynamicParam)
      return defaultValue;
    return RexLiteral.intValue(r);
  }

  /**
   * Converts the given input to a logical plan and replaces remaining {@link RelSubset} nodes by
   * their original rel nodes.
   *
   * @param input the plan to convert
   * @param cluster the cluster providing the target trait set
   * @return the logical plan
   * @throws IllegalStateException if the result still contains enumerable rel nodes
   */
  private static RelNode convertToLogicalPlan(RelNode input, RelOptCluster cluster) {
    // 1. Convert to logical plan.
    RelNode rel = RelOptRule.convert(input, cluster.traitSet());
    // 2. Replace remaining RelSubset nodes by their original rel node.
    RelNode logic = rel.accept(new RelHomogeneousShuttle() {
      @Override
      public RelNode visit(RelNode other) {
        // A subset is replaced by its original node, and that node's children are visited too, so
        // subsets deeper in the tree are also replaced.
        if (!(other instanceof RelSubset))
          return super.visit(other);
        RelSubset s = (RelSubset) other;
        other = visitChildren(s.getOriginal());
        return other;
      }
    });
    // 3. double check
    new RelVisitor() {
      @Override
      public void visit(RelNode node, int ordinal, RelNode parent) {
        // Any enumerable node left in the tree means the conversion failed; the whole converted
        // plan is dumped into the message.
        if (node instanceof EnumerableRel) {
          String plan = RelHelper.dumpPlan(logic);
          throw new IllegalStateException("Could not convert plan to logical plan: \n" + plan);
        }
        super.visit(node, ordinal, parent);
      }
    }.go(logic);
    return logic;
  }

  protected static abstract class SortedBatchEnumeratorBase<RelT extends EnumerableSortedNestedLoopBase>
      implements Enumerator<Object[]> {
    protected final RelT rel;
    protected final CteDataContext ctx;

    /*
     * This part is not really directly related to the join, but we still provide the
     * functionality here to pre-fetch rows from the underlying enumerators.
     */
    protected final RelChildPeeker left;
    protected final RelChildPeeker right;
    protected final RelNode logicLeft;
    protected final RelNode logicRight;

    protected Object[] current = null;
    /**
     * Temporary copy of a row used to remember the left key.
     */
    protected Object[] cmpRow = null;

    /**
     * Both logical sides are rebuilt from the original join's inputs, each converted with the
     * trait set of its own cluster; this runs whenever an enumerator is created.
     */
    SortedBatchEnumeratorBase(RelT rel, CteDataContext ctx) {
      this.rel = rel;
      this.left = new RelChildPeeker(rel.getInput(0));
      this.right = new RelChildPeeker(rel.getInput(1));
      this.ctx = ctx;
      this.logicLeft = convertToLogicalPlan(RelHelper.unwrapOriginal(rel.originalJoin.getLeft()),
          rel.originalJoin.getLeft().getCluster());
      this.logicRight = convertToLogicalPlan(RelHelper.unwrapOriginal(rel.originalJoin.getRight()),
          rel.originalJoin.getRight().getCluster());
    }

    abstract void resetVars();

    /**
     * current and cmpRow are cleared so the next moveNext starts without a remembered row or batch
     * key; subclass state is cleared afterwards by resetVars.
     */
    @Override
    public void reset() {
      this.left.reset();
      this.right.reset();
      this.current = null;
      this.cmpRow = null;
      this.resetVars();
    }

    /**
     * Unlike reset, close leaves current and cmpRow as they are and clears only subclass state.
     */
    @Override
    public void close() {
      this.left.close();
      this.right.close();
      this.resetVars();
    }

    /**
     * Before the first row, and after reset, current is null, so the call throws instead of
     * returning null.
     */
    @Override
    public Object[] current() {
      if (this.current == null)
        throw new NoSuchElementException();
      return this.current;
    }

    /**
     * Compares only the batch sort fields of the given row with cmpRow, which must be set first.
     * deepEquals compares array values by content, and the loop stops at the first mismatch. With
     * no batch fields every row counts as the same batch.
     */
    protected boolean isSameBatch(Object[] aBatchRow) {
      boolean same = true;
      for (int i = 0; i < this.rel.batchSortFields.length; ++i) {
        int fieldIdx = this.rel.batchSortFields[i];
        same &= Objects.deepEquals(aBatchRow[fieldIdx], this.cmpRow[fieldIdx]);
        if (!same)
          break;
      }
      return same;
    }
  }
}
