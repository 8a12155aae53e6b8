/*
 * Represents a license that is never valid. Its edition is null and every flag is false, including
 * isExpired, so an invalid license is not reported as expired.
 */
package com.valbenia.addon;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class _AddonLicenseInvalid extends _AddonLicense {

  @Override
  protected String getLicenseEdition() {
    return null;
  }

  @Override
  protected boolean isExpired() {
    return false;
  }

  @Override
  protected boolean isTrial() {
    return false;
  }

  @Override
  protected boolean isSubscription() {
    return false;
  }

  @Override
  protected boolean isValid() {
    return false;
  }
}
