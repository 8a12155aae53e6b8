/*
 * Encodes a time level into a date by shifting its year into a band: the 20000s for century, the
 * 30000s for year, the 40000s for quarter, the 50000s for month, and 60000 and above for date.
 * Years below 10000 are ordinary dates. Shifted years are written through a Calendar or a
 * LocalDate, and internal values are epoch days minus DATE_OFFSET, so the same encoded date can
 * travel as a Date or an Integer. Decoding reads the band back to pick the level and then removes
 * that level's threshold.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import com.daldador.com.google.protobuf.DateAndTimeConversion;

import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeEncoder {
  private static final int ENCODED_THRESHOLD = 10000;
  static final int ENCODED_CENTURY_THRESHOLD = ENCODED_THRESHOLD * 2;
  static final int ENCODED_YEAR_THRESHOLD = ENCODED_THRESHOLD * 3;
  public static final int ENCODED_QUARTER_THRESHOLD = ENCODED_THRESHOLD * 4;
  public static final int ENCODED_MONTH_THRESHOLD = ENCODED_THRESHOLD * 5;
  public static final int ENCODED_DATE_THRESHOLD = ENCODED_THRESHOLD * 6;

  /**
   * For example, 42021 lies between the quarter and month thresholds and gives the quarter level,
   * 2021 gives null, and 60001 falls through to the date level.
   */
  public static TimeLevel getTimeLevelFromEncodedYear(int encodedYear) {
    if (encodedYear < ENCODED_THRESHOLD) {
      return null;
    }

    if (encodedYear > ENCODED_CENTURY_THRESHOLD && encodedYear < ENCODED_YEAR_THRESHOLD) {
      return TimeDimension.centuryLevel;
    }

    if (encodedYear > ENCODED_YEAR_THRESHOLD && encodedYear < ENCODED_QUARTER_THRESHOLD) {
      return TimeDimension.yearLevel;
    }

    if (encodedYear > ENCODED_QUARTER_THRESHOLD && encodedYear < ENCODED_MONTH_THRESHOLD) {
      return TimeDimension.quarterLevel;
    }

    if (encodedYear > ENCODED_MONTH_THRESHOLD && encodedYear < ENCODED_DATE_THRESHOLD) {
      return TimeDimension.monthLevel;
    }

    return TimeDimension.dateLevel;
  }

  public static boolean isDateEncoded(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    int year = calendar.get(Calendar.YEAR);

    return year > ENCODED_THRESHOLD;
  }

  /**
   * Century encoding drops the last two digits first, so 2021 becomes 2000 plus the century
   * level's threshold.
   */
  public static int encodeYear(TimeLevel timeLevel, int year) {
    if (timeLevel.isCentury()) {
      return year / 100 * 100 + timeLevel.getTimeThreshold();
    }

    return year + timeLevel.getTimeThreshold();
  }

  /**
   * Years already below the threshold are treated as plain and returned unchanged.
   */
  public static int decodeYear(TimeLevel timeLevel, int year) {
    if (year < timeLevel.getTimeThreshold()) {
      return year;
    }
    
    return year - timeLevel.getTimeThreshold();
  }

  public static Integer getEncodedDateInternalValueForYearLevel(Integer year) {
    return getDateInternalValue(year + ENCODED_YEAR_THRESHOLD, 1, 1);
  }

  /**
   * For 2021, y is 2000 and the stored date is January 1 of year 22000.
   */
  public static Integer getEncodedDateInternalValueForCenturyLevel(Integer year) {
    int y = (year / 100 * 100);
    return getDateInternalValue(y + ENCODED_CENTURY_THRESHOLD, 1, 1);
  }

  public static Integer getEncodedDateInternalValueForYearLevel(
      Integer year,
      Integer month,
      boolean quarter) {
    // Quarters are stored at their first month: May gives quarter (5-1)/3+1 = 2, whose first month
    // is (2-1)*3+1 = 4, which is April.
    if (quarter) {
      int quarterMonth = getQuarterMonth(month);
      return getDateInternalValue(year + ENCODED_QUARTER_THRESHOLD, quarterMonth, 1);
    } else {
      return getDateInternalValue(year + ENCODED_MONTH_THRESHOLD, month, 1);
    }
  }

  public static Integer getEncodedDateInternalValueForYearLevel(Integer year, Integer month, Integer dateOfMonth) {
    return getDateInternalValue(year + ENCODED_DATE_THRESHOLD, month, dateOfMonth);
  }

  private static Integer getDateInternalValue(int year, int month, int dayOfMonth) {
    // The result is the epoch-day count of the shifted date minus DATE_OFFSET, the integer form
    // this package uses for stored dates.
    return (int) LocalDate.of(year, month, dayOfMonth).toEpochDay() - DateAndTimeConversion.DATE_OFFSET;
  }

  /**
   * Changes the calendar passed in. Date-level values keep their real year. Other levels shift the
   * year and set the day to 1, and the year level also resets the month to January.
   */
  public static Date encodeDate(Calendar calendar, TimeLevel timeLevel) {
    if (timeLevel.isDate()) {
      return calendar.getTime();
    }

    calendar.set(Calendar.YEAR, encodeYear(timeLevel, calendar.get(Calendar.YEAR)));
    calendar.set(Calendar.DAY_OF_MONTH, 1);
    if (timeLevel.isYear()) {
      calendar.set(Calendar.MONTH, 0);
    }

    return calendar.getTime();
  }

  /**
   * Restores only the year; the day and month set during encoding stay as they are.
   */
  public static Date decodeDate(Calendar calendar, TimeLevel timeLevel) {
    if (timeLevel.isDate()) {
      return calendar.getTime();
    }

    calendar.set(Calendar.YEAR, decodeYear(timeLevel, calendar.get(Calendar.YEAR)));
    return calendar.getTime();
  }

  public static int getQuarterForMonth(int month) {
    return (month - 1) / 3 + 1;
  }

  private static int getQuarterMonth(int month) {
    int quarter = getQuarterForMonth(month);
    return (quarter - 1) * 3 + 1;
  }

  /**
   * The level is read from the year itself; a plain date has no level and is returned as given.
   */
  public static Date decodeDate(Date encodedDate) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(encodedDate);

    TimeLevel timeLevel = getTimeLevelFromEncodedYear(calendar.get(Calendar.YEAR));
    if (timeLevel == null) {
      return encodedDate;
    }

    return decodeDate(calendar, timeLevel);
  }

  public static String getTimeLabelIfAny(Object value, Locale locale) {
    // instanceof is false for null, so null values also get no label.
    if (value instanceof Date == false) {
      return null;
    }

    Calendar calendar = Calendar.getInstance();
    Date encodeDate = (Date) value;
    calendar.setTime(encodeDate);

    TimeLevel timeLevel = getTimeLevelFromEncodedYear(calendar.get(Calendar.YEAR));
    if (timeLevel == null) {
      return null;
    }
    
    return timeLevel.getDateExpression(encodeDate, locale);
  }
}
