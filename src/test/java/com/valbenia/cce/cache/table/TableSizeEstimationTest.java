/*
 * Checks that an approximate size estimate of 10, taken 3600000 ms (one hour) before now, does not
 * yet ask to be recomputed.
 */
package com.valbenia.cce.cache.table;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class TableSizeEstimationTest
{
  @Test
  void estimateThatTookAnHourIsNotRecomputedAtOnce()
  {
    final TableSizeEstimation estimation = TableSizeEstimation.newApproximate(System.currentTimeMillis() - 3600000L, 10L);

    assertFalse(estimation.shallRecompute());
  }
}
