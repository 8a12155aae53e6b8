/*
 * Matches documents whose field holds one of a list of primary-key terms, and scores each match
 * with the float paired with its term. rewrite looks up every term in each segment once and puts
 * global doc id to score entries into the shared LxtScoredFunctionValues store, then drops the
 * term list. The Weight builds one TermInSetScorer per segment over that same store and converts
 * between segment and global doc ids with the segment's doc base. Scoring therefore relies on
 * rewrite having run first.
 */
package com.valbenia.cce.lucene.strategies;

import com.daldador.org.apache.calcite.util.Pair;
import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.LeafReader;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.index.PostingsEnum;
import com.daldador.org.apache.lucene.index.Terms;
import com.daldador.org.apache.lucene.index.TermsEnum;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.BulkScorer;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.search.Explanation;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Matches;
import com.daldador.org.apache.lucene.search.MatchesUtils;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.QueryVisitor;
import com.daldador.org.apache.lucene.search.ScoreMode;
import com.daldador.org.apache.lucene.search.Scorer;
import com.daldador.org.apache.lucene.search.TermInSetQuery;
import com.daldador.org.apache.lucene.search.TwoPhaseIterator;
import com.daldador.org.apache.lucene.search.Weight;
import com.daldador.org.apache.lucene.util.Accountable;
import com.daldador.org.apache.lucene.util.BytesRef;
import com.daldador.org.apache.lucene.util.RamUsageEstimator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Query matching documents by PK terms, each matching document being scored
 * with the score given for its PK, instead of building one boolean clause per
 * PK value.
 */
public final class LxtScoredTermInSetQuery extends Query implements Accountable {
    private static class TermInSetScorer extends Scorer {
        private final DocIdSetIterator disi;

        private final LxtScoredFunctionValues values;
        /**
         * Added to segment-relative ids because the shared store is keyed by global doc id.
         */
        private final int docBase;

        public TermInSetScorer(final Weight weight, final LxtScoredFunctionValues values, final int aDocBase, final int aMaxDoc) throws IOException {
            super(weight);

            docBase = aDocBase;
            // docID and score both read the position of this one iterator, so score only has
            // meaning once the iterator sits on a doc.
            disi = values.docIdSet(aDocBase, aMaxDoc)
                    .iterator();
            this.values = values;
        }

        @Override
        public DocIdSetIterator iterator() {
            return disi;
        }

        @Override
        public float score() throws IOException {
            // In a segment with docBase 100, the doc at segment position 3 reads its score from
            // store entry 103.
            return values.floatVal(disi.docID() + docBase);
        }

        @Override
        public int docID() {
            return disi.docID();
        }

        @Override
        public float getMaxScore(final int upTo) throws IOException {
            // Positive infinity sets no score bound, so Lucene cannot skip docs by maximum score.
            return Float.POSITIVE_INFINITY;
        }
    }

    /**
     * List of PK BytesRef & scores, gathered into the query scores during
     * query rewrite.
     */
    public static class PkAndScoreList extends ArrayList<Pair<BytesRef, Float>> {
        /**
         * Highlights per PK, merged for PK duplicates.
         */
        private Map<String, Collection<String>> highlightsMap = null;

        /**
         * The key is stored as a UTF-8 BytesRef term with its score, and duplicates are kept; null
         * or empty highlights are not recorded.
         */
        public void add(final String key, final Float score, final Collection<String> hl) {
            super.add(new Pair<BytesRef, Float>(new BytesRef(key), score));
            if (hl != null && !hl.isEmpty()) {
                if (highlightsMap == null) {
                    highlightsMap = new HashMap<>();
                }
                // A repeated key adds its highlights into the collection stored first, so the
                // first caller's collection is changed and must support addAll.
                final Collection<String> old = highlightsMap.get(key);
                if (old != null) {
                    old.addAll(hl);
                } else {
                    highlightsMap.put(key, hl);
                }
            }
        }

        /**
         * Whether any highlights were collected.
         */
        public boolean hasHighlights() {
            return highlightsMap != null && !highlightsMap.isEmpty();
        }

        /**
         * The map exists only after an add with non-empty highlights, so call hasHighlights before
         * this.
         */
        public Set<Map.Entry<String, Collection<String>>> getHighlights() {
            return highlightsMap.entrySet();
        }
    }

    private static final long BASE_RAM_BYTES_USED =
            RamUsageEstimator.shallowSizeOfInstance(TermInSetQuery.class);

    private final String field;

    private final int scoreDataHashCode; // cache

    private final LxtScoredFunctionValues scores;
    private List<Pair<BytesRef, Float>> pkAndScoreList;

    public LxtScoredTermInSetQuery(final String field, final List<Pair<BytesRef, Float>> aPkAndScoreList) {
        this.field = field;
        scores = LxtScoredFunctionValues.create();
        pkAndScoreList = aPkAndScoreList;
        // The hash is cached here because rewrite later sets the list to null, while equals and
        // hashCode still need a value taken from the input pairs.
        scoreDataHashCode = pkAndScoreList.hashCode();
    }

    @Override
    public void visit(final QueryVisitor visitor) {
        // A visitor that rejects the field sees nothing; otherwise this query is one leaf under a
        // SHOULD clause.
        if (!visitor.acceptField(field)) {
            return;
        }
        visitor.getSubVisitor(BooleanClause.Occur.SHOULD, this).visitLeaf(this);
    }

