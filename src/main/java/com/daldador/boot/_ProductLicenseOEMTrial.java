package com.daldador.boot;

/**
 * OEM Trial don't have a very different treatment than Trial.
 */
final class _ProductLicenseOEMTrial
extends _ProductLicenseTrial
{
  protected _ProductLicenseOEMTrial(long aLimit)
  {
    super(aLimit);
  }


  /**
   * Only the reported edition differs; trial spec and expiration come from the trial base.
   */
  @Override
  protected ProductLicenseManager.LicenseEdition getLicenseEdition() {
    return ProductLicenseManager.LicenseEdition.LICENSE_EDITION_OEM_TRIAL;
  }

}
