/*
 * Specializes SQL DDL script generation for history tables. Table names come from
 * getTableNameInDBforHV. Each table gets tx_id, instance_id and a one-character op column, and
 * auxiliary tables also copy the master's primary-key columns. Each aggregated list adds a
 * one-character "O"-prefixed column on the non-auxiliary table and a nested HvmScript for its
 * auxiliary table. For updates, added lists become alter-table column additions, and each
 * auxiliary diff becomes an alter sub-script. Functional indexes are never emitted.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlColumn;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.xsdeclaration.TsdAggregatedList;
import com.valbenia.cce.rdb.xsdeclaration.TsdIndex;
import com.valbenia.cce.rdb.xsdeclaration.TsdObjectNamedInDb;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;
import com.valbenia.cce.rdb.xsdeclaration.TssDiffTable;
import com.valbenia.cce.rdb.xsmapping.SqmScript;
import com.valbenia.cce.rdb.xsmapping.SqmScriptContext;

import java.util.Iterator;

final class HvmScript extends SqmScript
{

 protected HvmScript(SqmScriptContext aScriptContext)
 {
  super(aScriptContext);
 }

 /**
  * Used when creating a new table; the overload below does the work, using the table from
  * getTsdTable.
  */
 @Override
 protected final void feedForNew_aggregatedLists(DdlTable aDdlMasterTable)
 {
  TsdTable table = getTsdTable();
  feedForNew_aggregatedLists(table.getAggregatedListIterator(), aDdlMasterTable);
 }

 private void feedForNew_aggregatedLists(Iterator<TsdAggregatedList> aggregatedListIterator, DdlTable aDdlMasterTable)
 {
  Iterator<TsdAggregatedList> ite = aggregatedListIterator;
  while (ite.hasNext())
  {
   TsdAggregatedList ls = ite.next();
   // For each list, the op column goes onto the master DDL first, then a separate sub-script is
   // queued to create the list's auxiliary table.
   addOpColumn(ls, aDdlMasterTable);
   addSubScriptForNewAuxiliaryTable(ls.getAuxTable());
  }
 }

 @Override
 protected final void feedForUpdate_aggregatedLists()
 {
  TssDiffTable diff = getTableDiff();

  // Iterate through the list of added aggregated lists
  Iterator<TsdAggregatedList> ite = diff.getAddedAggregatedListsIterator();
  // Each added list gets its own alter-table statement on the target table rather than sharing
  // one.
  while (ite.hasNext())
  {
   TsdAggregatedList ls = ite.next();
   DdlTable alterTable = addAlterTable_addColumn(getTargetTableName());
   addOpColumn(ls, alterTable);
   addSubScriptForNewAuxiliaryTable(ls.getAuxTable());
  }

  // Iterate through the diffs of the auxiliary tables
  Iterator<TssDiffTable> ite1 = diff.getAuxiliaryDiffsIterator();
  // Runs after the added lists, so sub-scripts for altering existing auxiliary tables are queued
  // after the sub-scripts for new ones.
  while (ite1.hasNext())
  {
   TssDiffTable auxDiff = ite1.next();
   addSubScriptToAlterAuxiliaryTable(auxDiff);
  }
 }

 private void addSubScriptForNewAuxiliaryTable(TsdTable anAuxiliaryTable)
 {
  // A null diff marks the auxiliary table as new, unlike addSubScriptToAlterAuxiliaryTable, which
  // passes a real diff.
  SqmScriptContext builder = newScriptContextForAuxiliaryTable(null, anAuxiliaryTable);
  SqmScript subScript = new HvmScript(builder);
  addSubScript(subScript);
 }

 private void addSubScriptToAlterAuxiliaryTable(TssDiffTable anAuxiliaryTableDiff)
 {
  // Pairs the diff with the table taken from its schema, so the nested script can generate alter
  // statements.
  SqmScriptContext builder =
    newScriptContextForAuxiliaryTable(anAuxiliaryTableDiff, anAuxiliaryTableDiff.getTsdTableFromSchema());
  SqmScript subScript = new HvmScript(builder);
  addSubScript(subScript);
 }

 @Override
 protected boolean isHV()
 {
  // Tells the base script that it is generating history tables.
  return true;
 }

 @Override
 protected String getTargetTableName(TsdTable aTable)
 {
  return aTable.getTableNameInDBforHV();
 }

 @Override
 protected void addTechnicalColumnsToPkForAuxTable(DdlTable aDdlTable, DdlTableConstraintPrimaryKey pk)
 {
  // Auxiliary-table keys include tx_id and instance_id, so one list entry can be stored per
  // transaction and instance.
  pk.addColumn("tx_id");
  pk.addColumn("instance_id");
 }

 @Override
 protected void addTechnicalColumns(DdlTable aTable)
 {
  // Added in this order: tx_id, instance_id, then op as a one-character string.
  aTable.addColumn("tx_id", DbmType.getInt());
  aTable.addColumn("instance_id", DbmType.getInt());
  aTable.addColumn("op", DbmType.getString(1));
  // Only auxiliary tables copy the master's key columns, which lets their rows be tied back to the
  // master row.
  if (getTsdTable().isAuxiliaryTable())
  {
   collectPrimaryKeyColumnsFromMaster(aTable);
  }
 }

 @Override
 protected void addFunctionalIndex(String aTableName, TsdIndex anIndex)
 {
  // functional indexes are not created for history tables
  return;
 }

 @Override
 protected void addOpColumn(TsdObjectNamedInDb tsdObject, DdlTable aDdlTable)
 {
  // No op column for auxiliary tables
  if (isAuxiliaryTable())
    return;
  // The "O" prefix is added in createOpColumn; for example, an object named price in the database
  // yields a column Oprice of type string(1).
  DdlColumn ddlColumnOp = createOpColumn(tsdObject.getNameInDB());
  aDdlTable.addColumn(ddlColumnOp);
 }

 private DdlColumn createOpColumn(String columnName)
 {
  String columnOpName = "O" + columnName;
  return new DdlColumn(columnOpName, DbmType.getString(1));
 }

}
