/*
 * Marks a time-limited license as a subscription: SUBSCRIPTION spec, never a trial, always a
 * subscription; expiry stays inherited.
 */
package com.daldador.boot;

abstract class _ProductLicenseSubscription
extends _ProductLicenseTimeLimited
{

  protected _ProductLicenseSubscription(long aLimit)
  {
    super(aLimit);
  }

  @Override
  protected final ProductLicenseSpec getProductLicenseSpec()
  {
    return ProductLicenseSpec.SUBSCRIPTION;
  }

  @Override
  protected final boolean isTrial()
  {
    return false;
  }

  @Override
  protected final boolean isSubscription()
  {
    return true;
  }

}
