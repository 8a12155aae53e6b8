/*
 * Holds a message's text per locale in a Label plus one locale-free default text, and resolves the
 * text for a requested locale. lookupRawString is the lenient lookup used by getMessage and
 * toString. It takes the exact locale's entry, retries with the variant and then the country
 * removed, and falls back to the default text. As a last step it scores every stored locale by
 * distance. getRawStringOrNull answers only for the exact locale, the setMessage overloads fill
 * the two stores, and both copy methods rebuild them in a new instance.
 */
package com.daldador.base.text;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.Label;
import com.daldador.base.text.bean.LabelForLocale;
import com.daldador.boot.VM;
import com.valbenia.build.EBXPublicAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXPublicAPI
public class UserMessageLocalized extends UserMessage
{
  private String defaultMessage;

  private Label messages=new Label();

  private String internalId; 

  public UserMessageLocalized()
  {
    this(Severity.ERROR,null);
  }

  protected UserMessageLocalized(MessageId messageId)
  {
    this(Severity.ERROR,null);
    // A null messageId throws NullPointerException here; the id's name becomes the value
    // getInternalId returns.
    this.internalId=messageId.getName();
  }

  protected UserMessageLocalized(Severity severity,Object[] params)
  {
    super(severity,params);
  }
 
  @Override
  protected String lookupRawString(Locale aLocale)
  {
    // A null locale skips all lookups and yields only the locale-free default, which may itself be
    // null.
    if (aLocale==null)
      return defaultMessage;
    
    String rawString;
    LabelForLocale localizedDocumentation=messages.getLocalizedDocumentation(aLocale);
    // With no entry for the locale the default text is returned at once, so the retries below run
    // only when an entry exists but its label is null.
    if (localizedDocumentation==null)
      return defaultMessage;
    rawString=localizedDocumentation.getLabel();
    if (rawString!=null)
      return rawString;
    // Variant then Country part is removed and search is done again
    String variant=aLocale.getVariant();
    String country=aLocale.getCountry();
    String language=aLocale.getLanguage();
    // Trimming recurses one level at a time: fr_CA_X retries as fr_CA, which in turn may retry as
    // fr; the recursive result is returned as is, even when it is null.
    if (variant!=null && variant.length()>0)
    {
      rawString=lookupRawString(new Locale(language,country));
      return rawString;
    }
    if (country!=null && country.length()>0)
    {
      rawString=lookupRawString(new Locale(language));
      return rawString;
    }
    
    if (defaultMessage!=null)
      return defaultMessage;
    
    // Code below try to find nearest locale around the one which is asked
    String nearestString=defaultMessage;
    // The nearest search runs only when no default text is set; a candidate replaces the current
    // best only with a strictly smaller distance, so on a tie the first entry seen is kept.
    int minimalDistance=LocaleUtils.computeDistanceFromDefaultString(defaultMessage);
    for (Iterator<LabelForLocale> iter=messages.getLocalizedDocumentations().iterator(); iter.hasNext();)
    {
      LabelForLocale documentationForLocale=iter.next();
      Locale loc=documentationForLocale.getLocale();
      // The distance is taken and then, when the stored locale is the VM default locale, capped at
      // 4 so its text beats other entries at 5 or more: a default-locale entry at 7 becomes 4 and
      // wins over one at 5.
      int distance=LocaleUtils.computeDistance(loc,aLocale);
      // If default locale place it in 4
      if (VM.getLocalization().getDefaultLocale().equals(loc) && distance>4)
        distance=4;
      if (distance<minimalDistance)
      {
        minimalDistance=distance;
        nearestString=documentationForLocale.getLabel();
      }
    }
    if (nearestString!=null)
      return nearestString;
    return null;
  }

  @Override
  protected String getRawStringOrNull(Locale aLocale)
  {
    String rawString;
    // No trimming and no default fallback: null unless an entry exists for exactly this locale.
    LabelForLocale localizedDocumentation=messages.getLocalizedDocumentation(aLocale);
    if (localizedDocumentation==null)
      return null;
    rawString=localizedDocumentation.getLabel();
    return rawString;
  }
  
  @Override
  public String toString()
  {
    // Shows the text resolved for the VM default locale through the full fallback chain.
    return new OToString(this)
    .appendItem(toStringForSeverity())
    .appendItem(lookupRawString(VM.getLocalization().getDefaultLocale()))
    .finish();    
  }
  
  public void setMessage(String aMessage)
  {
    defaultMessage=aMessage;
  }
  
  /**
   * Replaces the whole locale table with the given Label instance rather than merging into it.
   */
  protected void setMessage(Label aMessage)
  {
    this.messages=aMessage;
  }  
  
  /**
   * Set a message for a specific Locale
   * @param aLocale Locale for message content (can be null to set a default message non locale specific)
   * @param aMessage Message content for locale
   */
  public void setMessage(Locale aLocale,String aMessage)
  {
    // A null locale stores the text as the locale-free default instead of a table entry.
    if (aLocale==null)
      setMessage(aMessage);
    else
      messages.setLocalizedDocumentations(aLocale,aMessage);
  }
  
  protected Label getMessages()
  {
    return messages;
  }
  
  
  
  public String getMessage(Locale aLocale)
  {
    return lookupRawString(aLocale);
  }

  public String getDefaultMessage()
  {
    return defaultMessage;
  }
  
  @Override
  public String getInternalId()
  {
    return internalId;
  }
  
  protected void setInternalId(String anId)
  {
    this.internalId=anId;
  }  
  
  /**
   * Duplicate message
   */
  public UserMessageLocalized copy()
  {
    // The no-arg constructor starts with ERROR severity and null parameters, so severity is set
    // again below; the Label is duplicated through copyDocumentation instead of being shared.
    UserMessageLocalized newMessage=new UserMessageLocalized();
    if (defaultMessage!=null)
      newMessage.defaultMessage=defaultMessage;
    if (internalId!=null)
      newMessage.internalId=internalId;
    if (messages!=null)
      newMessage.messages=messages.copyDocumentation();
    newMessage.setSeverity(getSeverity());
    return newMessage;
  }
  
  /**
   * Duplicate message
   */
  @Override
  protected UserMessage copy(Object[] newObjects) {
      // Same as copy() except that the new instance gets the given parameters in place of this
      // message's.
      UserMessageLocalized newMessage=new UserMessageLocalized(getSeverity(), newObjects);
      if (defaultMessage!=null)
          newMessage.defaultMessage=defaultMessage;
      if (internalId!=null)
          newMessage.internalId=internalId;
      if (messages!=null)
          newMessage.messages=messages.copyDocumentation();
      newMessage.setSeverity(getSeverity());
      return newMessage;
  }
  
  /**
   * Check if message is void i.e. there are no message content / no default message defined
   */
  protected boolean isVoid()
  {
    // A non-empty default text alone makes the message non-void; otherwise the Label decides.
    if (!StringUtils.isEmpty(defaultMessage)) 
      return false;
    return !messages.hasLocalizedDocumentationDefined();
  }

  /**
   * Get contained Locales
   */
  protected List<Locale> getLocales()
  {
    Locale currentLocal;
    List<Locale> locales=new ArrayList<>();
    if (messages==null)
      return locales;
    // Repeated locales are skipped with a linear contains check, so the list keeps first-seen
    // order with each locale once.
    for (LabelForLocale documentationForLocale:messages.getLocalizedDocumentations())
    {
      currentLocal=documentationForLocale.getLocale();
      if (locales.contains(currentLocal))
        continue;
      locales.add(currentLocal);  
    }
    return locales;
  }

}
