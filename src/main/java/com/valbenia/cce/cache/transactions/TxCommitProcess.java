/*
 * Wraps a database TxChangeHandler and forwards nearly every event to it. Table events also add
 * the touched table to the modified set, which is handed to an LxiChangeHandler at construction.
 * prepare drives both handlers in a fixed order. commit and freeResourceAfterTransaction reach
 * only the database handler.
 */
package com.valbenia.cce.cache.transactions;

import com.daldador.adaptation.TxChangeHandler;
import com.valbenia.cce.cache.blocs.BlkBloc;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.dataspace.DspDataspaceCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.lucene.index.LxiChangeHandler;

import java.util.HashSet;
import java.util.Set;

final class TxCommitProcess implements TxChangeHandler {
  /**
   * A HashSet, so a table reported by several events is recorded once.
   */
  private final Set<TblTable> modified = new HashSet<>();
  private final TxChangeHandler database;
  private final LxiChangeHandler indices;

  public TxCommitProcess(TxChangeHandler aDbHandler) {
    database = aDbHandler;
    indices = new LxiChangeHandler(modified);
  }

  /**
   * The index handler prepares first and commits only after the database has prepared; if
   * database.prepare throws, indices.commit is never reached.
   */
  @Override
  public void prepare() throws Exception {
    indices.prepare();
    database.prepare();
    indices.commit();
  }

  @Override
  public void freeResourceAfterTransaction() {
    database.freeResourceAfterTransaction();
  }

  /**
   * Only the database commits here, because the index handler already committed inside prepare.
   */
  @Override
  public void commit() throws Exception {
    database.commit();
  }

  @Override
  public void handleNewBlocRevision(BlkBloc aRevision) {
    database.handleNewBlocRevision(aRevision);
  }

  @Override
  public void handleBlocRevisionUpdate(BlkBloc aRevision) {
    database.handleBlocRevisionUpdate(aRevision);
  }

  @Override
  public void handleShareDataset(DspDataspace aSource, DspDataspace aTarget, DstReference aDataset) {
    database.handleShareDataset(aSource, aTarget, aDataset);
  }

  @Override
  public void handleHomeReopen(DspDataspaceCache aChange) {
    database.handleHomeReopen(aChange);
  }

  @Override
  public void handleHomeDelete(DspDataspaceCache aChange) {
    database.handleHomeDelete(aChange);
  }

  @Override
  public void handleHomeInsert(DspDataspaceCache aChange) {
    database.handleHomeInsert(aChange);
  }

  @Override
  public void handleHomeClose(DspDataspaceCache aChange) {
    database.handleHomeClose(aChange);
  }

  @Override
  public void handleDatasetCreate(DstDataset dataset) {
    // not forwarded to the database handler
  }

  @Override
  public void handleDatasetDelete(DstDataset aDst) {
    database.handleDatasetDelete(aDst);
  }

  @Override
  public void handleNewTable(TblTable aTable) {
    database.handleNewTable(aTable);
    modified.add(aTable);
  }

  /**
   * Records the adaptation table behind the in-transaction implementation, not the implementation
   * itself.
   */
  @Override
  public void handleTableUpdate(TblTableInTransaction tableImpl) {
    database.handleTableUpdate(tableImpl);
    modified.add(tableImpl.getAdaptationTable());
  }

  @Override
  public void handleNewTableRevision(TblTable aTable) {
    database.handleNewTableRevision(aTable);
    modified.add(aTable);
  }

  @Override
  public void handleTableRevisionUpdate(TblTable aTable) {
    database.handleTableRevisionUpdate(aTable);
    modified.add(aTable);
  }

}
