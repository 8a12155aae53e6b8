/*
 * Worker that takes candidate doc ids in batches from the given provider and, for each one not yet
 * processed, loads its record, builds a canopy around it, passes the canopy to the spec's consumer
 * and records the canopy size. The DocIdList and the provider come from outside; the processed
 * flags in the DocIdList are what stop an id from becoming a center twice. The reference
 * doc-values reader and the last doc id read are per-instance state, reused across ids.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.MultiBits;
import com.daldador.org.apache.lucene.index.MultiDocValues;
import com.daldador.org.apache.lucene.index.NumericDocValues;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.util.Bits;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.query.Query;
import com.valbenia.query.Tuple;
import com.valbenia.search.clustering.Cluster;
import com.valbenia.search.clustering.DocIdList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.concurrent.Callable;

final class CnyCanopyProducerCallable implements Callable<CnyCanopyProducerCallable.Statistics> {

  private static final int BATCH_SIZE = 100;

  /**
   * Keeps every accepted value besides the running summary so that percentiles can be computed
   * later.
   */
  static final class Statistics extends IntSummaryStatistics {

    private final List<Integer> sizes = new ArrayList<>();

    @Override
    public void accept(final int value) {

      super.accept(value);

      sizes.add(value);
    }

    public Integer percentile(final double percentile) {

      Collections.sort(sizes);

      // Nearest-rank: for sizes [3, 5, 8, 13] and percentile 50, ceil(0.5 × 4) = 2, giving 5;
      // percentile 100 gives 13. An empty list or percentile 0 gives index 0 and returns 0. The
      // sort reorders sizes in place.
      final int index = (int)Math.ceil((percentile / 100) * sizes.size());
      if (index > 0) {
        return sizes.get(index - 1);
      }
      return 0;
    }

    /**
     * Merges both the summary counters and the raw sizes, so percentiles after combining cover
     * both workers.
     */
    public void combine(final Statistics other) {

      super.combine(other);

      sizes.addAll(other.sizes);
    }
  }

  private final Statistics statistics;
  private final IndexReader reader;
  private final Bits liveDocs;
  private final CnyCanopyProducerSpec spec;
  private final TblTableInTransaction table;
  private final CnyCanopy.Builder canopyBuilder;
  private final DocIdList docIdList;
  private final CnyCanopyProducer.SynchronizedDocIdProvider nextIds;
  private final CnyQueryFactory queryFactory;
  private final CnyDocIdQuery processedRecordQuery;
  private NumericDocValues refReader;
  private int previousDocId;

  CnyCanopyProducerCallable(
      final CnyCanopyProducerSpec aProducerSpec,
      final IndexSearcher aSearcher,
      final DocIdList docIdList,
      final CnyCanopyProducer.SynchronizedDocIdProvider nextIds) {

    spec = aProducerSpec;
    reader = aSearcher.getIndexReader();
    this.docIdList = docIdList;
    this.nextIds = nextIds;
    statistics = new Statistics();
    canopyBuilder = CnyCanopy.createBuilder(aProducerSpec);
    liveDocs = MultiBits.getLiveDocs(reader);
    processedRecordQuery = new CnyDocIdQuery(docIdList);
    queryFactory = CnyQueryFactory.of(aProducerSpec);
    queryFactory.setSearcher(aSearcher);
    table = AdaptationTableBridge.getTableImpl(aProducerSpec.getTable());
  }

  @Override
  public Statistics call() {

    final List<Integer> idsToProcess = new ArrayList<>(BATCH_SIZE);
    // Stops when the thread is interrupted or the provider has no more ids; each round drains at
    // most BATCH_SIZE ids.
    while (!Thread.currentThread().isInterrupted() && nextIds.hasNext()) {
      nextIds.drainTo(idsToProcess, BATCH_SIZE);
      for (int toProcess : idsToProcess) {
        // Checking inside the batch lets an interrupt stop work early; ids left in the batch are
        // discarded by the clear below.
        if (Thread.currentThread().isInterrupted()) {
          break;
        }
        createAndConsumeCluster(toProcess);
      }
      idsToProcess.clear();
    }

    return statistics;
  }

  private void createAndConsumeCluster(final int docId) {

    // An id already absorbed into an earlier canopy is not used as a center again.
    if (docIdList.isProcessed(docId)) {
      return;
    }

    final Adaptation record = getRecordOrNull(docId);
    if (record == null) {
      // this record is deleted or not available
      docIdList.setProcessed(docId);
      return;
    }

    final Cluster<Tuple> c = createCluster(record, docId);
    // The center is marked processed whether or not a canopy came back, so it is never retried.
    docIdList.setProcessed(docId);
    // Null means the canopy had no center; size zero means nothing to pass on.
    if (c == null || c.getSize() == 0) {
      return;
    }

    spec.getClusterConsumer().accept(c, docIdList);

    statistics.accept(c.getSize());
  }

  private Cluster<Tuple> createCluster(final Adaptation aRecord, final int docId) {

    final CnyCenterValues centerValues = CnyCenterValues.of(aRecord, spec);
    final Query<Tuple> query = queryFactory.createQuery(centerValues, processedRecordQuery);
    final Cluster<Tuple> canopy = canopyBuilder.build(docId, query);
    // No center happens when the query returned no rows or the center's own doc id was not among
    // them.
    if (canopy.getCenter() == null) {
      // Warns only if nothing has marked the id processed since the check in
      // createAndConsumeCluster.
      if (!docIdList.isProcessed(docId)) {
        VM.log.kernelWarn(
            "The cluster for record ["
                + CnyCanopyUtils.formatRecord(aRecord, spec.getSpecNodes())
                + "] has no center.");
        docIdList.setProcessed(docId);
      }
      return null;
    }

    return canopy;
  }


  private CfOccurrence getRecordOrNull(final int docId) {

    // Deleted documents are treated like missing records and yield null.
    if (isDeleted(docId)) {
      return null;
    }
    final long ref = readReference(docId, reader);
    return OcRDefinedBridge.lookupOccurrence((CfTableCache)table, ref);
  }

  private long readReference(final int aDocId, final IndexReader anIndexReader) {
    try {
      // Doc-values iterators only move forward, so the reader is reopened when ids go backwards;
      // ids in rising order reuse it, e.g. 7 then 12 reuse it, 12 then 7 reopen it.
      if (null == refReader || aDocId < previousDocId) {
        refReader = MultiDocValues.getNumericValues(anIndexReader, "<r>REF<r>");
      }
      // A document without a value in the reference field cannot be mapped to a record.
      if (!refReader.advanceExact(aDocId)) {
        throw new IllegalStateException();
      }
      previousDocId = aDocId;
      return refReader.longValue();
    } catch (final IOException ex) {
      // Rethrows the checked IOException through ExceptionUtils instead of declaring it.
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  private boolean isDeleted(final int docId) {
    // A null liveDocs means the index reader has no deletions, so every document counts as live.
    if (null != liveDocs) {
      return !liveDocs.get(docId);
    } else {
      return false;
    }
  }
}
