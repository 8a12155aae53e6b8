/*
 * Binds the xs:anyURI schema type to java.net.URI values, supplying its format from the formatting
 * policy, its label, its conversion error message id and its visitor callback. Length and ordering
 * both work on the URI's string form, so length facets and bound facets compare text rather than
 * resolved URIs.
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

import java.net.URI;

/**
 * Implementation OAnyURI.
 * <p>
 * Data validation and conversion according to the xs:anyURI schema type.
 */
@EBXInternalAPI
public final class TypeAnyURI extends
		SimpleType
{

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.XS_ANY_URI;
	}

	@Override
	public Object cloneRecursivelyObject(Object aValue)
	{
		// The same instance is returned because java.net.URI is immutable, so sharing it between
		// copies cannot leak changes.
		return aValue;
	}

	@Override
	public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
	{
		return formattingPolicy.getURIFormat();
	}

	@Override
	protected Class<URI> getOccurrencesJavaClass()
	{
		return URI.class;
	}

	@Override
	public int getValueLength(Object aValue)
	{
		return ((URI) aValue).toString().length();
	}

	@Override
	public boolean isValueStrictlyLessThan(Object aFirstValue, Object aSecondValue)
	{
		if ((aFirstValue == null) && (aSecondValue == null))
		{
			return false; // null value cannot be smaller than the other one
		}
		if (aFirstValue == null)
		{
			return true; // null value is always smaller on order operation
		}
		if (aSecondValue == null)
		{
			return false; // null value is always smaller on order operation
		}
		return ((URI) aFirstValue).toString().compareTo(((URI) aSecondValue).toString()) < 0;
	}

	@Override
	public void accept(SimpleTypeVisitor visitor)
	{
		visitor.visitTypeXsAnyURI();
	}

	@Override
	public UserMessage getUserLabel()
	{
		return CompilationMessages.get_Types_TypeAnyURI(Severity.INFO);
	}

	@Override
	protected MessageId getConversionErrorMessageId()
	{
		return MessageId.forName(UserMessages.get_Type_URI_Conversion(null).getInternalId());
	}

	@Override
	public boolean isSimpleType_AnyURI()
	{
		return true;
	}

}
