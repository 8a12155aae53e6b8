package com.valbenia.i18n;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.boot.ConfigurationsPrinter;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * An object that provides access to localization-related information.
 *
 */
@EBXInternalAPI
public final class Localization
{
  // ===========================================================================
  // STATIC
  // ===========================================================================

  /**
   * Localization locales.
   */
  private static final Locale ENGLISH = new Locale("en", "US");
  /**
   * This is fr-FR with a country. It is not equal to Locale.FRENCH, which has a language only and
   * is what createResourceDefault and getXmlBundleLocaleToGenerate use.
   */
  private static final Locale FRENCH = new Locale("fr", "FR");

  /**
   * Locale used for log texts.
   */
  private static final Locale LOCALE_DEFAULT_FOR_LOG = ENGLISH;

  // --------------------------
  // CREATION
  // --------------------------

  /**
   * Factory for the EBX default {@link Localization}, which supports <i>en-US</i> and <i>fr-FR</i>
   * and has <i>en-US</i> as default locale.
   *
   * @return the default Localization object
   */
  public static Localization createProductDefault()
  {
    // Order matters: with a null default, the first entry (en-US) becomes the default locale.
    List<Locale> locales = new ArrayList<Locale>();
    locales.add(ENGLISH);
    locales.add(FRENCH);
    return new Localization(null, locales);
  }

  /**
   * The first entry is null, so the default locale of the result is null and supportsLocale(null)
   * returns true.
   */
  public static Localization createResourceDefault()
  {
    List<Locale> locales = new ArrayList<Locale>();
    locales.add(null);
    locales.add(Locale.FRENCH);
    return new Localization(null, locales);
  }

  /**
   * Factory for customized {@link Localization} object.
   *
   * @param defaultLocale
   *          the default locale
   * @param locales
   *          the list of supported locales
   * @return the customized Localization object
   * @throws RuntimeException
   *           if locales is null or void local list
   */
  public static Localization createLocalization(Locale defaultLocale, List<Locale> locales)
  {
    return new Localization(defaultLocale, locales);
  }

  // --------------------------
  // XmlBundle LOCALE
  // --------------------------
  /**
   * Returns the locale of resource bundle to generate given an actual locale.
   *
   * @param aLocale
   *          Locale on which the bundle must be true
   * @return the appropriate locale or null if no locale must be generated
   * @throws RuntimeException
   *           the locale is not for English or French language.
   */
  public static Locale getXmlBundleLocaleToGenerate(Locale aLocale)
  {
    // A null locale gives the same answer as English: no bundle is generated.
    if (aLocale == null)
    {
      return null;
    }
    // Only the language is compared, so en-GB also returns null and fr-CA returns Locale.FRENCH,
    // which has no country.
    if (Locale.ENGLISH.getLanguage().equals(aLocale.getLanguage()))
    {
      return null;
    }
    else if (Locale.FRENCH.getLanguage().equals(aLocale.getLanguage()))
    {
      return Locale.FRENCH;
    }
    // Any other language, for example "de", is rejected.
    throw new IllegalArgumentException("Locale " + aLocale.toString()
        + " must be English or French language locale!");
  }

  /**
   * Returns the built-in locale as default for XMLBundle.
   *
   * @return the appropriate locale
   */
  public static Locale getXmlBundleLocaleBuiltInDefault()
  {
    return ENGLISH;
  }

  // ===========================================================================
  // CONSTRUCTOR
  // ===========================================================================

  private final Locale defaultLocale;
  private final List<Locale> locales;

  private Localization(Locale defaultLocale, List<Locale> locales)
  {
    // A null or empty list is rejected, so locales.get(0) below always has an element.
    if ((locales == null) || locales.isEmpty())
    {
      throw new IllegalArgumentException("No locales");
    }
    // This is a read-only view, not a copy. Later changes to the caller's list show through it.
    this.locales = Collections.unmodifiableList(locales);
    // An explicit default is not checked against the list, so it may be a locale the instance does
    // not support.
    if (defaultLocale == null)
    {
      this.defaultLocale = locales.get(0);
    }
    else
    {
      this.defaultLocale = defaultLocale;
    }
  }

  // ===========================================================================
  // INSTANCE
  // ===========================================================================

  // --------------------------
  // SUPPORTED LOCALES
  // --------------------------

  /**
   * Returns the default locale.
   *
   * @return the default locale
   */
  public Locale getDefaultLocale()
  {
    return defaultLocale;
  }

  /**
   * Returns the supported locales.
   *
   * @return the supported locales
   */
  public List<Locale> getLocales()
  {
    return locales;
  }

  /**
   * Returns an Iterator over the supported locales.
   *
   * @return an iterator
   */
  public Iterator<Locale> getLocalesIterator()
  {
    return locales.iterator();
  }

  /**
   * Checks if supports all the specified locales.
   *
   * @param locales
   *          the locales
   * @return true supports all the specified locales
   */
  public boolean supportsLocales(List<Locale> locales)
  {
    // The match is by Locale.equals, so "en" does not match a supported "en_US".
    return this.locales.containsAll(locales);
  }

  /**
   * Checks if supports specified locale
   *
   * @param aLocale
   * @return true specified locale is supported
   */
  public boolean supportsLocale(Locale aLocale)
  {
    return locales.contains(aLocale);
  }

  /**
   * Returns the best geographical proximity locale. If not exists, null is returned.
   *
   * @param requestLocale
   *          the requested Locale. Should be not null.
   * @return the proximity locale or null
   */
  public Locale getProximityLocaleOrNull(Locale requestLocale)
  {
    // Use language first
    int index = LocaleUtils.indexLocaleWithExpectedLanguage(requestLocale, locales);
    // A result of -1 means no supported locale has the requested language.
    if (index != -1)
    {
      return locales.get(index);
    }
    return null;
  }

  /**
   * Returns the Locale for Log text.
   *
   * @return the locale for Log
   */
  public Locale getLocaleForLog()
  {
    return LOCALE_DEFAULT_FOR_LOG;
  }

  /**
   * Returns the built-in default locale. Currently en-US.
   *
   * @return Locale the default locale
   */
  public static Locale getBuiltInLocaleDefault()
  {
    return ENGLISH;
  }

  /**
   * Returns the locale for <i>en-US</i>.
   *
   * @return Locale the English locale
   */
  @EBXInternalAPI
  public Locale getEnglish()
  {
    return ENGLISH;
  }

  /**
   * Returns the locale for <i>fr-FR</i>.
   *
   * @return Locale the French locale
   */
  @EBXInternalAPI
  public Locale getFrench()
  {
    return FRENCH;
  }

  /**
   * Dump list of established locales to the Printer.
   *
   * @param aPrinter
   *          print interface to accept locales values
   * @param aUseCase
   *          connection mode use case
   */
  public void toConfigurationsPrinter(ConfigurationsPrinter aPrinter, For aUseCase)
  {
    // The locales are joined with ", " and no trailing separator, for example "en_US, fr_FR".
    StringBuilder localeBuffer = new StringBuilder();
    Iterator<Locale> iter = getLocalesIterator();
    while (iter.hasNext())
    {
      localeBuffer.append(iter.next().toString());
      if (iter.hasNext())
      {
        localeBuffer.append(", ");
      }
    }
    // Locales
    aPrinter.addItem(CoreMessages.get_BootInfoEBX_Locales(_ProductInfo.getProductName(aUseCase)),
        localeBuffer.toString());

    // Default locale
    aPrinter.addItem(
        CoreMessages
            .get_BootInfoEBX_LocaleDefault(_ProductInfo.getProductName(aUseCase)),
        getDefaultLocale().toString());
  }
}
