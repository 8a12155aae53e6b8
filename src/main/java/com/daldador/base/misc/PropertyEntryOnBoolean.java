/*
 * Holds a boolean that stays false until updateValue runs, then becomes the parsed property value
 * or the default when the property is missing.
 */
package com.daldador.base.misc;

/**
 * <br/>An boolean entry in a <code>PropertiesHolder</code>.
 */
public final class PropertyEntryOnBoolean extends PropertyEntry
{
  public PropertyEntryOnBoolean(boolean aDefaultValue, String aPropertyName)
  {
    super(aPropertyName);
    defaultValue = aDefaultValue;
  }

  public boolean getBooleanValue()
  {
    return booleanValue;
  }

  /** @kernel doc="Integration Details" */
  @Override
  public void updateValue(AbstractPropertiesHolder properties)
  {
    String val = properties.getPropertyOrNull(getPropertyName());
    if (val == null)
    {
      booleanValue = defaultValue;
      return;
    }

    // Only "true" or "false" in any letter case is accepted; text with spaces or other words
    // throws, and the previous value is kept.
    if (val.equalsIgnoreCase("true"))
    {
      booleanValue = true;
    }
    else if (val.equalsIgnoreCase("false"))
    {
      booleanValue = false;
    }
    else
    {
      throw new IllegalArgumentException("The property " + getPropertyName() + " must be a boolean (either 'true' or 'false').");
    }
  }

  @Override
  protected String toStringValue()
  {
    return String.valueOf(booleanValue);
  }

  private final boolean defaultValue;
  private boolean booleanValue;

}
