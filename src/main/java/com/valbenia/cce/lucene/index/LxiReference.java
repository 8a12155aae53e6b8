package com.valbenia.cce.lucene.index;

import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.DirectoryReader;
import com.daldador.org.apache.lucene.search.IndexSearcher;

import java.io.IOException;

/**
 * Cached reference to an IndexSearcher representing the index state at a specific moment in time. This allows getting access to a
 * coherent state of a DstTable using the same class regardless of the <strong>operation-type</strong>:
 *
 * <ul>
 *   <li>revision being read or being written by a long running user procedure
 *   <li>revision being read or being written by a fast query.
 * </ul>
 */
interface LxiReference extends LxiBreakable {
  /**
   * @return Lucene view for the currently cached IndexReader.
   */
  LxiIndexSearcher get();

  /**
   * Clears the reference.
   * IndexReader has to be decremented separately, as it is shared between references.
   */
  default void clear() {}

  /**
   * @return the index transaction this reference belongs to
   */
  LxiIndexTransaction getIndexTransaction();

  /**
   * @return the reference manager of the searcher queue of this reference
   */
  default LxiReferenceManager getReferenceManager() {
    return getIndexTransaction().getSearcherQueue().getReferenceManager();
  }

  /**
   * Used on repository shutdown: clears the reference and releases the index reader.
   */
  default void closeOnRepositoryShutdown() {
    clearAndCloseReader();
  }

  /**
   * Clears first, then drops this transaction's share of the index reader. Calling it twice for
   * the same transaction decrements the reader twice.
   */
  default void clearAndCloseReader() {
    clear();
    closeIndexReader();
  }

  /**
   * Decrements the reader's reference count once, and does no matching increment. An IOException
   * is logged, not rethrown, so shutdown and break handling keep going.
   */
  default void closeIndexReader() {
    final LxiIndexTransaction tx = getIndexTransaction();
    try {
      final DirectoryReader rd = tx.getIndexReader();
      rd.decRef();
    } catch (final IOException ex) {
      VM.log.kernelError("Error closing IndexReader", ex);
    }
  }

  @Override
  default void closeOnReferenceBreak() {
    final LxiIndexTransaction tx = getIndexTransaction();
    final LxiSearcherQueue searcherQueue = tx.getSearcherQueue();
    searcherQueue.removeAndCloseResources(this);
  }

  /**
   * The assertion checks that the reference is not broken. A new soft reference is built on the
   * same transaction and registered with the reference manager's queue.
   */
  default LxiReference convertToSoftReference() {
    final IndexSearcher searcher = get();
    assert null != searcher;
    return getReferenceManager().newSoftReference(this);
  }

  default LxiReference convertToWeakReference() {
    final IndexSearcher searcher = get();
    assert null != searcher;
    return getReferenceManager().newWeakReference(this);

  }

  /**
   * Copies this reference into the given queue.
   *
   * @param aNewQueue queue of the copy
   * @return the copy, or null if the reference is broken
   */
  default LxiReference copyInQueueIfNotBroken(final LxiSearcherQueue aNewQueue) {

    // A null searcher means the referent was cleared, so a broken reference is never copied.
    final LxiIndexSearcher originalSearcher = get();
    if (null == originalSearcher) return null;

    final LxiIndexTransaction tx = getIndexTransaction();
    // The copy keeps the same validFromTx and the same shared reader, and only the queue changes.
    // The reader's count is not incremented here.
    final LxiIndexTransaction newTx =
        new LxiIndexTransaction(tx.getValidFromTx(), tx.getIndexReader(), aNewQueue);
    return copy(newTx, originalSearcher);
  }

  LxiReference copy(LxiIndexTransaction aNewTx, LxiIndexSearcher aOriginalSearcher);

  default String toStringCommon() {
    final OToString oString = new OToString(this);
    oString.appendKeyValue("Transaction ID", getIndexTransaction().getValidFromTx());
    final String status = null == get() ? " broken" : " living";
    oString.appendBasic(status);
    return oString.finishWithHashCode();
  }
}
