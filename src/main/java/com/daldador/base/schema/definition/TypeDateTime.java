/*
 * Date-and-time schema type that uses the TypeGenericDate comparisons with no adjustment, so
 * values are compared to the millisecond. Its formatting comes from the policy's date-time format,
 * and conversion failures report the date-time message.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Date;

@EBXInternalAPI
public final class TypeDateTime extends TypeGenericDate
{

	@Override
	public void accept(final SimpleTypeVisitor visitor)
	{
		visitor.visitTypeXsDateTime();
	}

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.XS_DATETIME;
	}

	@Override
	public OFormat getCoreFormatFromPolicy(final FormattingPolicy formattingPolicy)
	{
		return formattingPolicy.getDateTimeFormat();
	}

	/**
	 * No field is reset and the input instance itself is returned. So 10:00:00.000 and
	 * 10:00:00.001 compare as different, and a null input comes back as null.
	 */
	@Override
	public Date adjustDateObject(final Date inputDate)
	{
		return inputDate;
	}

	@Override
	public UserMessage getUserLabel()
	{
		return CompilationMessages.get_Types_TypeDateTime(Severity.INFO);
	}

	@Override
	protected MessageId getConversionErrorMessageId()
	{
		return MessageId.forName(UserMessages.get_Type_DateTime_Conversion().getInternalId());
	}
}
