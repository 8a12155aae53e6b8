/*
 * Commercial perpetual license whose edition is always LICENSE_EDITION_OEM.
 */
package com.daldador.boot;

final class _ProductLicenseOEM extends _ProductLicenseCommercial
{
  @Override
  protected ProductLicenseManager.LicenseEdition getLicenseEdition()
  {
    return ProductLicenseManager.LicenseEdition.LICENSE_EDITION_OEM;
  }
}
