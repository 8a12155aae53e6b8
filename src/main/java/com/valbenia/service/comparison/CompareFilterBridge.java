/*
 * Lists the available comparison filters and turns an optional filter into the resolved-mode flag
 * that DifferenceHelper takes.
 */
package com.valbenia.service.comparison;

import com.valbenia.build.EBXInternalAPI;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@EBXInternalAPI
public final class CompareFilterBridge
{

  /**
   * The list of available filters. An {@link java.util.Collections#unmodifiableList(List) unmodifiable
   * list}.
   */
  public static final List<CompareFilter> COMPARE_FILTERS_LIST =
    Collections.unmodifiableList(
      Arrays.asList(
        new CompareFilter[] {
          CompareFilter.PERSISTED_VALUES_ONLY }));

  /**
   * A null filter gives true, and PERSISTED_VALUES_ONLY gives false.
   */
  public static boolean isResolvedMode(
    final CompareFilter aCompareFilter)
  {
    if (aCompareFilter == null)
    {
      // No filter: resolved mode by default
      return true;
    }
    return !aCompareFilter.isPersistedValuesOnly();
  }
}
