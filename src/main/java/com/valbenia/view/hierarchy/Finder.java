package com.valbenia.view.hierarchy;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.hierarchy.MemberPath;

import java.util.List;

/*
 * Interface to implement to build custom and advanced search patterns
 */
@EBXAddonAPI
public interface Finder
{

  /**
   * This method shall be used to implement the way the find string shall be split and analyzed
   * according does the implementation class. Please be careful in implementing this method properly
   * since it'll impact on later search calls to service.
   * 
   * @param findString
   *          an arbitrary string typed to filter a dimension for a search process
   * 
   * @note An exception shall be thrown in this method if the string does not suit to the
   *       implementation pattern expected.
   */
  void set(String findString);

  /**
   * Define a predicate to apply for each level to complete the XPath version of the searched
   * expression.
   * 
   * @param predExpression
   *          An XPath syntax or predicate constant that specifies a filter applied to each level
   *          found.
   *          It's possible to create a wildcard version of what you want to search.
   * @note the asterisk "*" is the symbol for a wildcard matching sequence. You could type something
   *       like: '*Char*' to match any label if it contains "Char" at any place in the string, or
   *       '&lt;node&gt;/&lt;path&gt;=*' to match any record having a child node named field under
   *       the same schema node, if it exists obviously.
   */
  void setDefaultSearchPredicateForAllLevels(String predExpression);

  /**
   * Indicate for a specific level an optional prepared predicate expression to apply to the search
   * instead of the {@link #setDefaultSearchPredicateForAllLevels(String)} one.
   * 
   * @param predExpression
   * @param levelIndex
   */
  void setPredicate(String predExpression,
           int levelIndex);

  /**
   * Return a sorted list of full path members that must match the filter if any.
   * The method returns the first found node complying with predicate criteria per level.
   * @see {@link #setDefaultSearchPredicateForAllLevels(String)} and {@link #setPredicate(String, int)}
   * For the FULL_LABELS search mode the method returns only the leaf found node.
   * @return the list of {@link MemberPath}
   */
  List<MemberPath> getMembers();

  /**
   * A way to set up backward or forward search direction on tree members
   * @param backward true if the search needs to be done backward
   */
  void setPrevious(boolean backward);

  /**
   * Perform the find regarding the search mode, reset and return the first member matching the
   * criteria
   * @see #getMembers() and #getCurrentPath() to get the current found path since.
   * @return the first member matching the criteria, null if no match.
   */
  MemberPath find();

  /**
   * Inform user if the finder has already performed search
   * @return true when the finder has performed and unknown number of searches already, false
   *         otherwise
   */
  boolean isActive();

  /**
   * Bring back the finder to his initial state. Only meaningful if it has previously done searches
   * already.
   */
  void reset();

  /**
   * Reset the finder configuration.
   */
  void unset();

  /**
   * Inform if the finder is set for search
   * @return true when the finder is set.
   */
  boolean isSet();

  /**
   * Find the next member regarding criteria as of the current pointed search result if available or
   * for the first time
   * @return the next member found if available
   */
  MemberPath next();

  /**
   * Find the previous member regarding criteria as of the current pointed search result if
   * available
   * @return the previous member found if available
   */
  MemberPath previous();

  /**
   * Return the current positioned search currentPath
   * @return the current currentPath of search if any, null otherwise
   */
  MemberPath getCurrentPath();

  /**
   * Tell if the given currentPath fits to search criteria never mind where it stands in results
   * if the finder is active.
   * @param path the path to consider
   * @return true if the path matches what has been previously found on situ or
   *         specified via {@link #find()} otherwise false.
   */
  boolean match(MemberPath path);

  /**
   * Tell if no previous result have been found
   * @return true we have no results to use with previous or next
   */
  boolean isEmpty();

  /**
   * Size of the finder if has been set up
   * @param maxSize the size to inform
   */
  void setMaxSize(int maxSize);
}
