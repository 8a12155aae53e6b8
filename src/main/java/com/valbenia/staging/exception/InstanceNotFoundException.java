/*
 * Signals a staging element that can't be found, keeping its identifier so callers can read it
 * back through getFunctionIdentifier. The message quotes the element's type name and id, so the
 * identifier must be non-null.
 */
package com.valbenia.staging.exception;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.StagingErrorMessages;
import com.valbenia.staging.element.StagingElementId;

/**
 * Thrown when a requested staging instance has not been found.
 */
@EBXAddonAPI
public final class InstanceNotFoundException extends StagingLocalizedException {

  private StagingElementId stagingElementId;

  public InstanceNotFoundException(StagingElementId stagingElementId, Throwable aThrowable) {
    super(StagingErrorMessages.get_Staging_Fail_InstanceNotFound(stagingElementId.getTypeName(), stagingElementId.getId()), aThrowable);
    this.stagingElementId = stagingElementId;
  }

  public InstanceNotFoundException(StagingElementId stagingElementId) {
    this(stagingElementId, null);
    this.stagingElementId = stagingElementId;
  }

  public StagingElementId getFunctionIdentifier() {
    return stagingElementId;
  }
}
