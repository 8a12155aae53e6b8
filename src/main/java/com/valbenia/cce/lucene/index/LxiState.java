package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.OToString;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptor_Effective;
import com.valbenia.cce.lucene.versions.DirectoryFactory;

import java.io.IOException;

/**
 * State of an index; method calls are routed to the implementation of the current state.
 */
abstract class LxiState
{
  /**
   * Not final because detach clears it. After detach, getIndex returns null, and methods that
   * dereference the index must not be called.
   */
  private LxiIndex index;
  
  /**
   * Initialize a new state instance for the specified index.
   * 
   * @param aIndex the parent index
   */
  LxiState(LxiIndex aIndex)
  {
    index = aIndex;
  }
  
  /**
   * Erase the reference to the parent index.
   */
  final void detach()
  {
    index = null;
  }
  
  /**
   * Called at the very end of shut down of an index.
   */
  abstract void close();
  
  /**
   * Called at the very end of shut down of an index after a failure.
   * 
   * @param aReason cause of index failure.
   */
  abstract void closeOnFailure(Throwable aReason);
  
  /**
   * Display text that describes the state.
   * 
   * @return the tag associated with the state.
   */
  String getTag()
  {
    // Relies on getSlotId, which may throw LxiException in states that hold no slot. The closed
    // state overrides this method for that reason.
    return index.getSlotTag(getSlotId());
  }
  
  /**
   * Handle the index of a single record.
   * 
   * @param aAction the indexing action
   * @param aRecord the record to index
   */
  abstract void indexRecord(LxiIndexingAction aAction, CfOccurrence aRecord) throws IOException;
  
  /**
   * Prepare the index for an update operation.
   * 
   * @param aTable the current table.
   * @param aSearcher the searcher.
   */
  abstract void forWrite(LxiIndexable aTable, IndexSearcher aSearcher);
  
  /**
   * Prepare a procedure.
   */
  abstract void prepareCommitProcedure();
  
  /**
   * Commit changes.
   */
  abstract void commitProcedure() throws IOException;
  
  /**
   * Rollback transaction.
   */
  abstract void rollbackProcedure() throws IOException;
  
  /**
   * Share the index.
   */
  abstract Void share() throws IOException;
  
  /**
   * Returns the effective descriptor of the index.
   * 
   * @return the effective descriptor.
   */
  abstract LxdIndexDescriptor_Effective getDescriptor();
  
  /**
   * Truncate the index.
   */
  abstract void truncate() throws IOException;
  
  final LxiIndex getIndex()
  {
    return index;
  }
  
  /**
   * Get an IndexSearcher on the index.
   * 
   * @param aSpec the current table.
   * @param aKeyOrNull optional keys
   * @return the requested IndexSearcher
   */
  abstract LxiIndexSearcher getSearcher(LxiIndexable aSpec, String... aKeyOrNull) throws IOException;

  /**
   * Opens the index under an upgraded lock.
   * 
   * @param aTable specification object for the searched table
   * @param aStrategy rebuild strategy
   * @return an instance of IndexSearcher opened on the index
   */
  @SuppressWarnings("resource")
  final IndexSearcher doOpen(LxiIndexable aTable, LxiRebuildStrategy aStrategy)
  {
    // The opener runs under the index's upgraded lock, so this state must still be attached to its
    // index.
    LxiIndex ix = getIndex();
    LxiOpener opener = new LxiOpener(ix, this, aTable, aStrategy);
    return ix.doWithLockUpgrade(opener);
  }

  /**
   * Open the index.
   * 
   * @param aSpec specification object for the searched table
   * @param aStrategy rebuild strategy
   * @return an instance of IndexSearcher opened on the index
   */
  abstract IndexSearcher ensureOpen(LxiIndexable aSpec, LxiRebuildStrategy aStrategy) throws IOException;
  
  /**
   * Return the index searcher associated with this state if the index is still opened,
   * or null otherwise.
   * 
   * @param aSpec specification object for the searched table
   * @param aStrategy rebuild strategy
   * @return an instance of IndexSearcher or null
   */
  abstract IndexSearcher getSearcherIfOpenOrNull(LxiIndexable aSpec, LxiRebuildStrategy aStrategy);
  
  /**
   * Returns slot id where the index is opened.
   * 
   * @return slot id.
   * 
   * @throws LxiException in specific state, doesn't hold a reference to a slot.
   */
  abstract long getSlotId();
  
  /**
   * Returns slot id converted into a string.
   * 
   * @return slot id.
   */
  final String getSlotIdString()
  {
    // Propagates whatever getSlotId throws, such as the closed state's LxiException.
    return DirectoryFactory.directoryIdToString(getSlotId());
  }
  
  /**
   * Rebuild the index.
   * 
   * @param aSpec specification object for the searched table
   */
  abstract IndexSearcher rebuild(LxiIndexable aSpec) throws IOException;
  
  /**
   * Check if there is currently an uncommited procedure having a distinct transaction id.
   * 
   * @param aRunning the current running transaction
   * 
   * @return true if such a procedure is present.
   */
  abstract boolean hasConccurrentUncommittedProcedure(long aRunning);
  
  /**
   * Whether the index is shared.
   */
  boolean isShared()
  {
    // Only the read-only state overrides this to return true.
    return false;
  }

  @Override
  public String toString()
  {
    OToString oString = new OToString(this);
    return oString.finishWithHashCode();
  }
}
