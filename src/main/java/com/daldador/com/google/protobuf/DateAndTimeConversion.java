/*
 * Static conversions between java.util.Date and the internal ints and longs of the three date and
 * time kinds, always through a GregorianCalendar in the default time zone. Dates go field by field
 * through LocalDate to epoch days, and times go through hour, minute, second and millisecond
 * arithmetic. Date-times are simply the Date's own millisecond count.
 */
package com.daldador.com.google.protobuf;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Internal forms of the date and time values, as they are held in records and serialized:
 * <ul>
 * <li>xs:date: an int counting the days from 0001-01-01; adding {@link #DATE_OFFSET} gives the
 * epoch day (days from 1970-01-01);</li>
 * <li>xs:time: an int counting the milliseconds from the start of the day;</li>
 * <li>xs:dateTime: a long counting the milliseconds from the epoch.</li>
 * </ul>
 * Dates and times are read in the default time zone, the zone in which they were entered.
 */
public final class DateAndTimeConversion
{
  /**
   * Epoch day of 0001-01-01 (negative). Internal date + DATE_OFFSET = epoch day.
   */
  public static final int DATE_OFFSET = -719162;

  private static final int MILLIS_PER_SECOND = 1000;
  private static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
  private static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;

  private DateAndTimeConversion()
  {
  }

  /**
   * Returns the internal form of the calendar day of the given date. The time of day is ignored.
   */
  public static int convertXsDateToInt(final Date aDate)
  {
    final Calendar cal = new GregorianCalendar();
    cal.setTime(aDate);
    int year = cal.get(Calendar.YEAR);
    // Years before the common era count back from 1 BC, which is year 0 of LocalDate.
    if (cal.get(Calendar.ERA) == GregorianCalendar.BC)
    {
      // Example: 1 BC gives year 0, and 2 BC gives year -1.
      year = 1 - year;
    }
    // Calendar months start at 0 and LocalDate months at 1. Fields are copied as labels, not as an
    // instant, so the day the calendar shows is the day stored.
    final LocalDate day = LocalDate.of(year, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    // Example: 1970-01-01 has epoch day 0 and gives 0 - DATE_OFFSET = 719162. toIntExact throws
    // ArithmeticException if the day count leaves the int range.
    return Math.toIntExact(day.toEpochDay() - DATE_OFFSET);
  }

  /**
   * Returns the start of the day, in the default time zone, of an internal date.
   */
  public static Date convertIntToXsDate(final int anInternalDate)
  {
    // The long cast keeps the sum from overflowing int for inputs near Integer.MIN_VALUE.
    final LocalDate day = LocalDate.ofEpochDay((long) anInternalDate + DATE_OFFSET);
    final Calendar cal = new GregorianCalendar();
    // clear drops the current time of day, leaving midnight of the day that is built.
    cal.clear();
    final int year = day.getYear();
    if (year <= 0)
    {
      cal.set(Calendar.ERA, GregorianCalendar.BC);
      cal.set(Calendar.YEAR, 1 - year);
    }
    else
    {
      cal.set(Calendar.YEAR, year);
    }
    cal.set(Calendar.MONTH, day.getMonthValue() - 1);
    cal.set(Calendar.DAY_OF_MONTH, day.getDayOfMonth());
    return cal.getTime();
  }

  /**
   * Returns the milliseconds of the time of day of the given date. The day itself is ignored.
   */
  public static int convertXsTimeToInteger(final Date aTime)
  {
    final Calendar cal = new GregorianCalendar();
    cal.setTime(aTime);
    // Example: 12:34:56.789 gives 12*3600000 + 34*60000 + 56*1000 + 789 = 45296789.
    return cal.get(Calendar.HOUR_OF_DAY) * MILLIS_PER_HOUR
      + cal.get(Calendar.MINUTE) * MILLIS_PER_MINUTE
      + cal.get(Calendar.SECOND) * MILLIS_PER_SECOND
      + cal.get(Calendar.MILLISECOND);
  }

  /**
   * Returns the given time of day on 1970-01-01 in the default time zone.
   */
  public static Date convertIntegerToXsTime(final int aMillisOfDay)
  {
    final Calendar cal = new GregorianCalendar();
    cal.clear();
    // Inverse of that sum: 45296789 gives hour 12, minute 34, second 56 and millisecond 789. The
    // calendar is lenient by default, so a value of a day or more carries into the following days.
    cal.set(Calendar.HOUR_OF_DAY, aMillisOfDay / MILLIS_PER_HOUR);
    cal.set(Calendar.MINUTE, (aMillisOfDay % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE);
    cal.set(Calendar.SECOND, (aMillisOfDay % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND);
    cal.set(Calendar.MILLISECOND, aMillisOfDay % MILLIS_PER_SECOND);
    return cal.getTime();
  }

  public static long convertXsDateTimeToLong(final Date aDateTime)
  {
    return aDateTime.getTime();
  }

  public static Date convertLongToXsDateTime(final long anInternalDateTime)
  {
    return new Date(anInternalDateTime);
  }

  /**
   * Compares two internal date-times in time order.
   */
  public static int compareDateTime(final long aDateTime1, final long aDateTime2)
  {
    // Long.compare avoids the overflow that a subtraction could hit.
    return Long.compare(aDateTime1, aDateTime2);
  }
}
