package com.valbenia.cce.history;

import com.daldador.adaptation.TxAtomicOperationsCounter;
import com.daldador.base.misc.EbxRuntimeException;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.DbrTableStatements_Abstract_WithSequence;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class contains the SQL statements and methods to insert/select/delete from TX_STAT table.
 * <p>
 * Protocol:
 * <ul>
 * <li>TX_ID - transaction id, referencing the TX table
 * <li>INSTANCE_ID - instance id
 * <li>TXS - txs value of the transaction
 * <li>NB_CREATES - number of record creates
 * <li>NB_UPDATES - number of record updates
 * <li>NB_DELETES - number of record deletes
 * </ul>
 */
public final class HvmTable_Tx_Stat extends DbrTableStatements_Abstract_WithSequence {
  public static final String TX_ID = "tx_id";
  public static final String INSTANCE_ID = "instance_id";
  public static final String TXS_ID = "txs";
  public static final String NB_CREATES = "nb_creates";
  public static final String NB_UPDATES = "nb_updates";
  public static final String NB_DELETES = "nb_deletes";
  public static final String TX_ID_IX = "TX_STAT_IX";

  /** Insert new record into TX_STAT table */
  private final DbrPreparedStatementController pstADD_HISTORY_INFO = new DbrPreparedStatementController(
      "INSERT INTO " + getTableName() + " VALUES (?,?,?,?,?,?)");

  /** Delete records for home */
  private final DbrPreparedStatementController pstDELETE_HISTORY_FOR_HOME;

  // - - CONSTRUCTOR - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
  protected HvmTable_Tx_Stat(DbmDatabase aDatabase) {
    super(aDatabase.getNamingPolicyV5().getTableTX_STAT(), aDatabase);
    String tx = aDatabase.getNamingPolicyV5().getTableNameWithFullPrefix_TX();
    // Deletes statistics rows whose TX row belongs to the home and has a timestamp in the
    // half-open range [creation, mark). Example: with creation 1000 and mark 5000, TX timestamps
    // 1000 and 4999 are removed but 5000 is kept. home_id and timestamp are unqualified and
    // resolve to the TX table only because TX_STAT has no such columns. Adding either column to
    // TX_STAT would change what they refer to.
    pstDELETE_HISTORY_FOR_HOME = //
        new DbrPreparedStatementController(
            "DELETE FROM " +
                getTableName() +
                " WHERE " +
                " EXISTS (" +
                "SELECT " +
                " 1 "
                + " FROM " + tx +
                " WHERE " + tx + "." + TX_ID + "="
                + getTableName() + "." + TX_ID + " AND " + //
                HvmTable_Tx.HOME_ID + "=? " + // The home ID in TX
                " AND " + HvmTable_Tx.TIMESTAMP + " >=? " + // The timestamp should be after(or eq)
                // creation timestamp of the home
                " AND " + HvmTable_Tx.TIMESTAMP + " <? " + // and before the mark for purge.
                ")");
  }

  /**
   * @param homeCreationTimestamp the home creation timestamp (included).
   * @param markForHvPurgeTimestamp the mark-for-purge timestamp (excluded).
   */
  protected void deleteRecordsForHome(int homeId, long homeCreationTimestamp, long markForHvPurgeTimestamp, Connection cx,
      CfRepositoryPurgeContext aContext) throws OperationException {
    // Only TX_STAT rows go here. The matching TX rows remain until HvmTable_Tx.deleteUnusedRows
    // finds them without statistics.
    DbrPreparedStatement pst = null;
    try {
      pst = pstDELETE_HISTORY_FOR_HOME.getPreparedStatement(cx);
      pst.setInt(1, homeId);
      pst.setLong(2, homeCreationTimestamp);
      pst.setLong(3, markForHvPurgeTimestamp);
      int nbDeletedRows = pst.executeUpdate();
      mapper.commit(cx, aContext);
      aContext.logInfo("Deleted " + nbDeletedRows + " entries from " + getTableName(), 2);
    } catch (SQLException ex) {
      throw OperationException.createError(ex);
    } finally {
      mapper.closePreparedStatement(pst);
    }
  }

  /** Add the statistics record of a transaction */
  protected void writeHistoryStatistics(int tx_id, int instance_id, int txs, TxAtomicOperationsCounter tableTxStat,
      Connection aConnection) {
    // There is no generated id, since the caller supplies tx_id, and no commit, so the row stays
    // in the transaction of aConnection. Values follow the table's column order because the INSERT
    // names no columns.
    DbrPreparedStatement pst = null;
    try {
      pst = pstADD_HISTORY_INFO.getPreparedStatement(aConnection);
      pst.setInt(1, tx_id);
      pst.setInt(2, instance_id);
      pst.setInt(3, txs);
      pst.setInt(4, tableTxStat.getRecordCreates());
      pst.setInt(5, tableTxStat.getRecordUpdates());
      pst.setInt(6, tableTxStat.getRecordDeletes());
      pst.executeUpdate();
    } catch (SQLException ex) {
      throw new EbxRuntimeException("Could not update history: " + ex.getMessage(), ex);
    } finally {
      mapper.closeStatement(pst);
    }
  }
}
