/*
 * Right part that reports itself as conditional and renders its function call back to text: the
 * function name, then each argument reclassified by XPjRightExpression.build and rendered by its
 * own class, comma-separated inside parentheses. The function prefix is not written.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.FunctionCallExpr;

import java.util.Iterator;

final class XPjConditionalExpression extends XPjRightExpression
{

  protected XPjConditionalExpression(Expr jaxExpression)
  {
    super(jaxExpression);
  }
  
  @Override
  public boolean isConditionalExpression()
  {
    return true;
  }
  
  @Override
  public String toXPathExpression()
  {
    FunctionCallExpr func = (FunctionCallExpr)this.jaxExpression;
    String expr = func.getFunctionName()+"(";
    for (Iterator it = func.getParameters().iterator();it.hasNext();)
    {      
      Expr ex = (Expr)it.next();
      expr +=XPjRightExpression.build(ex).toXPathExpression();
      if (it.hasNext()) expr +=",";
    }
    expr += ")";
    return expr;
  }
}
