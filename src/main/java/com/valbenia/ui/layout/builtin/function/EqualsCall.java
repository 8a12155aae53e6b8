package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * `$equals` built-in call function.
 * <p>
 * Execute a binary comparison between the left-operand and the right-operand.
 */
@EBXInternalAPI
public interface EqualsCall
{
  /**
   * The name of the `$equals` function call.
   */
  String NAME = "$equals";

  /**
   * The left-operand parameter. (Any expression. Optional.)
   * @see Type.ComponentType
   */
  ParameterDeclaration PARAM_LEFT =
    new ParameterDeclaration("left", Type.ComponentType.getInstance(), false, null);

  /**
   * The right-operand parameter. (Any expression. Optional.)
   * @see Type.ComponentType
   */
  ParameterDeclaration PARAM_RIGHT =
    new ParameterDeclaration("right", Type.ComponentType.getInstance(), false, null);

  /**
   * The `$equals` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Arrays.asList(PARAM_LEFT, PARAM_RIGHT),
      Type.BooleanType.getInstance());

  /**
   * Builds an `$equals` function call.
   *
   * @param left the left-operand of the binary comparison.
   * @param right the right-operand of the binary comparison.
   * @return the `$equals` function call
   */
  static Expression.CallExpression getInstance(Expression left, Expression right)
  {
    // Arguments follow TYPE's order, left then right. Both operands are optional and typed as any
    // component, so values of any kind can be compared. The result is declared boolean in all
    // cases.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_LEFT, left),
      BuiltinUtils.nonNullArgument(PARAM_RIGHT, right));
  }
}
