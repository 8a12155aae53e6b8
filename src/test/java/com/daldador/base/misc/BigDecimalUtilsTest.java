/*
 * Checks that removing non significant zeros keeps a small value whose toString is written with an
 * exponent, such as one with unscaled value 1 and scale 10.
 */
package com.daldador.base.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Removing the non significant zeros of a decimal.
 */
class BigDecimalUtilsTest
{
  @Test
  void removeNonSignificantZerosKeepsASmallValueThatToStringWritesWithAnExponent()
  {
    // toString gives "1E-10": its exponent digits are no fraction zeros.
    assertEquals(new BigDecimal("0.0000000001"), BigDecimalUtils.removeNonSignificantZeros(BigDecimal.valueOf(1, 10)));
  }
}
