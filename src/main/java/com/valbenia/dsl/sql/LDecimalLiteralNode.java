/*
 * Expression node that also exposes the BigDecimal value of a decimal literal.
 */
package com.valbenia.dsl.sql;

import java.math.BigDecimal;

public interface LDecimalLiteralNode
  extends LNode
{
  public BigDecimal getValue();
}
