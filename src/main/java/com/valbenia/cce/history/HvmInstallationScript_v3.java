/*
 * Third history patch, HVM.3: changes the type of home_name in the homes table from the
 * 32-character string set by HVM.1 to a 33-character string. The other columns of that table are
 * untouched.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable_Alter_modifyColumnType;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standardOlderThan527;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class HvmInstallationScript_v3 extends DbuProductUpgradeScript_standardOlderThan527
{

  public HvmInstallationScript_v3(DbuScriptEnvironment aScriptEnvironment)
  {
    super(aScriptEnvironment);
  }

  @Override
  public String getRepositoryPatchId()
  {
    return "HVM.3";
  }

  @Override
  protected String getRepositoryPatchIdInVersionOlderThan527()
  {
    return "5.2.5 history";
  }

  @Override
  protected String getFirstProductVersionAvailability()
  {
    return "5.2.5";
  }

  @Override
  protected void feedSpecsContent()
  {
    alterTableHom();
  }

  private void alterTableHom()
  {
    String tableName = getNamingPolicyV5().getTableHV_HOM();
    DdlTable_Alter_modifyColumnType alterTable = addAlterTable_modifyColumnType(tableName);
    // The full new type is given, 33 characters, one more than the length declared in
    // HvmInstallationScript_v1.
    alterTable.addColumn("home_name", DbmType.getString(33));
  }

}
