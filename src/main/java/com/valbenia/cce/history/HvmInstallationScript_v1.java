/*
 * Declares the DDL of the first history patch. feedSpecsContent registers seven tables:
 * transactions, per-table transaction statistics, users, actions, instances, homes and sessions.
 * Each is named through the V5 naming policy and followed by a sequence named after it. Every
 * table except statistics has a GUID id column as its primary key; statistics has a NOT_NULL tx_id
 * and no key.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.datatype.DbmType;
import com.valbenia.cce.rdb.ddl.DdlTable;
import com.valbenia.cce.rdb.ddl.DdlTableConstraintPrimaryKey;
import com.valbenia.cce.rdb.installation.DbuProductUpgradeScript_standardOlderThan527;
import com.valbenia.cce.rdb.installation.DbuScriptEnvironment;

final class HvmInstallationScript_v1 extends DbuProductUpgradeScript_standardOlderThan527
{

  /**
   * 39 is the longest textual IPv6 address: eight groups of four hex digits plus seven colons,
   * 8*4+7 = 39.
   */
  private static final int IPV6_ADDRESS_MAX_LENTH = 39;

  public HvmInstallationScript_v1(DbuScriptEnvironment aScriptEnvironment)
  {
    super(aScriptEnvironment);
  }

  /**
   * This id starts the HVM.n series that v2 to v4 continue.
   */
  @Override
  public String getRepositoryPatchId()
  {
    return "HVM.1";
  }

  @Override
  protected String getRepositoryPatchIdInVersionOlderThan527()
  {
    return "5.0.0 full";
  }

  @Override
  protected String getFirstProductVersionAvailability()
  {
    return "5.0.0";
  }

  /**
   * Each add method appends one table spec and then its sequence. The calls run in a fixed order,
   * so the transactions spec always comes first.
   */
  @Override
  protected void feedSpecsContent()
  {
    addTableTx();
    addTableTxStat();
    addTableUser();
    addTableAction();
    addTableInstance();
    addTableHom();
    addTableSession();
  }


  private void addTableTx()
  {
    String tableName = getNamingPolicyV5().getTableTX();
    DdlTable table = addTable(tableName);
    // tx_id is the GUID key. user_id, action_id, home_id and session_id hold ids from the user,
    // action, home and session tables, but no foreign key constraints are declared for them.
    table.addColumn("tx_id", DbmType.getInt(), GUID);
    table.addColumn("user_id", DbmType.getInt());
    table.addColumn("action_id", DbmType.getInt());
    table.addColumn("home_id", DbmType.getInt());
    table.addColumn("session_id", DbmType.getInt());
    table.addColumn("timestamp",DbmType.getTechnicalTimestamp());
    // 36 characters fits a UUID in canonical text form: 32 hex digits plus 4 hyphens.
    table.addColumn("uuid", DbmType.getString(36));
    table.addColumn("execution_info", DbmType.getString(getMaxVarcharLength()));

    // The key constraint is named after its table.
    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("tx_id");

    addSequence(getNamingPolicyV5().getSequenceName(tableName));
  }


  private void addTableTxStat()
  {
    String tableName = getNamingPolicyV5().getTableTX_STAT();
    DdlTable table = addTable(tableName);
    // instance_id and txs are the columns getTransactionHistoryInfo joins to the instance and txs
    // tables.
    table.addColumn("tx_id", DbmType.getInt(), NOT_NULL);
    table.addColumn("instance_id", DbmType.getInt());
    table.addColumn("txs", DbmType.getInt());
    table.addColumn("nb_creates", DbmType.getInt());
    table.addColumn("nb_updates", DbmType.getInt());
    table.addColumn("nb_deletes", DbmType.getInt());

    // No primary key: there may be several rows per tx_id, one per touched table.

    addSequence(getNamingPolicyV5().getSequenceName(tableName));
  }


  private void addTableUser()
  {
    String tableName = getNamingPolicyV5().getTableUSER();
    DdlTable table = addTable(tableName);
    table.addColumn("user_id", DbmType.getInt(), GUID);
    table.addColumn("name", DbmType.getString(getMaxVarcharLength()));

    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("user_id");

    addSequence(getNamingPolicyV5().getSequenceName(tableName));
  }


  private void addTableAction()
  {
    String tableName = getNamingPolicyV5().getTableACTION();
    DdlTable table = addTable(tableName);
    table.addColumn("action_id", DbmType.getInt(), GUID);
    table.addColumn("built_in_action_name", DbmType.getString(50));
    table.addColumn("procedure_name", DbmType.getString(getMaxVarcharLength()));

    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("action_id");

    addSequence(getNamingPolicyV5().getSequenceName(tableName));
  }


  private void addTableInstance()
  {
    String tableName = getNamingPolicyV5().getTableINSTANCE();
    DdlTable table = addTable(tableName);
    table.addColumn("instance_id", DbmType.getInt(), GUID);
    // reference holds the values readDefinedInstances lists, capped here at 64 characters.
    table.addColumn("reference", DbmType.getString(64));
    table.addColumn("content_type", DbmType.getString(1));

    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("instance_id");

    addSequence(getNamingPolicyV5().getSequenceName(tableName));
  }


  private void addTableHom()
  {
    String tableName = getNamingPolicyV5().getTableHV_HOM();
    DdlTable table = addTable(tableName);
    table.addColumn("home_id", DbmType.getInt(), GUID);
    // home_name starts at 32 characters; HvmInstallationScript_v3 changes it to 33.
    table.addColumn("home_name", DbmType.getString(32));
    table.addColumn("home_type", DbmType.getString(1));

    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("home_id");

    addSequence(getNamingPolicyV5().getSequenceName(tableName));
  }


  private void addTableSession()
  {
    String tableName = getNamingPolicyV5().getTableSESSION();
    DdlTable table = addTable(tableName);
    table.addColumn("session_id", DbmType.getInt(), GUID);
    table.addColumn("session_type", DbmType.getString(512));
    table.addColumn("ip_address", DbmType.getString(IPV6_ADDRESS_MAX_LENTH));
    table.addColumn("http_id", DbmType.getString(getMaxVarcharLength()));
    table.addColumn("tracking_info", DbmType.getString(getMaxVarcharLength()));

    DdlTableConstraintPrimaryKey pk = table.addPKConstraint(tableName);
    pk.addColumn("session_id");

    addSequence(getNamingPolicyV5().getSequenceName(tableName));
  }

}
