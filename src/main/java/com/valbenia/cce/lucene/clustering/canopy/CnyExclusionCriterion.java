/*
 * Represents one exclusion condition: an operator, its parameter value, and a flag for whether it
 * applies to the child table. test evaluates it in memory on a single value. The operator's
 * parameterized flag tells whether the condition takes a positional parameter slot in a canopy
 * query.
 */
package com.valbenia.cce.lucene.clustering.canopy;

import java.util.List;
import java.util.Objects;

/**
 * One condition of an exclusion criteria: values that satisfy it are excluded. A parameterized
 * condition takes one positional parameter of the canopy query, its parameter value.
 */
final class CnyExclusionCriterion {

  /**
   * The conditions of {@link com.valbenia.search.clustering.ExclusionCriteriaBuilder}.
   */
  enum Operator {
    /**
     * IN, EQUAL and NOT_EQUAL take one parameter slot each; the null tests take none.
     */
    IN(true),
    EQUAL(true),
    NOT_EQUAL(true),
    IS_NULL(false),
    IS_NOT_NULL(false);

    private final boolean parameterized;

    Operator(boolean isParameterized) {
      this.parameterized = isParameterized;
    }

    boolean isParameterized() {
      return parameterized;
    }
  }

  private final Operator operator;
  /**
   * The list of values for IN, the compared value for EQUAL and NOT_EQUAL, null otherwise.
   */
  private final Object parameterValue;
  /**
   * Set only by setExclusionOnChildTable and never cleared.
   */
  private boolean exclusionOnChildTable;

  CnyExclusionCriterion(Operator anOperator, Object aParameterValue) {
    this.operator = Objects.requireNonNull(anOperator);
    this.parameterValue = aParameterValue;
  }

  Operator getOperator() {
    return operator;
  }

  Object getParameterValue() {
    return parameterValue;
  }

  /**
   * True when the condition applies to the records of the child (support) table rather than to
   * the records of the main table.
   */
  boolean isExclusionOnChildTable() {
    return exclusionOnChildTable;
  }

  void setExclusionOnChildTable() {
    this.exclusionOnChildTable = true;
  }

  /**
   * True when the value satisfies the condition, that is, when it is excluded.
   */
  boolean test(Object aValue) {
    switch (operator) {
      case IN:
        // A null value satisfies none of the value operators: NOT_EQUAL "A" holds for "B" but not
        // for null. IN casts parameterValue to a List.
        return aValue != null && ((List<?>) parameterValue).contains(aValue);
      case EQUAL:
        return aValue != null && aValue.equals(parameterValue);
      case NOT_EQUAL:
        return aValue != null && !aValue.equals(parameterValue);
      case IS_NULL:
        return aValue == null;
      case IS_NOT_NULL:
        return aValue != null;
      default:
        // Reached only by an operator that has no case in this switch.
        throw new IllegalStateException("Unexpected operator " + operator);
    }
  }
}
