package com.daldador.base.text;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.valbenia.service.ValidationReportItemSubject;

import java.util.Locale;

/**
 * <p> May be used while a {@link UserMessage} is expected (message to the user).
 * The expected usage is the definition
 * of a <b>default</b> message. Then it is possible to specialize this message,
 * either partially, by translating that message, either totally, by specifying a
 * completely new message. The default message MUST NOT BE NULL.
 * 
 */
public final class UserMessageWithDefault
  extends UserMessage
{
  private final UserMessage defautMessage;
  private UserMessage specificMessage;
  
  public UserMessageWithDefault(UserMessage aDefaultMessage)
  {
    // The null checks guard only this call. copy, getInternalId and the lookups dereference the
    // default, so it must not be null. Wrapping another UserMessageWithDefault throws here,
    // because its getParameters throws.
    super(aDefaultMessage==null?null:aDefaultMessage.getSeverity(),aDefaultMessage==null?null:aDefaultMessage.getParameters(),null);
    this.defautMessage=aDefaultMessage;
  }
  
  /**
   * Allows you to specialize this message
   * @param specificMessage
   */
  public void setSpecificMessage(UserMessage specificMessage)
  {
    this.specificMessage = specificMessage;
  }
  
  public boolean isDefault()
  {
    return this.specificMessage==null;
  }

  @Override
  protected UserMessage copy(Object [] newObjects)
  {
    UserMessage defaultCopy = this.defautMessage.copy(newObjects);
    UserMessageWithDefault copy = new UserMessageWithDefault(defaultCopy);
    // The specific message is shared with the copy, not duplicated. Only the default receives the
    // new parameters.
    copy.specificMessage=this.specificMessage;
    // The constructor took the default's severity, and this wrapper's severity may have been
    // changed since.
    copy.setSeverity(this.getSeverity());
    return copy;
  }
  
  @Override
  protected String format(DisplayPolicyImpl displayPolicy,
                          Locale aLocale,
                          ValueToHTMLEscaping escaping)
  {
    return this.getMessageToFormat(aLocale).format(displayPolicy, aLocale, escaping);
  }

  /* (non-Javadoc)
   * @see com.daldador.base.text.UserMessage#formatMessage(java.util.Locale)
   */
  @Override
  public String formatMessage(Locale aLocale)
  {
    DisplayPolicy policy = DisplayPolicyFactory.getPolicyForLocale(aLocale);
    return policy.formatUserMessage(this.getMessageToFormat(aLocale));
  }
  
  private UserMessage getMessageToFormat(Locale aLocale)
  {
    if (this.isDefault()==true) 
    {
      return this.defautMessage;
    }
    // The specific message applies only when its own fallback chain yields a non-empty string for
    // this locale. Otherwise the whole default message is formatted.
    String specificRawString = this.specificMessage.lookupRawString(aLocale);
    if (StringUtils.isEmpty(specificRawString))
    {
      // Fallback to the default label
      return this.defautMessage;
    }
    else
    {
      return this.specificMessage;
    }
  }

  @Override
  public String getInternalId()
  {
    return this.defautMessage.getInternalId();
  }

  public UserMessage getSpecificMessage()
  {
    return this.specificMessage;
  }
  
  /* 
   * overriden behaviour :
   * if aLocale does not have a specific raw string then the default one is returned.
   * 
   * @see com.daldador.base.text.UserMessage#lookupRawString(java.util.Locale)
   */
  @Override
  protected String lookupRawString(Locale aLocale)
  {
    if (this.isDefault()==true)
    {
      return this.defautMessage.lookupRawString(aLocale);
    }
    String specificRawString = this.specificMessage.lookupRawString(aLocale);
    if (StringUtils.isEmpty(specificRawString))
    {
      // Fallback to the default label
      return this.defautMessage.lookupRawString(aLocale);
    }
    else
    {
      return specificRawString;
    }
  }

  /* 
   * Returns the specific raw string for this locale, or null if there is no specific message.
   * 
   * @see com.daldador.base.text.UserMessage#getRawStringOrNull(java.util.Locale)
   */
  @Override
  protected String getRawStringOrNull(Locale aLocale)
  {
    // Never consults the default, so null also means there is no specific string for this locale.
    if (this.isDefault()==true)
    {
      return null;
    }
    return this.specificMessage.getRawStringOrNull(aLocale);
  }

  @Override
  protected Object[] getParameters()
  {
    // Parameters are not available on this wrapper.
    throw new ShouldNotBeCalledException("");
  }
  
  public void setSpecificMessage(Locale aLocale,String aString)
  {
    // Any other kind of specific message is dropped and replaced by a new ERROR-severity one
    // before the locale string is added.
    if (this.specificMessage==null || this.specificMessage instanceof UserMessageLocalized == false)
    {
      this.specificMessage = new UserMessageLocalized();
      this.specificMessage.setSeverity(Severity.ERROR);
    }
    ((UserMessageLocalized)this.specificMessage).setMessage(aLocale,aString);
  }

  @Override
  protected void setup(ValidationReportItemSubject item, SchemaCompiler aCompiler)
  {
    // Only a UserMessageString specific message is checked against the compiler's locales. The
    // default message is not.
    if (this.specificMessage instanceof UserMessageString)
    {
      ((UserMessageString)this.specificMessage).setup(item,aCompiler);
    }
  }
}
