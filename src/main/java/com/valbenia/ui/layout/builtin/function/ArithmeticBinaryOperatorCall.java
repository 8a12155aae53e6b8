package com.valbenia.ui.layout.builtin.function;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * `$arithmetic-binary-operator` built-in call function.
 * <p>
 * Execute a binary arithmetic operation between the left-operand and the right-operand.
 * <p>
 * The binary arithmetic operator applies to numeric expressions only.
 * <p>
 * The binary arithmetic operator supports following values :
 * <ul>
 * <li>`+` The binary addition operator : the left-operand added to the right-operand.</li>
 * <li>`-` The binary subtraction operator : the left-operand subtracted by the right-operand.</li>
 * <li>`*` The binary multiplication operator : the left-operand multiplied by the right-operand.</li>
 * <li>`/` The binary division operator : the left-operand divided by the right-operand.</li>
 * <li>`%` The binary remainder operator : the modulus retrieved by applying the left-operand as dividend to the right-operand, the divisor.</li>
 * </ul>
 */
@EBXInternalAPI
public interface ArithmeticBinaryOperatorCall
{
  /**
   * The name of the `$arithmetic-binary-operator`.
   */
  String NAME = "$arithmetic-binary-operator";

  /**
   * The left-operand parameter. (Any numeric expression. Mandatory.)
   * @see Type.NumberType
   */
  ParameterDeclaration PARAM_LEFT =
    new ParameterDeclaration("left", Type.NumberType.getInstance(), true, null);

  /**
   * The operator parameter. (Binary operator. Mandatory.)
   */
  ParameterDeclaration PARAM_OPERATOR =
    new ParameterDeclaration("operator", Type.StringType.getInstance(), true, null);

  /** Identifier for the arithmetic addition operator : {@code +}. */
  String PARAM_OPERATOR_ADD = "+";
  /** Identifier for the arithmetic subtraction operator : {@code -}. */
  String PARAM_OPERATOR_SUBTRACT = "-";
  /** Identifier for the arithmetic multiplication operator : {@code *}. */
  String PARAM_OPERATOR_MULTIPLY = "*";
  /** Identifier for the arithmetic division operator : {@code /}. */
  String PARAM_OPERATOR_DIVIDE = "/";
  /** Identifier for the arithmetic remainder operator : {@code %}. */
  String PARAM_OPERATOR_REMAINDER = "%";

  /**
   * The right-operand parameter. (Any numeric expression. Mandatory.)
   * @see Type.NumberType
   */
  ParameterDeclaration PARAM_RIGHT =
    new ParameterDeclaration("right", Type.NumberType.getInstance(), true, null);

  /**
   * The `$arithmetic-binary-operator` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Arrays.asList(PARAM_LEFT, PARAM_OPERATOR, PARAM_RIGHT),
      Type.NumberType.getInstance());

  /**
   * Builds an `$arithmetic-binary-operator` function call.
   *
   * @param left the left-operand of the arithmetic operation.
   * @param operator the operator of the arithmetic operation.
   * @param right the right-operand of the binary arithmetic operation.
   * @return the `$arithmetic-binary-operator` function call
   */
  static Expression.CallExpression getInstance(Expression left, String operator, Expression right)
  {
    // The operator is wrapped as a literal only when StringUtils.isNotEmpty accepts it. Otherwise
    // null is passed on, so an empty operator and an absent one reach nonNullArgument in the same
    // way. Any accepted string is wrapped unchanged, because nothing here checks it against the
    // PARAM_OPERATOR_* constants. For example, "**" still becomes a literal.
    final Expression.LiteralExpression operatorExpression =
      StringUtils.isNotEmpty(operator)
        ? new Expression.LiteralExpression(operator)
        : null;
    // Arguments follow TYPE's parameter order: left, operator, right. All three declarations are
    // mandatory here, whereas the comparator call declares its operands optional. The result is
    // typed as a number, so the call can feed another arithmetic call or a comparator operand.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_LEFT, left),
      BuiltinUtils.nonNullArgument(PARAM_OPERATOR, operatorExpression),
      BuiltinUtils.nonNullArgument(PARAM_RIGHT, right));
  }
}
