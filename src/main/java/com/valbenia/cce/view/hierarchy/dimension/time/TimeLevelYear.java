/*
 * Splits dates into year buckets, each stored as January 1 of the year passed through encodeYear,
 * and labels a bucket with its decoded year as plain digits. A date matches when its raw year
 * equals the decoded year. A bucket ends on the last day of December of that year.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TimeLevelYear extends TimeLevel {
  public TimeLevelYear(String id) {
    super(id);
  }

  @Override
  public boolean isYear() {
    return true;
  }

  @Override
  public int getTimeThreshold() {
    // Input > 30000: is for year
    return 30000;
  }

  @Override
  List<Integer> getEncodedDateInternalValues(Date inclusiveStartDate, Date inclusiveEndDate) {
    Calendar cal = Calendar.getInstance();

    cal.setTime(inclusiveStartDate);
    int startYear = cal.get(Calendar.YEAR);

    cal.setTime(inclusiveEndDate);
    int endYear = cal.get(Calendar.YEAR);

    // Both ends are inclusive, so 2022 to 2024 yields three values.
    int yearCount = endYear - startYear + 1;

    List<Integer> result = new ArrayList<>();
    for (int index = 0; index < yearCount; index++) {
      cal.set(Calendar.YEAR, encodeYear(startYear + index));
      cal.set(Calendar.MONTH, 0); // January
      cal.set(Calendar.DAY_OF_MONTH, 1);
      Date date = cal.getTime();
      result.add(convertToInternalValue(date));
    }

    return result;
  }

  @Override
  public String buildDateExpressionFromEncodedDate(Calendar cal, Locale locale) {
    int year = decodeYear(cal.get(Calendar.YEAR));
    return String.valueOf(year);
  }

  @Override
  public boolean match(Date encodedDate, Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(encodedDate);
    int yearExpected = decodeYear(cal.get(Calendar.YEAR));

    cal.setTime(date);
    int yearCurrent = cal.get(Calendar.YEAR);
    // Only the years are compared, so the tested date's month and day play no part.
    return yearCurrent == yearExpected;
  }

  @Override
  public Date getStartDate(Date encodedDate) {
    Calendar cal = getDecodedDateCalendar(encodedDate);
    return cal.getTime();
  }

  @Override
  public Date getEndDate(Date encodedDate) {
    Calendar cal = getDecodedDateCalendar(encodedDate);
    cal.set(Calendar.MONTH, 11);
    // Month 11 is December in the zero-based Calendar, and its actual maximum is 31.
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    return cal.getTime();
  }
}
