/*
 * Holds the decoded license of one add-on and answers validity, expiry, display and activation
 * queries about it. _initialize and _update read the active key from the repository and pass it to
 * _basicInitialize, which caches the key and either decodes it through the registered
 * AddonLicenseFunction or treats it as registered under auto-licensing or when no license is
 * required. The static updateAddons refreshes every enabled add-on and then revalidates the
 * catalog table, and _updateExpiration lets the watchdog re-decode a running trial. Display
 * strings and activation results are all derived from the cached license object.
 */
package com.valbenia.addon;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.daldador.org.apache.cxf.common.util.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.Repository;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The license management feature.
 * <p>
 * Allows you to manage license keys of the product.
 * </p>
 *
 * Add-on developers can get an instance of that class according to a given module name
 * by invoking {@link AddonModuleName#getLicenseManager}.
 */
public final class AddonLicenseManager {

  @EBXInternalAPI
  public static final String LICENSE_REGISTERED = "Enterprise Edition ";

  @EBXInternalAPI
  public final static String LICENSE_SUBSCRIPTION = "Subscription Edition";

  public final static String LICENSE_SUBSCRIPTION_EXPIRED = "Subscription Edition - EXPIRED !";

  @EBXInternalAPI
  public final static String LICENSE_TRIAL = " Trial Edition - Evaluation only";

  public final static String LICENSE_TRIAL_EXPIRED = "Trial Edition - EXPIRED !";

  /**
   * Update all add-ons licences
   */
  public static void updateAddons() {
    CfRepository repository = VM.getDefaultRepositoryOrNull();
    // Skips silently when there is no default repository or its cache is not yet ready.
    if (repository == null || !repository.getCacheState().isReady()) return;

    for (com.daldador.base.repository.Module module : VM.moduleHome.findAllEnabledModules()) {
      ModuleName moduleName = module.getModuleName();
      // Only enabled add-on modules are refreshed; the rest are skipped before the cast.
      if (!moduleName.isAddonModule()) continue;
      AddonModuleName addonModuleName = (AddonModuleName) moduleName;

      addonModuleName.getLicenseManager()._update(repository);
    }
    // The catalog table is revalidated only after every manager has been refreshed; the returned
    // report is not used.
    AdaptationTable addonTable = AddonAccessor.getAddonTable(repository);
    if (addonTable == null) return;

    // Validate the add-on table
    addonTable.getValidationReport(true, true);
  }

  private final ModuleName addonModuleName;
  // Invalid until initialized
  protected _AddonLicense addonLicense = new _AddonLicenseInvalid();
  /**
   * The last key passed to _basicInitialize, which may be null; _updateExpiration re-decodes it
   * and getLicenseKey exposes it.
   */
  private String _licenseKeyCache;

  protected AddonLicenseManager(ModuleName aModuleName) {
    if (aModuleName == null) throw new IllegalArgumentException();
    if (!aModuleName.isAddonModule()) throw new IllegalArgumentException();

    this.addonModuleName = aModuleName;
  }

  /**
   * @return the add-ons requiring a license that have a golden license key.
   */
  public static Set<ModuleName> getGoldenAddons() {
    Set<ModuleName> ret = new HashSet<>();
    for (ModuleName moduleName : AddonLicenseFunction.getAddonLicenseFunctions().keySet()) {
      // Repeats the registration condition, and additionally requires a non-empty golden key.
      if (!AddonModuleBridge.isLicenseRequired(moduleName))
        continue;
      if (StringUtils.isEmpty(AddonModuleBridge.getGoldenLicenseKey(moduleName)))
        continue;
      ret.add(moduleName);
    }
    return ret;
  }

  /** Initialize for the given key <i>aSerial</i>. (<b>Internal Use Only</b>) */
  protected void _basicInitialize(String aSerial) {

    // Cached before any branch, so the key is recorded even when decoding is skipped.
    this._licenseKeyCache = aSerial;

    // Auto-licensing and no-license-required both short-circuit to registered, with no decoding or
    // logging.
    if (AddonActivationBridge.isAutoLicensing()) {
      this.addonLicense = new _AddonLicenseRegistered();
      return;
    }

    if (!AddonModuleBridge.isLicenseRequired(this.addonModuleName)) {
      this.addonLicense = new _AddonLicenseRegistered();
      return;
    }
    try {
      // For a module missing from the registry, get returns null and the call throws; the catch
      // below turns that into an invalid license.
      this.addonLicense = AddonLicenseFunction.getAddonLicenseFunctions().get(this.addonModuleName)
          .computeAddonLicenseEdition(aSerial);
    } catch (Exception anEx) {
      VM.log.kernelError("Unvalid " + this.addonModuleName.getAddonName().toUpperCase()
          + " for " + _ProductInfo.getProductName(For.LOG) + " license key.");
      this.addonLicense = new _AddonLicenseInvalid();
    } finally {
      // The finally block runs on every path that did not return early and picks the most specific
      // message: a missing key takes priority over expiry, and expiry over a generic invalid key.
      if (!this.addonLicense.isValid()) {
        String licenseKey = this.getLicenseKey();
        UserMessage message = UserMessages.get_Failure_091_License_Invalid(null,
            this.addonModuleName.getAddonName().toUpperCase() + " for " + _ProductInfo.getProductName(For.LOG));
        if (licenseKey == null || licenseKey.trim().length() == 0)
          message = UserMessages.get_Failure_090_License_Missing(null,
              this.addonModuleName.getAddonName().toUpperCase() + " for " + _ProductInfo.getProductName(For.LOG));
        else if (this.isExpired())
          message = UserMessages.get_Failure_092_License_Expired(null,
              this.addonModuleName.getAddonName().toUpperCase() + " for " + _ProductInfo.getProductName(For.LOG));
        VM.log.kernelError(DisplayPolicyFactory.FOR_LOG.formatUserMessage(message));
      }
    }
  }

  protected void _initialize(Repository aRepository) {
    // Reads the key from the repository every time, so a changed key in the catalog takes effect
    // on the next call.
    _basicInitialize(retrieveLicenseKey(aRepository));
  }

  private String retrieveLicenseKey(Repository aRepository) {
    return AddonAccessor.getActiveLicenseKey(this.addonModuleName, aRepository);
  }

  /**
   * (<b>Internal Use Only</b>) Initialize to take into account a license updating.
   */
  protected void _update(Repository aRepository) {
    _initialize(aRepository);
  }

  /**
   * Re-evaluate a non-expired trial license to detect its expiration. (<b>Internal Use Only</b>)
   */
  protected void _updateExpiration() {
    // Only a license that reports trial and is not yet expired is re-decoded from the cached key,
    // so the expiry error is logged once, on the transition.
    if (this.isTrial() && !this.isExpired()) {
      this._basicInitialize(this._licenseKeyCache);
      if (this.isExpired())
        VM.log.kernelError(this.addonModuleName.getAddonName().toUpperCase()
            + " for " + _ProductInfo.getProductNameVersion() + " license ["
            + this.toDisplayString(VM.getLocalization().getLocaleForLog()) + "] has expired.");
    }
  }

  /**
   * @return true if the license has expired, false otherwise.
   */
  public boolean isExpired() {
    return this.getAddonLicense().isExpired();
  }

  /**
   * @return true if the license is trial, false otherwise.
   */
  public boolean isTrial() {
    return this.getAddonLicense().isTrial();
  }

  /**
   * @return true if the license is valid, false otherwise.
   */
  public boolean isValid() {
    // The repository boot thread always sees a valid license, so startup work is not blocked by
    // license state.
    if (CfRepositoryBootThread.isCurrentThread()) return true;
    return getAddonLicense().isValid();
  }

  
  /**
   * @return true if the license is valid or the repository is in installation wizard, false otherwise.
   */
  
  public boolean isValid(Repository aRepository) {
    if(isValid())
    {
      return true;
    }
    // Reached only when the license is invalid; it assumes the repository is a CfRepository.
    CfRepository rep = (CfRepository)aRepository;
    
    if(rep.isInstallationWizard())
    {
      return true;
    }
      
    return false;
  }
  
  
  /**
   * @return the license key used by this license manager.
   */
  public String getLicenseKey() {
    return this._licenseKeyCache;
  }

  /**
   * @return the automatically determined license information.
   */
  public _AddonLicense getAddonLicense() {
    return this.addonLicense;
  }

  /**
   * @return a human-readable String regarding the activation status (registered, trial, subscription,
   *         invalid, expired).
   */
  public String toDisplayString(Locale aLocale) {
    String licenseKey = getLicenseKey();

    // A missing or blank key is reported before the license object is looked at.
    if (licenseKey == null || licenseKey.trim().length() == 0)
      return "License key is missing !";

    _AddonLicense license = getAddonLicense();
    String licenseEdition = license.getLicenseEdition();
    // A null edition is treated as an invalid key, and expiry is checked before trial or
    // subscription, so an expired trial reads as expired.
    if (licenseEdition == null)
      return CoreMessages.get_Addon_Activation_LicenseKey_Invalid(addonModuleName.getLabelOrName()).formatMessage(aLocale);
    if (license.isExpired())
      return CoreMessages.get_Addon_Activation_LicenseKey_Expired(addonModuleName.getLabelOrName()).formatMessage(aLocale);
    if (license.isTrial())
      return CoreMessages.get_Addon_Activation_LicenseKey_Trial(addonModuleName.getLabelOrName(),
          "" + ((_AddonLicenseTrial) license).getExpirationDelay()).formatMessage(aLocale);
    if (license.isSubscription())
      return CoreMessages.get_Addon_Activation_LicenseKey_Subscription(addonModuleName.getLabelOrName(),
          "" + ((_AddonLicenseTrial) license).getExpirationDelay()).formatMessage(aLocale);
    
    // Falls through for registered licenses and returns the edition text itself.
    return licenseEdition;
  }
  
  
  /**
   * Check if the add-on is registered in EBX Core.
   * 
   * @exclude(Internal Use Only)
   */
  protected boolean isRegistered(Repository aRepository) {
    return AddonAccessor.isRegistered(this.addonModuleName, aRepository);
  }

  /**
   * Check if the add-on is activated in EBX Core and if its license is valid.
   * 
   * @exclude(Internal Use Only)
   */
  protected AddonActivation getActivation(Repository aRepository) {
    // A missing catalog registration or activation disables the add-on even under auto-licensing.
    if (!AddonAccessor.isRegisteredAndActivated(this.addonModuleName, aRepository))
      return AddonActivation
          .getDisabled(CoreMessages.get_Addon_Activation_NoValidActivation(this.addonModuleName.getLabelOrName()));

    if (AddonActivationBridge.isAutoLicensing()) return AddonActivation.getEnabled();

    // Goes through isValid, so on the repository boot thread the add-on always counts as enabled.
    if (this.isValid()) return AddonActivation.getEnabled();
    if (this.isExpired())
      return AddonActivation
          .getDisabled(CoreMessages.get_Addon_Activation_LicenseKey_Expired(this.addonModuleName.getLabelOrName()));
    // An invalid key that is not expired gets the same message as a missing activation.
    return AddonActivation
        .getDisabled(CoreMessages.get_Addon_Activation_NoValidActivation(this.addonModuleName.getLabelOrName()));
  }
}
