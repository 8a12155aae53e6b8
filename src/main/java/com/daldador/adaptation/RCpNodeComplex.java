/*
 * Compares complex values, which IccComplexHelper casts to Object[], field by field. The child
 * comparator at each position handles the value at that position, and the first child that differs
 * decides.
 */
package com.daldador.adaptation;

import com.valbenia.cce.icc.IccComplexHelper;

final class RCpNodeComplex extends RCpNodeAtomic
{
	/**
	 * Positional child comparators: children[i] applies to element i of each value array.
	 */
	private final RCpNodeAtomic[] children;
	
	protected RCpNodeComplex(final RCpNodeAtomic[] aChildren,RcpAtomicOrderingSpec orderingSpec)
	{
		super(orderingSpec);
		children=aChildren;
	}


	@Override
	public final boolean isEqualForBasicDefinedValues(Object v1,Object v2)
	{
		final Object[] array1=IccComplexHelper.castToExpectedType(v1);
		final Object[] array2=IccComplexHelper.castToExpectedType(v2);
		
		// Arrays of different lengths are never equal, so the loop below only runs on arrays of
		// the same length.
		if (array1.length!=array2.length)
			return false;
			
		final RCpNodeAtomic[] fastChildren=children;
		for(int i=0;i<fastChildren.length;i++)
		{
			final RCpNodeAtomic comparator=fastChildren[i];
			final Object c1=array1[i];
			final Object c2=array2[i];
			final boolean equal=comparator.isEqualForBasicValues(c1, c2);
			if (!equal)
				return false;
		}
		return true;
	}

	@Override
	protected int compareBasicDefinedValues(Object v1, Object v2)
	{
		// Identity shortcut: the same array instance is equal to itself without visiting any
		// child.
		if (v1==v2)
			return 0;

		final Object[] array1=IccComplexHelper.castToExpectedType(v1);
		final Object[] array2=IccComplexHelper.castToExpectedType(v2);
		
		final RCpNodeAtomic[] fastChildren=children;
		for(int i=0;i<fastChildren.length;i++)
		{
			final RCpNodeAtomic comparator=fastChildren[i];
			final Object c1=array1[i];
			final Object c2=array2[i];
			// Children are compared with the general variant, like equality above, which
			// uses isEqualForBasicValues. The first non-zero child result decides.
			final int cp=comparator.compareBasicValuesOrNull(c1, c2);
			if (cp!=0)
				return cp;
		}
		return 0;
	}
}
