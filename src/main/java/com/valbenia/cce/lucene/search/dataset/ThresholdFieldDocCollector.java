/*
 * Collects the top N hits sorted by field values, like Lucene's TopFieldCollector, but ignores any
 * hit that scores below a minimum score. When the threshold is zero, create returns the stock
 * TopFieldCollector. Otherwise it returns a simple collector, or a paging collector that only
 * accepts hits sorting after a given FieldDoc. For each segment, a leaf collector scores the doc
 * and checks the threshold, then either fills a free queue slot or replaces the queue bottom when
 * the hit beats it; the comparators keep each slot's values and know the bottom slot. At the end,
 * populateResults pops the queue into FieldDocs.
 */
package com.valbenia.cce.lucene.search.dataset;

import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.search.FieldComparator;
import com.daldador.org.apache.lucene.search.FieldDoc;
import com.daldador.org.apache.lucene.search.FieldValueHitQueue;
import com.daldador.org.apache.lucene.search.LeafCollector;
import com.daldador.org.apache.lucene.search.LeafFieldComparator;
import com.daldador.org.apache.lucene.search.Scorable;
import com.daldador.org.apache.lucene.search.ScoreCachingWrappingScorer;
import com.daldador.org.apache.lucene.search.ScoreDoc;
import com.daldador.org.apache.lucene.search.ScoreMode;
import com.daldador.org.apache.lucene.search.Sort;
import com.daldador.org.apache.lucene.search.TopDocs;
import com.daldador.org.apache.lucene.search.TopDocsCollector;
import com.daldador.org.apache.lucene.search.TopFieldCollector;
import com.daldador.org.apache.lucene.search.TopFieldDocs;
import com.daldador.org.apache.lucene.search.TotalHits;

import java.io.IOException;

public abstract class ThresholdFieldDocCollector extends TopDocsCollector<FieldValueHitQueue.Entry>
{
    /**
     * Reduces the sort fields to one comparator. A single field keeps its own reverse multiplier.
     * Several fields are wrapped in LxsMultiFieldLeafComparator, which receives the per-field
     * multipliers, and the outer multiplier is set to 1.
     */
    private static abstract class LxsMultiComparatorLeafCollector implements LeafCollector
    {
        final LeafFieldComparator comparator;
        final int reverseMul;
        Scorable scorer;

        LxsMultiComparatorLeafCollector(LeafFieldComparator[] comparators, int[] reverseMul)
        {
            if (comparators.length == 1)
            {
                this.reverseMul = reverseMul[0];
                this.comparator = comparators[0];
            }
            else
            {
                this.reverseMul = 1;
                this.comparator = new LxsMultiFieldLeafComparator(comparators, reverseMul);
            }
        }

        @Override
        public void setScorer(Scorable scorer) throws IOException
        {
            // Wrapping caches the score, so collect and any relevance-based comparator reuse one
            // computed value for the same doc.
            this.scorer = ScoreCachingWrappingScorer.wrap(scorer);
            comparator.setScorer(this.scorer);
        }
    }

    @Override
    protected void populateResults(ScoreDoc[] results, int howMany)
    {
        // The queue pops its least competitive entry first, so filling from the end leaves the
        // results best first. For example, with howMany 3 the first pop goes to index 2, then 1,
        // then 0.
        for (int i = howMany - 1; i >= 0; i--)
        {
            results[i] = fillFields(pq.pop());
        }
    }

    private ScoreDoc fillFields(FieldValueHitQueue.Entry entry)
    {
        // Each comparator's value at the entry's slot becomes the FieldDoc's sort field values, in
        // sort order. These values are what a later page passes back as after.
        FieldComparator<?>[] comparators = ((FieldValueHitQueue<?>) pq).getComparators();
        int n = comparators.length;
        Object[] fields = new Object[n];
        for (int i = 0; i < n; ++i)
        {
            fields[i] = comparators[i].value(entry.slot);
        }
        return new FieldDoc(entry.doc, entry.score, fields);
    }

    private static final class SimpleThresholdFieldDocCollector extends ThresholdFieldDocCollector
    {
        final FieldValueHitQueue<FieldValueHitQueue.Entry> queue;

        SimpleThresholdFieldDocCollector(Sort sort, FieldValueHitQueue<FieldValueHitQueue.Entry> queue, int numHits, float minimumScore)
        {
            super(sort, numHits, minimumScore, queue);
            this.queue = queue;
        }

