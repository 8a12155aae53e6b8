/*
 * Base for stores that persist nothing. The handlers for datasets, table headers and schema names
 * all draw identifiers from one in-memory counter through increment, so within one store instance
 * no identifier is handed out twice across those three kinds. Immediate bloc sharing is
 * unsupported.
 */
package com.valbenia.cce.cache.store.virtual;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.schema.SchPersistentLocation;
import com.valbenia.cce.cache.schema.SchemaNameCache;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblHeaderCache;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.rdb.resource.DbrConnectionManager;
import com.valbenia.cce.rdb.resource.NotPersistentHandler;
import com.valbenia.cce.rdb.resource.PersistenceHandler;

/**
 * Helper for any implementation of the CfpStore interface where
 * nothing is persisted. Identifiers are allocated from an in-memory sequence.
 */
public abstract class CfpNotPersistentStore implements CfpStore
{
  /**
   * The first identifier handed out is 0.
   */
  private long sequence = 0;
  
  protected CfpNotPersistentStore(){}
  
  /**
   * The argument is ignored; only the counter matters. Example: a dataset id followed by a table
   * header id yields 0, then 1.
   */
  private final long increment(Object o)
  {
    return sequence++;
  }
  
  @Override
  public final PersistenceHandler<AdaptationReference,DstReference> getPersistenceHandlerForDST()
  {
    // Each call builds a new handler, but all handlers share the same counter.
    return new NotPersistentHandler<>(this::increment);
  }
  
  @Override
  public final TblHeaderCache newCacheForTblHeader()
  {
    PersistenceHandler<TblHeader,TblHeader> tlr = new NotPersistentHandler<>(this::increment);
    // The header cache is built through onRootNodes around a handler that allocates from the
    // shared counter.
    return TblHeaderCache.onRootNodes(tlr);
  }

  @Override
  public final SchemaNameCache newCacheForSchemas(DbrConnectionManager aCxManager)
  {
    final PersistenceHandler<SchemaName,SchPersistentLocation> sch = new NotPersistentHandler<>(this::increment);
    return new SchemaNameCache(sch,aCxManager);
  }
  
  @Override
  public final void immediatelyMarkAllBlocsAsShared(TblRevision aRevision)
  {
    // Always throws, for every subclass, because the method is final.
    throw new UnsupportedOperationException();
  }
}
