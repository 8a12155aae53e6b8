package com.valbenia.cce.lucene.index;

import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.io.IOException;

/**
 * {@code LxiStateConcurrentlyRebuilt} state is set when an index has been rebuilt concurrently
 * with a running procedure; the procedure is recovered on next use.
 */
final class LxiStateConcurrentlyRebuilt extends LxiStateWithWriter
{
  /**
   * The table being rebuilt, used to replay the running procedure into the rebuilt index.
   */
  private final LxiIndexable table;
  
  /**
   * Build a new state instance by supplying references from another.
   * 
   * @param aState the state to be copied
   * @param aTable specification of the table that is currently being rebuilt
   */
  LxiStateConcurrentlyRebuilt(LxiStateWithWriter aState, LxiIndexable aTable)
  {
    super(aState);
    table = aTable;
  }

  /**
   * Under the upgraded lock, in this order: wait for pending indexing, replay the procedure, wait
   * for the replayed indexing, install the indexing state, then move the searchers. Every write or
   * search call goes through here first.
   */
  private LxiStateIndexing recoverAndChangeState()
  {
    LxiStateRebuilding rebuild = new LxiStateRebuilding(this);
    LxiStateIndexing newState = new LxiStateIndexing(this);

    LxiIndex index = getIndex();

    index.doWithLockUpgrade
    (
      () ->
      {
        awaitRecordIndexingTaskTermination();
        recoverCurrentProcedure(table, rebuild);
        rebuild.awaitRecordIndexingTaskTermination();
        index.setState(newState);
        initStateAfterRebuild(newState);
        // The searcher queue is taken over from this state after the new state is installed.
        newState.initSearcherQueue(this);
        return null;
      }
    );

    return newState;
  }
  
  @Override
  void checkPkBeforeIndexing(LxiIndexingAction aAction, CfOccurrence aRecord)
  {
    // nothing to do as the index is re-built
  }

  @Override
  LxiIndexSearcher maybeRefreshSearcher(String... aKeyOrNull) throws IOException
  {
    LxiStateIndexing newState = recoverAndChangeState();
    return newState.doMaybeRefreshSearcher(aKeyOrNull);
  }

  @Override
  Void share()
  {
    // While a procedure runs on this index, sharing is refused.
    String msg = "A procedure is running on the dataspace where this index is dedicated. share() should not be called.";
    throw new LxiException(msg, this);
  }
  
  @Override
  void indexRecord(LxiIndexingAction aAction, CfOccurrence aRecord) throws IOException
  {
    LxiStateIndexing newState = recoverAndChangeState();
    newState.doIndexRecord(aAction, aRecord);
  }
  
  @Override
  void prepareCommitProcedure()
  {
    LxiStateIndexing newState = recoverAndChangeState();
    newState.prepareCommitProcedure();
  }
  
  @Override
  void commitProcedure() throws IOException
  {
    LxiStateIndexing newState = recoverAndChangeState();
    newState.doCommitProcedure();
  }
  
  @Override
  IndexSearcher rebuild(LxiIndexable aSpec)
  {
    // The index was already rebuilt with the latest descriptor, so another rebuild is refused.
    throw new LxiException("The index is already rebuild with the most recent descriptor.", this);
  }
}
