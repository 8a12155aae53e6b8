package com.valbenia.dsl.bc.runtime.util;

import com.daldador.base.repository.OResource;
import com.valbenia.build.EBXReflection;

import java.math.BigDecimal;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String utilities.
 * <p>
 * This class includes type conversions to string, which are typically used by the functions library implementation within the scripts.
 * 
 */
@EBXReflection
public final class StringHelper
{
	/**
	 * Private thread locals for concurrency, since SimpleDateFormat is not thread-safe
	 */
	private static final ThreadLocal<SimpleDateFormat> datetimeFormat = new ThreadLocal<SimpleDateFormat>()
	{
		// Each thread keeps its own formatter for the thread's lifetime, and none is ever removed.
		@Override
		protected SimpleDateFormat initialValue()
		{
			// The pattern has no zone field, so the output carries no offset and is rendered in
			// the default time zone.
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		}
	};

	/**
	 * Private thread locals for concurrency, since SimpleDateFormat is not thread-safe
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal<SimpleDateFormat>()
	{
		@Override
		protected SimpleDateFormat initialValue()
		{
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	/**
	 * Private thread locals for concurrency, since SimpleDateFormat is not thread-safe
	 */
	private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal<SimpleDateFormat>()
	{
		@Override
		protected SimpleDateFormat initialValue()
		{
			// Only the time of day is printed, so a time value anchored on any day gives the same
			// text.
			return new SimpleDateFormat("HH:mm:ss.SSS");
		}
	};

	/**
	 * String concatenation
	 * <p>
	 * Implements void zero semantics, treating zero length string and nulls as equal values.<br>
	 * Both nulls and empty string ("") values are equivalent to zero-sized concatenation operand.<br>
	 * NOTE: Returns zero length string on degenerate arguments (null, null).
	 * 
	 * @param value0
	 *            first string, can be null or ""
	 * @param value1
	 *            second string, null or ""
	 * @return value0 . value1, null or "" values are equivalent to zero sized strings
	 */
	public static String concat(String value0, String value1)
	{
		// This never returns null. (null, null) gives "", and (null, "x") gives "x".
		return value0 == null ? (value1 == null ? "" : value1) : (value1 == null ? value0 : value0.concat(value1));
	}

	/**
	 * Utility for string formatting
	 * 
	 * @param value
	 *            the string value
	 * 
	 * @return an empty string in case it's null, {@code value} otherwise
	 */
	public static String string_to_string(String value)
	{
		// Every converter here maps null to "", so a null operand never appears as the text
		// "null".
		return value == null ? "" : value;
	}

	/**
	 * Utility for string formatting
	 * 
	 * @param value
	 *            the decimal value
	 * 
	 * @return empty string in case of null value, the string representation of the decimal otherwise
	 */
	public static String decimal_to_string(BigDecimal value)
	{
		// BigDecimal.toString can use exponent notation: a value with unscaled 1 and scale -3
		// prints as 1E+3.
		return value == null ? "" : value.toString();
	}

	/**
	 * Utility for string formatting
	 * 
	 * @param value
	 *            the integer32 value
	 * 
	 * @return empty string in case of null value, the string representation of the integer32 otherwise
	 */
	public static String int_to_string(Integer value)
	{
		return value == null ? "" : value.toString();
	}

	/**
	 * Utility for string formatting
	 * 
	 * @param value
	 *            the boolean value
	 * 
	 * @return the empty string in case of null value, the string representation of the boolean otherwise
	 */
	public static String boolean_to_string(Boolean value)
	{
		return value == null ? "" : value.toString();
	}

	/**
	 * Format datetime (reference epoch 1970-01-01T00:00:00.000Z)
	 * 
	 * @param value
	 *            datetime
	 * @return datetime in ISO8601 format, yyyy-mm-ddThh:mm:ss.sss
	 */
	public static String datetime_to_string(Date value)
	{
		return value == null ? "" : StringHelper.datetimeFormat.get().format(value);
	}

	/**
	 * Format date
	 * 
	 * @param value
	 *            date value
	 * 
	 * @return formatted date
	 */
	public static String date_to_string(Date value)
	{
		return value == null ? "" : StringHelper.dateFormat.get().format(value);
	}

	/**
	 * Format time (reference epoch 1970-01-01T00:00:00.000Z)
	 * 
	 * @param value
	 *            time value
	 * 
	 * @return formatted time
	 */
	public static String time_to_string(Date value)
	{
		return value == null ? "" : StringHelper.timeFormat.get().format(value);
	}

	/**
	 * Format resource
	 * 
	 * @param value
	 *            a resource object value
	 * 
	 * @return the formatted resource
	 */
	public static String resource_to_string(OResource value)
	{
		return value == null ? "" : value.formatResource();
	}

	/**
	 * Format locale
	 * 
	 * @param value
	 *            a locale object
	 * 
	 * @return a formatted locale string
	 */
	public static String locale_to_string(Locale value)
	{
		// Language tags use hyphens, so the locale en_US prints as en-US.
		return value == null ? "" : value.toLanguageTag();
	}

	/**
	 * Returns the string representation of an {@code URI}
	 * 
	 * @param value
	 *            an uri object value
	 * 
	 * @return a string representation of the {@code URI}
	 */
	public static String uri_to_string(URI value)
	{
		return value == null ? "" : value.toString();
	}
}
