/*
 * Holds an enum-valued setting read by name from an AbstractPropertiesHolder. It falls back to a
 * fixed default when the property is absent or names no constant. updateValue should run before
 * getEnumValue; otherwise getEnumValue logs a warning and stores the default. The optional
 * preprocessing function rewrites the raw text before Enum.valueOf, and simple supplies
 * upper-casing, so "red" matches a constant RED.
 */
package com.daldador.base.misc;

import com.daldador.boot.VM;

import java.util.Objects;
import java.util.function.Function;

public final class PropertyEntryOnEnum<EnumT extends Enum<EnumT>> extends PropertyEntry
{
    private final Class<EnumT> klass;
    private final EnumT defaultValue;
    private final Function<String, String> preprocessOrNull;
    /**
     * Stays null until updateValue or getEnumValue first sets it; null is how getEnumValue detects
     * that no update happened.
     */
    private EnumT value;

    public PropertyEntryOnEnum(String aPropertyName, Class<EnumT> klass, Function<String, String> preprocessOrNull, EnumT aDefaultValue) {
        super(aPropertyName);
        this.defaultValue = aDefaultValue;
        this.preprocessOrNull = preprocessOrNull;
        this.klass = klass;
    }

    public EnumT getEnumValue()
    {
        if (this.value == null)
        {
            // Storing the default means the warning is logged only on the first such call,
            // provided the default is non-null.
            this.value = this.defaultValue;
            VM.log.kernelWarn("Warning: update for property " + this.getPropertyName() + " has not been called.");
            return this.defaultValue;
        }
        return this.value;
    }

    public void updateValue(AbstractPropertiesHolder properties)
    {
        // Reset first so an absent or malformed property yields the default rather than a value
        // left by an earlier update.
        this.value = this.defaultValue;
        String val = properties.getPropertyOrNull(this.getPropertyName());
        if (val == null)
            return;
        try
        {
            if (preprocessOrNull != null) {
                val = preprocessOrNull.apply(val);
            }
            // Enum.valueOf needs the exact constant name, so without preprocessing "red" fails for
            // RED. An IllegalArgumentException thrown by the preprocessing function is caught
            // below as well.
            this.value = Enum.valueOf(klass, val);
        }
        catch (IllegalArgumentException ex)
        {
            VM.log.kernelWarn("Malformed property [" + this.getPropertyName() + "=" + val + "]. Using the default " + this.defaultValue + " instead.");
        }
    }
    protected String toStringValue()
    {
        return String.valueOf(this.value);
    }

    /**
     * Convenience factory method that doesn't need a class argument
     */
    public static<T extends Enum<T>> PropertyEntryOnEnum<T> simple(String aPropertyName, T defaultValue) {
        // The default is required because its declaring class is the only source of the enum type
        // here.
        Objects.requireNonNull(defaultValue);
        Class<T> klass = defaultValue.getDeclaringClass();
        return new PropertyEntryOnEnum<>(aPropertyName, klass, String::toUpperCase, defaultValue);
    }
}
