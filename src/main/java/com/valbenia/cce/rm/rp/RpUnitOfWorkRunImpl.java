/*
 * Queues replication work for one unit-of-work run. Each insert, update or delete of a record goes
 * to a batch manager keyed by the record's table. finalizeReplications then flushes those batches,
 * and closeBatches closes them and empties the map. Managers are created lazily on the first
 * record of a table and cached. A table without an on-commit replication delegate therefore gets
 * the no-op NO_REPLICATION manager once, and its later records are skipped. Flushing must happen
 * before closeBatches, because an emptied map leaves nothing to flush. Any failure reaches callers
 * as an OperationException.
 */
package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.TxAtomicOperationType;
import com.daldador.adaptation.UnitOfWorkRun;
import com.daldador.adaptation.UowCfUpdate;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.cce.rm.RmDatabaseTable;
import com.valbenia.cce.rm.RmStatementBuilder;
import com.valbenia.service.OperationException;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

final class RpUnitOfWorkRunImpl implements RpUnitOfWorkRun
{

  /**
   * One manager per table touched in this run, NO_REPLICATION placeholders included; emptied only
   * by closeBatches.
   */
  private final Map<TblTable, RpBatchManager> batchManagers = new HashMap<>();
  private final UnitOfWorkRun unitOfWorkRun;

  /* package */ RpUnitOfWorkRunImpl(UnitOfWorkRun aUnitOfWorkRun)
  {
    this.unitOfWorkRun = aUnitOfWorkRun;
  }

  private RpBatchManager getBatchManager(CfOccurrence aRecord)
  {
    // computeIfAbsent runs newBatchManager at most once per table, so the delegate lookup is not
    // repeated for every record.
    return this.batchManagers.computeIfAbsent(aRecord.getAdaptationTable(), this::newBatchManager);
  }

  private RpBatchManager newBatchManager(TblTable aTable)
  {
    RpDatabaseTables delegates = aTable.getTableFunction().getDatabaseDelegateForReplications();
    // Only the ON_COMMIT delegate for the table's dataset counts. Without one, the shared
    // NO_REPLICATION manager is cached for the table.
    RpDatabaseTable onCommit = delegates.getDelegateOrNull(RpRefreshPolicy.ON_COMMIT, aTable.getDataset());
    if (null == onCommit)
    {
      return RpBatchManager.NO_REPLICATION;
    }
    RmDatabaseTable coreDelegate = onCommit.getCoreDelegate();
    RmStatementBuilder statementBuilder = coreDelegate.getStatementBuilder();
    TxmTransactionManager txManager = this.unitOfWorkRun.getTxManager();
    // The core delegate's statement builder is cast to RpStatementBuilder, and the manager is
    // given the run's transaction manager.
    return new RpBatchManagerImpl((RpStatementBuilder)statementBuilder, txManager);
  }

  private void doReplicate(RpBatchAction aAction, CfOccurrence aRecord, BooleanSupplier aMustReplicate) throws OperationException
  {
    RpBatchManager mgr = this.getBatchManager(aRecord);
    // hasReplication is tested first, so the change-set scan behind the supplier only runs for
    // replicated tables.
    if (!mgr.hasReplication() || !aMustReplicate.getAsBoolean())
    {
      return;
    }
    try
    {
      mgr.add(aAction, aRecord);
      // Every queued record is registered as RECORD_UPDATE on the unit of work, whether it was
      // inserted, updated or deleted.
      unitOfWorkRun.registerOperationInMappedTable(TxAtomicOperationType.RECORD_UPDATE);
    }
    catch (Throwable t)
    {
      // Any throwable, errors included, is funnelled into handleThrowable.
      this.handleThrowable(t);
    }
  }
  
  private void handleThrowable(Throwable t) throws OperationException
  {
    // An OperationException is rethrown unchanged; anything else is wrapped by createError.
    if (OperationException.class.isInstance(t))
    {
      throw (OperationException)t;
    }
    throw OperationException.createError(t);
  }

  @Override
  public void replicateCreationIfActivatedForUow(CfOccurrence aCreatedRecord) throws OperationException
  {
    this.doReplicate(RpBatchAction.INSERT, aCreatedRecord, () -> true);
  }

  @Override
  public void replicateUpdateIfActivatedForUow(CfOccurrence aTarget, UowCfUpdate aUnitOfWork) throws OperationException
  {
    this.doReplicate(RpBatchAction.UPDATE, aTarget, () -> this.hasEffectiveChanges(aUnitOfWork));
  }

  private boolean hasEffectiveChanges(UowCfUpdate aUnitOfWork)
  {
    CfnChangeSet changeSet = aUnitOfWork.exec_getChangeSet();
    // True when at least one change unit targets a node whose replication is not disabled.
    // Example: with two changes, one on a disabled node and one on an enabled node, the result is
    // true. An empty change set makes allMatch true, so nothing is replicated.
    return !changeSet.stream()
            .map(CfnChangeUnit::getTargetNode)
            .allMatch(TNode::isReplicationDisabled);
  }

  @Override
  public void replicateDeletionIfActivatedForUow(CfOccurrence aTarget) throws OperationException
  {
    this.doReplicate(RpBatchAction.DELETE, aTarget, () -> true);
  }

  @Override
  public void finalizeReplications() throws OperationException
  {
    for(RpBatchManager batch : this.batchManagers.values())
    {
      try
      {
        // A SQLException from one batch ends the loop through handleThrowable, so the remaining
        // batches are not flushed.
        batch.flushAll();
      }
      catch (SQLException ex)
      {
        handleThrowable(ex);
      }
    }
  }
  
  @Override
  public void closeBatches()
  {
    for(RpBatchManager batch : this.batchManagers.values())
    {
      batch.close();
    }
    this.batchManagers.clear();
  }
}
