/*
 * Implements both ExpressionVisitor and ExpressionTypeIterator with empty bodies and hides its
 * constructor. It also keeps the static list of iterator callbacks that
 * ExpressionTypeIterator.execute runs through forEach. Adding a method to either interface stops
 * this class compiling until the matching method is added here. A new iterator method must also be
 * added to ALL_METHODS by hand, or execute will skip it.
 */
package com.valbenia.ui.layout.visitor;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.definition.Expression;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

@EBXInternalAPI
final class ExpressionCompletenessCheck implements ExpressionVisitor<Void, Void>, ExpressionTypeIterator{

  /**
   * Holds six method references, one per ExpressionTypeIterator callback. Each reference is a
   * separate object, so the HashSet keeps all six.
   */
  private static final Set<Consumer<ExpressionTypeIterator>> ALL_METHODS = new HashSet<>();
  static{
    ALL_METHODS.add(ExpressionTypeIterator::forArrayExpression);
    ALL_METHODS.add(ExpressionTypeIterator::forCallExpression);
    ALL_METHODS.add(ExpressionTypeIterator::forFunctionExpression);
    ALL_METHODS.add(ExpressionTypeIterator::forIdentifierExpression);
    ALL_METHODS.add(ExpressionTypeIterator::forObjectExpression);
    ALL_METHODS.add(ExpressionTypeIterator::forLiteralExpression);
  }

  /**
   * Calls every stored callback once on the given iterator. HashSet gives no fixed iteration
   * order, so callers must not rely on which kind comes first.
   */
  static void forEach(ExpressionTypeIterator typeIterator){
    ALL_METHODS.forEach(expression -> expression.accept(typeIterator));
  }

  /**
   * Private and never called in this class, so no instance is created.
   */
  private ExpressionCompletenessCheck(){
  }

  @Override
  public Void visit(Expression.ArrayExpression expression, Void parameter){
    return null;
  }
  @Override
  public void forArrayExpression(){
  }
  @Override
  public Void visit(Expression.CallExpression expression, Void parameter){
    return null;
  }
  @Override
  public void forCallExpression(){
  }
  @Override
  public Void visit(Expression.FunctionExpression expression, Void parameter){
    return null;
  }
  @Override
  public void forFunctionExpression(){
  }
  @Override
  public Void visit(Expression.IdentifierExpression expression, Void parameter){
    return null;
  }
  @Override
  public void forIdentifierExpression(){
  }
  @Override
  public Void visit(Expression.ObjectExpression expression, Void parameter){
    return null;
  }
  @Override
  public void forObjectExpression(){
  }
  @Override
  public Void visit(Expression.LiteralExpression expression, Void parameter){
    return null;
  }
  @Override
  public void forLiteralExpression(){
  }
}
