/*
 * Builds collations that skip Calcite's canonization, so expression collations survive as given;
 * only of creates them, and it drops repeated fields.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.com.google.common.collect.ImmutableList;
import com.daldador.org.apache.calcite.rel.RelCollation;
import com.daldador.org.apache.calcite.rel.RelCollationImpl;
import com.daldador.org.apache.calcite.rel.RelFieldCollation;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A collation that keeps its field collations as given, {@link RelExpressionCollation expression
 * collations} included.
 * <p>
 * {@link com.daldador.org.apache.calcite.rel.RelCollations#of(List)} canonizes the collation: an
 * equal collation already known may come back instead, where a plain field collation stands for an
 * expression collation of the same field.
 */
final class CteRelCollationImpl extends RelCollationImpl
{
  private CteRelCollationImpl(final ImmutableList<RelFieldCollation> fieldCollations)
  {
    super(fieldCollations);
  }

  /**
   * A field collation whose field a former one already sorts is dropped, as it sorts nothing more.
   */
  public static RelCollation of(final List<RelFieldCollation> fieldCollations)
  {
    final ImmutableList.Builder<RelFieldCollation> builder = ImmutableList.builder();
    final Set<Integer> fields = new HashSet<>();
    // The first collation of a field wins: for field 2 ascending, field 0, then field 2
    // descending, the result is field 2 ascending, then field 0.
    for (final RelFieldCollation fieldCollation : fieldCollations)
    {
      if (fields.add(fieldCollation.getFieldIndex()))
      {
        builder.add(fieldCollation);
      }
    }
    return new CteRelCollationImpl(builder.build());
  }
}
