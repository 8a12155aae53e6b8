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

/**
 * Time methods
 */
@Unit("core.time")
@EBXReflection
public final class TimeUnit
{
    /**
     * <p>
     * This function returns a new time from an old one to which we add the specified number of hours
     * </p>
     *
     * @param value the old time
     * @param hours number of hours to add
     * @return a new time
     */
    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.TIME) Date addHours(@UnitValue(UnitValueType.TIME) final Date value, final Integer hours)
    {
        // There is no null check here, unlike of and fromDatetime; a null value or hours is left
        // to DateHelper.add. The sum goes through makeTime, so the result is again a TIME value.
        return DateHelper.makeTime(DateHelper.add(value, Calendar.HOUR, hours));
    }

    /**
     * <p>
     * This function returns a new time from an old one to which we add the specified number of minutes
     * </p>
     *
     * @param value the old time
     * @param minutes number of minutes to add
     * @return a new time
     */
    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.TIME) Date addMinutes(@UnitValue(UnitValueType.TIME) final Date value, final Integer minutes)
    {
        // Same as addHours, on the MINUTE field.
        return DateHelper.makeTime(DateHelper.add(value, Calendar.MINUTE, minutes));
    }

    /**
     * <p>
     * This function returns a new time from an old one to which we add the specified number of seconds
     * </p>
     *
     * @param value the old time
     * @param seconds number of seconds to add
     * @return a new time
     */
    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.TIME) Date addSeconds(@UnitValue(UnitValueType.TIME) final Date value, final BigDecimal seconds)
    {
        // seconds is a BigDecimal, so fractional amounts such as 1.5 are passed on to
        // DateHelper.addSeconds.
        return DateHelper.makeTime(DateHelper.addSeconds(value, seconds));
    }

    /**
     * <p>
     * This function creates a time from a given hour, minutes and seconds. The date part of the date time created is date "0" .
     * </p>
     *
     * @param hour   the hour for the time to create. If null, the result is null.
     * @param minute   the minute for the time to create. If null, the result is null.
     * @param second   the second for the time to create. If null, the result is null.
     * @return the created time
     */
    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.TIME) Date of(final Integer hour, final Integer minute, final BigDecimal second)
    {
        if (hour == null || minute == null || second == null) { return null; }
        // second is a BigDecimal, allowing for example (12, 30, 15.5). Any null part makes the
        // whole result null.
        return DateHelper.makeTime(hour, minute, second);
    }

    /**
     * <p>
     * This function extracts from an instant the time (hours, minutes & seconds) into a time.
     * </p>
     *
     * @param value the instant we want to extract the time
     * @return the time
     */
    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.TIME) Date fromDatetime(@UnitValue(UnitValueType.DATETIME) final Date value)
    {
        if (value == null) { return null; }

        // The datetime is converted to a TIME value by makeTime.
        return DateHelper.makeTime(value);
    }

    /**
     * <p>
     * This function computes a difference between two times in seconds (including decimal part).
     * </p>
     *
     * @param startValue   time start
     * @param endValue     time end
     * @return difference, in seconds
     */
    @UnitMethod(isPure = true)
    public static BigDecimal seconds(@UnitValue(UnitValueType.TIME) final Date startValue, @UnitValue(UnitValueType.TIME) final Date endValue)
    {
        // Both ends are normalized with makeTime before DateHelper.seconds, the same normalization
        // every TIME result in this unit receives.
        return DateHelper.seconds(DateHelper.makeTime(startValue), DateHelper.makeTime(endValue));
    }
}
