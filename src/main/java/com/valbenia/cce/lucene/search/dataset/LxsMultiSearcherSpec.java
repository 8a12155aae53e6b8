package com.valbenia.cce.lucene.search.dataset;

import com.daldador.org.apache.lucene.index.IndexReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects atomic searchers and their readers in matching order. LxsMultiSearcher depends on this
 * order to map documents back to tables.
 */
final class LxsMultiSearcherSpec {
  private final List<LxsAtomicSearcher> searchers;
  private final List<IndexReader> readers;

  /**
   * Used to instantiate a LxsMultiSearcher
   *
   * @param aTableCount the number of LxsSearchers to instantiate this multiSearcher
   */
  LxsMultiSearcherSpec(final int aTableCount) {
    searchers = new ArrayList<>(aTableCount);
    readers = new ArrayList<>(aTableCount);
  }

  final void addSearcher(final LxsAtomicSearcher anAtomicSearcher) {
    // The searcher and its reader are added together so the two lists stay index-aligned.
    searchers.add(anAtomicSearcher);
    readers.add(anAtomicSearcher.getSearcher().getIndexReader());
  }

  /**
   * Compiles this instance
   *
   * @return a new LxsMultiSearcher
   */
  final LxsMultiSearcher compile() {
    try {
      return new LxsMultiSearcher(
          new LxsMultiReader(readers.toArray(new IndexReader[0])),
          searchers.toArray(new LxsAtomicSearcher[0]));
    } catch (final IOException ex) {
      // A failure to open the combined reader is surfaced as an unchecked state error.
      throw new IllegalStateException("Could not open index searchers.", ex);
    }
  }
}
