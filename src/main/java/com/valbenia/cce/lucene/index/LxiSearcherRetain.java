package com.valbenia.cce.lucene.index;

import com.daldador.adaptation.CfCache;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.transactions.IndexSearcherRetain;
import com.valbenia.cce.rdb.resource.TxmTransactionManager;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.List;

/**
 * Retains index searchers valid up to the transaction id taken at creation,
 * until the referent is collected.
 */
final class LxiSearcherRetain extends PhantomReference<Object> implements IndexSearcherRetain, LxiBreakable
{
  private final CfCache cache;
  private final List<Object> retainedSearchers = new ArrayList<>();
  
  // limit txId after which no retain is required
  private final long retainUntil;
  
  LxiSearcherRetain(CfCache aCache, Object aReferent, ReferenceQueue<? super Object> aQueue)
  {
    super(aReferent, aQueue);
    // Taken once at creation. Searchers valid from later transactions are not retained.
    retainUntil = TxmTransactionManager.CLOCK.nextId();
    cache = aCache;
  }

  /**
   * Called when the referent is collected. Dropping the list lets the retained searchers be
   * collected before the cache is notified.
   */
  @Override
  public void closeOnReferenceBreak()
  {
    // clear all references
    retainedSearchers.clear();
    // call back to the cache parent
    cache.notifyDied(this);
  }

  @Override
  public void registerIndexSearcher(long aValidFrom, IndexSearcher aSearcher)
  {
    // A searcher valid exactly from retainUntil is still retained.
    if (aValidFrom > retainUntil) return; // not required
    retainedSearchers.add(aSearcher);
  }
}
