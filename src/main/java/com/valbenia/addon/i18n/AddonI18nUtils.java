package com.valbenia.addon.i18n;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.XMLQuasiResourceBundle;
import com.daldador.boot.VM;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.i18n.migration.SchemaDocumentationMigrationSpec;
import com.valbenia.i18n.migration.SchemaDocumentationMigrator;
import com.valbenia.service.OperationException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * i18n helper methods.
 */
@EBXAddonAPI
public final class AddonI18nUtils
{


  /**
   * Only static methods; no instances.
   */
  private AddonI18nUtils()
  {
  }
  
  /**
   * Returns the default locale.
   * 
   * @return The locale.
   */
  public static Locale getDefaultLocale()
  {
    return VM.getLocalization().getDefaultLocale();
  }
  
  /**
   * Returns the list of supported locales.
   * 
   * @return The locales.
   */
  public static List<Locale> getLocales()
  {
    return VM.getLocalization().getLocales();
  }
  
  /**
   * Returns the preferred locale for the request, if supported.
   * Otherwise returns the default locale.
   * 
   * @param aRequest The request. 
   * 
   * @return The locale.
   * 
   * @see #getDefaultLocale()
   */
  public static Locale getPreferredLocale(HttpServletRequest aRequest)
  {
    // A missing or empty Accept-Language header goes straight to the default locale, with no
    // matching.
    List<Locale> userPreferredLocales=getHeaderLocales(aRequest);
    if (userPreferredLocales.isEmpty())
    {
      return VM.getLocalization().getDefaultLocale();
    }
    return getPreferredLocale(userPreferredLocales,VM.getLocalization().getLocales());
  }
  
  /**
   * Preferred locales are tried in the given order. An exact match wins. Otherwise the first
   * available locale with the same language is used, so "fr_CA" against [en_US, fr_FR] gives
   * fr_FR. If nothing matches at all, the default locale is returned.
   */
  private static Locale getPreferredLocale(
    List<Locale> preferredLocales,
    List<Locale> availableLocales)
  {
    for (Locale aPreferredLocale : preferredLocales)
    {
      if (availableLocales.contains(aPreferredLocale))
      {
        return aPreferredLocale;
      }
      for (Locale anAvailableLocale : availableLocales)
      {
        if (aPreferredLocale.getLanguage().equals(anAvailableLocale.getLanguage()))
        {
          return anAvailableLocale;
        }
      }
    }
    
    return VM.getLocalization().getDefaultLocale();
  }
  
  /**
   * The result keeps the order of the header. Quality weights after ';' are dropped and never
   * re-sort the list, so "fr;q=0.5, en-US" gives [fr, en_US].
   */
  private static List<Locale> getHeaderLocales(HttpServletRequest aRequest)
  {
    
    String header=aRequest.getHeader("Accept-Language");
    if (StringUtils.isEmpty(header))
    {
      return Collections.emptyList();
    }

    List<Locale> locales=new ArrayList<Locale>();
    
    for (String localeRange : header.split(","))
    {
      // Hyphens become underscores so that "en-US" splits into language and country. Only the part
      // before the first ';' is kept.
      String[] tags=HYPHEN_PATTERN.matcher(localeRange.trim()).replaceAll("_").split(";");
      String[] localeTokens=tags[0].split("_");
      Locale locale;
      // A tag with one token, or with more than three, is built from its first token only.
      switch (localeTokens.length)
      {
        case 2:
          locale=new Locale(localeTokens[0],localeTokens[1]);
          break;
        case 3:
          locale=new Locale(localeTokens[0],localeTokens[1],localeTokens[2]);
          break;
        default:
          locale=new Locale(localeTokens[0]);
      }
      locales.add(locale);
    }
    
    return locales;
    
  }
  
  private static final Pattern HYPHEN_PATTERN = Pattern.compile("-");
  
  
  /**
   * Returns the bundle for the given module and locale.
   * 
   * @param aModuleName The name of the module where the bundle is located.
   * @param aBundleName The name of the bundle.
   * @param aLocale The locale of the bundle. Should be one of
   * the locales returned by the method {@link #getLocales()}.
   * 
   * @return The bundle.
   * 
   * @throws IllegalArgumentException If the module, the bundle, or the locale is not found.
   * 
   * @see AddonI18nUtils#getLocales()
   */
  public static AddonBundle getBundle(
    String aModuleName,
    String aBundleName,
    Locale aLocale)
    throws IllegalArgumentException
  {
    return XMLQuasiResourceBundle.getAddonBundle(
      aModuleName,
      aBundleName,
      aLocale);
  }
  
  
  /**
   * Migrates the schema documentation according to the specifications.
   * 
   * @param aSpec The migration specifications.
   * 
   * @throws OperationException If the operation fails.
   * 
   * @see SchemaDocumentationMigrationSpec
   */
  public static void migrateSchemaDocumentation(SchemaDocumentationMigrationSpec aSpec)
    throws OperationException
  {
    // A null spec fails with IllegalArgumentException before any migrator is built.
    if (aSpec==null)
    {
      throw new IllegalArgumentException("Settings must be specified.");
    }
    SchemaDocumentationMigrator migrator=new SchemaDocumentationMigrator(
      aSpec.getSchemaFile(),
      null,
      null,
      aSpec.getOutputDir(),
      aSpec.getMxmlRadix(),
      aSpec.getBundleName(),
      false,
      true);
    migrator.migrate();
  }
  
}
