package com.daldador.base.text;

import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;

/**
 * An object to which localized resources can be attached, one per locale,
 * with an optional default resource.
 * 
 */
@EBXInternalAPI
public interface I18nResource
{

  /**
   * @return the default I18n StringResource. Returns null if none.
   */
  public Object i18n_getDefaultResource();

  /**
   * @param aLocale
   * @return the I18n StringResource for the given locale. Returns null if none.
   */
  public Object i18n_getResourceForLocale(final Locale aLocale);

}
