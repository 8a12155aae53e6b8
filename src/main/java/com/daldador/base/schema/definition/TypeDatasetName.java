/*
 * Defines osd:datasetName as a string limited by a name pattern and a 64-character maximum. When
 * facets are assembled, it adds a built-in generic facet backed by the DatasetSetConstraint bean
 * unless an equivalent facet is already present. Formatting comes from the policy's dataspace key
 * format.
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
import com.valbenia.schema.types.dataset.DatasetSetConstraint;

import java.util.Iterator;

/**
 * Osd:DatasetName built in datatype Based on xs:string simple type
 */

@EBXInternalAPI
public final class TypeDatasetName extends
		TypeString
{
	/**
	 * TypeBridge.getDefaultMaxLengthOrNull also returns this value for osd:datasetName.
	 */
	static final Integer DEFAULT_MAX_LENGTH = 64;

	@Override
	public SchemaTypeName getXsTypeName()
	{
		return SchemaTypeName.OSD_DATASET_NAME;
	}

	public TypeDatasetName()
	{
		// A name must start with a letter or underscore, followed by letters, digits, hyphens,
		// underscores or dots. For example, "my-set.v2" matches, while "2set" does not.
		addFacet(FacetPattern.createFromStandardRegExp("[a-zA-Z_][-a-zA-Z0-9_.]*", true), null);
		FacetMaxLength facetMaxLength = new FacetMaxLength();
		// This facet is marked built-in, so getters that skip built-in facets treat it as the type
		// default rather than a schema declaration.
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
	public boolean isSimpleType_DatasetName()
	{
		return true;
	}
	
	@Override
	public UserMessage getUserLabel()
	{
		return CompilationMessages.get_Types_TypeDatasetName(Severity.INFO);
	}
	
	@Override
	protected MessageId getConversionErrorMessageId()
	{
		return MessageId.forName(UserMessages.get_Type_DatasetName_Conversion().getInternalId());
	}
	
	@Override
	protected void addBuiltInFacetsIfNeeded(TypeFacets assembledFacets, SchemaCompiler aCompiler)
	{
		// adds a FacetGeneric on the DatasetSetConstraint bean
		
		// first check is this facet is not already present
		{
			// Only a generic facet whose bean class name equals DatasetSetConstraint's ends the
			// method early. Other generic facets, and generic facets without a bean specification,
			// do not prevent the default facet from being added, so this scan keeps the default
			// facet from appearing twice.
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
					if (DatasetSetConstraint.class.getName().equals(jbs.getBeanClassName()))				
					{
						return;
					}
				}
			}
		}
		String className=(DatasetSetConstraint.class.getName());
		// The bean is located by its class name together with the name of the compiling module.
		JavaBeanSpecification spec=new JavaBeanSpecification(className,aCompiler.getModuleName());
		FacetGeneric defaultFacet=new FacetGeneric(spec);
		// This facet is marked built-in like the constructor's defaults, so it is not taken for a
		// schema declaration.
		defaultFacet.setBuiltInFacetOnType();
		assembledFacets.add(defaultFacet);
	}

	@Override
	public void accept(SimpleTypeVisitor visitor)
	{
		visitor.visitTypeDatasetName();
	}
}
