package com.valbenia.ui.toolbar.internal;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <p>Allows constraint enumeration usage on enum types.</p>
 *
 * <p>The schema string values are mapped to and from enum values by the subclass.</p>
 */

@EBXReflection
public abstract class ConstraintEnumerationOnEnum<E> implements ConstraintEnumeration<String>
{
	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aValueContext) throws InvalidSchemaException
	{
		// The string is converted to an enum before the check, so getEnumValue decides what an
		// unknown or null string becomes for the subclass.
		checkEnumOccurrence(getEnumValue(aValue),aValueContext);
	}

	@Override
	public List<String> getValues(ValueContext aValueContext) throws InvalidSchemaException
	{
		List<E> enumValues=getEnumValues(aValueContext);
		// Sized to the enum list. The strings keep the order returned by getEnumValues.
		List<String> result=new ArrayList<>(enumValues.size());
		for(E enumValue:enumValues)
		{
			result.add(getStringValue(enumValue));
		}
		return result;
	}

	@Override
	public String displayOccurrence(String aValue, ValueContext aValueContext, Locale aLocale) throws InvalidSchemaException
	{
		String label=displayEnumOccurrence(getEnumValue(aValue),aValueContext,aLocale);
		// A null label falls back to the raw schema string, so every value still gets something to
		// display.
		return label!=null?label:aValue;
	}


	/**
	 * <p>Returns the enum value corresponding to the given schema string value.</p>
	 *
	 */
	protected abstract E getEnumValue(String aStringValue);

	/**
	 * <p>Returns the schema string value corresponding to the given enum.</p>
	 *
	 */
	protected abstract String getStringValue(E aEnum);

	/**
	 * <p>Called to check the given enum value.</p>
	 * See {@link ConstraintEnumeration#checkOccurrence(Object, ValueContextForValidation)}.
	 *
	 */
	protected abstract void checkEnumOccurrence(E aEnumValue, ValueContextForValidation aValueContext);

	/**
	 * <p>Returns the possible enum values.</p>
	 * See {@link ConstraintEnumeration#getValues(ValueContext)}.
	 *
	 */
	protected abstract List<E> getEnumValues(ValueContext aValueContext) throws InvalidSchemaException;

	/**
	 * <p>Returns the display label for given enum value, or null when using the value as label.</p>
	 * See {@link ConstraintEnumeration#displayOccurrence(Object, ValueContext, Locale)}.
	 *
	 */
	protected abstract String displayEnumOccurrence(E aEnumValue, ValueContext aValueContext, Locale aLocale);

}
