/*
 * Time-limited license that reports itself as a subscription and not a trial. The constructor
 * value is passed on as the expiry instant in epoch milliseconds.
 */
package com.valbenia.addon;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class _AddonLicenseSubscription extends _AddonLicenseTimeLimited {

  protected _AddonLicenseSubscription(long aPeriod) {
    super(aPeriod);
  }

  @Override
  protected String getLicenseEdition() {
    return "Subscription Edition";
  }

  @Override
  protected boolean isTrial() {
    return false;
  }

  @Override
  protected boolean isSubscription() {
    return true;
  }

}
