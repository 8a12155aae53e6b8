package com.daldador.boot;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryBootThread;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.LocalizedText;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageLocalizedText;
import com.valbenia.addon.AddonLicenseManager;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.UserMessages;
import com.valbenia.instance.Repository;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 *
 * Checks the validity of the product license and describes it.<br>
 * See also {@link _ProductInfo}
 *
 *
 */
@EBXInternalAPI
public final class ProductLicenseManager
{
    /**
     * The possible license editions of the product.
     */
    @EBXInternalAPI
    public static enum LicenseEdition
    {
        /**
         * Labels double as keys for parse(). Enterprise and OEM editions add nothing when expired.
         */
        LICENSE_EDITION_ENTERPRISE("Enterprise Edition", "".intern()),
        LICENSE_EDITION_OEM("Licensed", "".intern()),
        LICENSE_EDITION_OEM_TRIAL("Not registered", "".intern()),
        LICENSE_TRIAL("Trial - Evaluation only", " - Trial - EXPIRED !"),
        LICENSE_SUBSCRIPTION("Enterprise Edition Subscription", " - EXPIRED !");
        
        private final String label;
        private String expiredMsg;
        
        private LicenseEdition(String aLabel, String anExpiredMsg)
        {
            this.label = aLabel;
            this.expiredMsg = anExpiredMsg;
        }
        
        /**
         * The EditionType label.
         *
         * @return The EditionType label.
         */
        public String getLabel()
        {
            return this.label;
        }
        
        /**
         * The 'expired' message associated to the EditionType.
         *
         * @return The 'expired' message associated to the EditionType.
         */
        public String getExpiredMsg()
        {
            return this.expiredMsg;
        }
        
        /**
         * Return the EditionType matching the given label.<br>
         * Return null if no match is found.
         *
         * @param aValue
         * @return the EditionType matching the given label.
         */
        public static final LicenseEdition parse(String aValue)
        {
            // The match ignores case. A null or unknown label returns null.
            for (LicenseEdition licenseEdition : values())
            {
                if (licenseEdition.getLabel().equalsIgnoreCase(aValue))
                {
                    return licenseEdition;
                }
            }
            
            return null;
        }
    }
    
    /**
     * Starts invalid, so queries made before initialization report an invalid license.
     */
    protected _ProductLicense productLicense = new _ProductLicenseInvalid();
    
    private String _licenseKeyCache;
    
    protected ProductLicenseManager()
    {
        
    }
    
    protected void _basicInitialize(String aSerial)
    {
        // The key is cached before decoding, so the messages below and getLicenseKey see it even
        // if decoding fails.
        this._licenseKeyCache = aSerial;
        try
        {
            this.productLicense = ProductLicenseFunction.SINGLETON.computeProductLicenseEdition(aSerial);
        }
        catch (Exception anException)
        {
            VM.log.kernelError("Unvalid "+_ProductInfo.getProductName(For.LOG)+" license key.");
            this.productLicense = new _ProductLicenseInvalid();
        }
        finally
        {
            // Runs on every path. The message picks missing over expired over invalid, but it
            // reads VM.productLicenseManager rather than this object.
            if (!this.productLicense.isValid())
            {
                String licenseKey = VM.productLicenseManager.getLicenseKey();
                UserMessage message = UserMessages.get_Failure_091_License_Invalid(null,
                        _ProductInfo.getProductNameVersion());
                if ((licenseKey == null) || (licenseKey.trim().length() == 0))
                {
                    message = UserMessages.get_Failure_090_License_Missing(null,
                            _ProductInfo.getProductNameVersion());
                }
                else
                {
                    if (VM.productLicenseManager.isExpired())
                    {
                        message = UserMessages.get_Failure_092_License_Expired(null,
                                _ProductInfo.getProductNameVersion());
                    }
                }
                VM.log.kernelError(DisplayPolicyFactory.FOR_LOG.formatUserMessage(message));
            }
        }
    }
    
    protected void _initialize(PropertiesFacade props)
    {
        String license;
        // An injected license takes precedence over the ebx.license property.
        if (ModuleName.CORE_PRODUCT_LICENSE_INJECTED)
        {
            license = ModuleName.CORE_PRODUCT_LICENSE;
        }
        else
        {
            license = props.getPropertyOrNull("ebx.license");
        }
        
        this._basicInitialize(license);
        
    }
    
    protected void _update(PropertiesFacade watchdog)
    {
        // Addon licenses are refreshed only after the product license has been recomputed.
        this._initialize(watchdog);
        
        // Update register addons...
        AddonLicenseManager.updateAddons();
    }
    
    protected void _updateExpiration()
    {
        // Only a time-limited license that has not yet expired is decoded again. The expiry error
        // is therefore logged once, on the transition.
        if (!this.isTimeLimited() || this.isExpired())
        {
            return;
        }
        
        this._basicInitialize(this._licenseKeyCache);
        if (this.isExpired())
        {
            VM.log.kernelError(_ProductInfo.getProductName(For.LOG)+" license [" + this.toStringForLog()
                    + "] has expired.");
        }
    }
    
    /**
     *
     * Return true if the current product license is a Trial or Subscription license.
     *
     * @return true if the current product license is a Trial or Subscription license.
     */
    public boolean isTimeLimited()
    {
        return (this.getProductLicense().isTrial() || this.getProductLicense().isSubscription());
    }
    
