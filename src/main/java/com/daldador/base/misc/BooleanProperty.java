/*
 * Holds one named boolean setting: it starts at its default value and changes only when load reads
 * a properties holder.
 */
package com.daldador.base.misc;

/**
 * A boolean setting read from a properties holder, with a default value used when the property is
 * not defined.
 */
public final class BooleanProperty
{
  private final boolean defaultValue;
  private final String propertyName;
  private boolean value;

  public BooleanProperty(boolean aDefaultValue, String aPropertyName)
  {
    this.defaultValue = aDefaultValue;
    this.propertyName = aPropertyName;
    // Starting at the default makes getValue usable before any load.
    this.value = aDefaultValue;
  }

  /**
   * Reads the value again from the specified properties: an undefined or empty property gives the
   * default value.
   *
   * @throws IllegalArgumentException
   *           if the value is neither 'true' nor 'false'.
   */
  public void load(AbstractPropertiesHolder properties)
  {
    // Each load replaces the value, so removing the property and loading again reverts to the
    // default.
    this.value = properties.getOptionalBoolean(this.propertyName, this.defaultValue);
  }

  /**
   * Returns the value last loaded, or the default value if it was never loaded.
   */
  public boolean getValue()
  {
    return this.value;
  }
}
