/*
 * Orders BigDecimal values numerically; equality is defined as a zero comparison rather than as
 * BigDecimal.equals.
 */
package com.daldador.adaptation;

import java.math.BigDecimal;

final class RCpNodeDecimal extends RCpNodeAtomic
{
	protected RCpNodeDecimal(RcpAtomicOrderingSpec orderingSpec)
	{
		super(orderingSpec);
	}

	@Override
	public final boolean isEqualForBasicDefinedValues(Object v1,Object v2)
	{
		// Going through compareTo ignores scale: 1.0 and 1.00 are equal here, while
		// BigDecimal.equals would treat them as different.
		return compareBasicDefinedValues(v1,v2)==0;
	}

	@Override
	protected final int compareBasicDefinedValues(Object v1,Object v2)
	{
		final BigDecimal b1=(BigDecimal)v1;
		final BigDecimal b2=(BigDecimal)v2;
		return applyOrderTo(b1.compareTo(b2));
	}
}
