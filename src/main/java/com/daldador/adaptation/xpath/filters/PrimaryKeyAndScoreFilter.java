/*
 * Accepts cache occurrences that fall strictly on one side of a reference pair made of a score and
 * a primary key. Scores are compared first, and ties are broken by the formatted primary key text.
 * The direction flag chooses which side is kept.
 */
package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Score;
import com.daldador.adaptation.xpath.PredicateAcceptingVisitor;
import com.daldador.adaptation.xpath.XPathPredicateVisitor;
import com.daldador.base.misc.OToString;
import com.valbenia.cce.cache.table.CfOccurrence;

import java.util.Objects;

public final class PrimaryKeyAndScoreFilter implements AdaptationFilter, PredicateAcceptingVisitor
{
  private final PrimaryKey primaryKey;
  private final Score score;
  private final boolean ascendant;

  public PrimaryKeyAndScoreFilter(PrimaryKey aPrimaryKey,
                                  Score aScore,
                                  boolean aAscendant)
  {
    // Both references are required because accept compares against them on every call.
    Objects.requireNonNull(aPrimaryKey);
    Objects.requireNonNull(aScore);
    this.primaryKey = aPrimaryKey;
    this.score = aScore;
    this.ascendant = aAscendant;
  }

  @Override
  public boolean accept(Adaptation aRecord)
  {
    // Only a CfOccurrence provides the score read here, so any other record type fails with
    // IllegalStateException.
    if (!(aRecord instanceof CfOccurrence))
    {
      throw new IllegalStateException();
    }
    final CfOccurrence occurrence = (CfOccurrence) aRecord;
    final int scoreCompare = occurrence.getScore().compareTo(this.score);
    // Ascending mode accepts a higher score and rejects a lower one. On equal scores, only a key
    // that sorts before the reference key passes, so the reference record itself is excluded.
    if (this.ascendant)
    {
      if (scoreCompare > 0)
      {
        return true;
      }
      if (scoreCompare != 0)
      {
        return false;
      }
      // Scores égaux : départage par la clé primaire

      final int primaryCompare = comparePrimaryKeyTo(occurrence);
      if (primaryCompare >= 0)
      {
        return false;
      }
      return true;
    }

    // Descendant

    if (scoreCompare < 0)
    {
      return true;
    }
    if (scoreCompare != 0)
    {
      return false;
    }
    // Descending mode mirrors this: lower scores pass, and on equal scores only keys sorting after
    // the reference key pass.
    final int primaryCompare = comparePrimaryKeyTo(occurrence);
    if (primaryCompare <= 0)
    {
      return false;
    }
    return true;
  }

  private int comparePrimaryKeyTo(CfOccurrence occurrence)
  {
    // Keys are compared as formatted strings, so the ordering is lexicographic on that text rather
    // than on typed key values.
    return occurrence.getPrimaryKey().format().compareTo(this.primaryKey.format());
  }

  @Override
  public void acceptVisitor(XPathPredicateVisitor aVisitor)
  {
    aVisitor.handlePrimaryKeyAndScoreFilter(this);
  }

  public PrimaryKey getPrimaryKey()
  {
    return this.primaryKey;
  }

  public Score getScore()
  {
    return this.score;
  }

  public boolean isAscendant()
  {
    return this.ascendant;
  }

  @Override
  public String toString()
  {
    OToString oto = new OToString(this);
    oto.appendKeyValue("primaryKey", this.primaryKey);
    oto.appendKeyValue("score", this.score);
    oto.appendKeyValue("ascendant", this.ascendant);
    return oto.finishWithHashCode();
  }
}
