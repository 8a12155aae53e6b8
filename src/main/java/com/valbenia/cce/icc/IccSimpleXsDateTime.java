/*
 * Adapts xs:dateTime values: a Date outside becomes a Long inside through DateAndTimeConversion.
 * That long is compared with a date-time comparator and written to streams as a single long.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.com.google.protobuf.DateAndTimeConversion;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

final class IccSimpleXsDateTime extends IccSimpleObject 
  {
	
	protected final static IccSimpleXsDateTime DEFAULT=new IccSimpleXsDateTime();
	
	private IccSimpleXsDateTime() 
	{
	}
	
	@Override
	public Object convertToInternalIccValue(final Object anExternalValue) 
	{
		final Date date=(Date)anExternalValue;
		return DateAndTimeConversion.convertXsDateTimeToLong(date);
	}
	
	@Override
	public Object convertToExternalValue(final Object anInternalIccValue) 
	{
		return DateAndTimeConversion.convertLongToXsDateTime((Long)anInternalIccValue);
	}
	
	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext) 
	{
		aFactoryContext.createComparatorOnDateTime();
	}
	
	@Override
	public boolean isSafeStringForPrimaryKey() 
	{
		return true;
	}
	
	@Override
	public Object performReadValue(final ObjectInput anIn) throws IOException,ClassNotFoundException 
	{
		// Must mirror performWriteValue: one long, the internal value.
		return anIn.readLong();
	}
	
	/**
	 * IOException from the stream is wrapped in an unchecked RuntimeException, so the checked
	 * failure surfaces to callers of this method unchecked.
	 */
	@Override
	public void performWriteValue(final ObjectOutput anOut, final Object anObject) 
	{
		try
		{
			anOut.writeLong((Long)anObject);
		}
		catch(final IOException ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
