/*
 * Holds an int setting read by name from an AbstractPropertiesHolder; updateValue parses it and
 * uses the default only when the property is absent.
 */
package com.daldador.base.misc;

public final class PropertyEntryOnInt extends PropertyEntry
{
    private final int defaultValue;
    /**
     * Zero until updateValue or setIntValue runs, since the default is not applied at
     * construction.
     */
    private int intValue;

    public PropertyEntryOnInt(int aDefaultValue, String aPropertyName)
    {
        super(aPropertyName);
        this.defaultValue = aDefaultValue;
    }

    public int getIntValue()
    {
        return this.intValue;
    }

    public void setIntValue(int aValue)
    {
        this.intValue = aValue;
    }
    public void updateValue(AbstractPropertiesHolder properties)
    {
        String val = properties.getPropertyOrNull(this.getPropertyName());
        if (val == null)
        {
            this.intValue = this.defaultValue;
            return;
        }
        try
        {
            this.intValue = Integer.parseInt(val);
        }
        catch (NumberFormatException ex)
        {
            // Unlike the enum entry, malformed text is an error rather than a fallback; the
            // rethrow names the property but drops the original message and cause.
            throw new NumberFormatException("The property " + this.getPropertyName() + " must be an integer.");
        }
    }
    protected String toStringValue()
    {
        return String.valueOf(this.intValue);
    }
}
