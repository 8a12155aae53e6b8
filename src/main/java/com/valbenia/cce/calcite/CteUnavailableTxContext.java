/*
 * Acts as the transaction context of a query that reads no table. One shared instance, reached
 * through INSTANCE, answers every cache getter, wrapForWrite, getTransactionTime and
 * registerIndexSearcher by throwing IllegalStateException from fail(). Only forRequestResult and
 * snapshot succeed, and both return the instance itself, so code that narrows or freezes a context
 * keeps working and fails only once it really reads a cache.
 */
package com.valbenia.cce.calcite;

import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.dataset.DstCache;
import com.valbenia.cce.cache.dataspace.DspCache;
import com.valbenia.cce.cache.schema.SchCache;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.transactions.TxTransactionContext;
import com.valbenia.cce.cache.transactions.TxTransactionContextWriteable;

import java.util.Collection;

/**
 * Transaction context of a query that involves no table: such a query is not registered with the
 * cache, so no transaction context is taken for it. Reading any cache through it is an error.
 */
final class CteUnavailableTxContext
implements TxTransactionContext
{
  /**
   * The constructor is private and the class keeps no state, so every caller shares this one
   * object.
   */
  static final CteUnavailableTxContext INSTANCE = new CteUnavailableTxContext();

  private CteUnavailableTxContext()
  {
    super();
  }

  /**
   * @throws IllegalStateException always
   */
  static void fail()
  {
    throw new IllegalStateException(
        "No transaction context is available: the query was executed as involving no table.");
  }

  @Override
  public SchCache getSchemas()
  {
    fail();
    // Never reached, because fail() always throws; it is declared void, so the compiler still
    // needs a return.
    return null;
  }

  @Override
  public DstCache getDatasets()
  {
    fail();
    return null;
  }

  @Override
  public TblCache getTables()
  {
    fail();
    return null;
  }

  @Override
  public DspCache getDataspaces()
  {
    fail();
    return null;
  }

  @Override
  public BlkCache getBlocs()
  {
    fail();
    return null;
  }

  @Override
  public TxTransactionContextWriteable wrapForWrite(final TxTransactionContext aLastCommitted)
  {
    fail();
    return null;
  }

  /**
   * There is nothing to restrict: the same context is returned.
   */
  @Override
  public TxTransactionContext forRequestResult(final Collection<TblTable> aInvolvedTablesOrNull)
  {
    return this;
  }

  @Override
  public long getTransactionTime()
  {
    fail();
    return 0L;
  }

  /**
   * The context holds nothing, so it is its own snapshot.
   */
  @Override
  public TxTransactionContext snapshot()
  {
    return this;
  }

  @Override
  public void registerIndexSearcher(final long aValidFrom, final IndexSearcher searcher)
  {
    fail();
  }

  @Override
  public String toString()
  {
    return "CteUnavailableTxContext";
  }
}
