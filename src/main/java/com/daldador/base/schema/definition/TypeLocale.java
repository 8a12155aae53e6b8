/*
 * Schema type for java.util.Locale values. Its formatting, label and conversion message come from
 * locale-specific entries, and values are ordered by their string form.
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

import java.util.Locale;

/**
 * A simple type template that describes java.util.Locales
 */
@EBXInternalAPI
public final class TypeLocale extends SimpleType
{

	/**
	 * Locale objects are immutable, so the value itself serves as its clone.
	 */
	@Override
	public Object cloneRecursivelyObject(final Object aValue)
	{
		return aValue;
	}

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.OSD_LOCALE;
	}

	@Override
	public OFormat getCoreFormatFromPolicy(final FormattingPolicy formattingPolicy)
	{
		return formattingPolicy.getLocaleFormat();
	}

	public Object getInitialValue()
	{
		// Reads the JVM default locale at call time, so the initial value can differ between
		// environments.
		return Locale.getDefault();
	}

	@Override
	protected Class<Locale> getOccurrencesJavaClass()
	{
		return Locale.class;
	}

	@Override
	public boolean isXSDefined()
	{
		return false;
	}

	@Override
	public void accept(final SimpleTypeVisitor visitor)
	{
		visitor.visitTypeLocale();
	}

	@Override
	public UserMessage getUserLabel()
	{
		return CompilationMessages.get_Types_TypeLocale(Severity.INFO);
	}

	@Override
	protected MessageId getConversionErrorMessageId()
	{
		return MessageId.forName(UserMessages.get_Type_Locale_Conversion(null).getInternalId());
	}

	@Override
	public boolean isValueStrictlyLessThan(final Object aFirstValue, final Object aSecondValue)
	{
		// Null sorts first, and two nulls are not less than each other.
		if ((aFirstValue == null) && (aSecondValue == null))
		{
			return false;
		}
		if (aFirstValue == null)
		{
			return true;
		}
		if (aSecondValue == null)
		{
			return false;
		}
		// Ordering is lexicographic on toString. Locale.GERMANY (de_DE) sorts before Locale.FRANCE
		// (fr_FR), and a language-only de sorts before de_DE.
		return ((Locale) aFirstValue).toString().compareTo(((Locale) aSecondValue).toString()) < 0;
	}
}
