/*
 * Receives notice of each change a transaction makes to the cache: new or updated bloc revisions,
 * a dataset shared from one dataspace to another, dataspaces reopened, deleted, inserted or
 * closed, datasets created or deleted, and tables created, updated or given new revisions. It also
 * declares prepare and commit, which may throw, and freeResourceAfterTransaction, which declares
 * no checked exception. NO_DB is a shared implementation in which every callback is empty, so
 * changes reported to it have no effect and prepare and commit return normally.
 */
package com.daldador.adaptation;

import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspDataspaceCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;

public interface TxChangeHandler {
  void handleNewBlocRevision(BlkBloc aRevision);

  void handleBlocRevisionUpdate(BlkBloc aRevision);

  void handleShareDataset(DspDataspace aSource, DspDataspace aTarget, DstReference aDataset);

  void handleHomeReopen(DspDataspaceCache aChange);

  void handleHomeDelete(DspDataspaceCache aChange);

  void handleHomeInsert(DspDataspaceCache aChange);

  void handleHomeClose(DspDataspaceCache aChange);

  void handleDatasetDelete(DstDataset aDst);

  void handleNewTable(TblTable aTable);

  void handleTableUpdate(TblTableInTransaction tableImpl);

  void handleNewTableRevision(TblTable aTable);

  void handleTableRevisionUpdate(TblTable aTable);

  /**
   * Both prepare and commit may throw any exception, so callers must be ready to handle a failure
   * at either step; freeResourceAfterTransaction cannot throw a checked exception.
   */
  void prepare() throws Exception;

  void commit() throws Exception;

  void freeResourceAfterTransaction();

  void handleDatasetCreate(DstDataset aDst);

  /**
   * Every method body is empty, so nothing is recorded or written. The private constructor means
   * that only code inside this interface can create an instance.
   */
  final class TxHandlerMockNoDb implements TxChangeHandler {
    private TxHandlerMockNoDb() {
    }

    public void handleNewBlocRevision(BlkBloc aRevision) {
    }

    public void handleBlocRevisionUpdate(BlkBloc aRevision) {
    }

    public void handleShareDataset(DspDataspace aSource, DspDataspace aTarget, DstReference aDataset) {
    }

    public void handleHomeReopen(DspDataspaceCache aChange) {
    }

    public void handleHomeDelete(DspDataspaceCache aChange) {
    }

    public void handleHomeInsert(DspDataspaceCache aChange) {
    }

    public void handleHomeClose(DspDataspaceCache aChange) {
    }

    public void handleDatasetDelete(DstDataset aDst) {
    }

    public void prepare() throws Exception {
    }

    public void commit() throws Exception {
    }

    public void freeResourceAfterTransaction() {
    }

    @Override
    public void handleDatasetCreate(DstDataset aDst) {
    }

    @Override
    public void handleNewTable(TblTable aTable) {
    }

    @Override
    public void handleTableUpdate(TblTableInTransaction tableImpl) {
    }

    @Override
    public void handleNewTableRevision(TblTable aTable) {
    }

    @Override
    public void handleTableRevisionUpdate(TblTable aTable) {
    }
  }

  /**
   * Interface fields are implicitly public static final, so this one instance is shared by every
   * caller that asks for the no-op handler.
   */
  TxChangeHandler NO_DB = new TxChangeHandler.TxHandlerMockNoDb();
}
