/*
 * Answers for a rule whether a node can use a relational feature. Only the semi-join feature is
 * handled, by checking a join's type, its condition and the uniqueness metadata of its right
 * input.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.rel.core.Join;
import com.daldador.org.apache.calcite.rel.core.JoinInfo;
import com.daldador.org.apache.calcite.rel.core.JoinRelType;
import com.valbenia.cce.calcite.CalciteFeatures;

/**
 * Checks that a relational expression supports a feature of the relational algebra, before a rule
 * rewrites it to use that feature.
 */
public final class RelChecks
{
  private RelChecks()
  {
  }

  /**
   * Whether the relational expression supports the feature.
   */
  public static boolean supports(final RelNode aRel, final CalciteFeatures aFeature)
  {
    switch (aFeature)
    {
    case SEMI_JOIN:
      return supportsSemiJoin(aRel);
    default:
      // Every other feature is reported as unsupported.
      return false;
    }
  }

  /**
   * A join can become a semi join when each row of its left input matches at most one row of its
   * right input: an equi-join whose keys are unique in the right input. It then gives the same
   * left rows as a semi join.
   */
  private static boolean supportsSemiJoin(final RelNode aRel)
  {
    if (!(aRel instanceof Join))
    {
      return false;
    }
    final Join join = (Join) aRel;
    if (join.getJoinType() == JoinRelType.SEMI)
    {
      return true;
    }
    if (join.getJoinType() != JoinRelType.INNER)
    {
      return false;
    }
    final JoinInfo joinInfo = join.analyzeCondition();
    // Example: a.x = b.y has right key y and passes; a condition with a non-equal part, or one
    // with no key, fails.
    if (!joinInfo.isEqui() || joinInfo.rightKeys.isEmpty())
    {
      return false;
    }
    final Boolean unique = join.getCluster().getMetadataQuery().areColumnsUnique(join.getRight(), joinInfo.rightSet());
    // areColumnsUnique may give null when the metadata cannot tell; null is treated as not unique.
    return Boolean.TRUE.equals(unique);
  }
}
