/*
 * Null-safe equality tests: `equals` treats two nulls as equal and otherwise calls the first
 * argument's `equals`, and `notEquals` negates that.
 */
package com.daldador.base.misc;

/**
 * Null-tolerant helpers on objects.
 */
public final class ObjectUtils
{
  private ObjectUtils()
  {
  }

  /**
   * Returns true if both objects are null or if they are equal according to
   * {@link Object#equals(Object)}.
   */
  public static boolean equals(Object anObject0, Object anObject1)
  {
    // Covers both the same instance and two nulls, without calling `equals`.
    if (anObject0 == anObject1)
    {
      return true;
    }
    // Exactly one argument is null at this point, so they differ.
    if (anObject0 == null || anObject1 == null)
    {
      return false;
    }
    return anObject0.equals(anObject1);
  }

  /**
   * The negation of {@link #equals(Object, Object)}.
   */
  public static boolean notEquals(Object anObject0, Object anObject1)
  {
    return !equals(anObject0, anObject1);
  }
}
