/*
 * Runs a sorted Lucene search of a table's index as an enumerable of score documents. The
 * enumerator pulls pages through searchPage, starting at the top or after the document that
 * searchStart finds, and stops at the fetch size; longCount counts with hit collectors when
 * nothing but the filter restricts the documents. Each enumerator can also turn a document into a
 * table occurrence: a ReferenceReader reads the reference stored in the document's doc values, and
 * the occurrence is then looked up in the transaction.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.adaptation.OcRDefinedBridge;
import com.daldador.adaptation.Score;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.org.apache.calcite.linq4j.AbstractEnumerable;
import com.daldador.org.apache.calcite.linq4j.Enumerator;
import com.daldador.org.apache.calcite.rel.hint.RelHint;
import com.daldador.org.apache.lucene.index.DocValues;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.index.NumericDocValues;
import com.daldador.org.apache.lucene.index.ReaderUtil;
import com.daldador.org.apache.lucene.search.FieldDoc;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.MatchAllDocsQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.daldador.org.apache.lucene.search.Sort;
import com.daldador.org.apache.lucene.search.TopDocs;
import com.daldador.org.apache.lucene.search.TopDocsCollector;
import com.daldador.org.apache.lucene.search.TotalHitCountCollector;
import com.daldador.org.apache.lucene.search.similarities.BooleanSimilarity;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.calcite.CteDataContext;
import com.valbenia.cce.calcite.CteQuery;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.lucene.descriptors.ExtendedScoreDoc;
import com.valbenia.cce.lucene.descriptors.LxdFieldLocation_Reference;
import com.valbenia.cce.lucene.search.dataset.LxsLimitedHitCountCollector;
import com.valbenia.cce.lucene.search.dataset.ThresholdFieldDocCollector;

import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.function.Function;

/**
 * The documents of a Lucene search of a {@link LuceneScan}, in the order of its sort.
 * <p>
 * The search runs page after page, each page starting after the last document of the former one,
 * until the fetch size is reached or the index has no more matching document. A start query (see
 * {@link RexToLuceneTranslator.Result#startQuery}) gives the document after which the first page
 * starts.
 * <p>
 * The hints of the scan may ask for the boolean similarity ({@link
 * CteRelBuilder#BOOLEAN_SIMILARITY_HINT}) and for the documents whose score is at least the minimum
 * score that the query gives ({@link CteRelBuilder#LUCENE_SEARCH_MIN_SCORE_HINT}).
 */
public final class LuceneScanEnumerable extends AbstractEnumerable<ScoreDoc>
{
  /**
   * The filter of a scan without condition.
   */
  public static final Query ALL_DOCS = new MatchAllDocsQuery();

  /**
   * Number of documents that a page of an unlimited scan holds.
   */
  private static final int PAGE_SIZE = 1000;

  private final Query filter;
  private final Sort sort;
  private final CteDataContext context;
  private final TblTableInTransaction table;
  /**
   * Negative means no limit.
   */
  private final int fetchSize;
  /**
   * Negative means no limit.
   */
  private final int countLimit;
  /**
   * Null means the first page starts at the top of the sort.
   */
  private final Query start;
  /**
   * Also decides whether the scores are put on the occurrences.
   */
  private final boolean doDocScores;
  private final IndexSearcher searcher;
  /**
   * The searcher that runs the queries: the given one, or a searcher of the same reader with the
   * boolean similarity.
   */
  private final IndexSearcher querySearcher;
  /**
   * Null when the documents are not restricted to a minimum score.
   */
  private final Float minScore;
  private final boolean returnExtendedScoreDoc;
  private final CteHighlighter highlighter;

