/*
 * Holds its searcher in an ordinary field, so get stays non-null for as long as the reference
 * exists, and it is not a java.lang.ref reference, so the collector never enqueues it for closing.
 */
package com.valbenia.cce.lucene.index;

/** Strong reference to the {@link LxiIndexSearcher}. */
final class LxiReferenceStrong implements LxiReference {
  private final LxiIndexSearcher searcher;
  private final LxiIndexTransaction indexTransaction;

  LxiReferenceStrong(final LxiIndexTransaction aTransaction) {
    indexTransaction = aTransaction;
    // Each strong reference builds its own searcher over the transaction's reader.
    searcher = new LxiIndexSearcher(indexTransaction.getIndexReader());
  }

  @Override
  public LxiIndexSearcher get() {
    return searcher;
  }

  @Override
  public LxiIndexTransaction getIndexTransaction() {
    return indexTransaction;
  }

  @Override
  public void closeOnReferenceBreak() {
    throw new UnsupportedOperationException("Closing Strong Reference should not be called."); 
  }

  @Override
  public LxiReference copy(
      final LxiIndexTransaction aNewTx, final LxiIndexSearcher aOriginalSearcher) {
    // Copies are soft rather than strong, made through this reference's own manager.
    return getReferenceManager().newSoftReference(aNewTx, aOriginalSearcher);
  }

  @Override
  public String toString() {
    return toStringCommon();
  }
}
