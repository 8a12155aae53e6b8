/*
 * Checks the syntax of a filter or formula expression and classifies it as a predicate, formula or
 * conditional, producing an XPsSyntacticAnalysisResult. analyse() first rewrites the text
 * (contextual ${...} references become _name tokens, doubled simple quotes become an internal
 * token), parses it with Jaxen, then walks the tree through the visit callbacks. Each callback
 * overwrites the single result field, so the outcome of the last node visited is what analyse
 * returns. Malformed parts throw MalformedXPathPredicateException, which analyse turns into an
 * invalid result. A count of atomic predicates, capped at 2000, together with a StackOverflowError
 * catch, reports expressions too large to walk.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.adaptation.xpath.XPathUtils;
import com.daldador.base.misc.Patterns;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.daldador.org.jaxen.BaseXPath;
import com.daldador.org.jaxen.XPathSyntaxException;
import com.daldador.org.jaxen.dom.DocumentNavigator;
import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.FunctionCallExpr;
import com.daldador.org.jaxen.expr.LiteralExpr;
import com.daldador.org.jaxen.expr.LocationPath;
import com.daldador.org.jaxen.saxpath.SAXPathException;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

/**
 * For internal usage only.
 * <br>
 */
@EBXInternalAPI
public final class XPsSyntaxAnalysis
  extends XPathJaxenVisitor
{
  /**
   * Upper bound on atomic predicates visited in one analysis; going past it is reported the same
   * way as a stack overflow.
   */
  private static final int MAX_ATOMIC_PREDICATES = 2000 ;

  /**
   * Atomic predicates visited so far in the current analyse call; reset before each walk and
   * quoted in the too-big message.
   */
  private int count ;

  /**
   * Outcome of the most recent visit callback; later callbacks replace earlier ones.
   */
  private XPsSyntacticAnalysisResult result ;

  /**
   * Parsed Jaxen XPath set by getJaxenExpression and attached to the result after a successful
   * walk.
   */
  private BaseXPath baseXPath;

  public XPsSyntaxAnalysis()
  {
  }
  // ==================================================================================

  public XPsSyntacticAnalysisResult analyse(String expression)
  {
    try
    {
      // Throws MalformedXPathPredicateException on an unclosed ${ or on a Jaxen syntax error; the
      // catch below turns that into an invalid result.
      Expr jaxenExpression = getJaxenExpression(expression);
      this.count = 0;
      visit(jaxenExpression);
      // The parsed tree and XPath are attached only when some callback produced a result.
      if (this.result != null)
      {
        this.result.setJaxenExpression(jaxenExpression);
        this.result.setBaseXPath(this.baseXPath);
      }
    }
    catch (MalformedXPathPredicateException ex)
    {
      // All four flags are false: a parse or build failure leaves the kind of expression unknown,
      // and the exception carries the message.
      this.result = new XPsSyntacticAnalysisResult(false, false, false, false, ex);
    }
    catch (StackOverflowError ex)
    {
      // Deeply nested expressions can overflow the recursive visit; this is reported just like
      // exceeding MAX_ATOMIC_PREDICATES.
      catchStackOverflow();
    }
    return this.result;
  }
  // ==================================================================================

  private void catchStackOverflow()
  {
    // The count reflects how far the walk got before stopping, not the real total of atomic
    // predicates.
    String aMessage = "The filter predicate is too big for parsing, more than " + this.count + " atomic predicate expressions.";
    VM.log.kernelError(aMessage);
    // Marked as an invalid predicate so callers see a malformed-predicate error rather than an
    // unrecognised expression.
    this.result = new XPsSyntacticAnalysisResult(false, false, true, false, new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_ParsingError(Severity.ERROR, aMessage, "")));
  }
  // ==================================================================================

  // ==================================================================================

  /**
   * Visits <tt>leftExpr</tt>, and if it is valid continues with <tt>rightExpr</tt>.
   *
   * {@inheritDoc}
   */
  @Override
  public void visitLogicalAndExpression(Expr leftExpr, Expr rightExpr)
  {
    visitLogical(leftExpr, rightExpr) ;
  }
  // ==================================================================================

  /**
   * Visits <tt>leftExpr</tt>, and if it is valid continues with <tt>rightExpr</tt>.
   *
   * {@inheritDoc}
   */
  @Override
  public void visitLogicalOrExpression(Expr leftExpr, Expr rightExpr)
  {
    visitLogical(leftExpr, rightExpr) ;
  }
  // ==================================================================================

  private void visitLogical(Expr leftExpr, Expr rightExpr)
  {
    // Relies on visit(leftExpr) having set this.result. If the left side is valid, the right side
    // is visited and its outcome replaces the left's, so "a = 1 and b = 2" reports whatever b = 2
    // produced.
    visit(leftExpr);
    if (!this.result.isValid())
    {
      // Error from left, don't analyse right part
      return ;
    }
    visit(rightExpr);
  }
  // ==================================================================================

  /**
   * Just visit <tt>expr</tt> and store whatever result.
   *
   * {@inheritDoc}
   */
  @Override
  public void visitLogicalNotExpression(Expr expr)
  {
    // Negation adds no check of its own: the operand's outcome stands for the whole not(...).
    visit(expr);
  }
  // ==================================================================================

  // ==================================================================================

  /**
   *  A validation item function is a valid predicate, a boolean literal is
   *  an invalid predicate, anything else is a valid formula.
   *
   * {@inheritDoc}
   */
  @Override
  public void visitFormulaExpression(Expr formulaExpr)
  {
    XPjRightExpression theExpression = null ;
    try
    {
      // A build failure is rethrown unchanged and reaches the catch in analyse.
      theExpression = XPjRightExpression.build(formulaExpr) ;
    }
    catch (MalformedXPathPredicateException me)
    {
      throw me;
    }

    // The order matters because a boolean literal is a LocationPath whose raw path is "true" or
    // "false". For example, a filter that is just "true" becomes an invalid predicate, while
    // "./price * 2" becomes a valid formula.
    if (theExpression.isValidationItemFormulaExpression())
    {
      this.result = new XPsSyntacticAnalysisResult(true, false, true, false, null);
    }
    else if (theExpression.isBooleanExpression())
    {
      this.result = new XPsSyntacticAnalysisResult(false, false, true, false, null);
    }
    else
    {
      this.result = new XPsSyntacticAnalysisResult(true, false, false, true, null);
    }
  }
  // ==================================================================================

  /**
   * {@inheritDoc}
   */
  @Override
  public void visitAtomicExpression(Expr expr)
  {
    // Counted before any check, so the 2001st atomic predicate stops the analysis with the too-big
    // result.
    this.count++;
    if(this.count > MAX_ATOMIC_PREDICATES)
    {
      catchStackOverflow();
      return;
    }

    // Splits the atomic predicate into its left and right operands; they are used only by the
    // generic branch.
    JaxenAtomicCriterion jac = new JaxenAtomicCriterion(expr);
    Expr leftJaxenExpression = jac.getLeftJaxenExpression() ;
    Expr rightJaxenExpression = jac.getRightJaxenExpression() ;

    // Record-label, validation-item and text-search predicates have their own rules and are tested
    // in this order; anything else must be a path compared with a value.
    if(jac.isPredicateOnRecordLabel()){
      visitAtomicExpressionOnRecordLabel(jac);
    } else if(jac.isContainsValidationMessagePredicate() || jac.isValidationIemPredicate()){
      visitAtomicExpressionOnValidationIem(expr);
    } else if (jac.isTextSearchPredicate()) {
      visitAtomicExpressionOnTextSearch(expr);
    } else {
      // Generic case: the left operand has to be a valid path; otherwise the result is an invalid
      // predicate that names the left text.
      XPjPathExpression pathExpression = new XPjPathExpression(leftJaxenExpression);
      // Path part.
      if (!pathExpression.isValid())
      {
        this.result = new XPsSyntacticAnalysisResult(false, false, true, false, new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_Atomic_InvalidLeftPart(Severity.ERROR,leftJaxenExpression.getText())));
        return;
      }

      // Right expression.
      if (rightJaxenExpression != null)
      {
        // The built object is discarded: only the exception matters here. A missing right operand
        // is allowed.
        XPjRightExpression.build(rightJaxenExpression) ; // throws if the right expression is malformed
      }
      this.result = new XPsSyntacticAnalysisResult(true, false, true, false, null);
    }
  }

  public void visitAtomicExpressionOnRecordLabel(JaxenAtomicCriterion jac)
  {
    // Any malformed record-label predicate is reported with the criterion-is-not-a-number message.
    if(!jac.isValidPredicateOnRecordLabel()){
      this.result = new XPsSyntacticAnalysisResult(false, false, true, false, new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_CriterionIsNotANumber(Severity.ERROR)));
      return;
    }

    // Checks that the left operand can be built; it throws if the operand is of an unsupported
    // kind.
    XPjRightExpression.build(jac.getLeftJaxenExpression()) ; // throws if the expression is malformed
    this.result = new XPsSyntacticAnalysisResult(true, false, true, false, null);
  }

  public void visitAtomicExpressionOnValidationIem(Expr expr)
  {
    // Rebuilt from expr because only the expression is passed in, not the criterion created by the
    // caller.
    JaxenAtomicCriterion jac = new JaxenAtomicCriterion(expr);

    if(!jac.isValidPredicateOnValidationIem()){
      this.result = new XPsSyntacticAnalysisResult(false, false, true, false, new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_CriterionIsNotANumber(Severity.ERROR)));
      return;
    }

    // The left operand may be absent for this kind of predicate; when it is present it must still
    // build.
    if (jac.getLeftJaxenExpression() != null)
    {
      XPjRightExpression.build(jac.getLeftJaxenExpression()) ; // throws if the expression is malformed
    }
    this.result = new XPsSyntacticAnalysisResult(true, false, true, false, null);
  }

  public void visitAtomicExpressionOnTextSearch(Expr expr)
  {
    JaxenAtomicCriterion jac = new JaxenAtomicCriterion(expr);
    Expr leftJaxenExpression = jac.getLeftJaxenExpression();
    Expr optionalRightJaxenExpression = jac.getOptionalRightJaxenExpression() ;

    // Checks on the correct number of parameters
    if ((jac.getCriterionNumber()<2) || (jac.getCriterionNumber()>3))
    {
      // A text search takes 2 or 3 criteria; a call with 4, for example, is rejected and the
      // message quotes the bounds 2 and 3.
      this.result = new XPsSyntacticAnalysisResult(false,
                                            false,
                                            true,
                                            false,
                                            new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_CriteriaNumberOutsideRangeError(Severity.ERROR,
                                                                                                                                                               jac.getOperatorExpression(),
                                                                                                                                                               Integer.valueOf(jac.getCriterionNumber()),
                                                                                                                                                               Integer.valueOf(2),
                                                                                                                                                               Integer.valueOf(3))));

      return;
    }

    // Validate the left side...
    if(!(leftJaxenExpression instanceof LocationPath) &&
        !(leftJaxenExpression instanceof LiteralExpr)){
      // The searched operand must be a path or a string literal; a number or a function call, for
      // example, is rejected.
      this.result = new XPsSyntacticAnalysisResult(false, false, true, false, new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_Atomic_InvalidLeftPart(Severity.ERROR,leftJaxenExpression.getText())));
      return;
    }

    // The optional right part must be surrounded by double quotes
    if (optionalRightJaxenExpression != null)
    {
      // The optional third criterion's text is checked against the double-quote pattern, so a
      // simple-quoted value fails here.
      boolean optionalRightExpressionContainsQuotes = ((Patterns.SURROUNDED_BY_DOUBLE_QUOTE).matcher(optionalRightJaxenExpression.getText())).find();
      if (!optionalRightExpressionContainsQuotes)
      {
        this.result = new XPsSyntacticAnalysisResult(false, false, true, false, new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_Atomic_MissingQuotesInOptionalRightPart(Severity.ERROR,optionalRightJaxenExpression.getText())));
        return;
      }
    }

    // Valid text-search predicate.
    this.result = new XPsSyntacticAnalysisResult(true, false, true, false, null);
  }

  @Override
  public void visitConditionalExpression(FunctionCallExpr conditionalExpr)
  {
    // Splits the conditional function call into its condition and its true and false branches.
    JaxenConditionalExpression jce = new JaxenConditionalExpression(conditionalExpr) ;

    Expr ifTrueJaxenExpression  = jce.getIfTrueJaxenExpression() ;
    Expr ifFalseJaxenExpression = jce.getIfFalseJaxenExpression() ;
    Expr predicateExpression = jce.getPredicateExpression() ;

    // Each of the three parts must be present; otherwise the result is an invalid conditional that
    // quotes the whole call.
    if(ifTrueJaxenExpression == null || ifFalseJaxenExpression == null || predicateExpression == null){
      this.result = new XPsSyntacticAnalysisResult(false, true, false, false, new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_UnrecognisedConditionalExpression(Severity.ERROR, conditionalExpr.getText())));
      return;
    }

    try
    {
      // Only the two branches are built here; the condition is only checked for presence.
      XPjRightExpression.build(ifTrueJaxenExpression);
      XPjRightExpression.build(ifFalseJaxenExpression);
    }
    catch (MalformedXPathPredicateException me)
    {
      throw me;
    }

    // The result is both valid and conditional, with the predicate and formula flags false.
    this.result = new XPsSyntacticAnalysisResult(true, true, false, false, null);

  }

  public Expr getJaxenExpression(String predicateExpression) throws MalformedXPathPredicateException
  {
    // The navigator is used only to parse the text into a Jaxen XPath; no document is navigated.
    DocumentNavigator navigator = new DocumentNavigator();
    // Contextual references are hidden before quotes are encoded. An unclosed ${ makes the first
    // step return null, the second step passes null on, and the check below reports a parsing
    // error that quotes the text the user wrote.
    String expression = hideContextualExpressionForJaxen(predicateExpression) ;
    expression = replaceEndUserEscapeQuoteByInternalEscapeQuoteForJaxen(expression) ;
    if (expression == null)
    {
      throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_ParsingError(Severity.ERROR, predicateExpression, "")) ;
    }
    try
    {
      // The parsed XPath is kept so analyse can attach it to the result.
      BaseXPath xpath = (BaseXPath) navigator.parseXPath(expression) ;
      setBaseXPath(xpath);
      return xpath.getRootExpr();
    }
    catch (XPathSyntaxException e)
    {
      String message = e.getMessage();
      // The message includes the character position that Jaxen reported, turned into text.
      throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_XpathSyntaxError(Severity.ERROR, predicateExpression, "" + e.getPosition(), message));
    }
    catch (SAXPathException e)
    {
      String message = e.getMessage() ;
      throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_ParsingError(Severity.ERROR, predicateExpression, message)) ;
    }
  }

  /**
   * Replaces each ${name} with _name, trimmed, so that Jaxen parses it as a location path starting
   * with "_", which XPjRightExpression.build treats as contextual. For example, "a = ${ v }"
   * becomes "a = _v". Null input gives an empty string and an unclosed ${ gives null. The method
   * recurses once per reference it replaces.
   */
  public static String hideContextualExpressionForJaxen(String expression)
  {
    if (expression == null)
    {
      return "" ;
    }
    int startIndex = expression.indexOf("${") ;
    if (startIndex == -1)
    {
      return expression ;
    }
    // If no ${ is left once quoted text is hidden, every occurrence sits inside a literal and the
    // text is returned unchanged.
    String hideQuotedExpression = XPathUtils.hideQuotedExpression(expression) ;
    if (hideQuotedExpression.indexOf("${") == -1)
    {
      return expression ;
    }

    // Looks for the first closing brace after the start delimiter; closeIndex is relative to the
    // text that follows the delimiter.
    int closeIndex = expression.substring(startIndex + XPathUtils.VAR_DELIM_START_LEN).indexOf('}') ;
    if (closeIndex == -1)
    {
      return null ;
    }
    // Converts the relative index into the absolute position of the closing brace; the +1 below
    // skips that brace.
    int endIndex = startIndex + XPathUtils.VAR_DELIM_START_LEN + closeIndex ;

    String exp = expression.substring(0,startIndex)+
                 "_"+
                 expression.substring(startIndex + XPathUtils.VAR_DELIM_START_LEN,
                                      endIndex).trim()+
                 expression.substring(endIndex+1);
    return hideContextualExpressionForJaxen(exp) ;
  }

  /**
   * Null stays null, so getJaxenExpression reports a parsing error.
   */
  public static String replaceEndUserEscapeQuoteByInternalEscapeQuoteForJaxen(String predicateExpression)
  {
    if (predicateExpression == null)
    {
      return null ;
    }

    // Fast path: with no doubled simple quote anywhere, there is nothing to encode.
    boolean doNotContainsSimpleQuote = predicateExpression.indexOf("''") == -1 ;
    if (doNotContainsSimpleQuote)
    {
      return predicateExpression ;
    }

    return XPsSyntax_EscapeQuoteEncoder.escapeQuoteEncode(predicateExpression) ;

  }

  public void setBaseXPath(BaseXPath baseXPath)
  {
    this.baseXPath = baseXPath;
  }
}