  /**
   * @param aFilter the query of the documents to return
   * @param aSort the order of the documents
   * @param aContext the context of the execution
   * @param aTable the table whose index is searched, in the transaction of the execution
   * @param aFetchSize the maximum number of documents to return, negative for no limit
   * @param aCountLimit the maximum number that {@link #longCount()} gives, negative for no limit
   * @param aStart the query of the document after which the documents start, or null
   * @param aDoDocScores whether the scores of the documents are computed
   * @param aHints the hints of the scan
   * @param aSearcher the searcher of the index
   * @param aReturnExtendedScoreDoc whether the documents are returned as {@link ExtendedScoreDoc}
   * @param aHighlighter the highlighter of the occurrences, or null
   */
  public LuceneScanEnumerable(
    Query aFilter,
    Sort aSort,
    CteDataContext aContext,
    TblTableInTransaction aTable,
    int aFetchSize,
    int aCountLimit,
    Query aStart,
    boolean aDoDocScores,
    List<RelHint> aHints,
    IndexSearcher aSearcher,
    boolean aReturnExtendedScoreDoc,
    CteHighlighter aHighlighter)
  {
    this.filter = Objects.requireNonNull(aFilter);
    this.sort = Objects.requireNonNull(aSort);
    this.context = Objects.requireNonNull(aContext);
    this.table = Objects.requireNonNull(aTable);
    this.fetchSize = aFetchSize;
    this.countLimit = aCountLimit;
    this.start = aStart;
    this.doDocScores = aDoDocScores;
    this.searcher = Objects.requireNonNull(aSearcher);
    this.returnExtendedScoreDoc = aReturnExtendedScoreDoc;
    this.highlighter = aHighlighter;

    if (RelHelper.containsHint(aHints, CteRelBuilder.BOOLEAN_SIMILARITY_HINT))
    {
      // A new searcher on the same reader, so the similarity of the given searcher is left
      // unchanged.
      final IndexSearcher booleanSearcher = new IndexSearcher(aSearcher.getIndexReader());
      booleanSearcher.setSimilarity(new BooleanSimilarity());
      this.querySearcher = booleanSearcher;
    }
    else
    {
      this.querySearcher = aSearcher;
    }
    // Without a value in the context, the hint restricts nothing.
    this.minScore = RelHelper.containsHint(aHints, CteRelBuilder.LUCENE_SEARCH_MIN_SCORE_HINT)
      ? (Float) CteQuery.CteQueryVariable.LUCENE_SEARCH_MIN_SCORE.get(aContext)
      : null;
  }

  @Override
  public Enumerator<ScoreDoc> enumerator()
  {
    return new LuceneScanEnumerator();
  }

  /**
   * The searcher of the index, whose reader gives the values of the documents.
   */
  IndexSearcher getIndexSearcher()
  {
    return searcher;
  }

  /**
   * The number of documents that the enumeration gives, at most the count limit. Without start
   * document nor minimum score, the documents are counted without being sorted.
   */
  @Override
  public long longCount()
  {
    // Example: fetch size 50 with no count limit gives 50; no fetch size with a count limit of 100
    // gives 100; both negative give -1, no limit.
    final int limit = getLimit(fetchSize, countLimit);
    if (limit == 0)
    {
      return 0;
    }
    // A start document or a minimum score restricts the documents beyond the filter, so they are
    // counted by enumerating, stopping at the limit.
    if (start != null || minScore != null)
    {
      long count = 0;
      final Enumerator<ScoreDoc> enumerator = enumerator();
      try
      {
        while ((limit < 0 || count < limit) && enumerator.moveNext())
        {
          count++;
        }
      }
      finally
      {
        enumerator.close();
      }
      return count;
    }
    try
    {
      if (limit < 0)
      {
        // No limit: every match is counted.
        final TotalHitCountCollector collector = new TotalHitCountCollector();
        querySearcher.search(filter, collector);
        return collector.getTotalHits();
      }
      final LxsLimitedHitCountCollector collector = new LxsLimitedHitCountCollector(limit);
      try
      {
        querySearcher.search(filter, collector);
      }
      catch (LxsLimitedHitCountCollector.LimitReachedException e)
      {
        // The limit-reached exception ends the search early, so the count is then the limit
        // itself.
        return limit;
      }
      return collector.getTotalHits();
    }
    catch (IOException e)
    {
      throw ExceptionUtils.rethrowException(e);
    }
  }

  /**
   * The smallest of two limits, a negative limit meaning no limit.
   */
  private static int getLimit(int aLimit1, int aLimit2)
  {
    if (aLimit1 < 0)
    {
      return aLimit2;
    }
    if (aLimit2 < 0)
    {
      return aLimit1;
    }
    return Math.min(aLimit1, aLimit2);
  }

