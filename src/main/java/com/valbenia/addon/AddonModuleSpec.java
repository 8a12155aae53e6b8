package com.valbenia.addon;

import com.valbenia.build.EBXInternalAPI;

/**
 * The Quality spec of an add-on.
 *
 * <pre>
 * Typical usage: <br>
 *
 * {@literal @Override}
 * public AddonModuleSpec getAddonSpec()
 * {
 *   return AddonModuleSpec.NOT_YET_I18N;
 * }
 * </pre>
 *
 */
@EBXInternalAPI
public final class AddonModuleSpec
{
  /**
   * Arguments are (i18n extendable, license required). ADDON has both set; it is private and
   * reachable only through getDefault.
   */
  private static final AddonModuleSpec ADDON = new AddonModuleSpec(true, true);
  public static final AddonModuleSpec NOT_YET_I18N = new AddonModuleSpec(false, true);
  public static final AddonModuleSpec NO_LICENSE_REQUIRED = new AddonModuleSpec(true, false);
  public static final AddonModuleSpec NOT_REALLY_ADDON = new AddonModuleSpec(false, false);

  /**
   * Same flags as NOT_REALLY_ADDON but a separate instance; isAddonModuleObsolete compares by
   * identity, so only this constant marks an add-on obsolete.
   */
  public static final AddonModuleSpec OBSOLETE = new AddonModuleSpec(false, false);

  private final boolean isI18nExtendable;
  private final boolean isLicenseRequired;

  private AddonModuleSpec(boolean i8nExtendable, boolean licenseRequired)
  {
    isI18nExtendable = i8nExtendable;
    isLicenseRequired = licenseRequired;
  }

  public static AddonModuleSpec getDefault()
  {
    return ADDON;
  }

  /**
   * Indicates if an add-on is internationalizable, default value is <code>true</code>.
   * <p>
   * Return <code>false</code> if this add-on is not going to be internationalized.
   * </p>
   *
   * @return <code>true</code> if the add-on is internationalizable
   */
  protected boolean isI18nExtendable()
  {
    return isI18nExtendable;
  }

  /**
   * Indicates if a license is required for this add-on, default value is <code>true</code>.
   * <p>
   * Return <code>false</code> if no license is required for this add-on
   * </p>
   *
   * @return <code>true</code> if a license is required
   */
  protected boolean isLicenseRequired()
  {
    return isLicenseRequired;
  }

}
