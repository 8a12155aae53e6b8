/*
 * Builds and recognises the bundle names of add-on modules, which are a fixed prefix, the add-on
 * name as a package step and a fixed suffix. getAddonModuleBundleName builds the name. The two
 * predicates work the other way: getAddonPartOrNull cuts off the prefix, then isAddonNameStep
 * checks that exactly one non-empty, dot-free step comes before the suffix. The predicates test
 * only the shape of a name, not whether such an add-on exists.
 */
package com.valbenia.addon;

import com.daldador.base.repository.ModuleName;
import com.valbenia.build.EBXInternalAPI;

/**
 * Names of the XML resource bundles (<code>.mxml</code>) shipped by add-on modules.
 * <p>
 * An add-on bundle lives in the package of the core bundle it stands for, with
 * <code>addon.&lt;add-on name&gt;</code> inserted after <code>com.valbenia</code>; hyphens of the
 * add-on name become underscores, since they are not valid in a package name. For the add-on
 * <i>ebx-addon-data-tools</i>:
 * <ul>
 * <li>module bundle: <code>com.valbenia.addon.data_tools.i18n.module.builtIn</code> (core:
 * <code>com.valbenia.i18n.module.builtIn</code>);</li>
 * <li>data model bundles: <code>com.valbenia.addon.data_tools.i18n.xsdSchema.&lt;radix&gt;</code>
 * (core: <code>com.valbenia.i18n.xsdSchema.&lt;radix&gt;</code>).</li>
 * </ul>
 * </p>
 */
@EBXInternalAPI
public final class AddonBundleUtils
{
  private static final String ADDON_BUNDLE_PREFIX = "com.valbenia.addon.";

  private static final String MODULE_BUNDLE_PACKAGE = ".i18n.module.";

  private static final String MODULE_BUNDLE_NAME = "builtIn";

  private static final String SCHEMA_BUNDLE_PACKAGE = ".i18n.xsdSchema.";

  private AddonBundleUtils()
  {
  }

  /**
   * Returns the name of the bundle holding the documentation of the services and properties
   * declared by an add-on module.
   *
   * @param aModuleName
   *          the name of the add-on module.
   * @return the bundle name, for example <code>com.valbenia.addon.data_tools.i18n.module.builtIn</code>.
   * @throws IllegalArgumentException
   *           if the module is not an add-on.
   */
  public static String getAddonModuleBundleName(ModuleName aModuleName)
  {
    // AddonModuleBridge.getAddonName throws for a module that is not an add-on, which gives the
    // documented IllegalArgumentException.
    return ADDON_BUNDLE_PREFIX + toPackageName(AddonModuleBridge.getAddonName(aModuleName))
      + MODULE_BUNDLE_PACKAGE + MODULE_BUNDLE_NAME;
  }

  /**
   * Indicates whether a bundle name is the module bundle of an add-on, as given by
   * {@link #getAddonModuleBundleName(ModuleName)}.
   */
  public static boolean isAddonModuleBundle(String aBundleName)
  {
    final String addonPart = getAddonPartOrNull(aBundleName);
    if (addonPart == null || !addonPart.endsWith(MODULE_BUNDLE_PACKAGE + MODULE_BUNDLE_NAME))
    {
      return false;
    }
    // For com.valbenia.addon.data_tools.i18n.module.builtIn, the add-on part is
    // data_tools.i18n.module.builtIn, 30 characters, and the suffix is 20, so the name ends at 10;
    // data_tools has no dot, so the result is true.
    return isAddonNameStep(addonPart, addonPart.length() - (MODULE_BUNDLE_PACKAGE + MODULE_BUNDLE_NAME).length());
  }

  /**
   * Indicates whether a bundle name is a data model bundle of an add-on, that is
   * <code>com.valbenia.addon.&lt;add-on&gt;.i18n.xsdSchema.&lt;radix&gt;</code>.
   */
  public static boolean isAddonSchemaBundle(String aBundleName)
  {
    final String addonPart = getAddonPartOrNull(aBundleName);
    if (addonPart == null)
    {
      return false;
    }
    // Takes the first occurrence. For data_tools.i18n.xsdSchema.foo, the index is 10 and the
    // length 29 exceeds 10 + 16, so the result is true. The radix may itself contain dots; only
    // its presence is checked.
    final int schemaPackage = addonPart.indexOf(SCHEMA_BUNDLE_PACKAGE);
    // A radix must follow the schema package.
    return schemaPackage >= 0 && addonPart.length() > schemaPackage + SCHEMA_BUNDLE_PACKAGE.length()
      && isAddonNameStep(addonPart, schemaPackage);
  }

  /**
   * The add-on name is a single, non-empty package step ending at anEnd.
   */
  private static boolean isAddonNameStep(String anAddonPart, int anEnd)
  {
    // anEnd > 0 rejects an empty name, as in .i18n.module.builtIn. A dotted name such as
    // a.b.i18n.module.builtIn ends at 3, and lastIndexOf finds a dot at 1, so the result is false.
    return anEnd > 0 && anAddonPart.lastIndexOf('.', anEnd - 1) < 0;
  }

  /**
   * Returns what follows the add-on prefix, or null if the name does not start with it.
   */
  private static String getAddonPartOrNull(String aBundleName)
  {
    // A null name makes both predicates return false rather than throw.
    if (aBundleName == null || !aBundleName.startsWith(ADDON_BUNDLE_PREFIX))
    {
      return null;
    }
    return aBundleName.substring(ADDON_BUNDLE_PREFIX.length());
  }

  private static String toPackageName(String anAddonName)
  {
    // Only hyphens are replaced; every other character is kept as it is.
    return anAddonName.replace('-', '_');
  }
}
