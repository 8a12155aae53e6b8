/*
 * Writes history rows for one transaction id and unit of work, sending a record's first change as
 * a batched insert and any later change to the same record as an immediate update. HvmBatchCache
 * tells these two cases apart by the record keys it has already seen. Each insert queues one row
 * on the main statement and rows on one statement per aggregated list. Queued rows are flushed
 * before any immediate update or deletion, so the rows those touch are already in the table. flush
 * sends rows still queued, and close releases the statements prepared in the constructor.
 */
package com.valbenia.cce.history;

import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowPersistenceError;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

final class HvmBatch
{

  /**
   * Queued main inserts at which the batch is executed: the 2000th queued row triggers flush,
   * which limits how many rows stay pending.
   */
  private static final int BATCH_THRESHOLD = 2000;
  private final int tx_id;
  private final HvmDatabaseTable dbTable;
  private final DbrPreparedStatement pstInsert;
  /**
   * Record keys already written by this batch; a key seen a second time sends the change to an
   * immediate update instead of a new row.
   */
  private final HvmBatchCache cachedKeys = new HvmBatchCache();
  private final TxmTransactionManager txManager;
  /**
   * Filled once in the constructor with one insert statement per aggregated list mapper; flushed
   * and closed together with pstInsert.
   */
  private final Map<HvAggregatedListMapper, DbrPreparedStatement> aggregatedListPst = new HashMap<HvAggregatedListMapper, DbrPreparedStatement>();

  protected HvmBatch(HvmDatabaseTable aDbTable, UnitOfWork aUoW, int aTxId) throws SQLException
  {
    dbTable = aDbTable;
    txManager = aDbTable.getDatabase().getTxManager(aUoW);
    txManager.setWriteState();
    tx_id = aTxId;
    pstInsert = aDbTable.prepareInsertStatement(txManager);
    dbTable.initializeAggregatedListStatements(txManager, aggregatedListPst);
  }

  protected void registerHistoryCreation(CfOccurrence aRecord, int instanceId, boolean isOcculting, CfnChangeSet aChangeSet)
      throws UowPersistenceError, SQLException
  {

    batchInsertOrUpdate(HvmMapping.OP_CREATION, aRecord, instanceId, isOcculting, aChangeSet);
  }

  protected void registerHistoryUpdate(CfOccurrence aRecord, int instanceId, CfnChangeSet aChangeSet) throws SQLException,
      UowPersistenceError
  {

    batchInsertOrUpdate(HvmMapping.OP_UPDATE, aRecord, instanceId, false, aChangeSet);
  }

  protected void registerHistoryDelete(CfOccurrence aRecord, int instanceId) throws SQLException, UowPersistenceError
  {

    // For a record this batch already wrote, the pending rows are flushed so its creation row is
    // in the table, then removed physically; if it was still in creation state, the key is
    // forgotten and no deletion row is written.
    if (cachedKeys.containsRecord(aRecord))
    {
      flush();
      boolean deleted = dbTable.doPerformRecordPhysicalDeletion_IfExistsInCreateState(aRecord, tx_id, instanceId,
          txManager);
      if (deleted)
      {
        cachedKeys.removeRecord(aRecord);
        return;
      }
    }
    // Reached for unseen records, which get a new deletion row, and for cached records no longer
    // in creation state, where addRecord fails and the existing row is updated to a deletion.
    batchInsertOrUpdate(HvmMapping.OP_DELETION, aRecord, instanceId, false, null);
  }

  /**
   * @return true if an immediate update has been performed, false if a batch insert is done.
   */
  private boolean batchInsertOrUpdate(HvmOperationCode anOperation, CfOccurrence aRecord, int instanceId, boolean isOcculting,
      CfnChangeSet aChangeSet) throws UowPersistenceError, SQLException
  {

    // addRecord returns false when the key is already present for the record's dataset.
    boolean alreadyModified = !cachedKeys.addRecord(aRecord);
    if (alreadyModified)
    {
      // Flushing first makes sure the row being updated is not still waiting in the batch.
      flush();
      HvmUpdateContext context = new HvmUpdateContext(anOperation, isOcculting, tx_id, instanceId);
      dbTable.performRecordUpdate(aRecord, aChangeSet, txManager, context);
    }
    else
    {
      // Parameters 1 to 3 hold the transaction id, instance id and operation code, so the
      // mapping's columns start at index 4.
      pstInsert.setInt(1, tx_id);
      pstInsert.setInt(2, instanceId);
      pstInsert.setString(3, anOperation.getOperationCode());
      int paramIdx = 4;
      dbTable.batchInsert(isOcculting, aChangeSet, aRecord, paramIdx, pstInsert);
      batchInsertAggregatedLists(anOperation.getOperationCode(), instanceId, aRecord);
      // Checked after queuing, so the batch is sent once it reaches the threshold.
      if (pstInsert.getBatchSize() >= BATCH_THRESHOLD)
      {
        flush();
      }
    }
    return alreadyModified;
  }

  private void batchInsertAggregatedLists(String anOperation, int instanceId, CfOccurrence aRecord) throws SQLException
  {

    for (Map.Entry<HvAggregatedListMapper, DbrPreparedStatement> entry : aggregatedListPst.entrySet())
    {
      HvAggregatedListMapper mapper = entry.getKey();
      DbrPreparedStatement pst = entry.getValue();
      mapper.batchInserts(pst, tx_id, instanceId, anOperation, aRecord);
    }

  }

  /**
   * Sends the main batch first, then each aggregated list batch.
   */
  protected void flush() throws SQLException
  {
    pstInsert.executeBatch();
    for (DbrPreparedStatement pst : aggregatedListPst.values())
    {
      pst.executeBatch();
    }
  }

  protected void close()
  {
    txManager.closeStatement(pstInsert);
    for (DbrPreparedStatement pst : aggregatedListPst.values())
    {
      txManager.closeStatement(pst);
    }
  }
}
