package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.OToString;
import com.daldador.org.apache.lucene.index.DirectoryReader;
import com.daldador.org.apache.lucene.search.IndexSearcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collection of {@link LxiIndexSearcher}s maintained by an index. It keeps reference of these
 * searchers with strong, soft or weak references depending on index state.
 * 
 * <p>
 * This class is thread safe. All access are done on the synchronization monitor {@link #searchers}.
 */
@SuppressWarnings("resource")
final class LxiSearcherQueue
{
  /**
   * Entries are kept in transaction order, oldest first. getSearcher and rollbackTransaction scan
   * from the end and stop at the first older entry, so new entries must be appended at the end.
   */
  private final List<LxiReference> searchers = new ArrayList<>();
  private final LxiState indexState;
  private final LxiRepository repository;
  
  /**
   * Construct a new queue for an index.
   * 
   * @param aIndexState the associated index state
   */
  LxiSearcherQueue(LxiState aIndexState)
  {
    indexState = aIndexState;
    repository = aIndexState.getIndex().getRepository();
  }
  
  /**
   * Retrieve the last index searcher in this queue or null if the queue is empty.
   * 
   * <p>
   * The reference kind used in this queue could vary.
   * 
   * @return the last index searcher or null if the queue is empty
   */
  LxiIndexSearcher getLast()
  {
    synchronized (searchers)
    {
      int size = searchers.size();
      if (0 == size) return null;
      int lastIndex = size-1;
      return getIndexSearcherReplaceIfBroken(lastIndex);
    }
  }
  
  /**
   * Caller must hold the searchers monitor. A collected entry is replaced at the same position by
   * a new searcher on the same reader, so the order and transaction id are kept.
   */
  private LxiIndexSearcher getIndexSearcherReplaceIfBroken(int aIndex)
  {
    LxiReference ref = searchers.get(aIndex);
    
    LxiIndexSearcher searcher = ref.get();
    if (null != searcher) return searcher;
    
    // the searcher has been collected: create a new searcher on the same reader
    LxiIndexTransaction tx = ref.getIndexTransaction();
    DirectoryReader reader = tx.getIndexReader();
    searcher = new LxiIndexSearcher(reader);
    
    LxiReference newRef = ref.copy(tx, searcher);
    
    searchers.set(aIndex, newRef);
    
    return searcher;
  }
  
  /**
   * Re-open the last {@code IndexReader} if a commit has been performed since last open.
   * 
   * @param aRunning if positive; the id of the running transaction.
   * @param aUseSoftRef true if the new searcher should be held by a soft reference,
   *        false for a strong reference
   * 
   * @return the refreshed index searcher
   */
  LxiIndexSearcher refreshLast(long aRunning, boolean aUseSoftRef) throws IOException
  {
    synchronized (searchers)
    {
      // The queue must not be empty here: with size 0 the index is -1 and get throws. The last
      // searcher is also expected to be still reachable.
      int lastIndex = searchers.size()-1;
      LxiReference lastReference = searchers.get(lastIndex);
      LxiIndexSearcher lastSearcher = lastReference.get();
      assert (null != lastSearcher);
      
      DirectoryReader r = lastReference.getIndexTransaction().getIndexReader();
      
      // openIfChanged returns null when nothing was committed since the reader was opened.
      DirectoryReader refreshed = DirectoryReader.openIfChanged(r);
      if (null == refreshed)
      {
        // lastIndexSearcher was created in the running transaction
        if (lastReference.getIndexTransaction().getValidFromTx() == aRunning) return lastSearcher;
        // Reusing the reader takes one more reference on it, so closing either transaction leaves
        // the reader open for the other.
        refreshed = r;
        // the same reader is shared by the new transaction
        lastReference.getIndexTransaction().getIndexReader().incRef();
      }
      
      // old index searcher was allocated in the running transaction
      if (lastReference.getIndexTransaction().getValidFromTx() == aRunning)
      {
        assert (lastReference instanceof LxiReferenceStrong);
        LxiReference weak = lastReference.convertToWeakReference();
        searchers.set(lastIndex, weak);
      }
      
      // create new tx and searcher
      LxiIndexTransaction newIndexTransaction = new LxiIndexTransaction(aRunning, refreshed, this);
      LxiReference newReference = new LxiReferenceStrong(newIndexTransaction);
      // The searcher is read while the reference is still strong, so the soft conversion cannot
      // lose it before it is returned.
      lastSearcher = newReference.get();
      if (aUseSoftRef) newReference = newReference.convertToSoftReference();
      searchers.add(newReference);
      
      return lastSearcher;
    }
  }
  
  /**
   * Re-open the last {@code IndexReader} if it has changed since last open.
   * 
   * <ul>
   * <li>If there is no last searcher, return directly.
   * </ul>
   * 
   * @throws IOException in case of I/O problem
   */
  void refreshLastAfterMerge() throws IOException
  {
    synchronized (searchers)
    {
      int lastIndex = searchers.size() - 1;
      // An empty queue has nothing to refresh.
      if (-1 == lastIndex) return;

      LxiReference lastReference = searchers.get(lastIndex);
      LxiIndexSearcher lastSearcher = lastReference.get();
      // A collected last searcher means nothing needs to see the merged segments, so no new reader
      // is opened.
      if (null == lastSearcher) return;
      
      DirectoryReader r = lastReference.getIndexTransaction().getIndexReader();
      
      DirectoryReader refreshed = DirectoryReader.openIfChanged(r);
      if (null == refreshed) return;
      
      LxiReference weak = lastReference.convertToWeakReference();
      searchers.set(lastIndex, weak);
      lastReference.clear(); // call to clear is on purpose to avoid closing the underlying LxiIndexTransaction
      
      // The new entry keeps the previous transaction id. Both entries then share that id, and
      // scans from the end find the merged one first.
      long tx = lastReference.getIndexTransaction().getValidFromTx();
      LxiIndexTransaction newIndexTransaction = new LxiIndexTransaction(tx, refreshed, this);
      lastSearcher = new LxiIndexSearcher(refreshed);
      
      LxiReferenceManager mgr = getRepository().getReferenceManager();
      LxiReference newReference = mgr.newSoftReference(newIndexTransaction, lastSearcher);
      
      searchers.add(newReference);
    }
  }
  
  /**
   * Retrieve an {@link LxiIndexSearcher} that match the requested transaction id.
   * In the case there is no such searcher; it will create a new one that will be added to this queue.
   * 
   * @param aTxId the requested transaction id
   * 
   * @return the requested searcher
   * 
   * @throws IOException in case of I/O problem
   */
  LxiIndexSearcher getSearcher(long aTxId) throws IOException
  {
    synchronized (searchers)
    {
      // Scan newest to oldest: skip newer entries, return an exact match, and stop at the first
      // older one. With no match, a soft-held searcher is created for aTxId.
      int i = searchers.size()-1;
      while (i >= 0)
      {
        LxiReference reference = searchers.get(i);
        
        long validFrom = reference.getIndexTransaction().getValidFromTx();
        if (validFrom > aTxId)
        {
          i--;
        } else
        {
          if (validFrom == aTxId) return getIndexSearcherReplaceIfBroken(i);
          break;
        }
      }
      return refreshLast(aTxId, true);
    }
  }
  
  /**
   * Update the references of LxiIndexSearcher in this queue when a commit has been performed with success.
   * <code>
   * ===============================================
   *            Before call                  After call
   * ===============================================
   * strong reference for pk NS1    | soft reference for pk NS1
   * soft reference for pk NS2      | weak reference for pk NS2
   * soft reference for pk NS3      | weak reference for pk NS3
   * weak reference for pk NS4      | weak reference for pk NS4
   * ===============================================
   * During the loop navigation, broken references are removed and closed.
   * </code>
   * 
   * @param aLastCommittedTransaction the last commited transaction for the searched index
   * @param aSearcherForPk the searcher for the index to reference in the last position, or null if nothing is modified
   * @param aState concerned index state
   */
  void switchReferences(long aLastCommittedTransaction, LxiIndexSearcher aSearcherForPk, LxiState aState)
  {
    synchronized (searchers)
    {
      // retrieve the last entry of the queue
      int lastIx = searchers.size() - 1;
      // A commit expects a non-empty queue.
      LxiReference lastReference = searchers.get(lastIx);

      // A soft last entry means the commit modified nothing, so it must predate the commit and no
      // modified searcher may be passed.
      if (lastReference instanceof LxiReferenceSoft)
      {
        long lastTx = lastReference.getIndexTransaction().getValidFromTx();

        if (lastTx >= aLastCommittedTransaction)
        {
          throw new LxiSevereException("Invalid searcher queue state, transaction for the last searcher is greater than expected", aState);
        }
        
        if (aSearcherForPk != null)
        {
          throw new LxiSevereException("Invalid searcher queue state, expected a soft reference as nothing is modified is index", aState);
        }

        return;
      }

      /*
       * Replace the last item with a soft reference.
       */

      if (!(lastReference instanceof LxiReferenceStrong))
      {
        throw new LxiSevereException("Invalid searcher queue state, last entry should be a Soft or a Strong reference on commit", aState);
      }

      // Identity comparison: the caller must pass the very searcher held by the strong entry.
      if (aSearcherForPk != lastReference.get())
      {
         throw new LxiSevereException("Invalid searcher queue state, last entry is not the last committed state", aState);
      }

      LxiReference soft = lastReference.convertToSoftReference();
      searchers.set(lastIx, soft);

      /*
       * Replace all other item with a weak reference or remove the item from the list.
       */

      for (int i = lastIx - 1; i >= 0; i--)
      {
        LxiReference ref = searchers.get(i);
        assert ref.getIndexTransaction().getValidFromTx() <= aLastCommittedTransaction;

        IndexSearcher s = ref.get();

        if (null == s)
        {
          // item is broken, remove and close it.
          ref.clearAndCloseReader();
          searchers.remove(i);
        }
        else
        {
          LxiReference newRef = ref.convertToWeakReference();
          searchers.set(i, newRef);
          // The old reference is cleared only when conversion produced a new object. This frees
          // the searcher without closing the transaction, which the weak entry still uses.
          if (ref != newRef) ref.clear();
        }
      }
    }
  }
  
  private LxiRepository getRepository()
  {
    return repository;
  }
  
  /**
   * Initialize the queue with a searcher for a new tx.
   * 
   * @param aTx the transaction id
   * @param aReader the index reader to wrap
   * @param useStrongRef true if strong reference should be preferred for the initialize IndexSearcher
   * 
   * @return the underlying searcher
   */
  IndexSearcher initSearcher(long aTx, DirectoryReader aReader, boolean useStrongRef)
  {
    synchronized (searchers)
    {
      // Initialisation is only valid on an empty queue.
      assert(searchers.isEmpty());
      LxiIndexTransaction indexTransaction = new LxiIndexTransaction(aTx, aReader, this);
      if (useStrongRef)
      {
	LxiReference reference = new LxiReferenceStrong(indexTransaction);
	searchers.add(reference);
	return reference.get();
      }
      
      // The soft path builds the searcher here so the local variable keeps it reachable until it
      // is returned.
      LxiIndexSearcher searcher = new LxiIndexSearcher(aReader);
      // create a soft reference wrapper
      LxiReferenceManager mgr = getReferenceManager();
      LxiReference reference = mgr.newSoftReference(indexTransaction, searcher);
      searchers.add(reference);
      return searcher;
    }
  }
  
  /**
   * Close all searchers of this queue and empty it.
   */
  void closeAll()
  {
    synchronized (searchers)
    {
      for (LxiReference ref : searchers)
      {
        // Each entry is closed before the list is dropped, so no reader is left open.
        ref.closeOnRepositoryShutdown();
      }
      searchers.clear();
    }
  }
  
  /**
   * Drop the searchers of the transaction aTx, scanning from the end of the queue
   * and stopping at the first older transaction.
   * 
   * @param aTx the rollbacked tx
   */
  void rollbackTransaction(long aTx)
  {
    synchronized (searchers)
    {
      int pos = searchers.size()-1;
      
      while (pos >= 0)
      {
        LxiReference ref = searchers.get(pos);
        
        long validFrom = ref.getIndexTransaction().getValidFromTx();
        
        // All entries with validFrom at or above aTx are visited, but only those equal to aTx are
        // closed and removed.
        if (validFrom < aTx)
        {
          // end the loop
          // all transaction previous to <aTx> are valid
          pos = -1;
        } else
        {
          if (validFrom == aTx)
          {
            // remove the transaction and the associate reader
            ref.closeOnRepositoryShutdown();
            searchers.remove(pos);
          } else
          {
            assert (aTx == -1L || validFrom == aTx);
          }
          pos--;
        }
      }
    }
  }
  
  /**
   * Initialize the queue with the non broken references of another queue.
   * 
   * @param another the queue to copy from
   */
  void initializeFrom(LxiSearcherQueue another)
  {
    synchronized (searchers)
    {
    // Monitors are always taken in this order: this queue, then the other.
    synchronized (another.searchers)
    {
      for (LxiReference originalRef : another.searchers)
      {
        // Broken entries are skipped, and the copies are bound to this queue.
        LxiReference newRef = originalRef.copyInQueueIfNotBroken(this);
        if (null != newRef) searchers.add(newRef);
      }
    }
    }
  }
  
  /**
   * reset the queue; all references in this queue are cleared
   * and the queue is emptied.
   */
  void reset()
  {
    synchronized (searchers)
    {
      for (LxiReference ref : searchers)
      {
        // call to clear is on purpose to avoid closing the underlying LxiIndexTransaction
        ref.clear();
      }
      searchers.clear();
    }
  }
  
  /**
   * Get the queue size.
   * 
   * @return a size >= 0
   */
  int size()
  {
    synchronized (searchers)
    {
      return searchers.size();
    }
  }
  
  /**
   * Get the reference manager from the repository.
   * 
   * @return reference manager.
   */
  LxiReferenceManager getReferenceManager()
  {
    return repository.getReferenceManager();
  }

  void removeAndCloseResources(LxiReference aReference)
  {
    // The index close runs outside the searchers monitor, and only when this removal emptied the
    // queue.
    if (removeAndCloseReference(aReference))
    {
      LxiIndex ix = indexState.getIndex();
      // The index is null after detach. The close applies only while indexState is still the
      // index's current state.
      if (ix != null) ix.close(s -> s == indexState);
    }
  }

  private boolean removeAndCloseReference(LxiReference aReference)
  {
    synchronized (searchers)
    {
      // An entry already removed is neither closed again nor counted as emptying the queue.
      if (!searchers.remove(aReference)) return false;
      aReference.closeIndexReader();
      // tells whether all searchers are closed, computed under the searchers monitor
      return searchers.isEmpty();
    }
  }
  
  @Override
  public String toString()
  {
    OToString oString = new OToString(this);
    synchronized (searchers)
    {
      oString.appendKeyValue("size", searchers.size());
      oString.appendItem(searchers);
    }
    return oString.finishWithHashCode();
  }
}
