/*
 * Adapts a LocalizedText to the UserMessage contract: raw lookups and the internal id delegate to
 * the wrapped text, and display formatting goes to the display policy. createMessage pre-formats
 * the text for each supported locale with the given parameters and wraps the result, keeping the
 * original message id.
 */
package com.daldador.base.text;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.instance.ValueContext;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Locale;

/**
 * 
 * This implementation of <code>com.daldador.base.text.UserMessage</code> wraps a
 * {@link com.daldador.base.text.LocalizedText}.
 * @see UserMessage
 */
public final class UserMessageLocalizedText extends UserMessage
{

  private final LocalizedText localizedText;

  public UserMessageLocalizedText(Severity severity,LocalizedText aLocalizedText,Object[] params)
  {
    super(severity,params);
    this.localizedText=aLocalizedText;
  }

  @Override
  public String getInternalId()
  {
    // A LocalizedText without a MessageId yields a null internal id.
    MessageId id=localizedText.getMessageId();
    if (id==null)
      return null;
    return id.getName();
  }

  @Override
  public String toString()
  {
    OToString oto=new OToString(this);
    oto.appendItem(localizedText);
    return oto.finish();
  }
  
  public LocalizedText getLocalizedText()
  {
    return localizedText;
  }

  @Override
  protected String lookupRawString(Locale locale)
  {
    return localizedText.getStaticString(locale);
  }
  
  @Override
  protected String getRawStringOrNull(Locale aLocale)
  {
    // Checks isDefined first, so only a locale the text defines returns a string here.
    if (localizedText.isDefined(aLocale))
      return this.lookupRawString(aLocale);
    return null;
  }

  @Override
  protected String format(DisplayPolicyImpl displayPolicy,Locale locale,ValueToHTMLEscaping escaping)
  {
    return displayPolicy.formatUserMessageLocalizedText(this,locale,escaping);
  }
  
  public static UserMessage createMessage(LocalizedText aLocalizedText,TNode aNode,ValueContext aValueContext,Object[] params,Severity severity)
  {
    LocalizedText messages=new LocalizedText(aLocalizedText.getMessageId());
    MessageFormat format;
    String formattedMessage;
    // Each supported locale gets one entry: the formatted text, or the static string when the
    // locale has no MessageFormat or formatting yields an empty result.
    for (Iterator<Locale> it=aLocalizedText.getSupportedLocales().iterator();it.hasNext();)
    {
      Locale locale=it.next();
      format=DisplayPolicyHelper.getMessageFormat(locale,aLocalizedText);
      if (format==null)
      {
        messages.addLocaleText(locale,aLocalizedText.getStaticString(locale));
        continue;
      }
      // Formatting goes through the display policy chosen for this same locale, together with the
      // node and value context.
      DisplayPolicyImpl policyForLocale=DisplayPolicyFactory.getPolicyForLocale(locale);
      formattedMessage=policyForLocale.formatMessageDisplayingValue(format,params,aNode,aValueContext);
      if (StringUtils.isEmpty(formattedMessage))
      {
        messages.addLocaleText(locale,aLocalizedText.getStaticString(locale));
        continue;
      }  
      messages.addLocaleText(locale,formattedMessage);
    }
    // The original parameters are also passed on to the new message.
    return new UserMessageLocalizedText(severity,messages,params);
  }    
  
  /**
   * Duplicate message
   */
  @Override
  protected UserMessage copy(Object[] newObjects) {
      // The copy shares the same LocalizedText instance; only the parameters change.
      return new UserMessageLocalizedText(getSeverity(), localizedText, newObjects);
  }  
  
}
