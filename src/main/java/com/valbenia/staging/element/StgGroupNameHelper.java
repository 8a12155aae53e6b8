package com.valbenia.staging.element;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * This class will allow to manage group easily. Groups move a bit away from the original StagingElementIdBuilder
 * structure and need some special treatment to maintain an expected behavior. A group is technically an element
 * flagged as a group through a dedicated context key.
 */
public class StgGroupNameHelper {
  
  /**
   * An id carrying this context key is a group, and the key's value is the group name.
   */
  private static String CONTEXT_KEY = "ebx-group-name";
  /**
   * Id used for a group that has no parent element.
   */
  private static String GROUP_ROOT = "ROOT_GROUP";
  
  /**
   * @param stagingElementId check the given stagingElementId which is considered as a group
   * @return an optional group build from the given element 
   */
  public static Optional<StagingGroupName> fromElement(StagingElementId stagingElementId) {
    // A null id, or one without the key, yields empty. The context itself must not be null here.
    if(stagingElementId != null &&
        !stagingElementId.getContext().isEmpty() &&
        stagingElementId.getContext().containsKey(CONTEXT_KEY)) {
      StagingGroupName stagingGroup = new StagingGroupName(stagingElementId.getContext().get(CONTEXT_KEY));
      return Optional.of(stagingGroup);
    }
    return Optional.empty();
  }

  /**
   * Get the group name of a stagingElementId
   * 
   * @param stagingElementId the element to read the group name from
   * @return the group name, or null if the element is not a group
   * @throws NullPointerException if <code> stagingElementId </code> is null
   */
  public static String getGroupName(StagingElementId stagingElementId) {
    Objects.requireNonNull(stagingElementId);

    // A null context throws rather than returning null.
    Objects.requireNonNull(stagingElementId.getContext());
    return stagingElementId.getContext().get(CONTEXT_KEY);
  }

  /**
   * @param parentId parent of the group - null could be passed (then a root group id of the given type will be created)
   * @param groupName the group name
   * @param type the type name used when no parent is given
   * @return a StagingElementId that represents a group
   */
  public static StagingElementId createElementIdWithGroup(StagingElementId parentId, String groupName, String type) {
    // The parent's context is copied so it is not modified. Any group name already present is
    // overwritten.
    Map<String, String> copiedContext = parentId != null ? new HashMap<String, String>(parentId.getContext()) : new HashMap<String, String>();

    copiedContext.put(CONTEXT_KEY, groupName);
    StagingElementId stagingElementId;
    if(parentId != null) {
      // The group id keeps the parent's type and id and differs only in its context.
      stagingElementId = StagingElementIdBuilder.create(parentId.getTypeName(), parentId.getId()).putAll(copiedContext).build();
    } else {
      stagingElementId = StagingElementIdBuilder.create(type, GROUP_ROOT).putAll(copiedContext).build();
    }
    return stagingElementId;
  }

  /**
   * Turns a root group (made with no parent) back into null, meaning "no parent". Other ids are
   * returned unchanged.
   */
  public static StagingElementId filterGroupOnRoot(StagingElementId id) {
    if (id.getId().equals(StgGroupNameHelper.GROUP_ROOT) && id.getContext().containsKey(CONTEXT_KEY)) {
      return null;
    }
    return id;
  }

  /**
   * @param elementId the element to test
   * @return true if the given element is a group
   */
  public static boolean isGroup(StagingElementId elementId) {
    return fromElement(elementId).isPresent();
  }
}
