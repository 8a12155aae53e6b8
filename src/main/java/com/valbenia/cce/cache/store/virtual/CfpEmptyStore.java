/*
 * A store that holds nothing. It declares the format id "empty" and delegates cache set-up to
 * CfpVirtualCacheInitializer, which loads a single reference dataspace. Closed-dataspace loading
 * and shutdown do nothing. Every table, revision or bloc lookup throws ShouldNotBeCalledException.
 * Identifier allocation for datasets, table headers and schemas is inherited from
 * CfpNotPersistentStore.
 */
package com.valbenia.cce.cache.store.virtual;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfCacheInitializer;
import com.daldador.adaptation.CfrTableBlocLoader;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.valbenia.cce.cache.dataspace.CfHomeInitializer;
import com.valbenia.cce.cache.table.TableImpl;
import com.valbenia.cce.cache.table.TblCache;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.cache.table.TblRevision;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.lucene.index.LxiRebuildChain;
import com.valbenia.instance.RepositoryDeclaration;
import com.valbenia.instance.RepositoryDeclarationBridge;

/**
 * Storage without persistent content; table and revision lookups are not supported.
 */
final class CfpEmptyStore extends CfpNotPersistentStore
{
  /**
   * Passed to the cache initializer, which asks it for the reference branch key.
   */
  private final CfpEmptyStoreFactory factory;

  private static final String FORMAT_ID = "empty"; 

  /**
   * The constructor.
   */
  public CfpEmptyStore(CfpEmptyStoreFactory aFactory)
  {
    factory = aFactory;
  }

  @Override
  public RepositoryDeclaration boot_readRepositoryDeclaration()
  {
    // The declaration is built from the format id and fixed strings; the last argument is null.
    return RepositoryDeclarationBridge.createFromStrings(
      FORMAT_ID, // Format ID
      "001100110011",
      "empty",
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
    // Appends the hash code so that separate empty-store instances can be told apart in logs.
    return oto.finishWithHashCode();
  }

  @Override
  public String getLocationInfo()
  {
    return "noop";
  }

  /**
   * Always throws itself. It is typed as returning the exception only so callers can write "throw
   * throwNotSupported()", which satisfies the compiler in methods that must return a value.
   */
  private ShouldNotBeCalledException throwNotSupported()
  {
    throw new ShouldNotBeCalledException("Does not implement this method.");
  }

  @Override
  public TableImpl r_lookupTableImpl(TblTable aTable)
  {
    throw throwNotSupported();
  }
  
  @Override
  public TblRevision r_loadActiveRevisionsFromDataspace(LxiRebuildChain.LxiChainLoader aLoader)
  {
    throw throwNotSupported();
  }
  
  @Override
  public TblRevision r_lookupTableRevision(long aRevId,
    TblHeader aHeader, TblCache aTblCache)
  {
    throw throwNotSupported();
  }

  @Override
  public void r_loadTableBlocs(CfrTableBlocLoader aLoader)
  {
    throw throwNotSupported();
  }
}
