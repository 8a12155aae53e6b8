/*
 * Formats and parses dates in fixed patterns, building a SimpleDateFormat per call in the default
 * locale and time zone. It also converts between dates and the longs they are stored as, with a
 * negative long standing for no date.
 */
package com.daldador.base.misc;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date utility methods: the date formats used by the logs, by file names and by the XML
 * persistence, and the conversion of dates stored as longs.
 * <p>
 * {@link SimpleDateFormat} is not thread-safe, so each call builds its own instance, except
 * {@link #getThreadLocalSimpleDateFormat(String, Locale, TimeZone)} which gives one per thread.
 * </p>
 */
public final class DateUtils
{
  /**
   * Date format of the log lines, the same as the log layout: for example
   * "2024-03-05 14:07:09,042 CET".
   */
  private static final String FULL_DATE_TIME_FOR_LOG = "yyyy-MM-dd HH:mm:ss,SSS z";

  /**
   * Date format usable in a file name (no space, no ':'): for example "20240305-140709".
   */
  private static final String FULL_DATE_TIME_FOR_FILE_NAME = "yyyyMMdd-HHmmss";

  /**
   * Date format of the dates stored as text by the XML persistence, milliseconds on four digits:
   * for example "20240305-140709-0042".
   */
  private static final String COMMON_XML_DEFAULT_DATE_FORMAT = "yyyyMMdd-HHmmss-SSSS";

  /**
   * Lexical form of xs:date without time zone: for example "2024-03-05".
   */
  private static final String STANDARD_XS_DATE = "yyyy-MM-dd";

  /**
   * Stored long meaning "no date", as returned by {@link #fromDateOrNull(Date)} for null.
   */
  private static final long NULL_DATE = -1L;

  private DateUtils()
  {
  }

  public static String formatDateToFullDateTimeForLog(Date aDate)
  {
    // A new format per call in the default time zone, so the zone written depends on the JVM
    // default.
    return getSimpleDateFormat(FULL_DATE_TIME_FOR_LOG).format(aDate);
  }

  public static Date parseDateToFullDateTimeForLog(String aString) throws ParseException
  {
    // Throws ParseException when the beginning of the text does not match the pattern.
    return getSimpleDateFormat(FULL_DATE_TIME_FOR_LOG).parse(aString);
  }

  public static String formatDateToFullDateTimeForFileName(Date aDate)
  {
    // For example, 5 March 2024 at 14:07:09 gives "20240305-140709".
    return getSimpleDateFormat(FULL_DATE_TIME_FOR_FILE_NAME).format(aDate);
  }

  public static Date parseDateToFullDateTimeForFileName(String aString) throws ParseException
  {
    // The text carries no zone, so it is read in the default time zone.
    return getSimpleDateFormat(FULL_DATE_TIME_FOR_FILE_NAME).parse(aString);
  }

  public static String formatDateToCommonXMLDefaultDateFormat(Date aDate)
  {
    // Four S letters pad the milliseconds, so 42 ms is written "0042".
    return getSimpleDateFormat(COMMON_XML_DEFAULT_DATE_FORMAT).format(aDate);
  }

  public static Date parseDateToCommonXMLDefaultDateFormat(String aString) throws ParseException
  {
    // Reads the padded milliseconds back, so "0042" gives 42 ms.
    return getSimpleDateFormat(COMMON_XML_DEFAULT_DATE_FORMAT).parse(aString);
  }

  public static String formatDateToStandardXsDate(Date aDate)
  {
    // Only a formatting direction exists for this pattern here.
    return getSimpleDateFormat(STANDARD_XS_DATE).format(aDate);
  }

  /**
   * Converts a date stored as a long: a negative value, such as the one stored for a null date,
   * gives null; any other value is the number of milliseconds since the epoch.
   */
  public static Date getDateOrNull(long aTime)
  {
    // Zero is not negative, so it gives the epoch, not null.
    if (aTime < 0)
    {
      return null;
    }
    return new Date(aTime);
  }

  /**
   * Converts a date into the long to store, the reverse of {@link #getDateOrNull(long)}. A null
   * date gives a negative value.
   */
  public static long fromDateOrNull(Date aDate)
  {
    if (aDate == null)
    {
      return NULL_DATE;
    }
    // Any non-null date is stored as its milliseconds since the epoch.
    return aDate.getTime();
  }

  /**
   * Returns a new date format with the specified pattern in the default locale.
   */
  public static SimpleDateFormat getSimpleDateFormat(String aPattern)
  {
    // The caller owns the new instance and may change its zone or leniency without affecting other
    // callers.
    return new SimpleDateFormat(aPattern);
  }

  /**
   * Returns a new date format with the specified pattern in the specified locale.
   */
  public static SimpleDateFormat getSimpleDateFormat(String aPattern, Locale aLocale)
  {
    // Same as the one-argument form, with month and day names taken from the given locale.
    return new SimpleDateFormat(aPattern, aLocale);
  }

  /**
   * Returns a holder giving each thread its own date format, built on first use in that thread
   * with the specified pattern, locale and time zone. A null locale means the default locale, a
   * null time zone the default time zone.
   */
  public static ThreadLocal<DateFormat> getThreadLocalSimpleDateFormat(
    final String aPattern,
    final Locale aLocaleOrNull,
    final TimeZone aTimeZoneOrNull)
  {
    // The lambda runs once per thread, at its first get, so each thread builds its own format.
    return ThreadLocal.withInitial(() -> {
      // A null locale selects the one-argument builder, which uses the default locale.
      final SimpleDateFormat format = aLocaleOrNull == null
        ? getSimpleDateFormat(aPattern)
        : getSimpleDateFormat(aPattern, aLocaleOrNull);
      // Without a zone, the format keeps the default zone taken when it was built.
      if (aTimeZoneOrNull != null)
      {
        format.setTimeZone(aTimeZoneOrNull);
      }
      return format;
    });
  }
}
