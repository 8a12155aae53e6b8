/*
 * A Lucene query that rewrites to a TermQuery wrapped in a ConstantScoreQuery and boosted by the
 * given score, so every document holding the term scores exactly that value. Equality, hashing,
 * visiting and printing all go by the term and the score only.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.BoostQuery;
import com.daldador.org.apache.lucene.search.ConstantScoreQuery;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.QueryVisitor;
import com.daldador.org.apache.lucene.search.TermQuery;

import java.util.Objects;

/**
 * Matches the documents holding a term, all with the given score.
 * <p>
 * The start query of a Lucene scan (a SEEK call) finds so the document after which the scan starts,
 * with the score it had in the former search: sorted by score, the scan goes on where that search
 * stopped.
 */
final class TermConstantScoreQuery extends Query
{
  private final Term term;
  private final float score;

  TermConstantScoreQuery(final Term aTerm, final float aScore)
  {
    term = Objects.requireNonNull(aTerm);
    score = aScore;
  }

  @Override
  public Query rewrite(final IndexReader aReader)
  {
    // The reader is not consulted: the rewrite depends only on the term and the score.
    return new BoostQuery(new ConstantScoreQuery(new TermQuery(term)), score);
  }

  @Override
  public void visit(final QueryVisitor aVisitor)
  {
    // A visitor that does not accept the term's field is told nothing about this query.
    if (aVisitor.acceptField(term.field()))
    {
      aVisitor.consumeTerms(this, term);
    }
  }

  @Override
  public String toString(final String aField)
  {
    // The field is left out when it is the default field. For example, field body, text foo and
    // score 2 print as TermConstantScore(foo)^2.0.
    final String termString = term.field().equals(aField) ? term.text() : term.toString();
    return "TermConstantScore(" + termString + ")^" + score;
  }

  @Override
  public boolean equals(final Object anObject)
  {
    // Comparing floatToIntBits makes NaN scores equal to each other and keeps 0.0 and -0.0 apart,
    // in step with hashCode.
    return sameClassAs(anObject)
        && term.equals(((TermConstantScoreQuery) anObject).term)
        && Float.floatToIntBits(score) == Float.floatToIntBits(((TermConstantScoreQuery) anObject).score);
  }

  @Override
  public int hashCode()
  {
    return 31 * (31 * classHash() + term.hashCode()) + Float.floatToIntBits(score);
  }
}
