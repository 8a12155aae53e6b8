/*
 * Wraps a cuckoo-based probabilistic filter of primary-key strings, built from one shared builder,
 * so callers can ask whether any of several keys may have been added. Every method locks this
 * object, so inserts, clears and lookups from different threads don't interleave. A true answer
 * may be a false positive.
 */
package com.valbenia.cce.lucene.index;

import com.valbenia.probabilistic_filters.OperationResult;
import com.valbenia.probabilistic_filters.OptimalFpps;
import com.valbenia.probabilistic_filters.ProbabilisticFilter;
import com.valbenia.probabilistic_filters.ProbabilisticFilterBuilder;

/**
 * Probabilistic filter of primary keys, used to avoid unneeded index work.
 */
final class LxiFilter
{
  private static final ProbabilisticFilterBuilder FILTER_BUILDER;
  static
  {
    // The filter allows at most 3 filters, each scaled by 7 from a target size of 40. Per the
    // note, filter n targets 40*7^(n-1), giving 40, 280 and 1960.
    FILTER_BUILDER = new ProbabilisticFilterBuilder()
                              .setMaxFilterCount(3)
                              .setScaleFactor(7)
                              .setTargetSize(40) // *7^(n-1)
                              .withCuckoo(OptimalFpps.fg21_b3, 1);
  }

  /**
   * Primary keys added to the filter.
   */
  private final ProbabilisticFilter<String> filter;

  LxiFilter()
  {
    this.filter = FILTER_BUILDER.build(ProbabilisticFilterBuilder.STRING_ENCODER);
  }

  /**
   * Passes back the filter's OperationResult unchanged for the caller to inspect.
   */
  synchronized OperationResult addToFilter(final String aPk)
  {
    return this.filter.tryInsert(aPk);
  }

  synchronized void clear(final boolean aFreeMemory)
  {
    filter.clear(aFreeMemory);
  }

  public synchronized boolean mayContainAny(String... aKeys)
  {
    // Stops at the first key that may be present. An empty argument list yields false.
    for(int i=0; i<aKeys.length; i++)
    {
      if(this.filter.mayContain(aKeys[i]))
      {
        return true;
      }
    }

    return false;
  }
}
