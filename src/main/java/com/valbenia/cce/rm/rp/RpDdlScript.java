/*
 * Builds DDL for a replica table and, through sub-scripts, for the auxiliary tables that store its
 * aggregated lists. The replication is found in the context's table from DB by the replica table
 * name. Each list's auxiliary table name comes from that replication, and lists without such a
 * name are skipped. On update, added and reactivated lists get creation sub-scripts, and the
 * remaining auxiliary diffs get alteration sub-scripts. Deleted columns are dropped from the
 * replica table. Statements always target the replica name, and no technical columns are added to
 * auxiliary primary keys.
 */
package com.valbenia.cce.rm.rp;

import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_dropColumns;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdColumn;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TsdTableReplication;
import com.valbenia.cce.rdb.xsdeclaration.TssDiffTable;
import com.valbenia.cce.rdb.xsmapping.SqmScriptContext;
import com.valbenia.cce.rm.RmScript;
import com.valbenia.schema.Path;

import java.util.Iterator;

final class RpDdlScript extends RmScript
{
  /**
   * Replica name in DB, used as the target of every statement this script emits, whatever TsdTable
   * is involved.
   */
  private final String tableName;
  private final TsdTableReplication replication;

  /**
   * Creates the DDL script for a replica table.
   * @param aTableNameInDB the name of the table in DB
   * @param aScriptContext the context
   * 
   * @see RpBridge#newDDLScript(TsdTableReplication, SqmScriptContext)
   */
  protected RpDdlScript(final String aTableNameInDB,
                        final SqmScriptContext aScriptContext)
  {
    super(aScriptContext);
    this.tableName = aTableNameInDB;
    // Looked up by the replica table name in the context's table from DB, and used for every
    // auxiliary table name.
    replication = aScriptContext.getTableFromDB().getTableReplications().getReplicationByTableNameInDB(this.tableName);
  }

  @Override
  protected void feedForNew_aggregatedLists(final DdlTable aDdlMasterTable)
  {
    // For a new replica table, each aggregated list of the definition gets a creation sub-script.
    for (final Iterator<TsdAggregatedList> ite = getTsdTable().getAggregatedListIterator(); ite.hasNext();)
    {
      final TsdAggregatedList ls = ite.next();
      this.addSubScriptForNewAuxiliaryTable(ls);
    }
  }

  @Override
  protected void feedForUpdate_aggregatedLists()
  {
    final TssDiffTable tableDiff = getTableDiff();

    // For new aux tables.
    for (final Iterator<TsdAggregatedList> ite = tableDiff.getAddedAggregatedListsIterator(); ite.hasNext();)
    {
      final TsdAggregatedList ls = ite.next();
      this.addSubScriptForNewAuxiliaryTable(ls);
    }

    // For reactivated aux table, just create the table.
    for (final Iterator<TsdAggregatedList> ite = tableDiff.getAggregatedListsToReactivateIterator(); ite.hasNext();)
    {
      final TsdAggregatedList ls = ite.next();
      this.addSubScriptForNewAuxiliaryTable(ls);
    }

    // For existing aux tables, add subscript to alter the aux table.
    for (final Iterator<TssDiffTable> ite = tableDiff.getAuxiliaryDiffsIterator(); ite.hasNext();)
    {
      final TssDiffTable auxDiff = ite.next();
      this.addSubScriptToAlterAuxiliaryTable(auxDiff);
    }
  }

  private void addSubScriptForNewAuxiliaryTable(final TsdAggregatedList aTsdList)
  {
    final Path listPath = aTsdList.getListPath();
    final String nameInDB = replication.getAuxTableNameInDbByPathForAggregatedList(listPath);
    // A null name means the replication has no auxiliary table for this list, so no sub-script is
    // added.
    if (null == nameInDB)
      return;
    final TsdTable auxTable = getTsdTable().getAuxiliaryTableForAggregatedList(listPath);

    // A null diff asks for a creation context for the auxiliary table.
    final SqmScriptContext builder = newScriptContextForAuxiliaryTable(null, auxTable);
    final RpDdlScript auxCreate = new RpDdlScript(nameInDB, builder);
    addSubScript(auxCreate);
  }

  private void addSubScriptToAlterAuxiliaryTable(final TssDiffTable anAuxiliaryTableDiff)
  {
    final Path listPath = anAuxiliaryTableDiff.getListPath();
    final String nameInDB = replication.getAuxTableNameInDbByPathForAggregatedList(listPath);
    if (null == nameInDB)
      return;
    final TsdTable auxTable = anAuxiliaryTableDiff.getTsdTableFromDB();

    // Compares auxiliary tables by identity. A match means a creation sub-script was already added
    // for a reactivated list, so adding an alteration as well would duplicate the work.
    for (final Iterator<TsdAggregatedList> ite = getTableDiff().getAggregatedListsToReactivateIterator(); ite.hasNext();)
    {
      final TsdAggregatedList list = ite.next();
      if (list.getAuxTable() == auxTable)
        return; // Already handled as a reactivated list.
    }

    // Passing the diff yields an alteration context for the existing auxiliary table.
    final SqmScriptContext builder = newScriptContextForAuxiliaryTable(anAuxiliaryTableDiff, auxTable);
    final RpDdlScript auxAlter = new RpDdlScript(nameInDB, builder);
    addSubScript(auxAlter);
  }

  @Override
  protected void feedForUpdate_dropObsoleteColumns()
  {
    final TssDiffTable diff = getTableDiff();

    for (final Iterator<TsdColumn> ite = diff.getDeletedColumnsIterator(); ite.hasNext();)
    {
      final TsdColumn column = ite.next();
      // One drop statement per deleted column, always issued on the replica table name.
      final DdlTable_Alter_dropColumns dropColumn = this.addAlterTable_dropColumn(this.tableName);
      dropColumn.addColumnToDrop(column.getColumnNameInDB());
    }
  }

  @Override
  protected void addTechnicalColumnsToPkForAuxTable(final DdlTable aDdlTable, final DdlTableConstraintPrimaryKey pk)
  {
    // Nothing, no technical columns are added for replications.
  }

  @Override
  protected String getTargetTableName(final TsdTable aTable)
  {
    // The argument is ignored: every statement targets the replica name given to the constructor.
    return this.tableName;
  }

  @Override
  protected boolean isRp()
  {
    return true;
  }
}
