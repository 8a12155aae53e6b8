/*
 * Checks that, for date values, an empty date counts as less than or equal to any date.
 */
package com.daldador.base.schema.definition;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Ordering of date values by {@link TypeGenericDate}, on a plain {@link TypeDate}.
 */
class TypeGenericDateTest
{
  @Test
  void emptyDateIsLessOrEqualToAnyDate()
  {
    // A null first value is compared with the current date and the result is true.
    assertTrue(new TypeDate().isValueLessOrEqualTo(null, new Date()));
  }
}
