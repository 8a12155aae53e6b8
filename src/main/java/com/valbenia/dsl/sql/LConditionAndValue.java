/*
 * Holds one CASE branch for makeCase: a condition, which must be BOOLEAN, and the value used when
 * it holds. Neither part is checked here.
 */
package com.valbenia.dsl.sql;

public final class LConditionAndValue
{
  private final LNode condition;
  private final LNode value;

  public LConditionAndValue(
    LNode aCondition
  , LNode aValue)
  {
    this.condition = aCondition;
    this.value = aValue;
  }

  public LNode getCondition()
  {
    return this.condition;
  }

  public LNode getValue()
  {
    return this.value;
  }
}
