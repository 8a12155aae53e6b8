/*
 * Commercial perpetual license whose edition is always LICENSE_EDITION_ENTERPRISE.
 */
package com.daldador.boot;

final class _ProductLicenseEnterprise extends _ProductLicenseCommercial
{
  @Override
  protected ProductLicenseManager.LicenseEdition getLicenseEdition()
  {
    return ProductLicenseManager.LicenseEdition.LICENSE_EDITION_ENTERPRISE;
  }
}
