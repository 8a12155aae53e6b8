/*
 * Base for visitors over parsed predicate trees. visit classifies a node through XPathJaxenAdapter
 * and calls one abstract hook per node, leaving recursion into sub-expressions to the subclass
 * hooks. The nested helper classes split function-call and binary nodes into positional pieces
 * (left, right, optional third argument, operator name), so subclasses can inspect an atomic test,
 * a validation-item function or a condition(ifTrue, ifFalse) call without re-reading Jaxen
 * parameter lists. Missing parameters show up as null fields rather than exceptions; the exception
 * is a not() call with the wrong argument count.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.adaptation.xpath.XPoAtomic;
import com.daldador.adaptation.xpath.XPoComputationComponent;
import com.daldador.base.text.Severity;
import com.daldador.org.jaxen.expr.BinaryExpr;
import com.daldador.org.jaxen.expr.EqualityExpr;
import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.FunctionCallExpr;
import com.daldador.org.jaxen.expr.LiteralExpr;
import com.daldador.org.jaxen.expr.LogicalExpr;
import com.daldador.org.jaxen.expr.RelationalExpr;
import com.daldador.org.jaxen.expr.VariableReferenceExpr;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.util.List;

@EBXInternalAPI
abstract class XPathJaxenVisitor
{
  /**
   * Order matters: logical nodes are tested first, then not(), conditionals and atomic tests, and
   * anything none of these accept falls through to the formula hook.
   */
  protected final void visit(Expr jaxenExpression)
  {
    if (XPathJaxenAdapter.isLogicalExpression(jaxenExpression))
    {
      LogicalExpr logicalExpr = (LogicalExpr) jaxenExpression;
      Expr leftHand = logicalExpr.getLHS();
      Expr rightHand = logicalExpr.getRHS();
      // Only the exact operator "and" goes to the conjunction hook; any other logical operator is
      // treated as a disjunction.
      if (logicalExpr.getOperator().equals("and"))
        this.visitLogicalAndExpression(leftHand, rightHand);
      else
        this.visitLogicalOrExpression(leftHand, rightHand);
    }
    else if (XPathJaxenAdapter.isNotOperatorExpression(jaxenExpression))
    {
      FunctionCallExpr functionExpr = (FunctionCallExpr) jaxenExpression;
      List<Expr> functionParameters = functionExpr.getParameters();
      // not() must wrap exactly one argument; both not() and not(a, b) throw a
      // MalformedXPathPredicateException.
      if (functionParameters.size() != 1)
        throw new MalformedXPathPredicateException(CompilationMessages.get_MalformedXPathPredicate_NotParameterMissing(Severity.ERROR));
      Expr expr = functionParameters.get(0);
      this.visitLogicalNotExpression(expr);
    }
    else if (XPathJaxenAdapter.isConditionalExpression(jaxenExpression))
      this.visitConditionalExpression((FunctionCallExpr) jaxenExpression);
    else if (XPathJaxenAdapter.isAtomicExpression(jaxenExpression))
      this.visitAtomicExpression(jaxenExpression);
    else
      this.visitFormulaExpression(jaxenExpression);
  }
  
  protected abstract void visitLogicalAndExpression(Expr leftExpr, Expr rightExpr);
  
  protected abstract void visitLogicalOrExpression(Expr leftExpr, Expr rightExpr);
  
  protected abstract void visitLogicalNotExpression(Expr expr);
  
  protected abstract void visitAtomicExpression(Expr expr);
  
  protected abstract void visitConditionalExpression(FunctionCallExpr conditionalExpr);
  
  protected abstract void visitFormulaExpression(Expr formulaExpression);
  
  /**
   * Holds the argument list and operator name of a validation-item function call; the constructor
   * casts, so the node must be a FunctionCallExpr.
   */
  protected static final class JaxenValidationItemFunction
  {
    private final String operatorExpression;
    private final List<Expr> arguments;
    
    protected JaxenValidationItemFunction(Expr jaxenExpression)
    {
      FunctionCallExpr functionExpr = (FunctionCallExpr) jaxenExpression;
      this.arguments = functionExpr.getParameters();
      this.operatorExpression = XPathJaxenAdapter.getOperatorExpression(functionExpr);
    }
    
    public List<Expr> getArguments()
    {
      return this.arguments;
    }
    
    protected String getOperatorExpression()
    {
      return this.operatorExpression;
    }
  }
  
  /**
   * Splits an atomic test into left, right and optional third part plus operator name, whether it
   * is written as a function call or as a comparison.
   */
  protected static final class JaxenAtomicCriterion
  {
    private final Expr leftJaxenExpression;
    private final Expr rightJaxenExpression;
    private final Expr optionalRightJaxenExpression;
    private final String operatorExpression;
    
    protected JaxenAtomicCriterion(Expr jaxenExpression)
    {
      // For a function call the arguments fill the parts by position, so f(a, 'x') gives left a,
      // right 'x' and no third part.
      if (XPathJaxenAdapter.isFunctionExpression(jaxenExpression))
      {
        FunctionCallExpr functionExpr = (FunctionCallExpr) jaxenExpression;
        this.leftJaxenExpression = FunctionUtils.getFirstParameter(functionExpr);
        this.rightJaxenExpression = FunctionUtils.getSecondParameter(functionExpr);
        this.optionalRightJaxenExpression = FunctionUtils.getThirdParameter(functionExpr);
        this.operatorExpression = XPathJaxenAdapter.getOperatorExpression(functionExpr);
      }
      else if (jaxenExpression instanceof RelationalExpr || jaxenExpression instanceof EqualityExpr)
      {
        BinaryExpr binaryExpression = (BinaryExpr) jaxenExpression;
        this.leftJaxenExpression = binaryExpression.getLHS();
        this.rightJaxenExpression = binaryExpression.getRHS();
        this.operatorExpression = binaryExpression.getOperator();
        this.optionalRightJaxenExpression = null;
      }
      else
      {
        // Any other node leaves every part and the operator null, which getCriterionNumber reports
        // as 0.
        this.leftJaxenExpression = null;
        this.rightJaxenExpression = null;
        this.operatorExpression = null;
        this.optionalRightJaxenExpression = null;
      }
    }
    
    /**
     * Counts the non-null parts, from 0 to 3: "a = 'x'" gives 2, and a function with three
     * arguments gives 3.
     */
    protected int getCriterionNumber()
    {
      int number = 0;
      if (this.leftJaxenExpression != null)
        number++;
      if (this.rightJaxenExpression != null)
        number++;
      if (this.optionalRightJaxenExpression != null)
        number++;
      return number;
    }
    
    protected Expr getLeftJaxenExpression()
    {
      return this.leftJaxenExpression;
    }
    
    protected Expr getRightJaxenExpression()
    {
      return this.rightJaxenExpression;
    }
    
    protected String getOperatorExpression()
    {
      return this.operatorExpression;
    }
    
    public Expr getOptionalRightJaxenExpression()
    {
      return this.optionalRightJaxenExpression;
    }
    
    /**
     * Each of the four operator tests compares the operator name with a fixed XPoAtomic token;
     * calling equals on the token keeps a null operator returning false.
     */
    protected boolean isPredicateOnRecordLabel()
    {
      return XPoAtomic.STRING_CONTAINS_RECORD_LABEL.xpathToken.equals(this.operatorExpression);
    }
    
    protected boolean isContainsValidationMessagePredicate()
    {
      return XPoAtomic.STRING_CONTAINS_VALIDATION_MESSAGE.xpathToken.equals(this.operatorExpression);
    }
    
    protected boolean isTextSearchPredicate()
    {
      return XPoAtomic.TEXT_SEARCH.xpathToken.equals(this.operatorExpression);
    }

    protected boolean isValidationIemPredicate()
    {
      return XPoAtomic.HAS_VALIDATION_ITEM.xpathToken.equals(this.operatorExpression);
    }
        
    /**
     * Accepts a record-label test only when its left part is a literal, a variable reference or a
     * function call; a path on the left is rejected.
     */
    protected boolean isValidPredicateOnRecordLabel()
    {
      return this.isPredicateOnRecordLabel()
          && (this.leftJaxenExpression instanceof LiteralExpr
              || this.leftJaxenExpression instanceof VariableReferenceExpr || this.leftJaxenExpression instanceof FunctionCallExpr);

    }
    
    /**
     * Either validation operator qualifies when the left and right parts are each absent, a
     * literal or a variable reference; a path in either place fails.
     */
    protected boolean isValidPredicateOnValidationIem()
    {
      return (this.isContainsValidationMessagePredicate() || this.isValidationIemPredicate())
          && (this.leftJaxenExpression == null || this.leftJaxenExpression instanceof LiteralExpr || this.leftJaxenExpression instanceof VariableReferenceExpr)
          && (this.rightJaxenExpression == null || this.rightJaxenExpression instanceof LiteralExpr || this.rightJaxenExpression instanceof VariableReferenceExpr)
      ;
      
    }
    
    /**
     * True for the record-label operator and both validation operators; the text-search operator
     * is not included.
     */
    public boolean isNoLeftPartOperator()
    {
      return this.isPredicateOnRecordLabel() || this.isContainsValidationMessagePredicate() || this.isValidationIemPredicate();
    }
  }
  
  /**
   * Splits a condition(predicate, ifTrue(x), ifFalse(y)) call into the predicate and the two
   * unwrapped branch values.
   */
  protected static final class JaxenConditionalExpression
  {
    private final Expr ifTrueJaxenExpression;
    private final Expr ifFalseJaxenExpression;
    private final Expr predicateExpression;
    private final String errorMessage;
    
    protected JaxenConditionalExpression(FunctionCallExpr conditionalExpr)
    {
      List<Expr> functionParameters = conditionalExpr.getParameters();
      // Only exactly three arguments count as well formed, with the second an ifTrue call and the
      // third an ifFalse call, each holding one argument; the token names come from
      // XPoComputationComponent.
      if (functionParameters.size() == 3)
      {
        Expr exp1 = FunctionUtils.getFirstParameter(conditionalExpr);
        Expr exp2 = FunctionUtils.getSecondParameter(conditionalExpr);
        Expr exp3 = FunctionUtils.getThirdParameter(conditionalExpr);
        if (exp2 instanceof FunctionCallExpr && exp3 instanceof FunctionCallExpr)
        {
          FunctionCallExpr f1 = (FunctionCallExpr) exp2;
          FunctionCallExpr f2 = (FunctionCallExpr) exp3;
          List<Expr> f1Parameters = f1.getParameters();
          List<Expr> f2Parameters = f2.getParameters();
          if (f1.getFunctionName().equals(XPoComputationComponent.IFTRUE.xpathToken) && f2.getFunctionName().equals(XPoComputationComponent.IFFALSE.xpathToken)
              && f1Parameters.size() == 1 && f2Parameters.size() == 1)
          {
            this.predicateExpression = exp1;
            this.ifTrueJaxenExpression = f1Parameters.get(0);
            this.ifFalseJaxenExpression = f2Parameters.get(0);
            this.errorMessage = null;
            return;
          }
        }
      }
      
      // Any other shape leaves all three parts null and sets the error message, so a null
      // getErrorMessage is how callers tell a usable conditional.
      this.ifTrueJaxenExpression = null;
      this.ifFalseJaxenExpression = null;
      this.predicateExpression = null;
      this.errorMessage = "A conditional expression have 3 arguments: condition(predicate,ifTrue(exp1), ifFalse(exp2))";
    }
    
    protected Expr getIfTrueJaxenExpression()
    {
      return this.ifTrueJaxenExpression;
    }
    
    protected Expr getIfFalseJaxenExpression()
    {
      return this.ifFalseJaxenExpression;
    }

    protected Expr getPredicateExpression() {
      return predicateExpression;
    }
    
    protected String getErrorMessage() {
      return errorMessage;
    }    
  }
  
  /**
   * These positional accessors return null instead of throwing when the call has too few
   * arguments; f() gives null for all three positions.
   */
  private static final class FunctionUtils
  {
    
    private static Expr getFirstParameter(FunctionCallExpr functionExpr)
    {
      List<Expr> parameters = functionExpr.getParameters();
      if (parameters.isEmpty())
        return null;
      else
        return parameters.get(0);
    }
    
    private static Expr getSecondParameter(FunctionCallExpr functionExpr)
    {
      List<Expr> parameters = functionExpr.getParameters();
      return parameters.size() < 2 ? null : parameters.get(1);
    }
    
    private static Expr getThirdParameter(FunctionCallExpr functionExpr)
    {
      List<Expr> parameters = functionExpr.getParameters();
      return parameters.size() < 3 ? null : parameters.get(2);
    }
  }
}
