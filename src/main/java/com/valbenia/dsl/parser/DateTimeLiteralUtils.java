/*
 * Parses the date-time, date and time literals written as dt(...), d(...) and t(...), with
 * optional surrounding whitespace, into java.time values. Each parser first matches its pattern,
 * then converts the captured digit groups with groupToInt and groupToMilli. Text that does not fit
 * the pattern and values java.time rejects both end up as InvalidFormatException.
 */
package com.valbenia.dsl.parser;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DateTimeLiteralUtils
{
  /**
   * Year has one to four digits; month, day, hour, minute and second have one or two; at least one
   * whitespace character separates date and time, and the fraction is allowed only after seconds.
   */
  private static final Pattern dateTimePattern = Pattern.compile(
    "[ \\x0B\\t\\r\\n]*dt[ \\x0B\\t\\r\\n]*\\([ \\x0B\\t\\r\\n]*([0-9]?[0-9]" +
      "?[0-9]?[0-9])-([01]?[0-9])-([0-3]?[0-9])[ \\x0B\\t\\r\\n]+([0-2]?[0-9])" +
      ":([0-5]?[0-9])(:([0-5]?[0-9])(\\.([0-9]?[0-9]?[0-9]))?)?" +
      "[ \\x0B\\t\\r\\n]*\\)[ \\x0B\\t\\r\\n]*");
  private static final int DT_YEAR_GROUP = 1;
  private static final int DT_MONTH_GROUP = 2;
  private static final int DT_DAY_GROUP = 3;
  private static final int DT_HOUR_GROUP = 4;
  private static final int DT_MINUTE_GROUP = 5;
  /**
   * Group 6 wraps the optional seconds-and-fraction part and group 8 the optional fraction, hence
   * the gaps in the group numbers.
   */
  private static final int DT_SECOND_GROUP = 7;
  private static final int DT_MILLI_GROUP = 9;

  private static final Pattern datePattern = Pattern.compile(
    "[ \\x0B\\t\\r\\n]*d[ \\x0B\\t\\r\\n]*\\([ \\x0B\\t\\r\\n]*([0-9]?[0-9]?" +
      "[0-9]?[0-9])-([01]?[0-9])-([0-3]?[0-9])[ \\x0B\\t\\r\\n]*\\)" +
      "[ \\x0B\\t\\r\\n]*");
  private static final int D_YEAR_GROUP = 1;
  private static final int D_MONTH_GROUP = 2;
  private static final int D_DAY_GROUP = 3;

  private static final Pattern timePattern = Pattern.compile(
    "[ \\x0B\\t\\r\\n]*t[ \\x0B\\t\\r\\n]*\\([ \\x0B\\t\\r\\n]*([0-2]?[0-9])" +
      ":([0-5]?[0-9])(:([0-5]?[0-9])(\\.([0-9]?[0-9]?[0-9]))?)?" +
      "[ \\x0B\\t\\r\\n]*\\)[ \\x0B\\t\\r\\n]*");
  private static final int T_HOUR_GROUP = 1;
  private static final int T_MINUTE_GROUP = 2;
  /**
   * Groups 3 and 5 wrap the optional seconds and fraction parts, so seconds and fraction are
   * groups 4 and 6.
   */
  private static final int T_SECOND_GROUP = 4;
  private static final int T_MILLI_GROUP = 6;

  public static LocalDateTime parseDateTime(String aValue)
    throws InvalidFormatException
  {
    Matcher m = dateTimePattern.matcher(aValue);
    if(!m.matches())
    {
      throw new InvalidFormatException("Invalid date time");
    }
    try
    {
      // The pattern limits only digit counts, so a month of 13 or hour 29 still matches, and
      // java.time performs the real range check.
      return LocalDateTime.of(
        groupToInt(m, DT_YEAR_GROUP), groupToInt(m, DT_MONTH_GROUP),
        groupToInt(m, DT_DAY_GROUP), groupToInt(m, DT_HOUR_GROUP),
        groupToInt(m, DT_MINUTE_GROUP), groupToInt(m, DT_SECOND_GROUP),
        groupToMilli(m, DT_MILLI_GROUP) * 1000000);
    }
    catch(DateTimeException e)
    {
      // The java.time message, which names the out-of-range field, is passed on as the cause text.
      throw new InvalidFormatException(e.getMessage());
    }
  }

  public static LocalDate parseDate(String aValue) throws InvalidFormatException
  {
    Matcher m = datePattern.matcher(aValue);
    if(!m.matches())
    {
      throw new InvalidFormatException("Invalid date");
    }
    try
    {
      return LocalDate.of(groupToInt(m, D_YEAR_GROUP),
                          groupToInt(m, D_MONTH_GROUP),
                          groupToInt(m, D_DAY_GROUP));
    }
    catch(DateTimeException e)
    {
      throw new InvalidFormatException(e.getMessage());
    }
  }

  public static LocalTime parseTime(String aValue) throws InvalidFormatException
  {
    Matcher m = timePattern.matcher(aValue);
    if(!m.matches())
    {
      throw new InvalidFormatException("Invalid time");
    }
    try
    {
      // Missing seconds and fraction read as 0, so "t(10:30)" gives 10:30:00.000.
      return LocalTime.of(groupToInt(m, T_HOUR_GROUP),
                          groupToInt(m, T_MINUTE_GROUP),
                          groupToInt(m, T_SECOND_GROUP),
                          groupToMilli(m, T_MILLI_GROUP) * 1000000);
    }
    catch(DateTimeException e)
    {
      throw new InvalidFormatException(e.getMessage());
    }
  }

  private static int groupToInt(Matcher aMatcher, int aGroupIndex)
  {
    String value = aMatcher.group(aGroupIndex);
    if(value == null)
    {
      // A null group means an optional part was absent, which counts as 0.
      return 0;
    }
    // The pattern allows at most four digits per group, so this parse cannot overflow.
    return Integer.parseInt(value);
  }

  // Reads up to three fraction digits as milliseconds, so "5" means 500.
  private static int groupToMilli(Matcher aMatcher, int aGroupIndex)
  {
    String milliStr = aMatcher.group(aGroupIndex);
    if(milliStr == null)
    {
      return 0;
    }
    int length = milliStr.length();
    if(length < 1)
    {
      return 0;
    }
    // Each digit is weighted by its position: "05" gives 0*100 + 5*10 = 50 and "123" gives 123.
    int milli = (milliStr.charAt(0) - '0') * 100;
    if(length >= 2)
    {
      milli = milli + (milliStr.charAt(1) - '0') * 10;
      if(length >= 3)
      {
        milli = milli + (milliStr.charAt(2) - '0');
      }
    }
    return milli;
  }
}
