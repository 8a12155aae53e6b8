/*
 * Adapts int values drawn from a fixed enumeration by swapping each value for its entry in a map
 * given at construction, so equal values resolve to the map's stored object.
 */
package com.valbenia.cce.icc;

import java.util.Map;

/**
 * An {@link IccAdapter} for int fields whose values are taken from a static enumeration.
 *
 */
final class IccSimpleXsInt_StaticEnumeration extends IccSimpleXsIntAbstract 
{
	private final Map<Object,Object> values;
	
	protected IccSimpleXsInt_StaticEnumeration(final Map<Object,Object> aValuesAsStaticallyDefined) 
	{
		this.values=aValuesAsStaticallyDefined;
	}
	
	@Override
	final public Object convertToInternalIccValue(final Object anExternalValue) 
	{
		// The lookup key is the external object itself, an autoboxed Integer when called from
		// internalizeIntValue; a missing key, or a key mapped to null, returns the input
		// unchanged.
		final Object valueInEnumeration=values.get(anExternalValue);
		if (valueInEnumeration!=null) 
	    {
	    	return valueInEnumeration;
	    }
	    return anExternalValue;
	}
	
	@Override
	protected Object internalizeIntValue(final int anIntValue) 
	{
		// Routes each int read from a stream through the same map lookup as values set from
		// outside.
		return convertToInternalIccValue(anIntValue);
	}
	
}
