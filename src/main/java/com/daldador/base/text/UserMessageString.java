package com.daldador.base.text;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A {@link UserMessage} implementation holding a raw string per locale and a default string. <br>
 * 
 */
@EBXPublicAPI
public class UserMessageString
  extends UserMessage
{
  /**
   * The map used to store all the messages, indexed by locales.
   */
  private Map<Locale, String> stringByLocale = new HashMap<Locale, String>();
  
  /**
   * The message for the default locale.
   * It is not stored in the map.
   */
  private String defaultString; // For default locale

  public UserMessageString()
  {
    super(Severity.INFO,null,null);
  }

  /**
   * @param aParam the message parameters
   */
  public UserMessageString(Object [] aParam)
  {
    super(Severity.INFO,aParam,null);
  }

  /**
   * @param orchestratedArgs the message parameters
   * @param aThrowable the associated exception
   */
  public UserMessageString(Object [] orchestratedArgs, Throwable aThrowable)
  {
    super(Severity.INFO,orchestratedArgs,aThrowable);
  }

  public UserMessageString(Severity aSeverity, String message, Object [] orchestratedArgs, Throwable aThrowable)
  {
    super(aSeverity,orchestratedArgs,aThrowable);
    this.setStringForDefault(message);
  }

  public UserMessageString(Severity aSeverity, String message, Object [] orchestratedArgs, String anInternalId, Throwable aThrowable)
  {
    super(aSeverity,orchestratedArgs,aThrowable);
    this.setStringForDefault(message);
    // Field initializers run before the constructor body, so the later "internalId = null"
    // declaration does not undo this assignment.
    this.internalId=anInternalId;
  }

  /**
   * The map is kept by reference, not copied. setString and setup then change the caller's map,
   * and a null map fails on first lookup.
   */
  protected UserMessageString(Map<Locale, String> uiLabels)
  {
    super(Severity.INFO,null);
    this.stringByLocale = uiLabels;
  }

  /**
   * Looks for the message string in the map. <ul>
   * <li> - Try the full locale, else - </li>
   * <li> - Try the locale with the country, else - </li>
   * <li> - Try the locale with only the language, else - </li>
   * <li> - Try the default message, else - </li>
   * <li> - Try the nearest locale and return its message or null</li></ul> <br>
   * Each one of these steps is done by recalling this same method with less information : <ul>
   * <li> - variant ==> locale_language_country_variant - </li>
   * <li> - locale with the country ==> locale_language_country - </li>
   * <li> - locale with only the language ==> locale_language - </li>
   * <li> - default message ==> This is the default implementation - </li>
   * <li> - try the nearest locale ==> in that case, we do not recall this method. </li></ul>
   * @param aLocale The current locale
   * @see com.daldador.base.text.UserMessage#lookupRawString(java.util.Locale)
   */
  @Override
  protected String lookupRawString(Locale aLocale)
  {
    // A null locale means the default message. setString stores a null locale as the default,
    // never as a map key.
    if (aLocale==null)
    {
      // Default message
      return this.defaultString;
    }
    // An exact match wins, including a variant or country entry stored as such.
    String result = this.stringByLocale.get(aLocale);
    if (result != null)
    {
      return result;
    }
    /* try without the variant
     * try without the country
     * 
     * then try with the default message
     * 
     * then try with the closest locale...
     */
    String variant = aLocale.getVariant();
    String country = aLocale.getCountry();
    String language = aLocale.getLanguage();
    // Each step drops one part and recurses, so the depth is at most three: fr_FR_X, then fr_FR,
    // then fr.
    if (StringUtils.isNotEmpty(variant))
    { // Check without the variant
      return this.lookupRawString(new Locale(language,country));
    }
    if (StringUtils.isNotEmpty(country))
    { // Check without the country
      return this.lookupRawString(new Locale(language));
    }
    // Only a language-only locale gets here, and a default string beats every other locale entry.
    // So the nearest-locale search below runs only when defaultString is null.
    if (this.defaultString!=null)
    {
      // Default message
      return this.defaultString;
    }
    /* Look for the most close locale to this one
     */
    String nearestString = this.defaultString;
    int minimalDistance=LocaleUtils.computeDistanceFromDefaultString(this.defaultString);
    for (Map.Entry<Locale,String> entry: this.stringByLocale.entrySet())
    {
      Locale loc = entry.getKey();
      int distance=LocaleUtils.computeDistance(loc,aLocale);
      // The VM default locale is capped at distance 4, so it beats any entry further away than 4.
      if (VM.getLocalization().getDefaultLocale().equals(loc))
      {
        if (distance>4)
        {
          // Cap the distance of the VM default locale so that it is favored.
          distance = 4;
        }
      }
      // The comparison is strict, so on a tie the first entry in HashMap iteration order wins, and
      // that order is unspecified.
      if (distance<minimalDistance)
      {
        minimalDistance=distance;
        nearestString = entry.getValue();
      }
    }
    // Null when no entry is closer than the starting distance.
    if (nearestString!=null)
    {
      return nearestString;
    }
    return null;
  }
  /* (non-Javadoc)
   * @see com.daldador.base.text.UserMessage#getRawStringOrNull(java.util.Locale)
   */
  @Override
  protected String getRawStringOrNull(Locale aLocale)
  {
    // Exact lookup only, with none of the fallbacks of lookupRawString. A message holding only a
    // default string returns null here.
    return this.stringByLocale.get(aLocale);
  }
  
  /**
   * The id that permits to identify the message.
   * @see UserMessage#getInternalId()
   */
  private String internalId = null;
  @Override
  public String getInternalId()
  {
    return this.internalId;
  }
  /**
   * @param aString the internal id.
   */
  public void setInternalId(String aString)
  {
    this.internalId=aString;
  }

  /* 
   * @see com.daldador.base.text.UserMessage#toString()
   */
  @Override
  public String toString()
  {
    OToString ots = new OToString(this);
    ots.appendItem(this.toStringForSeverity());
    // Goes through the full fallback chain, so a message with only other locales still shows a
    // string.
    ots.appendItem(this.lookupRawString(VM.getLocalization().getDefaultLocale()));
    return ots.finish();
  }
  /**
   * Default locale string.
   * @param aString The message
   */
  public UserMessage setStringForDefault(String aString)
  {
    this.defaultString=aString;
    return this;
  }
  /**
   * Specify message for a locale. <br>
   * If the locale is null, the message is set for the default locale.
   * @param aRawString The message
   * @param aLocale The locale, or null for the default locale.
   * @see #setStringForDefault(String)
   */
  public UserMessage setString(Locale aLocale,String aRawString)
  {
    if (aLocale==null)
    {
      this.setStringForDefault(aRawString);
    }
    else
    {
      this.stringByLocale.put(aLocale,aRawString);
    }
    return this;
  }

  /**
   * Returns the string for the default locale.
   * @return the message
   */
  protected String getStringForDefault()
  {
    return this.defaultString;
  }

  /**
   * The locales for which a label is defined.
   */
  protected Set<Locale> getLanguageSet()
  {
    // This is the live key view: removing from it removes the map entry, which setup relies on.
    return this.stringByLocale.keySet();
  }
  
  protected List<Locale> getLocales()
  {
    // A detached snapshot, so callers may change it without touching the message.
    List<Locale> locales=new ArrayList<Locale>();
    Set<Locale> keySet = this.stringByLocale.keySet();
    Iterator<Locale> it = keySet.iterator();
    while (it.hasNext())
    {
      locales.add(it.next());
    }
    return locales;
  }

  /**
   * True if the message is void (no content).
   */
  protected boolean isVoid()
  {
    // An entry whose string is empty still counts as content.
    return StringUtils.isEmpty(this.defaultString) && this.stringByLocale.isEmpty();
  }

  /**
   * Creates a new message with the same severity, parameters and exception,
   * then copies all the strings to it.
   * @param toCopy
   * @return The new copied message.
   */
  protected static UserMessageString copyMessages(UserMessageString toCopy)
  {
    // Entries go into the new message's own map, so later setString calls do not leak between the
    // two. internalId is not carried over.
    UserMessageString result = new UserMessageString(toCopy.getSeverity(),toCopy.defaultString,toCopy.getParameters(),toCopy.getThrowable());
    for (Map.Entry<Locale,String> entry : toCopy.stringByLocale.entrySet())
    {
      result.stringByLocale.put(entry.getKey(),entry.getValue());
    }
    return result;
  }
  
  @Override
  protected UserMessage copy(Object [] newObjects)
  {
    // Same as copyMessages but with the new parameters. internalId is not carried over here
    // either.
    UserMessageString result = new UserMessageString(this.getSeverity(),this.defaultString,newObjects,this.getThrowable());
    for (Map.Entry<Locale,String> entry : this.stringByLocale.entrySet())
    {
      result.stringByLocale.put(entry.getKey(),entry.getValue());
    }
    return result;
  }

  @Override
  protected void setup(ValidationReportItemSubject item, SchemaCompiler aCompiler)
  {
    Set<Locale> localeTextSet = this.getLanguageSet();
    List<Locale> locales = aCompiler.getLocalesUsed();
    Iterator<Locale> ite = localeTextSet.iterator();
    while( ite.hasNext() ){
        Locale aLocale = ite.next();
        if( !locales.contains( aLocale ) ){
            // The warning formats the text for that locale before it is removed below, so the
            // message still has it.
            aCompiler.addMessage( 
                item, 
                CompilationMessages.get_I18n_Message_LocaleNotSupported( 
                    Severity.WARNING, 
                    LocaleUtils.xsFormat(aLocale),
                    this.formatMessage(aLocale)));
            // Removing through the iterator avoids ConcurrentModificationException while walking
            // the live key set.
            ite.remove();
        }
    }
  }
}