        @Override
        public LeafCollector getLeafCollector(LeafReaderContext context) throws IOException
        {
            final int docBase = context.docBase;
            return new LxsMultiComparatorLeafCollector(queue.getComparators(context), queue.getReverseMul())
            {
                @Override
                public void setScorer(Scorable scorer) throws IOException
                {
                    super.setScorer(scorer);
                    // Handing the threshold to the scorer lets it skip documents that cannot reach
                    // it.
                    scorer.setMinCompetitiveScore(minimumScore);
                }

                @Override
                public void collect(int doc) throws IOException
                {
                    float score = scorer.score();
                    assert score >= 0.0F;
                    // Hits below the threshold are neither counted in totalHits nor queued.
                    if (score < minimumScore)
                    {
                        return;
                    }

                    totalHits++;
                    if (queueFull)
                    {
                        if (reverseMul * comparator.compareBottom(doc) <= 0)
                        {
                            // since docs are visited in doc Id
                            // order, if compare is 0, it means
                            // this document is largest than
                            // anything else in the queue, and
                            // therefore not competitive.
                            return;
                        }

                        // This hit is competitive - replace bottom
                        // element in queue & adjustTop
                        comparator.copy(pqTop.slot, doc);
                        // Writes the new doc into the bottom entry, re-heaps, then points the
                        // comparator at whichever slot is now the bottom.
                        updateBottom(doc, docBase);
                        comparator.setBottom(pqTop.slot);
                    }
                    else
                    {
                        // Startup transient: queue hasn't gathered numHits yet
                        final int slot = queue.size();

                        // Copy hit into queue
                        comparator.copy(slot, doc);
                        // New slots are numbered 0, 1, 2 and so on from the current queue size, so
                        // each hit that fills the queue gets its own comparator slot.
                        add(slot, doc, docBase);
                        // Once numHits hits are queued, the bottom must be set before
                        // compareBottom can be used on later hits.
                        if (queueFull)
                        {
                            comparator.setBottom(pqTop.slot);
                        }
                    }
                }
            };
        }
    }

    private static final class PagingThresholdFieldDocCollector extends ThresholdFieldDocCollector
    {
        private final FieldDoc after;
        /**
         * Counts only queued hits, because here totalHits also includes hits that sort before
         * after and are never queued.
         */
        private int collectedHits;
        private final Sort sort;
        final FieldValueHitQueue<FieldValueHitQueue.Entry> queue;

        PagingThresholdFieldDocCollector(Sort sort, FieldValueHitQueue<FieldValueHitQueue.Entry> queue, int aNumberOfHits, FieldDoc after,
                float aMinimumScore)
        {
            super(sort, aNumberOfHits, aMinimumScore, queue);
            this.after = after;
            this.queue = queue;
            this.sort = sort;

            // Tell all comparators their top value:
            final FieldComparator<?>[] comparators = queue.getComparators();
            // Each comparator receives after's value for its field, so compareTop can tell whether
            // a hit sorts after the previous page. after.fields must have at least one entry per
            // sort field.
            for (int i = 0; i < comparators.length; i++)
            {
                @SuppressWarnings("unchecked")
                FieldComparator<Object> comparator = (FieldComparator<Object>) comparators[i];
                comparator.setTopValue(after.fields[i]);
            }
        }

        @Override
        protected TopDocs newTopDocs(ScoreDoc[] someResults, int start)
        {

            // With no results, returns an empty FieldDoc array and null sort fields but still
            // reports the total hit count.
            return someResults == null
                    ? new TopFieldDocs(new TotalHits(totalHits, totalHitsRelation), new FieldDoc[0], null)
                    : new TopFieldDocs(new TotalHits(totalHits, totalHitsRelation), someResults, this.sort.getSort());
        }

        @Override
        public LeafCollector getLeafCollector(LeafReaderContext aContext) throws IOException
        {
            final int docBase = aContext.docBase;
            // after.doc is a global id; subtracting docBase makes it comparable with segment-local
            // ids. For example, with after.doc 150 and docBase 100, afterDoc is 50, so a tie at
            // local doc 50 or lower is skipped. In a segment with docBase 200, afterDoc is -50 and
            // no tie is skipped.
            final int afterDoc = after.doc - aContext.docBase;
            return new LxsMultiComparatorLeafCollector(queue.getComparators(aContext), queue.getReverseMul())
            {
                @Override
                public void setScorer(Scorable scorer) throws IOException
                {
                    super.setScorer(scorer);
                    scorer.setMinCompetitiveScore(minimumScore);
                }

                @Override
                public void collect(int doc) throws IOException
                {
                    float score = scorer.score();
                    assert score >= 0.0F;
                    if (score < minimumScore)
                    {
                        return;
                    }

                    totalHits++;

                    if (queueFull && reverseMul * comparator.compareBottom(doc) <= 0)
                    {
                        // since docs are visited in doc Id order, if compare is 0, it
                        // means this document is largest than anything else in the
                        // queue, and therefore not competitive.
                        return;
                    }

                    // hit is not competitive if it sorts before 'after', or equal to
                    // 'after' and before it in index order
                    final int cmp = reverseMul * comparator.compareTop(doc);
                    if (cmp > 0 || (cmp == 0 && doc <= afterDoc))
                    {
                        return;
                    }

                    if (queueFull)
                    {
                        // This hit is competitive - replace bottom element in queue &
                        // adjustTop
                        comparator.copy(pqTop.slot, doc);
                        updateBottom(doc, docBase);
                        comparator.setBottom(pqTop.slot);
                    }
                    else
                    {
                        collectedHits++;
                        // Startup transient: queue hasn't gathered numHits yet
                        final int slot = queue.size();

                        // Copy hit into queue
                        comparator.copy(slot, doc);

                        add(slot, doc, docBase);
                        // Replaces the value add() set from totalHits, since totalHits here also
                        // counts earlier-page hits; only hits actually queued decide whether the
                        // queue is full.
                        queueFull = collectedHits == numHits;
                        if (queueFull)
                        {
                            comparator.setBottom(pqTop.slot);
                        }
                    }
                }
            };
        }
    }


