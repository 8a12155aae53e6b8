/*
 * Adapts xs:time values: a Date outside becomes an Integer inside through DateAndTimeConversion.
 * That int is compared with an int comparator and written to streams as a single int.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.com.google.protobuf.DateAndTimeConversion;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

final class IccSimpleXsTime extends IccSimpleObject {
	
	protected final static IccSimpleXsTime DEFAULT=new IccSimpleXsTime();
	
	private IccSimpleXsTime() {
	}
	
	@Override
	public Object convertToInternalIccValue(final Object anExternalValue) 
	{
		final Date date=(Date)anExternalValue;
		final int icc=DateAndTimeConversion.convertXsTimeToInteger(date);
		return icc;
	}
	
	@Override
	public Object convertToExternalValue(final Object anInternalIccValue) 
	{
		// The cast assumes an Integer as produced by convertToInternalIccValue or
		// performReadValue.
		final Integer icc=(Integer)anInternalIccValue;
		return DateAndTimeConversion.convertIntegerToXsTime(icc);
	}
	
	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext) 
	{
		aFactoryContext.createComparatorOnInt();
	}
	
	@Override
	public boolean isSafeStringForPrimaryKey() 
	{
		return true;
	}
	
	@Override
	final public Object performReadValue(final ObjectInput anIn) throws IOException, ClassNotFoundException {
		// Mirrors performWriteValue: one int read back and autoboxed as the internal Integer.
		return anIn.readInt();
	}
	
	@Override
	final public void performWriteValue(final ObjectOutput anOut, final Object anObject) throws IOException {
		final Integer value=(Integer)anObject;
		anOut.writeInt(value);
	}
	
}
