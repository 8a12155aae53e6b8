/*
 * Base for commercial licenses. It fixes, as final, a PERPETUAL spec that is valid, not a trial,
 * not expired and not a subscription, and leaves only the edition to subclasses.
 */
package com.daldador.boot;

abstract class _ProductLicenseCommercial extends _ProductLicense
{ 
  @Override
  protected final ProductLicenseSpec getProductLicenseSpec() 
  {
    return ProductLicenseSpec.PERPETUAL;
  } 

  @Override
  protected final boolean isTrial()
  {
    return false;
  }

  @Override
  protected final boolean isExpired()
  {
    return false;
  }

  @Override
  protected final boolean isValid()
  {
    return true;
  }

  @Override
  protected final boolean isSubscription()
  {
    return false;
  }
}