  /**
   * Searches a page of at most aCount documents after the given one (null for the first page).
   */
  private TopDocs searchPage(FieldDoc anAfter, int aCount) throws IOException
  {
    if (minScore != null)
    {
      final TopDocsCollector<?> collector = ThresholdFieldDocCollector.create(sort, aCount, anAfter, minScore.floatValue());
      querySearcher.search(filter, collector);
      return collector.topDocs();
    }
    // searchAfter with a null after document starts at the top of the sort.
    return querySearcher.searchAfter(anAfter, filter, aCount, sort, doDocScores);
  }

  /**
   * The document that the start query gives, with the values of the sort, or null if the start
   * document is not in the index.
   */
  private FieldDoc searchStart() throws IOException
  {
    // A single document, sorted and with scores, so it carries the sort values the first page must
    // start after; the start document itself is not returned.
    final TopDocs startDocs = querySearcher.search(start, 1, sort, true);
    if (startDocs.scoreDocs.length == 0)
    {
      return null;
    }
    // A search with a sort returns field documents, hence the cast.
    return (FieldDoc) startDocs.scoreDocs[0];
  }

  /**
   * Enumerates the documents page after page; it also loads the occurrences of the documents.
   */
  public final class LuceneScanEnumerator implements Enumerator<ScoreDoc>, ExtendedScoreDoc.OccurrenceLoader
  {
    /**
     * Null until the first page is searched; position indexes the document last returned from it.
     */
    private ScoreDoc[] page = null;
    private int position = -1;
    /**
     * The last document of the former page, after which the next page starts.
     */
    private FieldDoc after = null;
    /**
     * Documents returned since the start or the last reset, compared with the fetch size.
     */
    private int returned = 0;
    /**
     * Set once a page comes back shorter than asked for; no search runs after that.
     */
    private boolean exhausted = false;
    private ScoreDoc current = null;
    private final ReferenceReader referenceReader = new ReferenceReader();

    private LuceneScanEnumerator()
    {
    }

    /**
     * The searcher of the index, whose reader gives the values of the documents.
     */
    public IndexSearcher getIndexSearcher()
    {
      return searcher;
    }

    @Override
    public ScoreDoc current()
    {
      if (current == null)
      {
        throw new NoSuchElementException();
      }
      return current;
    }

    @Override
    public boolean moveNext()
    {
      // Cleared first, so current throws once the enumeration has ended.
      current = null;
      // Example: a fetch size of 0 returns false at once, without any search.
      if (fetchSize >= 0 && returned >= fetchSize)
      {
        return false;
      }
      // A new page is searched only once the current one is used up.
      if (page == null || position + 1 >= page.length)
      {
        if (!nextPage())
        {
          return false;
        }
      }
      position++;
      returned++;
      final ScoreDoc doc = page[position];
      // An extended document keeps this enumerator so that it can load its occurrence later.
      current = returnExtendedScoreDoc ? new ExtendedScoreDoc(doc, doDocScores, this) : doc;
      return true;
    }

    private boolean nextPage()
    {
      if (exhausted)
      {
        return false;
      }
      try
      {
        // The start query runs only before the first page; a reset sets page to null again, so it
        // runs again after one.
        if (page == null && start != null)
        {
          after = searchStart();
        }
        else if (page != null)
        {
          // Later pages start after the last document of the former page, which a sorted search
          // gives as a field document.
          after = (FieldDoc) page[page.length - 1];
        }
        // Example: a fetch size of 2500 asks for pages of 1000, 1000 and 500; after the third,
        // moveNext stops on the fetch size before any further search, so the count here is never
        // 0.
        final int count = fetchSize >= 0 ? Math.min(fetchSize - returned, PAGE_SIZE) : PAGE_SIZE;
        final ScoreDoc[] docs = searchPage(after, count).scoreDocs;
        // A short page is the last one.
        exhausted = docs.length < count;
        // An empty page ends the enumeration at once; a short non-empty page is still returned,
        // and the next call stops on exhausted.
        if (docs.length == 0)
        {
          exhausted = true;
          return false;
        }
        page = docs;
        position = -1;
        return true;
      }
      catch (IOException e)
      {
        throw ExceptionUtils.rethrowException(e);
      }
    }

