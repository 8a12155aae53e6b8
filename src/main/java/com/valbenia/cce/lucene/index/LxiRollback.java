/*
 * Transaction change handler whose only work is to undo index changes. Of its callbacks, only the
 * three table-change ones act, each calling rollbackProcedure on the index of the affected table
 * revision; the others do nothing. prepare and commit throw IllegalStateException, so the handler
 * cannot be driven through a commit. One shared instance is exposed through INSTANCE.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.adaptation.TxChangeHandler;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspDataspaceCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;

@SuppressWarnings("javadoc")
public final class LxiRollback implements TxChangeHandler {
  public static final TxChangeHandler INSTANCE = new LxiRollback();

  @Override
  public void handleNewBlocRevision(final BlkBloc aRevision) {}

  @Override
  public void handleBlocRevisionUpdate(final BlkBloc aRevision) {}

  @Override
  public void handleHomeReopen(final DspDataspaceCache aChange) {}

  @Override
  public void handleHomeDelete(final DspDataspaceCache aChange) {}

  @Override
  public void handleHomeInsert(final DspDataspaceCache aChange) {}

  @Override
  public void handleHomeClose(final DspDataspaceCache aChange) {}

  @Override
  public void handleDatasetCreate(final DstDataset dataset) {}

  @Override
  public void handleDatasetDelete(final DstDataset aDst) {}

  @Override
  public void handleShareDataset(
      final DspDataspace aSource, final DspDataspace aTarget, final DstReference aDataset) {}

  @Override
  public void prepare() throws Exception {
    // Reaching prepare means the handler was placed on a commit path, which this class refuses.
    throw new IllegalStateException();
  }

  @Override
  public void commit() throws Exception {
    throw new IllegalStateException();
  }

  @Override
  public void freeResourceAfterTransaction() {}

  private void rollbackIndex(final TblTableInTransaction tableImpl) {
    // Reaches the index through the table's current revision.
    tableImpl.getRevision().getIndex().rollbackProcedure();
  }

  @Override
  public void handleNewTable(final TblTable aTable) {
    rollbackIndex(aTable.getTableImpl());
  }

  @Override
  public void handleTableUpdate(final TblTableInTransaction tableImpl) {
    rollbackIndex(tableImpl);
  }

  /**
   * A new table revision triggers no rollback here, while an update of an existing revision does.
   */
  @Override
  public void handleNewTableRevision(final TblTable aTable) {}

  @Override
  public void handleTableRevisionUpdate(final TblTable aTable) {
    rollbackIndex(aTable.getTableImpl());
  }
}
