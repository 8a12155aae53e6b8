/*
 * Rebuilds a predicate from a Jaxen expression while dropping any operand of an and/or that cannot
 * be turned into a predicate spec, then renders what survives back to XPath text. clean() drives a
 * single visitor, and visitLogical checks each operand through
 * getPredicateSpecIfValidOrReturnNull, which reads back the inherited result field, so each
 * operand visit overwrites the result before it is read. Two kept operands give an AND or OR node,
 * one kept operand stands alone, and none gives null.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.adaptation.xpath.XPsPredicateSpec;
import com.daldador.adaptation.xpath.XPsPredicateSpecBuilder;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.org.jaxen.expr.Expr;

final class XPsJaxenPredicateCleaner extends XPsJaxenPredicateBuilder
{
  public static String clean(Expr jaxenExpression, XPsSpecContext context)
  {
    XPsJaxenPredicateCleaner visitor = new XPsJaxenPredicateCleaner(context) ;
    visitor.visit(jaxenExpression);
    XPsSpec spec = visitor.getResult() ;
    // Null when nothing usable was built, for example when both sides of every logical node were
    // dropped; the caller then gets null text rather than an empty string.
    if (spec == null)
    {
      return null ;
    }
    return spec.toXPathExpression();
  }
  // ==================================================================================

  public XPsJaxenPredicateCleaner(XPsSpecContext context)
  {
    super(context) ;
  }
  // ==================================================================================

  /**
   * {@inheritDoc}
   */
  @Override
  protected void visitLogical(Expr leftExpr, Expr rightExpr, boolean isAnd)
  {
    // Each call overwrites this.result, so the spec returned for the left side must be held in a
    // local before the right side is visited.
    XPsPredicateSpec leftPredicate = getPredicateSpecIfValidOrReturnNull(leftExpr); // might be null
    XPsPredicateSpec rightPredicate = getPredicateSpecIfValidOrReturnNull(rightExpr) ; // might be null
    
    if (leftPredicate != null && rightPredicate != null)
    {
      this.result =
        isAnd ? XPsPredicateSpecBuilder.buildAND(leftPredicate, rightPredicate) :
                XPsPredicateSpecBuilder.buildOR(leftPredicate, rightPredicate);
      return ;
    }
    // Neither side is usable, so the whole logical node disappears; its parent in turn sees no
    // predicate for it.
    if (leftPredicate == null && rightPredicate == null)
    {
      this.result = null ;
    }
    // Exactly one side survived: it replaces the AND/OR node. For example, in "a = 1 and x", if x
    // fails to build, only the spec for "a = 1" is kept.
    if (leftPredicate != null)
    {
      this.result = leftPredicate ;
    }
    if (rightPredicate != null)
    {
      this.result = rightPredicate ;
    }
  }
  // ==================================================================================

  private XPsPredicateSpec getPredicateSpecIfValidOrReturnNull(Expr expr)
  {
    // Any exception from visiting is swallowed so that a malformed operand is dropped instead of
    // aborting the whole clean.
    try
    {
      visit(expr) ;
    }
    catch (Exception ex)
    {
      return null;
    }
    // Only predicate specs count as valid operands; any other kind of spec is treated like a
    // failure.
    if (this.result instanceof XPsPredicateSpec)
    {
      return (XPsPredicateSpec) this.result;
    }
    return null ;
  }
  // ==================================================================================
}
