/*
 * Maps history records onto one SQL table. At construction it builds an insert statement and a
 * delete that only matches rows still in creation state. It queues inserts for HvmBatch and runs
 * immediate updates, anonymizations and creation-state deletions, each followed by the matching
 * work on the aggregated list tables. Each update or deletion prepares its own statement and
 * closes it in finally. Any failure, including a count above one affected row, is wrapped in
 * UowPersistenceError. A static helper builds a purge statement joined against a transaction
 * table.
 */
package com.valbenia.cce.history;

import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.ICfContent;
import com.daldador.adaptation.UowPersistenceError;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.rdb.resource.DbrPreparedStatement;
import com.valbenia.cce.rdb.resource.DbrPreparedStatementController;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rdb.xsmapping.SqmAggregatedListMapper;
import com.valbenia.cce.rdb.xsmapping.SqmMappedTable_Abstract;
import com.valbenia.cce.rdb.xsmapping.SqmUpdateContext;
import com.valbenia.cce.rdb.xsmapping.SqsSchemaTableSynchronizer;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

public final class HvmDatabaseTable extends SqmMappedTable_Abstract
{

  /**
   * Field initializers run after the superclass constructor, so the mapping passed to super is
   * already available here.
   */
  private final HvmMapping mapping = (HvmMapping) getMapping_Abstract();
  private final String tableName = getTableName();
  private final DbrPreparedStatementController pstINSERT_HISTORY_INFO = new DbrPreparedStatementController("INSERT INTO "
      + tableName + " " + mapping.getSQLQueryForInsert());
  private final DbrPreparedStatementController pstPHYSICAL_DELETION_IF_EXISTS_IN_CREATE_STATE = new DbrPreparedStatementController(
      "DELETE FROM " + tableName + " WHERE " + mapping.getSQLPredicateForDeletion());

  protected HvmDatabaseTable(SqsSchemaTableSynchronizer aSynchronizer)
  {
    super(new HvmMapping(aSynchronizer), aSynchronizer);
    if (tableName == null)
    {
      throw new IllegalStateException("Null table name.");
    }
  }

  protected int getTxsId()
  {
    return getSchemaSynchronizer().getTxsId();
  }

  public void performRecordAnonymization(CfOccurrence aContent, int aTxId, int aDatasetId, CfnChangeSet aChangeSet,
      TxmTransactionManager aTxm) throws UowPersistenceError
  {
    HvmUpdateContext context = new HvmUpdateContext(HvmMapping.OP_ANONYMISATION, false, aTxId, aDatasetId);
    performRecordUpdate(aContent, aChangeSet, aTxm, context);
  }

  /**
   * Returns false without touching the aggregated lists when the core update had nothing to write
   * or matched no row.
   */
  public final boolean performRecordUpdate(CfOccurrence aContent, final CfnChangeSet aChangeSet,
      final TxmTransactionManager txManager, SqmUpdateContext aContext) throws UowPersistenceError

  {
    boolean isUpdated = performRecordUpdate_core(aContent, aChangeSet, txManager, aContext);
    if (!isUpdated)
    {
      return false;
    }
    performRecordUpdate_ForAggregatedLists(aContent, aChangeSet, txManager, aContext);
    return true;

  }

  protected final boolean performRecordUpdate_ForAggregatedLists(CfOccurrence content, CfnChangeSet aChangeSet,
      final TxmTransactionManager txManager, SqmUpdateContext aContext) throws UowPersistenceError
  {

    HvmUpdateContext ctx = (HvmUpdateContext) aContext;
    SqmAggregatedListMapper[] mappers = mapping.getAggregatedListMappers();
    for (int i = 0; i < mappers.length; i++)
    {
      HvAggregatedListMapper mapper = (HvAggregatedListMapper) mappers[i];
      // Only lists whose node appears in the change set are updated.
      if (isAggregatedListInChangeSet(aChangeSet, mapper))
      {
        mapper.performItemUpdates(ctx.txId, ctx.instanceId, ctx.operation, content, txManager);
      }
    }
    return true;

  }