    public static TopDocsCollector<FieldValueHitQueue.Entry> create(Sort sort, int aNumberOfHits, float aMinimumScore)
    {
        return create(sort, aNumberOfHits, null, aMinimumScore);
    }

    public static TopDocsCollector<FieldValueHitQueue.Entry> create(Sort sort, int aNumberOfHits, FieldDoc after, float aMinimumScore)
    {
        // A zero threshold filters nothing, so the stock collector is used, with its total-hits
        // threshold equal to the hit count. This return comes before the argument checks below.
        if (aMinimumScore == 0)
        {
            return TopFieldCollector.create(sort, aNumberOfHits, after, aNumberOfHits);
        }
        if (aNumberOfHits <= 0)
        {
            throw new IllegalArgumentException(
                    "The specified number of hits [" + aNumberOfHits + "] must be > 0; please use TotalHitCountCollector if you just need the total hit count.");
        }
        if (aMinimumScore < 0)
        {

            throw new IllegalArgumentException("The specified minimum score [" + aMinimumScore + "] must be >= 0.");
        }
        // The queue holds aNumberOfHits entries and builds one comparator per sort field.
        FieldValueHitQueue<FieldValueHitQueue.Entry> queue = FieldValueHitQueue.create(sort.getSort(), aNumberOfHits);
        if (after == null)
        {
            return new SimpleThresholdFieldDocCollector(sort, queue, aNumberOfHits, aMinimumScore);
        }
        else
        {
            return new PagingThresholdFieldDocCollector(sort, queue, aNumberOfHits, after, aMinimumScore);
        }
    }

    /**
     * Hits scoring below this are dropped; numHits is the page size.
     */
    final float minimumScore;
    final int numHits;

    private final Sort sort;

    boolean queueFull; // means for the user it's full (page is full)

    /**
     * The heap's top entry, which is the current least competitive hit; its slot is reused when a
     * better hit arrives.
     */
    FieldValueHitQueue.Entry pqTop = null;

    /**
     * Private, so only the two nested collectors can extend this class.
     */
    private ThresholdFieldDocCollector(Sort sort, int aNumberOfHits, float aMinimumScore, FieldValueHitQueue<FieldValueHitQueue.Entry> queue)
    {
        super(queue);
        this.minimumScore = aMinimumScore;
        this.sort = sort;
        this.numHits = aNumberOfHits;
    }

    final void add(int slot, int doc, int docBase)
    {
        // Stores the global id docBase + doc; pqTop follows the heap top that add returns.
        pqTop = pq.add(new FieldValueHitQueue.Entry(slot, docBase + doc));
        // In the simple collector every accepted hit is queued until full, so the queue is full
        // once totalHits reaches numHits.
        queueFull = totalHits == numHits;
    }

    final void updateBottom(int doc, int docBase)
    {
        pqTop.doc = docBase + doc;
        // updateTop restores heap order after the top's doc changed and returns the new least
        // competitive entry.
        pqTop = pq.updateTop();
    }

    @Override
    protected TopDocs newTopDocs(ScoreDoc[] someResults, int start)
    {
        // Null results give the shared empty TopDocs, without this collector's hit count.
        if (someResults == null)
        {
            return EMPTY_TOPDOCS;
        }
        return new TopFieldDocs(new TotalHits(totalHits, totalHitsRelation), someResults, this.sort.getSort());
    }

    @Override
    public final ScoreMode scoreMode()
    {
        // TOP_SCORES allows scorers to use setMinCompetitiveScore to skip documents that score too
        // low.
        return ScoreMode.TOP_SCORES;
    }

}
