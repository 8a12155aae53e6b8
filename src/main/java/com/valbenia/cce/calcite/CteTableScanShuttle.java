/*
 * Base shuttle that hands each scan of a CteTable, together with its backing table in the current
 * transaction, to a subclass hook; scans of any other table are returned unchanged.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.calcite.plan.RelOptTable;
import com.daldador.org.apache.calcite.rel.RelHomogeneousShuttle;
import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.TableScan;
import com.valbenia.cce.cache.table.TblTable;

abstract class CteTableScanShuttle extends RelHomogeneousShuttle
{
  final CteDatasetSchema runtimeSchema;

  CteTableScanShuttle(CteDatasetSchema aSchema) { runtimeSchema = aSchema; }

  @Override public final RelNode visit(TableScan scan)
  {
    RelOptTable oTable = scan.getTable();
    CteTable eTable = oTable.unwrap(CteTable.class);
    if (eTable==null)
    {
      return scan;
    }
    // Resolved through runtimeSchema by the first qualified name part; this overload fails with an
    // error when the dataset or table cannot be found.
    TblTable impl = eTable
        .getTableImpl(oTable.getQualifiedName(), runtimeSchema)
        .getAdaptationTable();
    return visit(scan, impl);
  }

  protected abstract RelNode visit(TableScan aScan, TblTable aTable);
}
