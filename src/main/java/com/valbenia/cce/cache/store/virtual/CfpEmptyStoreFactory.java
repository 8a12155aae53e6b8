/*
 * Factory for CfpEmptyStore. createStorage returns a new store on each call, bound to this
 * factory. The factory reports Repository.REFERENCE as the reference branch key, which the cache
 * initializer uses for the single loaded dataspace. It supplies no Lucene repository, so callers
 * receive null.
 */
package com.valbenia.cce.cache.store.virtual;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfRepository;
import com.valbenia.cce.cache.store.CfpNotRdbStoreFactory;
import com.valbenia.cce.cache.store.CfpStore;
import com.valbenia.cce.lucene.index.LxiRepository;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.Repository;

/**
 * Provides an empty, non persistent storage.
 */
public final class CfpEmptyStoreFactory extends CfpNotRdbStoreFactory 
{
  /**
   * Instantiates the storage.
   */
  @Override
  public CfpStore createStorage(CfRepository aRepository)
  {
    // The repository argument is not used; each call yields a distinct store.
    return new CfpEmptyStore(this);
  }
  
  @Override
  public BranchKey getKeyForReferenceBranch()
  {
    return Repository.REFERENCE;
  }

  @Override
  public LxiRepository newLuceneRepository(CfCache aCache, CfpStore aStore)
  {
    // No Lucene repository.
    return null;
  }
}
