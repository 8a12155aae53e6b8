package com.valbenia.staging.element;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXAddonAPI;

import java.util.Arrays;
import java.util.function.Predicate;

/**
 * Allows to provide a filter when retrieving staging elements
 */
@EBXAddonAPI
public class StagingFilter {

  /** search query to filter staging element */
  private String searchQuery;

  /**
   * @param searchQuery to use
   */
  public StagingFilter(String searchQuery) {
    // The query is kept as given; a null query is not replaced with an empty string.
    this.searchQuery = searchQuery;
  }

  /**
   * @return true if filter is made of an empty search string
   */
  public boolean isEmpty() {
    return StringUtils.isEmpty(this.searchQuery);
  }

  /**
   * @return the search query of this filter
   */
  public String getSearchQuery() {
    return searchQuery;
  }

  /**
   * Ready-to-use predicate to simply filter summaries according this filters' search query
   *
   * @return a predicate that test ids, labels and description of a StagingElementSummary
   */
  public Predicate<StagingElementSummary> getFilteringPredicate() {
    // A summary matches if its id, label or description contains the query, ignoring case.
    Predicate<String> predicate = getFilteringPredicateOnString();
    return summary ->
        predicate.test(summary.identifier.getId())
            || predicate.test(summary.label)
            || predicate.test(summary.description);
  }

  /**
   * Ready-to-use predicate to simply filter string according this filters' search query
   *
   * @return a predicate that test any String
   */
  public Predicate<String> getFilteringPredicateOnString() {
    // Both sides are lower-cased, so matching ignores case. Null strings never match. An empty
    // query matches every non-null string.
    return str -> str != null && str.toLowerCase().contains(this.getSearchQuery().toLowerCase());
  }

  /**
   * Test if any string match the StagingFilter.
   *
   * @param strings to test
   * @return true if at least one string matches the StagingFilter
   */
  public boolean anyMatch(String... strings) {
    // Called with no strings, this returns false.
    return Arrays.stream(strings).anyMatch(this.getFilteringPredicateOnString());
  }

  /**
   * @param stagingFilter to test
   * @return true of the given StagingFilter is not empty
   */
  public static boolean isNotEmpty(StagingFilter stagingFilter) {
    // A null filter counts as empty.
    return stagingFilter != null && StringUtils.isNotEmpty(stagingFilter.getSearchQuery());
  }

  /**
   * @param stagingFilter to test
   * @return true of the given StagingFilter is empty
   */
  public static boolean isEmpty(StagingFilter stagingFilter) {
    return !isNotEmpty(stagingFilter);
  }
}
