/*
 * Compares date-time values held as Long through DateAndTimeConversion.compareDateTime and maps
 * that result's sign onto getGreaterReturnCode.
 */
package com.daldador.adaptation;

import com.daldador.com.google.protobuf.DateAndTimeConversion;

final class RCpNodeDateTime extends RCpNodeAtomic
{
	protected RCpNodeDateTime(RcpAtomicOrderingSpec orderingSpec)
	{
		super(orderingSpec);
	}

	@Override
	public final boolean isEqualForBasicDefinedValues(final Object v1,final Object v2)
	{
		// Equality uses Long.equals directly, without the date-time conversion used for ordering.
		return v1.equals(v2);
	}
	
	@Override
	protected final int compareBasicDefinedValues(final Object v1,final Object v2)
	{
		final int comp=DateAndTimeConversion.compareDateTime((Long)v1,(Long)v2);
		if (comp==0)
		{
			return 0;
		}
		else if (comp<0)
			return -getGreaterReturnCode();
		else
			return getGreaterReturnCode();
	}
}
