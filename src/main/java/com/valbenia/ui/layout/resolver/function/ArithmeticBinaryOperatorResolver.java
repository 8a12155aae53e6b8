/*
 * Evaluates a binary arithmetic expression on BigDecimal operands. The left operand, the operator
 * string and the right operand are resolved in that order. The operator then selects one of +, -,
 * *, / or %. The computed value is returned merged with all three parameter results. An unknown
 * operator raises a ResolutionException.
 */
package com.valbenia.ui.layout.resolver.function;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionException;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.function.ArithmeticBinaryOperatorCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Built-in resolver for {@link ArithmeticBinaryOperatorCall}.
 */
public final class ArithmeticBinaryOperatorResolver implements BuiltinResolver<BigDecimal> {

  /**
   * Get the singleton instance.
   */
  public static ArithmeticBinaryOperatorResolver getInstance() {
    return INSTANCE;
  }

  private static final ArithmeticBinaryOperatorResolver INSTANCE =
      new ArithmeticBinaryOperatorResolver();

  private ArithmeticBinaryOperatorResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return ArithmeticBinaryOperatorCall.TYPE;
  }

  @Override
  public ResolutionResult<BigDecimal> apply(ResolverContext aContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Evaluate left operand
    ResolutionResult<BigDecimal> leftResult =
        ResolverUtils.getParameterNumber(aParameterMap, ArithmeticBinaryOperatorCall.PARAM_LEFT)
            .get();
    BigDecimal left = leftResult.getValue();

    // Evaluate operator
    ResolutionResult<String> operatorResult =
        ResolverUtils.getParameterString(aParameterMap, ArithmeticBinaryOperatorCall.PARAM_OPERATOR)
            .get();
    String operator = operatorResult.getValue();

    // Evaluate right operand
    ResolutionResult<BigDecimal> rightResult =
        ResolverUtils.getParameterNumber(aParameterMap, ArithmeticBinaryOperatorCall.PARAM_RIGHT)
            .get();
    BigDecimal right = rightResult.getValue();

    // Process based on operator
    BigDecimal result;
    // The operator must be non-null here, because a switch on a null String throws
    // NullPointerException.
    switch (operator) {
      // Addition
      case "+":
        // add and subtract keep the larger operand scale, for example 1.5 + 2 gives 3.5.
        result = left.add(right);
        break;
      // Subtraction
      case "-":
        result = left.subtract(right);
        break;
      // Multiplication
      case "*":
        // multiply sums the operand scales, so 1.5 * 2.0 gives 3.00.
        result = left.multiply(right);
        break;
      // Division
      case "/":
        if (BigDecimal.ZERO.equals(right)) {
          throw new ResolutionException("Impossible to divide by zero.");
        }
        // divide without a MathContext returns the exact quotient. For example, 1 / 4 gives 0.25,
        // but a non-terminating quotient such as 1 / 3 throws ArithmeticException rather than
        // being rounded.
        result = left.divide(right);
        break;
      // Modulo (remainder)
      case "%":
        // remainder keeps the sign of the left operand: -7 % 3 gives -1, and 7 % -3 gives 1.
        result = left.remainder(right);
        break;
      default:
        // Any other operator text, including "+" padded with spaces, ends resolution here.
        throw new ResolutionException("Unknown binary operator: " + operator);
    }

    // Success
    return ResolutionResult.merge(result, leftResult, operatorResult, rightResult);
  }

}
