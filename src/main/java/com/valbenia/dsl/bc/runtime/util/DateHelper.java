package com.valbenia.dsl.bc.runtime.util;

import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.runtime.ScriptRuntimeException;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date/time utilities.
 * <p>
 * Time values are represented using the reference epoch 1970-01-01T00:00:00.000Z<br>
 * All date/time calculations and mutations are computed according to current Java default Locale and TimeZone.
 * 
 */
@EBXReflection
public final class DateHelper
{
	/**
	 * Time-related fields in java have no meaningful epoch.<br>
	 * In order to facility handling, they are assigned a reference epoch of 1970-01-01T00:00:00.000Z<br>
	 * This is the reference epoch as specified by Java.
	 */
	private static final int TIME_YEAR = 1970;

	/**
	 * Time-related fields in java have no meaningful epoch.<br>
	 * In order to facility handling, they are assigned a reference epoch of 1970-01-01T00:00:00.000Z<br>
	 * This is the reference epoch as specified by Java.
	 */
	private static final int TIME_MONTH = 1;

	/**
	 * Time-related fields in java have no meaningful epoch.<br>
	 * In order to facility handling, they are assigned a reference epoch of 1970-01-01T00:00:00.000Z<br>
	 * This is the reference epoch as specified by Java.
	 */
	private static final int TIME_DAY = 1;

	/**
	 * Number of milliseconds for a 1 day period.
	 */
	private static final long NUMBER_MILLISECONDS_DAY = 86_400_000L;

	/**
	 * Create datetime, rounding milliseconds.
	 * 
	 * @param year
	 *            year
	 * @param month
	 *            month [1,12]
	 * @param day
	 *            day of month [1,31]
	 * @param hour
	 *            hour of day [0,23]
	 * @param minute
	 *            minute [0,59]
	 * @param second
	 *            second [0,59], with fraction
	 * @return datetime
	 * @throws ScriptRuntimeException
	 *             invalid args
	 */
	public static Date makeDatetime(int year, int month, int day, int hour, int minute, BigDecimal second)
	{
		// Fractional seconds are first rounded half-up to whole milliseconds and then split.
		// 12.3456 gives 12346 ms, which is second 12 and millisecond 346. A value of 60 or more
		// gives second 60, which the non-lenient calendar rejects.
		int millisecond = secondToMillisecond(second);
		return DateHelper.makeDatetime(
				year,
				month,
				day,
				hour,
				minute,
				(millisecond / 1_000),
				(millisecond % 1_000));
	}

	/**
	 * Create datetime
	 * 
	 * @param year
	 *            year
	 * @param month
	 *            month [1,12]
	 * @param day
	 *            day of month [1,31]
	 * @param hour
	 *            hour of day [0,23]
	 * @param minute
	 *            minute [0,59]
	 * @param second
	 *            second [0,59]
	 * @param millisecond
	 *            millisecond [0,999]
	 * @return datetime
	 * @throws ScriptRuntimeException
	 *             invalid args
	 */
	public static Date makeDatetime(int year, int month, int day, int hour, int minute, int second, int millisecond)
	{
		Calendar calendar = getCalendar(year, month, day, hour, minute, second);
		// The GregorianCalendar constructor has no millisecond argument, so it is set here. Like
		// the other fields, it is validated only when getTime runs.
		calendar.set(Calendar.MILLISECOND, millisecond);
		return calendar.getTime();
	}

	/**
	 * Create datetime
	 * 
	 * @param year
	 *            year
	 * @param month
	 *            month [1,12]
	 * @param day
	 *            day of month [1,31]
	 * @param hour
	 *            hour of day [0,23]
	 * @param minute
	 *            minute [0,59]
	 * @param second
	 *            second [0,59]
	 * @return datetime
	 * @throws ScriptRuntimeException
	 *             invalid args
	 */
	public static Date makeDatetime(int year, int month, int day, int hour, int minute, int second)
	{
		return getCalendar(year, month, day, hour, minute, second).getTime();
	}

