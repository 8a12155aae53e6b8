/*
 * Answers Calcite's key and row-count questions for a table. getKeys derives the key sets on first
 * use from the occurrence node and the primary key nodes of its table function. When every key
 * field lies under a column, the first set is the columns of the occurrence children that hold
 * those fields; the two single system columns always follow. isKey is true when the given columns
 * contain any of these sets. getRowCount() reports unknown, and callers read the count through
 * getRowCount(TblTable) from the table they pass.
 */
package com.valbenia.cce.calcite;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.daldador.base.schema.definition.TNodeRootForOccurrence;
import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.schema.Statistic;
import com.daldador.org.apache.calcite.util.ImmutableBitSet;
import com.valbenia.cce.cache.table.TblTable;

import java.util.Arrays;
import java.util.List;

/**
 * Statistics of a {@link CteTable}: its unique keys, derived from its schema node, and its number
 * of rows, read from the table in the current transaction.
 * <p>
 * The columns of a table are the children of its occurrence node followed by the
 * {@link CteSystemColumn system columns}, so the primary key is held by the columns of the
 * children that contain its fields, and each of the columns {@link CteSystemColumn#PK} and
 * {@link CteSystemColumn#ADAPTATION} is a key by itself.
 */
final class TableImplStatistic
implements Statistic
{
  private final TNodeRootForOccurrence tableNode;

  /**
   * Computed on first use: the table function that knows the primary key is set up after the
   * schema of the table is created.
   */
  private volatile List<ImmutableBitSet> keys = null;

  TableImplStatistic(final TNodeRootForOccurrence aTableNode)
  {
    tableNode = aTableNode;
  }

  private static List<ImmutableBitSet> computeKeys(final TNodeRootForOccurrence aTableNode)
  {
    // The children are the columns in order, so their count is also the index of the first system
    // column.
    final TNodeChild[] children = aTableNode.getChildren(true);
    final List<TNodeChild> columns = Arrays.asList(children);
    final ImmutableBitSet.Builder pkColumns = ImmutableBitSet.builder();
    final TNode[] pkNodes = aTableNode.getTableNode().getTableFunction().getPrimaryKeyNodes();
    // An empty primary key gives no field-based key, but the two system-column keys are still
    // added below.
    boolean heldByColumns = pkNodes.length > 0;
    for (final TNode pkNode : pkNodes)
    {
      // the column is the child of the occurrence node that contains the primary key field
      TNode node = pkNode;
      // Climbs from the key field until its parent is the occurrence node. For example, a field
      // inside a group that is child 3 of the occurrence node sets bit 3.
      while (node.getParent() != null && node.getParent() != aTableNode)
      {
        node = node.getParent();
      }
      final int column = columns.indexOf(node);
      if (column < 0)
      {
        // the key field is not held by a column: the fields give no key
        heldByColumns = false;
        // A single field outside the columns drops the whole set, because part of the key columns
        // is not a key.
        break;
      }
      pkColumns.set(column);
    }
    final ImmutableList.Builder<ImmutableBitSet> builder = ImmutableList.builder();
    if (heldByColumns)
    {
      builder.add(pkColumns.build());
    }
    // System columns come after the children, so with 5 children and an ordinal of 1 the key is
    // {6}.
    builder.add(ImmutableBitSet.of(children.length + CteSystemColumn.PK.ordinal()));
    builder.add(ImmutableBitSet.of(children.length + CteSystemColumn.ADAPTATION.ordinal()));
    return builder.build();
  }

  /**
   * The number of rows depends on the table in the transaction, see
   * {@link #getRowCount(TblTable)}.
   */
  @Override
  public Double getRowCount()
  {
    return null;
  }

  /**
   * @return the number of records of the table in the current transaction
   */
  Double getRowCount(final TblTable aTable)
  {
    final int count = aTable.getViewCount();
    // A negative view count is returned as null, which is the same "unknown" that getRowCount()
    // gives.
    return count < 0 ? null : Double.valueOf(count);
  }

  @Override
  public boolean isKey(final ImmutableBitSet columns)
  {
    for (final ImmutableBitSet key : getKeys())
    {
      // Any superset of a key is a key too: {2, 6} is a key when {6} is.
      if (columns.contains(key))
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public List<ImmutableBitSet> getKeys()
  {
    // The volatile field is read once. Two threads may both compute the list on first use; this
    // only repeats work, since the result depends on the table node alone and is immutable.
    List<ImmutableBitSet> result = keys;
    if (result == null)
    {
      result = computeKeys(tableNode);
      keys = result;
    }
    return result;
  }
}
