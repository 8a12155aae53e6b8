/*
 * Marks a time-limited license as a trial: TRIAL spec, always a trial, never a subscription;
 * expiry stays inherited.
 */
package com.daldador.boot;

abstract class _ProductLicenseTrial
extends _ProductLicenseTimeLimited
{
  protected _ProductLicenseTrial(long aLimit)
  {
    super(aLimit);
  }

  @Override
  protected final ProductLicenseSpec getProductLicenseSpec()
  {
    return ProductLicenseSpec.TRIAL;
  }

  @Override
  protected final boolean isTrial()
  {
    return true;
  }

  @Override
  protected final boolean isSubscription()
  {
    return false;
  }

}