	/**
	 * Create datetime
	 * 
	 * @param date
	 *            date (ignores any time component)
	 * @param time
	 *            time (reference epoch 1970-01-01T00:00:00.000Z)
	 * @return shallow-copy of date at time
	 */
	public static Date makeDatetime(Date date, Date time)
	{
		if (date == null || time == null)
		{
			return null;
		}

		// The time-of-day fields must be read before setTime reuses this calendar for the date,
		// because setTime overwrites them.
		Calendar calendar = getCalendar(time);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		int millisecond = calendar.get(Calendar.MILLISECOND);
		calendar.setTime(date);
		// HOUR_OF_DAY is used rather than HOUR, so afternoon times are copied correctly.
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, millisecond);
		return calendar.getTime();
	}

	/**
	 * Create date
	 * 
	 * @param year
	 *            year
	 * @param month
	 *            month in year [1,12]
	 * @param day
	 *            day in month [1,31]
	 * @return date
	 * @throws ScriptRuntimeException
	 *             invalid args
	 */
	public static Date makeDate(int year, int month, int day)
	{
		// All time fields are zero, so the result is midnight of that day in the default time
		// zone.
		return makeDatetime(year, month, day, 0, 0, 0);
	}

	/**
	 * Retain only date
	 * 
	 * @param datetime
	 *            datetime
	 * @return date at midnight
	 */
	public static Date makeDate(Date datetime)
	{
		if (datetime == null)
		{
			return null;
		}

		Calendar calendar = getCalendar(datetime);
		// Clearing every field below the day keeps only the calendar date, at local midnight.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Create time, rounding milliseconds.
	 * 
	 * @param hour
	 *            hour of day [0,23]
	 * @param minute
	 *            minute [0,59]
	 * @param second
	 *            second [0,59], including fraction
	 * @return time (reference epoch 1970-01-01T00:00:00.000Z)
	 * @throws ScriptRuntimeException
	 *             invalid args
	 */
	public static Date makeTime(int hour, int minute, BigDecimal second)
	{
		// Time values are anchored on TIME_YEAR, TIME_MONTH and TIME_DAY, interpreted in the
		// default time zone like every other calendar built here.
		return makeDatetime(TIME_YEAR, TIME_MONTH, TIME_DAY, hour, minute, second);
	}

	/**
	 * Create time, from second fraction value
	 * 
	 * @param hour
	 *            hour of day [0,23]
	 * @param minute
	 *            minute [0,59]
	 * @param second
	 *            second [0,59]
	 * @param millisecond
	 *            millisecond [0,999]
	 * @return time (reference epoch 1970-01-01T00:00:00.000Z)
	 * @throws ScriptRuntimeException
	 *             invalid args
	 */
	public static Date makeTime(int hour, int minute, int second, int millisecond)
	{
		return makeDatetime(TIME_YEAR, TIME_MONTH, TIME_DAY, hour, minute, second, millisecond);
	}

	/**
	 * Create time, no second fraction value
	 * 
	 * @param hour
	 *            hour of day [0,23]
	 * @param minute
	 *            minute [0,59]
	 * @param second
	 *            second [0,59]
	 * @return time (reference epoch 1970-01-01T00:00:00.000Z)
	 * @throws ScriptRuntimeException
	 *             invalid args
	 */
	public static Date makeTime(int hour, int minute, int second)
	{
		return makeDatetime(TIME_YEAR, TIME_MONTH, TIME_DAY, hour, minute, second);
	}

	/**
	 * Retain only time
	 * 
	 * @param datetime
	 *            datetime
	 * @return time (reference epoch 1970-01-01T00:00:00.000Z)
	 */
	public static Date makeTime(Date datetime)
	{
		if (datetime == null)
		{
			return null;
		}

		Calendar calendar = getCalendar(datetime);
		calendar.set(Calendar.YEAR, TIME_YEAR);
		// Calendar.MONTH is zero-based, so one is subtracted from TIME_MONTH. The hour, minute,
		// second and millisecond are kept.
		calendar.set(Calendar.MONTH, TIME_MONTH - 1);
		calendar.set(Calendar.DAY_OF_MONTH, TIME_DAY);
		return calendar.getTime();
	}

	/**
	 * Retrieve year component of a datetime
	 * 
	 * @param datetime
	 *            datetime
	 * @return year
	 */
	public static Integer year(Date datetime)
	{
		if (datetime == null)
		{
			return null;
		}

		return getCalendar(datetime).get(Calendar.YEAR);
	}

	/**
	 * Retrieve month component of a datetime
	 * 
	 * @param datetime
	 *            datetime
	 * @return month in year [1,12]
	 */
	public static Integer month(Date datetime)
	{
		if (datetime == null)
		{
			return null;
		}

		// Calendar.MONTH is zero-based. Adding one gives the range [1,12].
		return getCalendar(datetime).get(Calendar.MONTH) + 1;
	}

	/**
	 * Retrieve day-of-month component of a datetime
	 * 
	 * @param datetime
	 *            datetime
	 * @return day in month [1,31]
	 */
	public static Integer day(Date datetime)
	{
		if (datetime == null)
		{
			return null;
		}

		return getCalendar(datetime).get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Retrieve hour component of a datetime
	 * 
	 * @param datetime
	 *            datetime
	 * @return hour of day [0,23]
	 */
	public static Integer hour(Date datetime)
	{
		if (datetime == null)
		{
			return null;
		}

		return getCalendar(datetime).get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * Retrieve minute component of a datetime
	 * 
	 * @param datetime
	 *            datetime
	 * @return minute [0,59]
	 */
	public static Integer minute(Date datetime)
	{
		if (datetime == null)
		{
			return null;
		}

		return getCalendar(datetime).get(Calendar.MINUTE);
	}

	/**
	 * Retrieve second component of a datetime
	 * 
	 * @param datetime
	 *            datetime
	 * @return second [0,59], including fraction
	 */
	public static BigDecimal second(Date datetime)
	{
		if (datetime == null)
		{
			return null;
		}

		Calendar calendar = getCalendar(datetime);
		// Seconds and milliseconds are combined, then scaled to three decimals. 7 s and 50 ms give
		// 7050, which becomes 7.050.
		return BigDecimal.valueOf((calendar.get(Calendar.SECOND) * 1_000) + calendar.get(Calendar.MILLISECOND)).scaleByPowerOfTen(-3);
	}

	/**
	 * Add value to datetime field
	 * 
	 * @param datetime
	 *            datetime
	 * @param calendarField
	 *            field, a Calendar constant
	 * @param value
	 *            value to add
	 * @return adjusted datetime
	 * @throws ScriptRuntimeException
	 *             invalid args
	 */
	public static Date add(Date datetime, int calendarField, Integer value)
	{
		if (datetime == null || value == null)
		{
			return null;
		}

		Calendar calendar = getCalendar(datetime);
		try
		{
			// Calendar.add carries overflow into larger fields and clamps the day. Adding one
			// month to the 31st of January gives the last day of February. Any runtime failure is
			// reported as an invalid resulting date.
			calendar.add(calendarField, value.intValue());
			return calendar.getTime();
		}
		catch (RuntimeException e)
		{
			throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ResultDateInvalid(), e);
		}
	}

	/**
	 * Add value to datetime
	 * 
	 * @param datetime
	 *            datetime
	 * @param seconds
	 *            time to add, as fractional seconds (+ve or -ve)
	 * @return adjusted datetime
	 * @throws ScriptRuntimeException
	 *             invalid args
	 */
	public static Date addSeconds(Date datetime, BigDecimal seconds)
	{
		if (datetime == null || seconds == null)
		{
			return null;
		}

		Calendar calendar = getCalendar(datetime);
		try
		{
			// The offset must fit in an int number of milliseconds, that is at most about
			// ±2147483.647 seconds. Otherwise the conversion fails.
			calendar.add(Calendar.MILLISECOND, secondToMillisecond(seconds));
			return calendar.getTime();
		}
		catch (RuntimeException e)
		{
			throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ResultDateInvalid(), e);
		}
	}

	/**
	 * Difference in days between two dates
	 * 
	 * @param startDate
	 *            start date
	 * @param endDate
	 *            end date
	 * @return days between start and end dates (+ve or -ve)
	 */
	public static BigDecimal days(Date startDate, Date endDate)
	{
		if (startDate == null || endDate == null)
		{
			return null;
		}

		// Both dates are truncated to midnight first. Half a day is added before the floor
		// division to absorb a 23- or 25-hour day: (90,000,000 + 43,200,000) /
		// 86,400,000 = 1.
		return BigDecimal.valueOf(Math.floorDiv(DateHelper.makeDate(endDate).getTime() - DateHelper.makeDate(startDate).getTime() + (NUMBER_MILLISECONDS_DAY / 2), NUMBER_MILLISECONDS_DAY));
	}

	/**
	 * Difference in seconds between two datetimes
	 * 
	 * @param startDatetime
	 *            start datetime
	 * @param endDatetime
	 *            end datetime
	 * @return seconds between start and end datetimes (+ve or -ve)
	 */
	public static BigDecimal seconds(Date startDatetime, Date endDatetime)
	{
		if (startDatetime == null || endDatetime == null)
		{
			return null;
		}

		// The millisecond difference is kept exactly at scale 3: 1500 ms becomes 1.500.
		return BigDecimal.valueOf(endDatetime.getTime() - startDatetime.getTime()).scaleByPowerOfTen(-3);
	}

	/**
	 * Converts a number of seconds, including fraction, to milliseconds, rounding half up
	 * 
	 * @param second
	 *            seconds, including fraction
	 * @return milliseconds
	 */
	private static int secondToMillisecond(BigDecimal second)
	{
		// Moving the point right by three gives milliseconds, and HALF_UP then rounds them: 1.2345
		// becomes 1234.5, which becomes 1235. A result outside int range fails in decimalToInt.
		return NumberHelper.decimalToInt(second.movePointRight(3).setScale(0, RoundingMode.HALF_UP));
	}

	/**
	 * Retrieves a configured calendar instance for the specified datetime
	 * 
	 * @param datetime
	 *            the Java date object
	 * @return the Java calendar instance
	 */
	private static Calendar getCalendar(Date datetime)
	{
		// The placeholder zero fields are replaced by setTime. Building through the factory keeps
		// the non-lenient setting.
		Calendar calendar = DateHelper.getCalendar(0, 0, 0, 0, 0, 0);
		calendar.setTime(datetime);
		return calendar;
	}

	/**
	 * Retrieves a calendar object with the set time fields
	 * 
	 * @param year
	 *            the specified year
	 * @param month
	 *            the specified month
	 * @param day
	 *            the specified day
	 * @param hour
	 *            the specified hour
	 * @param minute
	 *            the specified minute
	 * @param second
	 *            the specified second
	 * 
	 * @return the Java calendar instance
	 */
	private static Calendar getCalendar(int year, int month, int day, int hour, int minute, int second)
	{
		// The script's month in [1,12] is converted to Calendar's zero-based month.
		Calendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
		// Non-lenient mode rejects fields such as month 13 or day 30 of February instead of
		// rolling them over. The check happens lazily, when the time is computed.
		calendar.setLenient(false);
		return calendar;
	}
}
