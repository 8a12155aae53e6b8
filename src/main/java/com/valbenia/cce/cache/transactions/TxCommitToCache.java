/*
 * Applies a transaction's changes to the caches of a target context. Blocs, dataspaces and
 * datasets are registered in or removed from the target, as are tables and table revisions.
 * prepare, commit and freeResourceAfterTransaction do nothing, so all of the effect happens inside
 * the handle calls. The unwrapTables flag, set at construction, decides whether table
 * implementations are unwrapped before they are registered.
 */
package com.valbenia.cce.cache.transactions;

import com.daldador.adaptation.TxChangeHandler;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.DspCache;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspDataspaceCache;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;

final class TxCommitToCache implements TxChangeHandler {
  private final TxTransactionContext target;
  /**
   * When true, each TblTableInTransaction is replaced by its unwrap() result before registration.
   */
  private final boolean unwrapTables;

  TxCommitToCache(TxTransactionContext target, boolean aUnwrapTables) {
    this.target = target;
    this.unwrapTables = aUnwrapTables;
  }

  @Override
  public void prepare() throws Exception {
  }

  private void registerBloc(BlkBloc aRevision) {
    target.getBlocs().registerBloc(aRevision);
  }

  @Override
  public void handleBlocRevisionUpdate(BlkBloc aRevision) {
    registerBloc(aRevision);
  }

  @Override
  public void handleNewBlocRevision(BlkBloc aRevision) {
    registerBloc(aRevision);
  }

  /**
   * A null dataset reference shares every dataset into aTarget. Otherwise the one dataset is
   * looked up in aSource by its adaptation reference and shared alone.
   */
  @Override
  public void handleShareDataset(DspDataspace aSource, DspDataspace aTarget, DstReference aDataset) {
    DstCache dstCache = target.getDatasets();
    TblCache tblCache = target.getTables();
    if (null == aDataset) {
      dstCache.shareAllDatasets(aTarget, tblCache);
      return;
    }
    DstDataset dataset = aSource.lookupDataset(aDataset.getAdaptationReference());
    dstCache.shareDataset(aTarget, dataset, tblCache, false);
  }

  @Override
  public void handleHomeReopen(DspDataspaceCache aChange) {
    // nothing needed here
  }

  /**
   * The dataspace is removed from the target cache under its adaptation home.
   */
  @Override
  public void handleHomeDelete(DspDataspaceCache aChange) {
    target.getDataspaces().remove(target, aChange.getAdaptationHome(), false);
  }

  @Override
  public void handleHomeInsert(DspDataspaceCache aDsp) {
    DspCache targetCache = target.getDataspaces();
    targetCache.registerDataspace(aDsp.getAdaptationHome(), aDsp, null);
  }

  /**
   * A close is handled like an insert: the changed dataspace is registered again under its
   * adaptation home.
   */
  @Override
  public void handleHomeClose(DspDataspaceCache aChange) {
    target.getDataspaces().registerDataspace(aChange.getAdaptationHome(), aChange, null);
  }

  @Override
  public void handleDatasetCreate(DstDataset dataset) {
    target.getDatasets().registerDataset(dataset);
  }

  @Override
  public void handleDatasetDelete(DstDataset aDst) {
    // Removal is keyed by the dataset's dataspace and reference, not by the dataset object.
    target.getDatasets().removeDataSet(target, aDst.getDataspace(), aDst.getReference(), false);
  }

  /**
   * The parameter is reassigned, so the unwrapped form is the one registered when the flag is set.
   */
  private void registerTableImpl(TblTableInTransaction modified) {
    if (unwrapTables) {
      modified = modified.unwrap();
    }
    target.getTables().registerTable(modified, true);
  }

  @Override
  public void handleNewTable(TblTable aTable) {
    final TblTableInTransaction modified = aTable.getTableImpl();
    registerTableImpl(modified);
  }

  @Override
  public void handleTableUpdate(TblTableInTransaction tableImpl) {
    registerTableImpl(tableImpl);
  }

  private void registerTableRevision(TblTable aTable) {
    final TblRevision rev = aTable.getTableImpl().getRevision();
    target.getTables().registerTableRevision(rev, true);
  }

  @Override
  public void handleNewTableRevision(TblTable aTable) {
    registerTableRevision(aTable);
  }

  /**
   * An updated revision registers both the revision and the table implementation, whereas a new
   * revision registers only the revision.
   */
  @Override
  public void handleTableRevisionUpdate(TblTable aTable) {
    registerTableRevision(aTable);
    registerTableImpl(aTable.getTableImpl());
  }

  @Override
  public void commit() {
    // nothing to do here
  }

  @Override
  public void freeResourceAfterTransaction() {
    // nothing needed here
  }
}
