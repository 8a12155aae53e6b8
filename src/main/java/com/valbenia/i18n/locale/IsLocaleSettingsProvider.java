package com.valbenia.i18n.locale;

import com.valbenia.build.EBXInternalAPI;

import java.util.Locale;
import java.util.Set;

/**
 * <p>Provides the default and supported locales for a given component.</p>
 */
@EBXInternalAPI
public interface IsLocaleSettingsProvider {

  /**
   * Default locale used for localization when neither the requested locale nor the VM's default locale is supported.
   * @return the component default locale
   */
  Locale getComponentDefaultLocale();
  
  /**
   * Supported locales for a given component.
   * @return the supported locales
   */
  Set<Locale> getComponentSupportedLocales();
}
