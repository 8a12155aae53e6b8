/*
 * Abstract contract for a license: subclasses report its edition, its ProductLicenseSpec, and
 * whether it is a trial, expired, valid or a subscription.
 */
package com.daldador.boot;

import com.valbenia.build.EBXInternalAPI;

public abstract class _ProductLicense
{  
  @EBXInternalAPI
  protected abstract ProductLicenseManager.LicenseEdition getLicenseEdition(); // To override in the commercial class
  protected abstract ProductLicenseSpec getProductLicenseSpec(); 
  protected abstract boolean isTrial();
  protected abstract boolean isExpired();
  protected abstract boolean isValid();
  protected abstract boolean isSubscription();
}
