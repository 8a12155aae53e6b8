package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;

import java.util.Date;

/**
 * A simple type template that describes java.util.Date dates.
 */
@EBXInternalAPI
public abstract class TypeGenericDate extends SimpleType
{

	/**
	 * Date is mutable, so values are cloned. Null stays null.
	 */
	@Override
	public Object cloneRecursivelyObject(final Object aValue)
	{
		if (aValue == null)
		{
			return null;
		}
		return ((Date) aValue).clone();
	}

	public abstract Date adjustDateObject(Date inputDate);

	/**
	 * Both values are normalized by the subclass first, so for TypeDate two times on the same day
	 * compare equal. Null arguments are not handled here.
	 */
	protected final int compareDates(final Object aFirstDate, final Object aSecondDate)
	{
		// First, adjust the dates...
		final Date date1 = adjustDateObject((Date) aFirstDate);
		final Date date2 = adjustDateObject((Date) aSecondDate);
		// ...then compare them
		return date1.compareTo(date2);
	}

	@Override
	protected Class<Date> getOccurrencesJavaClass()
	{
		return Date.class;
	}

	public boolean isDayFieldReset()
	{
		return false;
	}

	/**
	 * Null is equal only to null.
	 */
	@Override
	public final boolean isValueEqual(final Object aFirstDate, final Object aSecondDate)
	{
		// If both dates are null, of course, they are equal
		if ((aFirstDate == null) && (aSecondDate == null))
		{
			return true;
		}
		// If only one date is null, then they are not equal
		if ((aFirstDate == null) || (aSecondDate == null))
		{
			return false;
		}
		// First, compare the dates...
		final int compareResult = compareDates(aFirstDate, aSecondDate);
		// ...then return true only if the comparison returned 0.
		return (compareResult == 0);
	}

	public boolean isHourFieldReset()
	{
		return false;
	}

	@Override
	public boolean isValueLessOrEqualTo(final Object aFirstDate, final Object aSecondDate)
	{
		// Like the strict comparison, null sorts first: null is less than or equal to anything.
		if (aFirstDate == null)
		{
			return true;
		}
		if (aSecondDate == null)
		{
			return false;
		}
		final int compareResult = compareDates(aFirstDate, aSecondDate);
		return compareResult <= 0;
	}

	public boolean isMillisecondFieldReset()
	{
		return false;
	}

	public boolean isMinuteFieldReset()
	{
		return false;
	}

	public boolean isMonthFieldReset()
	{
		return false;
	}

	public boolean isSecondFieldReset()
	{
		return false;
	}

	@Override
	public boolean isSimpleType_GenericDate()
	{
		return true;
	}

	@Override
	public boolean isValueStrictlyLessThan(final Object aFirstDate, final Object aSecondDate)
	{
		// Null sorts first: null is less than any date, and null is not less than null.
		if ((aFirstDate == null) && (aSecondDate == null))
		{
			return false;
		}
		if (aFirstDate == null)
		{
			return true;
		}
		if (aSecondDate == null)
		{
			return false;
		}
		final int compareResult = compareDates(aFirstDate, aSecondDate);
		return compareResult < 0;
	}

	public boolean isYearFieldReset()
	{
		return false;
	}

	/**
	 * The argument is ignored; isMillisecondFieldReset is unaffected.
	 */
	public void setMillisecondFieldReset(@SuppressWarnings("unused") final boolean resetMillisecond)
	{
		// Intentionally empty
	}

}
