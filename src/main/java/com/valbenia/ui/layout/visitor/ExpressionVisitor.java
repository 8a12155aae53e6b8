package com.valbenia.ui.layout.visitor;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.definition.Expression;

/**
 * A visitor interface for the Expression class and subclasses
 *
 * @param <R>
 *          the return type of the visitor
 * @param <P>
 *          an optional parameter for the R visit(Expression expression, P parameter) method
 */
@EBXInternalAPI
public interface ExpressionVisitor<P, R>{
  /**
   * One overload per Expression subclass. ExpressionCompletenessCheck implements this and
   * ExpressionTypeIterator together, so a new overload needs a matching for… method.
   */
  R visit(Expression.ArrayExpression expression, P parameter);

  R visit(Expression.CallExpression expression, P parameter);

  R visit(Expression.FunctionExpression expression, P parameter);

  R visit(Expression.IdentifierExpression expression, P parameter);

  R visit(Expression.ObjectExpression expression, P parameter);

  R visit(Expression.LiteralExpression expression, P parameter);
}
