package com.valbenia.cce.rdb.xsdeclaration;

import com.daldador.base.misc.SQLWrappingException;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_Abstract;
import com.valbenia.cce.rdb.xsmapping.SqlHelper;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DAO for the LXS table. <br>
 * Each row links a table which declares an aggregated list (the "master" table)
 * to the auxiliary table holding the content of that list.<br>
 * <br>
 * The master TXS_ID of the aggregated list is stored in one column and the aux table TXS_ID in another column.<br>
 * The LIST_PATH column holds the path of the aggregated list in the master table,
 * and the HV_COLUMN_NAME column the associated column name.<br>
 * <br>
 * EXAMPLE: <br>
 * Suppose that PERSON table has <em>PHONE</em> aggregated list stored in the aux table PERSON_PHONE.<br>
 * The MASTER_TXS_ID column will contain the ID for PERSON and the AUX_TXS_ID will contain the ID for PERSON_PHONE,<br>
 * the LIST_PATH will contain /PHONE<br>
 */
public final class TsaTableLXS extends DbrTableStatements_Abstract {
  /**
   * The constant <code>MASTER_TXS_ID="master_txs_id"</code>
   */
  public final static String MASTER_TXS_ID = "master_txs_id";
  /**
   * The constant <code>AUX_TXS_ID="aux_txs_id"</code>
   */
  public final static String AUX_TXS_ID = "aux_txs_id";
  /**
   * The constant <code>HV_COLUMN_NAME="hv_column_name"</code>
   */
  public final static String HV_COLUMN_NAME = "hv_column_name";
  /**
   * The constant <code>LIST_PATH="list_path"</code>
   */
  public final static String LIST_PATH = "list_path";


  /**
   * Each controller holds one fixed SQL text built here, because the table names come from the
   * database naming policy and are only known once the database is given.
   */
  private final DbrPreparedStatementController insert_PstController,
  readActiveLoads_PstController,
  getMasterTableIfAny_PstController,
  deleteEntryForVersionedRecord_PstController,
  deleteUnusedRows_forMaster_PstController,
  deleteUnusedRows_forAux_PstController;

  protected TsaTableLXS(DbmDatabase aDatabase) {
    super(aDatabase.getNamingPolicyV5().getTableLXS(), aDatabase);
    // This insert is positional. insertAuxTableLinkForAggregatedList binds master_txs_id,
    // list_path, aux_txs_id and hv_column_name in that order, so the order must match the physical
    // column order of the table.
    this.insert_PstController = new DbrPreparedStatementController(
        "INSERT " + " INTO " + getTableName() + " VALUES (?,?,?,?)");

    // readAggregatedLists reads this result by position, so the column order list_path,
    // aux_txs_id, hv_column_name is part of its contract.
    this.readActiveLoads_PstController = new DbrPreparedStatementController(
        "SELECT " + " list_path, aux_txs_id, hv_column_name FROM " + getTableName()
        + " WHERE master_txs_id=? ");

    this.getMasterTableIfAny_PstController = new DbrPreparedStatementController(
        "SELECT master_txs_id FROM  " + getTableName()
        + " WHERE aux_txs_id= ?");

    {
      String sql = "DELETE FROM " + " " + getTableName()
          + " WHERE master_txs_id= ? AND  aux_txs_id=?";
      this.deleteEntryForVersionedRecord_PstController = new DbrPreparedStatementController(sql);
    }

    // This is the fully prefixed TXS table name, shared by both purge statements below.
    String txs_as_VarWithFullPrefix = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_TXS();

    // rows whose master table no longer exists in TXS
    {
      String where = "NOT " + SqlHelper.existsEquals(getTableName(), MASTER_TXS_ID, txs_as_VarWithFullPrefix, "txs_id");

      String sql = "DELETE FROM " + getTableName() + " WHERE  " + where;

      this.deleteUnusedRows_forMaster_PstController = new DbrPreparedStatementController(sql);
    }

    // rows whose aux table no longer exists in TXS
    this.deleteUnusedRows_forAux_PstController = new DbrPreparedStatementController(
        "DELETE FROM " + getTableName()
        + " WHERE  NOT " + SqlHelper.existsEquals(getTableName(), "aux_txs_id",  txs_as_VarWithFullPrefix, "txs_id"));


  }

  /**
   * Stores a new master->aux association for a single linked table.
   * 
   * @param anAggregatedList      DB model for the aggregated list
   * @param aConnection           the input connection object
   * @throws SQLException if a database access error occurs
   */
  protected void insertAuxTableLinkForAggregatedList(
      TsdAggregatedList anAggregatedList,
      java.sql.Connection aConnection)
  throws SQLException {

    DbrPreparedStatement pst = null;
    try {
      pst = this.insert_PstController.getPreparedStatement(aConnection);
      final int parId = anAggregatedList.getMasterTable().getTxsId();
      pst.setInt(1, parId);
      pst.setString(2, anAggregatedList.getListPath().format());

      final TsdTable auxTable = anAggregatedList.getAuxTable();

      final int chId = auxTable.getTxsId();
      pst.setInt(3, chId);
      pst.setString(4, anAggregatedList.getHvColumnName());
      pst.executeUpdate();

    } catch (final Exception ex) {
      // Every exception is rethrown as SQLWrappingException with the original as cause. That
      // includes runtime ones, such as a null master or aux table.
      throw new SQLWrappingException(
          "Could not insert aggregated list information into database.",
          ex);

    } finally {
      this.mapper.closePreparedStatement(pst);
    }
  }

