/*
 * Wraps an LxiIndexSearcher in a SoftReference registered on the manager's queue and pairs it with
 * the index transaction it belongs to. Once the collector clears it, get returns null, the
 * reference reads as broken, and the polling thread closes its resources through
 * closeOnReferenceBreak.
 */
package com.valbenia.cce.lucene.index;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;

/** Soft reference to the {@link LxiIndexSearcher}.
 *
 * Eventually GCed; its resources are closed when it is detected by the reference queue */
final class LxiReferenceSoft extends SoftReference<LxiIndexSearcher> implements LxiReference {
  private final LxiIndexTransaction indexTransaction;

  LxiReferenceSoft(
      final LxiReference aReference,
      final ReferenceQueue<? super LxiIndexSearcher> aReferenceQueue) {
    // Takes the current searcher of the given reference, so if that one is already broken the new
    // reference starts out holding null.
    this(aReference.getIndexTransaction(), aReference.get(), aReferenceQueue);
  }

  LxiReferenceSoft(
      final LxiIndexTransaction aTransaction,
      final LxiIndexSearcher aSearcher,
      final ReferenceQueue<? super LxiIndexSearcher> aReferenceQueue) {
    super(aSearcher, aReferenceQueue);
    indexTransaction = aTransaction;
  }

  @Override
  public LxiIndexTransaction getIndexTransaction() {
    return indexTransaction;
  }

  @Override
  public LxiReferenceSoft convertToSoftReference() {
    // Already soft, so no new reference is created.
    return this;
  }

  @Override
  public LxiReference copy(
      final LxiIndexTransaction aNewTx, final LxiIndexSearcher aOriginalSearcher) {
    // The copy is registered with the manager of the new queue.
    final LxiReferenceManager refMgr = aNewTx.getSearcherQueue().getReferenceManager();
    return refMgr.newSoftReference(aNewTx, aOriginalSearcher);
  }

  @Override
  public String toString() {
    return toStringCommon();
  }
  
  
}
