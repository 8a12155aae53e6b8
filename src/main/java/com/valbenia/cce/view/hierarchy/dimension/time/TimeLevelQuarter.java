/*
 * Splits dates into quarter buckets, each stored as the first day of month 0, 3, 6 or 9, with the
 * year passed through encodeYear. Labels use the quarter-of-year pattern, matching accepts the
 * stored month and the two months after it, and a bucket ends on the last day of its third month.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TimeLevelQuarter extends TimeLevel {
  private static final DateTimeFormatter QUARTER_YEAR_FORMATTER =
      DateTimeFormatter.ofPattern("'Q'q");

  public TimeLevelQuarter(String id) {
    super(id);
  }

  @Override
  public boolean isQuarter() {
    return true;
  }

  @Override
  public int getTimeThreshold() {
    // Input > 40000: is for a quarter
    return 40000;
  }

  @Override
  List<Integer> getEncodedDateInternalValues(Date inclusiveStartDate, Date inclusiveEndDate) {
    Calendar cal = Calendar.getInstance();

    cal.setTime(inclusiveStartDate);
    int startYear = cal.get(Calendar.YEAR);
    cal.setTime(inclusiveEndDate);
    int endYear = cal.get(Calendar.YEAR);

    // Whole years are listed regardless of the start and end months, so a range from 2023 to 2024
    // yields 8 values, four per year in order.
    int numYears = endYear - startYear + 1;

    List<Integer> result = new ArrayList<>();
    for (int yearIndex = 0; yearIndex < numYears; yearIndex++) {
      for (int quarterIndex = 0; quarterIndex < 4; quarterIndex++) {
        cal.set(Calendar.YEAR, encodeYear(startYear + yearIndex));
        // quarterIndex 0 to 3 gives zero-based months 0, 3, 6 and 9, which are January, April,
        // July and October.
        cal.set(Calendar.MONTH, quarterIndex * 3);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date date = cal.getTime();
        result.add(convertToInternalValue(date));
      }
    }
    return result;
  }

  @Override
  public String buildDateExpressionFromEncodedDate(Calendar cal, Locale locale) {
    LocalDate localDate = LocalDate.of(decodeYear(cal.get(Calendar.YEAR)), cal.get(Calendar.MONTH)+1, 1);
    // The pattern prints a literal Q followed by the quarter of year, so a stored April gives Q2.
    return QUARTER_YEAR_FORMATTER.format(localDate);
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
    // For a bucket starting in April (month 3), this accepts months 3, 4 and 5 of the same year.
    return monthCurrent == monthExpected
        || monthCurrent == monthExpected + 1
        || monthCurrent == monthExpected + 2;
  }

  @Override
  public Date getStartDate(Date encodedDate) {
    Calendar cal = getDecodedDateCalendar(encodedDate);
    return cal.getTime();
  }

  @Override
  public Date getEndDate(Date encodedDate) {
    Calendar cal = getDecodedDateCalendar(encodedDate);
    int startMonth = cal.get(Calendar.MONTH);
    // Stepping two months ahead and taking that month's last day gives, for example, June 30 for a
    // quarter starting in April.
    cal.set(Calendar.MONTH, startMonth + 2);
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    return cal.getTime();
  }
}
