/*
 * Resolves a message's text by key from a java.util.ResourceBundle, optionally loaded through a
 * given class loader. A lookup loads the bundle for the locale and reads the key. A missing bundle
 * or key goes to the two handle methods, which fall back to the VM default locale and end with a
 * placeholder text or null. Subclasses reuse these handlers while swapping how bundles are loaded.
 * equals and hashCode cover bundle name, key, loader, severity and parameters.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.Localization;

import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.ResourceBundle;

/**
 * An implementation of {@link com.daldador.base.text.UserMessage} that use a
 * java.util.ResourceBundle to store messages.
 * @see UserMessage 
 */
@EBXPublicAPI
public class UserMessageRef extends UserMessage
{

  // Attributes // 
  private final String bundleBaseName;

  private final String messageKey; // it's use as internal id

  /**
   * Null means ResourceBundle.getBundle is called without an explicit class loader.
   */
  private final ClassLoader classLoader;

  // Constructor // 
  public UserMessageRef(String aMessageKey,Throwable aThrowable,String bundleBaseName,Object[] params,ClassLoader bundleClassLoader)
  {
    this(Severity.ERROR,aMessageKey,aThrowable,bundleBaseName,params,bundleClassLoader);
  }
  
  public UserMessageRef(String aMessageKey,Throwable aThrowable,String bundleBaseName,Object[] params)
  {
    this(aMessageKey,aThrowable,bundleBaseName,params,null);
  }
   
  public UserMessageRef(Severity severity,String aMessageKey,String bundleBaseName,Object[] params,ClassLoader bundleClassLoader)
  {
    this(severity,aMessageKey,null,bundleBaseName,params,bundleClassLoader);
  }  
  public UserMessageRef(Severity severity,String aMessageKey,String bundleBaseName,Object[] params)
  {
    this(severity,aMessageKey,bundleBaseName,params,null);
  }  
  
  /**
   * Every public constructor ends here; the ones without a severity use ERROR and the ones without
   * a loader pass null.
   */
  protected UserMessageRef(Severity severity,String aMessageKey,Throwable anException,String bundleBaseName,Object[] params,ClassLoader classLoader)
  {
    super(severity,params,anException);
    this.bundleBaseName=bundleBaseName;
    this.messageKey=aMessageKey;
    this.classLoader=classLoader;
  }
   
  
  private ResourceBundle getBundleOrNull(Locale aLocale)
  {
    ResourceBundle bundle=null;
    try
    {
      // Any exception from getBundle, including MissingResourceException, is swallowed and gives a
      // null bundle, except in internal test mode where a RuntimeException naming bundle, locale
      // and loader is thrown instead.
      if (classLoader==null)
        bundle=ResourceBundle.getBundle(bundleBaseName,aLocale);
      else
        bundle=ResourceBundle.getBundle(bundleBaseName,aLocale,classLoader);
    }
    catch (Exception ex)
    {  
      // Only throw exception if TestInternal mode
      if (VM.getMode().isServerless_TestInternal())
      {
        String msg="Could not find resource bundle ["+bundleBaseName+"] for locale ["+aLocale.toString()+"] with class loader: "+classLoader;
        throw new RuntimeException(msg);
      }
    }
    return bundle;
  }
  
  private String lookupRawString(ResourceBundle bundle,Locale aLocale) throws MissingResourceException
  {
    // A missing bundle and a missing key take separate fallback paths; both may re-enter the
    // lookup for the VM default locale.
    if (bundle==null)
      return handleBundleNotFound(aLocale);
    try
    {
      return bundle.getString(messageKey);
    }
    catch (MissingResourceException ex)
    {
      return handleMessageKeyNotFoundInBundle(aLocale); 
    }
  }
  
  @Override
  protected String lookupRawString(Locale aLocale) throws MissingResourceException
  {
    return lookupRawString(getBundleOrNull(aLocale),aLocale);
  }  

  @Override
  protected String getRawStringOrNull(Locale aLocale)
  {
    // A missing bundle gives null here, but a missing key in an existing bundle still takes the
    // fallback of handleMessageKeyNotFoundInBundle.
    ResourceBundle bundle=getBundleOrNull(aLocale);
    if (bundle==null)
      return null;
    return lookupRawString(bundle,aLocale);
  }  
  
