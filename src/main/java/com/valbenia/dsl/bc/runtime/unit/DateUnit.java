/*
 * Exposes date arithmetic under the unit name core.date: adding years, months or days, building a
 * date from parts or from a datetime, and measuring spans in days or seconds. Every method is
 * marked pure and forwards to DateHelper, which does the calendar work. The @UnitValue tags mark
 * which Date arguments and results are DATE values rather than DATETIME or TIME.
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

// ==================
// Date data values
// ==================
@Unit("core.date")
@EBXReflection
public final class DateUnit {

    // Date
    // ======

    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATE) Date addYears(
            @UnitValue(UnitValueType.DATE) Date value,
            Integer years) {
        // Each add method passes its matching Calendar field, so years, months and days all go
        // through the same DateHelper.add path.
        return DateHelper.add(value, Calendar.YEAR, years);
    }

    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATE) Date addMonths(
            @UnitValue(UnitValueType.DATE) Date value,
            Integer months) {
        return DateHelper.add(value, Calendar.MONTH, months);
    }

    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATE) Date addDays(
            @UnitValue(UnitValueType.DATE) Date value, Integer days) {
        return DateHelper.add(value, Calendar.DAY_OF_MONTH, days);
    }

    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATE) Date of(Integer year, Integer month, Integer day) {
        // Any null part gives a null date without calling DateHelper, e.g. of(y, null, d) returns
        // null.
        return (year == null || month == null || day == null) ? null : DateHelper.makeDate(year, month, day);
    }

    @UnitMethod(isPure = true)
    public static @UnitValue(UnitValueType.DATE) Date fromDatetime(@UnitValue(UnitValueType.DATETIME) Date value) {
        return DateHelper.makeDate(value);
    }

    @UnitMethod(isPure = true)
    public static BigDecimal days(
            @UnitValue(UnitValueType.DATE) Date startValue,
            @UnitValue(UnitValueType.DATE) Date endValue) {
        // The span comes back as a BigDecimal from DateHelper, and its sign and rounding are
        // decided there.
        return DateHelper.days(startValue, endValue);
    }

    @UnitMethod(isPure = true)
    public static BigDecimal seconds(
            @UnitValue(UnitValueType.DATE) Date startValue,
            @UnitValue(UnitValueType.DATE) Date endValue) {
        return DateHelper.seconds(startValue, endValue);
    }


}
