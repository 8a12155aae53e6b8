package com.daldador.base.text;

/**
 * A very simple message argument.
 * <p>
 * Plugged into a message, it carries no formatting instruction and embeds its argument 
 * as it is, without any conversion.
 * </p>
 */
public final class UserMessageParameterWithNoFormat
{
  /**
   * May be null; nothing checks it.
   */
  private final Object value;
  
  private UserMessageParameterWithNoFormat(Object aValue) 
  {
    super();
    this.value=aValue;
  }
  
  public Object getValue()
  {
    return value;
  }  

  /**
   * The only way to create one. It builds a new instance on every call.
   */
  public static UserMessageParameterWithNoFormat forValue(Object aValue)
  {
    return new UserMessageParameterWithNoFormat(aValue);
  }
    
}
