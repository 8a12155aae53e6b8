/*
 * Decides whether two resolved values are equal, allowing a string to match a Boolean, Integer or
 * BigDecimal. Both operands are resolved first. The same reference, including both null, counts as
 * equal, and exactly one null counts as unequal. Otherwise an ordered list of converters is
 * scanned, and the first one that handles the pair in either orientation decides. The boolean is
 * merged with both operand results.
 */
package com.valbenia.ui.layout.resolver.function;

import com.valbenia.tools.Lazy;
import com.valbenia.ui.layout.ResolutionResult;
import com.valbenia.ui.layout.ResolverContext;
import com.valbenia.ui.layout.builtin.function.EqualsCall;
import com.valbenia.ui.layout.definition.Type;
import com.valbenia.ui.layout.resolver.BuiltinResolver;
import com.valbenia.ui.layout.resolver.ResolverUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Built-in Resolver for {@link EqualsCall}.
 */
public final class EqualsResolver implements BuiltinResolver<Boolean> {

  /**
   * Get the singleton instance.
   */
  public static EqualsResolver getInstance() {
    return INSTANCE;
  }

  private static final EqualsResolver INSTANCE = new EqualsResolver();

  private EqualsResolver() {
  }

  @Override
  public Type.FunctionType getType() {
    return EqualsCall.TYPE;
  }

  @Override
  public ResolutionResult<Boolean> apply(ResolverContext aResolverContext,
      Map<String, Lazy<ResolutionResult<?>>> aParameterMap) {
    // Evaluate left operand
    ResolutionResult<?> leftResult =
        ResolverUtils.getParameter(aParameterMap, EqualsCall.PARAM_LEFT).get();
    Object left = leftResult.getValue();

    // Evaluate right operand
    ResolutionResult<?> rightResult =
        ResolverUtils.getParameter(aParameterMap, EqualsCall.PARAM_RIGHT).get();
    Object right = rightResult.getValue();

    // Compare
    boolean result = false;
    // This reference test is also what makes two null operands equal.
    if (left == right) {
      result = true;
    } else if ((left != null) && (right != null)) {
      // Each converter is tried with the operands as given and then swapped before the loop moves
      // on, so a String on either side is matched against the other type. The last converter
      // handles every pair, so the loop always sets result. For example, "42" against Integer 42
      // is decided by the second converter and gives true.
      for (Converter converter : CONVERTERS) {
        if (converter.handles(left, right)) {
          result = converter.equals(left, right);
          break;
        }
        if (converter.handles(right, left)) {
          result = converter.equals(right, left);
          break;
        }
      }
    } else {
      result = false;
    }

    // Success
    return ResolutionResult.merge(Boolean.valueOf(result), leftResult, rightResult);
  }

  /**
   * equals is only called after handles returned true for the same argument order, so
   * implementations cast their arguments without further checks.
   */
  private static interface Converter {

    /**
     * Whether the converter is appropriate for the specified left and right operands.
     */
    public boolean handles(Object aLeft, Object aRight);

    /**
     * Whether both arguments should be considered to be equal.
     */
    public boolean equals(Object aLeft, Object aRight);

  }

  /**
   * Order matters: the catch-all converter must stay last, or its plain equals would answer before
   * the string conversions are tried.
   */
  private static final List<Converter> CONVERTERS = Arrays.asList(new Converter[] {
      new Converter() {

        @Override
        public boolean handles(Object aLeft, Object aRight) {
          return (aLeft instanceof String) && (aRight instanceof Boolean);
        }

        @Override
        public boolean equals(Object aLeft, Object aRight) {
          // Boolean.valueOf(String) is true only for "true" in any letter case. Any other text,
          // such as "yes" or "1", becomes false, so "no" equals Boolean.FALSE.
          Boolean leftBoolean = Boolean.valueOf((String) aLeft);
          return leftBoolean.equals(aRight);
        }

      }, new Converter() {

        @Override
        public boolean handles(Object aLeft, Object aRight) {
          return (aLeft instanceof String) && (aRight instanceof Integer);
        }

        @Override
        public boolean equals(Object aLeft, Object aRight) {
          try {
            // Integer.valueOf neither trims nor accepts fractions, so " 42" or "42.0" throw
            // NumberFormatException and compare as unequal.
            Integer leftInteger = Integer.valueOf((String) aLeft);
            return leftInteger.equals(aRight);
          } catch (NumberFormatException e) {
            return false;
          }
        }

      }, new Converter() {

        @Override
        public boolean handles(Object aLeft, Object aRight) {
          return (aLeft instanceof String) && (aRight instanceof BigDecimal);
        }

        @Override
        public boolean equals(Object aLeft, Object aRight) {
          try {
            BigDecimal leftValue = new BigDecimal((String) aLeft);
            // BigDecimal.equals also compares scale: "1.0" equals BigDecimal 1.0 but not 1.00 or
            // 1.
            return leftValue.equals(aRight);
          } catch (NumberFormatException e) {
            return false;
          }
        }
      },

      new Converter() {

        @Override
        public boolean handles(Object aLeft, Object aRight) {
          return true;
        }

        @Override
        public boolean equals(Object aLeft, Object aRight) {
          // Falls back to the left operand's own equals, so values of different types, such as
          // Integer 1 and BigDecimal 1, are unequal.
          return aLeft.equals(aRight);
        }

      } });

}
