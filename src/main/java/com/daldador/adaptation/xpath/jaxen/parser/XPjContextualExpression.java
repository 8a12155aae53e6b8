package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.LocationPath;

/**
 * <p>
 * For now, ContextualPaths are transmitted as right expression.
 * An other problem, is that we have no ContextualPathExpr fpr Jaxen.
 * So, instead of ExpressionPath, we transmit LocationPath.
 * 
 */
final class XPjContextualExpression extends XPjRightExpression
{
  public static final String CONTEXTUAL_PATH_START_CODE = "_";
  
  private final String contextualPath;
  
  protected XPjContextualExpression(Expr jaxExpression)
  {
    super(jaxExpression);
    
    // Assumes the raw path begins with the start code. Only its length is cut, without checking,
    // so "_x" gives "x".
    this.contextualPath = ((LocationPath) this.jaxExpression).getRawPath().substring(XPjContextualExpression.CONTEXTUAL_PATH_START_CODE.length());
    
  }
  
  @Override
  public boolean isContextualExpression()
  {
    return true;
  }
  
  @Override
  public String toXPathExpression()
  {
    // Rendered in placeholder form, so a path "x" gives "${x}".
    return "${" + this.contextualPath + "}";
  }
  
  public String getContextualPath()
  {
    return contextualPath;
  }
  
 
}
