/*
 * Turns XPath predicate text into Jaxen trees and answers questions about them. To build a
 * specification, the text is first analysed by XPsSyntaxAnalysis. checkValid then turns an invalid
 * result into a MalformedXPathPredicateException, and XPsJaxenPredicateBuilder builds from the
 * analysed tree. Each question method parses the text again and runs a fresh private visitor over
 * the tree. XPathJaxenVisitor dispatches each node using the classification methods here, and the
 * visitor gathers its answer in its own fields. Visitors are built per call and never shared, so
 * no state is kept between calls.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.adaptation.xpath.XPoComputationComponent;
import com.daldador.adaptation.xpath.XPsSpec;
import com.daldador.adaptation.xpath.XPsSpecContext;
import com.daldador.base.text.Severity;
import com.daldador.org.jaxen.expr.BinaryExpr;
import com.daldador.org.jaxen.expr.EqualityExpr;
import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.FunctionCallExpr;
import com.daldador.org.jaxen.expr.LocationPath;
import com.daldador.org.jaxen.expr.LogicalExpr;
import com.daldador.org.jaxen.expr.RelationalExpr;
import com.daldador.org.jaxen.expr.UnaryExpr;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point from the predicate and formula classes to the <b>Jaxen</b> parser: syntactic
 * analysis, building of the specification tree, and the questions asked on a parsed expression.
 * <br>
 * The classification methods decide how XPathJaxenVisitor dispatches a node.
 */
@EBXInternalAPI
public final class XPathJaxenAdapter
{
  /**
   * The XPath core function negating a predicate.
   */
  private static final String NOT_FUNCTION = "not";

  /**
   * Only static members; no instance is ever made.
   */
  private XPathJaxenAdapter()
  {
  }

  // ==================================================================================
  // Analysis and parsing
  // ==================================================================================

  /**
   * Never throws for a malformed expression: the result tells whether it is valid and holds the
   * exception otherwise.
   */
  public static XPsSyntacticAnalysisResult getSyntacticAnalysisResult(String expression)
  {
    // Each call gets its own analyser object.
    return new XPsSyntaxAnalysis().analyse(expression);
  }

  /**
   * Returns the analysis of a valid expression, or throws the exception explaining why it is not.
   */
  public static XPsSyntacticAnalysisResult validatePredicateExpression(String predicateExpression)
    throws MalformedXPathPredicateException
  {
    // The returned analysis can be given to the three-argument parse to build without analysing
    // the text again.
    XPsSyntacticAnalysisResult analyse = getSyntacticAnalysisResult(predicateExpression);
    checkValid(predicateExpression, analyse);
    return analyse;
  }

  public static boolean isPredicateExpressionValid(String predicateExpression)
  {
    // Same analysis as getSyntacticAnalysisResult, but only the flag is kept and any exception is
    // dropped.
    return getSyntacticAnalysisResult(predicateExpression).isValid();
  }

  public static XPsSpec parse(String expression, XPsSpecContext context)
    throws MalformedXPathPredicateException
  {
    // Analyses, then delegates; an invalid expression throws before anything is built.
    return parse(expression, context, getSyntacticAnalysisResult(expression));
  }

  /**
   * Builds the specification from an analysis already made on the same expression.
   */
  public static XPsSpec parse(String expression, XPsSpecContext context, XPsSyntacticAnalysisResult analyse)
    throws MalformedXPathPredicateException
  {
    // The analysis must be of the same text: expression only feeds the error message, while the
    // tree that is built comes from analyse.
    checkValid(expression, analyse);
    return XPsJaxenPredicateBuilder.build(analyse.getJaxenExpression(), context);
  }

