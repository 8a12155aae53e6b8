package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.SQLWrappingException;
import com.daldador.boot.VM;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.DbmNamesCollection;
import com.valbenia.cce.rdb.DbmNamingPolicyV5;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_Abstract;
import com.valbenia.schema.Path;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Here are we going to read/write data<br>
 * into the TXR (replication) table: one row per replicated table and replication unit.<br>
 * Primary key: [xs_id, txs_id, rpu_name] <br>
 */
public final class TsaTableTXR extends DbrTableStatements_Abstract {
  /**
   * The constant <code>XS_ID = "xs_id"</code>
   */
  public final static String XS_ID = "xs_id";
  /**
   * The constant <code>RPU_NAME = "rpu_name"</code>
   */
  public final static String RPU_NAME = "rpu_name";
  /**
   * The constant <code>TXS_ID = "txs_id"</code>
   */
  public final static String TXS_ID = "txs_id";
  /**
   * The constant <code>TABLE_NAME_IN_DB = "table_name_in_db"</code>
   */
  public final static String TABLE_NAME_IN_DB = "table_name_in_db";

  /**
   * The constant <code>STATE = "state"</code>
   */
  public final static String STATE = "state";

  /**
   * The constant <code>CREATED_TIME = "created_time"</code>
   */
  public final static String CREATED_TIME = "created_time";
  /**
   * The constant <code>LAST_REFRESHED_TIME = "last_refreshed_time"</code>
   */
  public final static String LAST_REFRESHED_TIME = "last_refreshed_time";
  /**
   * Prepared Statement Controller <code>readTableByTxsId_PstController</code>.
   */
  private final DbrPreparedStatementController readTableByTxsId_PstController
  = new DbrPreparedStatementController("SELECT"
      + " " + RPU_NAME // first name for replication
      + "," + TABLE_NAME_IN_DB // name in DB (might be null)
      + "," + STATE
      + "," + CREATED_TIME
      + "," + LAST_REFRESHED_TIME
      + " FROM " + getTableName()
      + " WHERE  " + XS_ID + "=?"
      + " AND " + TXS_ID + "=?");

  /**
   * Prepared Statement Controller <code>readAllTableNames_PstController</code>.
   */
  private final DbrPreparedStatementController readAllTableNames_PstController
  = new DbrPreparedStatementController("SELECT"
      + " " + TABLE_NAME_IN_DB // name in DB
      + " FROM " + getTableName()
      + " WHERE " + TABLE_NAME_IN_DB + " IS NOT NULL");

  /**
   * readPkByTableName reads these columns by label, not by position.
   */
  private final DbrPreparedStatementController readPkByTableName_PstController
  = new DbrPreparedStatementController("SELECT"
      + " " + XS_ID + ","
      + "  " + TXS_ID + ","
      + " " + RPU_NAME
      + " FROM " + getTableName()
      + " WHERE " + " " + TABLE_NAME_IN_DB + "=? ");

  /**
   * Prepared Statement Controller <code>insert_PstController</code>.
   */
  private final DbrPreparedStatementController insert_PstController
  = new DbrPreparedStatementController("INSERT "
      + " INTO " + getTableName()
      + " VALUES (?,?,?,?,?,?,?)");

  /**
   * WHERE clause on the primary key (xs_id, txs_id, rpu_name).
   */
  private static final String whereByPk
  = " WHERE"
      + "  " + XS_ID + "=?"
      + " AND " + TXS_ID + "=?"
      + " AND " + RPU_NAME + "=?"
      + " ";

  /**
   * Prepared Statement Controller <code>updateState_PstController</code>.
   */
  private final DbrPreparedStatementController updateState_PstController
  = new DbrPreparedStatementController("UPDATE " + getTableName()
      + " SET " + STATE + "=? "
      + whereByPk);

  /**
   * Prepared Statement Controller <code>updateLastRefreshedTime_PstController</code>.<br>
   * The state is written together with the last refreshed time.
   */
  private final DbrPreparedStatementController updateLastRefreshedTime_PstController
  = new DbrPreparedStatementController("UPDATE " + getTableName()
      + " SET " + LAST_REFRESHED_TIME + "=? , " + STATE + "=? "
      + whereByPk);

  /**
   * Prepared Statement Controller <code>deleteByTxsId_PstController</code>.
   */
  private final DbrPreparedStatementController deleteByTxsId_PstController
  = new DbrPreparedStatementController("DELETE FROM " + getTableName()
      + whereByPk);

