/*
 * Represents a permanent license that is always valid and never expires. It is neither a trial nor
 * a subscription, and it reports a fixed edition label.
 */
package com.valbenia.addon;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class _AddonLicenseRegistered extends _AddonLicense {

  @Override
  protected String getLicenseEdition() {
    return "Enterprise Edition " ;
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
  protected boolean isExpired() {
    return false;
  }

  @Override
  protected boolean isValid() {
    return true;
  }

}
