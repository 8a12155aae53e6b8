/*
 * Enumerates sort-policy values for a field: the choices come from DspConstants.VALUES, and each
 * value is shown through the label of the DspSortPolicy it parses to.
 */
package com.valbenia.cce.cache.dataspace;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.List;
import java.util.Locale;

@EBXReflection
public final class AdaptationHomeSortPolicyEnumeration implements ConstraintEnumeration<String>
{
	@Override
	public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
			throws InvalidSchemaException
	{
		final DspSortPolicy policy = DspSortPolicy.parse(aValue);
		return policy.getLabel().formatMessage(aLocale);
	}

	@Override
	public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
	{
		// Returns the shared constant list itself rather than a copy.
		return DspConstants.VALUES;
	}

	/**
	 * Nothing is checked here, so this constraint's own validation accepts any value.
	 */
	@Override
	public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
			throws InvalidSchemaException
	{
		// no op
	}

	@Override
	public void setup(ConstraintContext aContext)
	{
		// no op
	}

	@Override
	public String toUserDocumentation(Locale userLocale, ValueContext aContext)
			throws InvalidSchemaException
	{
		return null;
	}
}
