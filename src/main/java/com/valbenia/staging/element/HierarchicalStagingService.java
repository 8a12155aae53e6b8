package com.valbenia.staging.element;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.exception.DependencyNotFoundException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Interface to be defined for hierarchical staging elements. Hierarchical elements are those for which graph
 * traversal should continue with their children.
 * 
 * 
 * @param <F> Java class that represents an instance of the function.
 * 
 */
@EBXAddonAPI
public interface HierarchicalStagingService<F> extends StagingService<F> {



  /**
   * Returns the elements for this type under the specified filtering identifier.
   * 
   * @param filteringIdentifier
   *            = identifier of the parent element to which the list is filtered ; null if element type is on
   *            root
   *            
   * @return the list of elements for this type and with parent under
   * 
   * @throws DependencyNotFoundException 
   *            If the parent id is not a type supported by this element
   */
  List<StagingElementSummary> getList(StagingElementId filteringIdentifier) throws DependencyNotFoundException;


  /**
   * Returns the filtered elements for this type under the specified filtering identifier.
   * 
   * The default implementation keeps the elements accepted by the filter and the elements having
   * at least one child accepted by the filter. It loads all the hierarchy by iteration.
   * 
   * @param stagingFactory
   *            the staging factory used to select the children
   * @param filteringIdentifier
   *            = identifier of the parent element to which the list is filtered ; null if element type is on
   *            root
   * @param stagingFilter
   *            the staging filter providing the filtering predicate
   *            
   * @return the filtered list of elements for this type and under the filtering identifier
   * 
   * @throws DependencyNotFoundException 
   *            If the parent id is not a type supported by this element
   */
  default List<StagingElementSummary> getFilteredList( StagingFactory stagingFactory,
      StagingElementId filteringIdentifier, StagingFilter stagingFilter) throws DependencyNotFoundException {
    // The set drops duplicate summaries, which relies on StagingElementSummary equality. A null
    // filtering identifier means the root level.
    Set<StagingElementSummary> allElements = new HashSet<>(this.getList(filteringIdentifier));

    // Elements matching the filter directly are collected first. The set must be a mutable HashSet
    // because ancestors of matches are added below.
    Set<StagingElementSummary> filteredElements = allElements.stream()
      .filter(stagingFilter.getFilteringPredicate()).collect(Collectors.toCollection(HashSet::new));

    for (StagingElementSummary element : allElements) {
      // Loads every descendant of each element, so the cost grows with the size of each whole
      // subtree, not just this level.
      Set<StagingElementSummary> allChildren =
          StgElementsSelectionHelper.selectAllChildren(stagingFactory, element.identifier);

      // One matching descendant at any depth is enough to keep the element, so the path down to
      // the match stays reachable.
      allChildren.stream().filter(stagingFilter.getFilteringPredicate()).findAny()
          .ifPresent(c -> filteredElements.add(element));
    }
      
    // The result is built from a HashSet, so its order is unrelated to the order returned by
    // getList.
    return new ArrayList<>(filteredElements);
  }

  /**
   * Returns the parent element for the specified instance for this element type.
   * 
   * @param instance
   *            = instance for which the parent is retrieved
   * @return the parent element.
   */
  Optional<StagingElementId> getParent(F instance);

}
