package com.valbenia.staging.element;

import com.valbenia.build.EBXAddonAPI;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Interface to be defined for flat staging elements. Flat elements are those for which graph
 * traversal should not go further.
 * 
 * 
 * @param <F>
 *            = Java class that represents an instance of the function.
 *            
 * 
 */
@EBXAddonAPI
public interface FlatStagingService<F> extends StagingService<F> {

  /**
   * Lists all elements of this type.
   * 
   * @return the elements list for this type.
   */
  List<StagingElementSummary> getList();

  /**
   * Lists all elements of this type accepted by the specified filter.
   * 
   * @param stagingFilter
   *            the staging filter providing the filtering predicate
   * 
   * @return the filtered elements for this type
   */
  default List<StagingElementSummary> getFilteredList(
      StagingFilter stagingFilter) {
    // Loads the whole list, then filters it in memory. The order from getList is kept, and
    // duplicates are not removed.
    return getList().stream().filter(stagingFilter.getFilteringPredicate())
        .collect(Collectors.toList());
  }

}