  /**
   * @param aDatabase  - a {@link DbmDatabase} object.
   */
  protected TsaTableTXR(final DbmDatabase aDatabase) {
    super(aDatabase.getNamingPolicyV5().getTableTXR(), aDatabase);
  }

  /**
   * Reads the replications of a table and adds them to the table replications.
   * 
   * @param aTable          - the table()
   * @param tsaAccessToDatabase  - reference to database access methods
   * @param cx           - connection
   * @throws SQLException - exception.
   */
  protected void feedReplications(
      final TsdTable aTable,
      final TsaAccessToDatabase tsaAccessToDatabase,
      final Connection cx)
          throws SQLException {

    DbrPreparedStatement pst = null;
    ResultSet result = null;
    boolean moved = true;

    final TsdTableReplications replications = aTable.getTableReplications();

    try {
      pst = this.readTableByTxsId_PstController.getPreparedStatement(cx);
      pst.setInt(1, aTable.getXsId());
      pst.setInt(2, aTable.getTxsId());
      result = pst.executeQuery();

      // Zero rows leave the replications unchanged. Each replication is added only after its unit
      // and aux table names are fed. If one of those calls throws, the replications already added
      // stay.
      while (moved = result.next()) {

        final TsdTableReplication r = new TsdTableReplication(aTable.getTablePath(), replications);

        // Columns are read by position in SELECT order. created_time and last_refreshed_time are
        // selected but not read here.
        final String rpuName = result.getString(1);// col RPU_NAME
        r.setReplicationName(rpuName);

        final String pathInDb = result.getString(2); // col TABLE_NAME_IN_DB
        r.setNameInDatabase(pathInDb);

        final int state = result.getInt(3); // col STATE
        final TsdObjectState rpState = TsdObjectState.parseId(state);
        r.setState(rpState);

        // completes the replication with its replication unit and the names of its aux tables
        tsaAccessToDatabase.feedTableReplicationUnit(aTable.getXsId(), rpuName, r, cx);

        tsaAccessToDatabase.feedReplicationNameForAuxTables(aTable, r, cx);

        replications.addReplication(r);

      } // next rs

    } finally {
      this.mapper.closeResultSetAndStatement(result, pst);
    }
  }

  /**
   * Inserts the row of the "main" table of a replication.
   * 
   * @param yetToWriteTableTxsId the TXS ID of the table
   * 
   * @param aReplication         the replication of the table
   * 
   * @param cx the DB connection
   * 
   * @throws SQLException if a database access error occurs
   */
  protected void insertTableMetadata(
      final int yetToWriteTableTxsId,
      final TsdTableReplication aReplication,
      final Connection cx)
          throws SQLException {

    DbrPreparedStatement pst = null;
    try {
      pst = this.insert_PstController.getPreparedStatement(cx);

      // This insert is positional with seven values: xs_id, rpu_name, txs_id, table_name_in_db,
      // state, created_time, last_refreshed_time. The bind order must match the physical column
      // order of TXR, and insertAuxTableMetadata binds the same way.
      pst.setInt(1, aReplication.getTsdTable().getXsId()); // XS_ID
      pst.setString(2, aReplication.getReplicationName()); // RPU_NAME

      pst.setInt(3, yetToWriteTableTxsId); // TXS_ID

      // The name may be null; readAllTableNames skips such rows.
      final String tableName = aReplication.getTableNameInDB();
      pst.setString(4, tableName);

      final TsdObjectState tsdState;
      // A table refreshed on commit starts as REPLICATION_IN_PROGRESS, and any other refresh
      // policy starts as LIVING. The last refreshed time stays null until updateLastRefreshedTime
      // runs.
      if (aReplication.getRefreshPolicy().isOnCommit()) {
        tsdState = TsdObjectState.REPLICATION_IN_PROGRESS;
      } else {
        tsdState = TsdObjectState.LIVING;
      }
      pst.setInt(5, tsdState.getId());

      pst.setTimestampAsNow(6); // col CREATED_TIME
      pst.setTimestampFromDate(7, null); // col LAST_REFRESHED_TIME

      pst.executeUpdate();
    } finally {
      this.mapper.closePreparedStatement(pst);
    }
  }

