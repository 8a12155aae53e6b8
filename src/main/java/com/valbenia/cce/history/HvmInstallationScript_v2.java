/*
 * Second history patch, HVM.2: adds an index named TXIX to the transactions table created by
 * HVM.1, with no change to columns.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.ddl.DdlIndex_create;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standardOlderThan527;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class HvmInstallationScript_v2 extends DbuProductUpgradeScript_standardOlderThan527
{

  public HvmInstallationScript_v2(DbuScriptEnvironment aScriptEnvironment)
  {
    super(aScriptEnvironment);
  }

  @Override
  public String getRepositoryPatchId()
  {
    return "HVM.2";
  }

  @Override
  protected String getRepositoryPatchIdInVersionOlderThan527()
  {
    return "5.2.4 history";
  }

  @Override
  protected String getFirstProductVersionAvailability()
  {
    return "5.2.4";
  }

  @Override
  protected void feedSpecsContent()
  {
    addIndexOnTableTx();
  }

  private void addIndexOnTableTx()
  {
    String tableName = getNamingPolicyV5().getTableTX();
    // Column order matters: home_id comes first and timestamp second, so the index serves lookups
    // by home alone or by home and time together.
    DdlIndex_create index = addIndex("TXIX", tableName);
    index.addColumn("home_id");
    index.addColumn("timestamp");
  }

}
