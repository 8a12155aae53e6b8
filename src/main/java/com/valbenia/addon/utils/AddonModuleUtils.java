package com.valbenia.addon.utils;

import com.daldador.base.repository.ModuleName;
import com.valbenia.addon.AddonModuleBridge;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.Localization;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Utilities about languages and packs.
 * 
 */
@EBXInternalAPI
public final class AddonModuleUtils
{

  /**
   * Built once when the class loads and shared by every call.
   */
  private static final Localization LOCALIZATION=Localization.createProductDefault();

  
  /**
   * Returns the list with all the supported locales in EBX Add-ons.
   * 
   * @return The list of locales.
   * 
   * @see Localization#getLocales()
   */
  public static List<Locale> getAddonLocalesInDMA()
  {
    // A new list is returned on each call, so callers can change it without touching the shared
    // localization.
    return new ArrayList<Locale>(LOCALIZATION.getLocales());
  }

  
  /**
   * Returns the preferred locale for EBX Add-ons.
   * 
   * @return The locale.
   * 
   * @see Localization#getBuiltInLocaleDefault()
   */
  public static Locale getPreferredLocaleInDMA()
  {
    Localization localization=LOCALIZATION;
    // The result comes from the built-in default and does not depend on the locale list of
    // LOCALIZATION.
    return Localization.getBuiltInLocaleDefault();
  }

  
  /**
   * Returns <code>true</code> when the specified module is i18n-extendable, and
   * <code>false</code> otherwise.
   * 
   * @param aModuleName Name of module to test.
   *
   * @return True if the specified module is i18n-extendable, or return false otherwise.
   */
  public static boolean isI18nExtendable(ModuleName aModuleName)
  {
    return AddonModuleBridge.isI18nExtendable(aModuleName);
  }

}
