/*
 * Wraps a similarity query so that its score is scaled by a criterion weight and a length factor.
 * Rewriting rewraps the rewritten inner query with the same weight. createWeight runs a
 * TermCounter over the inner query once to get its field and term count, then wraps each leaf
 * scorer so that every score reads the norm of the current document and applies the factor. The
 * explanation repeats the same product, and the max-score bound relies on the factor never going
 * above 1.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import com.daldador.org.apache.lucene.index.IndexReader;
import com.daldador.org.apache.lucene.index.LeafReaderContext;
import com.daldador.org.apache.lucene.index.NumericDocValues;
import com.daldador.org.apache.lucene.index.Term;
import com.daldador.org.apache.lucene.search.BooleanClause;
import com.daldador.org.apache.lucene.search.Explanation;
import com.daldador.org.apache.lucene.search.FilterScorer;
import com.daldador.org.apache.lucene.search.FilterWeight;
import com.daldador.org.apache.lucene.search.IndexSearcher;
import com.daldador.org.apache.lucene.search.Query;
import com.daldador.org.apache.lucene.search.QueryVisitor;
import com.daldador.org.apache.lucene.search.ScoreMode;
import com.daldador.org.apache.lucene.search.Scorer;
import com.daldador.org.apache.lucene.search.Weight;
import com.daldador.org.apache.lucene.util.automaton.ByteRunAutomaton;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Multiplies the score of a similarity query by the weight of its criterion, reduced when the
 * matched field holds more tokens than the query: a document scores weight × score ×
 * min(1, query terms / field length). The center of a canopy thus scores its token count times
 * the weight on each criterion, the score that {@link CnyTableMinScoreHelper} expects, and a
 * record whose field adds tokens of its own scores less. The field length is read from the norms
 * of the field; without norms, only the weight applies.
 */
public final class CnyLengthNormBoostQuery extends Query {

  private final Query query;
  private final float criterionWeight;

  /**
   * @param aQuery the similarity query on one field
   * @param aWeight the weight of the criterion
   */
  public static Query of(final Query aQuery, final Double aWeight) {
    // The weight is unboxed here, so a null weight throws a NullPointerException.
    return new CnyLengthNormBoostQuery(aQuery, aWeight.floatValue());
  }

  private CnyLengthNormBoostQuery(final Query aQuery, final float aWeight) {
    this.query = Objects.requireNonNull(aQuery);
    this.criterionWeight = aWeight;
  }

  @Override
  public Query rewrite(final IndexReader aReader) throws IOException {
    // If the inner query rewrites to something new, a new wrapper with the same weight is
    // returned; otherwise the base rewrite returns this query, which ends the rewrite loop.
    final Query rewritten = query.rewrite(aReader);
    if (rewritten != query) {
      return new CnyLengthNormBoostQuery(rewritten, criterionWeight);
    }
    return super.rewrite(aReader);
  }

  /**
   * The field and the number of distinct terms of the query; a term pattern (fuzzy, wildcard)
   * counts as one term.
   */
  private static final class TermCounter extends QueryVisitor {
    /**
     * Kept as a set, so a term that appears twice in the query counts once; the field is the first
     * one seen, from either a term or a pattern.
     */
    private final Set<Term> terms = new HashSet<>();
    private int patterns;
    private String field;

    @Override
    public void consumeTerms(final Query aQuery, final Term... someTerms) {
      for (final Term term : someTerms) {
        terms.add(term);
        if (field == null) {
          field = term.field();
        }
      }
    }

    @Override
    public void consumeTermsMatching(final Query aQuery, final String aField, final Supplier<ByteRunAutomaton> anAutomaton) {
      // Each pattern counts as one term. For example, the terms foo and bar together with one
      // fuzzy pattern give a count of 3.
      patterns++;
      if (field == null) {
        field = aField;
      }
    }

    @Override
    public QueryVisitor getSubVisitor(final BooleanClause.Occur anOccur, final Query aParent) {
      // Prohibited clauses do not score.
      if (anOccur == BooleanClause.Occur.MUST_NOT) {
        return QueryVisitor.EMPTY_VISITOR;
      }
      return this;
    }

