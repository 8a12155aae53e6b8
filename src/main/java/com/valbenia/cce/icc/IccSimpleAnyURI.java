/*
 * Single shared adapter whose internal and external values are the same object, because its pool
 * lookup returns its argument. Comparisons come from the factory's URI comparator. It reports its
 * string form as not safe, and values are stored with plain Java serialization.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

final class IccSimpleAnyURI extends IccSimpleObject
{

	/**
	 * The one shared instance; the private constructor keeps any other from being created.
	 */
	protected static final IccAdapter SINGLETON=new IccSimpleAnyURI();

	private IccSimpleAnyURI()
	{
		// singleton
	}

	private Object getValueFromPool(
			final Object anExternalValue)
	{
		return anExternalValue;
	}

	@Override
	public Object convertToInternalIccValue(final Object aValue)
	{
		return getValueFromPool(aValue);
	}

	@Override
	public Object convertToExternalValue(final Object anInternalIccValue)
	{
		return anInternalIccValue;
	}

	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext)
	{
		aFactoryContext.createComparatorOnAnyURI();
	}

	@Override
	public boolean isSafeStringForPrimaryKey()
	{
		return false;
	}

	@Override
	@SuppressFBWarnings(value = "OBJECT_DESERIALIZATION", justification = "no deserializing object provided by remote users")
	public final Object performReadValue(final ObjectInput in) throws IOException, ClassNotFoundException
	{
		final Object internalIccValue = in.readObject();
		return getValueFromPool(internalIccValue);
	}

	@Override
	public final void performWriteValue(
			final ObjectOutput out,
			final Object object)
					throws IOException
	{
		out.writeObject(object);
	}

}
