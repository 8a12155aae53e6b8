package com.daldador.base.repository;

import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;

/**
 * Parent class of the L10n objects contains common methods
 */
@EBXInternalAPI
public abstract class L10n
{
  /**
   * Locale associated to the resource
   */
  protected final Locale locale;

  /**
   * newLocale may be null, which denotes the common resource shared by all locales.
   */
  public L10n(Locale newLocale)
  {
    super();
    locale = newLocale;
  }

  /**
   * Gets the locale associated to the resource.
   * @return the locale associated to the resource. May return null if the resource is common
   * (not associated to a specific locale).
   */
  protected final Locale getLocaleAssociated()
  {
    return this.locale;
  }
}
