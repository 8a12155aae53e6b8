/*
 * License with no edition and no spec: both getters return null, and every flag, isValid included,
 * is false. Callers must check for null before using either value.
 */
package com.daldador.boot;

final class _ProductLicenseInvalid extends _ProductLicense
{
  @Override
  protected ProductLicenseManager.LicenseEdition getLicenseEdition()
  {
    return null;
  }

  @Override
  protected final ProductLicenseSpec getProductLicenseSpec()
  {
    return null;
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
    return false;
  }

  @Override
  protected final boolean isSubscription()
  {
    return false;
  }
}