  protected final boolean performRecordUpdate_core(CfOccurrence content, final CfnChangeSet aChangeSet,
      final TxmTransactionManager txManager, SqmUpdateContext aContext) throws UowPersistenceError

  {

    HvmUpdateContext hvCtx = (HvmUpdateContext) aContext;
    HvmOperationCode operation = hvCtx.operation;
    DbrPreparedStatement pstUpdate = null;
    try
    {
      // A null statement means there are no columns to update, so false is returned before any
      // database access.
      String statementForUpdate = mapping.getStatementForUpdate(aContext, HvmMapping.newColumnsWriterForUpdateStatement(
          content, aChangeSet));
      if (statementForUpdate == null)
        return false;

      DbrPreparedStatementController stmt = new DbrPreparedStatementController(statementForUpdate);
      pstUpdate = stmt.getPreparedStatement(txManager.getConnectionForUpdate());
      int idx = 1;
      // A creation arriving for a row that was already written is stored with the update code, and
      // a deletion with the deletion code. Other operations have no leading operation-code
      // parameter, so feeding starts at index 1.
      if (operation.isCreation())
      {
        pstUpdate.setString(idx++, HvmMapping.OP_UPDATE.getOperationCode());
      }
      else if (operation.isDeletion())
      {
        pstUpdate.setString(idx++, HvmMapping.OP_DELETION.getOperationCode());
      }
      // Returns the next free parameter index after the column values.
      idx = mapping.feedStatementForUpdate(hvCtx.isOcculting, aChangeSet, content, idx, pstUpdate, operation);

      // The transaction id, instance id and primary key follow the column values to pick the row.
      pstUpdate.setInt(idx++, hvCtx.txId);
      pstUpdate.setInt(idx++, hvCtx.instanceId);
      mapping.feedStatementWithPrimaryKey(content, idx, pstUpdate);

      int nbUpdated = pstUpdate.executeUpdate();
      // More than one row means the key did not identify a single row; the exception is thrown
      // inside the try, so the catch wraps it in UowPersistenceError.
      if (nbUpdated > 1)
      {
        throw new IllegalStateException(nbUpdated + " records have been updated by this statement: "
            + pstUpdate.toStringId());
      }
      return nbUpdated > 0;
    }
    catch (Exception ex)
    {
      throw new UowPersistenceError("Could not update record into history table " + tableName + ".", ex);
    }
    finally
    {
      // pstUpdate is still null if the failure happened before the statement was prepared.
      getDatabase().closePreparedStatement(pstUpdate);
    }
  }

  /** Meant to be used through the HvmBatch class. */
  protected DbrPreparedStatement prepareInsertStatement(TxmTransactionManager aTxManager) throws SQLException
  {
    Connection cx = aTxManager.getConnection();
    return pstINSERT_HISTORY_INFO.getPreparedStatement(cx);
  }

  /**
   * Deletes the history record of the given content if it exists in creation state for the given
   * transaction and instance, then deletes its aggregated list items.
   * 
   * @return true if there's an actual deletion
   */
  protected boolean doPerformRecordPhysicalDeletion_IfExistsInCreateState(ICfContent content, int tx_id, int instance_id,
      TxmTransactionManager txManager) throws UowPersistenceError
  {

    // Aggregated list items are removed only when the main row was actually deleted.
    boolean deleted = doPerformRecordPhysicalDeletion_IfExistsInCreateState_local(content, tx_id, instance_id, txManager);
    if (!deleted)
    {
      return false;
    }
    doPerformRecordPhysicalDeletion_IfExistsInCreateState_aggregatedLists(content, tx_id, instance_id, txManager);
    return true;
  }

