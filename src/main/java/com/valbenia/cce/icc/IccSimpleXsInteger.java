/*
 * Adapts unbounded integers held as BigInteger in both forms, ordered with an integer comparator.
 * In streams each value travels as its decimal text.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigInteger;

final class IccSimpleXsInteger extends IccSimpleObject
{
	
	static final IccAdapter SINGLETON=new IccSimpleXsInteger();
	
	protected IccSimpleXsInteger() 
	{
	}
	
	@Override
	public Object convertToInternalIccValue(final Object anExternalValue) 
	{
		return anExternalValue;
	}
	
	@Override
	final public Object convertToExternalValue(final Object anInternalIccValue) 
	{
		return anInternalIccValue;
	}
	
	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext) 
	{
		aFactoryContext.createComparatorOnInteger();
	}
	
	@Override
	public boolean isSafeStringForPrimaryKey() 
	{
		return true;
	}
	
	@Override
	final public Object performReadValue(final ObjectInput anIn) throws IOException,ClassNotFoundException 
	{
		final String stringValue=anIn.readUTF();
		// Parses the decimal text written by performWriteValue, for example
		// "-12345678901234567890", back into an equal BigInteger.
		return new BigInteger(stringValue);
	}
	
	@Override
	final public void performWriteValue(final ObjectOutput anOut, final Object anObject) throws IOException
	{
		final BigInteger value=(BigInteger)anObject;
		// BigInteger.toString gives base-10 text with a leading minus for negatives, which the
		// BigInteger constructor in performReadValue accepts.
		anOut.writeUTF(value.toString());
	}
	
}