    @Override
    public Query rewrite(final IndexReader reader) throws IOException {
        // After the first rewrite the list is null, so later calls return this without filling the
        // store again.
        if (pkAndScoreList == null) { // already rewritten
            return this;
        }

        // get PK IndexField-Term-Docs from leaves
        final List<LeafReaderContext> leafReaderContexts = reader.leaves();
        final int nbLeaves = leafReaderContexts.size();
        final List<TermsEnum> termsEnums = new ArrayList<>(nbLeaves);
        final List<Integer> docBases = new ArrayList<>(nbLeaves);
        // Only segments that index the field are kept. termsEnums and docBases grow together, so
        // index i in both names the same segment.
        for (int i = 0; i < leafReaderContexts.size(); ++i) {
            final LeafReaderContext leafReaderContext = leafReaderContexts.get(i);
            final LeafReader leafReader = leafReaderContext.reader();
            final Terms terms = leafReader.terms(field);
            if (terms != null) {
                docBases.add(leafReaderContext.docBase);
                termsEnums.add(terms.iterator());
            }
        }
        // populate map docId -> score
        PostingsEnum docs = null;
        for (final Pair<BytesRef, Float> pair : pkAndScoreList) {
            final BytesRef pkTerm = pair.getKey();
            final Float score = pair.getValue();
            for (int i = 0; i < termsEnums.size(); ++i) {
                final TermsEnum termsEnum = termsEnums.get(i);
                if (termsEnum.seekExact(pkTerm)) { // gather matching docId
                    // Every term is looked up in every kept segment, and the PostingsEnum is
                    // passed back in for reuse instead of allocating one per hit.
                    docs = termsEnum.postings(docs, PostingsEnum.NONE); // docs reused
                    int docId;
                    while ((docId = docs.nextDoc()) != DocIdSetIterator.NO_MORE_DOCS) {
                        // Doc 5 in a segment with docBase 200 is stored as global id 205 with this
                        // pair's score.
                        scores.put(docId + docBases.get(i), score);
                    }
                }
            }
        }
        // Clearing the list marks the query as rewritten; from here on only the score store holds
        // the data.
        pkAndScoreList = null;
        return this;
    }

    @Override
    public long ramBytesUsed() {
        return BASE_RAM_BYTES_USED;
    }

    @Override
    public Collection<Accountable> getChildResources() {
        return Collections.emptyList();
    }

    @Override
    public Weight createWeight(final IndexSearcher searcher, final ScoreMode scoreMode, final float boost) throws IOException {
        return new Weight(this) {
            @Override
            public Matches matches(final LeafReaderContext context, final int doc) throws IOException {
                final Terms terms = context.reader()
                        .terms(field);
                // Without the field or its positions, the base Weight answers; otherwise a
                // field-level Matches comes from MatchesUtils.
                if (terms == null || terms.hasPositions() == false) {
                    return super.matches(context, doc);
                }
                return MatchesUtils.forField(field, () -> null);
            }

            @Override
            public Explanation explain(final LeafReaderContext context, final int doc) throws IOException {
                // A fresh scorer sits before the first doc, so advancing it to doc and comparing
                // the result tells whether doc matches.
                final Scorer s = scorer(context);
                boolean exists;
                if (s == null) exists = false;
                else {
                    final TwoPhaseIterator twoPhase = s.twoPhaseIterator();
                    if (twoPhase == null) {
                        exists = s.iterator()
                                .advance(doc) == doc;
                    } else {
                        exists = twoPhase.approximation()
                                .advance(doc) == doc
                                && twoPhase.matches();
                    }
                }

                if (exists) {
                    final float score = s.score();
                    // The score is appended only when it is not 1: a score of 2.5 gives the field
                    // name followed by :(subQuery)^2.5.
                    return Explanation.match(score, getQuery().toString() + (score == 1 ? "" : "^" + score));
                }
                return Explanation.noMatch(getQuery().toString() + " doesn't match id " + doc);
            }

            @Override
            public BulkScorer bulkScorer(final LeafReaderContext context) throws IOException {
                final Scorer scorer = rewrite(context);
                if (scorer == null) {
                    return null;
                }
                return new DefaultBulkScorer(scorer);
            }

            @Override
            public Scorer scorer(final LeafReaderContext context) throws IOException {
                return rewrite(context);
            }

            @Override
            public boolean isCacheable(final LeafReaderContext ctx) {
                // ramBytesUsed is the enclosing query's fixed estimate, so every segment gets the
                // same cacheability answer from comparing it with 1024 bytes.
                return ramBytesUsed() <= 1024;
            }

            private Scorer rewrite(final LeafReaderContext context) throws IOException {
                final LeafReader reader = context.reader();
                final Terms terms = reader.terms(field);
                // A segment without the field gets no scorer, meaning none of its docs match.
                if (terms == null) {
                    return null;
                }
                return new TermInSetScorer(this, scores, context.docBase, reader.maxDoc());
            }
        };
    }

    @Override
    public boolean equals(final Object other) {
        return sameClassAs(other) && equalsTo(getClass().cast(other));
    }

    private boolean equalsTo(final LxtScoredTermInSetQuery other) {
        // Equality needs the same cached input-list hash and equal score stores. hashCode uses
        // only that hash, so equal queries share it.
        return this.scoreDataHashCode == other.scoreDataHashCode && this.scores.equals(other.scores);
    }

    @Override
    public int hashCode() {
        return 31 * classHash() + scoreDataHashCode;
    }

    @Override
    public String toString(final String defaultField) {
        // defaultField is ignored, and the terms are never listed.
        return field + ":(subQuery)";
    }
}
