/*
 * Fourth history patch, HVM.4: creates the merge table, which records each merge transaction, the
 * homes it merged, and the begin and end times. Unlike v1 to v3, it extends the standard script
 * base and supplies no patch id for the older-than-5.2.7 scheme.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class HvmInstallationScript_v4 extends DbuProductUpgradeScript_standard
{

  public HvmInstallationScript_v4(DbuScriptEnvironment aScriptEnvironment)
  {
    super(aScriptEnvironment);
  }

  @Override
  public String getRepositoryPatchId()
  {
    return "HVM.4";
  }

  @Override
  protected String getFirstProductVersionAvailability()
  {
    return "5.2.7";
  }

  @Override
  protected void feedSpecsContent()
  {
    addTableMerge();
  }

  /**
   * All four columns are NOT_NULL, and the key is the pair (tx_id, merged_home_id). One
   * transaction can therefore list several merged homes, but each home only once. No sequence is
   * added for this table.
   */
  private void addTableMerge()
  {
    String tableName = getNamingPolicyV5().getTableMERGE();

    DdlTable table = addTable(tableName);
    table.addColumn("tx_id", DbmType.getInt(), NOT_NULL);
    table.addColumn("merged_home_id", DbmType.getInt(), NOT_NULL);
    table.addColumn("begin_time", DbmType.getTechnicalTimestamp(), NOT_NULL);
    table.addColumn("end_time", DbmType.getTechnicalTimestamp(), NOT_NULL);

    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("tx_id");
    pk.addColumn("merged_home_id");
  }

}
