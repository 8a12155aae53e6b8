/*
 * Orders integral values of any Number subtype by their long value, so Integer 5 and Long 5
 * compare equal.
 */
package com.daldador.adaptation;

final class RCpNodeInt extends RCpNodeAtomic
{
	protected RCpNodeInt(RcpAtomicOrderingSpec orderingSpec)
	{
		super(orderingSpec);
	}

	@Override
	public final boolean isEqualForBasicDefinedValues(Object v1,Object v2)
	{
		final long b1=((Number)v1).longValue();
		final long b2=((Number)v2).longValue();
		return b1==b2;
	}
	
	@Override
	@SuppressWarnings("boxing")
	protected final int compareBasicDefinedValues(Object v1,Object v2)
	{
		// Identity shortcut before unboxing; the equal-long test below also covers distinct boxes
		// that hold the same number.
		if (v1==v2)
			return 0;
		final long b1=((Number)v1).longValue();
		final long b2=((Number)v2).longValue();
		if (b1==b2)
			return 0;
		if (b1<b2)
			return -getGreaterReturnCode();
		return getGreaterReturnCode();
	}
}
