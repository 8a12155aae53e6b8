/*
 * Defines osd:dataspaceKey as a string limited by a key pattern and a 33-character maximum. During
 * facet assembly, it appends a built-in generic facet backed by the DataspaceSetConstraint bean
 * unless a facet on that bean already exists. Formatting uses the policy's dataspace key format.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.types.dataspace.DataspaceSetConstraint;

import java.util.Iterator;

/**
 * Osd:DataspaceKey built in datatype Based on xs:string simple type
 */

@EBXInternalAPI
public final class TypeDataspaceKey extends
		TypeString
{
	/**
	 * The first character must be V or B, followed by letters, digits, underscores, colons, dots,
	 * hyphens or pipes. For example, "Bmain" matches, while "main" fails because it starts with m.
	 */
	public static final String FULL_KEY_PATTERN="[VB][a-zA-Z0-9_:.\\-\\|]*";
	/**
	 * TypeBridge.getDefaultMaxLengthOrNull also returns this value for osd:dataspaceKey.
	 */
	static final Integer DEFAULT_MAX_LENGTH = 33;

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.OSD_DATASPACE_KEY;
	}

	public TypeDataspaceKey()
	{
		addFacet(FacetPattern.createFromStandardRegExp(FULL_KEY_PATTERN, true), null);
		FacetMaxLength facetMaxLength = new FacetMaxLength();
		// This facet is marked built-in, so it counts as the type default rather than a limit
		// declared by the schema.
		facetMaxLength.setBuiltInFacetOnType();
		facetMaxLength.setLengthBound(DEFAULT_MAX_LENGTH);
		addFacet(facetMaxLength, null);
	}

	@Override
	public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
	{
		return formattingPolicy.getDataspaceKeyFormat();
	}
	
	@Override
	public boolean isXSDefined()
	{
		return false;
	}
	
	@Override
	public boolean isSimpleType_DataspaceKey()
	{
		return true;
	}
	
	@Override
	public UserMessage getUserLabel()
	{
		return CompilationMessages.get_Types_TypeDataspaceKey(Severity.INFO);
	}
	
	@Override
	protected MessageId getConversionErrorMessageId()
	{
		return MessageId.forName(UserMessages.get_Type_DataspaceKey_Conversion().getInternalId());
	}

	@Override
	protected void addBuiltInFacetsIfNeeded(TypeFacets assembledFacets, SchemaCompiler aCompiler)
	{
		// adds a FacetGeneric on the DataspaceSetConstraint bean
		
		// first check is this facet is not already present
		{
			// The scan stops at the first generic facet whose bean specification names
			// DataspaceSetConstraint. Non-generic facets, and generic facets with no bean
			// specification, are passed over, so a second default facet is never appended.
			Iterator<Facet> it=assembledFacets.getFacetsIterator();
			while(it.hasNext())
			{
				Facet facet=it.next();
				if (!facet.isFacetGeneric())
				{
					continue;
				}
				JavaBeanSpecification jbs=((FacetGeneric)facet).getJavaBeanSpecificationOrNull();
				if (jbs!=null)
				{
					if (DataspaceSetConstraint.class.getName().equals(jbs.getBeanClassName()))				
					{
						return;
					}
				}
			}
		}
		String className=(DataspaceSetConstraint.class.getName());
		// The bean specification pairs the constraint class name with the module being compiled.
		JavaBeanSpecification spec=new JavaBeanSpecification(className,aCompiler.getModuleName());
		FacetGeneric defaultFacet=new FacetGeneric(spec);
		// This facet is flagged built-in so it is handled like the constructor's default facets.
		defaultFacet.setBuiltInFacetOnType();
		assembledFacets.add(defaultFacet);
	}

	@Override
	public void accept(SimpleTypeVisitor visitor)
	{
		visitor.visitTypeDataspaceKey();
	}
}