    @Override
    public void reset()
    {
      // The reference reader is kept: it reopens its cursor whenever documents come back in a
      // lower order.
      page = null;
      position = -1;
      after = null;
      returned = 0;
      exhausted = false;
      current = null;
    }

    @Override
    public void close()
    {
      current = null;
      page = null;
    }

    /**
     * The occurrence of a document of this enumeration, with its document id, its score when the
     * scores are computed, and its highlights when the scan highlights.
     */
    public CfOccurrence getOccurrence(FieldDoc aDoc)
    {
      // With scores, the score comes from the score field of the sort when there is one; without
      // scores the document's own score is passed, and loadOccurrence ignores it.
      final float score = doDocScores ? getScoreFromFieldDoc(aDoc) : aDoc.score;
      return loadOccurrence(aDoc.doc, referenceReader.read(aDoc.doc), score);
    }

    @Override
    public CfOccurrence getOccurrence(
      ScoreDoc aScoreDoc,
      Function<ScoreDoc, Long> aRefFunction,
      Function<ScoreDoc, Float> aScoreFunction)
    {
      // A document without a reference makes requireNonNull throw, since the occurrence is looked
      // up by its reference.
      final Long reference = Objects.requireNonNull(aRefFunction.apply(aScoreDoc));
      return loadOccurrence(aScoreDoc.doc, reference.longValue(), aScoreFunction.apply(aScoreDoc));
    }

    private CfOccurrence loadOccurrence(int aDocId, long aReference, Float aScore)
    {
      final CfOccurrence occurrence = OcRDefinedBridge.lookupOccurrence(
        context.getTransactionContext(),
        table.toTableCache(),
        aReference,
        true);
      occurrence.setDocId(aDocId);
      // A null score from the score function leaves the occurrence without a score.
      if (doDocScores && aScore != null)
      {
        occurrence.setScore(Score.of(aScore));
      }
      if (highlighter != null)
      {
        // Given as a function, so the highlighter runs only when the highlights are asked for.
        occurrence.setHighlights(() -> highlighter.computeHighlights(occurrence));
      }
      return occurrence;
    }

    /**
     * The score of a document sorted by fields: the value of the score field of the sort (the only
     * sort values that are floats), or the score of the document if the sort has no score field.
     */
    public static float getScoreFromFieldDoc(ScoreDoc aDoc)
    {
      if (aDoc instanceof FieldDoc && ((FieldDoc) aDoc).fields != null)
      {
        for (final Object value : ((FieldDoc) aDoc).fields)
        {
          if (value instanceof Float)
          {
            return ((Float) value).floatValue();
          }
        }
      }
      return aDoc.score;
    }
  }

  /**
   * Reads the reference of the occurrence that a document indexes, in the segment of the document.
   * The documents come in the order of the sort, so the cursor of a segment is opened again when a
   * document is before the last one read.
   */
  private final class ReferenceReader
  {
    private LeafReaderContext leaf = null;
    private NumericDocValues values = null;
    private int lastDoc = -1;

    long read(int aDocId)
    {
      try
      {
        // subIndex finds the segment whose range of document ids holds the global id; localDoc is
        // the id within that segment.
        final List<LeafReaderContext> leaves = searcher.getIndexReader().leaves();
        final LeafReaderContext docLeaf = leaves.get(ReaderUtil.subIndex(aDocId, leaves));
        final int localDoc = aDocId - docLeaf.docBase;
        // Doc values only move forward, so the cursor is opened again for a new segment, on the
        // first read, and when the document is not after the last one read; for example, reading 7
        // then 3 in one segment reopens it before 3.
        if (docLeaf != leaf || values == null || localDoc <= lastDoc)
        {
          leaf = docLeaf;
          values = DocValues.getNumeric(docLeaf.reader(), LxdFieldLocation_Reference.FIELD_NAME);
        }
        lastDoc = localDoc;
        if (!values.advanceExact(localDoc))
        {
          // Every indexed document has a reference.
          throw new IllegalStateException("Document " + aDocId + " of table " + table.toStringId() + " has no reference");
        }
        return values.longValue();
      }
      catch (IOException e)
      {
        throw ExceptionUtils.rethrowException(e);
      }
    }
  }
}
