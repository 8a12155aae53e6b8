package com.valbenia.staging.element;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.service.Session;
import com.valbenia.staging.exception.StagingException;

import java.util.Objects;

@EBXAddonAPI
public final class StagingElementSummaryBuilder {
  private final StagingElementSummary functionSummary = new StagingElementSummary();

  /**
   * Falls back to the identifier's id when the service returns no label.
   */
  public static <F> StagingElementSummary buildForInstance(StagingService<F> service, Session session, F instance) {
    StagingElementId stagingElementId = service.getId(instance);
    return StagingElementSummaryBuilder.create()
      .id(stagingElementId)
      .label(service.getLabel(instance, session.getLocale()), stagingElementId.getId())
      .description(service.getDescription(instance, session.getLocale()))
      .build();
  }

  public static StagingElementSummaryBuilder create() {
    return new StagingElementSummaryBuilder();
  }

  private StagingElementSummaryBuilder() {
  }

  public StagingElementSummaryBuilder id(StagingElementId stagingElementId) {
    functionSummary.identifier = stagingElementId;
    return this;
  }

  /**
   * At least one argument must be non-null. A non-null label takes precedence over the default.
   */
  public StagingElementSummaryBuilder label(String label, String defaultLabel) {
    if ((label == null) && (defaultLabel == null)) {
      throw new IllegalArgumentException("Label or defaultLabel must be entered");
    }
    if (label != null) {
      functionSummary.label = label;
    } else {
      functionSummary.label = defaultLabel;
    }
    return this;
  }

  public StagingElementSummaryBuilder description(String description) {
    functionSummary.description = description;
    return this;
  }

  /**
   * Returns the builder's own summary object, so setters called after build change a summary that
   * was already returned.
   */
  public StagingElementSummary build() {
    // Applies only when no label was ever set. Groups take their group name, failing if the
    // identifier cannot be read as a group; other elements take the raw id.
    if (functionSummary.label == null) {
      if (StgGroupNameHelper.isGroup(functionSummary.identifier)) {
        functionSummary.label = StgGroupNameHelper.fromElement(functionSummary.identifier).orElseThrow(() -> new StagingException("Group is not well defined")).getGroupName();
      } else {
        functionSummary.label = functionSummary.identifier.getId();
      }
    }
    return functionSummary;
  }

  /**
   * Creates summary for a group on element. Group identifier is generated and attached to
   * the specified element.
   * 
   * @param element
   *          identifier of the element on which the group is attached
   * @param groupId
   *          the group id.
   * @return the builder for the group.
   */
  public static StagingElementSummaryBuilder createForGroupUnderElement(StagingElementId element, String groupId) {
    Objects.requireNonNull(element);
    Objects.requireNonNull(groupId);
    // The group identifier reuses the element's type name.
    StagingElementId idWithGroup = StgGroupNameHelper.createElementIdWithGroup(element, groupId, element.getTypeName());
    return new StagingElementSummaryBuilder().id(idWithGroup);
  }

  /**
   * Creates summary for a group on root under the specified type. Group identifier is generated and attached to the root for the specified type.
   * 
   * @param type
   *          the type for the group
   * @param groupId
   *          the group id
   * @return the builder for the group.
   */
  public static StagingElementSummaryBuilder createForGroupOnRoot(String type, String groupId) {
    Objects.requireNonNull(type);
    Objects.requireNonNull(groupId);
    // A null element places the group on the root of the given type.
    StagingElementId idWithGroup = StgGroupNameHelper.createElementIdWithGroup(null, groupId, type);
    return new StagingElementSummaryBuilder().id(idWithGroup);
  }
}
