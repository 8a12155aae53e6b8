/*
 * Single shared adapter that stores a Locale internally as the String from LocaleUtils.xsFormat
 * and parses that String back with LocaleUtils.parseLocale. Only performReadValue uses the pool,
 * so equal deserialized strings share one instance. Nothing here ever removes entries from the
 * pool map.
 */
package com.valbenia.cce.icc;

import com.daldador.adaptation.RCpNodeAtomicFactory;
import com.daldador.base.misc.LocaleUtils;
import com.valbenia.spotbugs.SuppressFBWarnings;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class IccSimpleLocale extends IccSimpleObject
{

	/**
	 * Pool mapping each value to its canonical instance. It is accessed only inside synchronized
	 * (locales), and it grows by one entry for each new distinct value read.
	 */
	private final Map<Object,Object> locales=new HashMap<Object,Object>(64);

	protected static final IccAdapter SINGLETON=new IccSimpleLocale();

	private IccSimpleLocale()
	{
		// singleton
	}

	private Object getValueFromPool(
			final Object anExternalValue)
	{
		synchronized (this.locales)
		{
			final Object result = this.locales.get(anExternalValue);
			// The first instance seen becomes the canonical one, so later reads of an equal string
			// return that first object.
			if (result != null) return result;
			this.locales.put(anExternalValue, anExternalValue);
			return anExternalValue;
		}
	}

	@Override
	public Object convertToInternalIccValue(final Object aValue)
	{
		return LocaleUtils.xsFormat((Locale) aValue);
	}

	@Override
	public Object convertToExternalValue(final Object anInternalIccValue)
	{
		return LocaleUtils.parseLocale((String) anInternalIccValue);
	}

	@Override
	public void createComparator(final RCpNodeAtomicFactory aFactoryContext)
	{
		aFactoryContext.createComparatorOnLocale();
	}

	@Override
	public boolean isSafeStringForPrimaryKey()
	{
		// Always reports the formatted locale string as safe for a primary key.
		return true;
	}

	@Override
	@SuppressFBWarnings(value = "OBJECT_DESERIALIZATION", justification = "no deserializing object provided by remote users")
	public Object performReadValue(final ObjectInput in) throws IOException, ClassNotFoundException
	{
		final Object internalIccValue = in.readObject();
		return getValueFromPool(internalIccValue);
	}

	@Override
	public void performWriteValue(
			final ObjectOutput out,
			final Object object)
					throws IOException
	{
		out.writeObject(object);
	}
}
