package com.daldador.adaptation;

import java.math.BigInteger;

/**
 * A comparator for xs:integer. Since they may have unlimited digits, they are compared using BigIntegers.
 */
public final class RCpNodeInteger extends RCpNodeAtomic
{
	protected RCpNodeInteger(RcpAtomicOrderingSpec orderingSpec)
	{
		super(orderingSpec);
	}
	
	@Override
	public final boolean isEqualForBasicDefinedValues(Object v1,Object v2)
	{
		// BigInteger.equals returns false when v2 is not a BigInteger.
		return ((BigInteger) v1).equals(v2);
	}
	
	@Override
	protected final int compareBasicDefinedValues(Object v1,Object v2)
	{
		if (v1==v2)
			return 0;
		final BigInteger b1=(BigInteger) v1;
		final BigInteger b2=(BigInteger) v2;
		// The compareTo sign is mapped to the configured direction, so digit count has no limit.
		final int comparison=b1.compareTo(b2);
		if (comparison==0)
			return 0;
		if (comparison<0)
			return -getGreaterReturnCode();
		return getGreaterReturnCode();
	}
}
