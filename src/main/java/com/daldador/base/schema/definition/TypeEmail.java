/*
 * String schema type for e-mail addresses. The constructor attaches an e-mail pattern facet to
 * every instance, and the type reports an OSD type name rather than an XML Schema one.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;

@EBXInternalAPI
public final class TypeEmail extends TypeString
{

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.OSD_EMAIL;
	}

	public TypeEmail()
	{
		this.addFacet(new FacetPatternEmail(), null);
	}

	@Override
	public OFormat getCoreFormatFromPolicy(final FormattingPolicy formattingPolicy)
	{
		return formattingPolicy.getEmailFormat();
	}

	@Override
	public boolean isXSDefined()
	{
		return false;
	}

	@Override
	public boolean isXSRestriction()
	{
		// The constructor already adds one facet, so only a facet added later can push the count
		// above one and make this type report itself as a restriction.
		if (getFacetsQuantity() > 1)
		{
			return true;
		}
		return false;
	}

	@Override
	public UserMessage getUserLabel()
	{
		return CompilationMessages.get_Types_TypeEmail(Severity.INFO);
	}

	@Override
	public void accept(final SimpleTypeVisitor visitor)
	{
		visitor.visitTypeEmail();
	}
}
