/*
 * Adds filter collection on top of LBuilderImpl, keeping one LFilterTask per addFilter call in
 * call order. getFilters exposes that list read-only.
 */
package com.valbenia.dsl.sql;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

abstract class LFilterBuilderImpl
  extends LBuilderImpl
  implements LFilterBuilder
{
  /** structure **/
  private final List<LFilterTask> filters = new LinkedList<LFilterTask>();

  LFilterBuilderImpl(LTable aLTable)
  {
    super(aLTable);
  }

  @Override
  public final void addFilter(Collection<LNode> aConditions)
  {
    // Each call adds one task, so two calls give two separate filter steps. An empty collection
    // still adds a task.
    this.filters.add(new LFilterTask(aConditions));
  }

  @Override
  public final void addFilter(LNode ... aConditions)
  {
    // The varargs array is wrapped and then copied by LFilterTask.
    this.addFilter(Arrays.asList(aConditions));
  }

  final List<LFilterTask> getFilters()
  {
    return Collections.unmodifiableList(this.filters);
  }
}
