/*
 * Holds scores keyed by global document id, serves them as function values for scoring and builds
 * per-segment sets of the documents that have a score. Callers put scores through create() and
 * then query values or docIdSet with a segment's base and size.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.org.apache.lucene.queries.function.FunctionValues;
import com.daldador.org.apache.lucene.search.DocIdSet;
import com.daldador.org.apache.lucene.util.RoaringDocIdSet;

import java.io.IOException;
import java.util.NavigableSet;
import java.util.TreeMap;

abstract class LxtScoredFunctionValues extends FunctionValues {

  static LxtScoredFunctionValues create() {
    return new TreeMapImpl();
  }

  abstract void put(int aDocId, Float aScore);

  abstract DocIdSet docIdSet(final int aDocBase, final int aMaxDoc);

  private static class TreeMapImpl extends LxtScoredFunctionValues {
    private final TreeMap<Integer, Float> scoreByDocId = new TreeMap<>();

    TreeMapImpl() {
      super();
    }

    @Override
    public float floatVal(final int doc) {
      // The doc must have been put first; for any other id the map returns null and unboxing
      // throws NullPointerException.
      return scoreByDocId.get(doc).floatValue();
    }

    @Override
    public double doubleVal(final int doc) {
      return scoreByDocId.get(doc).doubleValue();
    }

    @Override
    void put(int aDocId, Float aScore) {
      scoreByDocId.put(aDocId, aScore);
    }

    @Override
    DocIdSet docIdSet(final int aDocBase, final int aMaxDoc) {
      // An empty map short-cuts to the empty set without building a range view.
      if (scoreByDocId.isEmpty()) {
        return DocIdSet.EMPTY;
      }

      // Doc ids within this segment, in ascending order.
      NavigableSet<Integer> docIds = scoreByDocId.navigableKeySet().subSet(//
          Integer.valueOf(aDocBase), true, Integer.valueOf(aDocBase + aMaxDoc), false);
      // The builder is sized to the segment so local ids run from 0 to aMaxDoc - 1.
      RoaringDocIdSet.Builder builder = new RoaringDocIdSet.Builder(aMaxDoc);
      if (docIds.isEmpty()) {
        return DocIdSet.EMPTY;
      }
      for (Integer docId : docIds) {
        // Global ids become segment-local ones: with base 100 and maxDoc 50, ids 105 and 149
        // become 5 and 49, while 150 lies outside the range and is skipped.
        builder.add(docId - aDocBase);
      }
      return builder.build();
    }

    @Override
    public String toString(int doc) throws IOException {
      return "ScoredValue=" + floatVal(doc);
    }

  }

}
