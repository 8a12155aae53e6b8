/*
 * Validates add-on license serial keys and classifies each as registered, trial, subscription or
 * invalid. A static registry maps every add-on that requires a license to a validator instance,
 * and each instance precomputes the level strings it accepts from the add-on's three-digit key.
 * computeAddonLicenseEdition trims the serial and checks it, matches it against three patterns
 * whose leading group depends on product version, add-on name and license spec, strips the dashes,
 * and hands off to either the perpetual decoder or the time-limited decoder. Both decoders split
 * part of the serial at a position taken from one of its characters, interleave the two parts,
 * read the result in base 36 and compare a remainder with the precomputed levels. Log output is
 * suppressed under auto-licensing.
 */
package com.valbenia.addon;

import com.daldador.base.repository.ModuleName;
import com.daldador.boot.ProductLicenseSpec;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Decodes add-on license keys.
 */

@EBXInternalAPI
public final class AddonLicenseFunction {

  /**
   * Add-ons that require a License.
   */
  private final static Map<ModuleName, AddonLicenseFunction> ADDON_LICENSE_FUNCTIONS = new HashMap<>();

  /**
   * Register an add-on that requires a License.
   */
  protected static void registerAddOnLicenseFunction(ModuleName aModuleName) {
    // Only add-ons requiring a license are registered
    if (AddonModuleBridge.isLicenseRequired(aModuleName)) ADDON_LICENSE_FUNCTIONS.put(aModuleName, new AddonLicenseFunction(aModuleName));
  }


  /**
   * Get add-ons that require a license.
   * 
   * @return a map of add-ons that require a licence.
   */
  static Map<ModuleName, AddonLicenseFunction> getAddonLicenseFunctions() {
    // Callers get a read-only view, but the backing map stays writable through
    // registerAddOnLicenseFunction, and later registrations show through views already handed out.
    return Collections.unmodifiableMap(ADDON_LICENSE_FUNCTIONS);
  }


  /**
   * Kept as the narrower type so the add-on name and three-digit key can be read; the constructor
   * performs the cast.
   */
  private final AddonModuleName addonModuleName;

  /** Levels identifying a registered license key. */
  private final String[] licenseLevelRegistered;

  /** Levels identifying a trial license key. */
  private final String[] licenseLevelTrial;

  /** Levels identifying a subscription license key. */
  private final String[] licenseLevelSubscription;

  private AddonLicenseFunction(ModuleName aModuleName) {
    // Non-add-on modules are rejected here, so the cast below only runs for modules that report
    // themselves as add-ons.
    if (!aModuleName.isAddonModule()) throw new IllegalArgumentException();

    this.addonModuleName = (AddonModuleName) aModuleName;

    // Each level is the add-on's three-digit key followed by a fixed suffix, and the suffix alone
    // tells registered, trial and subscription levels apart; each array holds exactly one value.
    this.licenseLevelRegistered = new String[] {this.addonModuleName.getAddon3digitsKey() + "99999"};
    this.licenseLevelTrial = new String[] {this.addonModuleName.getAddon3digitsKey() + "000"};
    this.licenseLevelSubscription = new String[] {this.addonModuleName.getAddon3digitsKey() + "777"};
  }


  /** Compute the license corresponding to the given serial key. */
  protected _AddonLicense computeAddonLicenseEdition(String aLicenseSerial) {

    // A null serial, a wrong length and a pattern mismatch all log the same warning and return an
    // invalid license instead of throwing.
    if (aLicenseSerial == null) {
      logWarn("Invalid " + this.addonModuleName.getAddonName().toUpperCase()
          + " for " + _ProductInfo.getProductNameVersion()  + " license key.");
      return new _AddonLicenseInvalid();
    }
    aLicenseSerial = aLicenseSerial.trim();
    // The length is checked after trimming, so surrounding whitespace is tolerated, but any other
    // length fails before the patterns are built.
    if (aLicenseSerial.length() != 23) {
      logWarn("Invalid " + this.addonModuleName.getAddonName().toUpperCase()
          + " for " + _ProductInfo.getProductNameVersion()  + " license key.");
      return new _AddonLicenseInvalid();
    }
    // The three patterns differ only in their leading group, which computeProductVersionFiveDigits
    // derives from the product major version, the add-on name and the license spec, so a key is
    // tied to one major version, add-on and edition.
    String licensePatternFull = "m/"+this.computeProductVersionFiveDigits(ProductLicenseSpec.PERPETUAL)+"-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}/s";
    String licensePatternSubscription = "m/"+this.computeProductVersionFiveDigits(ProductLicenseSpec.SUBSCRIPTION)+"-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}/s";
    String licensePatternTrial = "m/"+this.computeProductVersionFiveDigits(ProductLicenseSpec.TRIAL)+"-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}-[0-9a-zA-Z]{5}/s";

    boolean isFullVersion = Pattern.matches(licensePatternFull, aLicenseSerial);
    boolean isSubscriptionVersion = Pattern.matches(licensePatternSubscription, aLicenseSerial);
    boolean isTrialVersion = Pattern.matches(licensePatternTrial, aLicenseSerial);

    // If more than one pattern matches, the perpetual branch below takes priority.
    boolean syntaxValid = isFullVersion || isSubscriptionVersion || isTrialVersion;
    if (!syntaxValid) {
      logWarn("Invalid " + this.addonModuleName.getAddonName().toUpperCase()
          + " for " + _ProductInfo.getProductNameVersion()  + " license key.");
      return new _AddonLicenseInvalid();
    }

    // Get only code string without delimiter
    String serialString = aLicenseSerial.replace("-", "");

    // Perpetual keys go to the full decoder; subscription and trial keys share the time-limited
    // decoder, which tells them apart only by their decoded level.
    if(isFullVersion) {
      return this.computeAddonLicenseEditionFull(serialString);
    }

    return this.computeAddonLicenseEditionTimeLimited(serialString);
  }

