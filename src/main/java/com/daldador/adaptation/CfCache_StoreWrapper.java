package com.daldador.adaptation;

import com.daldador.boot.BootException;
import com.valbenia.cce.cache.dataset.DstReference;
import com.valbenia.cce.cache.dataspace.CfHomeInitializer;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.cache.schema.SchemaNameCache;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.cache.store.CfpStoreForUpdates;
import com.valbenia.cce.cache.store.rdb.CfpRdbStore;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblHeaderCache;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.lucene.index.LxiRebuildChain;
import com.valbenia.cce.rdb.resource.PersistenceHandler;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;

/**
 * A proxy to the store of a cache.
 * 
 *
 */
public final class CfCache_StoreWrapper
{
  
  /**
   * Each method forwards to the store. The lock assertions here check the caller's locks on the
   * cache or repository; they do not take any lock.
   */
  private final CfCache cache;
  private final CfpStore store;

  CfCache_StoreWrapper(CfpStore aStore, CfCache aCache)
  {
    super();
    this.cache=aCache;
    this.store=aStore;
  }
  
  private void ccy_assertThreadHoldsCacheInitializationLock()
  {
    this.cache.getRepository().ccy_assertThreadHoldsCacheInitializationLock();
  }
  
  /**
   * Creates a new initializer for this store, using the cache.
   * 
   */
  CfCacheInitializer newCacheInitializer()
  {
    // The caller must hold the repository's cache-initialization lock.
    this.ccy_assertThreadHoldsCacheInitializationLock();
    return this.store.newCacheInitializer(cache);
  }
  
  private void ccy_assertThreadHoldsReadLock()
  {
    cache.ccy_assertThreadHoldsReadLock();
  }
  
  /**
   * Search for table implementation in store.
   * 
   * It assumes thread holds read lock on the parent cache.
   * 
   */
  public TableImpl lookupTableImpl( TblTable aTable)
  {
    this.ccy_assertThreadHoldsReadLock();
    return store.r_lookupTableImpl(aTable);
  }
  
  /**
   * Searches a revision by id.
   * 
   * <p>Warning: thread is supposed to hold a read lock on owning cache. 
   * </p>
   * 
   */
  public TblRevision lookupTableRevision(long aRevId, TblHeader aHeader, TblCache aTblCache)
  {
    return this.store.r_lookupTableRevision(aRevId, aHeader, aTblCache);
  }
  
  /**
   * Loads active revisions of a dataspace.
   * 
   * <p>Warning: thread is supposed to hold a read lock on owning cache. 
   * </p>
   * 
   */
  public TblRevision loadActiveRevisionsFromDataspace(LxiRebuildChain.LxiChainLoader aLoader)
  {
    // The caller must hold the owning cache's read lock, which is asserted before the store is
    // called.
    this.ccy_assertThreadHoldsReadLock();
    return this.store.r_loadActiveRevisionsFromDataspace(aLoader);
  }
  
  /**
   * Allocates a revision Id for a new revision. This is a fwd proxy from CfCache to store.
   * 
   * <p>Warning: thread is supposed to hold a write lock on owning cache. 
   * </p>
   * 
   */
  public long w_allocateNewTableRevisionId()
  {
    return this.castForUpdates().w_allocateNewTableHolderId();
  }
  
  
  void r_loadTableBlocs(CfrTableBlocLoader aLoader)
  {
    this.ccy_assertThreadHoldsReadLock();
    this.store.r_loadTableBlocs(aLoader);
  }
  
  private void ccy_assertThreadHoldsWriteLock()
  {
    this.cache.ccy_assertThreadHoldsWriteLock();
  }
  
  
  public void shutdown()
  {
    // The store is shut down only under the owning cache's write lock.
    this.ccy_assertThreadHoldsWriteLock();
    this.store.shutdown();
  }
  
  
  private CfpStoreForUpdates castForUpdates()
  {
    // The cast is unchecked until run time. For a store without update support it throws
    // ClassCastException, and every w_allocate method goes through it.
    return (CfpStoreForUpdates) this.store;
    
  }

  /**
   * Returns null for stores that are not relational. Purge then throws, and rollback reports true
   * without calling the store.
   */
  public CfpRdbStore getRdbStoreOrNull()
  {
    if (this.store instanceof CfpRdbStore)
    {
      return (CfpRdbStore) this.store;
    }
    return null;
  }
  
  public long w_allocateNewHomeId()
  {
    return this.castForUpdates().w_allocateNewHomeId();
  }
  
  public long w_allocateNewTableBlocRevisionId()
  {
    return this.castForUpdates().w_allocateNewTableBlocRevisionId();
  }

  void doGrsPurge(CfRepositoryPurgeContext aPurgeContext)
  {
    CfpRdbStore rdbStore = this.getRdbStoreOrNull();
    if (rdbStore == null)
    {
      // Purge exists only for relational stores, so any other store fails here instead of doing
      // nothing.
      throw new UnsupportedOperationException("Repository does not rely on a relational database.");
    }
    rdbStore.doGrsPurge(aPurgeContext);
  }

  boolean w_tx_rollback(TxmTransactionManager aTransactionManager)
  {
    CfpRdbStore rdb = this.getRdbStoreOrNull();
    if (rdb == null)
    {
      // on non RDB technologies roll back is not supported
      return true;
    }
    return rdb.w_tx_rollback(aTransactionManager);
  }

  void r_loadDatasetsForClosedDataspace(CfHomeInitializer loadContext) throws BootException
  {
    // The read lock is asserted before datasets of a closed dataspace are loaded. A BootException
    // from the store propagates to the caller.
    this.ccy_assertThreadHoldsReadLock();
    this.store.r_loadDatasetsForClosedDataspace(loadContext);
  } 
  
  /**
   * A cache to speed up repetitive access to schemas.
   * 
   */
  public SchemaNameCache newCacheForSchemas()
  {
    return this.store.newCacheForSchemas(null);
  }

  public PersistenceHandler<AdaptationReference, DstReference> getPersistenceHandlerForDST()
  {
    return this.store.getPersistenceHandlerForDST();
  }

  public TblHeaderCache newCacheForTblHeader()
  {
    return this.store.newCacheForTblHeader();
  }
  
  /**
   * Marks all blocs of the table revision as shared in the store.
   * 
   * @param aTableRevision
   */
  public void immediatelyMarkAllBlocsAsShared(TblRevision aTableRevision)
  {
    this.store.immediatelyMarkAllBlocsAsShared(aTableRevision);
  }
  
}
