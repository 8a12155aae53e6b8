/*
 * Has one callback per expression kind. execute calls each callback once, in no guaranteed order,
 * through ExpressionCompletenessCheck.
 */
package com.valbenia.ui.layout.visitor;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public interface ExpressionTypeIterator{

  void forArrayExpression();

  void forCallExpression();

  void forIdentifierExpression();

  void forFunctionExpression();

  void forObjectExpression();

  void forLiteralExpression();

  default void execute(){
    ExpressionCompletenessCheck.forEach(this);
  }
}
