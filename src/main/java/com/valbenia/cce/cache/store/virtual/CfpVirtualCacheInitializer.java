/*
 * Sets up the cache for the in-memory stores. Logging and schema compilation are skipped, and
 * exactly one dataspace is loaded: the reference branch supplied by the factory.
 */
package com.valbenia.cce.cache.store.virtual;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfCacheInitializer;
import com.valbenia.cce.cache.store.CfpStoreFactory;
import com.valbenia.instance.BranchKey;

/**
 * Initialize a virtual cache.
 */
final class CfpVirtualCacheInitializer extends CfCacheInitializer
{
  private final CfpStoreFactory factory;
  
  protected CfpVirtualCacheInitializer(CfpStoreFactory aFactory,CfCache aCache)
  {
    super(aCache);
    factory = aFactory;
  }
  
  @Override
  protected void logInfo()
  {
    // Nothing
  }

  @Override
  protected void prepareCacheAndLoadAllOpenHomes()
  {
    // The single dataspace always gets id 1 and the current time as its creation date; the third
    // argument passed to loadDataspace is null and the last is -1L.
    final int homeId = 1;
    final long creationDate = System.currentTimeMillis();
    //
    CfCache cache = getCache();
    BranchKey ref = factory.getKeyForReferenceBranch();
    cache.getDspCache().loadDataspace(homeId,ref,null,creationDate,-1L);
  }

  @Override
  protected void ensureSchemasCompilation(boolean kernelOnly)
  {
    // Nothing
  }

}
