package com.daldador.base.misc;

import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.text.LocaleConversionException;
import com.daldador.boot.VM;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.Element;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Utility methods related to EBX's internal representation.
 */
@EBXInternalAPI
public final class LocaleUtils
{
  /**
   * Fetched once at class initialization and only read afterwards.
   */
  private static final String[] Countries = Locale.getISOCountries();
  private static final String[] Languages = Locale.getISOLanguages();
  /**
   * These names fall back to a bare language locale without the bad-format warning in parseLocale.
   */
  private static final String[] INTERNAL_DUMMY_LOCALES = new String[] { "lang", "mxml" };

  /**
   * Separator in String representation of a locale between its different parts in XML.
   * 
   * @see #xsFormat(Locale)
   */
  private static final char XS_SEPARATOR = '-';

  /**
   * Separator in String representation of a locale between its different parts in java code.
   * 
   * @see #parseLocaleFromJava(String)
   */
  private static final char JAVA_SEPARATOR = '_';

  /** Utility class */
  private LocaleUtils()
  {
    // Nothing
  }

  /**
   * @param aLocaleToDisplay
   *          the locale we use to sort the locales.
   * @return all locales of the localization, sorted.
   */
  public static List<Locale> getAllLocales(Locale aLocaleToDisplay)
  {
    // Copied so that sorting never reorders the localization's own collection.
    List<Locale> list = new ArrayList<Locale>(VM.getLocalization().getLocales());
    list.sort(new LocaleComparator(aLocaleToDisplay));
    return list;
  }

  /**
   * Turn a locale into to the format of xml utilized in EBX XML configuration files. This string
   * is composed with the language plus country code plus variant name, separated by '-'.
   * 
   * <p>
   * Example for the Locale
   * Locale.FRENCH:
   * 
   * <ul>
   * <li>{@link Locale#getLanguage()} returns "fr".
   * <li>{@link Locale#getCountry()} returns an empty <tt>String</tt>.
   * <li>{@link Locale#getVariant()} returns an empty <tt>String</tt>.
   * <li>The xml locale string is <tt>fr</tt>.
   * </ul>
   * 
   * <br>
   * Example for the Locale
   * Locale.FRANCE:
   * 
   * <ul>
   * <li>{@link Locale#getLanguage()} returns "fr".
   * <li>{@link Locale#getCountry()} returns "FR".
   * <li>{@link Locale#getVariant()} returns an empty <tt>String</tt>.
   * <li>The xml locale string is <tt>fr-FR</tt>.
   * </ul>
   * 
   * @param aLocale A correct locale instance.
   * @return String representation of the provided Locale.
   */
  public static String xsFormat(Locale aLocale)
  {
    // For example, new Locale("fr", "FR", "x") gives "fr-FR-x". Empty parts are omitted together
    // with their separator.
    String country = aLocale.getCountry();
    String variant = aLocale.getVariant();
    StringBuilder stringBuilder = new StringBuilder(aLocale.getLanguage());

    if (StringUtils.isNotEmpty(country))
    {
      stringBuilder.append(XS_SEPARATOR).append(country);
    }
    if (StringUtils.isNotEmpty(variant))
    {
      stringBuilder.append(XS_SEPARATOR).append(variant);
    }
    return stringBuilder.toString();
  }

  /**
   * @param anElement
   *          element.
   * @return The transformed locale contained in the provided XML element, or <code>null</code>
   *         if the element has no lang attribute.
   */
  public static Locale xsParseLocaleFromElement(final Element anElement)
  {
    Attribute att = SchemaConstants.XML_ATTR_LANG.readAttribute(anElement);
    // The attribute value may use either '_' or '-'.
    return att == null ? null : parseLocale(att.getValue());
  }

  /**
   * Transform a locale into an XML Schema compatible format.
   * 
   * @see #xsFormat(Locale)
   * 
   * @param aCurrentLocale
   *          Locale to transform.
   * @param anElement
   *          XML element to set the lang attribute found in the provided element.
   */
  static void xsSetXmlLangAttribute(final Locale aCurrentLocale, final Element anElement)
  {
    SchemaConstants.XML_ATTR_LANG.writeAttribute(anElement, xsFormat(aCurrentLocale));
  }

