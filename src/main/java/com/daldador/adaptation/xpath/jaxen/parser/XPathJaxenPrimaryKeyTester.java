/*
 * Decides whether a predicate is made only of atomic equality tests joined by "and". The static
 * entry point builds a fresh visitor, lets the base class dispatch the expression tree, and reads
 * back the single result flag that each visit method overwrites. Conjunctions recurse into both
 * sides, while disjunctions, negations, conditionals and formulas force false. For example "a =
 * 'x' and b = 3" yields true, but "a = 'x' or b = 3" yields false.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.FunctionCallExpr;

final class XPathJaxenPrimaryKeyTester extends XPathJaxenVisitor
{
  
  public static boolean isPrimaryKeyExpression(Expr jaxenExpression)
  {
    // A new instance per call keeps the result flag from leaking between expressions.
    XPathJaxenPrimaryKeyTester visitor = new XPathJaxenPrimaryKeyTester();
    visitor.visit(jaxenExpression);
    return visitor.getResult();
  }
  
  private boolean result;
  
  public boolean getResult()
  {
    return this.result;
  }
  
  
  @Override
  public void visitLogicalAndExpression(Expr leftExpr, Expr rightExpr)
  {
    // Visiting the left side sets the shared flag; the right side is visited only when that flag
    // is true, and its visit then decides the final value.
    this.visit(leftExpr);
    if (!this.result) // If leftExpr not managed
      return;
    // leftExpr is managed
    this.visit(rightExpr);
    // if rightExpr is not managed, this.result == false
    // else this.result == true.
  }
  
  @Override
  public void visitLogicalOrExpression(Expr leftExpr, Expr rightExpr)
  {
    this.result = false;
  }
  
  @Override
  public void visitLogicalNotExpression(Expr expr)
  {
    this.result = false;
  }
  
  @Override
  public void visitConditionalExpression(FunctionCallExpr conditionalExpr)
  {
    this.result = false;
  }
  
  @Override
  public void visitFormulaExpression(Expr formulaExpression)
  {
    this.result = false;
  }
  
  public void visitConditionalExpression(Expr expr)
  {
    this.result = false;
  }
  
  @Override
  public void visitAtomicExpression(Expr expr)
  {
    JaxenAtomicCriterion atomicCriterion = new JaxenAtomicCriterion(expr);
    Expr leftJaxenExpression = atomicCriterion.getLeftJaxenExpression();
    Expr rightJaxenExpression = atomicCriterion.getRightJaxenExpression();
    String operatorExpression = atomicCriterion.getOperatorExpression();
    
    // The left part must be a path or a literal, optionally wrapped in osd:label.
    XPjPathExpression left = new XPjPathExpression(leftJaxenExpression);
    if (!left.isValid())
    {
      this.result = false;
      return;
    }
    
    if (rightJaxenExpression == null)
      if (XPoAtomic.isNoRightPartOperatorExpression(operatorExpression))
      {
        this.result = false;
        return;
      }
    
    XPjRightExpression right = XPjRightExpression.build(rightJaxenExpression);
    boolean isContextualPath = right.isContextualExpression();
    if (isContextualPath)
    {
      this.result = false;
      return;
    }
    
    boolean isExpression = right.isFormulaExpression();
    if (isExpression)
    {
      this.result = false;
      return;
    }
    
    // isLiteralExpression || isConditionExpression || isBooleanExpression  
    // => Could be a Primary Key Predicate
    
    if (!operatorExpression.equals("=") && !operatorExpression.equals("date-equal"))
    {
      // Only "=" and "date-equal" pass this check, so "a > 3" with a literal right part still ends
      // here as false.
      this.result = false;
      return;
    }
    else
      this.result = true;
    
  }
  
}
