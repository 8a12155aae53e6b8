package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Collections;

/**
 * `$not` built-in call function.
 * <p>
 * Execute a unary logical NOT operation on the expression.
 * <p>
 * This operator applies to boolean expressions only.
 */
@EBXInternalAPI
public interface NotCall
{
  /**
   * The name of the `$not` function call.
   */
  String NAME = "$not";

  /**
   * The `expression` parameter, which is the expression that should be evaluated to a boolean.
   */
  ParameterDeclaration PARAM_EXPRESSION =
    new ParameterDeclaration("expression", Type.BooleanType.getInstance(), true, null);

  /**
   * The `$not` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Collections.singletonList(PARAM_EXPRESSION),
      Type.BooleanType.getInstance());

  /**
   * Builds a `$not` function call.
   *
   * @param expression the boolean expression to negate.
   * @return the `$not` function call
   */
  static Expression.CallExpression getInstance(Expression expression)
  {
    // The single operand is mandatory and boolean, unlike the optional operands of $and. The
    // result is boolean as well, so a $not call can be nested inside another $not or passed to
    // $and.
    return  BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_EXPRESSION, expression));
  }
}
