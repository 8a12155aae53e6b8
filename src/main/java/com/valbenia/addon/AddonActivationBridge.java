/*
 * Sends activation queries to the license manager of an add-on module, gives null for modules that
 * are not add-ons, and exposes a constant auto-licensing flag.
 */
package com.valbenia.addon;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;

/**
 * Bridge access to the activation of add-ons, computed by their license manager.
 */
@EBXInternalAPI
public final class AddonActivationBridge
{
  /**
   * Add-ons are licensed by their own keys, recorded in the add-on catalog. Nothing in this
   * product grants those licenses automatically, so auto-licensing is off.
   */
  private static final boolean AUTO_LICENSING = false;

  private AddonActivationBridge()
  {
  }

  /**
   * Returns the activation of an add-on on a repository: enabled only if the add-on is registered
   * and activated in the catalog and its license is valid.
   *
   * @return the activation, or null if the module is not an add-on.
   * @see AddonLicenseManager#getActivation(Repository)
   */
  public static AddonActivation getActivation(ModuleName aModuleName, Repository aRepository)
  {
    if (!aModuleName.isAddonModule())
    {
      return null;
    }
    // Runs only after isAddonModule returned true. Each call asks the license manager again,
    // because nothing is cached here.
    return ((AddonModuleName) aModuleName).getLicenseManager().getActivation(aRepository);
  }

  /**
   * Indicates whether add-ons are licensed without a key of their own.
   */
  public static boolean isAutoLicensing()
  {
    return AUTO_LICENSING;
  }
}
