/*
 * Orders locales by their toString form through compareStrings after an equals check. Equality is
 * Object.equals.
 */
package com.daldador.adaptation;

final class RCpNodeLocale extends RCpNodeAtomic
{
	protected RCpNodeLocale(RcpAtomicOrderingSpec orderingSpec)
	{
		super(orderingSpec);
	}

	@Override
	public final boolean isEqualForBasicDefinedValues(Object v1,Object v2)
	{
		return v1.equals(v2);
	}
	
	@Override
	protected final int compareBasicDefinedValues(Object v1,Object v2)
	{
		// Equal locales return 0 directly. Otherwise, for example, "en" and "fr" are ordered as
		// strings.
		if (v1.equals(v2))
			return 0;
		final String sv1=v1.toString();
		final String sv2=v2.toString();
		return compareStrings(sv1,sv2);
	}
}
