/*
 * Provides the shared behaviour for int-backed adapters: values are compared as ints and
 * serialized as one int each. On read, performReadValue hands the raw int to the subclass's
 * internalizeIntValue, which lets a subclass map it to its own internal object.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

abstract class IccSimpleXsIntAbstract extends IccSimpleObject 
{
	
	protected IccSimpleXsIntAbstract() 
	{
	}
	
	/**
	 * Called by performReadValue with each int read from a stream; the returned object becomes the
	 * internal value.
	 */
	protected abstract Object internalizeIntValue(final int anIntValue);
	
	@Override
	final public Object convertToExternalValue(final Object anInternalIccValue) 
	{
		return anInternalIccValue; // Note: in particular, an int value in an internal ICC representation should be an instance of Integer.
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
	final public Object performReadValue(final ObjectInput anIn) throws IOException,ClassNotFoundException 
	{
		final int intValue=anIn.readInt();
		return internalizeIntValue(intValue);
	}
	
	@Override
	final public void performWriteValue(final ObjectOutput anOut, final Object anObject) throws IOException 
	{
		final Integer value=(Integer)anObject;
	    // Unboxing throws NullPointerException if a null value reaches this point.
	    anOut.writeInt(value);
	}
	
}
