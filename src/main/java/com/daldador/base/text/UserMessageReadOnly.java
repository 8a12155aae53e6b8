/*
 * Wraps another message as a read-only view: severity, parameters and throwable are taken from it
 * once at construction, text lookups and the id are delegated to it, and both severity setters
 * throw UnsupportedOperationException.
 */
package com.daldador.base.text;

import java.util.Locale;

public final class UserMessageReadOnly extends UserMessage
{
  private final UserMessage message;
  
  public UserMessageReadOnly(UserMessage aMessage) 
  {
    super(aMessage.getSeverity(),aMessage.getParameters(),aMessage.getThrowable());
    this.message=aMessage;
  }

  @Override
  public void setSeverity(Severity severity)
  {
    throw new UnsupportedOperationException("Cannot modify message severity");
  }
    
  @Override
  public void setSeverity(String aLabel)
  {
    throw new UnsupportedOperationException("Cannot modify message severity label");
  }

  @Override
  protected String lookupRawString(Locale aLocale)
  {
    return message.lookupRawString(aLocale);
  }
  
  @Override
  protected String getRawStringOrNull(Locale aLocale)
  {
    return message.getRawStringOrNull(aLocale);
  }

  @Override
  public String getInternalId()
  {
    return message.getInternalId();
  }
  
  /**
   * Duplicate message
   */
  @Override
  protected UserMessage copy(Object[] newObjects) {
      // The copy comes from the wrapped message and is not wrapped again in a read-only view.
      return message.copy(newObjects);
  }   
  
}