  /**
   * Parse a locale where the separator used between each part of the locale is an underscore
   * (Java separator convention).
   * 
   * @param anInputString
   *          The tested input.
   * @return The parsed locale.
   * @throws LocaleConversionException
   *           if the string does not follow the Locale design.
   * 
   * @deprecated use easier {@link #parseLocale(String)}.
   */
  @Deprecated
  public static Locale parseLocaleFromJava(String anInputString) throws LocaleConversionException
  {
    return parseLocale(anInputString, JAVA_SEPARATOR);
  }

  /**
   * Parse a locale and use the required separator between each field of the locale format
   * (either '_' or '-').
   * 
   * @param aLocaleString
   *          The tested locale to parse.
   * @return a valid locale.
   */
  public static Locale parseLocale(final String aLocaleString)
  {
    if (null == aLocaleString)
    {
      throw new IllegalArgumentException("Provided locale can not be null.");
    }

    // '_' wins whenever it appears. Otherwise '-' is used, which also covers a single word with no
    // separator.
    final char separator = -1 != aLocaleString.indexOf(JAVA_SEPARATOR) 
                                       ? JAVA_SEPARATOR : XS_SEPARATOR;
    try
    {
      return parseLocale(aLocaleString, separator);
    }
    catch (final LocaleConversionException anException)
    {
      // If the string is a single language word that is maybe not an expected locale string then
      // we just emit a warning though we allow this string to be parsed.
      if (-1 != aLocaleString.indexOf(separator))
      {
        // A string containing a separator that fails validation is rejected. Only a single bare
        // word is let through.
        throw anException;
      }
      else
      {
        if (!contains(INTERNAL_DUMMY_LOCALES, aLocaleString))
        {
          VM.log.kernelWarn("Bad format of the locale detected: " +
                                 anException.getLocalizedMessage());
        }
        // Fallback without validation: any bare word becomes a language-only Locale.
        return new Locale(aLocaleString);
      }
    }
  }

  /**
   * Function in charge of attempting to parse the specified <code>String</code> to extract the
   * information following the ISO 639 ISO 3166 and to return the corresponding Locale instance.
   *
   * @param aLocaleString
   *          String previously retrieved from the locale class {@link #xsFormat(Locale)} method.
   * @param aSeparator
   *          The separator to use between the different fields of the format.
   * @return Locale instance describing the format.
   * @throws LocaleConversionException
   *           if the conversion has failed finding out actual values.
   * @see Locale#getISOCountries()
   * @see Locale#getISOLanguages()
   */
  static Locale parseLocale(final String aLocaleString, final char aSeparator)
  {
    if (null == aLocaleString)
    {
      throw new IllegalArgumentException("Provided locale can not be null.");
    }

    String[] tokens = StringUtils.splitByCharSeparator(aLocaleString, aSeparator);
    boolean hasLanguage = 1 <= tokens.length && StringUtils.isNotEmpty(tokens[0]);
    boolean hasCountry = 2 <= tokens.length && StringUtils.isNotEmpty(tokens[1]);
    // A third field marks a variant even when it is empty.
    boolean hasVariant = 3 <= tokens.length;

    String language = "";
    String country = "";
    String variant = "";

    // Either the language or the country may be missing on its own. Only both missing is rejected.
    if (0 == tokens.length || ((!hasLanguage) && (!hasCountry)))
    {
      throw new LocaleConversionException("There must be at least a language or a country field.");
    }

    if (hasLanguage)
    {
      language = checkValidLanguageOrThrow(tokens[0]);
    }

    if (hasCountry)
    {
      country = checkValidCountryOrThrow(tokens[1]);
    }

    if (hasVariant)
    {
      // The variant is cut from the original string by offset, counting 2 letters plus a separator
      // for each present field. "fr_FR_POSIX" skips 6 characters and gives "POSIX", and
      // "fr_FR_a_b" gives "a_b".
      int reservedChars = 0;
      if (hasLanguage)
      {
        reservedChars += 3;
      }
      if (hasCountry)
      {
        reservedChars += 3;
      }
      variant = aLocaleString.substring(reservedChars);
    }
    return new Locale(language, country, variant);
  }

