/*
 * Walks the staging type hierarchy to select descendant elements and child types.
 * selectAllChildren collects every non-group descendant of an element depth-first into one shared
 * set. A group id is expanded through its service's getListByGroup; any other id is expanded
 * through getList of each service whose type lists the element's type as a parent. Every returned
 * summary, group or not, is then visited in turn. getChildrenTypes reads the parent links from the
 * registry, and a recursive type counts as its own child.
 */
package com.valbenia.staging.element;

import com.valbenia.staging.StagingElementType;
import com.valbenia.staging.exception.DependencyNotFoundException;
import com.valbenia.staging.exception.StagingException;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StgElementsSelectionHelper {

  public static Set<StagingElementSummary> filterByType(
      Set<StagingElementSummary> selected, StagingElementType type) {
    // Matches on the type name string, so a summary matches when its identifier's type name equals
    // the given type's name.
    return selected.stream()
        .filter(element -> element.identifier.getTypeName().equals(type.getName()))
        .collect(Collectors.toSet());
  }

  public static Set<StagingElementSummary> selectAllChildren(StagingFactory stagingFactory,
      StagingElementId stagingElementId) throws DependencyNotFoundException {
    // The set drops summaries reached through more than one path, as defined by
    // StagingElementSummary equality.
    Set<StagingElementSummary> summaries = new HashSet<>();
    selectAllChildrenRecursively(stagingFactory, stagingElementId, summaries);
    return summaries;
  }

  private static void selectAllChildrenRecursively(StagingFactory stagingFactory,
      StagingElementId stagingElementId, Set<StagingElementSummary> accumulator) throws DependencyNotFoundException {

    if (StgGroupNameHelper.isGroup(stagingElementId)) {
      // The service registered for a group's type must implement StagingServiceWithGroups; the
      // group name is read from the id's context.
      StagingServiceWithGroups selfService = (StagingServiceWithGroups) stagingFactory.getService(stagingElementId.getTypeName());
      StagingGroupName name = StgGroupNameHelper.fromElement(stagingElementId).orElseThrow(() -> new StagingException("The group is not well defined"));
      List<StagingElementSummary> summaries = selfService.getListByGroup(stagingElementId, name);

      for (StagingElementSummary summary : summaries) {
        // Groups themselves are not collected, only the elements in them, but the loop below still
        // descends into them.
        if (!StgGroupNameHelper.isGroup(summary.identifier)) {
          accumulator.add(summary);
        }
      }

      // Every summary is visited, including groups, so nested groups are expanded; no visited set
      // is kept, so the walk ends only if the element links contain no cycle.
      for (StagingElementSummary childOfOtherType : summaries) {
        selectAllChildrenRecursively(stagingFactory, childOfOtherType.identifier, accumulator);
      }

      // Returning here stops a group id from also being expanded through the type-based path
      // below.
      return;
    }

    for (StagingElementType type : getChildrenTypes(stagingFactory, stagingElementId.getTypeName())) {
      // Each child type's service must be a HierarchicalStagingService, and its getList receives
      // the parent id.
      HierarchicalStagingService<?> childHierarchicalStagingService = (HierarchicalStagingService<?>) stagingFactory.getService(type.getName());
      List<StagingElementSummary> childrenOfOtherType = childHierarchicalStagingService.getList(stagingElementId);

      for (StagingElementSummary summary : childrenOfOtherType) {
        if (!StgGroupNameHelper.isGroup(summary.identifier)) {
          accumulator.add(summary);
        }
      }

      for (StagingElementSummary childOfOtherType : childrenOfOtherType) {
        selectAllChildrenRecursively(stagingFactory, childOfOtherType.identifier, accumulator);
      }
    }
  }

  public static List<StagingElementType> getChildrenTypes(StagingFactory stagingFactory,
      String typeName) {
    return getChildrenTypes(stagingFactory, typeName, Collections.emptyList());
  }

  public static Set<StagingElementType> getChildrenTypesRecursively(StagingFactory stagingFactory,
      String typeName, Set<StagingElementType> collector) {
    // The collector also serves as the visited set. Example: if A is the parent of B and B the
    // parent of A, starting from A adds B, then B adds A, then A finds nothing new and the walk
    // stops.
    List<StagingElementType> newTypes = getChildrenTypes(stagingFactory, typeName, Collections.emptyList())
        .stream()
        .filter(t -> !collector.contains(t))
        .collect(Collectors.toList());

    collector.addAll(newTypes);

    for (StagingElementType type : newTypes) {
      getChildrenTypesRecursively(stagingFactory, type.getName(), collector);
    }

    return collector;
  }

  public static List<StagingElementType> getChildrenTypes(StagingFactory stagingFactory,
      String typeName, List<StagingElementType> filteredTypes) {

    // A null or empty filteredTypes list means no restriction; otherwise only the listed types can
    // be returned.
    Predicate<StagingElementType> filter = (filteredTypes != null && !filteredTypes.isEmpty()) ? filteredTypes::contains : (type) -> true;
    // The recursive check dereferences stgType, so typeName needs to be a registered type.
    StagingElementType stgType = stagingFactory.getRegistry().getTypeByName(typeName);
    // The result follows the order of the registry's type list.
    return stagingFactory.getRegistry().getStagingTypes().stream()
        .filter(filter)
        .filter(type -> type.getParents().contains(stgType)
            // allow recursive case
            || (stgType.isRecursive() && type.getName().equals(typeName)))
        .collect(Collectors.toList());
  }
}
