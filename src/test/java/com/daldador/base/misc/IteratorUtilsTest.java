/*
 * Checks that chaining iterators skips a null iterator and goes on with the ones after it.
 */
package com.daldador.base.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Chaining iterators.
 */
class IteratorUtilsTest
{
  @Test
  void chainSkipsANullIteratorAndGoesOnWithTheNextOnes()
  {
    // The chain of [1], null and [2] gives 1 then 2, so the null in the middle ends nothing.
    assertEquals(Arrays.asList(1, 2), IteratorUtils.toList(IteratorUtils.chain(Arrays.asList(1).iterator(), null, Arrays.asList(2).iterator())));
  }
}
