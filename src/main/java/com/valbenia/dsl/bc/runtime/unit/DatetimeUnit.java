/*
 * Provides datetime functions under core.datetime: pure methods that add calendar amounts down to
 * seconds, assemble a datetime from parts or from a date and a time, and compute spans in days or
 * seconds. Each method forwards to DateHelper. Integer amounts go through DateHelper.add with a
 * Calendar field, while seconds take a BigDecimal and use DateHelper.addSeconds.
 */
package com.valbenia.dsl.bc.runtime.unit;

import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.annotation.Unit;
import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.annotation.UnitValue;
import com.valbenia.dsl.bc.annotation.UnitValueType;
import com.valbenia.dsl.bc.runtime.util.DateHelper;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

@Unit("core.datetime")
@EBXReflection
public final class DatetimeUnit {

    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATETIME) Date addYears(
            @UnitValue(UnitValueType.DATETIME) Date value,
            Integer years) {
        return DateHelper.add(value, Calendar.YEAR, years);
    }

    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATETIME) Date addMonths(
            @UnitValue(UnitValueType.DATETIME) Date value,
            Integer months) {
        return DateHelper.add(value, Calendar.MONTH, months);
    }


    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATETIME) Date addDays(
            @UnitValue(UnitValueType.DATETIME) Date value,
            Integer days) {
        return DateHelper.add(value, Calendar.DAY_OF_MONTH, days);
    }


    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATETIME) Date addHours(
            @UnitValue(UnitValueType.DATETIME) Date value,
            Integer hours) {
        return DateHelper.add(value, Calendar.HOUR, hours);
    }


    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATETIME) Date addMinutes(
            @UnitValue(UnitValueType.DATETIME) Date value,
            Integer minutes) {
        return DateHelper.add(value, Calendar.MINUTE, minutes);
    }


    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATETIME) Date addSeconds(
            @UnitValue(UnitValueType.DATETIME) Date value,
            BigDecimal seconds) {
        // Seconds are a BigDecimal, so a value such as 1.5 can carry a fractional part to
        // DateHelper.addSeconds, unlike the Integer-based add methods.
        return DateHelper.addSeconds(value, seconds);
    }


    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATETIME) Date of(Integer year, Integer month, Integer day, Integer hour, Integer minute, BigDecimal second) {
        // All six parts must be present, and a single null gives null; second is the only part
        // that can carry a fraction.
        return (year == null || month == null || day == null || hour == null || minute == null || second == null)
                ? null
                : DateHelper.makeDatetime(year, month, day, hour, minute, second);
    }


    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATETIME) Date fromDate(@UnitValue(UnitValueType.DATE) Date value) {
        // Uses the same DateHelper.makeDate call as DateUnit.fromDatetime; only the @UnitValue
        // tags differ, typing the argument as DATE and the result as DATETIME.
        return DateHelper.makeDate(value);
    }

    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATETIME) Date fromDateAndTime(@UnitValue(UnitValueType.DATE) Date dateValue, @UnitValue(UnitValueType.TIME) Date timeValue) {
        // Combines a DATE argument and a TIME argument into one datetime through
        // DateHelper.makeDatetime.
        return DateHelper.makeDatetime(dateValue, timeValue);
    }


    @UnitMethod(isPure = true)
    public static BigDecimal days(
            @UnitValue(UnitValueType.DATETIME) Date startValue,
            @UnitValue(UnitValueType.DATETIME) Date endValue) {
        return DateHelper.days(startValue, endValue);
    }


    @UnitMethod(isPure = true)
    public static BigDecimal seconds(
            @UnitValue(UnitValueType.DATETIME) Date startValue,
            @UnitValue(UnitValueType.DATETIME) Date endValue) {
        return DateHelper.seconds(startValue, endValue);
    }


}
