/*
 * Exposes AddonBundle's protected constructor publicly, so code outside this package can wrap
 * loaded properties as a bundle.
 */
package com.valbenia.addon.i18n;

import java.util.Locale;
import java.util.Properties;

public final class AddonXmlBundleBridge
{

  public static AddonBundle newInstance(String aModuleName, String aBundleName, Locale aLocale, Properties messages)
  {
    // The bundle keeps only the messages and its creation time; module, bundle name and locale are
    // dropped.
    return new AddonBundle(aModuleName,aBundleName,aLocale,messages);
  }
  
  
}
