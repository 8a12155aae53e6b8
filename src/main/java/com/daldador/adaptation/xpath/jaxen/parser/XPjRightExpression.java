package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.adaptation.xpath.XPoComputationComponent;
import com.daldador.base.text.Severity;
import com.daldador.org.jaxen.expr.AdditiveExpr;
import com.daldador.org.jaxen.expr.EqualityExpr;
import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.FunctionCallExpr;
import com.daldador.org.jaxen.expr.LiteralExpr;
import com.daldador.org.jaxen.expr.LocationPath;
import com.daldador.org.jaxen.expr.MultiplicativeExpr;
import com.daldador.org.jaxen.expr.NumberExpr;
import com.daldador.org.jaxen.expr.UnaryExpr;
import com.daldador.org.jaxen.expr.VariableReferenceExpr;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

/**
 *
 * Representation of a XPath right expression in a predicate, used as an
 * abstraction for the specific building of atomic criteria.
 * <br>
 */

public abstract class XPjRightExpression
{
  /**
   * The raw Jaxen node. Subclasses and the final type tests below read it, and build never passes
   * null here.
   */
  protected final Expr jaxExpression ;

  // ==================================================================================
  /**
   * Reveal text of the inner XPath expression.
   *
   * @return Inner XPath expression text, as returned by {@link #toXPathExpression()}.
   */
  public String getRightExpression()
  {
    return toXPathExpression() ;
  }
  // ==================================================================================

  /**
   *  Wraps the given expression.
   *
   * @param jaxExpression the expression from JAXEN library
   */
  protected XPjRightExpression(Expr jaxExpression)
  {
    this.jaxExpression = jaxExpression ;
  }

  /**
   *  Reveal text of the inner XPath expression.
   *
   * @return Inner XPath expression text.
   */
  public abstract String toXPathExpression() ;

  /**
   * Return <code>true</code> only when this instance is a
   * {@link XPjBooleanExpression}
   *
   * @return true or not
   */
  public boolean isBooleanExpression()
  {
    return false ;
  }

  /**
   * Return <code>true</code> only when this instance is a
   * {@link XPjContextualExpression}
   *
   * @return true or not
   */
  public boolean isContextualExpression()
  {
    return false ;
  }

  /**
   * Return <code>true</code> only when the wrapped expression is a
   * variable reference.
   *
   * @return true or not
   */
  public final boolean isParameterizedExpression()
  {
    // A variable reference is built as an XPjLiteralExpression, so this test is the only way to
    // tell a parameter apart from a literal value.
    return (this.jaxExpression instanceof VariableReferenceExpr);
  }

  /**
   * Return <code>true</code> only when this instance is a
   * {@link XPjFormulaExpression}
   *
   * @return true or not
   */
  public boolean isFormulaExpression()
  {
    return false ;
  }

  /**
   * Return <code>true</code> only when this instance is a
   * {@link XPjConditionalExpression}
   *
   * @return true or not
   */
  public boolean isConditionalExpression()
  {
    return false ;
  }

  /**
   * Return <code>true</code> only when this instance is a
   * {@link XPjLiteralExpression}
   *
   * @return true or not
   */
  public boolean isLiteralExpression()
  {
    return false ;
  }

  /**
   *  Builds the right expression and return it
   *
   * @param jaxExpression the expression from JAXEN library
   * @return the faithful representation in our syntax
   * @throws MalformedXPathPredicateException
   */
  public static XPjRightExpression build(Expr jaxExpression)
  {
    // The tests run in order and the first match wins. A path reading exactly "true" or "false" is
    // always boolean, and the "_" prefix check runs only after that. That prefix is what
    // hideContextualExpressionForJaxen gives a contextual reference: "${x}" is parsed as the path
    // "_x" and becomes contextual.
    if (jaxExpression == null)
    {
      throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_NullFormulaExpression(Severity.ERROR)) ;
    }
    if (jaxExpression instanceof LocationPath)
    {
      String s = ((LocationPath)jaxExpression).getRawPath() ;
      if (s.equals("true") || s.equals("false"))
      {
        return new XPjBooleanExpression(jaxExpression) ;
      }
      else if (s.startsWith("_"))
      {
        return new XPjContextualExpression(jaxExpression) ;
      }
      else
      {
        return new XPjFormulaExpression(jaxExpression) ;
      }
    }
    else if (jaxExpression instanceof FunctionCallExpr)
    {
      // Only the function named by CONDITION is conditional. Every other function, including a
      // validation item function, becomes a formula.
      if (((FunctionCallExpr)jaxExpression).getFunctionName().equals(XPoComputationComponent.CONDITION.toXPath()))
      {
        return new XPjConditionalExpression(jaxExpression) ;
      }
      else// any other function is handled as a formula
      {
        return new XPjFormulaExpression(jaxExpression) ;
      }
    }
    else if (jaxExpression instanceof EqualityExpr ||
             jaxExpression instanceof AdditiveExpr ||
             jaxExpression instanceof MultiplicativeExpr)
    {
      return new XPjFormulaExpression(jaxExpression) ;
    }
    else if (jaxExpression instanceof LiteralExpr ||
             jaxExpression instanceof NumberExpr  ||
             jaxExpression instanceof UnaryExpr)
    {
      // Unary expressions are classed together with literal strings and numbers.
      return new XPjLiteralExpression(jaxExpression) ;
    }
    else if (jaxExpression instanceof VariableReferenceExpr)
    {
      // A variable reference is also built as a literal. isParameterizedExpression is the way to
      // tell the two apart.
      return new XPjLiteralExpression(jaxExpression) ;
    }

    // Any other kind of expression is not supported
    throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_UnrecognisedFormulaExpression(Severity.ERROR, jaxExpression.getText())) ;
  }

  /**
   * True only for a function call whose name equals the HAS_VALIDATION_ITEM token. The syntax
   * analysis checks this first and reports such a formula as a valid predicate, not as a formula.
   */
  public final boolean isValidationItemFormulaExpression()
  {
    if (jaxExpression instanceof FunctionCallExpr)
    {
      FunctionCallExpr func = (FunctionCallExpr) this.jaxExpression ;
      if (XPoAtomic.HAS_VALIDATION_ITEM.xpathToken.equals(func.getFunctionName()))
      {
        return true ;
      }
    }
    return false ;
  }
}
