/*
 * Holds a string setting read by name from an AbstractPropertiesHolder; updateValue copies the raw
 * text, or the default when the property is absent.
 */
package com.daldador.base.misc;

public final class PropertyEntryOnString extends PropertyEntry
{
    private final String defaultValue;
    /**
     * Null until updateValue runs, and also after it when the default itself is null.
     */
    private String stringValue;

    public PropertyEntryOnString(String aDefaultValue, String aPropertyName)
    {
       super(aPropertyName);
       this.defaultValue = aDefaultValue;
    }

    public String getStringValue()
    {
        return this.stringValue; //can be null
    }

    public void updateValue(AbstractPropertiesHolder properties)
    {
        String val = properties.getPropertyOrNull(this.getPropertyName());
        if(val == null)
        {
            this.stringValue = this.defaultValue;
        }
        else
        {
            // Any present text is taken as is, with no trimming or validation.
            this.stringValue = val;
        }
    }

    protected String toStringValue()
    {
        return String.valueOf(this.stringValue);
    }
}
