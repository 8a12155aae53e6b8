/*
 * Treats each calendar day as a bucket. A range expands to one encoded value per day, a bucket is
 * labeled as yyyy-MM-dd, and a date matches when its year, month and day equal the decoded ones. A
 * bucket's start and end are the same decoded day, since it spans a single day.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class TimeLevelDate extends TimeLevel {
  private static final DateTimeFormatter DATE_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

  public TimeLevelDate(String id) {
    super(id);
  }

  @Override
  public boolean isDate() {
    return true;
  }

  @Override
  public int getTimeThreshold() {
    // Input > 60000: is for date
    return 60000;
  }

  @Override
  public List<Integer> getEncodedDateInternalValues(
      Date inclusiveStartDate, Date inclusiveEndDate) {
    Calendar cal = Calendar.getInstance();

    cal.setTime(inclusiveStartDate);

    List<Integer> result = new ArrayList<>();
    // Values run from the start day to the end day inclusive, so 10 to 29 February 2024 yields 20
    // values. The do-while always emits at least the start day.
    Calendar endCal = Calendar.getInstance();
    endCal.setTime(inclusiveEndDate);
    // Pushing the end to the last millisecond of its day keeps the final day in the loop, even
    // when the start date carries a later time of day than the end date.
    endCal.set(Calendar.HOUR_OF_DAY, 23);
    endCal.set(Calendar.MINUTE, 59);
    endCal.set(Calendar.SECOND, 59);
    endCal.set(Calendar.MILLISECOND, 999);
    do {
      Date date = cal.getTime();
      result.add(convertToInternalValue(date));
      cal.add(Calendar.DATE, 1);
    } while (!cal.after(endCal));

    return result;
  }

  @Override
  public String buildDateExpressionFromEncodedDate(Calendar cal, Locale locale) {
    LocalDate localDate =
        LocalDate.of(
            decodeYear(cal.get(Calendar.YEAR)), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
    return DATE_FORMATTER.format(localDate);
  }

  @Override
  public boolean match(Date encodedDate, Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(encodedDate);
    int yearExpected = decodeYear(cal.get(Calendar.YEAR));
    int monthExpected = cal.get(Calendar.MONTH);
    int dayExpected = cal.get(Calendar.DATE);

    cal.setTime(date);
    int yearCurrent = cal.get(Calendar.YEAR);
    // The decoded year is compared with the raw year of the date being tested, and each field
    // check returns early on the first mismatch.
    if (yearCurrent != yearExpected) return false;
    int monthCurrent = cal.get(Calendar.MONTH);
    if (monthCurrent != monthExpected) return false;
    int dayCurrent = cal.get(Calendar.DATE);
    return dayCurrent == dayExpected;
  }

  @Override
  public Date getStartDate(Date encodedDate) {
    Calendar cal = getDecodedDateCalendar(encodedDate);
    return cal.getTime();
  }

  @Override
  public Date getEndDate(Date encodedDate) {
    Calendar cal = getDecodedDateCalendar(encodedDate);
    return cal.getTime();
  }
}
