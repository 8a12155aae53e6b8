/*
 * Named setting whose value subclasses load from an AbstractPropertiesHolder in updateValue;
 * toString prints it as ClassName[name=value].
 */
package com.daldador.base.misc;

/**
 * <br/>An abstract entry in a <code>PropertiesHolder</code>.
 */
abstract class PropertyEntry
{
  protected PropertyEntry(String aPropertyName)
  {
    propertyName = aPropertyName;
  }

  public final String getPropertyName()
  {
    return propertyName;
  }

  public abstract void updateValue(AbstractPropertiesHolder properties);

  @Override
  public final String toString()
  {
    return new OToString(this).appendKeyValue(propertyName, toStringValue()).finish(); 
  }
  
  protected abstract String toStringValue();
  
  private final String propertyName;

}
