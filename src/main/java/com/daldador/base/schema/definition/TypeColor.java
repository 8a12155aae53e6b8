/*
 * Defines osd:color as a string restricted to exactly seven characters of the form #RRGGBB. The
 * type has its own format, label and conversion message, and the inherited string handling does
 * the rest.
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

/**
 * Osd:Color built in datatype Color Number : #000000 - #ffffff Based on xs:string
 * simple type
 */

@EBXInternalAPI
public final class TypeColor extends
		TypeString
{
	/**
	 * TypeBridge.getDefaultMaxLengthOrNull also returns this value for osd:color. Here it is used
	 * as an exact length, matching one hash plus six hex digits.
	 */
	static final Integer DEFAULT_MAX_LENGTH = 7;
	protected static final String RegexColorRGBHexadecimal = "#[A-Fa-f0-9]{6}";

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.OSD_COLOR;
	}



	/**
	 * For example, #1a2B3c passes both facets, while #1a2b3 fails both the length facet and the
	 * pattern facet.
	 */
	public TypeColor()
	{
		FacetLength fLength = new FacetLength();
		fLength.setLengthBound(DEFAULT_MAX_LENGTH);
		fLength.setBuiltInFacetOnType();
		addFacet(fLength, null);
		FacetPattern fp = FacetPattern.createFromStandardRegExp(RegexColorRGBHexadecimal);
		// A pattern failure shows this colour-specific message instead of the generic one.
		fp.setValidationMessage(UserMessages.get_Facet_FacetPatternColor());
		fp.setBuiltInFacetOnType();
		addFacet(fp, null);
	}
	

	
	@Override
	public void accept(SimpleTypeVisitor visitor)
	{
		visitor.visitTypeColor();
	}

	@Override
	public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
	{
		return formattingPolicy.getColorFormat();
	}
	

	@Override
	public boolean isSimpleType_Color()
	{
		return true;
	}

	@Override
	public boolean isXSDefined()
	{
		// The type is reported as not defined by XML Schema itself, even though it extends the
		// string type.
		return false;
	}
	
	@Override
	public final UserMessage getUserLabel()
	{
		return CompilationMessages.get_Types_TypeColor(Severity.INFO);
	}
	
	@Override
	protected MessageId getConversionErrorMessageId()
	{
		return MessageId.forName(UserMessages.get_Type_Color_Conversion().getInternalId());
	}

}