  /**
   * Returns the ID of the (possibly master) table that begets an aux table with id equals to aTableId<br>
   * (in the case of an aggregate list).
   * @param aTableId              the ID of a table
   * @param aConnection           the input connection object
   * @return the ID of the (possibly master) table that begets aTableId, or -1 if there's no such table
   * @throws SQLException         if a database access error occurs
   */
  protected int getMasterTableIfAny(
      int aTableId,
      java.sql.Connection aConnection)
  throws SQLException {

    DbrPreparedStatement pst = null;
    ResultSet rs = null;
    boolean moved = false;
    try {
      pst = this.getMasterTableIfAny_PstController.getPreparedStatement(aConnection);

      pst.setInt(1, aTableId);

      rs = pst.executeQuery();

      // Callers must test for -1, which means the table is not the aux table of any aggregated
      // list.
      moved = rs.next();
      if (!moved) {
        return -1; // no master table
      }

      final int masterTableid = rs.getInt(1);
      // A second row means one aux table is linked to several masters. This is reported as an
      // IllegalStateException rather than picking one of them.
      moved = rs.next();
      if (moved) {
        throw new IllegalStateException("Table cannot have more than one master table");
      }
      return masterTableid;

    } finally {
      this.mapper.closeResultSetAndStatement(rs, pst);
    }
  }

  /**
   * Reads aggregated lists (as <em> AuxTable predicate </em>) for a table.<br>
   * 
   * @param aMasterTable          the master table for which we need to know the active aggregated lists
   * @param rdb  the caller (used for callbacks)
   * @param aVoLoader             the loader used to load the aux tables metadata
   * @param aConnection           the input connection object
   * @throws SQLException         if a database access error occurs
   */
  protected void readAggregatedLists(
      TsdTable aMasterTable,
      TsaAccessToDatabase rdb,
      TssLoaderFromDatabase aVoLoader,
      java.sql.Connection aConnection)
  throws SQLException {

    DbrPreparedStatement st = null;
    ResultSet rs = null;

    try {
      st = this.readActiveLoads_PstController.getPreparedStatement(aConnection);
      st.setInt(1, aMasterTable.getTxsId());
      rs = st.executeQuery();

      // Each row becomes one aggregated list on the master table. With no row, the master is left
      // unchanged.
      while (rs.next()) {
        final String pathAsString = rs.getString(1); // path to AUX list
        final Path listPath = Path.parse(pathAsString);

        final int aux_txs_id = rs.getInt(2);

        final String hv_column_name = rs.getString(3);

        final TsdTable auxTable = aVoLoader.loadTableMetaData(aux_txs_id, rdb);

        // The aux table gets its master before the list is built. deleteEntryFromLXS later needs
        // getMasterTable() to be set, or it fails with a NullPointerException before any SQL runs.
        auxTable.setMasterTable(aMasterTable);

        final TsdAggregatedList tsdList
        = new TsdAggregatedList(
            aMasterTable,
            auxTable,
            listPath,
            hv_column_name);
        aMasterTable.addAggregatedList(tsdList);
      } // next
    } finally {
      this.mapper.closeResultSetAndStatement(rs, st);
    }
  }

  /**
   * Deletes an entry from the LXS table.
   * 
   * @param anAuxTable            DB model for the aux table.
   * @param aConnection           the input connection object
   * @throws SQLException         if a database access error occurs
   */
  protected void deleteEntryFromLXS(TsdTable anAuxTable, java.sql.Connection aConnection)
  throws SQLException {

    // 1. Get the parent table
    final int parTableId = anAuxTable.getMasterTable().getTxsId();
    // 2. Get the aux table
    final int auxTableId = anAuxTable.getTxsId();

    // 3. Run the statement
    DbrPreparedStatement st = null;
    try {
      st = this.deleteEntryForVersionedRecord_PstController.getPreparedStatement(aConnection);
      st.setInt(1, parTableId);
      st.setInt(2, auxTableId);

      // Deleting zero rows is not an error; the count is only logged at debug level.
      final int nbDeletedRows = st.executeUpdate();
      this.getDatabase().logDebug(
          "Deleted " + nbDeletedRows + " entries from " + getTableName());
    } finally {
      this.mapper.closePreparedStatement(st);
    }
  }

  /**
   * Runs one parameterless purge statement. Nothing is logged when no row is deleted. A
   * SQLException becomes an OperationException, and the statement is closed in every case.
   */
  private void deleteUnusedRows(
      DbrPreparedStatementController dbrPreparedStatementController,
      CfRepositoryPurgeContext aPurgeContext,
      Connection cx)
  throws OperationException {

    DbrPreparedStatement pst = null;
    try {

      pst = dbrPreparedStatementController.getPreparedStatement(cx);

      final int nbDeletedRows = pst.executeUpdate();

      final boolean nothingDeleted = 0 == nbDeletedRows;
      if (nothingDeleted) {
        return;
      }

      final String message = "Deleted " + nbDeletedRows + " unused entries from " + getTableName();
      // With a purge context the message goes to its log at level 2. With a null context it goes
      // to the VM persistence log.
      if (null != aPurgeContext) {
        aPurgeContext.logInfo(message, 2);
      } else {
        VM.log.persistenceInfo(message);
      }

    } catch (final SQLException ex) {
      throw OperationException.createError(ex);
    } finally {
      this.mapper.closePreparedStatement(pst);
    }
  }

  protected void deleteUnusedRows(
      CfRepositoryPurgeContext aPurgeContext,
      Connection cx)
  throws OperationException {

    // Master orphans are purged first, then aux orphans. A row whose two ids are both gone is
    // removed by the first statement and is not counted by the second. Both statements run on the
    // given connection, and nothing is committed here.
    deleteUnusedRows(this.deleteUnusedRows_forMaster_PstController, aPurgeContext, cx);
    deleteUnusedRows(this.deleteUnusedRows_forAux_PstController, aPurgeContext, cx);
  }
}
