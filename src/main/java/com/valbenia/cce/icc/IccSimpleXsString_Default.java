package com.valbenia.cce.icc;

/**
 * An {@link IccAdapter} for {@code xs:string}, optionally mapping empty strings to null.
 *
 */
final class IccSimpleXsString_Default extends IccSimpleXsString 
{
	/**
	 * One shared instance for each empty-versus-null policy.
	 */
	protected static final IccSimpleXsString_Default SINGLETON_DISTINGUISH_NULL=new IccSimpleXsString_Default(true);
	
	protected static final IccSimpleXsString_Default SINGLETON_NOT_DISTINGUISH_NULL=new IccSimpleXsString_Default(false);
	
	private IccSimpleXsString_Default(final boolean isDistinguishEmptyFromNull) 
	{
		super(isDistinguishEmptyFromNull);
	}
	
	@Override
	public Object convertToInternalIccValue(final Object anExternalValue)
	{
		if (distinguishEmptyFromNull)
	    {
			// When the two are distinguished, "" and null both pass through as given.
			return internalizeStringValue((String)anExternalValue);
	    }
		if (anExternalValue==null || "".equals(anExternalValue)) // An empty string is stored as null when empty and null are not distinguished.
	    {
			return null;
	    }
		return internalizeStringValue((String)anExternalValue);
	}
	
	@Override
	protected Object internalizeStringValue(final String anExternalValue) 
	{
		return anExternalValue;
	}
}
