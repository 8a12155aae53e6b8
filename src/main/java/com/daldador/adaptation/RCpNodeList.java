/*
 * Compares list values that IccListHelper casts to List. Two lists are equal only when they have
 * the same size and each pair of elements at the same position is equal under the element
 * comparator.
 */
package com.daldador.adaptation;

import com.valbenia.cce.icc.IccListHelper;

import java.util.List;

final class RCpNodeList extends RCpNodeAtomic
{
	private final RCpNodeAtomic elementComparator;
	
	protected RCpNodeList(final RCpNodeAtomic aElementComparator,RcpAtomicOrderingSpec orderingSpec)
	{
		super(orderingSpec);
		elementComparator=aElementComparator;
	}
	

	@Override
	public boolean isEqualForBasicDefinedValues(Object icc1,Object icc2)
	{
		final List<?> array1=IccListHelper.castToExpectedType(icc1);
		final List<?> array2=IccListHelper.castToExpectedType(icc2);
		
		// Order matters: [a, b] and [b, a] have the same size but differ at position 0, so they
		// are not equal.
		if (array1.size()!=array2.size())
			return false;

		for(int i=0;i<array1.size();i++)
		{
			Object elt1=array1.get(i);
			Object elt2=array2.get(i);
			final boolean equal=elementComparator.isEqualForBasicValues(elt1, elt2);
			if (!equal)
				return false;
		}

		return true;
	}


	@Override
	protected int compareBasicDefinedValues(Object v1,Object v2)
	{
		throw new UnsupportedOperationException("Not supported.");
	}
}