  /**
   * Inserts the row of the aux table of an aggregated list for a replication;
   * the name of the aux table is computed when not yet known, and stored in the replication.
   */
  protected void insertAuxTableMetadata(
      final TsdAggregatedList aTsdList,
      final TsdTableReplication aReplication,
      final Connection cx)
          throws SQLException {

    final TsdTable auxTable = aTsdList.getAuxTable();

    final DbmNamingPolicyV5 namingPolicy = this.mapper.getNamingPolicyV5();

    DbrPreparedStatement pst = null;
    try {
      pst = this.insert_PstController.getPreparedStatement(cx);

      pst.setInt(1, aReplication.getTsdTable().getXsId()); // XS_ID
      pst.setString(2, aReplication.getReplicationName()); // RPU_NAME

      pst.setInt(3, auxTable.getTxsId()); // TXS_ID

      final Path listPath = aTsdList.getListPath();
      String tableName = aReplication.getAuxTableNameInDbByPathForAggregatedList(listPath);
      // The naming policy computes the aux table name only when the replication does not hold one
      // yet. The name is written back to the replication before the insert, so it stays set there
      // even if the insert fails.
      if (null == tableName) {
        tableName = namingPolicy.getActualNameForAuxiliaryTable_RP(aTsdList, aReplication, cx);
      }
      // and re-store it in memory
      aReplication.setAuxTableNameInDbForAggregatedList(aTsdList.getListPath(), tableName);

      pst.setString(4, tableName);

      // Aux table rows always start as LIVING, whatever the refresh policy of the replication.
      final int state = TsdObjectState.LIVING.getId();
      pst.setInt(5, state);

      pst.setTimestampAsNow(6); // col CREATED_TIME
      pst.setTimestampFromDate(7, null); // col LAST_REFRESHED_TIME

      pst.executeUpdate();
    } finally {
      this.mapper.closePreparedStatement(pst);
    }
  }

  /**
   * Updates the state of a replicated table.
   *
   * @param aState - the new state.
   * @param aReplication - a {@link TsdTableReplication} object.
   * @param cx - a {@link java.sql.Connection} object.
   * @throws java.sql.SQLException if any.
   */
  protected void updateState(
      final TsdObjectState aState,
      final TsdTableReplication aReplication,
      final Connection cx
      ) throws SQLException {

    final int xsId = aReplication.getTsdTable().getXsId();
    final int txsId = aReplication.getTsdTable().getTxsId();
    final String replicationName = aReplication.getReplicationName();

    updateState(xsId, txsId, replicationName, aState, cx);
  }

  /**
   * Updates the state of a replicated table.
   * 
   * @param xsId      the xsd schema ID
   * @param txsId       the tables' TXS ID
   * @param replicationName the replication unit name
   * @param aState      the new state
   * @param cx          - a {@link java.sql.Connection} object.
   * @throws SQLException if any.
   */
  protected void updateState(
      final int xsId,
      final int txsId,
      final String replicationName,
      final TsdObjectState aState,
      final Connection cx) throws SQLException, SQLWrappingException {

    DbrPreparedStatement pst = null;
    try {

      pst = this.updateState_PstController.getPreparedStatement(cx);

      // The SET value comes first, then the key in whereByPk order. For example: state 1, xs_id 2,
      // txs_id 3, rpu_name 4.
      int col = 1;
      pst.setInt(col++, aState.getId()); // SET STATE=?
      // WHERE...
      pst.setInt(col++, xsId); // XS_ID=?
      pst.setInt(col++, txsId); // TXS_ID=?
      pst.setString(col++, replicationName); // RPU_NAME=?

      // The update count is not checked. A key with no row changes nothing and raises no error.
      pst.executeUpdate();

    } finally {
      this.mapper.closePreparedStatement(pst);
    }
  }

  /**
   * Collects the names in database of all replicated tables.<br>
   *
   * @param cx -a {@link java.sql.Connection} object (as a parameter).
   * @return the collection of names used by all tables
   * @throws SQLException - exception.
   */
  protected DbmNamesCollection readAllTableNames(final Connection cx) throws SQLException {

    DbrPreparedStatement pst = null;
    ResultSet result = null;
    // Names are added as stored; the query already excludes rows with a null name.
    DbmNamesCollection allTableNames = new DbmNamesCollection(getDatabasePolicy());

    try {
      pst = this.readAllTableNames_PstController.getPreparedStatement(cx);

      result = pst.executeQuery();

      while (result.next()) {
        final String name = result.getString(1);

        allTableNames.addName(name);
      }

      return allTableNames;

    } finally {
      this.mapper.closeResultSetAndStatement(result, pst);
    }
  }

