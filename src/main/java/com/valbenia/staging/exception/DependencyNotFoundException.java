/*
 * Reports a missing staging dependency with a localized message built either from an element
 * identifier or from dependency details. The identifier constructors quote type, id and context.
 * The dependency constructor delegates to getUserMessage, which callers can also use directly to
 * get the same message without throwing.
 */
package com.valbenia.staging.exception;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.staging.dependency.StagingDependency;
import com.valbenia.staging.element.StagingElementId;

/**
 * Thrown when a dependency is not found.
 */
@EBXAddonAPI
public final class DependencyNotFoundException extends StagingLocalizedException {

  /**
   * The identifier is dereferenced for its type, id and context, so it must be non-null.
   */
  public DependencyNotFoundException(StagingElementId identifier, Throwable aThrowable) {
    super(
            StagingErrorMessages.get_Staging_Fail_DependencyNotFound(identifier.getTypeName(), identifier.getId(), identifier.getContextAsString()),
            aThrowable);
  }

  public DependencyNotFoundException(StagingElementId identifier) {
    this(identifier, null);
  }

  public DependencyNotFoundException(UserMessage userMessage) {
    super(userMessage, null);
  }

  public DependencyNotFoundException(StagingDependency dependency, StagingElementId elementId, String sourceLabel) {
    super(getUserMessage(elementId, dependency, sourceLabel), null);
  }

  public static UserMessage getUserMessage(StagingElementId elementId, StagingDependency dependency, String sourceLabel) {
    UserMessage userMessage;
    // A dependency with its own source is described by that source's label and type. Otherwise the
    // element is used as the source, labelled by sourceLabel or by the element id when sourceLabel
    // is null.
    if (dependency.getSource() != null) {
      userMessage = StagingErrorMessages.get_Staging_Fail_Dependency_Null(dependency.getSourceLabel(), dependency.getSource().getTypeName(), dependency.getPathsAsString());
    } else {
      userMessage = StagingErrorMessages.get_Staging_Fail_Dependency_Null(sourceLabel == null ? elementId.getId() : sourceLabel, elementId.getTypeName(), dependency.getPathsAsString());
    }
    return userMessage;
  }
}
