package com.valbenia.addon.utils;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.For;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.addon.AddonRegistration;

/**
 * Utilities to improve log display.
 */
public final class AddonLogUtils
{
  
  /**
   * Only static methods; no instances.
   */
  private AddonLogUtils()
  {
  }
  
  /**
   * Return the module description to log.
   * 
   * @param aModule The module.
   * 
   * @return The full description of the add-on, with the version and 
   * the not-production-ready state.
   */
  public static String getInfoForLog(com.daldador.base.repository.Module aModule)
  {
    AddonRegistration addonInfo=AddonModuleBridge.getAddonModuleInfo(
      aModule.getModuleName());
    // With no registration for the module, a fallback line naming the module is returned instead
    // of failing.
    if (addonInfo==null)
    {
      return "Module "
        +aModule.getModuleName().getStringName()
        +" detailed information not available in this execution context.";
    }
    StringBuilder info=new StringBuilder();
    // Result shape: "<name> - version <v>", then " - bundle-version <b>" if present, then the tag
    // and the production warning if flagged.
    info.append(addonInfo.getAddonFullProductName(For.LOG)).append(" - ")
      .append("version ").append(addonInfo.getAddonFullVersion());
    String bundleVersion=aModule.getManifest().getBundleVersion();
    // A null or empty manifest bundle version is left out, together with its separator.
    if (!StringUtils.isEmpty(bundleVersion))
    {
      info.append(" - ")
        .append("bundle-version ").append(bundleVersion);
    }
    if (addonInfo.isNotProductionReady())
    {
      info.append(" - ").append(addonInfo.getNotProductionReadyTag())
        .append(" - ").append("DO NOT INSTALL THIS BUILD IN A PRODUCTION ENVIRONMENT.");
    }
    return info.toString();
  }
  
}
