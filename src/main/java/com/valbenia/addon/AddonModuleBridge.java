package com.valbenia.addon;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static access to add-on data through a ModuleName. Accessors check that the name is an add-on
 * and throw IllegalArgumentException otherwise; isLicenseRequired and getAddonModuleName do not
 * throw.
 */
@EBXInternalAPI
public final class AddonModuleBridge
{

  /**
   * Returns an {@link AddonModuleName} for a given module prefix name, 3 digits key, module spec.
   *
   * @param aString
   *          The prefix string (without the <i>ebx-addon-</i> prefix).
   * @param aUnique3digitsKey
   *          The 3 digits key which uniquely identifies this addon.
   * @param aSpec
   *          The specification of this add-on module.
   * @see com.daldador.base.repository.ModuleName
   */
  public static ModuleName forModuleName(
    final String aString,
    final String aUnique3digitsKey,
    final AddonModuleSpec aSpec,
    final String aGoldenLicenseKey,
    final String aGoldenLabel)
  {
    // The constructor rejects keys outside KEY_PATTERN or already taken, and stores the new name
    // in AddonModuleName.ADDONS under aString.
    return new AddonModuleName(aString, aUnique3digitsKey, aSpec, aGoldenLicenseKey, aGoldenLabel);
  }

  /**
   * Guards the casts to AddonModuleName in the accessors below; a non-add-on raises
   * IllegalArgumentException naming the module.
   */
  private static void checkAddonModule(ModuleName aModuleName)
  {
    if (!aModuleName.isAddonModule())
    {
      throw new IllegalArgumentException(
        "Module [" + aModuleName.getStringName() + "] is not an add-on.");
    }
  }

  /**
   * Returns information related to this module registration.
   *
   * @param aModuleName
   *          The name of the module
   * @return the information related to this module registration
   * @see AddonRegistration
   */
  public static AddonRegistration getAddonModuleInfo(ModuleName aModuleName)
  {
    checkAddonModule(aModuleName);
    // Null until the add-on's registration has been attached through setModuleInfo.
    return ((AddonModuleName) aModuleName).getModuleInfo();
  }

  /**
   * Returns the name of this add-on.
   * <p>
   * This name is the part of the name of the add-on which follows the <i>ebx-addon-</i> prefix.
   * </p>
   *
   * @return the name of this add-on.
   * @throws java.lang.IllegalArgumentException
   *           is not an add-on.
   */
  public static String getAddonName(ModuleName aModuleName)
  {
    checkAddonModule(aModuleName);
    return ((AddonModuleName) aModuleName).getAddonName();
  }

  /**
   * Returns the spec of this add-on, see {@link AddonModuleSpec}.
   *
   * @param aModuleName
   *          The name of the module
   * @return the spec
   * @see AddonModuleSpec
   */
  private static AddonModuleSpec getAddonSpec(ModuleName aModuleName)
  {
    checkAddonModule(aModuleName);
    return ((AddonModuleName) aModuleName).getAddonSpec();
  }

  /**
   * The golden master label
   *
   * @param aModuleName
   *          The name of the module
   */
  public static String getGoldenLabel(ModuleName aModuleName)
  {
    checkAddonModule(aModuleName);
    return ((AddonModuleName) aModuleName).getGoldenLabel();
  }

  /**
   * The golden master license key
   *
   * @param aModuleName
   *          The name of the module
   */
  public static String getGoldenLicenseKey(ModuleName aModuleName)
  {
    checkAddonModule(aModuleName);
    return ((AddonModuleName) aModuleName).getGoldenLicenseKey();
  }

  /**
   * Indicates if this add-on is internationalized or not.
   *
   * @param aModuleName
   *          The name of the module
   * @return <code>true</code> if the add-on is internationalized, <code>false</code> otherwise.
   */
  public static boolean isI18nExtendable(ModuleName aModuleName)
  {
    // Unlike isLicenseRequired, this throws IllegalArgumentException for a module that is not an
    // add-on.
    return getAddonSpec(aModuleName).isI18nExtendable();
  }

  /**
   * Indicates if a license is required for this add-on.
   *
   * @param aModuleName
   *          The name of the module
   * @return <code>false</code> if the module is not an add-on, otherwise the value of its spec.
   */
  public static boolean isLicenseRequired(ModuleName aModuleName)
  {
    // Any module may be asked: a non-add-on answers false instead of throwing.
    if (!aModuleName.isAddonModule())
    {
      return false;
    }
    return getAddonSpec(aModuleName).isLicenseRequired();
  }

  /**
   * Used internally to be able to modify the AddonModuleName
   */
  protected static AddonModuleName getAddonModuleNameAsProgrammaticallyDefined(
    AddonRegistration anAddonRegistration)
  {
    // The registration's module name string must resolve to an AddonModuleName, or the cast fails;
    // setModuleInfo relies on this for its identity check.
    return (AddonModuleName) ModuleName.forString(anAddonRegistration.getAddonModuleName());
  }

  /**
   * Retrieve the addon module name with the given name
   */
  public static com.daldador.base.repository.ModuleName getAddonModuleName(final String aName)
  {
    // Only enabled modules are scanned, and aName is compared without the "ebx-addon-" prefix. The
    // first match wins; null means no enabled add-on has that name.
    com.daldador.base.repository.ModuleName addonModuleName = null;
    for (com.daldador.base.repository.Module module : VM.moduleHome.findAllEnabledModules())
    {
      com.daldador.base.repository.ModuleName moduleName = module.getModuleName();
      if (!moduleName.isAddonModule())
      {
        continue;
      }

      AddonModuleName addonName = (AddonModuleName) moduleName;
      if (addonName.getAddonName().equals(aName))
      {
        addonModuleName = addonName;
        break;
      }
    }

    return addonModuleName;
  }

}
