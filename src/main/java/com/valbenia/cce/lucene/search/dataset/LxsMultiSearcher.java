/*
 * Runs Lucene searches over all table indexes at once and turns the hits back into records. One
 * IndexSearcher works over an LxsMultiReader whose sub-readers are in the same order as
 * atomicSearchers, so a global doc id selects both its sub-reader and the atomic searcher for its
 * table. Records are found by reading each document's stored numeric reference and looking it up
 * in the table cache. preloadBlocs loads the cache blocs of a whole page at once, and results are
 * built with or without a permission check, with highlights when the atomic searcher supports
 * them.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfrTableBlocLoader;
import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.adaptation.Score;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.MultiDocValues;
import com.daldador.org.apache.lucene.index.NumericDocValues;
import com.daldador.org.apache.lucene.search.Collector;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.daldador.org.apache.lucene.search.Sort;
import com.daldador.org.apache.lucene.search.TopDocs;
import com.daldador.org.apache.lucene.search.TopFieldDocs;
import com.daldador.org.apache.lucene.search.TotalHitCountCollector;
import com.valbenia.cce.cache.blocs.BlkCache;
import com.valbenia.cce.cache.ctv.CtvTableVector;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.CfTableCache;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.search.Result;
import com.valbenia.service.Session;

import java.io.IOException;

public final class LxsMultiSearcher {

  /**
   * Passed as doDocScores so that field-sorted searches still fill ScoreDoc.score, which Score.of
   * reads when building results.
   */
  private static final boolean DO_DOC_SCORES = true;
  private final LxsMultiReader multiReader;
  private final IndexSearcher multiSearcher;
  private final LxsAtomicSearcher[] atomicSearchers;
  /**
   * Doc-values iterators only move forward, so the iterator and the last doc id read are kept in
   * order to reuse it while requested ids increase.
   */
  private NumericDocValues refReader;
  private int lastDocId;

  LxsMultiSearcher(
      final LxsMultiReader aMultiReader, final LxsAtomicSearcher[] atomicSearchers) {
    multiReader = aMultiReader;
    multiSearcher = new IndexSearcher(multiReader);
    this.atomicSearchers = atomicSearchers;
  }

  public final TopFieldDocs search(final Query aQuery, final int nbResults, final Sort aSort) {
    try {
      return multiSearcher.search(aQuery, nbResults, aSort, DO_DOC_SCORES);
    } catch (final IOException ex) {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  final long computeSize(final Query aQuery) {
    try {
      final TotalHitCountCollector coll = new TotalHitCountCollector();
      multiSearcher.search(aQuery, coll);
      return coll.getTotalHits();
    } catch (final IOException ex) {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  /**
   * Lets you process the search result one document at a time, for example interrupting the search
   * after the first record.
   */
  public final void search(final Query aQuery, final Collector aCollector) {
    try {
      multiSearcher.search(aQuery, aCollector);
    } catch (final IOException ex) {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  final TopFieldDocs searchAfter(
      final ScoreDoc aScoreDoc, final Query aQuery, final int nbResults, final Sort aSort) {
    try {
      return multiSearcher.searchAfter(aScoreDoc, aQuery, nbResults, aSort, DO_DOC_SCORES);
    } catch (final IOException ex) {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  public Adaptation getAdaptation(final int aDocId) {
    final LxsAtomicSearcher atomicSearcher = getAtomicSearcher(aDocId);
    // Makes no permission check, and returns null when the reference matches no record.
    return getRecordOrNull(atomicSearcher.getTable(), aDocId);
  }

  /**
   * Returns the item from the ScoreDoc
   *
   * <p>This method does not check the user is allowed to see this record or not. The permission
   * check should take place later
   */
  final Result getResult_noPermissionCheck(final ScoreDoc aScoreDoc) {
    final int docId = aScoreDoc.doc;
    final LxsAtomicSearcher atomicSearcher = getAtomicSearcher(docId);
    final CfOccurrence record = getRecordOrNull(atomicSearcher.getTable(), docId);
    return createResult(record, Score.of(aScoreDoc.score), atomicSearcher);
  }

  final Result getResult_withPermissionCheck(final ScoreDoc aScoreDoc, final Session aSession) {
    final int docId = aScoreDoc.doc;
    final LxsAtomicSearcher atomicSearcher = getAtomicSearcher(docId);
    final CfOccurrence validRecord =
        getValidRecordOrNull(aSession, atomicSearcher.getTable(), docId);
    // Missing records and hidden records both map to the shared HIDDEN result, so the hit stays in
    // the sequence but carries no record.
    if (validRecord == null) {
      return LxsResult.HIDDEN;
    }
    return createResult(validRecord, Score.of(aScoreDoc.score), atomicSearcher);
  }

  private Result createResult(
      final CfOccurrence aValidRecord,
      final Score aScore,
      final LxsAtomicSearcher aAtomicSearcher) {
    // Highlights are computed only when the atomic searcher is of the highlighting subtype.
    if (aAtomicSearcher instanceof LxsAtomicSearcherWithHighlights) {
      return LxsResult.create(aValidRecord, aScore, aAtomicSearcher.computeHighlights(aValidRecord));
    } else {
      return LxsResult.create(aValidRecord, aScore);
    }
  }

  private CfOccurrence getRecordOrNull(final TblTableInTransaction aTable, final int aDocId) {
    // The reference is read through the whole multi-reader using the global doc id, not through
    // the table's own sub-reader.
    final long ref = readReference(aDocId, multiReader);
    return OcRDefinedBridge.lookupOccurrence( (CfTableCache)aTable, ref);
  }

  /**
   * Fetches the record only if it is visible for the current session
   */
  private CfOccurrence getValidRecordOrNull(
      final Session aSession, final TblTableInTransaction aTable, final int aDocId) {
    final CfOccurrence candidate = getRecordOrNull(aTable, aDocId);
    if (candidate == null) {
      return null;
    }
    if (aSession
        .getPermissions()
        .getAdaptationAccessPermission(candidate)
        .isHidden()) {
      return null;
    }
    return candidate;
  }

  private long readReference(final int aDocId, final IndexReader anIndexReader) {
    try {
      // Reloads the iterator on first use or when an earlier document is requested, since
      // advanceExact cannot go back. For example, after doc 40, a request for doc 12 restarts it.
      // Page hits come in sort order rather than doc-id order, so this reload can happen within
      // one page.
      if (null == refReader || aDocId < lastDocId) {
        refReader = MultiDocValues.getNumericValues(anIndexReader, "<r>REF<r>");
      }
      // Every indexed document must carry a reference value; a document without one is treated as
      // an illegal state.
      if (!refReader.advanceExact(aDocId)) {
        throw new IllegalStateException();
      }
      lastDocId = aDocId;
      return refReader.longValue();
    } catch (final IOException ex) {
      throw ExceptionUtils.rethrowException(ex);
    }
  }

  final void preloadBlocs(final TopDocs aTopDocs) {
    final ScoreDoc[] docs = aTopDocs.scoreDocs;
    CfrTableBlocLoader loader = null;
    for (final ScoreDoc aDoc : docs) {
      final int docId = aDoc.doc;
      final CfTableCache tc = (CfTableCache) getAtomicSearcher(docId).getTable();
      final CtvTableVector ctv = tc.getVector();
      final BlkCache tableRNode = tc.getCache().getBlkCache();
      final long recRef = readReference(docId, multiReader);
      // The bloc id is the high 32 bits of the reference: a reference of (5L << 32) | 17 lies in
      // bloc 5.
      final int blocId = (int) (recRef >> 32);
      final long rev = ctv.getRevision(blocId);
      // Only blocs missing from the table's bloc cache are registered. The loader is created on
      // the first miss, so a fully cached page loads nothing.
      if (null == tableRNode.getBlocFromCache(rev)) {
        if (null == loader) {
          loader = new CfrTableBlocLoader(tc.getCache());
        }
        loader.registerBlocForLoad(rev);
      }
    }
    if (null != loader) {
      // All registered blocs are loaded in one call, after the whole page has been scanned.
      loader.loadRegisteredBlocs();
    }
  }

  private LxsAtomicSearcher getAtomicSearcher(final int aDocId) {
    // Relies on atomicSearchers being in the same order as the multi-reader's sub-readers.
    return atomicSearchers[multiReader.getReaderIndexForDocument(aDocId)];
  }

  IndexSearcher getSearcher() {
    return multiSearcher;
  }

  public int maxDoc() {
    // Total over all sub-readers, and by Lucene's definition it includes deleted documents.
    return multiSearcher.getIndexReader().maxDoc();
  }
}
