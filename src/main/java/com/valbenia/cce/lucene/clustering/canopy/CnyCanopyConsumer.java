/*
 * Consumes one canopy by asking the record matcher to compare the center with every element, then
 * comparing the leftover selected, unmatched records against the inner-ring records that matched.
 * Matched inner-ring records are marked processed in the shared DocIdList, which the producer
 * checks before using an id as a new center. The matcher's boolean is read only in the center
 * pass; later pair tests ignore the result.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.valbenia.query.Tuple;
import com.valbenia.search.clustering.Cluster;
import com.valbenia.search.clustering.ClusterConsumer;
import com.valbenia.search.clustering.DocIdList;
import com.valbenia.search.clustering.RecordMatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Canopy Consumer */
public final class CnyCanopyConsumer implements ClusterConsumer<Tuple> {

  /**
   * Limit on the product of the two list sizes: 10,000 unmatched × 5,000 processed = 50,000,000 is
   * over it, so the inner-ring fallback runs.
   */
  private static final int TOO_MANY_COMPARISONS = 40000000;
  private final RecordMatcher<Tuple> recordMatcher;

  public CnyCanopyConsumer(final RecordMatcher<Tuple> aRecordMatcher) {
    recordMatcher = aRecordMatcher;
  }
  @Override
  public void accept(final Cluster<Tuple> aCluster, final DocIdList aDocIdList) {

    final List<Tuple> notMatchedRecords = new ArrayList<>();
    final List<Tuple> processedRecords = new ArrayList<>();

    testCenterPairs(aCluster,aDocIdList, notMatchedRecords, processedRecords);

    // With either list empty there is no pair left to test.
    if (processedRecords.isEmpty() || notMatchedRecords.isEmpty()) {
      return;
    }

    // The long cast keeps the product from overflowing int for large lists.
    if ((long) notMatchedRecords.size() * processedRecords.size() < TOO_MANY_COMPARISONS) {
      // comparisons must be known to be relatively fast
      testNotMatchedPairs(notMatchedRecords, processedRecords);
    } else {
      // Fallback tests only inner-ring records not yet marked processed, so selected unmatched
      // records from the outer ring are skipped.
      testInnerRingNotMatchedPairs(aCluster, aDocIdList, processedRecords);
    }
  }

  private void testCenterPairs(
      final Cluster<Tuple> aCluster,
      final DocIdList aDocIdList,
      final List<Tuple> notMatchedRecords,
      final List<Tuple> processedRecords) {

    int index = 0;
    final Iterator<Tuple> it = aCluster.iterate();
    while (it.hasNext()) {
      final Tuple t = it.next();
      // test center vs other record:
      // a matched record of the inner ring is marked as processed

      boolean isMatched = testPair(aCluster.getCenter(), t);
      // Elements come in canopy order, so any position before outerRingIndex belongs to the inner
      // ring.
      final boolean isInnerRing = index < aCluster.outerRingIndex();
      if (isMatched && isInnerRing) {
        aDocIdList.setProcessed(CnyCanopyUtils.getDocId(t));

        processedRecords.add(t);
      }
      // keep selected records that did not match (whatever the ring)
      if (aDocIdList.isSelected(CnyCanopyUtils.getDocId(t)) && !isMatched) {
        notMatchedRecords.add(t);
      }
      index++;
    }
  }

  private void testNotMatchedPairs(
      final List<Tuple> notMatchedRecords, final List<Tuple> processedRecords) {
    for (final Tuple t : notMatchedRecords) {
      // test pair with all processedRecords
      testPairs(processedRecords.listIterator(), t);
    }
  }

  private void testInnerRingNotMatchedPairs(
      final Cluster<Tuple> aCluster, final DocIdList aDocIdList, final List<Tuple> processedRecords) {

    final Iterator<Tuple> innerRing = aCluster.iterateInnerRing();
    while (innerRing.hasNext()) {
      final Tuple t = innerRing.next();
      if (!aDocIdList.isProcessed(CnyCanopyUtils.getDocId(t))) {
        testPairs(processedRecords.listIterator(), t);
      }
    }
  }

  private boolean testPair(final Tuple aTuple, final Tuple anotherTuple) {

    return recordMatcher.test(aTuple, anotherTuple);
  }

  // could be parallelized
  private void testPairs(final Iterator<Tuple> it, final Tuple aT) {

    while(it.hasNext()) {
      final Tuple t = it.next();
      testPair(aT, t);
    }
  }
}
