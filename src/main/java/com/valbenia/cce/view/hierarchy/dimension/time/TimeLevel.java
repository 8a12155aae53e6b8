/*
 * Base class for one granularity of the time dimension. Subclasses give the year threshold, the
 * start and end of the period containing a date, the list of period values between two dates, a
 * label and a matching test. This class builds on them to encode dates, list a parent period's
 * children, build record filters and find the span of a set of stored dates. Dates arrive either
 * plain or encoded through TimeEncoder, and several methods accept both by testing the year.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.com.google.protobuf.DateAndTimeConversion;
import com.valbenia.schema.Path;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

public abstract class TimeLevel {
  private final String name;

  public TimeLevel(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Returns empty for a null value or a non-date field; otherwise the level comes from the year
   * band, so a plain date also gives empty.
   */
  public static Optional<TimeLevel> getTimeLevelIfAny(TNode linkNode, Object fieldValue) {
    if (fieldValue == null) {
      return Optional.empty();
    }

    if (!linkNode.getType().isSimpleType_GenericDate()) {
      return Optional.empty();
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTime((Date) fieldValue);
    int encodedYear = calendar.get(Calendar.YEAR);

    return Optional.ofNullable(TimeEncoder.getTimeLevelFromEncodedYear(encodedYear));
  }

  /**
   * Called on the parent level: the parent gives the bounds of its period around parentDate, and
   * the target level lists its own values inside those bounds, such as the quarters of one year.
   */
  public final List<Integer> getChildren(Date parentDate, TimeLevel targetElement) {
    return targetElement.getEncodedDateInternalValues(this, parentDate);
  }

  abstract List<Integer> getEncodedDateInternalValues(Date startDate, Date endDate);
  
  /**
   * With no parent date the result is null rather than an empty list.
   */
  private List<Integer> getEncodedDateInternalValues(TimeLevel parentElement, Date parentDate) {
    if (parentDate == null) {
      return null;
    }

    return getEncodedDateInternalValues(parentElement.getStartDate(parentDate), parentElement.getEndDate(parentDate));
  }

  public abstract int getTimeThreshold();
  protected abstract Date getStartDate(Date date);
  protected abstract Date getEndDate(Date date);
  protected abstract String buildDateExpressionFromEncodedDate(Calendar calendar, Locale locale);
  protected abstract boolean match(Date encodedDate1, Date encodedDate2);

  /**
   * An already encoded date is kept as it is, even if it belongs to another level; a plain date is
   * encoded at this level.
   */
  public final Date getEncodedDate(Date date) {
    if (date == null) {
      return null;
    }

    if (TimeEncoder.isDateEncoded(date)) {
      return date;
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    return TimeEncoder.encodeDate(calendar, this);
  }

  public final String getDateExpression(Date encodedDate, Locale locale) {
    if (encodedDate == null) {
      return null;
    }
    
    Calendar calendar = Calendar.getInstance(locale);
    calendar.setTime(encodedDate);
    return buildDateExpressionFromEncodedDate(calendar, locale);
  }

  public final AdaptationFilter getDateFilter(Path dateFieldPath, Date encodedDate) {
    // The level used for matching comes from the encoded date's year, not from this instance; a
    // plain date is first encoded at this level. It is computed once, outside accept.
    final Date filterDate = getEncodedDate(encodedDate);
    final TimeLevel timeLevel = filterDate == null || !TimeEncoder.isDateEncoded(filterDate) ? this
        : getTimeLevel(filterDate);
    return new AdaptationFilter() {
      @Override
      public boolean accept(Adaptation aRecord) {
        // A record without a date matches a filter without a date; if only one side is null there
        // is no match.
        Date date = (Date) aRecord.get(dateFieldPath);
        if (date == null || filterDate == null) {
          return date == null && filterDate == null;
        }

        return timeLevel.match(filterDate, date);
      }
    };
  }

  /**
   * Distinct values are internal integers, converted to dates to find the earliest and the latest.
   * An empty set gives an empty list, and any non-Integer value fails the cast.
   */
  public final List<Integer> getEncodedDateInternalValues(Set<Object> distinctValues, TNode dateField) {
    Optional<Date> startDate = distinctValues.stream().map(d -> convertToExternalValue((Integer) d))
        .min(Date::compareTo);
    Optional<Date> endDate = distinctValues.stream().map(d -> convertToExternalValue((Integer) d))
        .max(Date::compareTo);
    if (startDate.isPresent() && endDate.isPresent()) {
      return getEncodedDateInternalValues(startDate.get(), endDate.get());
    }

    return Collections.emptyList();
  }

  private static TimeLevel getTimeLevel(Date encodedDate) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(encodedDate);
    int encodedYear = calendar.get(Calendar.YEAR);

    return TimeEncoder.getTimeLevelFromEncodedYear(encodedYear);
  }

  final int encodeYear(int year) {
    return TimeEncoder.encodeYear(this, year);
  }

  final int decodeYear(int year) {
    return TimeEncoder.decodeYear(this, year);
  }

  final Integer convertToInternalValue(Date date) {
    return DateAndTimeConversion.convertXsDateToInt(date);
  }

  private Date convertToExternalValue(Integer anInternalIccValue) {
    return DateAndTimeConversion.convertIntToXsDate(anInternalIccValue);
  }

  /**
   * A plain date comes back unchanged in the calendar. An encoded one has this level's threshold
   * removed from its year, so callers must use the level that encoded the date.
   */
  final Calendar getDecodedDateCalendar(Date encodedDate) {
    if (encodedDate == null) {
      return null;
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTime(encodedDate);
    if (!TimeEncoder.isDateEncoded(encodedDate)) {
      return calendar;
    }

    Date date = TimeEncoder.decodeDate(calendar, this);
    calendar.setTime(date);

    return calendar;
  }

  /**
   * Type tests default to false; TimeEncoder uses isCentury, isYear and isDate to choose how to
   * shift a date.
   */
  public boolean isCentury() {
    return false;
  }

  public boolean isYear() {
    return false;
  }

  public boolean isQuarter() {
    return false;
  }

  public boolean isMonth() {
    return false;
  }

  public boolean isDate() {
    return false;
  }
}
