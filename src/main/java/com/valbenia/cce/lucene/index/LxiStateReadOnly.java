package com.valbenia.cce.lucene.index;

import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;

import java.io.IOException;

/**
 * The read-only state of a shared index: searchers are available but no record can be indexed.
 */
final class LxiStateReadOnly extends LxiStateWithSearchers
{
  /**
   * Build a new state instance by supplying references from another.
   * 
   * @param another the state to be copied
   */
  LxiStateReadOnly(LxiStateWithSearchers another)
  {
    super(another);
  }
  
  /**
   * Build a new state instance.
   * 
   * @param aIndex parent lucene index
   * @param aDescriptor effective descriptor
   * @param aSlotId slot id
   */
  LxiStateReadOnly(LxiIndex aIndex, LxdIndexDescriptor_Effective aDescriptor, long aSlotId)
  {
    super(aIndex, aDescriptor, aSlotId);
  }
  
  @Override
  IndexSearcher rebuild(LxiIndexable aSpec) throws IOException
  {
    return doRebuild(aSpec);
  }
  
  @Override
  void indexRecord(LxiIndexingAction aAction, CfOccurrence aRecord)
  {
    throwReadOnlyIndex();
  }
  
  /** 
   * Shared index can be shared again ;)
   */
  @Override
  Void share()
  {
    return null;
  }
  
  @Override
  void forWrite(LxiIndexable aTable, IndexSearcher aSearcher)
  {
    throwReadOnlyIndex();
  }
  
  private void throwReadOnlyIndex()
  {
    throw new LxiException("This index is read-only", this);
  }
  
  @Override
  LxiIndexSearcher getSearcher(LxiIndexable aSpec, String... aKeyOrNull)
  {
    // Returns the newest searcher whatever the spec and keys. It is null if the queue is empty.
    return getSearcherQueue().getLast();
  }
  
  @Override
  void prepareCommitProcedure()
  {
    throwReadOnlyIndex();
  }
  
  @Override
  void commitProcedure()
  {
    throwReadOnlyIndex();
  }
  
  @Override
  void rollbackProcedure()
  {
    // Unlike the closed state, which ignores rollback, this state throws.
    throwReadOnlyIndex();
  }
  
  @Override
  void truncate()
  {
    // The read only state doesn't allow truncate().
  }
  
  @Override
  boolean hasConccurrentUncommittedProcedure(long aRunning)
  {
    return false;
  }
  
  /** 
   * A read-only index is shared.
   */
  @Override
  boolean isShared()
  {
    return true;
  }
  
  /**
   * Shut down the index in regular operational conditions.
   */
  @Override
  void doClose()
  {
    // There is no writer in this state, so only the searcher queue is closed.
    closeSearcherQueue();
  }
}