  /**
   * Checks if the given <code>aCountryName</code> is a valid country name.
   * 
   * @param aCountryName The country name to check.
   * @return aCountryName if valid.
   */
  private static String checkValidCountryOrThrow(String aCountryName)
  {
    // Matching ignores case and the token is returned as written. Locale's constructor then
    // upper-cases the country and lower-cases the language.
    if (contains(Countries, aCountryName))
    {
      return aCountryName;
    }
    else
    {
      throw new LocaleConversionException(
          String.format("Country field '%s' is unknown to the ISO 639 standard.", aCountryName));
    }
  }

  /**
   * Checks if the given <code>aLanguageName</code> is a valid language.
   * 
   * @param aLanguageName The language name to check.
   * @return aLanguageName if valid.
   */
  private static String checkValidLanguageOrThrow(String aLanguageName)
  {
    if (contains(Languages, aLanguageName))
    {
      return aLanguageName;
    }
    else
    {
      throw new LocaleConversionException(
          String.format("Language field '%s' is unknown to the ISO 639 standard.", aLanguageName));
    }
  }

  /**
   * @param aList
   *          the list of strings
   * @param aString
   *          the string to check
   * @return <code>true</code> if the list of string <code>aList</code> contains the string
   *         <code>aString</code> (i.e. one string of the list is equal to aString ignoring
   *         case), false otherwise.
   */
  private static boolean contains(String[] aList, String aString)
  {
    // Linear scan. A null aString matches nothing because equalsIgnoreCase(null) is false.
    return Arrays.stream(aList).anyMatch(item -> item.equalsIgnoreCase(aString));
  }

  /**
   * The distance returned by {@link #computeDistanceFromDefaultString(String)} when the default
   * string is not null.
   */
  public final static int DISTANCE_OF_DEFAULT = 4;

  /** The index returned when no locale with the expected language is found. */
  public final static int INDEX_LANGUAGE_NOT_FOUND = -1;

  /**
   * Compute a distance between 2 locales.
   * 
   * @param aLoc0
   *          the first locale to compare
   * @param aLoc1
   *          the second locale to compare.
   * @return the distance: +1 if the variants differ, +2 if the countries differ, +5 if the
   *         languages differ.
   */
  public static int computeDistance(Locale aLoc0, Locale aLoc1)
  {
    // The weights keep any language mismatch (5) above a combined country and variant mismatch
    // (3). fr_FR against fr_CA gives 2, fr against en gives 5, and the maximum is 8.
    int dis = 0;
    if (ObjectUtils.notEquals(aLoc0.getVariant(), aLoc1.getVariant()))
    {
      dis += 1;
    }
    if (ObjectUtils.notEquals(aLoc0.getCountry(), aLoc1.getCountry()))
    {
      dis += 2;
    }
    if (ObjectUtils.notEquals(aLoc0.getLanguage(), aLoc1.getLanguage()))
    {
      dis += 5;
    }
    return dis;
  }

  /**
   * Compute the distance of the specified default string. If the specified string is null, the
   * returned distance is {@link Integer#MAX_VALUE}.
   * 
   * @param aDefaultString The specified string
   * @return {@link Integer#MAX_VALUE} if the string is null, {@link #DISTANCE_OF_DEFAULT}
   *         otherwise.
   */
  public static int computeDistanceFromDefaultString(String aDefaultString)
  {
    if (aDefaultString == null)
    {
      // MAX_VALUE makes a missing default lose against any real distance, which is at most 8.
      return Integer.MAX_VALUE;
    }
    // A default string at 4 beats any locale with another language (5 or more) but loses to a
    // same-language locale (3 or less).
    return LocaleUtils.DISTANCE_OF_DEFAULT;
  }