    int getTermCount() {
      return terms.size() + patterns;
    }
  }

  @Override
  public Weight createWeight(final IndexSearcher aSearcher, final ScoreMode aScoreMode, final float aBoost) throws IOException {
    final Weight inner = query.createWeight(aSearcher, aScoreMode, aBoost);
    // Without scores, the inner weight is returned as is and no terms are counted.
    if (!aScoreMode.needsScores()) {
      return inner;
    }
    final TermCounter counter = new TermCounter();
    query.visit(counter);
    final String field = counter.field;
    // The count is at least 1, so a query without terms gives a factor of 1/length rather than 0.
    final int queryTermCount = Math.max(1, counter.getTermCount());
    return new FilterWeight(this, inner) {
      @Override
      public Scorer scorer(final LeafReaderContext aContext) throws IOException {
        final Scorer scorer = in.scorer(aContext);
        if (scorer == null) {
          return null;
        }
        // Norms are read per leaf. With no field found, or no norms for it, the factor is 1.
        final NumericDocValues norms = field == null ? null : aContext.reader().getNormValues(field);
        return new FilterScorer(scorer, this) {
          @Override
          public float score() throws IOException {
            // Example: inner score 3, weight 2, 2 query terms and a field length of 4 give 3 × 2 ×
            // 0.5 = 3.
            return in.score() * criterionWeight * lengthFactor(norms, docID(), queryTermCount);
          }

          @Override
          public float getMaxScore(final int anUpTo) throws IOException {
            // The length factor is at most 1.
            return in.getMaxScore(anUpTo) * Math.max(criterionWeight, 0f);
          }
        };
      }

      @Override
      public Explanation explain(final LeafReaderContext aContext, final int aDoc) throws IOException {
        final Explanation explanation = in.explain(aContext, aDoc);
        // A non-matching explanation is passed on unchanged, without the boost.
        if (!explanation.isMatch()) {
          return explanation;
        }
        final NumericDocValues norms = field == null ? null : aContext.reader().getNormValues(field);
        final float factor = lengthFactor(norms, aDoc, queryTermCount);
        return Explanation.match(explanation.getValue().floatValue() * criterionWeight * factor,
            "length norm boost, criterionWeight=" + criterionWeight + ", length factor=" + factor, explanation);
      }
    };
  }

  private static float lengthFactor(final NumericDocValues aNorms, final int aDoc, final int aQueryTermCount) throws IOException {
    // A document with no norm value for the field gets a factor of 1.
    if (aNorms == null || !aNorms.advanceExact(aDoc)) {
      return 1f;
    }
    final int fieldLength = CnyCanopyUtils.decodeNorm(aNorms.longValue());
    // Example: with 2 query terms, a field of 2 tokens gives 1 and a field of 8 tokens gives 2/8 =
    // 0.25.
    if (fieldLength <= aQueryTermCount) {
      return 1f;
    }
    return (float) aQueryTermCount / fieldLength;
  }

  @Override
  public void visit(final QueryVisitor aVisitor) {
    // The inner query is visited as a MUST clause, so visitors see its terms as scoring terms.
    query.visit(aVisitor.getSubVisitor(BooleanClause.Occur.MUST, this));
  }

  @Override
  public String toString(final String aField) {
    return "lengthNormBoost(" + query.toString(aField) + ", " + criterionWeight + ")";
  }

  @Override
  public boolean equals(final Object anOther) {
    // Float.compare treats NaN weights as equal and tells 0.0 apart from -0.0, and hashCode
    // follows the same rule.
    return sameClassAs(anOther) && query.equals(((CnyLengthNormBoostQuery) anOther).query)
        && Float.compare(criterionWeight, ((CnyLengthNormBoostQuery) anOther).criterionWeight) == 0;
  }

  @Override
  public int hashCode() {
    return 31 * (31 * classHash() + query.hashCode()) + Float.hashCode(criterionWeight);
  }
}
