/*
 * Describes the "head" element at the root of a schema and exposes the paths to its fields.
 * osdDefineType builds that element on a given Schema through TypeFacade calls: plain string
 * sub-elements such as creator, uuid, reference and owner, a nested schema group with variant and
 * dataset-extension groups, a documentation group with repeatable localized entries, an activated
 * flag and a last user. The AspectKey constants name each node, and the public Path constants
 * append those keys to the head root, mirroring the nesting set up in osdDefineType. Separately,
 * each instance lazily caches one SchemaName, and a shared SINGLETON instance is created on demand
 * to hold it.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.SchemaBean;
import com.daldador.adaptation.SchemaBeanForDatasetExtension;
import com.daldador.adaptation.SchemaVariantBean;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.base.text.bean.UILabelDescription;
import com.daldador.core.ui.bean.HeaderSchemaDefinitionModelUIBean;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;

@EBXInternalAPI
public final class HeaderSchemaDefinition  
{
	/**
	 * Public and mutable; it stays null until the first getSchemaNameFor call creates it, after
	 * which later calls reuse whatever instance it holds and therefore its cached name.
	 */
	public static HeaderSchemaDefinition SINGLETON;
	
	/**
	 * Creates the shared instance on demand and delegates to it. While SINGLETON is not replaced,
	 * only the builder passed on the first call shapes the result; builders passed on later calls
	 * are ignored.
	 */
	public static SchemaName getSchemaNameFor(SchemaBuilder aSchemaBuilder) {
		if (SINGLETON == null)
			SINGLETON = new HeaderSchemaDefinition();
		
		return SINGLETON.getOrCreateSchemaNameFor(aSchemaBuilder);
	}
	
	/**
	 * Computes the name once from the builder and caches it in name. Once name is non-null the
	 * argument is not consulted, so two different builders get the same name. If
	 * createSchemaNameFor returns null, the next call tries again with its own builder.
	 */
	public SchemaName getOrCreateSchemaNameFor(SchemaBuilder aSchemaBuilder) {
		if (name == null)
			name = createSchemaNameFor(aSchemaBuilder);
		
		return name;
	}
	
	/**
	 * Every name produced here is placed under ModuleName.ROOT_NAME, whatever the builder.
	 */
	private SchemaName createSchemaNameFor(SchemaBuilder aSchemaBuilder) {
		return SchemaName.forJavaBuilder(aSchemaBuilder, ModuleName.ROOT_NAME);
	}

    
		
	/**
	 * Each createSubType or createComplexSubType call is followed by the settings written for that
	 * node. A complex node's children are added through the facade returned by
	 * createComplexSubTypeFacade. Keep each setter after the create call it is grouped with,
	 * because moving it across another create call places it under a different node in this
	 * layout.
	 */
	public static void osdDefineType(Schema aSchema)
	{
		//create/update the /node('<artifact>')/head
        TypeFacade _headRootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration (_headRootKey);		
		// These settings come before any createSubType, so they are grouped with the head element
		// itself: the extensions class, access spec, label, description and trigger.
		_headRootFacade.setDisableMinOccursCheck(true);
		_headRootFacade.setSchemaExtensionsClassName(HeaderSchemaDefinitionExtensions.class.getName());
        _headRootFacade.setValueAccessSpecString("--");
		_headRootFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Head_Label());
		_headRootFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Head_Description());		
		_headRootFacade.addTrigger (HeaderTrigger.class.getName());
		// creator and uuid are optional strings with no label or description.
		_headRootFacade.createSubType (_creatorKey, new TypeString());
		_headRootFacade.setMinOccurs(0);
		_headRootFacade.createSubType (_uuidKey, new TypeString());
		_headRootFacade.setMinOccurs(0);
		
		_headRootFacade.createSubType (_parentReferenceKey, new TypeString());	
		_headRootFacade.setMinOccurs(0);
		_headRootFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_ParentAdaptation_Label());
		_headRootFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_ParentAdaptation_Description());
		
        // The reference string is optional, labelled, and has a value function named by class.
        _headRootFacade.createSubType (_referenceKey, new TypeString());
		_headRootFacade.setMinOccurs(0);
		_headRootFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Reference_Label());
		_headRootFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Reference_Description());
		_headRootFacade.setValueFunction(HeaderSchemaDefinitionReferenceValueFunction.class.getName());
		
		// Unlike its neighbours, persistenceInfo is given no setMinOccurs call here. It is
		// displayed through UIPersistenceInfoWidgetFactory.
		_headRootFacade.createSubType (_persistenceInfoKey, new TypeString());
		_headRootFacade.setWidgetFactory(UIPersistenceInfoWidgetFactory.class.getCanonicalName());
		_headRootFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_PersistenceInfo_Label());
		_headRootFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_PersistenceInfo_Description());
    	
        // owner is the only sub-element here given minOccurs 1, together with maxOccurs 1. Its
        // values are restricted by an enumeration facet built from
        // ProfileForInstanceOwnerConstraintEnumeration, and null input is checked.
        _headRootFacade.createSubType(_ownerKey,new TypeString());
		_headRootFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Owner_Label());
		_headRootFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Owner_Description());
		_headRootFacade.setMinOccurs(1);
		_headRootFacade.setMaxOccurs(1);
    	Facet facetProfiles=new FacetGenericOnEnumeration(new ProfileForInstanceOwnerConstraintEnumeration());   	
    	_headRootFacade.addFacet( facetProfiles);	    	
    	_headRootFacade.setCheckNullInput(true);  

    	// The schema group is created first, and its facade is fetched afterwards to add children.
    	// Its values map to SchemaBean and are displayed through
    	// HeaderSchemaDefinitionModelUIBean. The six labelled string children that follow are each
    	// made optional.
    	_headRootFacade.createComplexSubType (_schemaKey);

		TypeFacade _schemaFacade = _headRootFacade.createComplexSubTypeFacade(_schemaKey);		
		_schemaFacade.setClassToInstantiate(SchemaBean.class);
		_schemaFacade.setValueAccessSpecString("RW");
		_schemaFacade.setUIBean(HeaderSchemaDefinitionModelUIBean.class.getName());		
		_schemaFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Label());
		_schemaFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Description());	
		_schemaFacade.createSubType (_schema_uriKey, new TypeString());
		_schemaFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Uri_Label());
		_schemaFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Uri_Description());
		_schemaFacade.setMinOccurs(0);
		_schemaFacade.createSubType (_schema_moduleKey, new TypeString());
		_schemaFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Module_Label());
		_schemaFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Module_Description());
		_schemaFacade.setMinOccurs(0);
		_schemaFacade.createSubType (_schema_pathInModuleKey, new TypeString());
		_schemaFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_PathInModule_Label());
		_schemaFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_PathInModule_Description());
		_schemaFacade.setMinOccurs(0);
		_schemaFacade.createSubType (_schema_classNameKey, new TypeString());
		_schemaFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Class_Label());
		_schemaFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Class_Description());
		_schemaFacade.setMinOccurs(0);
		_schemaFacade.createSubType (_schema_fileName, new TypeString());
		_schemaFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Repository_Label());
		_schemaFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Repository_Description());
		_schemaFacade.setMinOccurs(0);
		_schemaFacade.createSubType (_schema_PublicationName, new TypeString());
		_schemaFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Publication_Label());
		_schemaFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_Publication_Description());
		_schemaFacade.setMinOccurs(0);

		// The variant group is nested inside schema, is optional, and maps to SchemaVariantBean.
		// Its uuid and referredDataset keys share local names with keys used elsewhere, but they
		// are separate nodes because they sit under variant.
		_schemaFacade.createComplexSubType (_schema_variantKey);
		TypeFacade _schema_variantFacade = _schemaFacade.createComplexSubTypeFacade(_schema_variantKey);
		_schema_variantFacade.setClassToInstantiate(SchemaVariantBean.class);
		_schema_variantFacade.setMinOccurs(0);
		_schema_variantFacade.setValueAccessSpecString("RW");
		_schema_variantFacade.createSubType (_schema_variant_uuid, new TypeString());
		_schema_variantFacade.setMinOccurs(0);
		_schema_variantFacade.createSubType (_schema_baseSchemaKey, new TypeString());
		_schema_variantFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_BaseSchema_Label());
		_schema_variantFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_BaseSchema_Description());
		_schema_variantFacade.setMinOccurs(0);
		_schema_variantFacade.createSubType (_schema_variant_referredDatasetKey, new TypeString());
		_schema_variantFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_ReferredDataset_Label());
		_schema_variantFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Schema_ReferredDataset_Description());
		_schema_variantFacade.setMinOccurs(0);
		_schema_variantFacade.createSubType (_schema_variant_dataModelModifierKey, new TypeString());
		_schema_variantFacade.setMinOccurs(0);

		// The dataset-extension group is optional, maps to SchemaBeanForDatasetExtension, and
		// holds three optional strings. Its referredDataset has the same local name as the one
		// under variant.
		_schemaFacade.createComplexSubType (_schema_dstExtensionBuilderKey);
		TypeFacade _schema_metadataBuilderFacade = _schemaFacade.createComplexSubTypeFacade(_schema_dstExtensionBuilderKey);
		_schema_metadataBuilderFacade.setClassToInstantiate(SchemaBeanForDatasetExtension.class);
		_schema_metadataBuilderFacade.setMinOccurs(0);
		_schema_metadataBuilderFacade.setValueAccessSpecString("RW");
		_schema_metadataBuilderFacade.createSubType (_schema_dstExtensionBuilder_referredSchemaKey, new TypeString());
		_schema_metadataBuilderFacade.setMinOccurs(0);
		_schema_metadataBuilderFacade.createSubType (_schema_dstExtensionBuilder_referredDatasetKey, new TypeString());
		_schema_metadataBuilderFacade.setMinOccurs(0);
		_schema_metadataBuilderFacade.createSubType (_schema_dstExtensionBuilder_extensionKey, new TypeString());
		_schema_metadataBuilderFacade.setMinOccurs(0);
		
		// The documentation group maps to LabelDescription, is optional, and is displayed through
		// UILabelDescription.
		_headRootFacade.createComplexSubType (_documentationKey);
		TypeFacade _documentationFacade = _headRootFacade.createComplexSubTypeFacade(_documentationKey);
		_documentationFacade.setClassToInstantiate(LabelDescription.class);
		_documentationFacade.setMinOccurs(0);
		_documentationFacade.setValueAccessSpecString("RW");
		_documentationFacade.setUIBean(UILabelDescription.class.getName());
		_documentationFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Documentation_Label());
		
		// localizedDocumentations repeats from zero to unbounded times. Each entry maps to
		// LabelDescriptionForLocale and holds a locale, a label and a description.
		_documentationFacade.createComplexSubType (_localizedDocumentationsKey);	
        TypeFacade _localizedDocumentationFacade = _documentationFacade.createComplexSubTypeFacade (_localizedDocumentationsKey);
		_localizedDocumentationFacade.setMinOccurs(0);	
		_localizedDocumentationFacade.setMaxOccursAsUnbounded();
		_localizedDocumentationFacade.setClassToInstantiate(LabelDescriptionForLocale.class);
        // locale gets no setMinOccurs call, whereas the label and description that follow are each
        // made optional.
        _localizedDocumentationFacade.createSubType (_localeKey, new TypeLocale());	
        _localizedDocumentationFacade.createSubType(_labelKey, new TypeString());
		_localizedDocumentationFacade.setMinOccurs(0);
        _localizedDocumentationFacade.createSubType(_descriptionKey, new TypeString());
		_localizedDocumentationFacade.setMinOccurs(0);
		// Placed after the description sub-element, this 99999 maximum-length facet is grouped
		// with description.
		_localizedDocumentationFacade.addFacetMaxLength(99999);
		
        // activated is a boolean that defaults to true and has null input checked.
        _headRootFacade.createSubType (_activatedKey, new Type_boolean());
		_headRootFacade.setDefaultValue(true);
		_headRootFacade.setLabel(CoreSchemasMessages.get_HeaderSchemaDefinition_Activated_Label());
		_headRootFacade.setDescription(CoreSchemasMessages.get_HeaderSchemaDefinition_Activated_Description());
        _headRootFacade.setCheckNullInput(true);

		// lastUser is optional and occurs at most once.
		_headRootFacade.createSubType (_lastUserKey, new TypeString());
		_headRootFacade.setMinOccurs(0);
		_headRootFacade.setMaxOccurs(1);
        
			
	}
	

	/**
	 * Cached schema name; it is null until getOrCreateSchemaNameFor first computes it.
	 */
	private SchemaName name;


    /**
     * Names the global head element; every path constant below starts from it.
     */
    private static final AspectKey _headRootKey = AspectKey.forName("head");

    private static final AspectKey _creatorKey = AspectKey.forName("creator");
    private static final AspectKey _uuidKey = AspectKey.forName("uuid");    

    private static final AspectKey _referenceKey = AspectKey.forName("reference");
    private static final AspectKey _parentReferenceKey = AspectKey.forName("parentReference");
    
	private static final AspectKey _schemaKey = AspectKey.forName("schema");
	private static final AspectKey _schema_uriKey = AspectKey.forName("uri");
	private static final AspectKey _schema_classNameKey = AspectKey.forName("className");
	private static final AspectKey _schema_baseSchemaKey = AspectKey.forName("baseSchema");
	private static final AspectKey _schema_pathInModuleKey = AspectKey.forName("pathInModule");
	private static final AspectKey _schema_fileName = AspectKey.forName("fileName");
	private static final AspectKey _schema_moduleKey = AspectKey.forName("module");
	private static final AspectKey _schema_PublicationName = AspectKey.forName("publicationName");
    
	/**
	 * Names the dataset-extension group under schema; the three keys after it name its children.
	 */
	private static final AspectKey _schema_dstExtensionBuilderKey = AspectKey.forName("datasetExtensionBuilder");
	private static final AspectKey _schema_dstExtensionBuilder_referredSchemaKey = AspectKey.forName("referredSchema");
	private static final AspectKey _schema_dstExtensionBuilder_referredDatasetKey = AspectKey.forName("referredDataset");
	private static final AspectKey _schema_dstExtensionBuilder_extensionKey = AspectKey.forName("extensionKey");
	private static final AspectKey _schema_variantKey = AspectKey.forName("variant");
    /**
     * Has the same local name as _uuidKey, but it is used only under variant, so the two keys name
     * different nodes.
     */
    private static final AspectKey _schema_variant_uuid = AspectKey.forName("uuid");    
	private static final AspectKey _schema_variant_referredDatasetKey = AspectKey.forName("referredDataset");
    private static final AspectKey _schema_variant_dataModelModifierKey = AspectKey.forName("dataModelModifier");    
   
	private static final AspectKey _activatedKey = AspectKey.forName("activated");  
	
	private static final AspectKey _documentationKey =  AspectKey.forName("documentation");
	private static final AspectKey _localizedDocumentationsKey =  AspectKey.forName("localizedDocumentations");
	private static final AspectKey _localeKey =  AspectKey.forName("locale");
	private static final AspectKey _labelKey =  AspectKey.forName("label");
	private static final AspectKey _descriptionKey =  AspectKey.forName("description");
	private static final AspectKey _ownerKey =  AspectKey.forName("owner");  
	private static final AspectKey _lastUserKey =  AspectKey.forName("lastUser");
	private static final AspectKey _persistenceInfoKey =  AspectKey.forName("persistenceInfo");
    
    /**
     * Root of all header paths: Path.ROOT followed by head. Static fields are initialized in
     * textual order, so each Path constant must stay below the AspectKey constants it appends.
     */
    @TypeScriptConstant  public static final Path _headRootPath = Path.ROOT.add(_headRootKey);
    public static final Path _parentReferencePath  = _headRootPath.add(_parentReferenceKey);
    public static final Path _creatorPath = _headRootPath.add(_creatorKey);
    public static final Path _uuidPath = _headRootPath.add(_uuidKey);	
    public static final Path _referencePath  = _headRootPath.add(_referenceKey);
	public static final Path _schemaPath = _headRootPath.add(_schemaKey);
	public static final Path _schemaURIPath = _schemaPath.add(_schema_uriKey);
    public static final Path _schemaModulePath = _schemaPath.add(_schema_moduleKey);
	public static final Path _schemaPathInModulePath = _schemaPath.add(_schema_pathInModuleKey);
    public static final Path _schemaFileNamePath = _schemaPath.add(_schema_fileName);
	public static final Path _schemaClassNamePath = _schemaPath.add(_schema_classNameKey);
	/**
	 * Goes through the variant group, ROOT then head, schema, variant, baseSchema, which matches
	 * osdDefineType creating baseSchema under variant rather than directly under schema.
	 */
	public static final Path _schemaBaseSchemaPath = _schemaPath.add(_schema_variantKey).add(_schema_baseSchemaKey);	
    public static final Path _schemaPublicationName = _schemaPath.add(_schema_PublicationName);
    public static final Path _activatedPath = _headRootPath.add(_activatedKey);
    public static final Path _documentationPath =  _headRootPath.add(_documentationKey);
	/**
	 * Because localizedDocumentations repeats, _localePath, _labelPath and _descriptionPath name
	 * the field inside each entry rather than a single value.
	 */
	public static final Path _localizedDocumentationsPath = _documentationPath.add(_localizedDocumentationsKey);	 
	public static final Path _localePath =  _localizedDocumentationsPath.add(_localeKey);
	public static final Path _labelPath =  _localizedDocumentationsPath.add(_labelKey); 
	public static final Path _descriptionPath =  _localizedDocumentationsPath.add(_descriptionKey);	      	
    /**
     * The owner node at this path is the one constrained to exactly one occurrence in
     * osdDefineType.
     */
    public static final Path _ownerPath = _headRootPath.add(_ownerKey);
    public static final Path _lastUserPath = _headRootPath.add(_lastUserKey);    
    public static final Path _persistenceInfoPath =  _headRootPath.add(_persistenceInfoKey);

}
