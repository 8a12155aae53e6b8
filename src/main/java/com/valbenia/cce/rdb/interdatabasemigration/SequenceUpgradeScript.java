/*
 * Upgrade script that recreates one named sequence so it starts at a given value. feedSpecsContent
 * adds a drop declaration and then a create declaration, except on SQL Server, where it adds
 * nothing.
 */
package com.valbenia.cce.rdb.interdatabasemigration;

import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.rdb.ddl.DdlSequence_create;
import com.valbenia.cce.rdb.ddl.DdlSequence_drop;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;
import com.valbenia.cce.rdb.rdbms.RdpSqlServer;

final class SequenceUpgradeScript extends DbuProductUpgradeScript_standard
{
  private final String sequenceName;
  private final long   startValue;

  SequenceUpgradeScript(CfpRdbStore aStore, String aSequenceName, long aStartValue)
  {
    super(new DbuScriptEnvironment(aStore));
    this.sequenceName = aSequenceName;
    this.startValue = aStartValue;
  }

  @Override
  public String getRepositoryPatchId()
  {
    // The id embeds the sequence name, so scripts for different sequences get distinct ids.
    return "Migration for sequence: " + this.sequenceName;
  }

  @Override
  protected void feedSpecsContent()
  {
    // No sequence is dropped or created for SQL Server
    if (getDataBasePolicy() instanceof RdpSqlServer)
    {
      return;
    }

    // The drop is added before the create so the create does not meet an existing sequence of the
    // same name.
    addToDbDeclarations(new DdlSequence_drop(this.sequenceName));
    addToDbDeclarations(new DdlSequence_create(this.sequenceName, this.startValue));
  }

  @Override
  protected String getFirstProductVersionAvailability()
  {
    return "5.8.1";
  }
}