  private _AddonLicense computeAddonLicenseEditionFull(String aSerialNumber) {

    // Get middle key value
    int middleCharPos = aSerialNumber.length()/2;
    // Takes the single character just before the middle; for a 20-character string the middle is
    // 10, so the character at index 9 is used.
    String mixKey = aSerialNumber.substring(middleCharPos-1, middleCharPos);
    // The character's base-36 value modulo the string length gives a split position between 0 and
    // n-1.
    int mixKeyValue = new BigInteger(mixKey, 36).mod( new BigInteger(aSerialNumber.length()+"")).intValue();
    // Clamps the position so the split index mixKeyValue-1 stays inside the string: values below 4
    // become 7, and for n = 20 values above 16 become 13.
    if (mixKeyValue < 4) mixKeyValue = 7;
    if (mixKeyValue > aSerialNumber.length()-4) mixKeyValue = aSerialNumber.length()-7;
    // Split serial after middle value
    String newSerialPart1 = aSerialNumber.substring(0, mixKeyValue-1);
    // Part one holds the first mixKeyValue-1 characters and part two the rest; for example, 7
    // gives parts of 6 and 14 characters.
    String newSerialPart2 = aSerialNumber.substring(mixKeyValue-1);

    // Join the two serial parts in a mixed mode
    StringBuilder mixedSerialString = new StringBuilder();
    int max1 = newSerialPart1.length();
    int max2 = newSerialPart2.length();
    // Walking i downward, a part contributes only once i is below its length, and each part is
    // read from its first character onward; with parts of 6 and 14, the first 8 characters come
    // from part two alone, then the two alternate.
    for (int i = aSerialNumber.length() - 1; i > -1; i--) {
      if (i < max1) mixedSerialString.append(newSerialPart1.charAt(max1 - 1 - i));
      if (i < max2) mixedSerialString.append(newSerialPart2.charAt(max2 - 1 - i));
    }

    // Calculate license level
    BigInteger serialValue = new BigInteger(mixedSerialString.toString(), 36);
    // The decimal text of the remainder is what is compared with the level strings, so the
    // comparison is exact and there is no numeric tolerance.
    String serialLevel = serialValue.mod( new BigInteger("123456789")) + "";

    // Check if the key is a registered one
    for (String aValidLevel : this.licenseLevelRegistered) {
      // Only a registered level is accepted here, so a perpetual key never produces a trial or
      // subscription license.
      if (aValidLevel.equals(serialLevel)) return new _AddonLicenseRegistered();
    }

    // Not a valid key
    return new _AddonLicenseInvalid();
  }

