/*
 * Rendering recurses: every argument or operand goes back through XPjRightExpression.build, so
 * literals, numbers and nested formulas inside one formula each render by their own class.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.org.jaxen.expr.BinaryExpr;
import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.FunctionCallExpr;
import com.daldador.org.jaxen.expr.LocationPath;

import java.util.Iterator;

/**
 * Right part of a predicate that is a path, a function call or a binary
 * expression; binary expressions are rebuilt between parentheses.
 */
final class XPjFormulaExpression extends XPjRightExpression
{
  
  protected XPjFormulaExpression(Expr jaxExpression)
  {
    super(jaxExpression);
  }
  
  @Override
  public boolean isFormulaExpression()
  {
    return true;
  }
  
  @Override
  public String toXPathExpression()
  {
    // A path is copied back unchanged as its raw text.
    if (jaxExpression instanceof LocationPath)
      return ((LocationPath) jaxExpression).getRawPath();
    else if (jaxExpression instanceof FunctionCallExpr)
    {
      FunctionCallExpr func = (FunctionCallExpr) jaxExpression;
      String expr = func.getPrefix();
      // A non-empty prefix is joined with a colon, so prefix "fn" with name "abs" starts
      // "fn:abs(", while an empty prefix starts "abs(".
      expr += (expr.length() == 0 ? "" : ":") + func.getFunctionName()+"(";
      for (Iterator it = func.getParameters().iterator(); it.hasNext();)
      {
        Expr ex = (Expr) it.next();
        expr += XPjRightExpression.build(ex).toXPathExpression();
        if (it.hasNext())
          expr += ",";
      }
      expr += ")";
      return expr;
    }
    else if (jaxExpression instanceof BinaryExpr)
    {
      BinaryExpr rel = (BinaryExpr) jaxExpression;
      String left = XPjRightExpression.build(rel.getLHS()).toXPathExpression();
      String right = XPjRightExpression.build(rel.getRHS()).toXPathExpression();
      // The parentheses keep the grouping after a round trip: a + b as the left operand of * with
      // right operand c renders as "((a + b) * c)".
      return "(" + left + " " + rel.getOperator() + " " + right + ")";
    }
    
    // Any other node type is rejected here rather than rendered.
    throw new ShouldNotBeCalledException("XPjFormulaExpression must be LocationPath, FunctionCallExpr or BinaryExpr");
  }

  public String toJaxenExpression(){
    return this.toXPathExpression();
  }
}
