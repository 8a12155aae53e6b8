/*
 * Validates a product license key and turns it into a license object. A 23-character key must
 * match one of three patterns. The first group of each pattern is a five-character code built from
 * the product name, the major version and an edition spec. The 20 dash-free characters are then
 * reordered and reduced modulo a fixed number to choose the edition. Keys with the perpetual
 * prefix go through the full check. Trial and subscription prefixes go through the time-limited
 * check, which also decodes an expiration value. Each rejection inside these checks returns a
 * _ProductLicenseInvalid.
 */
package com.daldador.boot;

import com.valbenia.build.EBXInternalAPI;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.regex.Pattern;

/**
 *
 * The function used to compute the {@link _ProductLicense} for a given key.
 *
 * @see ProductLicenseManager
 *
 */
@EBXInternalAPI
public final class ProductLicenseFunction
{
    /**
     * This instance is used by ProductLicenseManager; the class has no fields, so one instance
     * serves every caller.
     */
    protected static final ProductLicenseFunction SINGLETON = new ProductLicenseFunction();
    
    private ProductLicenseFunction()
    {
        
    }
    
    /**
     * To detect the context of license editions (full / trial...) from a given serial key.<br>
     * See {@link ProductLicenseManager} from {@link VM#productLicenseManager}
     *
     * @param aLicenseSerial
     *                the serial number of the license.
     *
     * @return the corresponding edition.
     */
    protected final _ProductLicense computeProductLicenseEdition(String aLicenseSerial)
    {
        // A null key, a key that is not 23 characters after trimming (four groups of five plus
        // three dashes), or a key matching no pattern all log the same warning and give an invalid
        // license.
        if (aLicenseSerial == null)
        {
            VM.log.kernelWarn("Invalid " + _ProductInfo.getProductNameVersion() + " license key.");
            return new _ProductLicenseInvalid();
        }
        else
        {
            aLicenseSerial = aLicenseSerial.trim();
            if (aLicenseSerial.length() != 23)
            {
                VM.log.kernelWarn("Invalid " + _ProductInfo.getProductNameVersion() + " license key.");
                return new _ProductLicenseInvalid();
            }
        }
        
        // Prefixes are recomputed on each call from product info, and Pattern.matches requires the
        // whole key to match.
        String licensePatternFull = this.computeProductVersionFiveDigits(ProductLicenseSpec.PERPETUAL)
                + "-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}";
        String licensePatternTrial = this.computeProductVersionFiveDigits(ProductLicenseSpec.TRIAL)
                + "-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}";
        String licensePatternSubscription = this.computeProductVersionFiveDigits(ProductLicenseSpec.SUBSCRIPTION)
                + "-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}";
        
        boolean isFullVersion = Pattern.matches(licensePatternFull, aLicenseSerial);
        boolean isSubscriptionVersion = Pattern.matches(licensePatternSubscription, aLicenseSerial);
        boolean isTrialVersion = Pattern.matches(licensePatternTrial, aLicenseSerial);
        
        // A key matching the perpetual pattern takes the full check even if it also matches
        // another pattern. Trial and subscription share one check, where the residue, not the
        // prefix, picks the edition.
        boolean syntaxValid = isFullVersion || isSubscriptionVersion || isTrialVersion;
        if (!syntaxValid)
        {
            VM.log.kernelWarn("Invalid " + _ProductInfo.getProductNameVersion() + " license key.");
            return new _ProductLicenseInvalid();
        }
        
        // Removing the dashes leaves exactly 20 characters, which the fixed offsets below depend
        // on.
        String serialString = aLicenseSerial.replace("-", "");
        if (isFullVersion)
        {
            return this.computeProductLicenseEditionFull(serialString);
        }
        else
        {
            return this.computeProductLicenseEditionTimeLimited(serialString);
        }
    }
    
    private _ProductLicense computeProductLicenseEditionFull(String aSerialNumber)
    {
        // The character at index 9, read in base 36 and taken modulo 20, picks the split point,
        // clamped to 4..16: values below 4 become 7 and values above 16 become 13.
        int middleCharPos = aSerialNumber.length() / 2;
        
        String mixKey = aSerialNumber.substring(middleCharPos - 1, middleCharPos);
        
        int mixKeyValue = new BigInteger(mixKey, 36).mod(new BigInteger(aSerialNumber.length() + ""))
                .intValue();
        if (mixKeyValue < 4)
        {
            mixKeyValue = 7;
        }
        if (mixKeyValue > (aSerialNumber.length() - 4))
        {
            mixKeyValue = aSerialNumber.length() - 7;
        }
        
        String newSerialPart1 = aSerialNumber.substring(0, (mixKeyValue - 1));
        String newSerialPart2 = aSerialNumber.substring(mixKeyValue - 1);
        
        StringBuilder mixedSerialString = new StringBuilder();
        
        int max1 = newSerialPart1.length();
        int max2 = newSerialPart2.length();
        
        // Both parts are read from their start and aligned to finish together. With a split point
        // of 7 (parts of 6 and 14), second-part characters 0..7 are appended alone, then
        // first-part 0..5 alternate with second-part 8..13.
        for (int i = aSerialNumber.length() - 1; i > -1; i--)
        {
            if (i < max1)
            {
                mixedSerialString.append(newSerialPart1.charAt((max1 - 1) - i));
            }
            if (i < max2)
            {
                mixedSerialString.append(newSerialPart2.charAt((max2 - 1) - i));
            }
        }
        
        BigInteger serialValue = new BigInteger(mixedSerialString.toString(), 36);
        
        // Only residues 0 and 99999 give an enterprise license; the literal 00000 is octal zero.
        int serialLevel = serialValue.mod(new BigInteger("123456789")).intValue();
        
        switch (serialLevel)
        {
            case 00000:
                return new _ProductLicenseEnterprise();
            case 99999:
                return new _ProductLicenseEnterprise();
            default:
                return new _ProductLicenseInvalid();
        }
    }
    
