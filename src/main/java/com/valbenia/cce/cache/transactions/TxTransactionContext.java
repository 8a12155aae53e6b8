/*
 * A view of a transaction's cache state: schema, dataset, table, dataspace and bloc caches plus a
 * transaction time. It can be snapshotted, wrapped for writing over a last committed context, or
 * narrowed for a request result.
 */
package com.valbenia.cce.cache.transactions;

import com.valbenia.cce.cache.Snapshotable;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataspace.DspCache;
import com.valbenia.cce.cache.schema.SchCache;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTable;

import java.util.Collection;

public interface TxTransactionContext extends Snapshotable<TxTransactionContext>, IndexSearcherRetain {
  public SchCache getSchemas();
  public DstCache getDatasets();
  public TblCache getTables();
  public DspCache getDataspaces();
  public BlkCache getBlocs();
  public TxTransactionContextWriteable wrapForWrite(TxTransactionContext aLastCommitted);
  /**
   * Passes null, meaning no set of involved tables is given.
   */
  public default TxTransactionContext forRequestResult() {
    return forRequestResult(null);
  }
  public TxTransactionContext forRequestResult(Collection<TblTable> aInvolvedTablesOrNull);
  public long getTransactionTime();
}
