/*
 * Tracks which of the doc ids 0 to size - 1 of an index are selected and which are processed, in
 * two bit sets of 64-bit words. The constructor fills the selection from two queries once; after
 * that only the processed set changes, through setProcessed, which several threads may call.
 * isProcessed, next and cardinality read that set. Ignored docs are flagged processed during
 * construction, so next never returns them.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.valbenia.query.Query;
import com.valbenia.query.QueryResult;
import com.valbenia.query.Tuple;
import com.valbenia.search.clustering.DocIdList;

import java.util.concurrent.atomic.AtomicLongArray;

/**
 * The {@link DocIdList} of a canopy clustering: two bit sets over the doc ids of the index. The
 * processed flags are set by several worker threads, so they are set atomically.
 */
public final class CnyDocIdList implements DocIdList {

  private final int size;
  private final AtomicLongArray processed;
  private final long[] selected;
  private final int selectionSize;

  /**
   * The queries return the doc ids of their records in their first column. Without selection, or
   * with an empty one, every doc is selected. Ignored docs are neither selected nor to process:
   * they are flagged processed from the start.
   */
  public static DocIdList newDocIdList(int aDocCount, Query<Tuple> aSelectedRecords, Query<Tuple> anIgnoredRecords) {
    return new CnyDocIdList(aDocCount, aSelectedRecords, anIgnoredRecords);
  }

  private CnyDocIdList(int aDocCount, Query<Tuple> aSelectedRecords, Query<Tuple> anIgnoredRecords) {
    size = aDocCount;
    // Rounds up to whole words: 130 docs need (130 + 63) >>> 6 = 3 words.
    final int words = (aDocCount + 63) >>> 6;
    processed = new AtomicLongArray(words);
    selected = new long[words];

    boolean anySelected = false;
    if (aSelectedRecords != null) {
      try (QueryResult<Tuple> result = aSelectedRecords.getResult()) {
        for (Tuple t : result) {
          final int docId = t.get(0, Integer.class).intValue();
          // A long shift uses only the low six bits of docId, so this sets bit docId % 64 of word
          // docId / 64; doc 70 sets bit 6 of word 1.
          selected[docId >>> 6] |= 1L << docId;
          anySelected = true;
        }
      }
    }
    // An absent selection query, or one that returns no rows, selects every doc.
    if (!anySelected) {
      for (int doc = 0; doc < aDocCount; doc++) {
        selected[doc >>> 6] |= 1L << doc;
      }
    }
    // Runs after the selection, so an ignored doc is deselected even when the selection query
    // returned it.
    if (anIgnoredRecords != null) {
      try (QueryResult<Tuple> result = anIgnoredRecords.getResult()) {
        for (Tuple t : result) {
          final int docId = t.get(0, Integer.class).intValue();
          selected[docId >>> 6] &= ~(1L << docId);
          setProcessed(docId);
        }
      }
    }
    // Counted once, after the ignored docs are removed, and never updated later.
    int count = 0;
    for (long word : selected) {
      count += Long.bitCount(word);
    }
    selectionSize = count;
  }

  @Override
  public boolean isProcessed(int aDocId) {
    return (processed.get(aDocId >>> 6) & (1L << aDocId)) != 0;
  }

  @Override
  public boolean isSelected(int aDocId) {
    return (selected[aDocId >>> 6] & (1L << aDocId)) != 0;
  }

  @Override
  public void setProcessed(int aDocId) {
    final int word = aDocId >>> 6;
    final long bit = 1L << aDocId;
    long current;
    // Loops only while the bit is still clear and compareAndSet fails because another thread
    // changed the word between the read and the write; if the bit is already set, it returns
    // without writing.
    do {
      current = processed.get(word);
    } while ((current & bit) == 0 && !processed.compareAndSet(word, current, current | bit));
  }

  /**
   * The first doc from <code>aCandidate</code> up to <code>aSeekMax</code> excluded (and within
   * the list) that is not processed, or -1 when there is none.
   */
  @Override
  public int next(int aCandidate, int aSeekMax) {
    // A negative candidate starts at 0 and a seek limit past size stops at size; the scan tests
    // one doc at a time.
    final int end = Math.min(aSeekMax, size);
    for (int doc = Math.max(0, aCandidate); doc < end; doc++) {
      if (!isProcessed(doc)) {
        return doc;
      }
    }
    return -1;
  }

  /**
   * The number of selected docs already processed.
   */
  @Override
  public long cardinality() {
    long count = 0;
    for (int i = 0; i < selected.length; i++) {
      // Masking with selected leaves out ignored docs, which are processed but not selected.
      count += Long.bitCount(processed.get(i) & selected[i]);
    }
    return count;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public int selectionSize() {
    return selectionSize;
  }
}
