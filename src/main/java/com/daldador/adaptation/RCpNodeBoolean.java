/*
 * Orders boolean values with false before true in the direction given by getGreaterReturnCode;
 * equality is plain boolean identity after unboxing.
 */
package com.daldador.adaptation;

final class RCpNodeBoolean extends RCpNodeAtomic
{
	protected RCpNodeBoolean(RcpAtomicOrderingSpec orderingSpec)
	{
		super(orderingSpec);
	}

	@Override
	public final boolean isEqualForBasicDefinedValues(Object v1,Object v2)
	{
		final boolean b1=(Boolean)v1;
		final boolean b2=(Boolean)v2;
		return b1==b2;
	}
	
	@Override
	@SuppressWarnings("boxing")
	protected final int compareBasicDefinedValues(Object v1,Object v2)
	{
		// Reference equality gives an early 0 without unboxing, for example when both arguments
		// are Boolean.TRUE.
		if (v1==v2)
			return 0;
		final boolean b1=(Boolean)v1;
		final boolean b2=(Boolean)v2;
		return compareBoolean(b1,b2);
	}

	private int compareBoolean(boolean b1, boolean b2)
	{
		if (b1==b2)
			return 0;
		// Example: b1=false and b2=true returns -getGreaterReturnCode(), so false sorts on the
		// lesser side.
		if (!b1)
			return -getGreaterReturnCode();
		return getGreaterReturnCode();
	}
}
