package com.valbenia.service.comparison;

import com.valbenia.build.EBXPublicAPI;

/**
 * Representing the difference between 2 adaptations that can be homes, instances or tables.
 *
 */
@EBXPublicAPI
public interface Difference
{
  /**
   * Indicates if there are differences between all selected adaptations.
   *
   * @return <code>true</code> if there are no differences, <code>false</code> otherwise.
   *
   * @see DifferenceBetweenHomes#isEmpty()
   *
   */
  public boolean isEmpty();

  /**
   * Indicates if the comparison was made in resolved mode.
   *
   * @return <code>true</code> if the comparison is in resolved mode, <code>false</code> otherwise.
   */
  public boolean isResolvedMode();

}
