/*
 * Restriction comparing a projection with bound parameters, written as the projection's text, the
 * operator and one placeholder; it never reports itself empty.
 */
package com.valbenia.cce.rdb.rqe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

final class RqeRestrictionProjection extends RqeRestriction
{
  private final RqeProjection leftElement;

  private final List<Object>  parameters = new ArrayList<Object>();
  private final String        operator;

  protected RqeRestrictionProjection(String aOperator,
                                     RqeProjection aLeftElement,
                                     List<Object> aParamColl)
  {
    this.operator = aOperator;
    this.leftElement = aLeftElement;
    // The parameters are copied into the field's own list, so later changes to the caller's list
    // are not seen.
    this.parameters.addAll(aParamColl);
  }

  @Override
  protected void collectRequiredTables(Set<RqeTable> rTables)
  {
  }

  @Override
  protected void writeRestrictionImpl(RqeQueryWriter aQueryWriter)
  {
    aQueryWriter.write(this.leftElement.getString(aQueryWriter));
    aQueryWriter.write(this.operator);
    aQueryWriter.write("?");
    // The whole stored list is registered after the single ? placeholder.
    aQueryWriter.registerParameters(this.parameters);
  }

  @Override
  protected boolean isEmpty()
  {
    return false;
  }

}
