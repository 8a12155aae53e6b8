/*
 * Lucene query over a DocIdList: for each segment it walks every doc and keeps those whose
 * index-wide id the list has not flagged processed. Scoring is constant, so the query only
 * filters. Equality and hashing follow the identity of the list, so two queries are equal exactly
 * when they share one list object.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.search.ConstantScoreScorer;
import com.daldador.org.apache.lucene.search.ConstantScoreWeight;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.QueryVisitor;
import com.daldador.org.apache.lucene.search.ScoreMode;
import com.daldador.org.apache.lucene.search.Scorer;
import com.daldador.org.apache.lucene.search.TwoPhaseIterator;
import com.daldador.org.apache.lucene.search.Weight;
import com.valbenia.search.clustering.DocIdList;

/**
 * Matches, with a constant score, the documents that the doc id list has not flagged processed
 * yet. The flags change while the clustering runs, so the matches are read at each search and
 * never cached.
 */
final class CnyDocIdQuery extends Query {

  private final DocIdList docIdList;

  CnyDocIdQuery(DocIdList aDocIdList) {
    this.docIdList = aDocIdList;
  }

  @Override
  public Weight createWeight(IndexSearcher searcher, ScoreMode scoreMode, float boost) {
    return new ConstantScoreWeight(this, boost) {
      @Override
      public Scorer scorer(LeafReaderContext context) {
        // Segment doc ids start at 0; adding the segment's docBase gives the index-wide id the
        // list is indexed by. Example: doc 5 of a segment with docBase 1000 is looked up as doc
        // 1005.
        final int docBase = context.docBase;
        // The approximation yields every doc id up to maxDoc, and matches() makes the exact test
        // on each one.
        final DocIdSetIterator approximation = DocIdSetIterator.all(context.reader().maxDoc());
        final TwoPhaseIterator twoPhase = new TwoPhaseIterator(approximation) {
          @Override
          public boolean matches() {
            return !docIdList.isProcessed(docBase + approximation.docID());
          }

          @Override
          public float matchCost() {
            // A match costs a single bit test.
            return 1;
          }
        };
        // Every match gets the weight's constant score, boost included.
        return new ConstantScoreScorer(this, score(), scoreMode, twoPhase);
      }

      @Override
      public boolean isCacheable(LeafReaderContext ctx) {
        // Never cacheable: a cached doc set would hide docs flagged processed after it was built.
        return false;
      }
    };
  }

  @Override
  public void visit(QueryVisitor visitor) {
    visitor.visitLeaf(this);
  }

  @Override
  public String toString(String field) {
    return "CnyDocIdQuery(" + docIdList.size() + " docs)";
  }

  /**
   * Two queries are equal only over the same doc id list.
   */
  @Override
  public boolean equals(Object other) {
    return sameClassAs(other) && docIdList == ((CnyDocIdQuery) other).docIdList;
  }

  @Override
  public int hashCode() {
    // Uses the list's identity hash, to stay consistent with the identity test in equals.
    return classHash() ^ System.identityHashCode(docIdList);
  }
}
