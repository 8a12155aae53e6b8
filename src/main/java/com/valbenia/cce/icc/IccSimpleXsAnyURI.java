/*
 * Adapts xs:anyURI values between java.net.URI objects outside and their string form inside,
 * ordering them with a string comparator. URI.create rejects raw spaces, so the internal text is
 * repaired before parsing.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.misc.Patterns;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URI;

final class IccSimpleXsAnyURI extends IccSimpleObject
{
	
	static final IccAdapter SINGLETON = new IccSimpleXsAnyURI();
	
	@Override
	public Object convertToInternalIccValue(final Object anExternalValue) 
	{
		final URI value=(URI)anExternalValue;
		return value.toString();
	}
	
	@Override
	public Object convertToExternalValue(final Object anInternalIccValue) 
	{
		final String str=(String)anInternalIccValue;
		// Each match of Patterns.SINGLE_SPACE becomes "%20" so that URI.create does not throw
		// IllegalArgumentException on stored text that contains spaces.
		return URI.create(Patterns.SINGLE_SPACE.matcher(str).replaceAll("%20"));
	}
	
	@Override
	public boolean isSafeStringForPrimaryKey()
	{
		// Reports false for these values.
		return false;
	}
	
	@Override
	public Object performReadValue(final ObjectInput anIn) throws IOException,ClassNotFoundException 
	{
		return null;
	}
	
	@Override
	public void performWriteValue(final ObjectOutput anOut, final Object anObject) throws IOException 
	{
		anOut.writeObject(anObject);
	}
	  
	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext) 
	{
		aFactoryContext.createComparatorOnString();
	}

}
