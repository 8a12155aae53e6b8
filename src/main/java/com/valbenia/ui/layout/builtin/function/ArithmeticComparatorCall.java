package com.valbenia.ui.layout.builtin.function;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.layout.builtin.BuiltinUtils;
import com.valbenia.ui.layout.definition.Expression;
import com.valbenia.ui.layout.definition.ParameterDeclaration;
import com.valbenia.ui.layout.definition.Type;

import java.util.Arrays;

/**
 * `$arithmetic-comparator` built-in call function.
 * <p>
 * Execute an arithmetic comparison testing between the left-operand and the right-operand.
 * <p>
 * The arithmetic comparator applies to numeric expressions only.
 * <p>
 * The arithmetic comparator supports following values :
 * <ul>
 * <li>`<` The "less than" comparison operator : the left-operand is less than the right-operand.</li>
 * <li>`<=` The "less than or equal" comparison operator : the left-operand is less than or equal to the right-operand.</li>
 * <li>`>` The "greater than" comparison operator : the left-operand is greater than the right-operand.</li>
 * <li>`>=` The "greater than or equal" comparison operator : the left-operand is greater than or equal to the right-operand.</li>
 * </ul>
 */
@EBXInternalAPI
public interface ArithmeticComparatorCall
{
  /**
   * The name of the `$arithmetic-comparator`.
   */
  String NAME = "$arithmetic-comparator";

  /**
   * The left-operand parameter. (Any numeric expression. Optional.)
   * @see Type.NumberType
   */
  ParameterDeclaration PARAM_LEFT =
    new ParameterDeclaration("left", Type.NumberType.getInstance(), false, null);

  /**
   * The operator parameter. (Binary operator. Mandatory.)
   */
  ParameterDeclaration PARAM_OPERATOR =
    new ParameterDeclaration("operator", Type.StringType.getInstance(), true, null);

  /**
   * The right-operand parameter. (Any numeric expression. Optional.)
   * @see Type.NumberType
   */
  ParameterDeclaration PARAM_RIGHT =
    new ParameterDeclaration("right", Type.NumberType.getInstance(), false, null);

  /**
   * The `$arithmetic-comparator` function type.
   */
  Type.FunctionType TYPE =
    new Type.FunctionType(
      Arrays.asList(PARAM_LEFT, PARAM_OPERATOR, PARAM_RIGHT),
      Type.BooleanType.getInstance());

  /** Identifier for the arithmetic less-than operator : {@code <}. */
  String PARAM_OPERATOR_LT = "<";
  /** Identifier for the arithmetic less-than-or-equal operator : {@code <=}. */
  String PARAM_OPERATOR_LTE = "<=";
  /** Identifier for the arithmetic greater-than operator : {@code >}. */
  String PARAM_OPERATOR_GT = ">";
  /** Identifier for the arithmetic greater-than-or-equal operator : {@code >=}. */
  String PARAM_OPERATOR_GTE = ">=";

  /**
   * Builds an `$arithmetic-comparator` function call.
   *
   * @param left the left-operand of the arithmetic comparison test.
   * @param operator the operator of the arithmetic comparison.
   * @param right the right-operand of the binary arithmetic comparison.
   * @return the `$arithmetic-comparator` function call
   */
  static Expression.CallExpression getInstance(Expression left, String operator, Expression right)
  {
    // Operator handling is the same as in the arithmetic operator call. A string that
    // StringUtils.isNotEmpty rejects gives null, and any other string is wrapped unchanged. The
    // string is not matched against the LT, LTE, GT or GTE constants here, so "==" still produces
    // a literal.
    final Expression.LiteralExpression operatorExpression =
      StringUtils.isNotEmpty(operator)
        ? new Expression.LiteralExpression(operator)
        : null;
    // Arguments follow TYPE's order: left, operator, right. Only the operator is declared
    // mandatory, and the operands are optional, unlike those of the arithmetic operator call. The
    // call is typed as boolean, so it can serve as the condition of an $if or the test of a when
    // clause.
    return BuiltinUtils.newBuiltin(
      NAME,
      BuiltinUtils.nonNullArgument(PARAM_LEFT, left),
      BuiltinUtils.nonNullArgument(PARAM_OPERATOR, operatorExpression),
      BuiltinUtils.nonNullArgument(PARAM_RIGHT, right));
  }
}
