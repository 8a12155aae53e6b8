/*
 * Runs one background thread per instance that drains a single shared ReferenceQueue and closes
 * the resources of each reference the garbage collector enqueues once its referent is no longer
 * reachable. The soft, weak and retain references it creates are all registered on that queue, so
 * the one thread sees them all. close stops the thread by setting the end flag and interrupting
 * it, then waits for it to finish.
 */
package com.valbenia.cce.lucene.index;

import com.daldador.adaptation.CfCache;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.transactions.IndexSearcherRetain;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.atomic.AtomicBoolean;

final class LxiReferenceManager {
  final private ReferenceQueue<Object> brokenReferences = new ReferenceQueue<Object>();
  final private Thread closingThread;
  final private AtomicBoolean isEnded = new AtomicBoolean(false); 
  
  LxiReferenceManager(final CfCache aCache) {
    final String repositoryID = aCache.getRepositoryDeclaration().getRepositoryId().formatToHexString();
    // The thread starts in the constructor, so the manager is working as soon as it exists and has
    // to be stopped later through close.
    closingThread = new Thread(this::pollReferenceQueue, "ReferenceClosingThread-repository-" + repositoryID);
    closingThread.start();
  }
  
  LxiReference newSoftReference(final LxiReference aReference) {
    return new LxiReferenceSoft(aReference, brokenReferences);
  }
  
  LxiReference newSoftReference(final LxiIndexTransaction aTransaction, final LxiIndexSearcher aSearcher) {
    assert aTransaction.getIndexReader() == aSearcher.getIndexReader();
    return new LxiReferenceSoft(aTransaction, aSearcher, brokenReferences);
  }
  
  LxiReference newWeakReference(final LxiReference aReference) {
    return new LxiReferenceWeak(aReference, brokenReferences);
  }
  
  LxiReference newWeakReference(final LxiIndexTransaction aTransaction, final LxiIndexSearcher aSearcher) {
    return new LxiReferenceWeak(aTransaction, aSearcher, brokenReferences);
  }  
  
  IndexSearcherRetain newSearcherRetain(final CfCache aCache, final Object aRetain) {
    return new LxiSearcherRetain(aCache, aRetain, brokenReferences);
  }
  
  private void pollReferenceQueue() {
    while(!isEnded.get()) {
      try {
        // remove blocks until the collector enqueues a reference, and the cast relies on each
        // registered reference implementing LxiBreakable.
        final LxiBreakable ref = (LxiBreakable)brokenReferences.remove();
        ref.closeOnReferenceBreak();
        
      } catch (final InterruptedException ex) {
        isEnded.set(true);
        Thread.currentThread().interrupt();
        return;
      } catch (final Exception ex) {
        // Any other failure is only logged, so one reference that fails to close doesn't stop the
        // loop.
        VM.log.kernelError("Error while closing references.", ex); 
      }
    }
  }  
  
  void close() {
    isEnded.set(true);
    // The interrupt is what wakes the blocked remove; setting the flag alone would wait for the
    // next enqueued reference.
    closingThread.interrupt();
    try {
      closingThread.join();
    } catch (final  InterruptedException ex) {
      Thread.currentThread().interrupt();
      VM.log.kernelError("Error stopping the reference manager thread", ex);
    }
  }
}
