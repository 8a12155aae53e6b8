/*
 * Adapts string values drawn from a fixed enumeration by swapping each value for its entry in a
 * map given at construction. The parent is built with the empty-versus-null flag set, so "" is
 * never exposed as null.
 */
package com.valbenia.cce.icc;

import java.util.Map;

/**
 * An {@link IccAdapter} for 'string' enumerations.
 *
 */
final class IccSimpleXsString_StaticEnumeration extends IccSimpleXsString 
{
	private final Map<Object,Object> values;
	
	protected IccSimpleXsString_StaticEnumeration(final Map<Object,Object> aValuesAsStaticallyDefined) 
	{
		super(true);
		this.values=aValuesAsStaticallyDefined;
	}
	
	@Override
	public Object convertToInternalIccValue(final Object anExternalValue) 
	{
		// The lookup key is the external object itself; if it is absent, or mapped to null, the
		// input is returned unchanged.
		final Object valueInEnumeration=values.get(anExternalValue);
		if (valueInEnumeration!=null) 
	    {
	    	return valueInEnumeration;
	    }
	    return anExternalValue;
	}
	
	@Override
	protected Object internalizeStringValue(final String anExternalValue) 
	{
		// Routes strings read from a stream through the same map lookup as values set from
		// outside.
		return convertToInternalIccValue(anExternalValue);
	}
	
}
