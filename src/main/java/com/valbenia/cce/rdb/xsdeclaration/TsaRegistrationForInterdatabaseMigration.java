/*
 * Registers ten metadata tables with the interdatabase migration registry. Each table's name comes
 * from the registry's naming policy, and each is registered with a boolean flag, its column list
 * and an empty list. The column lists are static, unmodifiable constants. Column names are shared
 * between tables: txs_id appears in TXS, CXS, FCT, IDX, ICX and TXR; xs_id appears in XS, TXS, RPU
 * and TXR; ctp_id appears in CXS and CTP.
 */
package com.valbenia.cce.rdb.xsdeclaration;

import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.interdatabasemigration.IdbMigrationTablesRegistry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class TsaRegistrationForInterdatabaseMigration
{
  
  /**
   * Tables are registered in the order shown. The flag is true for XS, TXS, FCT, IDX and CTP, and
   * false for the other five.
   */
  public static void registerTables(IdbMigrationTablesRegistry aRegistry)
  {
    DbmNamingPolicyV5 np = aRegistry.getNamingPolicy();
    aRegistry.registerTable(np.getTableXS(),  true,  XS_COLUMN_NAMES,  Collections.emptyList());
    aRegistry.registerTable(np.getTableTXS(), true,  TXS_COLUMN_NAMES, Collections.emptyList());
    aRegistry.registerTable(np.getTableCXS(), false, CXS_COLUMN_NAMES, Collections.emptyList());
    aRegistry.registerTable(np.getTableFCT(), true,  FCT_COLUMN_NAMES, Collections.emptyList());
    aRegistry.registerTable(np.getTableIDX(), true,  IDX_COLUMN_NAMES, Collections.emptyList());
    aRegistry.registerTable(np.getTableICX(), false, ICX_COLUMN_NAMES, Collections.emptyList());
    aRegistry.registerTable(np.getTableLXS(), false, LXS_COLUMN_NAMES, Collections.emptyList());
    aRegistry.registerTable(np.getTableCTP(), true,  CTP_COLUMN_NAMES, Collections.emptyList());
    aRegistry.registerTable(np.getTableRPU(), false, RPU_COLUMN_NAMES, Collections.emptyList());
    aRegistry.registerTable(np.getTableTXR(), false, TXR_COLUMN_NAMES, Collections.emptyList());
  }
  
  //========================================================================================
  
  private static final List<String> XS_COLUMN_NAMES = Collections.unmodifiableList(Arrays.asList("xs_id", "xs_path", "state", "last_write"));
  /**
   * The lists are declared after registerTables but are filled during class initialization, so
   * they are set before any call to registerTables runs. Wrapping them with unmodifiableList makes
   * any change to them through the registry throw.
   */
  private static final List<String> TXS_COLUMN_NAMES = Collections.unmodifiableList(Arrays.asList("txs_id", "table_path", "table_name_in_db", "table_name_in_db_for_HV", "state", "state_hv", "last_write", "xs_id"));
  private static final List<String> CXS_COLUMN_NAMES = Collections.unmodifiableList(Arrays.asList("txs_id", "cxs_id", "column_path", "ctp_id", "column_name_in_db", "state", "last_write"));
  private static final List<String> FCT_COLUMN_NAMES = Collections.unmodifiableList(Arrays.asList("fct_id", "txs_id", "cxs_id", "facet_name", "value_string", "value_int", "state", "last_write"));
  private static final List<String> IDX_COLUMN_NAMES = Collections.unmodifiableList(Arrays.asList("txs_id", "idx_id", "index_name", "index_name_in_db", "flag_pk", "state", "last_write"));
  private static final List<String> ICX_COLUMN_NAMES = Collections.unmodifiableList(Arrays.asList("idx_id", "txs_id", "cxs_id", "column_order"));
  /**
   * LXS links a master table (master_txs_id) to the auxiliary table (aux_txs_id) of one list,
   * identified by list_path.
   */
  private static final List<String> LXS_COLUMN_NAMES = Collections.unmodifiableList(Arrays.asList("master_txs_id", "list_path", "aux_txs_id", "hv_column_name"));
  private static final List<String> CTP_COLUMN_NAMES = Collections.unmodifiableList(Arrays.asList("ctp_id", "column_type_name", "namespace"));
  private static final List<String> RPU_COLUMN_NAMES = Collections.unmodifiableList(Arrays.asList("xs_id", "name", "dataspace", "dataset", "refresh"));
  /**
   * TXR rows carry xs_id, rpu_name and txs_id, the three identifiers that TsaPurgeReplica uses to
   * update and delete auxiliary replica rows.
   */
  private static final List<String> TXR_COLUMN_NAMES = Collections.unmodifiableList(Arrays.asList("xs_id", "rpu_name", "txs_id", "table_name_in_db", "state", "created_time", "last_refreshed_time"));
  
}