  /**
   * <strong>Reads</strong> the primary key of the row whose table name in database is <code>aTableName</code>.
   *
   * @param aTableName the table (main OR aux) in DB
   * @param cx the DB connection.
   * @throws SQLException if any.
   * @throws IllegalStateException if there is no row for this table name.
   * @return a {@link com.valbenia.cce.rdb.xsdeclaration.TsaTableTxrRecord} object.
   */
  protected TsaTableTxrRecord readPkByTableName(
      final String aTableName,
      final Connection cx) throws SQLException {

    DbrPreparedStatement pst = null;
    ResultSet result = null;
    try {
      pst = this.readPkByTableName_PstController.getPreparedStatement(cx);

      pst.setString(1, aTableName); // TABLE_NAME

      result = pst.executeQuery();

      // Only the first matching row is read. No row throws IllegalStateException, and further rows
      // are not checked.
      if (!result.next()) {
        throw new IllegalStateException(
            "No replication record in " + getTableName() + " for table name: " + aTableName);
      }

      return new TsaTableTxrRecord(result.getInt("xs_id"), result.getInt("txs_id"), result.getString("rpu_name"));

    } finally {
      this.mapper.closeResultSetAndStatement(result, pst);
    }
  }

  /**
   * Sets the last refreshed time of a replication to now and its state to LIVING.<br>
   * 
   * See {@link TsaTableTXR#updateState(TsdObjectState, TsdTableReplication, java.sql.Connection)}
   * 
   * @param aReplication a {@link TsdTableReplication} object.
   * @param cx a {@link java.sql.Connection} object.
   * @throws java.sql.SQLException if any.
   */
  protected void updateLastRefreshedTime(
      final TsdTableReplication aReplication,
      final Connection cx
      ) throws SQLException {

    DbrPreparedStatement pst = null;
    try {

      pst = this.updateLastRefreshedTime_PstController.getPreparedStatement(cx);

      // The two SET values take positions 1 and 2, so the key starts at 3: xs_id 3, txs_id 4,
      // rpu_name 5.
      int pos = 1;
      pst.setTimestampAsNow(pos++); // SET LAST_REFRESHED_TIME=currentTime
      pst.setInt(pos++, TsdObjectState.LIVING.getId()); // SET STATE=?

      // WHERE...
      pst.setInt(pos++, aReplication.getTsdTable().getXsId()); // XS_ID=?
      pst.setInt(pos++, aReplication.getTsdTable().getTxsId()); // TXS_ID=?
      pst.setString(pos++, aReplication.getReplicationName());

      pst.executeUpdate();

    } finally {
      this.mapper.closePreparedStatement(pst);
    }
  }

  /**
   * Deletes the row of a replication.
   * 
   * @param aReplication     the replication to delete
   * @param cx the DB connection
   * @throws SQLException if a database access error occurs
   */
  protected void deleteRow(final TsdTableReplication aReplication, final Connection cx)
  throws SQLException {
    final TsdTable tsdTable = aReplication.getTsdTable();
    final int xsId = tsdTable.getXsId();
    final int txsId = tsdTable.getTxsId();
    final String replicationName = aReplication.getReplicationName();
    // The arguments follow the (xsId, rpuName, txsId) signature of deleteRowByIdentifiers.
    deleteRowByIdentifiers(xsId, replicationName, txsId, cx);
  }

  /**
   * <p>deleteRowByIdentifiers.</p>
   *
   * @param xsId a int.
   * @param aRpuName a {@link java.lang.String} object.
   * @param txsId a int.
   * @param cx a {@link java.sql.Connection} object.
   * @throws java.sql.SQLException if any.
   * @throws com.daldador.base.misc.SQLWrappingException if any.
   */
  protected void deleteRowByIdentifiers(
      int xsId,
      final String aRpuName,
      final int txsId,
      final Connection cx)
  throws SQLException, SQLWrappingException {

    DbrPreparedStatement pst = null;
    try {
      pst = this.deleteByTxsId_PstController.getPreparedStatement(cx);

      // The signature is (xsId, rpuName, txsId), but binding follows whereByPk: xs_id, txs_id,
      // rpu_name.
      int col = 1;
      // WHERE...
      pst.setInt(col++, xsId); // XS_ID=?
      pst.setInt(col++, txsId); // TXS_ID ...
      pst.setString(col++, aRpuName); // rpu name in TXR

      final int nbDeleted = pst.executeUpdate();


      // The count is logged at info level even when it is zero; deleting no row is not an error.
      VM.log.persistenceInfo("Deleted " + nbDeleted + " entries from " + getTableName());

    } finally {
      this.mapper.closePreparedStatement(pst);
    }
  }
}
