/*
 * String schema type for HTML content. It reports an OSD type name and answers true to
 * isSimpleType_Html, so callers can tell it apart from other strings. Its format and its
 * conversion error message are the HTML-specific ones.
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

@EBXInternalAPI
public final class TypeHTML extends TypeString
{

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.OSD_STRING_HTML;
	}

	@Override
	public OFormat getCoreFormatFromPolicy(final FormattingPolicy formattingPolicy)
	{
		return formattingPolicy.getHtmlFormat();
	}

	@Override
	public final void accept(final SimpleTypeVisitor visitor)
	{
		visitor.visitTypeHTML();
	}

	@Override
	public boolean isSimpleType_Html()
	{
		return true;
	}

	/**
	 * Reported as not defined by XML Schema, which matches its OSD type name.
	 */
	@Override
	public boolean isXSDefined()
	{
		return false;
	}

	@Override
	public UserMessage getUserLabel()
	{
		return CompilationMessages.get_Types_TypeHTML(Severity.INFO);
	}

	@Override
	protected MessageId getConversionErrorMessageId()
	{
		return MessageId.forName(UserMessages.get_Type_Html_Conversion().getInternalId());
	}
}
