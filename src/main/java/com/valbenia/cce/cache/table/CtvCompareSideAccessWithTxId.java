/*
 * Describes one side of a comparison made at a transaction: the vector of the matching table
 * revision plus the transaction id used to read record revisions.
 */
package com.valbenia.cce.cache.table;

import com.valbenia.cce.cache.ctv.CtvTableVector;

/**
 * A description of a side for compare by txId
 */
public final class CtvCompareSideAccessWithTxId extends CtvCompareSideAccess {

  private final long txId;

  public CtvCompareSideAccessWithTxId(final TblTableInTransaction aTable, final long aTxId) {
    super(aTable.unwrap().toTableCache(), resolveTableVector(aTable, aTxId), aTable.getCache().getBlkCache());
    txId = aTxId;
  }

  /**
   * Walks parent revisions while a revision was created after the id. For example, with revisions
   * created at 30, 20 and 10, id 25 yields the vector of the tx-20 revision. Id 5 stops at the
   * oldest one (parent id 0). No revision at all gives the empty vector.
   */
  public static CtvTableVector resolveTableVector(final TblTableInTransaction aTable, final long aTransactionId) {
    TblRevision tableRevision = aTable.getRevision();
    if (tableRevision == null)
      return CtvTableVector.EMPTY;
    final TblCache cacheTables = aTable.getCache().getTblCache();
    for (; tableRevision != null && tableRevision.getCreationTx() > aTransactionId; tableRevision =
        cacheTables.getOrLoadTableRevision(tableRevision.getParentId(), aTable.getTableHeader())) {
      final long parentId = tableRevision.getParentId();
      // no parent revision: the oldest one is used
      if (parentId == 0L)
        return tableRevision.getTableVector();
    }
    return tableRevision.getTableVector();
  }

  long getTxId() {
    return txId;
  }

}
