/*
 * Comparator of locales that renders each locale's display name in one fixed locale and compares
 * the names with a `Collator` for that same locale; when the names tie, the locale codes decide.
 */
package com.daldador.base.misc;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Sorts locales by their display name in the locale to display, so that a list of locales
 * appears in alphabetical order to the user reading it.
 */
public final class LocaleComparator implements Comparator<Locale>
{
  private final Locale localeToDisplay;
  private final Collator collator;

  /**
   * @param aLocaleToDisplay
   *          the locale in which the names of the compared locales are displayed; if null, the
   *          default locale is used.
   */
  public LocaleComparator(Locale aLocaleToDisplay)
  {
    // Fixed at construction, so a later change of the default locale does not affect an existing
    // comparator.
    this.localeToDisplay = aLocaleToDisplay == null ? Locale.getDefault() : aLocaleToDisplay;
    // A collator for the display language, so accents and case are ordered by that language's
    // rules rather than by char codes.
    this.collator = Collator.getInstance(this.localeToDisplay);
  }

  @Override
  public int compare(Locale aLocale0, Locale aLocale1)
  {
    final int result = this.collator.compare(
      aLocale0.getDisplayName(this.localeToDisplay),
      aLocale1.getDisplayName(this.localeToDisplay));
    // Collators can report distinct strings as equal, so a tie here does not mean the locales are
    // the same.
    if (result != 0)
    {
      return result;
    }
    // Locales with the same display name are kept in a stable order.
    return aLocale0.toString().compareTo(aLocale1.toString());
  }
}
