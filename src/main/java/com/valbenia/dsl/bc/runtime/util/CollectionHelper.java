package com.valbenia.dsl.bc.runtime.util;

import com.valbenia.build.EBXReflection;

import java.math.BigDecimal;
import java.util.List;

/**
 * Internal utility service for runtime support of the list/array data types.
 * 
 */
@EBXReflection
public final class CollectionHelper
{
	/**
	 * Retrieves an item in the specified list, according to index value
	 * 
	 * @param <T>
	 *            the java list type
	 * @param listValue
	 *            the list from which the item has to be extracted
	 * @param index
	 *            the index of the item
	 * 
	 * @return the java object that represents the value of the extracted item
	 */
	public static <T> T listToItem(List<T> listValue, int index)
	{
		if (listValue == null)
		{
			return null;
		}

		try
		{
			// Any out-of-range index, including the -1 produced by toIndex, yields null rather
			// than an exception.
			return listValue.get(index);
		}
		catch (IndexOutOfBoundsException e)
		{
			return null;
		}
	}

	/**
	 * Retrieves the length of a list
	 * 
	 * @param listValue
	 *            the list which the length has to be calculated for
	 * 
	 * @return the size of the list
	 */
	public static Integer listSize(List<?> listValue)
	{
		if (listValue == null)
		{
			return null;
		}
		// A null list gives null, not zero.
		return Integer.valueOf(listValue.size());
	}

	/**
	 * Retrieves the most suitable index to access a list item considering the origin decimal value
	 * 
	 * @param decimalIndex
	 *            the decimal index
	 * 
	 * @return the index according to the input value
	 */
	public static int toIndex(BigDecimal decimalIndex)
	{
		if (decimalIndex == null)
		{
			return -1;
		}

		// Negative values and values too large for int map to -1, so listToItem then returns null.
		// Fractions are truncated toward zero: 2.7 gives index 2.
		int signum = decimalIndex.signum();
		if (signum < 0)
		{
			return -1;
		}
		else if (signum == 0)
		{
			return 0;
		}

		try
		{
			return decimalIndex.toBigInteger().intValueExact();
		}
		catch (ArithmeticException e)
		{
			return -1;
		}
	}
}
