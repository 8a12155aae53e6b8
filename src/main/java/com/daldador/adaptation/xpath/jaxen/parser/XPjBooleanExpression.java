/*
 * Right part of a predicate that reports itself as boolean and renders back by casting its
 * expression to LocationPath and returning the raw path text.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.LocationPath;

final class XPjBooleanExpression extends XPjRightExpression
{
  protected XPjBooleanExpression(Expr jaxExpression)
  {
    super(jaxExpression);
  }
  
  @Override
  public boolean isBooleanExpression()
  {
    return true;
  }
  
  @Override
  public String toXPathExpression()
  {
    return((LocationPath) this.jaxExpression).getRawPath();
  }
}
