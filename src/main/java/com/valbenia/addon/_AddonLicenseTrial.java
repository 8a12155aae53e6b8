/*
 * Time-limited license marked as a trial and not a subscription, with an evaluation edition label.
 * Its constructor takes the expiry instant in epoch milliseconds.
 */
package com.valbenia.addon;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public final class _AddonLicenseTrial extends _AddonLicenseTimeLimited {

  protected _AddonLicenseTrial(long aLimit) {
    super(aLimit);
  }

  @Override
  protected String getLicenseEdition() {
    return " Trial Edition - Evaluation only";
  }

  @Override
  protected boolean isTrial() {
    return true;
  }

  @Override
  protected boolean isSubscription() {
    return false;
  }

}
