/*
 * Compares two BigDecimal operands with one of >, <, <= or >=, given as a string. The left
 * operand, the operator and the right operand are resolved in that order. If either operand is
 * null, the result is a bare null instead of a boolean. Otherwise compareTo decides, and the
 * boolean is merged with the three parameter results.
 */
package com.valbenia.ui.layout.resolver.function;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionException;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.function.ArithmeticComparatorCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Built-in resolver for {@link ArithmeticComparatorCall}.
 */
public final class ArithmeticComparatorResolver implements BuiltinResolver<Boolean> {

  /**
   * Get the singleton instance.
   */
  public static ArithmeticComparatorResolver getInstance() {
    return INSTANCE;
  }

  private static final ArithmeticComparatorResolver INSTANCE = new ArithmeticComparatorResolver();

  private ArithmeticComparatorResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return ArithmeticComparatorCall.TYPE;
  }

  @Override
  public ResolutionResult<Boolean> apply(ResolverContext aContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Evaluate left operand
    ResolutionResult<BigDecimal> leftResult =
        ResolverUtils.getParameterNumber(aParameterMap, ArithmeticComparatorCall.PARAM_LEFT).get();
    BigDecimal left = leftResult.getValue();

    // Evaluate operator
    ResolutionResult<String> operatorResult =
        ResolverUtils.getParameterString(aParameterMap, ArithmeticComparatorCall.PARAM_OPERATOR)
            .get();
    String operator = operatorResult.getValue();

    // Evaluate right operand
    ResolutionResult<BigDecimal> rightResult =
        ResolverUtils.getParameterNumber(aParameterMap, ArithmeticComparatorCall.PARAM_RIGHT)
            .get();
    BigDecimal right = rightResult.getValue();

    // The null check runs after all three parameters are evaluated. In the null case the operator
    // is never inspected, so an invalid operator goes unreported, and none of the parameter
    // results is merged into the returned result.
    if ((left == null) || (right == null)) {
      return ResolutionResult.getInstance(null);
    }

    // Process based on operator
    int comparisonResult = left.compareTo(right);
    // compareTo ignores scale, so 2.0 and 2.00 compare as equal, making both <= and >= true for
    // them. The switch offers no equality operator.
    boolean result;
    switch (operator) {
      // Greater than
      case ">":
        result = comparisonResult > 0;
        break;
      // Less than
      case "<":
        result = comparisonResult < 0;
        break;
      // Less than or equals
      case "<=":
        result = comparisonResult <= 0;
        break;
      // Greater than or equals
      case ">=":
        result = comparisonResult >= 0;
        break;
      default:
        // Any operator other than the four listed, such as "==" or "!=", ends resolution with a
        // ResolutionException.
        throw new ResolutionException("Unknown comparator: " + operator);
    }

    // Success
    return ResolutionResult.merge(Boolean.valueOf(result), leftResult, operatorResult, rightResult);
  }

}
