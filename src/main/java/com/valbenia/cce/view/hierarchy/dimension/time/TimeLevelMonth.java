/*
 * Splits a date range into month buckets, each stored as the first of its month, and labels a
 * bucket with the month's full name in the requested locale. A date matches when its year equals
 * the decoded year and its month equals the stored month. A bucket ends on the last day of its
 * decoded month.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TimeLevelMonth extends TimeLevel {
  public TimeLevelMonth(String id) {
    super(id);
  }

  @Override
  public boolean isMonth() {
    return true;
  }

  @Override
  public int getTimeThreshold() {
    // Input > 50000: is for months
    return 50000;
  }

  @Override
  List<Integer> getEncodedDateInternalValues(Date inclusiveStartDate, Date inclusiveEndDate) {
    Calendar cal = Calendar.getInstance();

    cal.setTime(inclusiveStartDate);
    int startYear = cal.get(Calendar.YEAR);
    int startMonth = cal.get(Calendar.MONTH);
    cal.setTime(inclusiveEndDate);
    // Moving one month past the end gives an exclusive stop month, so March to May 2024 stops at
    // June and yields three values. December rolls into January of the next year.
    cal.add(Calendar.MONTH, 1);
    int endYear = cal.get(Calendar.YEAR);
    int endMonth = cal.get(Calendar.MONTH);

    cal.set(Calendar.YEAR, startYear);
    cal.set(Calendar.MONTH, startMonth);
    // Starting on day 1 keeps each one-month step on the first of the following month.
    cal.set(Calendar.DAY_OF_MONTH, 1);

    List<Integer> result = new ArrayList<>();
    do {
      Date date = cal.getTime();
      result.add(convertToInternalValue(date));

      cal.add(Calendar.MONTH, 1);
    } while (cal.get(Calendar.YEAR) != endYear || cal.get(Calendar.MONTH) != endMonth);

    return result;
  }

  @Override
  public String buildDateExpressionFromEncodedDate(Calendar cal, Locale locale) {
    return cal.getDisplayName(Calendar.MONTH, Calendar.LONG, locale);
  }

  @Override
  public boolean match(Date encodedDate, Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(encodedDate);
    int yearExpected = decodeYear(cal.get(Calendar.YEAR));
    int monthExpected = cal.get(Calendar.MONTH);

    cal.setTime(date);
    int yearCurrent = cal.get(Calendar.YEAR);
    if (yearCurrent != yearExpected) return false;
    int monthCurrent = cal.get(Calendar.MONTH);
    return monthCurrent == monthExpected;
  }

  @Override
  public Date getStartDate(Date encodedDate) {
    Calendar cal = getDecodedDateCalendar(encodedDate);
    return cal.getTime();
  }

  @Override
  public Date getEndDate(Date encodedDate) {
    Calendar cal = getDecodedDateCalendar(encodedDate);
    // getActualMaximum accounts for month length and leap years, so February 2024 ends on the
    // 29th.
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    return cal.getTime();
  }
}