    private _ProductLicense computeProductLicenseEditionTimeLimited(String aSerialNumber)
    {
        // Characters 5..12 hold the expiration code and characters 13..19 hold the check part; the
        // five-character prefix is not read here.
        String expirationCode = aSerialNumber.substring(5, 13);
        String expirationSerial = aSerialNumber.substring(13, 20);
        long expirationValue = 0;
        
        try
        {
            // Y becomes 0 and Z is dropped because neither is a base-34 digit. Any other character
            // outside 0-9 and A-X (lowercase y or z included), or a code made only of Z, makes the
            // parse throw, and the key is rejected.
            expirationCode = expirationCode.replace("Y", "0");
            expirationCode = expirationCode.replace("Z", "");
            expirationValue = new BigDecimal(new BigInteger(expirationCode, 34)).longValue();
        }
        catch (Exception e)
        {
            VM.log.kernelError("Invalid " + _ProductInfo.getProductNameVersion()
                    + " time-limited license key.");
            return new _ProductLicenseInvalid();
        }
        
        // ///////////////////////////////////
        // Checking from trial and subscription
        
        int middleCharPos = expirationSerial.length() / 2;
        
        // The character at index 2, taken modulo 7, gives 0..6; 0 becomes 3, so the upper clamp is
        // never reached.
        String mixKey = expirationSerial.substring(middleCharPos - 1, middleCharPos);
        
        int mixKeyValue = new BigInteger(mixKey, 36).mod(new BigInteger(expirationSerial.length() + ""))
                .intValue();
        if (mixKeyValue < 1)
        {
            mixKeyValue = 3;
        }
        if (mixKeyValue > (expirationSerial.length() - 1))
        {
            mixKeyValue = expirationSerial.length() - 3;
        }
        
        // A split point of 1 leaves the first part empty, so the loop copies the seven characters
        // unchanged.
        String newSerialPart1 = expirationSerial.substring(0, (mixKeyValue - 1));
        String newSerialPart2 = expirationSerial.substring(mixKeyValue - 1);
        
        StringBuilder mixedSerialString = new StringBuilder();
        
        int max1 = newSerialPart1.length();
        int max2 = newSerialPart2.length();
        
        for (int i = expirationSerial.length() - 1; i > -1; i--)
        {
            if (i < max1)
            {
                mixedSerialString.append(newSerialPart1.charAt((max1 - 1) - i));
            }
            if (i < max2)
            {
                mixedSerialString.append(newSerialPart2.charAt((max2 - 1) - i));
            }
        }
        
        BigInteger serialValue = new BigInteger(mixedSerialString.toString(), 36);
        
        // Six residues are accepted, in pairs: trial, subscription and OEM trial, each carrying
        // the decoded expiration value.
        int serialLevel = serialValue.mod(new BigInteger("999999")).intValue();
        
        switch (serialLevel)
        {
            case 00000:
                return new _ProductLicenseEnterpriseTrial(expirationValue);
            case 99999:
                return new _ProductLicenseEnterpriseTrial(expirationValue);
            case 11111:
                return new _ProductLicenseEnterpriseSubscription(expirationValue);
            case 77777:
                return new _ProductLicenseEnterpriseSubscription(expirationValue);
            case 56789:
                return new _ProductLicenseOEMTrial(expirationValue);
            case 98765:
                return new _ProductLicenseOEMTrial(expirationValue);
            default:
                return new _ProductLicenseInvalid();
        }
    }
    
    protected final String computeProductVersionFiveDigits(ProductLicenseSpec aSpec)
    {
        // Cloud builds use the bare product name and others use the name with its version. The
        // major version is put in front and the spec's meta name after.
        String productName;
        if (_ProductInfo.isCloudSDG())
        {
            productName = _ProductInfo.getProductName();
        }
        else
        {
            productName = _ProductInfo.getProductNameVersion();
        }
        
        int productVersion = _ProductInfo.getProductMajorVersionForLicense();
        
        String fullname = productVersion + productName + aSpec.getMetaName();
        
        BigInteger productFunction = new BigInteger(fullname.replaceAll("\\W", ""), 36);
        
        // The value modulo the spec's meta number is divided by 77, written in base 36,
        // left-padded with Z and cut to five characters. For example, 35 gives "z", then "ZZZZz",
        // returned as "ZZZZZ".
        String firstDigits = productFunction.mod(new BigInteger(aSpec.getMetaNumber()))
                .divide(new BigInteger("77")).toString(36);
        firstDigits = firstDigits.toString();
        while (firstDigits.length() < 5)
        {
            firstDigits = "Z" + firstDigits;
        }
        firstDigits = firstDigits.substring(0, 05);
        
        return firstDigits.toUpperCase();
    }
    
    protected static _ProductLicense checkLicenseKey(String aSerial)
    {
        // This creates a fresh instance rather than using SINGLETON; with no instance state, the
        // result is the same.
        return new ProductLicenseFunction().computeProductLicenseEdition(aSerial);
    }
}