  protected final String handleBundleNotFound(Locale aLocale) throws MissingResourceException
  {
    Locale defaultLocale=VM.getLocalization().getDefaultLocale();
    // The default-locale check stops the recursion: for a request in fr with default en, a missing
    // fr bundle retries en, and a missing en bundle yields the placeholder text.
    if (defaultLocale.equals(aLocale))
      return "(!) Missing resource bundle ["+bundleBaseName+"] for locale "+aLocale.toString()+".";
    return lookupRawString(defaultLocale);
  }
  
  protected String handleMessageKeyNotFoundInBundle(Locale aLocale)
  {
    String msg="Message '"+getMessageKey()+"' not found in bundle '"+bundleBaseName+"' for locale "+aLocale.toString()+".";
		// About logging here:
		// - Error is thrown only when running in internal test mode.
		// - Error is kernel-logged in development mode.
		// - Warning otherwise.
    if (VM.getMode().isServerless_TestInternal())
      throw new RuntimeException(msg);
    // Outside internal test mode the miss is only logged, as a kernel error in development mode
    // and a warning otherwise, and the lookup goes on.
    if (VM.properties.isDevelopmentMode())
    	VM.log.kernelError(msg);
    else
      VM.log.kernelWarn(msg);
    // The built-in default locale is checked before the VM default one, so when both are the same
    // locale a missing key yields null rather than the placeholder; any other locale retries at
    // the VM default locale.
    if (Localization.getBuiltInLocaleDefault().equals(aLocale))
      return null;
    Locale defaultLocale=VM.getLocalization().getDefaultLocale();
    if (defaultLocale.equals(aLocale))
      return "Message ["+getMessageKey()+"] not found, contact administrator.";
    return lookupRawString(defaultLocale);
  }  

  
  /**
   * Gets usually unique identifier of the message (key in the resource bundle).
   */  
  @Override
  public final String getInternalId()
  {
    return messageKey;
  }
    
  /**
   * Name of the resource bundle containing translations of the message.
   */
  public final String getBundleBaseName()
  {
    return bundleBaseName;
  }
  
  /**
   * Returns the ClassLoader used for matching the bundle
   * Returns NULL if ClassLoader is the default one
   * 
   */
  public final ClassLoader getClassLoader()
  {
    return classLoader;
  }  
  
  /**
   * Gets usually unique identifier of the message (key in the resource bundle).
   */
  public final String getMessageKey()
  {
    return messageKey;
  }
  
  
  /**
   * Duplicate message
   */
  @Override
  protected UserMessage copy(Object[] newObjects) {
     // Keeps severity, key, throwable, bundle name and loader; only the parameters are replaced.
     return new UserMessageRef(severity,messageKey,getThrowable(),bundleBaseName,newObjects,classLoader);
  }

  @Override
  public String toString()
  {
    return new OToString(this)
    .appendItem(toStringForSeverity())
    .appendItem(bundleBaseName)
    .appendItem(messageKey)
    .finish();
  }

  @Override
  public boolean equals(Object o)
  {
    if (this==o)
      return true;
    // instanceof also accepts subclasses, whose own fields take no part in the comparison; the
    // throwable is not compared either.
    if (!(o instanceof UserMessageRef))
      return false;
    UserMessageRef that=(UserMessageRef)o;
    boolean baseEquals=Objects.equals(this.bundleBaseName,that.bundleBaseName)
        && Objects.equals(this.messageKey,that.messageKey)
        && Objects.equals(this.classLoader,that.classLoader);
    if (!baseEquals)
      return false;
    if (!this.severity.equals(that.severity))
      return false;
    // Parameters are compared element by element with Arrays.equals, matching the Arrays.hashCode
    // used in hashCode.
    return Arrays.equals(this.parameters,that.parameters);
  }

  @Override
  public int hashCode()
  {
    return Objects.hash(this.bundleBaseName,this.messageKey,this.classLoader,this.severity,Arrays.hashCode(this.parameters));
  }

  
}
