/*
 * Non-standard upgrade script that declares the REP table, with a two-column primary key on
 * repository id and format id. It is applied only when the prefixed REP table is not yet defined
 * in the database.
 */
package com.valbenia.cce.cache.store.rdb;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.installation.DbuDatabaseAccess;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_nonStandard;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class UpdGrs_5_9_creation
    extends DbuProductUpgradeScript_nonStandard
{
  public static final String PATCH_ID = "GRS.6.0.0.pre";

  UpdGrs_5_9_creation(DbuScriptEnvironment aScriptEnvironment)
  {
    super(aScriptEnvironment);
  }

  @Override
  protected String getFirstProductVersionAvailability()
  {
    return "6.0.0";
  }

  @Override
  public String getRepositoryPatchId()
  {
    return PATCH_ID;
  }

  @Override
  protected void feedSpecsContent()
  {
    addTableREP();
  }

  private void addTableREP()
  {
    String tableName = "REP";
    DdlTable table = addTable(tableName);
    table.addColumn("repository_id", DbmType.getString(12), NOT_NULL);
    table.addColumn("format_id", DbmType.getString(32), NOT_NULL);
    table.addColumn("repository_label", DbmType.getString(64));
    table.addColumn(" last_read", DbmType.getInt(24));
    table.addColumn("last_write", DbmType.getInt(24));

    // The key spans both columns, so one repository id may appear once for each format id.
    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("repository_id");
    pk.addColumn("format_id");
  }

  /**
   * Returns true only when the REP table is absent, so the script is not reapplied once the table
   * exists.
   */
  @Override
  protected boolean isUpgradeRequired(DbuDatabaseAccess aDatabaseAccess) throws Exception
  {
    // The full prefix is part of the checked name, so a REP table under another prefix does not
    // count.
    String repFullName = getFullPrefix() + "REP";
    return !aDatabaseAccess.getDbServices().checkTableDefined(repFullName);
  }
}
