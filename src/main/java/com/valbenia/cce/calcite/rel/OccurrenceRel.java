package com.valbenia.cce.calcite.rel;

import com.daldador.org.apache.calcite.rel.RelNode;
import com.daldador.org.apache.calcite.runtime.Bindable;
import com.valbenia.cce.cache.table.CfOccurrence;

/**
 * Relational expression of the {@link OccurrenceConvention}: bound to a data context, it gives the
 * {@link CfOccurrence occurrences} of a table, whose values an {@link
 * OccurrenceToEnumerableConverter} turns into the rows of its row type.
 */
public interface OccurrenceRel extends RelNode, Bindable<CfOccurrence>
{
}
