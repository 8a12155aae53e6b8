package com.valbenia.ui.utils;

import com.daldador.adaptation.Adaptation;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;

import java.util.Comparator;

/**
 * Comparator for comparing home according to their purge date.
 *
 */
public final class HomeComparatorByPurgeDate implements Comparator<Adaptation>
{

  /**
   * The sort order.
   */
  private final boolean isAscendingSort;

  /**
   * Constructor.
   *
   * @param isAscending
   *          <code>true</code> for an ascending sort.
   */
  protected HomeComparatorByPurgeDate(boolean isAscending)
  {
    this.isAscendingSort = isAscending;
  }

  /**
   * Compare the purge dates of two home.
   */
  @Override
  public final int compare(Adaptation c1, Adaptation c2)
  {
    // Dates are compared as epoch milliseconds with explicit tests, not by returning a difference
    // that could overflow an int.
    long purgeDate1 = c1.getDate(RtaRepositoryAdaptationPaths._deletedHomes_timestampPath).getTime();
    long purgeDate2 = c2.getDate(RtaRepositoryAdaptationPaths._deletedHomes_timestampPath).getTime();
    if (purgeDate1 < purgeDate2)
    {
      // Descending order only swaps the signs; equal dates return 0 either way.
      return isAscendingSort ? -1 : 1;
    }
    if (purgeDate2 < purgeDate1)
    {
      return isAscendingSort ? 1 : -1;
    }
    return 0;
  }

}
