/*
 * Reads a message's texts from XMLQuasiResourceBundle files, using the given class loader or this
 * class's own. The overridden lookups route through an XML bundle loader that retries with the XML
 * built-in default locale. A missing bundle still goes to the inherited handleBundleNotFound,
 * which calls back into this class's lookupRawString. A missing key either gives null directly,
 * when the flag is set, or walks a variant, country, language and built-in-default fallback.
 */
package com.daldador.base.text;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.XMLQuasiResourceBundle;
import com.valbenia.build.EBXAddonBuild;
import com.valbenia.i18n.Localization;

import java.util.Locale;

/**
 * UserMessageRef whose messages are stored in XML bundles.
 */
@EBXAddonBuild
public final class UserMessageRefXML extends UserMessageRef
{
  /**
   * When true, a missing key returns null at once, which also stops the fallback chain inside any
   * nested lookup.
   */
  private final boolean returnNullValue;

  /**
   * Last argument tells whether a missing message key yields null
   * instead of the fallback lookup. Other constructors use the fallback.
   */
  public UserMessageRefXML(Severity severity, String messageKey,String bundleBaseName, Object[] params,ClassLoader bundleClassLoader,boolean returnsNullOnMissing)
  {
    super(severity,messageKey,bundleBaseName,params,bundleClassLoader);
    this.returnNullValue=returnsNullOnMissing;
  }
  
  public UserMessageRefXML(Severity severity, String messageKey,String bundleBaseName, Object[] params,ClassLoader bundleClassLoader)
  {
    super(severity,messageKey,bundleBaseName,params,bundleClassLoader);
    this.returnNullValue=false;
  }
  
  public UserMessageRefXML(Severity severity, String messageKey,String bundleBaseName, Object[] params)
  {
    super(severity,messageKey,bundleBaseName,params);
    this.returnNullValue=false;
  }
  
  /**
   * Constructors taking a throwable always use the normal fallback; only copy reaches the private
   * constructor that keeps a throwable together with the flag.
   */
  public UserMessageRefXML(String messageKey,Throwable aThrowable,String bundleBaseName,Object[] params,ClassLoader bundleClassLoader)
  {
    super(messageKey,aThrowable,bundleBaseName,params,bundleClassLoader);
    this.returnNullValue=false;
  }
  
  public UserMessageRefXML(String messageKey,Throwable aThrowable,String bundleBaseName,Object[] params)
  {
    super(messageKey,aThrowable,bundleBaseName,params);
    this.returnNullValue=false;
  }  
  
  private UserMessageRefXML(Severity severity,String messageKey,Throwable aThrowable,String bundleBaseName, Object[] params,ClassLoader bundleClassLoader,boolean returnsNullOnMissing)
  {
    super(severity,messageKey,aThrowable,bundleBaseName,params,bundleClassLoader);
    this.returnNullValue=returnsNullOnMissing;
  }  
    
  private XMLQuasiResourceBundle getBundleOrNull(Locale aLocale)
  {
    ClassLoader actualClassLoader=getClassLoader();
    // Without an explicit loader, this class's own loader is used rather than leaving the choice
    // to the bundle code.
    if (actualClassLoader==null)
      actualClassLoader=this.getClass().getClassLoader();
    String currentBundleName=getBundleBaseName();
    XMLQuasiResourceBundle xmlBundle=XMLQuasiResourceBundle.getBundleOrNull(currentBundleName,aLocale,actualClassLoader);
    // If the bundle has not been found for language, final attempt with
    // default language.
    if (xmlBundle==null)
    {
      // A single retry with the XML built-in default locale, skipped when that locale was the one
      // asked; a bundle returned for a requested locale may therefore hold default-language texts.
      Locale defaultLocale=Localization.getXmlBundleLocaleBuiltInDefault();
      if (!defaultLocale.equals(aLocale))
        xmlBundle=XMLQuasiResourceBundle.getBundleOrNull(currentBundleName,defaultLocale,actualClassLoader);
    }   
    return xmlBundle;
  }
  
  @Override
  protected String lookupRawString(Locale aLocale)
  {
    return lookupRawString(getBundleOrNull(aLocale),aLocale);
  }
  
  private String lookupRawString(XMLQuasiResourceBundle anXmlBundle,Locale aLocale)
  {
    // A null bundle goes to the inherited handleBundleNotFound, whose retry at the VM default
    // locale dispatches back into this class's lookupRawString.
    if (anXmlBundle==null)
      return handleBundleNotFound(aLocale);
    String rawString=anXmlBundle.getProperty(getMessageKey());
    if (rawString==null)
    {
      if (returnNullValue)
        return null;
      return handleMessageKeyNotFoundInBundle(aLocale);
    }
    return rawString;
  }
    

  @Override
  protected final String handleMessageKeyNotFoundInBundle(Locale aLocale)
  {
    // Unlike the inherited handler this one neither logs nor throws for a missing key; it only
    // looks for a shorter locale.
    if (aLocale==null)
      throw new IllegalArgumentException();
    XMLQuasiResourceBundle bundle;
    Locale locale;
    // If there is a variant, fallback on language / country
    if (StringUtils.isNotEmpty(aLocale.getVariant()))
    {
      locale=new Locale(aLocale.getLanguage(),aLocale.getCountry());
      bundle=getBundleOrNull(locale);
      // A found bundle is used even if it also lacks the key, in which case the nested lookup
      // calls this handler again with the shorter locale: de_CH_X tries de_CH, then de, then the
      // built-in default.
      if (bundle!=null)
        return lookupRawString(bundle,locale);
    }
    // If there is a country, fallback on language
    if (StringUtils.isNotEmpty(aLocale.getCountry()))
    {
      locale=new Locale(aLocale.getLanguage());
      bundle=getBundleOrNull(locale);
      if (bundle!=null)
        return lookupRawString(bundle,locale);
    }
    
    // Built-in default language reached: no further fallback
    if (Localization.getBuiltInLocaleDefault().getLanguage().equals(aLocale.getLanguage()))
      return null;
    
    // Reached only when the requested language differs from the built-in default language, so a
    // further miss there cannot come back to this step, since that language then matches the check
    // above.
    locale=Localization.getBuiltInLocaleDefault();
    bundle=getBundleOrNull(locale);
    if (bundle==null)
      return null;
    return lookupRawString(bundle,locale);
  }

  @Override
  protected String getRawStringOrNull(Locale aLocale)
  {
    XMLQuasiResourceBundle xmlBundle=getBundleOrNull(aLocale);
    if (xmlBundle==null)
      return null;
    return lookupRawString(xmlBundle,aLocale);
  }
  
  /**
   * Duplicate message
   */
  @Override
  protected UserMessage copy(Object[] newObjects) {
     // Passes returnNullValue on through the private constructor, so copies keep the same
     // missing-key behaviour.
     return new UserMessageRefXML(getSeverity(),getMessageKey(),getThrowable(),getBundleBaseName(),newObjects,
         getClassLoader(),returnNullValue);
  }
  
}
