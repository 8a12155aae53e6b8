/*
 * Works like the soft variant but rests on a WeakReference, so the collector may clear the
 * searcher as soon as nothing else reaches it, after which the polling thread closes it. A weak
 * reference cannot be turned into a soft one.
 */
package com.valbenia.cce.lucene.index;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class LxiReferenceWeak extends WeakReference<LxiIndexSearcher> implements LxiReference {
  private final LxiIndexTransaction indexTransaction;

  LxiReferenceWeak(
      final LxiReference aReference,
      final ReferenceQueue<? super LxiIndexSearcher> aReferenceQueue) {
    // Copies the transaction and the current searcher of the given reference, which may already be
    // null if that reference is broken.
    this(aReference.getIndexTransaction(), aReference.get(), aReferenceQueue);
  }

  LxiReferenceWeak(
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
    // Not supported, because a weak reference is never upgraded to soft.
    throw new UnsupportedOperationException();
  }

  @Override
  public LxiReferenceWeak convertToWeakReference() {
    return this;
  }

  @Override
  public LxiReference copy(
      final LxiIndexTransaction aNewTx, final LxiIndexSearcher aOriginalSearcher) {
    final LxiReferenceManager refMgr = aNewTx.getSearcherQueue().getReferenceManager();
    // Copies stay weak and are registered with the manager of the new queue.
    return refMgr.newWeakReference(aNewTx, aOriginalSearcher);
  }

  @Override
  public String toString() {
    return toStringCommon();
  }
}
