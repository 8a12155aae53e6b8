/*
 * Checks and extracts the left part of an atomic predicate. An osd:label(P) call is unwrapped to P
 * with the osdLabel flag set; then a path yields its raw text and a literal its value, while
 * anything else is marked invalid with a message. All results are fixed in the constructor, and
 * the getters only read them.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.FunctionCallExpr;
import com.daldador.org.jaxen.expr.LiteralExpr;
import com.daldador.org.jaxen.expr.LocationPath;

import java.util.List;

final class XPjPathExpression 
{
  private final Expr leftJaxExpression;
  private final String leftExpression;
  private final boolean valid;
  private final String invalidMessage;
  private final boolean osdLabel; 
  
  public XPjPathExpression(Expr leftJaxExpression)
  {
    // Only the first argument of osd:label is kept; any further arguments are ignored.
    if(isExpressionAnOsdLabelMethod(leftJaxExpression)){
      this.leftJaxExpression=getFunctionParameter((FunctionCallExpr)leftJaxExpression);
      osdLabel=true;
    }else{
      this.leftJaxExpression=leftJaxExpression;
      osdLabel=false;
    }
    
    if (this.leftJaxExpression instanceof LocationPath)
    {
      LocationPath pathLeft = (LocationPath) this.leftJaxExpression;
      this.leftExpression = pathLeft.getRawPath();
      this.valid = true;
      this.invalidMessage = null;
    }
    else if (this.leftJaxExpression instanceof LiteralExpr)
    {
      this.leftExpression = ((LiteralExpr) this.leftJaxExpression).getLiteral();
      this.valid = true;
      this.invalidMessage = null;
    }
    else
    {
      // A number, or a function call other than osd:label, lands here.
      this.leftExpression = null;
      this.invalidMessage = "For now, Atomic Predicate Left Part must be a Path.";
      this.valid = false;
    }
  }
  
  public boolean isValid()
  {
    return valid;
  }
  
  /**
   * A valid part has no message, so callers get a generic text instead of null.
   */
  public String getInvalidMessage(){
    if (invalidMessage==null)
      return "Invalid Atomic Predicate Left Part";
    return invalidMessage;
  }
  
  public String getLeftExpression(){
    return this.leftExpression;
  }
  
  public boolean isOsdLabel(){
    return this.osdLabel;
  }

  
  private boolean isExpressionAnOsdLabelMethod(Expr jaxExpression) {
    // osd:label(P)
    if(jaxExpression instanceof FunctionCallExpr){
      FunctionCallExpr functionExpr = (FunctionCallExpr) jaxExpression;
      // The match is on the operator name string, so the call is recognised only when it is named
      // exactly "osd:label".
      String function = XPathJaxenAdapter.getOperatorExpression(functionExpr);
      if(function.equals("osd:label"))
        return true;
    }
    return false;
  }
  
  private Expr getFunctionParameter(FunctionCallExpr functionExpr) {
    List<Expr> functionParams = functionExpr.getParameters();
    return functionParams.get(0);
  }
  
  
}
