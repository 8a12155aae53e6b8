/*
 * Static helpers that turn a compareTo result into a boolean by testing its sign, for any type
 * comparable to itself.
 */
package com.valbenia.ui.utils;

/**
 * defines comparison operators for comparable values
 */
public final class Orderables
{
  /**
   * The private constructor keeps this helper class from being instantiated.
   */
  private Orderables()
  {
  }

  /**
   * For example, a compareTo result of 3 gives true here and false from isLessThan; aValue must
   * not be null because compareTo is called on it.
   */
  public static <T extends Comparable<T>> boolean isGreaterThan(T aValue, T anotherValue)
  {
    return aValue.compareTo(anotherValue) > 0;
  }

  public static <T extends Comparable<T>> boolean isGreaterThanOrEqualTo(
      T aValue,
      T anotherValue)
  {
    return aValue.compareTo(anotherValue) >= 0;
  }

  public static <T extends Comparable<T>> boolean isLessThan(T aValue, T anotherValue)
  {
    return aValue.compareTo(anotherValue) < 0;
  }

  public static <T extends Comparable<T>> boolean isLessThanOrEqualTo(
      T aValue,
      T anotherValue)
  {
    return aValue.compareTo(anotherValue) <= 0;
  }
}
