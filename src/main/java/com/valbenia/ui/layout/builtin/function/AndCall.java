package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * `$and` built-in call function.
 * <p>
 * Execute a binary logical AND operation between the left-operand and the right-operand.
 * <p>
 * This operator applies to boolean expressions only.
 */
@EBXInternalAPI
public interface AndCall
{
  /**
   * The name of the `$and` function call.
   */
  String NAME = "$and";

  /**
   * The left-operand parameter. (Boolean expression. Optional.)
   */
  ParameterDeclaration PARAM_LEFT =
    new ParameterDeclaration("left", Type.BooleanType.getInstance(), false, null);

  /**
   * The right-operand parameter. (Boolean expression. Optional.)
   */
  ParameterDeclaration PARAM_RIGHT =
    new ParameterDeclaration("right", Type.BooleanType.getInstance(), false, null);

  /**
   * The `$and` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Arrays.asList(PARAM_LEFT, PARAM_RIGHT),
      Type.BooleanType.getInstance());

  /**
   * Builds an `$and` function call.
   *
   * @param left the left-operand of the binary logical AND operation.
   * @param right the right-operand of the binary logical AND operation.
   * @return the `$and` function call
   */
  static Expression.CallExpression getInstance(Expression left, Expression right)
  {
    // Operands are passed in the order of TYPE's parameter list, left then right. Each is paired
    // with its own declaration, so swapping PARAM_LEFT and PARAM_RIGHT here would bind the
    // operands to the wrong names. Both are declared optional, unlike the mandatory operands of
    // the arithmetic operator call.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_LEFT, left),
      BuiltinUtils.nonNullArgument(PARAM_RIGHT, right));
  }
}
