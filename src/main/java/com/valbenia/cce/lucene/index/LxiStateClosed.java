package com.valbenia.cce.lucene.index;

import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;

/**
 * State of a closed lucene index.
 */
final class LxiStateClosed extends LxiState
{
  /**
   * Null for a normal close. Otherwise it is attached to every "closed" exception thrown by this
   * state.
   */
  private final Throwable closeReason;
  
  /**
   * State for a normal closing of the index.
   * @param aIndex parent lucene index
   */
  LxiStateClosed(LxiIndex aIndex)
  {
    super(aIndex);
    closeReason = null;
  }

  /**
   * State for a closing of the index on failure.
   * @param aIndex parent lucene index
   * @param aCloseReason close reason for potential re-throws
   */
  LxiStateClosed(LxiIndex aIndex, Throwable aCloseReason)
  {
    super(aIndex);
    closeReason = aCloseReason;
  }
  
  @Override
  void forWrite(LxiIndexable aTable, IndexSearcher aSearcher)
  {
    throwIndexIsClosed();
  }

  @Override
  Void share()
  {
    // Sharing a closed index is a no-op, not an error.
    return null;
  }

  private void throwIndexIsClosed()
  {
    if (closeReason == null) throw new LxiException("Index is closed.");

    LxiException ex = new LxiException("Index had been closed by a previous error.");
    // Added as suppressed rather than as the cause, so the message states the index is closed
    // while the original failure stays reachable.
    ex.addSuppressed(closeReason);

    throw ex;
  }
  
  @Override
  void indexRecord(LxiIndexingAction aAction, CfOccurrence aRecord)
  {
    throwIndexIsClosed();
  }
  
  @Override
  void close()
  {
    // Nothing to do
  }
  
  @Override
  void closeOnFailure(Throwable reason)
  {
    // Nothing to do
  }
  
  @Override
  String getTag()
  {
    // Does not call getSlotId, which throws in this state.
    return " cannot be displayed in closed state.";
  }
  
  @Override
  LxiIndexSearcher getSearcher(LxiIndexable aSpec, String... aKeyOrNull)
  {
    throwIndexIsClosed();
    // Not reached, because throwIndexIsClosed always throws.
    return null;
  }
  
  @Override
  IndexSearcher ensureOpen(LxiIndexable aTable, LxiRebuildStrategy aStrategy)
  {
    // Unlike reads and writes, ensureOpen reopens a closed index instead of throwing.
    return doOpen(aTable, aStrategy);
  }
  
  @Override
  IndexSearcher getSearcherIfOpenOrNull(LxiIndexable aSpec, LxiRebuildStrategy aStrategy)
  {
    return null;
  }
  
  @Override
  IndexSearcher rebuild(LxiIndexable aSpec)
  {
    // A rebuild request reopens the index with the ON_REQUEST strategy.
    return doOpen(aSpec, LxiRebuildStrategy.ON_REQUEST);
  }
  
  @Override
  LxdIndexDescriptor_Effective getDescriptor()
  {
    throwIndexIsClosed();
    return null;
  }
  
  @Override
  long getSlotId()
  {
    throw new LxiException("The slot is unknown while the index is closed.");
  }
  
  @Override
  void prepareCommitProcedure()
  {
    throwIndexIsClosed();
  }
  
  @Override
  void commitProcedure()
  {
    throwIndexIsClosed();
  }
  
  @Override
  void rollbackProcedure()
  {
    // The state is closed, the rollback is let un-processed.
    // throwIndexIsClosed() is not called here so that failure recovery is not broken.
  }
  
  @Override
  void truncate()
  {
    // Due to the close state of the index, there is nothing to do.
  }
  
  @Override
  boolean hasConccurrentUncommittedProcedure(long aRunning)
  {
    return false;
  }
}
