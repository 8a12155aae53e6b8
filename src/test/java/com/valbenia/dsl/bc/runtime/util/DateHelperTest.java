/*
 * Checks that DateHelper.days returns minus one, as a BigDecimal, when the end is one calendar day
 * before the start at the same time of day.
 */
package com.valbenia.dsl.bc.runtime.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

/**
 * Date arithmetic of the script runtime.
 */
class DateHelperTest
{
  @Test
  void anEndDateADayBeforeTheStartGivesMinusOneDay()
  {
    assertEquals(BigDecimal.valueOf(-1),
      DateHelper.days(DateHelper.makeDatetime(2024, 3, 12, 9, 0, 0, 0), DateHelper.makeDatetime(2024, 3, 11, 9, 0, 0, 0)));
  }
}
