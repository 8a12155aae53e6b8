package com.valbenia.staging.element;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.exception.DependencyNotFoundException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Services whose elements are arranged in named groups. A group is an element id that carries the
 * group context key.
 */
@EBXAddonAPI
public interface StagingServiceWithGroups {

  /**
   * List children staging element of the group
   *
   * @param id identifier of the new variant's parent element
   * @param stagingGroupName the group name to list
   * @return summaries of the elements belonging to this group
   * @throws DependencyNotFoundException if a dependency is not found in the registry
   */
  public List<StagingElementSummary> getListByGroup(StagingElementId id, StagingGroupName stagingGroupName) throws DependencyNotFoundException;

  /**
   * Perform any filtered list made directly in the Staging service implementation.
   * The default method will filtered via getListByGroup, it's advised to override for performance purpose.
   * An element is kept if it matches the filter or if any of its children does.
   * @param stagingFactory factory used to browse the children
   * @param filteringIdentifier identifier of the group's parent element
   * @param stagingGroupName the group name to list
   * @param stagingFilter the filter to apply
   * @return summaries of the matching elements belonging to this group
   * @throws DependencyNotFoundException if a dependency is not found in the registry
   */
  public default List<StagingElementSummary> getFilteredListByGroup(StagingFactory stagingFactory, StagingElementId filteringIdentifier, StagingGroupName stagingGroupName, StagingFilter stagingFilter) throws DependencyNotFoundException {
    // Copying into a HashSet drops duplicate summaries. The order of getListByGroup is not kept.
    Set<StagingElementSummary> allElements = new HashSet<>(getListByGroup(filteringIdentifier, stagingGroupName));
    // First keep the elements that match the filter themselves.
    Set<StagingElementSummary> filteredElements = allElements.stream()
        .filter(stagingFilter.getFilteringPredicate())
        .collect(Collectors.toCollection(HashSet::new));

    // Then also keep an element if any non-group descendant matches. This walks the whole subtree
    // of every element.
    for (StagingElementSummary summary : allElements) {
      Set<StagingElementSummary> allChildren = StgElementsSelectionHelper.selectAllChildren(stagingFactory, summary.identifier);
      // findAny stops at the first matching child. Adding a summary that is already kept changes
      // nothing.
      allChildren.stream().filter(stagingFilter.getFilteringPredicate()).findAny().ifPresent(child -> filteredElements.add(summary));
    }

    // The order of the result is undefined because it comes from a HashSet.
    return new ArrayList<>(filteredElements);
  }
}