  /**
   * An invalid analysis does not always hold an exception: a bare boolean literal is reported as
   * unrecognised.
   */
  private static void checkValid(String expression, XPsSyntacticAnalysisResult analyse)
  {
    // checkValid declares no exception, so MalformedXPathPredicateException is unchecked; the
    // throws clauses on the public methods only document it.
    if (analyse.isValid())
      return;
    // The exception held by the analysis is preferred, because it says what is wrong; the generic
    // message is the fallback.
    MalformedXPathPredicateException ex = analyse.getMalformedXPathPredicateException();
    if (ex != null)
      throw ex;
    throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_UnrecognisedExpression(Severity.ERROR, expression));
  }

  /**
   * Parses without any semantic check; a syntax error is thrown.
   */
  private static Expr getJaxenExpression(String expression)
    throws MalformedXPathPredicateException
  {
    // Every question method below parses through here, so none reuses an earlier analysis.
    return new XPsSyntaxAnalysis().getJaxenExpression(expression);
  }

  // ==================================================================================
  // Classification of a node
  // ==================================================================================

  /**
   * Returns the name of the called function with its prefix, for example "osd:label".
   */
  public static String getOperatorExpression(FunctionCallExpr functionExpr)
  {
    // Example: prefix "osd" and name "is-null" give "osd:is-null"; a null or empty prefix gives
    // the bare name, such as "contains".
    String prefix = functionExpr.getPrefix();
    if (prefix == null || prefix.length() == 0)
      return functionExpr.getFunctionName();
    return prefix + ":" + functionExpr.getFunctionName();
  }

  public static boolean isFunctionExpression(Expr jaxenExpression)
  {
    return jaxenExpression instanceof FunctionCallExpr;
  }

  /**
   * "and" and "or" expressions.
   */
  public static boolean isLogicalExpression(Expr jaxenExpression)
  {
    return jaxenExpression instanceof LogicalExpr;
  }

  public static boolean isNotOperatorExpression(Expr jaxenExpression)
  {
    // The match is on the full prefixed name, so only an unprefixed not(...) counts.
    return isFunctionCall(jaxenExpression, NOT_FUNCTION);
  }

  /**
   * condition(predicate, ifTrue(x), ifFalse(y)); its shape is checked by the visitor.
   */
  public static boolean isConditionalExpression(Expr jaxenExpression)
  {
    // The token comes from XPoComputationComponent.CONDITION, so changing it there changes what is
    // recognised here.
    return isFunctionCall(jaxenExpression, XPoComputationComponent.CONDITION.toXPath());
  }

  /**
   * A comparison (relational or equality) or the call of one of the predicate functions, such as
   * contains(./a, 'x') or osd:is-null(./a).
   */
  public static boolean isAtomicExpression(Expr jaxenExpression)
  {
    // Any comparison is atomic whatever its operands; a function call is atomic only when its
    // prefixed name is in XPoAtomic.XPATH_METHODS.
    if (jaxenExpression instanceof RelationalExpr || jaxenExpression instanceof EqualityExpr)
      return true;
    if (!(jaxenExpression instanceof FunctionCallExpr))
      return false;
    String operator = getOperatorExpression((FunctionCallExpr) jaxenExpression);
    return XPoAtomic.XPATH_METHODS.contains(operator);
  }

  public static boolean isValidationItemFunction(Expr jaxenExpression)
  {
    return isFunctionCall(jaxenExpression, XPoAtomic.HAS_VALIDATION_ITEM.xpathToken);
  }

  /**
   * Looks for a test on validation items or messages anywhere in the expression, arguments of
   * functions included.
   */
  public static boolean containsValidationItemFunction(Expr jaxenExpression)
  {
    // A missing child ends that branch with false.
    if (jaxenExpression == null)
      return false;
    if (isValidationItemFunction(jaxenExpression)
      || isFunctionCall(jaxenExpression, XPoAtomic.STRING_CONTAINS_VALIDATION_MESSAGE.xpathToken))
      return true;
    // In Jaxen, logical, equality and relational expressions are binary, so this branch descends
    // into and, or and comparisons.
    if (jaxenExpression instanceof BinaryExpr)
    {
      BinaryExpr binaryExpr = (BinaryExpr) jaxenExpression;
      return containsValidationItemFunction(binaryExpr.getLHS()) || containsValidationItemFunction(binaryExpr.getRHS());
    }
    // Unary minus wraps a single operand.
    if (jaxenExpression instanceof UnaryExpr)
      return containsValidationItemFunction(((UnaryExpr) jaxenExpression).getExpr());
    // A call that is not itself a validation test is searched through its arguments, so a
    // validation test wrapped in not(...) is still found.
    if (jaxenExpression instanceof FunctionCallExpr)
    {
      List<Expr> parameters = ((FunctionCallExpr) jaxenExpression).getParameters();
      for (Expr parameter : parameters)
      {
        if (containsValidationItemFunction(parameter))
          return true;
      }
    }
    return false;
  }

  private static boolean isFunctionCall(Expr jaxenExpression, String operatorExpression)
  {
    // A node that is not a function call never matches.
    if (!(jaxenExpression instanceof FunctionCallExpr))
      return false;
    return operatorExpression.equals(getOperatorExpression((FunctionCallExpr) jaxenExpression));
  }

  // ==================================================================================
  // Questions on a predicate
  // ==================================================================================

  /**
   * True when the predicate only joins with "and" equality tests of a path against a value.
   */
  public static boolean isPrimaryKeyExpression(String predicateExpression)
    throws MalformedXPathPredicateException
  {
    return XPathJaxenPrimaryKeyTester.isPrimaryKeyExpression(getJaxenExpression(predicateExpression));
  }

  /**
   * Returns the path tested by each atomic predicate, in the order of the expression, contextual
   * paths included. The predicates on the record label or on validation have no path.
   */
  public static List<String> getAtomicPaths(String predicateExpression)
    throws MalformedXPathPredicateException
  {
    // false keeps contextual paths, written back in their ${...} form.
    return getAtomicPaths(predicateExpression, false);
  }

  /**
   * @param isNonContextualOnly when true, the paths given as a contextual expression ${...} are
   *          left out, so that only paths in the tested record remain.
   */
  public static List<String> getAtomicPaths(String predicateExpression, boolean isNonContextualOnly)
    throws MalformedXPathPredicateException
  {
    // The collector's own list is returned, so the caller gets a modifiable list that nothing else
    // holds.
    AtomicPartsCollector collector = new AtomicPartsCollector(isNonContextualOnly);
    collector.visit(getJaxenExpression(predicateExpression));
    return collector.paths;
  }

  /**
   * Returns the criterion of each atomic predicate, in the same order as
   * {@link #getAtomicPaths(String)}: a literal value without its quotes, or a contextual expression
   * ${...}. An element is null when the operator takes no criterion, such as osd:is-null.
   */
  public static List<String> getAtomicValuesFromPredicateExpression(String predicateExpression)
    throws MalformedXPathPredicateException
  {
    // Contextual paths are kept, so the value at index i belongs to the path at index i of
    // getAtomicPaths(expression, false).
    AtomicPartsCollector collector = new AtomicPartsCollector(false);
    collector.visit(getJaxenExpression(predicateExpression));
    return collector.values;
  }

  /**
   * True when a part of the predicate can only be evaluated by computing an expression on each
   * record: a formula or a conditional expression, as a whole or as a criterion.
   */
  public static boolean isPredicateContainsFormulaOrConditionalExpression(String predicateExpression)
    throws MalformedXPathPredicateException
  {
    // found starts false and only turns true.
    FormulaSearcher searcher = new FormulaSearcher();
    searcher.visit(getJaxenExpression(predicateExpression));
    return searcher.found;
  }

  /**
   * True when the whole predicate can be translated to SQL: only comparisons of paths against
   * values, without formula, conditional or contextual expression, and without test on the record
   * label, the validation or the text search index.
   */
  public static boolean isSqlCompatible(String predicateExpression)
    throws MalformedXPathPredicateException
  {
    // compatible starts true, so an expression with no atomic node at all counts as compatible.
    SqlCompatibilityTester tester = new SqlCompatibilityTester();
    tester.visit(getJaxenExpression(predicateExpression));
    return tester.compatible;
  }

  // ==================================================================================
  // Visitors
  // ==================================================================================

  /**
   * Walks the logical tree; conditional and formula expressions hold no atomic predicate of their
   * own.
   */
  private abstract static class LogicalTreeVisitor extends XPathJaxenVisitor
  {
    @Override
    protected void visitLogicalAndExpression(Expr leftExpr, Expr rightExpr)
    {
      // Left side before right side gives the collectors the order in which predicates appear in
      // the text.
      this.visit(leftExpr);
      this.visit(rightExpr);
    }

    @Override
    protected void visitLogicalOrExpression(Expr leftExpr, Expr rightExpr)
    {
      this.visit(leftExpr);
      this.visit(rightExpr);
    }

    @Override
    protected void visitLogicalNotExpression(Expr expr)
    {
      // The negated operand is walked like any other, so a path under not(...) is still collected
      // and still tested for SQL.
      this.visit(expr);
    }
  }

  private static final class AtomicPartsCollector extends LogicalTreeVisitor
  {
    private final boolean isNonContextualOnly;
    /**
     * paths and values grow together, one entry each per kept predicate; every early return in
     * visitAtomicExpression skips both, which keeps their indices aligned.
     */
    private final List<String> paths = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    private AtomicPartsCollector(boolean isNonContextualOnly)
    {
      this.isNonContextualOnly = isNonContextualOnly;
    }

    @Override
    protected void visitAtomicExpression(Expr expr)
    {
      // A validation test has no path, so it adds no entry to either list.
      if (isValidationItemFunction(expr))
        return;
      JaxenAtomicCriterion criterion = new JaxenAtomicCriterion(expr);
      // These forms have no path to report either.
      if (criterion.isNoLeftPartOperator() || criterion.isTextSearchPredicate())
        return;
      XPjPathExpression left = new XPjPathExpression(criterion.getLeftJaxenExpression());
      // A left part that does not parse as a path adds no entry.
      if (!left.isValid())
        return;
      String path = left.getLeftExpression();
      // ${x} is given to the parser as the path _x.
      if (path.startsWith(XPjContextualExpression.CONTEXTUAL_PATH_START_CODE))
      {
        // The caller asked only for paths in the tested record.
        if (this.isNonContextualOnly)
          return;
        path = "${" + path.substring(XPjContextualExpression.CONTEXTUAL_PATH_START_CODE.length()) + "}";
      }
      this.paths.add(path);
      Expr right = criterion.getRightJaxenExpression();
      // No right part gives a null value, as for osd:is-null.
      this.values.add(right == null ? null : XPjRightExpression.build(right).getRightExpression());
    }

    @Override
    protected void visitConditionalExpression(FunctionCallExpr conditionalExpr)
    {
    }

    @Override
    protected void visitFormulaExpression(Expr formulaExpression)
    {
    }
  }

  private static final class FormulaSearcher extends LogicalTreeVisitor
  {
    private boolean found;

    @Override
    protected void visitAtomicExpression(Expr expr)
    {
      // Once found, later predicates are skipped; without this check, the assignment below could
      // reset found to false.
      if (this.found || isValidationItemFunction(expr))
        return;
      Expr right = new JaxenAtomicCriterion(expr).getRightJaxenExpression();
      // With no criterion there is nothing to inspect.
      if (right == null)
        return;
      XPjRightExpression rightExpression = XPjRightExpression.build(right);
      this.found = rightExpression.isFormulaExpression() || rightExpression.isConditionalExpression();
    }

    @Override
    protected void visitConditionalExpression(FunctionCallExpr conditionalExpr)
    {
      // Reached for a conditional as a whole predicate, which needs per-record computation.
      this.found = true;
    }

    @Override
    protected void visitFormulaExpression(Expr formulaExpression)
    {
      this.found = true;
    }
  }

  private static final class SqlCompatibilityTester extends LogicalTreeVisitor
  {
    private boolean compatible = true;

    @Override
    protected void visitAtomicExpression(Expr expr)
    {
      // Once false, it stays false; without this return, the assignment at the end could set it
      // back to true.
      if (!this.compatible)
        return;
      if (isValidationItemFunction(expr))
      {
        this.compatible = false;
        return;
      }
      JaxenAtomicCriterion criterion = new JaxenAtomicCriterion(expr);
      if (criterion.isNoLeftPartOperator() || criterion.isTextSearchPredicate())
      {
        this.compatible = false;
        return;
      }
      // The left part must be a path of the record itself, neither osd:label(path) nor ${path}.
      Expr leftExpr = criterion.getLeftJaxenExpression();
      // osd:label(path) is a function call, not a LocationPath, so it fails the first test; a
      // contextual path starts with the contextual code and fails the second.
      if (!(leftExpr instanceof LocationPath)
        || new XPjPathExpression(leftExpr).getLeftExpression().startsWith(XPjContextualExpression.CONTEXTUAL_PATH_START_CODE))
      {
        this.compatible = false;
        return;
      }
      Expr right = criterion.getRightJaxenExpression();
      // With no criterion, as for osd:is-null, the predicate stays compatible.
      if (right == null)
        return;
      XPjRightExpression rightExpression = XPjRightExpression.build(right);
      // The criterion must be a plain value for the predicate to remain compatible.
      this.compatible = !(rightExpression.isFormulaExpression()
        || rightExpression.isConditionalExpression()
        || rightExpression.isContextualExpression());
    }

    @Override
    protected void visitConditionalExpression(FunctionCallExpr conditionalExpr)
    {
      // A conditional anywhere in the tree rules out SQL for the whole predicate.
      this.compatible = false;
    }

    @Override
    protected void visitFormulaExpression(Expr formulaExpression)
    {
      // A formula anywhere in the tree also rules out SQL.
      this.compatible = false;
    }
  }
}
