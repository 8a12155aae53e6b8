/*
 * Subscription license that passes its limit straight to _ProductLicenseSubscription and always
 * reports the LICENSE_SUBSCRIPTION edition.
 */
package com.daldador.boot;

final class _ProductLicenseEnterpriseSubscription extends _ProductLicenseSubscription
{
  protected _ProductLicenseEnterpriseSubscription(long limit)
  {
    super(limit);
  }

  @Override
  protected ProductLicenseManager.LicenseEdition getLicenseEdition()
  {
    return ProductLicenseManager.LicenseEdition.LICENSE_SUBSCRIPTION;
  }
}
