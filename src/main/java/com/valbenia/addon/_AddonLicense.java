/*
 * Describes an add-on license as an edition label plus expired, trial, subscription and validity
 * flags, all supplied by subclasses.
 */
package com.valbenia.addon;

import com.valbenia.build.EBXInternalAPI;

@EBXInternalAPI
public abstract class _AddonLicense {

  protected abstract String getLicenseEdition();

  protected abstract boolean isExpired();

  protected abstract boolean isTrial();

  protected abstract boolean isSubscription();

  protected abstract boolean isValid();

}
