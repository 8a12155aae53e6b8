/*
 * Trial license that passes its limit to _ProductLicenseTrial and always reports the LICENSE_TRIAL
 * edition.
 */
package com.daldador.boot;

final class _ProductLicenseEnterpriseTrial extends _ProductLicenseTrial
{
  protected _ProductLicenseEnterpriseTrial(long limit)
  {
    super(limit);
  }

  @Override
  protected ProductLicenseManager.LicenseEdition getLicenseEdition()
  {
    return ProductLicenseManager.LicenseEdition.LICENSE_TRIAL;
  }
}
