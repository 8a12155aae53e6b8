package com.valbenia.i18n;

import com.daldador.base.misc.XMLQuasiResourceBundle;
import com.daldador.base.text.MessageId;
import com.daldador.boot.VM;

import java.util.Locale;
import java.util.MissingResourceException;

/** A helper class for custom Messages (MessageId) specific resolution. */
public final class UserMessages_MessageId
{

  /**
   * Retrieves the Message body (raw template string) from the resource bundle
   * corresponding to the given MessageId and Locale.
   * <p>
   * If the resource bundle is not found for the given Locale, then falls back to the built-in default Locale,
   * then to the default EBX&#174; Locale.
   * If the resource is not found, an error is logged and an error string is returned
   * (a RuntimeException is thrown in internal test mode).
   * 
   * @param messageId
   *          the message to lookup.
   * @param aLocale
   *          the Locale.
   *          
   * @return
   *          the Message body (raw template string), or an error string.
   */
  public static String lookupRawString(MessageId messageId, Locale aLocale)
  {
    // bundle lookup
    XMLQuasiResourceBundle xmlBundle =
      XMLQuasiResourceBundle.getBundleOrNull(BUNDLE, aLocale, UserMessages_MessageId.class.getClassLoader());
   
    // Lookup order is the requested locale, then the built-in default, then the VM default through
    // getDefaultRawString, which calls this method again.
    if (xmlBundle == null)
    {
      Locale defaultLocale = Localization.getXmlBundleLocaleBuiltInDefault();
      // Skip a second lookup that would repeat the one just made.
      if(defaultLocale.equals(aLocale))
      {
        return getDefaultRawString(messageId, aLocale);
      }
      xmlBundle =
        XMLQuasiResourceBundle.getBundleOrNull(BUNDLE, defaultLocale, UserMessages_MessageId.class.getClassLoader());
    }
    
    // Neither the requested locale nor the built-in default has a bundle.
    if (xmlBundle == null)
    {
      return getDefaultRawString(messageId, aLocale);
    }

    // Bundle was found, but does it resolve
    String rawString = xmlBundle.getProperty(messageId.getName());
      
    // Return resource if found, else return an error:
    if (rawString != null)
    {
      // Once any bundle is found, a key missing from it is not searched in further locales; the
      // error below is reported instead. The message names the requested locale even when a
      // fallback bundle was used.
      return rawString;
    }
      
    // Return error for missing resource in bundle
    String msg =
      "Resource ["
      + messageId.getName()
      + "] not found in bundle ["
      + BUNDLE
      + "] for locale ["
      + aLocale.toString()
      + "].";   
    
    // Log error:
    VM.log.kernelError(msg); 
    // Outside internal test mode this path returns the "(!)" text in place of a template instead
    // of throwing.
    if (VM.getMode().isServerless_TestInternal()) // Only throw exception during tests
    {
      throw new RuntimeException(msg);
    }
    return "(!) " + msg;
  }

  private static String getDefaultRawString(MessageId messageId, Locale aLocale) throws MissingResourceException
  {
      Locale defaultLocale = VM.getLocalization().getDefaultLocale();
      
      // This ends the recursion. When the VM default is the locale just tried, an error string is
      // returned instead of calling lookupRawString again.
      if(defaultLocale.equals(aLocale))
      {
        // Return error for missing bundle in default Locale
        return "(!) Missing resource bundle [" + BUNDLE + "] for locale " + aLocale.toString() + ".";
      }
      
      // Lookup in the default EBX Locale
      return lookupRawString(messageId, defaultLocale);
  }

  ////////////////////////////////////////////////////////////////////////

  /** The basename of the userMessages properties. */
  private static final String USER_MESSAGES_PROPERTIES_NAME = "userMessages";
  
  /** The bundle name. */
  private static final String BUNDLE = UserMessages_MessageId.class.getPackage().getName() + '/' + USER_MESSAGES_PROPERTIES_NAME;
  
  /** Prevents instantiation. */
  private UserMessages_MessageId()
  {
  }
  
}
