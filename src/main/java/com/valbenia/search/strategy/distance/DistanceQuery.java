/*
 * Matches documents whose sorted doc value in the term's field, compared with the term text by a
 * StringDistance, scores above that distance's threshold. createWeight builds a DistanceWeight,
 * which for each segment fetches the field's SortedDocValues and hands them, with the term and
 * distance, to a DistanceScorer that filters and scores. Equality and hashing combine term and
 * distance.
 */
package com.valbenia.search.strategy.distance;

import com.daldador.org.apache.lucene.index.DocValues;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.index.SortedDocValues;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.Explanation;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.QueryVisitor;
import com.daldador.org.apache.lucene.search.ScoreMode;
import com.daldador.org.apache.lucene.search.Scorer;
import com.daldador.org.apache.lucene.search.Weight;

import java.io.IOException;
import java.util.Objects;

public final class DistanceQuery extends Query
{
  protected final Term term;
  private final StringDistance distance;
  
  public DistanceQuery(Term term, StringDistance distance)
  {
    // The term is required because its field and text are read by visit, toString, equals and
    // scoring; the distance is not checked, and equals and hashCode accept a null one through
    // Objects.
    this.term = Objects.requireNonNull(term);
    this.distance = distance;
  }
  
  public Term getTerm()
  {
    return term;
  }
  
  @Override
  public Weight createWeight(IndexSearcher searcher, ScoreMode scoreMode, float boost)
  {
    // The weight holds only the distance; scores come from the distance values, not from the
    // searcher, score mode or boost.
    return new DistanceWeight(distance);
  }
  
  @Override
  public void visit(QueryVisitor visitor) {
    // The query reports itself as a leaf only when the visitor accepts the term's field.
    if (visitor.acceptField(term.field())) {
      visitor.visitLeaf(this);
    }
  }
  
  @Override
  public String toString(String field)
  {
    final StringBuilder buffer = new StringBuilder();
    
    // The field prefix is dropped when it equals the given field, so term city:paris prints
    // "paris" for field "city" and "city:paris" for any other.
    if (!term.field().equals(field))
    {
      buffer.append(term.field());
      buffer.append(":");
    }
    
    buffer.append(term.text());
    
    return buffer.toString();
  }
  
  @Override
  public boolean equals(Object other)
  {
    if(this==other)
    {
      return true;
    }

    if(other==null || getClass() != other.getClass())
    {
      return false;
    }

    // Equality and the hash depend on both the term and the distance.
    return sameClassAs(other) && term.equals(((DistanceQuery)other).term)
        && Objects.equals(distance, ((DistanceQuery)other).distance);
  }
  
  @Override
  public int hashCode()
  {
    // Equal queries have equal terms and distances, so their XORed hashes also match.
    return classHash() ^ term.hashCode() ^ (31 * Objects.hashCode(distance));
  }
  
  
  /**
   * A non-static inner class, so it reads the enclosing query's term directly.
   */
  final class DistanceWeight extends Weight
  {
    private final StringDistance distance;
    
    private DistanceWeight(StringDistance distance)
    {
      super(DistanceQuery.this);
      this.distance = distance;
    }
    
    @Override
    public Explanation explain(LeafReaderContext aContext, int aDoc)
    {
      return null;
    }
    
    @Override
    public Scorer scorer(LeafReaderContext context) throws IOException
    {
      // get a DocValues iterator for the value (required to know which document is matching)
      final SortedDocValues sortedDocValues = context.reader().getSortedDocValues(term.field());

      // A segment with no sorted doc values for the field gets no scorer, so it adds no hits.
      if (sortedDocValues == null) {
        return null; // no documents matched
      }

      // else, return a scorer
      return new DistanceScorer(distance, term, this, sortedDocValues);
    }
    
    @Override
    public boolean isCacheable(LeafReaderContext ctx)
    {
      // Caching follows the library's doc-values rule for this field.
      return DocValues.isCacheable(ctx, term.field());
    }
    
    @Override
    public String toString()
    {
      // For term city:paris this gives "weight(city:paris)", since the query's toString() passes
      // an empty field and the prefix is kept.
      return "weight(" + DistanceQuery.this + ")";
    }
  }
}
