/*
 * Filters and scores one segment's documents by comparing each document's sorted doc value with
 * the query text through a StringDistance. The scorer and its iterator share one SortedDocValues
 * cursor: the iterator moves it, docID() reads it back, and each accepted step stores the computed
 * value in the scorer's score field for score() to return. Documents at or below the threshold are
 * stepped over.
 */
package com.valbenia.search.strategy.distance;

import com.daldador.org.apache.lucene.index.SortedDocValues;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.DocIdSetIterator;
import com.daldador.org.apache.lucene.search.Scorer;
import com.daldador.org.apache.lucene.search.Weight;

import java.io.IOException;

/*
 * Iterate over value indexed at ords in DocValues
 */

public final class DistanceScorer extends Scorer
{
  private final String queryValue;
  private final StringDistance distance;
  private final SortedDocValues sortedDocValues;
  /**
   * Written by the iterator when it lands on a match; it stays 0 until nextDoc or advance first
   * returns a document.
   */
  private float score;
  
  DistanceScorer(StringDistance distance, Term term, Weight weight, SortedDocValues sortedDocValues)
  {
    super(weight);
    // The query text is decoded from UTF-8 once here instead of for each document.
    this.queryValue = term.bytes().utf8ToString();
    this.distance = distance;
    this.sortedDocValues = sortedDocValues;
    this.score = 0.0F;
  }
  
  @Override
  public final int docID()
  {
    // This reads the same cursor the iterator moves, so both report the same position.
    return sortedDocValues.docID();
  }
  
  @Override
  public final float score()
  {
    assert docID() != DocIdSetIterator.NO_MORE_DOCS;
    return score;
  }
  
  @Override
  public final DocIdSetIterator iterator()
  {
    // Each call wraps the scorer's one doc-values cursor and writes into its score field.
    return new DistanceDocValuesIterator(this);
  }
  
  @Override
  public final float getMaxScore(int anUpto)
  {
    // The interface puts no bound on distance values, so no finite maximum is reported.
    return Float.POSITIVE_INFINITY;
  }
  
  @Override
  public final String toString()
  {
    return "scorer(" + weight + ")[" + super.toString() + "]";
  }
  
  private static final class DistanceDocValuesIterator extends DocIdSetIterator
  {
    private final DistanceScorer scorer;
    
    private DistanceDocValuesIterator(DistanceScorer scorer)
    {
      this.scorer = scorer;
    }
    
    @Override public final int docID()
    {
      return scorer.sortedDocValues.docID();
    }
    
    private String utf8ToString() throws IOException
    {
      final SortedDocValues dv = scorer.sortedDocValues;
      final int ord = dv.ordValue();
      // An ord of -1 becomes a null document value passed on to getDistance.
      if (ord == -1)
      {
        return null;
      }
      
      return dv.lookupOrd(ord).utf8ToString();
    }
  
    @Override
    public final int nextDoc() throws IOException
    {
      int docID = DocIdSetIterator.NO_MORE_DOCS;
      String docValue = null;
      // This loop is a duplicate of {@link #advance}'s one
      // TODO : don't override nextDoc (like {@link org.apache.lucene.index.TermsEnum#next})
      float thisScore = 0.0F;
      // With threshold 0.5, values 0.2 and 0.5 are stepped over and a value of 0.8 ends the loop,
      // returning that document with score 0.8; because thisScore starts at 0, the loop body runs
      // at least once only when the threshold is zero or more.
      while(thisScore <= scorer.distance.getThreshold())
      {
        docID = scorer.sortedDocValues.nextDoc();
        if (docID == DocIdSetIterator.NO_MORE_DOCS)
        {
          // Running off the segment returns without changing the stored score.
          return docID;
        }
        
        docValue = utf8ToString();
        thisScore = scorer.distance.getDistance(scorer.queryValue, docValue);
      }
      scorer.score = thisScore;
      return docID;
    }
  
    @Override public final int advance(int target) throws IOException
    {
      int docID = scorer.sortedDocValues.advance(target);
      if (docID == NO_MORE_DOCS)
      {
        return docID;
      }
      
      // The document that advance lands on is scored first, so a match at or after the target is
      // returned without stepping further.
      String docValue = utf8ToString();
      float thisScore = scorer.distance.getDistance(scorer.queryValue, docValue);
      // For example, advance(10) landing on doc 12 with value 0.3 under threshold 0.5 goes on
      // through nextDoc until a document scores above 0.5.
      while(thisScore <= scorer.distance.getThreshold())
      {
        docID = scorer.sortedDocValues.nextDoc();
        if (docID == DocIdSetIterator.NO_MORE_DOCS)
        {
          return docID;
        }
        
        docValue = utf8ToString();
        thisScore = scorer.distance.getDistance(scorer.queryValue, docValue);
      }
      scorer.score = thisScore;
      return docID;
    }
  
    @Override public final long cost()
    {
      // The largest possible cost is reported instead of a count of documents.
      return Long.MAX_VALUE;
    }
  }
}
