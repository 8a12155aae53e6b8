/*
 * Checks that isLessThan(3) is strict: the predicate rejects 3 itself.
 */
package com.valbenia.java8.util.comparator;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class ComparableFunctionsTest
{
  @Test
  void isLessThanRejectsAValueEqualToTheBound()
  {
    assertFalse(ComparableFunctions.isLessThan(Integer.valueOf(3)).test(Integer.valueOf(3)));
  }
}
