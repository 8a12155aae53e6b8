/*
 * Represents an add-on module as a module name prefixed with "ebx-addon-", which is checked and
 * registered when it is constructed. The constructor checks the three-digit key and rejects a key
 * already recorded. It then records the key and puts the instance in the shared ADDONS map under
 * the bare add-on name. Registration details are attached later through setModuleInfo, which
 * requires that the registration's module name resolve to this very instance. The license manager
 * and its watchdog are created lazily together under the instance lock, and
 * handleRepositoryShutdown stops the watchdog if one was created.
 */
package com.valbenia.addon;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

@EBXInternalAPI
public final class AddonModuleName extends ModuleName
{

  /**
   * Compiled once from KEY_PATTERN; matches() requires the whole key to fit, so "1234" or "12"
   * fail.
   */
  private static final Pattern ADDON_MODULE_NAME_KEY_PATTERN =
    Pattern.compile(AddonModuleName.KEY_PATTERN);

  private final String addonName;
  private final String addon3digitsKey;
  private final AddonModuleSpec addonModuleSpec;
  private final String goldenLabel;
  private final String goldenLicenseKey;
  private AddonRegistration addModuleInfo;
  private AddonLicenseManager addonLicenseManager;
  private AddonLicenseWatchdog licenseWatchdog;

  /**
   * A leading digit from 1 to 5 and two more digits, so keys 100 through 599 pass while "600" or
   * "099" are rejected.
   */
  public static final String KEY_PATTERN = "[1-5][0-9]{2}";
  /**
   * Keys of every instance constructed so far; this code never removes one, so a second add-on
   * reusing a key is refused.
   */
  private static final Collection<String> digitsKeyMap = new ArrayList<>();
  /**
   * Keyed by the add-on name without the prefix; putting a second instance with the same name
   * replaces the earlier entry.
   */
  static final Map<String, AddonModuleName> ADDONS = new ConcurrentHashMap<>();

  AddonModuleName(
    String aName,
    String anUnique3digitsKey,
    AddonModuleSpec aSpec,
    String aGoldenLicenseKey,
    String aGoldenLabel)
  {
    // Example: aName "foo" gives module name "ebx-addon-foo", and getAddonProjectName then returns
    // "addon-foo".
    super("ebx-addon-" + aName);

    addonModuleSpec = aSpec;

    // Both checks run before the key is recorded or the instance put in ADDONS, so a rejected key
    // leaves the shared state unchanged.
    if (!ADDON_MODULE_NAME_KEY_PATTERN.matcher(anUnique3digitsKey).matches())
    {
      throw new IllegalArgumentException("Addon 3 digits key [" + anUnique3digitsKey
        + "] does not conform to regular expression \"" + KEY_PATTERN + "\".");
    }

    if (digitsKeyMap.contains(anUnique3digitsKey))
    {
      throw new IllegalArgumentException(
        "Addon 3 digits key [" + anUnique3digitsKey + "] is already used.");
    }

    this.addonName = aName;
    this.addon3digitsKey = anUnique3digitsKey;
    this.goldenLabel = aGoldenLabel;
    this.goldenLicenseKey = aGoldenLicenseKey;

    register3digitsKey();
    ADDONS.put(aName, this);
  }

  private synchronized void register3digitsKey()
  {
    digitsKeyMap.add(this.getAddon3digitsKey());
  }

  /*
   * (non-Javadoc)
   *
   * @see com.daldador.base.repository.ModuleName#isAddonModule()
   */
  @Override
  public boolean isAddonModule()
  {
    return true;
  }

  /*
   * (non-Javadoc)
   *
   * @see com.daldador.base.repository.ModuleName#isAddonModuleObsolete()
   */
  @Override
  public boolean isAddonModuleObsolete()
  {
    return addonModuleSpec == AddonModuleSpec.OBSOLETE;
  }

  @Override
  public String getAddonName()
  {
    return addonName;
  }

  public String getAddonProjectName()
  {
    return "addon-" + addonName;
  }

  /* package */ String getAddon3digitsKey()
  {
    return addon3digitsKey;
  }

  public AddonModuleSpec getAddonSpec()
  {
    return addonModuleSpec;
  }

  /* package */ AddonLicenseManager getAddonLicenseManager()
  {
    return addonLicenseManager;
  }

  /* package */ String getGoldenLabel()
  {
    return goldenLabel;
  }

  /* package */ String getGoldenLicenseKey()
  {
    return goldenLicenseKey;
  }

  /* package */ AddonRegistration getModuleInfo()
  {
    return addModuleInfo;
  }

  /* package */ void setModuleInfo(AddonRegistration anAddonInfo)
  {
    if (anAddonInfo == null)
    {
      throw new IllegalArgumentException(
        "Addon registration [" + this.getAddonName() + "] must be defined.");

    }
    // Compared by identity: the registration's module name must resolve through
    // ModuleName.forString to this same object, not merely an equal one.
    if (this != AddonModuleBridge.getAddonModuleNameAsProgrammaticallyDefined(anAddonInfo))
    {
      throw new IllegalArgumentException("Addon module information [" + this.getAddonName()
        + "] does not match module name  [" + this.getStringName() + "].");

    }
    addModuleInfo = anAddonInfo;
  }

  /* package */
  synchronized AddonLicenseManager getLicenseManager()
  {
    if (addonLicenseManager == null)
    {
      addonLicenseManager = new AddonLicenseManager(this);
      // The watchdog is only created together with the first license manager, and both are then
      // kept for the life of the instance.
      if (licenseWatchdog == null)
      {
        licenseWatchdog = new AddonLicenseWatchdog(this);
      }
    }
    return addonLicenseManager;
  }

  synchronized void handleRepositoryShutdown()
  {
    if (licenseWatchdog != null)
    {
      licenseWatchdog.stopWatchdog();
    }
  }

  @Override
  public UserMessage getLabelOrName()
  {
    // This is null until setModuleInfo has run, and in that case the inherited label is used.
    final AddonRegistration moduleInfo = AddonModuleBridge.getAddonModuleInfo(this);
    if (moduleInfo == null)
    {
      return super.getLabelOrName();
    }
    final String productName = moduleInfo.getAddonShortProductName();
    if (StringUtils.isNotEmpty(productName))
    {
      return UserMessage.createInfo(productName);
    }
    return super.getLabelOrName();
  }
}
