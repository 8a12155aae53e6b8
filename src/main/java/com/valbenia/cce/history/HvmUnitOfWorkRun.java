/*
 * Collects history for one unit of work and writes it through history batches, one per
 * historization database table. Each register method counts the operation for its table, takes a
 * write connection, gets a transaction history id on the first write and an instance id per
 * dataset reference, and then passes the record to that table's batch.
 * finalizeTransactionHistoryAndResetState ends the transaction. It flushes and closes the batches,
 * writes per-table statistics and recorded merges under the same transaction id, and clears the
 * transaction id, counters and merges. registerMerge records nothing until a historized write has
 * set the transaction id.
 */
package com.valbenia.cce.history;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.CfnChangeSet;
import com.daldador.adaptation.CfnChangeUnit;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.TxAtomicOperationsCounter;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UowCfCreateOccurrence;
import com.daldador.adaptation.UowCfDelete;
import com.daldador.adaptation.UowCfUpdate;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.store.CfpConnectionException;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;
import com.valbenia.service.OperationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HvmUnitOfWorkRun {
    
    private final UnitOfWork unitOfWork;
    /**
     * On by default; the register methods never read this flag, it is only exposed through the
     * accessor pair.
     */
    private boolean isDatabaseHistoryActivated=true;
    /**
     * Create, update and delete counters keyed by adaptation table; an empty map at finalize means
     * nothing was historized in this transaction.
     */
    private final Map<TblTable, TxAtomicOperationsCounter> tablesMap = new HashMap<>();
    /**
     * Filled lazily by getHvmBatch and emptied by closeBatches or at finalize.
     */
    private final Map<HvmDatabaseTable, HvmBatch> batchesByTable = new HashMap<>();
    /**
     * Dataset reference name to history instance id, so each instance is persisted once; the reset
     * methods do not clear it, so ids carry over to later transactions of this object.
     */
    private final Map<String, Integer> instancesMap = new HashMap<>();
    private final List<HvmTableMergeBean> mergedHomesInformation = new ArrayList<>();
    private static final int UNDEFINED = -1;
    /**
     * Stays -1 until the first register call runs ensureDefinedTxId, and goes back to -1 after
     * finalize.
     */
    private int tx_id = UNDEFINED;
    
    public HvmUnitOfWorkRun(UnitOfWork unitOfWork) {
        this.unitOfWork=unitOfWork;
    }

    
    public boolean isDatabaseHistoryActivated() {
        return this.isDatabaseHistoryActivated;
    }

    public void setDatabaseHistoryActivated(boolean isDBHistoryActivated) {
        this.isDatabaseHistoryActivated = isDBHistoryActivated;
    }


    private void resetTxIdAndTableHandler() {
        this.tx_id = UNDEFINED;
        this.tablesMap.clear();
    }


    /**
     * Records a merge only if both homes have history ids and the ids differ, e.g. merged id 7 and
     * current id 3 under tx 42 gives a bean (42, 7, begin, end). The connection is borrowed
     * locally, and the finally block restores the manager's initial state on every return path and
     * on failure.
     */
    public void registerMerge(AdaptationHome aMergedHome, long beginTimestamp, long endTimestamp) throws CfpConnectionException {
        if (this.tx_id == UNDEFINED) {
            return;
        }
        DbmDatabase db = RepositoryBridge.getDatabase(aMergedHome.getRepository());
        TxmTransactionManager txManager = db.getTxManager(this.unitOfWork);
        TxmTransactionManager.State initialState = txManager.getState();
        try {
            Connection cx = txManager.getConnection();
            int mergedHomeHistoryId = HvmHistoryBridge.getHistoryHomeIdForHome(aMergedHome, db, cx);
            if(mergedHomeHistoryId == UNDEFINED) {
                // No history entry for the merged home
                return;
            }
            int currentHomeHistoryId=HvmHistoryBridge.getHistoryHomeIdForHome(this.unitOfWork.getHome(), db, cx);
            if(currentHomeHistoryId == mergedHomeHistoryId) {
                // Merging into the same historized home: nothing to record
                return;
            }
            this.mergedHomesInformation.add(new HvmTableMergeBean(this.tx_id, mergedHomeHistoryId,beginTimestamp,endTimestamp));
        } finally {
            txManager.manageConnectionAfterLocalUse(initialState);
        }
    }


    private void resetMergeHistoryInfos() {
        this.mergedHomesInformation.clear();
    }


    /**
     * The batch captures the current tx_id when it is built, so callers run ensureDefinedTxId
     * before this, as every register method does.
     */
    private HvmBatch getHvmBatch(HvmDatabaseTable aDbTable) throws SQLException {
        if (!this.batchesByTable.containsKey(aDbTable)) {
            this.batchesByTable.put(aDbTable, new HvmBatch(aDbTable, this.unitOfWork, tx_id));
        }
        return this.batchesByTable.get(aDbTable);
    }

    /**
     * The table is counted before any database access, so it gets a statistics row even if the
     * batch write fails. Failures while taking the connection or resolving ids propagate directly;
     * only errors inside the try go through internal_handleException.
     */
    public void registerCreate(CfOccurrence aCreatedRecord, UowCfCreateOccurrence aUnitOfWork) throws OperationException {
        TblTableInTransaction tableImpl = aUnitOfWork.getTableImpl();
        TxAtomicOperationsCounter tableHandler = this.getTableHandler(tableImpl);
        tableHandler.incrementRecordCreates();
        HvmDatabaseTable dbTable = this.getDatabaseDelegate(tableImpl.getTableHeader());
        Connection cx = getConnectionForWrite(aUnitOfWork, dbTable);
        ensureDefinedTxId(dbTable, cx);
        int instanceId = ensureDefinedInstanceId(tableImpl, dbTable);
        try {
            HvmBatch batch = this.getHvmBatch(dbTable);
            batch.registerHistoryCreation(aCreatedRecord, instanceId, aUnitOfWork.isOcculting(), aUnitOfWork.getChangeSet());
        } catch (Exception e) {
            internal_handleException(e, aCreatedRecord.getTableImpl(), aUnitOfWork);
        }
    }

    public void registerCreateByCopy(CfOccurrence createdRecord, TblTableInTransaction aTableImpl, UnitOfWork aUnitOfWork) throws OperationException {
        // No create operation supplies a change set here, so one is computed from the whole new
        // record.
        CfnChangeSet changeSet = new CfnChangeSet(true);
        changeSet.computeChangeSetForNewRecord(createdRecord);
        TxAtomicOperationsCounter tableHandler = this.getTableHandler(aTableImpl);
        tableHandler.incrementRecordCreates();
        HvmDatabaseTable dbTable = this.getDatabaseDelegate(aTableImpl.getTableHeader());
        Connection cx = getConnectionForWrite(aUnitOfWork, dbTable);
        ensureDefinedTxId(dbTable, cx);
        int instanceId = ensureDefinedInstanceId(aTableImpl, dbTable);
        try {
            HvmBatch batch = this.getHvmBatch(dbTable);
            // Occultation is taken from the created occurrence itself
            batch.registerHistoryCreation(createdRecord, instanceId, createdRecord.isOccurrenceOcculting(), changeSet);
        } catch (Exception e) {
            internal_handleException(e, createdRecord.getTableImpl(), aUnitOfWork);
        }
    }

    public void registerUpdate(CfOccurrence aTarget, UowCfUpdate aUnitOfWork) throws OperationException {
        CfnChangeSet changeSet = aUnitOfWork.exec_getChangeSet();
        // allMatch is true on an empty stream, so an empty change set is also skipped; a skipped
        // update is not counted for its table.
        boolean noChangesInHistorizedFields = changeSet.stream()
                .map(CfnChangeUnit::getSourceNode)
                .allMatch(TNode::isHistoryDisabled);
        if (noChangesInHistorizedFields) {
            // Don't register if there is nothing to historize
            return;
        }
        TblTableInTransaction tableImpl = aTarget.getTableImpl();
        TxAtomicOperationsCounter tableHandler = this.getTableHandler(tableImpl);
        tableHandler.incrementRecordUpdates();
        HvmDatabaseTable dbTable = this.getDatabaseDelegate(tableImpl.getTableHeader());
        Connection cx = getConnectionForWrite(aUnitOfWork, dbTable);
        ensureDefinedTxId(dbTable, cx);
        int instanceId = ensureDefinedInstanceId(tableImpl, dbTable);
        try {
            HvmBatch batch = this.getHvmBatch(dbTable);
            batch.registerHistoryUpdate(aTarget, instanceId, aUnitOfWork.exec_getChangeSet());
        } catch (Exception e) {
            internal_handleException(e, tableImpl, aUnitOfWork);
        }
    }

    public void registerDelete(CfOccurrence aRecord, UowCfDelete aUnitOfWork) throws OperationException {
        TblTableInTransaction tableImpl = aRecord.getTableImpl();
        TxAtomicOperationsCounter tableHandler = this.getTableHandler(tableImpl);
        tableHandler.incrementRecordDeletes();
        HvmDatabaseTable dbTable = this.getDatabaseDelegate(tableImpl.getTableHeader());
        Connection cx = getConnectionForWrite(aUnitOfWork, dbTable);
        ensureDefinedTxId(dbTable, cx);
        int instanceId = ensureDefinedInstanceId(tableImpl, dbTable);
        try {
            HvmBatch batch = this.getHvmBatch(dbTable);
            batch.registerHistoryDelete(aRecord, instanceId);
        } catch (Exception e) {
            internal_handleException(e, tableImpl, aUnitOfWork);
        }
    }
    
    /**
     * If history is optional for this unit of work, the error is only logged and the data
     * operation goes on without its history row. Otherwise an OperationException is rethrown
     * unchanged and any other exception is wrapped by createError.
     */
    private void internal_handleException(Exception e, TblTableInTransaction aTable, UnitOfWork uow) throws OperationException {
        if (!aTable.getTableFunction().isHistoryMandatoryForUnitOfWork(uow)) {
            VM.log.kernelError("Unable to historize. The transaction will continue anyway.", e);
        } else {
            if (OperationException.class.isInstance(e)) {
                throw (OperationException) e;
            }
            throw OperationException.createError(e);
        }
    }

    /**
     * Keyed by the adaptation table, so transaction views that return the same TblTable share one
     * counter.
     */
    private TxAtomicOperationsCounter getTableHandler(TblTableInTransaction aTable) {
        TblTable table = aTable.getAdaptationTable();
        return this.tablesMap.computeIfAbsent(table, th -> new TxAtomicOperationsCounter());
    }

    /**
     * The first write of a transaction stores the common history rows on that table's database
     * connection, and later calls reuse the returned id until reset.
     */
    private void ensureDefinedTxId(HvmDatabaseTable dbTable, Connection cx) {
        if (this.tx_id == UNDEFINED) {
            HvmAccessToDatabase hvm = dbTable.getDatabase().getFacadeToHvmTables();
            this.tx_id = hvm.writeCommonTablesHistory(this.unitOfWork, cx);
        }
    }

    /**
     * Keyed by the container reference name; finalize looks ids up with the dataset reference
     * name, so the two must match for each touched table.
     */
    private int ensureDefinedInstanceId(TblTableInTransaction tableImpl, HvmDatabaseTable aDatabase) {
        String instanceReference = tableImpl.getContainer().getReference().getStringName();
        return this.instancesMap.computeIfAbsent(instanceReference, r -> loadOrPersistInstanceId(tableImpl, aDatabase, r));
    }

    private static Integer loadOrPersistInstanceId(TblTableInTransaction tableImpl, HvmDatabaseTable aDatabase, String instanceReference) {
        HvmAccessToDatabase hvm = aDatabase.getDatabase().getFacadeToHvmTables();
        int instance_id = hvm.getTableInstance().writeHistory(tableImpl, instanceReference);
        return instance_id;
    }

    /**
     * Write state is set before the connection is taken. CfpConnectionException goes through
     * ExceptionUtils.rethrowException, so this method declares no checked exception.
     */
    private Connection getConnectionForWrite(UnitOfWork aUnitOfWork, HvmDatabaseTable aTable) {
        Connection cx;
        try {
            TxmTransactionManager txManager = aTable.getDatabase().getTxManager(aUnitOfWork);
            txManager.setWriteState();
            cx = txManager.getConnection();
        } catch (CfpConnectionException ex) {
            throw ExceptionUtils.rethrowException(ex);
        }
        return cx;
    }

    private HvmDatabaseTable getDatabaseDelegate(TblHeader aTableRNode) {
        // The historization delegate is taken from the table function of the root node
        CfTableFunction tableFunction = aTableRNode.getRootOrNullNode().getTableFunction();
        return tableFunction.getDatabaseDelegateForHistorization();
    }

    /**
     * Closes every batch without calling flush and forgets them; the transaction id, counters and
     * merge records are kept.
     */
    public void closeBatches() {
        for (Map.Entry<HvmDatabaseTable, HvmBatch> entry : this.batchesByTable.entrySet()) {
            HvmBatch batch = entry.getValue();
            batch.close();
        }
        this.batchesByTable.clear();
    }

    public void finalizeTransactionHistoryAndResetState(Connection cx, DbmDatabase aDatabase) {
        // No table touched by the UoW => nothing done
        if (this.tablesMap.isEmpty()) {
            if (this.batchesByTable.isEmpty()) {
                return;
            }
            throw new IllegalStateException("Nothing to historize but database transaction is not empty");
        }
        for (Map.Entry<HvmDatabaseTable, HvmBatch> entry : this.batchesByTable.entrySet()) {
            HvmBatch batch = entry.getValue();
            try { 
                // The close in finally runs even when flush fails. The first SQLException ends the
                // loop, so later batches are neither flushed nor closed, and no reset happens.
                batch.flush();
            } catch (SQLException ex) {
                throw new IllegalStateException("Error flushing history batches", ex);
            } finally {
                batch.close();
            }
        }
        this.batchesByTable.clear();
        HvmAccessToDatabase hvm = aDatabase.getFacadeToHvmTables();
        for (Map.Entry<TblTable, TxAtomicOperationsCounter> pair : this.tablesMap.entrySet()) {
            TblTable table = pair.getKey();
            TxAtomicOperationsCounter tableStats = pair.getValue();

            // A table counted without a registered instance id means a register call failed before
            // ensureDefinedInstanceId, which ends the finalize with an exception.
            String instanceReference = table.getDataset().getReference().getStringName();
            Integer instanceId = this.instancesMap.get(instanceReference);
            if(instanceId == null) {
                throw new IllegalStateException("Instance"+instanceReference+" should have been registered for current Uow!");
            }
            
            HvmDatabaseTable dbTable = this.getDatabaseDelegate(table.getHeader());
            int txs = dbTable.getTxsId();
            // Each statistics row combines the transaction id, the instance id, the table's txs id
            // and its create, update and delete counts.
            hvm.getTableTxStat().writeHistoryStatistics(this.tx_id, instanceId, txs, tableStats, cx);
        }
        for (HvmTableMergeBean mergedHome : this.mergedHomesInformation) {
            hvm.getTableMerge().writeHistory(mergedHome, cx);
        }
        // Reset runs only after every history write has succeeded.
        resetTxIdAndTableHandler();
        resetMergeHistoryInfos();
    }

}
