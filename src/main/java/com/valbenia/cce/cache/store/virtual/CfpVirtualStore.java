/*
 * A fully in-memory store that accepts updates. It declares the format id "virtual" and uses the
 * same single-dataspace initializer as the empty store. Its lookups return null instead of
 * throwing. Table holder ids and bloc revision ids come from this class's own atomic counter,
 * which starts at 1. Dataset, header and schema ids come from the inherited counter, which starts
 * at 0. Dataspace id allocation and bloc loading throw ShouldNotBeCalledException.
 */
package com.valbenia.cce.cache.store.virtual;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfCacheInitializer;
import com.daldador.adaptation.CfrTableBlocLoader;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.dataspace.CfHomeInitializer;
import com.valbenia.cce.cache.store.CfpStoreForUpdates;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.lucene.index.LxiRebuildChain;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * This storage consists only in EBX's cache (everything is stored in memory).
 */
final class CfpVirtualStore extends CfpNotPersistentStore implements CfpStoreForUpdates 
{
  // Sequence for table holder and bloc revision IDs.
  // The sequence starts at 1.
  private final AtomicInteger sequence = new AtomicInteger(1);
  
  /**
   * Passed to the cache initializer, which takes the reference branch key from it.
   */
  private final CfpVirtualStoreFactory factory;
    
  private static final String FORMAT_ID = "virtual"; 

  /**
   * The constructor.
   */
  CfpVirtualStore(CfpVirtualStoreFactory aFactory)
  {
    factory = aFactory;
  }

  @Override
  public RepositoryDeclaration boot_readRepositoryDeclaration()
  {
    // Same shape as the empty store's declaration, but with format id "virtual".
    return RepositoryDeclarationBridge.createFromStrings(
      FORMAT_ID, // Format ID
      "001100110011",
      "virtualRepository",
      null);
  }

  @Override
  public CfCacheInitializer newCacheInitializer(CfCache aCache)
  {
    return new CfpVirtualCacheInitializer(factory,aCache);
  }

  @Override
  public void r_loadDatasetsForClosedDataspace(CfHomeInitializer loadContext)
  {
    // NOP
  }

  @Override
  public void shutdown()
  {
    // NOP
  }
  
  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    return oto.finishWithHashCode();
  }

  @Override
  public String getLocationInfo()
  {
    return "noop";
  }

  /**
   * Returns null rather than throwing, unlike CfpEmptyStore; callers get null.
   */
  @Override
  public TableImpl r_lookupTableImpl(TblTable aTable)
  {
    // Nothing yet.
    return null;
  }
  
  @Override
  public TblRevision r_loadActiveRevisionsFromDataspace(LxiRebuildChain.LxiChainLoader aLoader)
  {
    // Nothing yet.
    return null;
  }
  
  @Override
  public TblRevision r_lookupTableRevision(long aRevId, TblHeader aHeader, TblCache aTblCache)
  {
    // Nothing yet.
    return null;
  }
  
  @Override
  public long w_allocateNewHomeId()
  {
    // Always throws; the only dataspace is loaded by the cache initializer with the fixed id 1.
    throw throwShouldNotBeCalled();
  }
  
  private ShouldNotBeCalledException throwShouldNotBeCalled()
  {
    throw new ShouldNotBeCalledException("Does not implement this method.");
  }

  @Override
  public long w_allocateNewTableHolderId()
  {
    // Holder ids and bloc revision ids share one counter, so they interleave. Example: holder gets
    // 1, bloc revision gets 2, next holder gets 3. getAndIncrement is atomic, and the int is
    // widened to long.
    return sequence.getAndIncrement();
  }
  
  @Override
  public long w_allocateNewTableBlocRevisionId()
  {
    return sequence.getAndIncrement();
  }

  @Override
  public void r_loadTableBlocs(CfrTableBlocLoader aLoader)
  {
    // Called as a plain statement; the helper throws, so the method never returns normally.
    throwShouldNotBeCalled();
  }
}
