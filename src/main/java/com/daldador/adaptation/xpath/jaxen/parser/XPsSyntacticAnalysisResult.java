package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.org.jaxen.BaseXPath;
import com.daldador.org.jaxen.expr.Expr;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

/**
 * For internal use only.
 * <br>
 */
@EBXInternalAPI
public final class XPsSyntacticAnalysisResult
{
  /**
   * These flags are fixed at construction. The expression and XPath are set afterwards and stay
   * null on results built from a caught error.
   */
  private final boolean valid ;
  private final boolean conditional ;
  private final boolean predicate ;
  private final boolean formula ;

  /**
   * Null on every valid result, but it can also be null on an invalid one. A bare boolean literal
   * used as a formula gives valid=false with no exception.
   */
  private final MalformedXPathPredicateException ex ;

  /**
   * Set only after a visit that completes. It stays null when analysis ends in an exception or a
   * stack overflow.
   */
  private Expr jaxenExpression ;
  private BaseXPath baseXPath;

  // ==================================================================================

  public XPsSyntacticAnalysisResult(boolean isValid,
                                    boolean isConditional,
                                    boolean isPredicate,
                                    boolean isFormula,
                                    MalformedXPathPredicateException ex)
  {
    this.valid = isValid ;
    this.conditional = isConditional ;
    this.predicate = isPredicate ;
    this.formula = isFormula ;
    this.ex = ex;
  }
  // ==================================================================================

  /**
   * Get the <b>Jaxen</b> expression.
   *
   * @return Inner expression with <b>Jaxen</b> library.
   */
  public Expr getJaxenExpression()
  {
    return this.jaxenExpression ;
  }
  // ==================================================================================

  /**
   * Set the <b>Jaxen</b> expression.
   *
   * @param jaxenExpression Inner expression with <b>Jaxen</b> library.
   */
  public void setJaxenExpression(Expr jaxenExpression)
  {
    this.jaxenExpression = jaxenExpression ;
  }
  // ==================================================================================

  /**
   * Tells whether the analysed expression is syntactically valid.
   *
   * @return true or not
   */
  public boolean isValid()
  {
    return valid ;
  }
  // ==================================================================================

  /**
   *  Detects that the expression is conditional.
   *
   * @return true or not
   */
  public boolean isConditional()
  {
    return conditional ;
  }
  // ==================================================================================

  /**
   * Detects that the expression is a predicate expression.
   *
   * @return true or not
   */
  public boolean isPredicate()
  {
    return predicate ;
  }
  // ==================================================================================

  /**
   * Detects that the expression is a formula expression.
   *
   * @return true or not
   */
  public boolean isFormula()
  {
    return formula ;
  }
  // ==================================================================================

  /**
   *  Just for internal API usage!
   *
   * @return the exception
   */
  public MalformedXPathPredicateException getMalformedXPathPredicateException()
  {
    return ex ;
  }
  // ==================================================================================

  @Override
  public String toString()
  {
    // The kind is named by precedence: conditional, then formula, then predicate. A result with
    // several flags set takes the first one.
    String message = isValid() ? "Good " : "Bad " ;
    if (isConditional() == true)
    {
      message += "conditional expression." ;
    }
    else if (isFormula() == true)
    {
      message += "formula expression." ;
    }
    else if (isPredicate() == true)
    {
      message += "predicate expression." ;
    }
    else
    {
      message += "unrecognized expression." ;
    }
    return message ;
  }
  // ==================================================================================

  public BaseXPath getBaseXPath()
  {
    return this.baseXPath;
  }
  // ==================================================================================

  public void setBaseXPath(BaseXPath baseXPath)
  {
    this.baseXPath = baseXPath;
  }

}
