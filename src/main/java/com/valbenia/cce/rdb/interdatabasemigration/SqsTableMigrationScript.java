/*
 * DDL script wrapper for creating one mapped table during migration. It adds no specs of its own
 * and reports the table's Txs id as its mapped table id. It has no repository patch id.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.rdb.ddl.DdlScript;
import com.valbenia.cce.rdb.xsdeclaration.TsdTable;

final class SqsTableMigrationScript extends DdlScript
{
  private final TsdTable tsdTable;

  SqsTableMigrationScript(CfpRdbStore aStore, TsdTable tsdTable)
  {
    // The second base argument is null; only the store and the table are kept.
    super(aStore, null);

    this.tsdTable = tsdTable;
  }

  @Override
  public String getRepositoryPatchId()
  {
    return null;
  }

  @Override
  public int getMappedTableId()
  {
    return tsdTable.getTxsId();
  }

  @Override
  protected void feedSpecsContent()
  {
  }

  @Override
  protected void toStringHeader(StringBuilder aStringBuilder)
  {
    // The header names the table by its database name.
    aStringBuilder.append("Creating table ").append(this.tsdTable.getTableNameInDB()).append(" during the migration process");
  }
}
