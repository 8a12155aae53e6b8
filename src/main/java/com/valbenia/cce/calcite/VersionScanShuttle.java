/*
 * Rewrites the table scans of a plan as part of the tree walk inherited from CteTableScanShuttle,
 * which calls visit with each scan and its table. Each visit marks the query as reading tables. It
 * then keeps a scan that is already a CteTableScan, or builds a VersionScan that is told whether
 * the plan has a join. isCancellableQuery is meaningful only after the shuttle has walked the
 * plan.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.calcite.rel.CteTableScan;
import com.valbenia.cce.calcite.rel.VersionScan;

/**
 * Replaces each scan of a {@link CteTable} by a {@link VersionScan}, which reads the version of
 * the table that the transaction context of the execution gives.
 * <p>
 * Lucene statistics help to estimate the selectivity of the filters of the scans only where the
 * plan has joins to order, so they are allowed in that case only. A query that reads tables may be
 * cancelled once its timeout is reached; one that reads none ends by itself.
 */
final class VersionScanShuttle extends CteTableScanShuttle
{
  private final boolean allowLuceneStatsForSelectivity;
  /**
   * Set by any visited scan and never reset, so one shuttle serves one plan.
   */
  private boolean readsTables = false;

  /**
   * @param aSchema the runtime schema of the query
   * @param hasJoin whether the plan has a join
   */
  VersionScanShuttle(final CteDatasetSchema aSchema, final boolean hasJoin)
  {
    super(aSchema);
    allowLuceneStatsForSelectivity = hasJoin;
  }

  @Override
  protected RelNode visit(final TableScan aScan, final TblTable aTable)
  {
    readsTables = true;
    // a scan already bound to its table is kept
    if (aScan instanceof CteTableScan)
    {
      return aScan;
    }
    return VersionScan.create(aScan, aTable, allowLuceneStatsForSelectivity);
  }

  /**
   * @return whether the query reads tables, so that its iteration may be cancelled
   */
  boolean isCancellableQuery()
  {
    return readsTables;
  }
}
