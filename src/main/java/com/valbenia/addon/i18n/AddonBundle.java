package com.valbenia.addon.i18n;

import com.valbenia.build.EBXAddonAPI;

import java.util.Locale;
import java.util.Properties;

/**
 * Resource bundle for the selected module and locale.
 * 
 * @see AddonI18nUtils#getBundle(String, String, Locale)
 */
@EBXAddonAPI
public final class AddonBundle
{

  private final Properties messages;
  private final long timestamp;


  /**
   * Only the properties are kept. The module name, bundle name and locale are not stored, so two
   * bundles built from the same properties cannot be told apart.
   */
  protected AddonBundle(String aModuleName, String aBundleName, Locale aLocale, Properties initProperties)
  {
    messages=initProperties;
    // Set once, at construction. A bundle built later always has an equal or later value, which
    // shows whether it was rebuilt.
    timestamp=System.currentTimeMillis();
  }


  /**
   * Returns properties for the bundle.
   * 
   * @return A set of resolved properties for the bundle and locale.
   */
  public Properties getMessages()
  {
    return messages;
  }


  /**
   * Returns the timestamp. The timestamp can be used to verify when the bundle
   * was initialized.
   * 
   * @return The timestamp value in milliseconds.
   */
  public long getTimestamp()
  {
    return timestamp;
  }

}
