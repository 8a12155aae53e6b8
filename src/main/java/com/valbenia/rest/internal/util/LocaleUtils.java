package com.valbenia.rest.internal.util;

import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.i18n.Localization;

import java.util.List;
import java.util.Locale;

/**
 * Internal class - DO NOT USE !!!
 */
public final class LocaleUtils
{
  /**
   * Constructor
   */
  private LocaleUtils()
  {
    // not used
  }

  /**
   * Get the best {@link Locale} supported in EBX from a list of {@link Locale} i.e. :
   * <ul>
   * <li>if the Locale is supported by EBX, or has a close supported Locale, we return it
   * <li>otherwise, we return the default Locale
   * </ul>
   *
   * @param preferredLocales
   *          List of Locales in descending order of preference
   * @return the most appropriate Locale from a list.
   */
  public static Locale getBestBuiltInLocale(final List<Locale> preferredLocales)
  {
    // Preferences are scanned in order and the first entry that is either supported or has a
    // proximity locale wins, so an earlier close match beats a later exact one.
    Locale bestBuiltInLocale = null;
    // get localization service instance
    final Localization localization = VM.getLocalization();
    // A null or empty list falls through to the default locale.
    if (preferredLocales != null)
    {
      // loop on available locale
      for (final Locale requestLocale : preferredLocales)
      {
        // If the locale is supported by the application
        if (localization.supportsLocale(requestLocale))
        {
          bestBuiltInLocale = requestLocale;
          break;
        }
        else
        {
          // Try to get the closest supported locale.
          final Locale proximityLocale = localization.getProximityLocaleOrNull(requestLocale);
          if (proximityLocale != null)
          {
            bestBuiltInLocale = proximityLocale;
            break;
          }
        }
      }
    }
    // default locale
    if (bestBuiltInLocale == null)
    {
      bestBuiltInLocale = localization.getDefaultLocale();
    }
    return bestBuiltInLocale;
  }

  /**
   * Compute a parent Locale to the given one.
   *
   * @param aLocale
   *          The locale to find the parent for.
   *
   * @return The parent of this Locale, or null if none.
   */
  public static Locale buildParentLocale(final Locale aLocale)
  {
    // No parent for null locale.
    if (aLocale == null)
    {
      return null;
    }
    // locale has a variant, fallback on country locale.
    if (StringUtils.isNotEmpty(aLocale.getVariant()))
    {
      // Drops the variant and any script. For example, language fr with country CA and a variant
      // gives fr_CA, and fr with a variant but no country gives fr.
      return new Locale(aLocale.getLanguage(), aLocale.getCountry());
    }
    // locale has a country, fallback on language (without country) locale.
    if (StringUtils.isNotEmpty(aLocale.getCountry()))
    {
      // We keep only the language.
      return new Locale(aLocale.getLanguage());
    }
    // No parent otherwise.
    return null;
  }
}
