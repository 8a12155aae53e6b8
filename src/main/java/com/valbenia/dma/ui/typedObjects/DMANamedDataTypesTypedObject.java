/*
 * Declares a dynamically typed form object that holds four optional string selections of named
 * data types: internal and included, simple and complex. buildDataModel declares one element per
 * selection, and each element's allowed values come from an enumeration facet backed by a
 * constraint class in the DMA module. Form parameter names are prefixed with BEAN_KEY, so they
 * stay distinct from other typed objects' parameters. The constructor keeps the entity, model and
 * session for later reads and preselects the model's built-in string type as the internal simple
 * type. The other three selections start as null.
 */
package com.valbenia.dma.ui.typedObjects;

import com.daldador.base.misc.ClassUtils;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.form.DataModelComplexTypesExternalEnumerationConstraint;
import com.valbenia.dma.ui.form.DataModelComplexTypesInternalEnumerationConstraint;
import com.valbenia.dma.ui.form.DataModelSimpleTypesIncludedEnumerationConstraint;
import com.valbenia.dma.ui.form.DataModelSimpleTypesInternalEnumerationConstraint;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.service.Session;
import com.valbenia.ui.dynamictyping.DataModelBuilder;
import com.valbenia.ui.dynamictyping.TypedObject;

/***
 * Typed object holding the selection of internal and included named data types
 */
@EBXReflection
public final class DMANamedDataTypesTypedObject implements TypedObject 
{
	
	/***
	 * Constant used to create the parameter name 
	 */
	public static final String BEAN_KEY = ClassUtils.getShortName(DMANamedDataTypesTypedObject.class);
	
	/**
	 * These step names become the element names in buildDataModel, and their text matches the
	 * property names of the getter and setter pairs below.
	 */
	public static final Step INTERNAL_SIMPLE_TYPE = Step.parse( "internalSimpleType" ) ; 
	public static final Step INTERNAL_COMPLEX_TYPE = Step.parse( "internalComplexType" ) ;
			
	public static final Step INCLUDED_SIMPLE_TYPE = Step.parse( "includedSimpleType" ) ; 
	public static final Step INCLUDED_COMPLEX_TYPE = Step.parse( "includedComplexType" ) ;
			
	/**
	 * Set once in the constructor and exposed read-only.
	 */
	private final DmpModel dataModel;
	private final DmpEntity parentEntity;
	private final Session session;
	/**
	 * Selections held as strings; only internalSimpleType has a non-null starting value.
	 */
	private String includedSimpleType;
	private String includedComplexType;
	private String internalSimpleType;
	private String internalComplexType;
	
	/***
	 * Constructor
	 * @param anEntity
	 * @param aDataModel
	 * @param aSession
	 */
	public DMANamedDataTypesTypedObject( DmpEntity anEntity, DmpModel aDataModel, Session aSession ) 
	{
		// References are stored as given without null checks, but aDataModel is dereferenced for
		// the default selection, so it must not be null.
		parentEntity = anEntity;
		dataModel = aDataModel;
		session = aSession;
		//Default value used.
		internalSimpleType = aDataModel.getBuiltInTypeString().getUUID();
	}