  /**
   * Return a String representation of the passed locale, suitable for display in the UI for a user. For example, points out the language (in a
   * language matched to the passed locale session), the country, if applicable the variant.
   * 
   * 
   * @param aLocaleValue
   *          a locale
   * @param aLocaleOfSession
   *          a session locale to determine the language used to display the representation String
   * @return the string representation of a Locale
   */
  public static String toDisplayString(Locale aLocaleValue, Locale aLocaleOfSession)
  {

    StringBuilder buffer = new StringBuilder(aLocaleValue.getDisplayLanguage(aLocaleOfSession));

    // The variant is shown only when a country is present. For example, "fr_FR" seen from an
    // English session gives "French [France]".
    if (StringUtils.isNotEmpty(aLocaleValue.getCountry()))
    {
      buffer.append(" [").append(aLocaleValue.getDisplayCountry(aLocaleOfSession));
      if (StringUtils.isNotEmpty(aLocaleValue.getVariant()))
      {
        buffer.append(" - ").append(aLocaleValue.getDisplayVariant(aLocaleOfSession));
      }
      buffer.append("]");
    }
    return buffer.toString();
  }

  /**
   * @param aLocalesList The activated locales.
   * @return
   *         <code>true</code> if the localization does not support the given locales,
   *         {@code false} otherwise.
   */
  public static boolean determineIfLocalesOutsideEBX(List<Locale> aLocalesList)
  {
    return !VM.getLocalization().supportsLocales(aLocalesList);
  }

  /**
   * @see #indexLocaleWithExpectedLanguage
   *
   * @param aSearchedLocale
   *          the searched locale
   * @param aLocalesCollection
   *          a collection of locales to search
   * @return <code>true</code> if an element of the collection has the same language fields
   */
  public static boolean containsLocaleWithExpectedLanguage(final Locale aSearchedLocale,
                                                           final Collection<Locale> aLocalesCollection)
  {
    return -1 != indexLocaleWithExpectedLanguage(aSearchedLocale, aLocalesCollection);
  }

  /**
   * Search over the specified locale collection if some locale has the same language as the
   * locale passed as parameter. This is particularly true when they share for instance
   * 'fr' or 'fr_FR' or 'fr_FR_java'.
   *
   * @param aSearchedLocale
   *          the searched locale
   * @param aLocalesCollection
   *          a collection of locales to search
   * @return index of first element that has the same language fields (i.e., -1 if the collection
   *         does not contain a locale that has the expected language)
   */
  public static int indexLocaleWithExpectedLanguage(final Locale aSearchedLocale,
                                                    final Collection<Locale> aLocalesCollection)
  {
    final String searchedLanguage = aSearchedLocale.getLanguage();

    int i = 0;
    final Iterator<Locale> ite = aLocalesCollection.iterator();
    while (ite.hasNext())
    {
      final Locale locale = ite.next();
      // Only the language is compared, so searching for fr_FR finds fr_CA. The index follows
      // iteration order, so it only identifies an element in ordered collections.
      if (searchedLanguage.equals(locale.getLanguage()))
      {
        return i;
      }
      i++;
    }

    return -1;
  }

  /**
   * Search over the specified locale collection if some locale has the same language of the
   * locale passed as parameter. If exists, it is then returned.
   *
   * @param aSearchedLocale
   *          the searched locale
   * @param aLocalesCollection
   *          a {@code Collection} of locale
   * @return The locale that has the same language of the locale passed as parameter exists in
   *         the specified collection, else null.
   */
  public static Locale localeWithExpectedLanguage(final Locale aSearchedLocale,
                                                  final Collection<Locale> aLocalesCollection)
  {
    final String searchedLanguage = aSearchedLocale.getLanguage();

    // Same rule as indexLocaleWithExpectedLanguage: the first match in iteration order, or null.
    return aLocalesCollection.stream()
        .filter(locale -> searchedLanguage.equals(locale.getLanguage()))
        .findFirst()
        .orElse(null);
  }
}
