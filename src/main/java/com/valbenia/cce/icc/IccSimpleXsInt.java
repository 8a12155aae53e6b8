/*
 * Adapts plain int values whose internal and external forms are the same Integer.
 */
package com.valbenia.cce.icc;

final class IccSimpleXsInt extends IccSimpleXsIntAbstract 
{
	protected static final IccAdapter SINGLETON=new IccSimpleXsInt();
	
	private IccSimpleXsInt() 
	{
	}
	
	@Override
	public Object convertToInternalIccValue(final Object anExternalValue) 
	{
		return anExternalValue;
	}
	
	@Override
	protected Object internalizeIntValue(final int anIntValue) 
	{
		// Autoboxes the int read by the parent class into the internal Integer.
		return anIntValue;
	}
	
}
