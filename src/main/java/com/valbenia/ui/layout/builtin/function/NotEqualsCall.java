package com.valbenia.ui.layout.builtin.function;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * `$nequals` built-in call function.
 * <p>
 * Execute a binary comparison testing whether the left-operand and the right-operand are not equal.
 */
@EBXInternalAPI
public interface NotEqualsCall
{
  /**
   * The name of the `$nequals` function call.
   */
  String NAME = "$nequals";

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
   * The `$nequals` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Arrays.asList(PARAM_LEFT, PARAM_RIGHT),
      Type.BooleanType.getInstance());

  /**
   * Builds an `$nequals` function call.
   *
   * @param left the left-operand of the binary comparison.
   * @param right the right-operand of the binary comparison.
   * @return the `$nequals` function call
   */
  static Expression.CallExpression getInstance(Expression left, Expression right)
  {
    // This has the same shape as EqualsCall: left then right in TYPE's order, both optional and
    // typed as any component, with a boolean result. The two interfaces declare their parameters
    // separately, so a change to one's declarations does not carry over to the other.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_LEFT, left),
      BuiltinUtils.nonNullArgument(PARAM_RIGHT, right));
  }
}
