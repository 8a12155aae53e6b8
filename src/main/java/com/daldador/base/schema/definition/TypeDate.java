/*
 * Date-only schema type whose java.util.Date values lose their time of day before any comparison.
 * adjustDateObject zeroes hour, minute, second and millisecond on a per-thread cached Calendar.
 * The comparison methods inherited from TypeGenericDate compare these adjusted dates, so two
 * instants on the same calendar day are equal. The four time-field reset flags report true to
 * match the fields that are zeroed.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.core.thread.ThreadCacheManager;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Calendar;
import java.util.Date;

@EBXInternalAPI
public final class TypeDate extends TypeGenericDate
{

	/**
	 * Uses HOUR_OF_DAY rather than HOUR, so the AM/PM field plays no part. Year, month, day and
	 * time zone stay as the caller set them.
	 */
	public static void setCalendarFieldsForXsDate(final Calendar aCalendar)
	{
		aCalendar.set(Calendar.HOUR_OF_DAY, 0);
		aCalendar.set(Calendar.MINUTE, 0);
		aCalendar.set(Calendar.SECOND, 0);
		aCalendar.set(Calendar.MILLISECOND, 0);
	}

	@Override
	public void accept(final SimpleTypeVisitor visitor)
	{
		visitor.visitTypeXsDate();
	}

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.XS_DATE;
	}

	@Override
	public OFormat getCoreFormatFromPolicy(final FormattingPolicy formattingPolicy)
	{
		return formattingPolicy.getDateFormat();
	}

	@Override
	public boolean isHourFieldReset()
	{
		return true;
	}

	@Override
	public boolean isMillisecondFieldReset()
	{
		return true;
	}

	@Override
	public boolean isMinuteFieldReset()
	{
		return true;
	}

	@Override
	public boolean isSecondFieldReset()
	{
		return true;
	}

	@Override
	public Date adjustDateObject(final Date inputDate)
	{
		// Get cached calendar to avoid new calendar instantiation
		final Calendar lclCalendar = ThreadCacheManager.getThreadCache().getCalendar();
		// The cached calendar belongs to the thread and is overwritten on each call, so only the
		// returned Date may be kept. Example: 14:35:12.250 on a given day becomes 00:00:00.000 of
		// that day in the calendar's zone.
		lclCalendar.setTime(inputDate);
		setCalendarFieldsForXsDate(lclCalendar);
		return lclCalendar.getTime();
	}

	@Override
	public UserMessage getUserLabel()
	{
		return CompilationMessages.get_Types_TypeDate(Severity.INFO);
	}

	@Override
	protected MessageId getConversionErrorMessageId()
	{
		return MessageId.forName(UserMessages.get_Type_Date_Conversion().getInternalId());
	}
}
