package com.valbenia.dsl.bc.runtime.util;

import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.runtime.ScriptRuntimeException;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.math.BigDecimal;

/**
 * Numeric utilities.
 * <p>
 * Decimal/floating point values are represented using {@code java.math.BigDecimal}, retaining decimal precision and scale.
 * 
 */
@EBXReflection
public final class NumberHelper
{
	/**
	 * Converts decimal to integer32 value
	 * <p>
	 * Valid range is [-2147483648, 2147483647]
	 * 
	 * @param decimal
	 *            decimal
	 * @return integer32 (null if decimal is null)
	 * @throws ScriptRuntimeException
	 *             invalid args
	 */
	public static Integer decimalToInteger32(BigDecimal decimal)
	{
		if (decimal == null)
		{
			return null;
		}

		try
		{
			return NumberHelper.decimalToInt(decimal);
		}
		catch (ArithmeticException e)
		{
			// After stripping trailing zeros, a scale of 0 or less means the value was whole, so
			// the failure was its range. 3000000000 is out of range, while 2.5 is not an integer.
			if (decimal.stripTrailingZeros().scale() <= 0)
			{
				// value out of range
				throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ParameterOutOfRange(decimal), e);
			}
			// non-integer value
			throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ParameterNotInteger(decimal), e);
		}
	}

	/**
	 * Converts integer32 to decimal
	 * 
	 * @param integer32
	 *            integer32
	 * @return decimal (null if integer32 is null)
	 */
	public static BigDecimal integer32ToDecimal(Integer integer32)
	{
		// A null input gives null, with no conversion.
		return integer32 != null ? BigDecimal.valueOf(integer32.intValue()) : null;
	}

	/**
	 * Converts decimal to integer32
	 * 
	 * @param decimal
	 *            decimal
	 * 
	 * @return integer32
	 */
	public static int decimalToInt(BigDecimal decimal)
	{
		try
		{
			// intValueExact accepts a whole value written with a fraction, such as 5.00. It fails
			// on a real fraction or an overflow.
			return decimal.intValueExact();
		}
		catch (ArithmeticException e)
		{
			// The failure is classified the same way as in decimalToInteger32: out of range versus
			// not an integer.
			if (decimal.stripTrailingZeros().scale() <= 0)
			{
				// value out of range
				throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ParameterOutOfRange(decimal), e);
			}
			// non-integer value
			throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ParameterNotInteger(decimal), e);
		}
	}
}
