/*
 * Turns the change callbacks of one Unit of Work into writes on the GRS tables. Each handler takes
 * the table-access object it needs from the shared GrsDatabaseAccess and passes it the change
 * together with a connection manager bound to the transaction manager's connection. Dataspace
 * changes go to the DSP table, dataset and table changes to DTR, table revisions to TRV and bloc
 * revisions to BLK. prepare finalizes transaction history and replications on that same connection
 * and then sends the batched statements, commit commits the transaction, and
 * freeResourceAfterTransaction closes the statements that were opened.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.TxChangeHandler;
import com.daldador.adaptation.UnitOfWork;
import com.daldador.adaptation.UnitOfWorkRun;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspDataspaceCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.rdb.DbmDatabase;
import com.valbenia.cce.rdb.resource.DbrExternalConnectionManager;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Writes the cache changes of one Unit of Work into the GRS tables, using the connection of the
 * transaction manager of that Unit of Work.
 */
final class GrsCommitProcess implements TxChangeHandler {

  private final TxmTransactionManager txManager;
  private final GrsDatabaseAccess grsDelegate;
  private final DbrExternalConnectionManager connectionMgr;
  private final UnitOfWork unitOfWork;

  GrsCommitProcess(CfpRdbStore aRdbStore, UnitOfWork aWork) {
    DbmDatabase database = aRdbStore.getDatabase();
    txManager = database.getTxManager(aWork);
    grsDelegate = aRdbStore.getGrsDelegate();
    // The supplier makes every statement of this process run on the connection of this Unit of
    // Work's transaction manager, so all writes share the one transaction that commit() later
    // ends.
    connectionMgr = new DbrExternalConnectionManager(txManager::getConnection);
    unitOfWork = aWork;
  }

  @Override
  public void handleHomeClose(DspDataspaceCache aChange) {
    // Closing a dataspace only rewrites its DSP row from the cache state, and reopening takes the
    // same path.
    handleHomeUpdate(aChange);
  }

  private void handleHomeUpdate(DspDataspaceCache aChange) {
    GrsTableDSP hom = this.grsDelegate.getTableDSP();
    hom.update(connectionMgr, aChange);
  }

  @Override
  public void handleHomeInsert(DspDataspaceCache aChange) {
    GrsTableDSP hom = this.grsDelegate.getTableDSP();
    hom.insert(this.connectionMgr, aChange, true);
  }

  @Override
  public void handleHomeDelete(DspDataspaceCache aChange) {
    long dspId = aChange.getId();
    // The dataspace's DTR rows are deleted before its DSP row, and both deletes are keyed by the
    // same dataspace ID.
    this.grsDelegate.getTableDTR().delete(this.connectionMgr, dspId);
    this.grsDelegate.getTableDSP().delete(this.connectionMgr, dspId);
  }

  @Override
  public void handleDatasetCreate(DstDataset dataset) {
    // nothing to write on dataset creation
  }

  @Override
  public void handleDatasetDelete(DstDataset aDst) {
    this.grsDelegate.getTableDTR().deleteDataset(this.connectionMgr, aDst);
  }



  @Override
  public void handleHomeReopen(DspDataspaceCache aChange) {
    handleHomeUpdate(aChange);
  }

  @Override
  public void handleShareDataset(DspDataspace aSource, DspDataspace aTarget,
      DstReference aDataset) {
    GrsTableDTR hta = this.grsDelegate.getTableDTR();
    // The rows of the shared dataset are copied from the source dataspace ID to the target ID, so
    // the target gets its own DTR rows for that dataset.
    hta.copyAllTables(this.connectionMgr, aSource.getId(), aTarget.getId(), aDataset);
  }

  @Override
  public void handleNewBlocRevision(BlkBloc aRevision) {
    this.grsDelegate.getTableBLK().insert(this.connectionMgr, aRevision, false);
  }

  @Override
  public void handleBlocRevisionUpdate(BlkBloc aRevision) {
    this.grsDelegate.getTableBLK().update(this.connectionMgr, aRevision);
  }

  @Override
  public void handleNewTable(TblTable aTable) {
    grsDelegate.getTableDTR().insert(this.connectionMgr, aTable, false);
  }

  @Override
  public void handleTableUpdate(TblTableInTransaction aTable) {
    // The in-transaction table is converted to its cache form, which is what the DTR update takes.
    grsDelegate.getTableDTR().update(this.connectionMgr, aTable.toTableCache());
  }

  @Override
  public void handleNewTableRevision(TblTable aTable) {
    grsDelegate.getTableTRV().insert(this.connectionMgr, aTable, false);
  }

  @Override
  public void handleTableRevisionUpdate(TblTable aTable) {
    grsDelegate.getTableTRV().update(this.connectionMgr, aTable.getRevision());
  }

  @Override
  public void prepare() throws Exception {
    // first, we finalize the transaction history and the replications
    Connection cx = this.txManager.getConnection();
    // History is finalized on the same connection as the batched writes, so it takes part in the
    // same transaction.
    DbmDatabase db = grsDelegate.getStore().getDatabase();
    UnitOfWorkRun run = this.unitOfWork.getRun();
    run.getHvmUnitOfWorkRun().finalizeTransactionHistoryAndResetState(cx, db);
    // Writes queued in batches reach the database only when the batches are executed at the end of
    // prepare(), so prepare() has to run before commit().
    run.getRpUnitOfWorkRun().finalizeReplications();

    // second, we execute the batched statements.
    this.connectionMgr.executeBatches();
  }

  @Override
  public void commit() throws SQLException {
    this.txManager.commit_tx();
  }

  @Override
  public void freeResourceAfterTransaction() {
    // Only the statements opened through the connection manager are closed here; the connection
    // itself is left to the transaction manager.
    this.connectionMgr.closeAllStatements();
  }

}
