/*
 * Defines the single OCCURRENCE calling convention, whose nodes must implement OccurrenceRel. The
 * private constructor keeps INSTANCE the only one, so the convention is compared by identity.
 */
package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.plan.Convention;

/**
 * Calling convention of the relational expressions that produce the {@link
 * com.valbenia.cce.cache.table.CfOccurrence occurrences} of a table rather than rows (see {@link
 * OccurrenceRel}). They reach the enumerable convention through an {@link
 * OccurrenceToEnumerableConverter}.
 */
public final class OccurrenceConvention extends Convention.Impl
{
  public static final OccurrenceConvention INSTANCE = new OccurrenceConvention();

  private OccurrenceConvention()
  {
    super("OCCURRENCE", OccurrenceRel.class);
  }
}