	/**
	 * The minOccurs, maxOccurs and facet calls take no element argument and follow each
	 * createElement, so they configure the element created just before them; reordering a
	 * createElement would attach cardinality and facet to the wrong element.
	 */
	@Override
	public void buildDataModel( DataModelBuilder aBuilder ) 
	{
		aBuilder.createElement(INTERNAL_SIMPLE_TYPE, SchemaTypeName.XS_STRING);
	    // Cardinality 0..1 makes each selection optional and single-valued; the same pair is
	    // repeated for every element.
	    aBuilder.setMinOccurs(0);
	    aBuilder.setMaxOccurs(1);
	    // The facet names its constraint class by fully qualified name together with the DMA
	    // module, so the allowed values are computed by that class rather than listed here.
	    FacetGenericOnEnumeration simpleTypesFacetEnumeration = new FacetGenericOnEnumeration( 
	    	    new JavaBeanSpecification(DataModelSimpleTypesInternalEnumerationConstraint.class.getName(), ModuleName.DMA_NAME));
	    aBuilder.addFacet( simpleTypesFacetEnumeration );
	    
	    aBuilder.createElement(INCLUDED_SIMPLE_TYPE, SchemaTypeName.XS_STRING);
	    aBuilder.setMinOccurs(0);
	    aBuilder.setMaxOccurs(1);
	    FacetGenericOnEnumeration includedSimpleTypesFacetEnumeration = new FacetGenericOnEnumeration( 
	    	    new JavaBeanSpecification(DataModelSimpleTypesIncludedEnumerationConstraint.class.getName(), ModuleName.DMA_NAME));
	    aBuilder.addFacet( includedSimpleTypesFacetEnumeration );
	    
	    aBuilder.createElement(INTERNAL_COMPLEX_TYPE, SchemaTypeName.XS_STRING);
	    aBuilder.setMinOccurs(0);
	    aBuilder.setMaxOccurs(1);
	    FacetGenericOnEnumeration internalComplexTypesFacetEnumeration = new FacetGenericOnEnumeration( 
	    	    new JavaBeanSpecification(DataModelComplexTypesInternalEnumerationConstraint.class.getName(), ModuleName.DMA_NAME));
	    aBuilder.addFacet( internalComplexTypesFacetEnumeration );
	    
	    aBuilder.createElement(INCLUDED_COMPLEX_TYPE, SchemaTypeName.XS_STRING);
	    aBuilder.setMinOccurs(0);
	    aBuilder.setMaxOccurs(1);
	    // The included complex type element is constrained by the external enumeration constraint
	    // class.
	    FacetGenericOnEnumeration includedComplexTypesFacetEnumeration = new FacetGenericOnEnumeration( 
	    	    new JavaBeanSpecification(DataModelComplexTypesExternalEnumerationConstraint.class.getName(), ModuleName.DMA_NAME));
	    aBuilder.addFacet( includedComplexTypesFacetEnumeration );
	    
	}

	/**
	 * Builds a path whose first step is BEAN_KEY, followed by the steps of aPath, so a request for
	 * internalSimpleType yields a parameter scoped under this object's key.
	 */
	@Override
	public ParameterName getParameterName(Path aPath) 
	{
		return ParameterName.forPath(Path.parse(BEAN_KEY).add(aPath));
	}
	
	/**
	 * Reports the root module even though the facet constraint beans are resolved in the DMA
	 * module.
	 */
	@Override
	public ModuleName getModuleName() 
	{
		return ModuleName.ROOT_NAME;
	}
	
	public DmpModel getDataModel() 
	{
		return dataModel;
	}
	
	public DmpEntity getParentEntity() 
	{
		return parentEntity;
	}
	
	public String getIncludedSimpleType() {
		return includedSimpleType;
	}

	public void setIncludedSimpleType(String includedSimpleType) {
		this.includedSimpleType = includedSimpleType;
	}
	
	public String getIncludedComplexType() {
		return includedComplexType;
	}
	
	public void setIncludedComplexType(String includedComplexType) {
		this.includedComplexType = includedComplexType;
	}
	
	public String getInternalSimpleType() {
		return internalSimpleType;
	}
	
	public void setInternalSimpleType(String internalSimpleType) {
		this.internalSimpleType = internalSimpleType;
	}
	
	public String getInternalComplexType() {
		return internalComplexType;
	}
	
	public void setInternalComplexType(String internalComplexType) {
		this.internalComplexType = internalComplexType;
	}
	
	public Session getSession() {
		return session;
	}

	/**
	 * Returns the same constant used as the prefix in getParameterName, which keeps the bean key
	 * and the parameter names consistent.
	 */
	@Override
	public String getTypedObjectBeanKey()
	{
		return DMANamedDataTypesTypedObject.BEAN_KEY;
	}
}
