/*
 * Sends five of the six expression kinds of ExpressionVisitor to a single defaultValue hook, so a
 * subclass overrides only the kinds it treats differently. FunctionExpression is not overridden
 * here, so each concrete subclass must still write that visit itself.
 */
package com.valbenia.ui.layout.visitor;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.definition.Expression;

/**
 * default implementation for the ExpressionVisitor
 */
@EBXInternalAPI
public abstract class DefaultExpressionVisitor<P, R> implements ExpressionVisitor<P, R>{

  /**
   * Each override below passes the expression and parameter through unchanged, so its result is
   * whatever defaultValue returns.
   */
  @Override
  public R visit(Expression.ArrayExpression expression, P param){
    return defaultValue(expression,param);
  }
  @Override
  public R visit(Expression.CallExpression expression, P param){
    return defaultValue(expression,param);
  }
  @Override
  public R visit(Expression.IdentifierExpression expression, P param){
    return defaultValue(expression,param);
  }
  @Override
  public R visit(Expression.ObjectExpression expression, P param){
    return defaultValue(expression,param);
  }
  @Override
  public R visit(Expression.LiteralExpression expression, P param){
    return defaultValue(expression,param);
  }

  /**
   * Receives the node typed only as Expression, so an implementation that needs the concrete kind
   * has to test for it.
   */
  protected abstract R defaultValue(Expression expression, P parameter);

}