  private void doPerformRecordPhysicalDeletion_IfExistsInCreateState_aggregatedLists(ICfContent content, int txId,
      int instanceId, TxmTransactionManager txManager) throws UowPersistenceError
  {

    SqmAggregatedListMapper[] mappers = mapping.getAggregatedListMappers();
    for (int i = 0; i < mappers.length; i++)
    {
      HvAggregatedListMapper mapper = (HvAggregatedListMapper) mappers[i];
      // List items are deleted whatever their operation code, unlike the main row.
      mapper.performItemsDeletesFromAnyState(txId, instanceId, content, txManager);

    }
  }

  private boolean doPerformRecordPhysicalDeletion_IfExistsInCreateState_local(ICfContent content, int tx_id, int instance_id,
      TxmTransactionManager txManager) throws UowPersistenceError
  {

    DbrPreparedStatement pstDelete = null;
    try
    {
      pstDelete = pstPHYSICAL_DELETION_IF_EXISTS_IN_CREATE_STATE.getPreparedStatement(txManager.getConnectionForUpdate());
      // The transaction, instance and creation code come first, then the primary key from index 4.
      // A row whose code was rewritten to update therefore no longer matches and survives.
      pstDelete.setInt(1, tx_id);
      pstDelete.setInt(2, instance_id);
      pstDelete.setString(3, HvmMapping.OP_CREATION.getOperationCode());
      mapping.feedStatementWithPrimaryKey(content, 4, pstDelete);
      int nbDeleted = pstDelete.executeUpdate();
      if (nbDeleted > 1)
      {
        throw new IllegalStateException(nbDeleted + " records have been deleted by this statement: "
            + pstDelete.toStringId());
      }
      return nbDeleted > 0;
    }
    catch (Exception ex)
    {
      throw new UowPersistenceError("Could not delete record from history table " + tableName + ".", ex);
    }
    finally
    {
      getDatabase().closePreparedStatement(pstDelete);
    }
  }

  protected static DbrPreparedStatementController createStatementForPurge(String hgTableName, String txTableName)
  {

    // The three placeholders are home_id, a lower timestamp bound and an upper timestamp bound,
    // both bounds exclusive. History rows whose transaction matches are deleted.
    String subQuery = "SELECT 1 FROM " + txTableName + " WHERE " + txTableName + ".tx_id=" + hgTableName
        + ".tx_id AND home_id=?  AND timestamp >?  AND timestamp <? ";
    String sql = "DELETE FROM " + hgTableName + " WHERE  EXISTS (" + subQuery + ")";
    return new DbrPreparedStatementController(sql);
  }

  protected void initializeAggregatedListStatements(TxmTransactionManager txManager,
      Map<HvAggregatedListMapper, DbrPreparedStatement> aggregatedListPst) throws SQLException
  {
    // Called from the HvmBatch constructor to fill its map with one prepared insert per mapper.
    SqmAggregatedListMapper[] mappers = mapping.getAggregatedListMappers();
    Connection cx = txManager.getConnection();

    for (int i = 0; i < mappers.length; i++)
    {
      HvAggregatedListMapper mapper = (HvAggregatedListMapper) mappers[i];
      aggregatedListPst.put(mapper, mapper.getPstInsert().getPreparedStatement(cx));
    }
  }

  private boolean isAggregatedListInChangeSet(CfnChangeSet aChangeSet, HvAggregatedListMapper mapper)
  {

    // Deletions pass a null change set, so they never update aggregated lists.
    if (aChangeSet == null)
    {
      return false;
    }

    TNode tNode = mapper.getTNode();
    return null != aChangeSet.getChange(tNode.getPathInAdaptation());
  }

  protected void batchInsert(boolean occulting, CfnChangeSet aChangeSet, CfOccurrence aCreatedRecord, int paramIdx,
      DbrPreparedStatement pstInsert) throws SQLException
  {

    // The caller has already set the leading parameters. The mapping fills columns from paramIdx
    // on, and addBatch then queues the row.
    mapping.feedStatementForInsert(occulting, aChangeSet, aCreatedRecord, paramIdx, pstInsert, true);
    pstInsert.addBatch();
  }
}