  /**
   * Decodes a trial or subscription key from the dash-free serial: characters 5 to 12 carry the
   * expiration value and characters 13 to 19 carry the level check.
   */
  private _AddonLicense computeAddonLicenseEditionTimeLimited(String aSerialNumber) {

    // Get the expiration code (8 values)
    String expirationCode = aSerialNumber.substring(5, 13);
    // Get last 7 values
    String expirationSerial = aSerialNumber.substring(13, 20);

    // Decode the expiration value
    long expirationValue;
    try {
      // Y is mapped to 0 and Z is dropped before parsing in base 34, whose digits stop at x; any
      // other character outside that range, or nothing left after removal, makes parsing throw,
      // and the catch below turns that into an invalid license.
      expirationCode = expirationCode.replace("Y", "0");
      expirationCode = expirationCode.replace("Z", "");
      expirationValue = new BigDecimal(new BigInteger(expirationCode, 34)).longValue();
    } catch (Exception anEx) {
      // Uses the error level instead of a warning, but it is silenced under auto-licensing just
      // the same.
      logError("Invalid " + this.addonModuleName.getAddonName().toUpperCase()
          + " for " + _ProductInfo.getProductNameVersion() + " time-limited license key.");
      return new _AddonLicenseInvalid();
    }

    // Get middle key value
    int middleCharPos = expirationSerial.length()/2;
    // For the 7-character segment the middle is 3, so the character at index 2 is used and its
    // value is taken modulo 7.
    String mixKey = expirationSerial.substring(middleCharPos-1, middleCharPos);
    int mixKeyValue = new BigInteger(mixKey, 36).mod( new BigInteger(expirationSerial.length()+"")).intValue();
    // A remainder modulo 7 is at most 6, so only the zero case is remapped, to 3; the split index
    // mixKeyValue-1 then lies between 0 and 5, and at 0 part one is empty.
    if (mixKeyValue < 1) mixKeyValue = 3;
    if (mixKeyValue > expirationSerial.length()-1) mixKeyValue = expirationSerial.length()-3;
    // Split serial after middle value
    String newSerialPart1 = expirationSerial.substring(0, mixKeyValue-1);
    String newSerialPart2 = expirationSerial.substring(mixKeyValue-1);

    // Join the two serial parts in a mixed mode
    StringBuilder mixedSerialString = new StringBuilder();
    int max1 = newSerialPart1.length();
    int max2 = newSerialPart2.length();
    for (int i = expirationSerial.length() - 1; i > -1; i--) {
      if (i < max1) mixedSerialString.append(newSerialPart1.charAt(max1 - 1 - i));
      if (i < max2) mixedSerialString.append(newSerialPart2.charAt(max2 - 1 - i));
    }

    // Calculate license level
    BigInteger serialValue = new BigInteger(mixedSerialString.toString(), 36);
    // Uses a different modulus from the perpetual decoder, and the resulting decimal text is
    // compared with the trial levels first and then with the subscription levels.
    String serialLevel = serialValue.mod( new BigInteger("999999")) + "";

    // Check if the key is a trial one
    for (String aValidLevel : licenseLevelTrial) {
      // The decoded expiration value is passed on unchanged; how it is interpreted belongs to the
      // license classes.
      if (aValidLevel.equals(serialLevel)) return new _AddonLicenseTrial(expirationValue);
    }

    // Check if the key is a subscription one
    for (String aValidLevel : licenseLevelSubscription) {
      if (aValidLevel.equals(serialLevel)) return new _AddonLicenseSubscription(expirationValue);
    }

    // Not a valid key
    return new _AddonLicenseInvalid();
  }

  /**
   * Calculate a key from a string that uniquely identifying the product and the license type.
   * @see ProductLicenseSpec
   */
  protected String computeProductVersionFiveDigits(ProductLicenseSpec aSpec) {
    // Generate the license key using a combination of the version, the product name and then edition type
    String productName = this.addonModuleName.getAddonName();
    int productVersion = _ProductInfo.getProductMajorVersion();
    // Concatenates the major version, the add-on name and the spec's meta name; the non-word
    // characters are then removed before the result is read in base 36.
    String fullname = productVersion + productName + aSpec.getMetaName();

    // Generate the 5-digits long version number
    String firstDigits = new BigInteger(fullname.replaceAll("\\W", ""), 36).mod( new BigInteger( aSpec.getMetaNumber() )).divide(new BigInteger("77")).toString(36);
    // Pads on the left with Z up to five characters, then keeps the first five upper-cased, so a
    // longer result is cut from the right.
    while (firstDigits.length() < 5) {
      firstDigits = "Z" + firstDigits;
    }
    return firstDigits.substring(0, 5).toUpperCase();
  }

  protected static _AddonLicense checkLicenseKey(ModuleName aModuleName, String aSerial)
  {
    // Builds a fresh validator without registering it, so it also works for add-ons missing from
    // the registry; non-add-on modules still throw IllegalArgumentException.
    return new AddonLicenseFunction(aModuleName).computeAddonLicenseEdition(aSerial);
  }

  private static void logError(String aMessage)
  {
    // Under auto-licensing every message from this class is silenced.
    if (AddonActivationBridge.isAutoLicensing()) return;
    VM.log.kernelError(aMessage);
  }

  private static void logWarn(String aMessage)
  {
    if (AddonActivationBridge.isAutoLicensing()) return;
    VM.log.kernelWarn(aMessage);
  }
}
