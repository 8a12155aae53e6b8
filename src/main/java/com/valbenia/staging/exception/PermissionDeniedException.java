/*
 * Reports an unauthorized staging function as an unchecked exception with a plain message, unlike
 * the StagingLocalizedException subclasses, which carry a localized UserMessage.
 */
package com.valbenia.staging.exception;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.staging.element.StagingElementId;

/**
 * Thrown when attempting to handle a non authorized staging function.
 */
@EBXAddonAPI
public final class PermissionDeniedException extends RuntimeException {

  /**
   * The message quotes the element's type name and id, so stagingElementId must be non-null.
   */
  public PermissionDeniedException(StagingElementId stagingElementId) {
    super(
            "Permission denied for the current profile to handle the function of type [" + stagingElementId.getTypeName() + "] and identifier ["
                    + stagingElementId.getId() + "].");
  }

  public PermissionDeniedException(String userMessage) {
    super(userMessage);
  }
}