    /**
     *
     * Return true if the current product license is an Enterprise license.
     *
     * @return true if the current product license is an Enterprise license.
     */
    public boolean isEnterpriseEdition()
    {
        return ((this.getProductLicense().getLicenseEdition() == LicenseEdition.LICENSE_EDITION_ENTERPRISE) || this.isOEM_Edition());
    }
    
    /**
     *
     * Return true if the current product license is an OEM license (Licensed or Not registered).
     *
     * @return true if the current product license is an OEM license (Licensed or Not registered).
     */
    public boolean isOEM_Edition()
    {
        return ((this.getProductLicense().getLicenseEdition() == LicenseEdition.LICENSE_EDITION_OEM)
                || (this.getProductLicense().getLicenseEdition() == LicenseEdition.LICENSE_EDITION_OEM_TRIAL));
    }
    
    /**
     *
     * Return true if the current product license has expired.
     *
     * @return true if the current product license has expired.
     */
    public boolean isExpired()
    {
        return this.getProductLicense().isExpired();
    }
    
    /**
     *
     * Return true if the current product license is "Trial".
     *
     * @return true if the current product license is "Trial".
     */
    public boolean isTrial()
    {
        return this.getProductLicense().isTrial();
    }
    
    /**
     *
     * Return true if the current product license is valid.
     *
     * @return true if the current product license is valid.
     */
    public boolean isValid()
    {
        // The repository boot thread always sees a valid license.
        if (CfRepositoryBootThread.isCurrentThread())
        {
            return true;
        }
        return this.getProductLicense().isValid();
    }
    
    /**
     *
     * Return true if the current product license is valid or if the repository runs its installation wizard.
     *
     * @param aRepository
     *            the repository
     *
     * @return true if the current product license is valid or if the repository runs its installation wizard.
     */
    public boolean isValid(Repository aRepository)
    {
        if (this.isValid())
        {
            return true;
        }
        
        // The repository must be a CfRepository, otherwise the cast throws.
        CfRepository rep = (CfRepository) aRepository;
        return rep.isInstallationWizard();
    }
    
    /**
     * 
     * Return the current license key.
     * 
     * @return the current license key.
     */
    public String getLicenseKey()
    {
        return this._licenseKeyCache;
    }

    /**
     * Return product license object
     * @return product license object
     */
    public _ProductLicense getProductLicense()
    {
        return this.productLicense;
    }
    
    /**
     * Returns a description of the license which is suitable for display in the user interface.
     * 
     * @param aLocale
     *            to format messages
     * @return a description of the license which is suitable for display in the user interface.
     */
    public String toDisplayString(Locale aLocale)
    {
        // Checks run in order: missing key, no edition, expired, trial, subscription.
        String licenseKey = this.getLicenseKey();
        if ((licenseKey == null) || (licenseKey.trim().length() == 0))
        {
            return "License key is missing !";
        }
        
        _ProductLicense license = this.getProductLicense();
        
        LicenseEdition licenseEdition = license.getLicenseEdition();
        if (licenseEdition == null)
        {
            return "Invalid license key !";
        }
        
        if (license.isExpired())
        {
            return licenseEdition.getLabel() + licenseEdition.getExpiredMsg();
        }
        if (license.isTrial())
        {
            return licenseEdition.getLabel() + " (expires in "
                    + ((_ProductLicenseTimeLimited) license).getExpirationDelay() + " days)";
        }
        else if (license.isSubscription())
        {
            new SimpleDateFormat();
            // Medium-style date in the caller's locale.
            DateFormat format = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, aLocale);
            LocalizedText text = new LocalizedText();
            text.addLocaleText(aLocale, licenseEdition.getLabel() + " (valid until {0})");
            UserMessage message = new UserMessageLocalizedText(Severity.INFO, text, new Object[] { format
                    .format(((_ProductLicenseTimeLimited) license).getEndOfValidity()) });
            return message.formatMessage(aLocale);
            
        }
        return licenseEdition.getLabel();
    }
    
    /**
     * A description of the license which is suitable for writing to the logs.
     * 
     * @return A description of the license which is suitable for writing to the logs.
     */
    public String toStringForLog()
    {
        String licenseKey = this.getLicenseKey();
        if ((licenseKey == null) || (licenseKey.trim().length() == 0))
        {
            return "License key is missing !";
        }
        
        _ProductLicense license = this.getProductLicense();
        
        LicenseEdition licenseEdition = license.getLicenseEdition();
        if (licenseEdition == null)
        {
            return "Invalid license key !";
        }
        
        if (license.isExpired())
        {
            return licenseEdition.getLabel() + licenseEdition.getExpiredMsg();
        }
        // Unlike the display form, this gives remaining days for subscriptions too.
        if (license.isTrial() || license.isSubscription())
        {
            return licenseEdition.getLabel() + " (expires in "
                    + ((_ProductLicenseTimeLimited) license).getExpirationDelay() + " days)";
        }
        return licenseEdition.getLabel();
    }
    
    /**
     * Return the number of days before the Product license expiration date. <br>
     * <b>-1</b> is returned if the license is not time-limited
     *
     * @return the number of days before the Product license expiration date.<br>
     *         <b>-1</b> is returned if the license is not time-limited.
     */
    public int getProductLicenseExpirationDelay()
    {
        _ProductLicense license = this.getProductLicense();
        if (license == null)
        {
            return -1;
        }
        
        if (this.isTimeLimited())
        {
            // Time-limited licenses must be _ProductLicenseTimeLimited instances, otherwise the
            // cast throws.
            return ((_ProductLicenseTimeLimited) license).getExpirationDelay();
        }
        return -1;
    }
}
