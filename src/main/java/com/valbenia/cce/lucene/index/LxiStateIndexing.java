package com.valbenia.cce.lucene.index;

import com.daldador.org.apache.lucene.index.IndexWriter;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;

import java.io.IOException;

/**
 * State of an index holding an IndexWriter instance, where records can be indexed.
 */
final class LxiStateIndexing extends LxiStateWithWriter
{
  /**
   * Build a new state instance.
   * 
   * @param aIndex parent lucene index
   * @param aDescriptor effective descriptor
   * @param aWriter the index writer
   * @param aLastCommitted the last committed transaction
   * @param aSlotId slot id
   */
  LxiStateIndexing(LxiIndex aIndex, LxdIndexDescriptor_Effective aDescriptor, IndexWriter aWriter, long aLastCommitted, long aSlotId)
  {
    super(aIndex, aDescriptor, aWriter, aLastCommitted, aSlotId);
  }
  
  /**
   * build a new state instance by supplying references from another.
   * 
   * @param aState the state to be copied
   */
  LxiStateIndexing(LxiStateWithWriter aState)
  {
    super(aState);
  }
  
  @Override
  IndexSearcher rebuild(LxiIndexable aSpec) throws IOException
  {
    // Pending record indexing must finish before the rebuild starts, so no record task writes
    // during it.
    awaitRecordIndexingTaskTermination();
    return doRebuild(aSpec);
  }
  
  @Override
  LxiIndexSearcher maybeRefreshSearcher(String... aKeyOrNull) throws IOException
  {
    return doMaybeRefreshSearcher(aKeyOrNull);
  }
  
  @Override
  void indexRecord(LxiIndexingAction aAction, CfOccurrence aRecord) throws IOException
  {
    doIndexRecord(aAction, aRecord);
  }
  
  @Override
  void prepareCommitProcedure()
  {
    doPrepareCommitProcedure();
  }
  
  @Override
   void commitProcedure() throws IOException
  {
    doCommitProcedure();
  }
  
  @Override
  Void share() throws IOException
  {
    LxiIndex ix = getIndex();
    // The state switches to read-only only after the commit and merge succeed. On an exception,
    // the index stays in this state.
    commitAndExplicitMerge();
    LxiStateReadOnly newState = new LxiStateReadOnly(this);
    ix.setState(newState);
    return null;
  }

  private Void commitAndExplicitMerge() throws IOException
  {
    // Order matters: merge, commit and wait for merges, then refresh the last searcher so it sees
    // the merged segments. The writer is closed only after that.
    forceMergeIndex();
    commitIndexToDiskAndWaitForPendingMerges();
    getSearcherQueue().refreshLastAfterMerge();
    closeWriter();
    return null;
  }
  
  @Override
  void checkPkBeforeIndexing(LxiIndexingAction aAction, CfOccurrence aRecord) throws IOException
  {
    doCheckPkBeforeIndexing(aAction,aRecord );
  }
}
