/*
 * Restriction made of a clause text written as given, with its bound parameters registered after
 * it and no tables collected.
 */
package com.valbenia.cce.rdb.rqe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

final class RqeRestrictionString extends RqeRestriction
{
  private final String     clause;

  private final List<?>    parameters;

  protected RqeRestrictionString(String aClause,
                                 Collection<?> aParamColl)
  {
    this.clause = aClause;
    // Copying into a new list keeps later changes to the caller's collection out of this
    // restriction.
    this.parameters = new ArrayList<Object>(aParamColl);
  }

  @Override
  protected void collectRequiredTables(Set<RqeTable> rTables)
  {
  }

  @Override
  protected void writeRestrictionImpl(RqeQueryWriter aQueryWriter)
  {
    aQueryWriter.write(this.clause);
    aQueryWriter.registerParameters(this.parameters);
  }

  @Override
  protected boolean isEmpty()
  {
    return false;
  }

}
