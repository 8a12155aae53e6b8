package com.valbenia.cce.rdb.rqe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * A restriction on a column and a string
 */
final class RqeRestrictionColumnString   extends RqeRestriction
{
  private final RqeColumn                 leftElement;
  private final RqeRestrictionFunction    function;
  private final List<Object>         parameters = new ArrayList<>();
  
  /**
   * Supports parametrized restrictions
   * 
   * @param anOperator the operator used
   * @param leftElement the column
   * @param aParamColl the actual value
   */
  protected RqeRestrictionColumnString(RqeRestrictionFunction anOperator, RqeColumn leftElement, List<Object> aParamColl)
  {
    super();
    this.function = anOperator;
    this.leftElement = leftElement;
    // Parameters are copied element by element, so later changes to the caller's list do not reach
    // this restriction. A null list throws.
    parameters.addAll(aParamColl);
  }
  
  @Override
  protected void collectRequiredTables(Set<RqeTable> aSet)
  {
    aSet.add(leftElement.getTable());
  }

  @Override
  protected void writeRestrictionImpl(RqeQueryWriter aQueryWriter)
  {
    // The function builds the whole text of this restriction from this instance and the writer.
    aQueryWriter.write(function.apply(this, aQueryWriter));
  }

  /**
   * Get the column involved
   * @return the column
   */
  protected RqeColumn getColumn()
  {
    return leftElement;
  }
  
  /**
   * Returns the list of parameters. The list can be empty. The list is unmodifiable.
   */
  protected List<Object> getParameters()
  {
    return Collections.unmodifiableList(parameters);
  }

  @Override
  protected boolean isEmpty()
  {
    return false;
  }
}
