/*
 * Registers eight history tables with the inter-database migration registry. Each table gets its
 * fixed column list and an empty final list. Table names come from the registry's own naming
 * policy, so renaming follows that policy rather than constants here. Six tables are registered
 * with true and two with false. The meaning of that flag is defined by registerTable.
 */
package com.valbenia.cce.history;

import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.interdatabasemigration.IdbMigrationTablesRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the history tables and their columns for inter-database migration.
 */
public final class HvmRegistrationForInterdatabaseMigration
{

 /**
  * @param aRegistry Not <tt>null</tt>.
  */
 public static void registerTables(IdbMigrationTablesRegistry aRegistry)
 {
  // Every table name is taken from this policy object, so all eight registrations use the same
  // naming scheme.
  DbmNamingPolicyV5 np = aRegistry.getNamingPolicy();
  aRegistry.registerTable(  np.getTableUSER()        ,true ,HV_USER_COLUMN_NAMES    ,Collections.emptyList());
  aRegistry.registerTable(  np.getTableACTION()      ,true ,HV_ACTION_COLUMN_NAMES  ,Collections.emptyList());
  aRegistry.registerTable(  np.getTableINSTANCE()    ,true ,HV_INSTANCE_COLUMN_NAMES,Collections.emptyList());
  aRegistry.registerTable(  np.getTableHV_HOM()      ,true ,HV_HOM_COLUMN_NAMES     ,Collections.emptyList());
  aRegistry.registerTable(  np.getTableSESSION()     ,true ,HV_SESSION_COLUMN_NAMES ,Collections.emptyList());
  aRegistry.registerTable(  np.getTableTX()          ,true ,HV_TX_COLUMN_NAMES      ,Collections.emptyList());
  // Merge and tx-stat are the only tables passed false; every other table passes true.
  aRegistry.registerTable(  np.getTableMERGE()       ,false,HV_MERGE_COLUMN_NAMES   ,Collections.emptyList());
  aRegistry.registerTable(  np.getTableTX_STAT()     ,false,HV_TXSTAT_COLUMN_NAMES  ,Collections.emptyList());
 }

 /**
  * The lists are declared after registerTables, but class initialization fills them before any
  * outside call to that static method can run. They are wrapped unmodifiable so that callers of
  * the registry cannot change them.
  */
 private static final List<String> HV_USER_COLUMN_NAMES     =Collections.unmodifiableList(Arrays.asList("user_id","name"));
 private static final List<String> HV_ACTION_COLUMN_NAMES   =Collections.unmodifiableList(Arrays.asList("action_id","built_in_action_name","procedure_name"));
 private static final List<String> HV_INSTANCE_COLUMN_NAMES =Collections.unmodifiableList(Arrays.asList("instance_id","reference","content_type"));
 private static final List<String> HV_HOM_COLUMN_NAMES      =Collections.unmodifiableList(Arrays.asList("home_id","home_name","home_type"));
 private static final List<String> HV_SESSION_COLUMN_NAMES  =Collections.unmodifiableList(Arrays.asList("session_id","session_type","ip_address","http_id","tracking_info"));
 /**
  * The tx list repeats user_id, action_id, home_id and session_id, which are the id columns in the
  * user, action, hom and session lists. Its tx_id also appears in the merge and tx-stat lists.
  */
 private static final List<String> HV_TX_COLUMN_NAMES       =Collections.unmodifiableList(Arrays.asList("tx_id","user_id","action_id","home_id","session_id","timestamp","uuid","execution_info"));
 private static final List<String> HV_MERGE_COLUMN_NAMES    =Collections.unmodifiableList(Arrays.asList("tx_id","merged_home_id","begin_time","end_time"));
 private static final List<String> HV_TXSTAT_COLUMN_NAMES   =Collections.unmodifiableList(Arrays.asList("tx_id","instance_id","txs","nb_creates","nb_updates","nb_deletes"));


}
