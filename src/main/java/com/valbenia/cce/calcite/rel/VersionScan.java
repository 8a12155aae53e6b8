/*
 * A leaf table scan that returns every occurrence of a table through a full-scan cursor, opened in
 * the transaction context of the execution. create derives the index mode from the table once, and
 * copy carries it over; later rules read that mode to learn how far the table's Lucene index can
 * serve. bind resolves the table again for each enumeration and hands it to FullScanEnumerator.
 * That enumerator opens its cursor on the first moveNext and drops it on close or reset.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.org.apache.calcite.DataContext;
import com.daldador.org.apache.calcite.linq4j.AbstractEnumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.plan.RelOptCluster;
import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.plan.RelTraitSet;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.daldador.org.apache.calcite.rel.hint.RelHint;
import com.daldador.org.apache.calcite.rex.RexNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.join.OccurrenceCursorForJoin;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * Scan of the occurrences of a {@link TblTable}, in the version of the table that the transaction
 * context of the execution gives.
 * <p>
 * The scan has no condition: it reads every occurrence of its table. The rules that push a filter
 * or a sort into the Lucene index of the table replace it by a {@link LuceneOccurrenceScan} or a
 * {@link LuceneFieldScan}, as far as its {@link #getIndexMode() index mode} allows.
 */
public final class VersionScan extends CteTableScan implements OccurrenceScanRel
{
  /**
   * Fixed at creation by getIndexMode(TblTable) and never changed afterwards.
   */
  private final LxdIndexDescriptor.LxdIndexMode indexMode;

  private VersionScan(
    RelOptCluster cluster,
    RelTraitSet traitSet,
    List<RelHint> hints,
    RelOptTable table,
    TblTable tblTable,
    LxdIndexDescriptor.LxdIndexMode indexMode,
    boolean allowLuceneStatsForSelectivity)
  {
    super(cluster, traitSet, hints, table, tblTable, allowLuceneStatsForSelectivity);
    this.indexMode = indexMode;
  }

  /**
   * Creates the scan of the table that a logical scan reads; the hints of the logical scan are
   * kept.
   *
   * @param aLogicalScan the scan to replace
   * @param aTable the table that the scan reads
   * @param allowLuceneStatsForSelectivity whether the statistics of the Lucene index may be used to
   *          estimate the selectivity of the filters on the scan
   */
  public static VersionScan create(TableScan aLogicalScan, TblTable aTable, boolean allowLuceneStatsForSelectivity)
  {
    final RelOptCluster cluster = aLogicalScan.getCluster();
    return new VersionScan(
      cluster,
      cluster.traitSetOf(OccurrenceConvention.INSTANCE),
      aLogicalScan.getHints(),
      aLogicalScan.getTable(),
      aTable,
      getIndexMode(aTable),
      allowLuceneStatsForSelectivity);
  }

  /**
   * A table without a Lucene descriptor (a history table for instance) has no index. The index of
   * a table of a child dataset only holds the records defined in that dataset, whose other values
   * may be inherited: only the keys, references and definition modes can be searched there.
   */
  private static LxdIndexDescriptor.LxdIndexMode getIndexMode(TblTable aTable)
  {
    final TNodeRoot rootNode = aTable.getTableOccurrenceRootTNode();
    // A missing root node and a root node without an index descriptor both give NONE; the dataset
    // is examined only once an index exists.
    if (rootNode == null || rootNode.getIndexDescriptor() == null)
    {
      return LxdIndexDescriptor.LxdIndexMode.NONE;
    }
    // For example, a table with an index descriptor gets ROOT in the root dataset and INHERITED in
    // any child dataset.
    if (aTable.getDataset().isRoot())
    {
      return LxdIndexDescriptor.LxdIndexMode.ROOT;
    }
    return LxdIndexDescriptor.LxdIndexMode.INHERITED;
  }

  @Override
  public RelNode copy(RelTraitSet traitSet, List<RelNode> inputs)
  {
    // This is a reference comparison. The very same trait set returns this node; any other builds
    // a new scan with the same table, index mode and statistics flag. The inputs are ignored,
    // since a scan has none.
    if (traitSet == getTraitSet())
    {
      return this;
    }
    return new VersionScan(getCluster(), traitSet, getHints(), getTable(), getTblTable(), indexMode, allowLuceneStatsForSelectivity);
  }

  /**
   * A version scan reads all the occurrences of its table.
   */
  @Override
  public RexNode getCondition()
  {
    return null;
  }

  @Override
  public LxdIndexDescriptor.LxdIndexMode getIndexMode()
  {
    return indexMode;
  }

  @Override
  public Enumerable<CfOccurrence> bind(DataContext dataContext)
  {
    // The execution must pass a CteDataContext; any other DataContext fails here with a
    // ClassCastException.
    final CteDataContext context = (CteDataContext) dataContext;
    return new AbstractEnumerable<CfOccurrence>()
    {
      @Override
      public Enumerator<CfOccurrence> enumerator()
      {
        // The table is resolved for each enumeration, in the transaction context of the execution.
        final TblTableInTransaction table = getCteTable().getTableImpl(getTable().getQualifiedName(), context);
        return new FullScanEnumerator(table, context);
      }
    };
  }

  /**
   * Walks the occurrences of a full scan of the table; a reset starts a new full scan.
   */
  private static final class FullScanEnumerator implements Enumerator<CfOccurrence>
  {
    private final TblTableInTransaction table;
    private final CteDataContext context;
    /**
     * Null before the first moveNext and after close or reset; the next moveNext then opens a
     * fresh full scan.
     */
    private OccurrenceCursorForJoin cursor;
    private CfOccurrence current;

    private FullScanEnumerator(TblTableInTransaction table, CteDataContext context)
    {
      this.table = table;
      this.context = context;
    }

    @Override
    public CfOccurrence current()
    {
      // Calling current before a successful moveNext, or after the scan has ended, throws instead
      // of returning null.
      if (current == null)
      {
        throw new NoSuchElementException();
      }
      return current;
    }

    @Override
    public boolean moveNext()
    {
      if (cursor == null)
      {
        cursor = table.fullScan(context.getTransactionContext());
      }
      // The cursor gives null when it has no more occurrences, and that null ends the enumeration.
      current = cursor.nextOccurrence();
      return current != null;
    }

    @Override
    public void reset()
    {
      // Closing is enough: once the cursor is cleared, the next moveNext starts again from the
      // first occurrence.
      close();
    }

    @Override
    public void close()
    {
      current = null;
      // close may be called repeatedly; the cursor is closed only once, because it is nulled right
      // after.
      if (cursor != null)
      {
        cursor.close();
        cursor = null;
      }
    }
  }
}
