/*
 * Maps dates to century buckets, where year y falls in century (y / 100) + 1 and a bucket is
 * stored as January 1 of year (century - 1) * 100, passed through encodeYear. Listing, labeling,
 * matching and the start and end bounds all depend on this first-year-of-century form being read
 * back with decodeYear.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TimeLevelCentury extends TimeLevel {
  public TimeLevelCentury(String id) {
    super(id);
  }

  @Override
  public boolean isCentury() {
    return true;
  }

  @Override
  public int getTimeThreshold() {
    // Input > 20000: is for centuries
    return 20000;
  }

  @Override
  List<Integer> getEncodedDateInternalValues(Date inclusiveStartDate, Date inclusiveEndDate) {
    Calendar cal = Calendar.getInstance();

    cal.setTime(inclusiveStartDate);
    int startYear = cal.get(Calendar.YEAR);
    cal.setTime(inclusiveEndDate);
    int endYear = cal.get(Calendar.YEAR);

    // Both bounds use the same mapping, so 1999 gives 20 and 2000 gives 21. A range from 1999 to
    // 2024 therefore lists centuries 20 and 21.
    int centuryStart = getCentury(startYear);
    int centuryEnd = getCentury(endYear);

    int centuryCount = centuryEnd - centuryStart + 1;

    List<Integer> result = new ArrayList<>();
    for (int i = 0; i < centuryCount; i++) {
      int year = getCenturyYear(centuryStart + i);

      cal.set(Calendar.YEAR, encodeYear(year));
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
    int century = getCentury(year);
    return String.valueOf(century);
  }

  @Override
  public boolean match(Date encodedDate, Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(encodedDate);
    int yearExpected = decodeYear(cal.get(Calendar.YEAR));
    cal.setTime(date);
    // Truncates the raw year to its hundred, so 2024 becomes 2000, which is the decoded year
    // stored for century 21.
    int centuryCurrent = cal.get(Calendar.YEAR) / 100 * 100;
    return centuryCurrent == yearExpected;
  }

  @Override
  public Date getStartDate(Date encodedDate) {
    Calendar cal = getDecodedDateCalendar(encodedDate);
    return cal.getTime();
  }

  @Override
  public Date getEndDate(Date encodedDate) {
    Calendar cal = getDecodedDateCalendar(encodedDate);
    // Adding 99 years to the first year of the century and moving to the last day of December
    // gives, for example, 2099-12-31 for 2000.
    cal.add(Calendar.YEAR, 99);
    cal.set(Calendar.MONTH, 11);
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    return cal.getTime();
  }

  private int getCentury(int year) {
    return (year / 100) + 1;
  }

  private int getCenturyYear(int century) {
    return (century - 1) * 100;
  }
}
