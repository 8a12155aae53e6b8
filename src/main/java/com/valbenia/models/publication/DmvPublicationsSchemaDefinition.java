/*
 * Defines, through a Java schema builder, a data model with three tables under one root:
 * publications keyed by name, data model versions keyed by data model name and version name, and
 * extensions keyed by version and extension name. buildSchema declares the root and then calls the
 * three table builders in order. The tables point at each other through table references, a
 * computed selection link and an inverse association, all expressed as paths.
 * defineAdvancedFeatures then assigns default strategies to a few fields of the publications and
 * versions tables.
 */
package com.valbenia.models.publication;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.FacetPattern;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.TypeText;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.UILabelDescription;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.schema.Path;
import com.valbenia.view.xpath.utils.XPathExpressionUtils;

import java.util.ArrayList;

/**
 * The publications data model which contains the 3 tables to publish the data model 
 */
@EBXInternalAPI
public final class DmvPublicationsSchemaDefinition implements SchemaBuilder, SchemaBuilderDefiningAdvancedFeatures {

	/**
	 * The unique schema name.
	 */
	public static final SchemaName SCHEMA_NAME = SchemaName.forJavaBuilder(new DmvPublicationsSchemaDefinition(), ModuleName.ROOT_NAME);

	/**
	 * Max length of the name of the publication
	 */
	public static final int PUBLICATION_MAX_LENGTH = 64;

	/**
	 * Pattern of the name of the publication.
	 */
	public static final String PUBLICATION_PATTERN = "[a-zA-Z0-9_][-a-zA-Z0-9_.\\x20]*"; //All possible chars plus space

	/**
	 * Max length of the name of the version
	 */
	public static final int VERSION_MAX_LENGTH = 64;

	/**
	 * Pattern of the name of the version.
	 */
	public static final String VERSION_PATTERN = "[a-zA-Z0-9_][-a-zA-Z0-9_.]*"; //All possible chars without space

	/** Constructor. */
	public DmvPublicationsSchemaDefinition() {
	}

	/**
	 * Build the schema.
	 * @param aSchema The schema to build.
	 * @param aCompiler The compiler.
	 */
	@Override
	public void buildSchema(Schema aSchema, SchemaCompiler aCompiler) {
		// Registers the label/description type on this schema before any table is built; the
		// publications documentation field later uses LabelDescription as its type.
		LabelDescription.osdDefineType(aSchema);
		TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(DmvPublicationsPaths._dataModelsKey); 

		rootFacade.setDisableMinOccursCheck(true);
		// Links the root to DmvPublicationsSchemaDefinitionExtensions, which supplies the data set
		// label and the read-only and read-write access rules for the three tables.
		rootFacade.setSchemaExtensionsClassName(DmvPublicationsSchemaDefinitionExtensions.class.getName());
		rootFacade.setLabel(CoreMessages.get_DataModelPublications_Label());
		rootFacade.setValueAccessSpecString("--:--:--");
		
		// Publications, versions and extensions are added as children of the root in this order;
		// each builder works only through the facade it creates from rootFacade, so they share no
		// other state.
		this.createPublicationsTable(rootFacade);
		this.createVersionsTable(rootFacade);
		this.createDataModelExtensionsTable(rootFacade);
	}
	
	/**
	 * Adds the publications table: an unbounded list of records keyed by name, with an optional
	 * documentation, an optional reference to a versions record and a hidden original data model
	 * string. After each createSubType, the setters that follow configure that new field, so a
	 * setter moved above its createSubType would land on the previous field.
	 */
	private void createPublicationsTable(TypeFacade rootFacade) {
		rootFacade.createComplexSubType(DmvPublicationsPaths.Publications._publicationsKey);
		// The complex node is created first and then reopened as a facade; the facade calls just
		// below set table-level properties before any field is added.
		TypeFacade publications=rootFacade.createComplexSubTypeFacade(DmvPublicationsPaths.Publications._publicationsKey);
		publications.setMinOccurs(0);
		publications.setMaxOccursAsUnbounded();
		publications.setLabel(CoreMessages.get_DataModelPublications_Table_Label());
		publications.setDescription(CoreMessages.get_DataModelPublications_Table_Description());
		
		ArrayList<Path> sequencesPrimaryKeys=new ArrayList<Path>();
		// Key paths are relative to a record, hence Path.ROOT.add(...); the single key column
		// makes the publication name unique within the table.
		sequencesPrimaryKeys.add(Path.ROOT.add(DmvPublicationsPaths.Publications.nameKey)); //We set a unique constraint on the publication name
		// setTypeAsTable returns the table's bean specification, which receives the
		// record-behaviour properties that follow.
		JavaBeanSpecification spec= publications.setTypeAsTable(sequencesPrimaryKeys);
		
		//Defining property inclusion : never create occulting, overwriting or root child records, never duplicate.
		spec.addProperty("mayCreateOcculting", "never");
		spec.addProperty("mayCreateOverwriting", "never");
		spec.addProperty("mayCreateRootChild", "never");
		spec.addProperty("mayDuplicate", "never");
		
		//Defining no history required
		spec.addProperty("disableRecordVersioning", "true");
		
		publications.createSubType(DmvPublicationsPaths.Publications.nameKey, new TypeString());
		publications.addFacetMaxLength(PUBLICATION_MAX_LENGTH);
		// Example: "Sales v2.1" matches because the first character is a letter and later ones may
		// be letters, digits, '-', '_', '.' or space; " Sales" and "-x" fail because the first
		// character allows neither space nor '-'. An empty name fails too, since the first
		// character is required.
		publications.addFacet(FacetPattern.createFromStandardRegExp(PUBLICATION_PATTERN));
		publications.setLabel(CoreMessages.get_DataModelPublications_Publication_Name_Label()); 
		publications.setDescription(CoreMessages.get_DataModelPublications_Publication_Name_Description());
		// Makes the name a required single value, which its use as the only primary key column
		// also needs.
		publications.setMinOccurs(1);
		publications.setMaxOccurs(1);
		
		publications.createSubType(DmvPublicationsPaths.Publications.documentationKey, LabelDescription.class);
		publications.setLabel(CoreMessages.get_DataModelPublications_Publication_Documentation_Label());
		publications.setDescription(CoreMessages.get_DataModelPublications_Publication_Documentation_Description());
		publications.setValueAccessSpecString("RW");
		// Edited through UILabelDescription, which matches the LabelDescription type of this
		// field.
		publications.setUIBean(UILabelDescription.class.getName()); 
		publications.setMinOccurs(0);
		publications.setMaxOccurs(1);
		
		// Holds the key of a record in the versions table, which createVersionsTable builds
		// afterwards; the versions selection link later filters publications by the parts of this
		// field.
		publications.createSubType(DmvPublicationsPaths.Publications.dataModelKey, new TypeString());
		publications.setLabel(CoreMessages.get_DataModelPublications_Publication_DataModel_DMA_Version_Label());
		publications.setDescription(CoreMessages.get_DataModelPublications_Publication_DataModel_Description());
		publications.setMinOccurs(0);
		publications.setMaxOccurs(1);
		//Table reference here:
		publications.addFacetOnTableReference(DmvPublicationsPaths.DMAVersions._DMAversionsPath);
		
		publications.createSubType(DmvPublicationsPaths.Publications.originalDataModelKey, new TypeString());
		publications.setLabel(CoreMessages.get_DataModelPublications_Publication_OriginalDataModel_Label());
		publications.setDescription(CoreMessages.get_DataModelPublications_Publication_OriginalDataModel_Description());
		publications.setMinOccurs(0);
		publications.setMaxOccurs(1);
		
		// Hides the original data model field only; defineAdvancedFeatures still gives it a CODE
		// default strategy.
		publications.setCategoryToHidden();
	}

	/**
	 * Adds the versions table, one record per data model name and version name pair, holding the
	 * XSD text and optional toolbars, services and entity mappings texts, plus two computed links:
	 * to publications whose data model points at this version and to extensions that reference it.
	 * DmvVersionTrigger is attached to this table.
	 */
	private void createVersionsTable(TypeFacade rootFacade) {
		rootFacade.createComplexSubType(DmvPublicationsPaths.DMAVersions._DMAversionsKey);
		TypeFacade versions=rootFacade.createComplexSubTypeFacade(DmvPublicationsPaths.DMAVersions._DMAversionsKey);
		versions.setMinOccurs(0);
		versions.setMaxOccursAsUnbounded();
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_Label()); 
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_Description());
		
		ArrayList<Path> sequencesPrimaryKeys=new ArrayList<Path>();
		sequencesPrimaryKeys.add(Path.ROOT.add(DmvPublicationsPaths.DMAVersions.dataModelNameKey));   //Primary key: data model name and version name
		sequencesPrimaryKeys.add(Path.ROOT.add(DmvPublicationsPaths.DMAVersions.versionNamePath)); 
		JavaBeanSpecification spec= versions.setTypeAsTable(sequencesPrimaryKeys);
		
		//Defining property inclusion : never create occulting, overwriting or root child records, never duplicate.
		spec.addProperty("mayCreateOcculting", "never");
		spec.addProperty("mayCreateOverwriting", "never");
		spec.addProperty("mayDuplicate", "never");
		spec.addProperty("mayCreateRootChild", "never");
		//Defining no history required
		spec.addProperty("disableRecordVersioning", "true");
		
		//Defining a trigger
		versions.addTrigger(DmvVersionTrigger.class.getName());	
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.dataModelNameKey, new TypeString());
		versions.setLabel(CoreMessages.get_DataModelPublications_Publication_DataModel_DMA_DataModel_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Publication_DataModel_DMA_DataModel_Description());
		versions.setMinOccurs(1);
		versions.setMaxOccurs(1);
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.versionNameKey, new TypeString());
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_VersionName_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_VersionName_Description());
		// setIsOptionalValue(false) makes the version name mandatory; with VERSION_PATTERN,
		// "1.0-beta" passes but "1.0 beta" fails, because unlike publication names a version name
		// allows no space.
		versions.setIsOptionalValue(false);
		versions.addFacetMaxLength(VERSION_MAX_LENGTH);
		versions.addFacet(FacetPattern.createFromStandardRegExp(VERSION_PATTERN));
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.isCurrentVersionKey, new Type_boolean());
		versions.setLabel(CoreMessages.get_DataModelPublications_Publication_DataModel_DMA_CurrentVersion_Label());
		versions.setMinOccurs(1);
		versions.setMaxOccurs(1);
		// A new version is not current unless the value is set explicitly.
		versions.setDefaultValue(Boolean.FALSE);
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.versionKeyKey, new TypeString());
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_VersionKey_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_VersionKey_Description());
		versions.setMinOccurs(1);
		versions.setMaxOccurs(1);
		versions.addFacetMaxLength(32);
		// At most 32 characters from the listed set, e.g. "v1|main:2" passes; the trailing '*'
		// lets the pattern match an empty string, while minOccurs 1 still requires the field.
		versions.addFacet(FacetPattern.createFromStandardRegExp("[a-zA-Z0-9_:.\\-\\|]*")); // Letters, digits, '_', ':', '.', '-' and '|'
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.descriptionKey, new TypeText());
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_VersionDescription_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_VersionDescription_Description());
		versions.setIsOptionalValue(true);
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.moduleNameKey, new TypeString());
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_ModuleName_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_ModuleName_Description());
		versions.setIsOptionalValue(true);
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.srcPathKey, new TypeString());
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_SrcPath_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_SrcPath_Description());
		versions.setIsOptionalValue(true);
		// Unbounded max occurs turns the source path into a list of strings rather than a single
		// value.
		versions.setMaxOccursAsUnbounded();
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.xsdContentKey, new TypeText()); 
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_XsdContent_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_XsdContent_Description());
		versions.setMinOccurs(1);
		versions.setMaxOccurs(1);
		// The XSD, toolbars, services and entity mapping texts, and the extension XML content, all
		// use DmvVersionXMLContentUIBean for display.
		versions.setUIBean(DmvVersionXMLContentUIBean.class.getName());
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.toolbarsKey, new TypeText()); 
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_Toolbars_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_Toolbars_Description());
		versions.setMinOccurs(0);
		versions.setMaxOccurs(1);
		versions.setUIBean(DmvVersionXMLContentUIBean.class.getName());
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.servicesKey, new TypeText()); 
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_Services_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_Services_Description());
		versions.setMinOccurs(0);
		versions.setMaxOccurs(1);
		versions.setUIBean(DmvVersionXMLContentUIBean.class.getName());
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.entityMappingsKey, new TypeText()); 
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_EntityMapping_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_EntityMapping_Description());
		versions.setMinOccurs(0);
		versions.setMaxOccurs(1);
		versions.setUIBean(DmvVersionXMLContentUIBean.class.getName());
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.originalPublicationKey, new TypeString()); 
		versions.setLabel(CoreMessages.get_DataModelPublications_Publication_OriginalPublication_Label());
		versions.setMinOccurs(0);
		versions.setMaxOccurs(1);
		//Table reference here:
		versions.addFacetOnTableReference(DmvPublicationsPaths.Publications._publicationsPath);
		// Hides the original publication field, the one most recently created.
		versions.setCategoryToHidden();
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.linkToPublicationsKey, new TypeString());
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_LinkToPublications_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_LinkToPublications_Description());
		versions.setMinOccurs(0);
		// maxOccurs 0 together with a value function makes this a computed field with no stored
		// value; SncCfSelectFunction fills it from the XPath built below.
		versions.setMaxOccurs(0);
		JavaBeanSpecification selectionLink=versions.setValueFunction(SncCfSelectFunction.class.getName()); 
		// The predicate compares the data model name and version name parts of a publication's
		// data model field with the same two fields of the current version record, read through
		// Path.PARENT inside ${...} placeholders, and joins both comparisons with "and". In
		// outline: dataModel/dataModelName = ${../dataModelName} and dataModel/versionName =
		// ${../versionName}.
		String predicate=DmvPublicationsPaths.Publications.dataModelPath.add(DmvPublicationsPaths.DMAVersions.dataModelNamePath).format()+" = ${"+Path.PARENT.add(DmvPublicationsPaths.DMAVersions.dataModelNamePath).format()+"} and "+
						 DmvPublicationsPaths.Publications.dataModelPath.add(DmvPublicationsPaths.DMAVersions.versionNamePath).format()+" = ${"+Path.PARENT.add(DmvPublicationsPaths.DMAVersions.versionNamePath).format()+"}";
		// The predicate is applied to the publications table path to form one XPath, which is
		// stored under the xpath attribute name of the selection function spec.
		String xpathSelection=XPathExpressionUtils.buildXPathExpression(DmvPublicationsPaths.Publications._publicationsPath.format(), predicate, false);
		selectionLink.addProperty(SchemaConstants.XSD_ATTR_XPATH.getName(), xpathSelection);
		
		versions.createSubType(DmvPublicationsPaths.DMAVersions.extensionsKey, new TypeString());
		versions.setLabel(CoreMessages.get_DataModelPublications_Versions_Table_Extensions_Label());
		versions.setDescription(CoreMessages.get_DataModelPublications_Versions_Table_Extensions_Description());
		versions.setMinOccurs(0);
		versions.setMaxOccurs(0);
		// Computed like the link above, but as an association through the inverse of a table
		// reference: it lists extensions records whose version field points at this version.
		JavaBeanSpecification extensionsAssociationSpec=versions.setValueFunction(SncCfAssociationFunction.class.getName()); 
		JavaBeanSpecification tableRefInverseSpec=new JavaBeanSpecification(SncAssociationTableRefInverse.class.getName(),rootFacade.getSchema().getModuleName());
		extensionsAssociationSpec.addProperty("tableRefInverse",tableRefInverseSpec);
		// fieldToSource names the referencing column in the extensions table, the datamodelVersion
		// field built in createDataModelExtensionsTable.
		tableRefInverseSpec.addProperty("fieldToSource", DmvPublicationsPaths.DMAExtensions._extensionsPath.add(DmvPublicationsPaths.DMAExtensions.datamodelVersionKey).format());
	}

	
	/**
	 * Adds the extensions table, keyed by data model version and extension name, with optional XML
	 * content; besides the four "never" properties shared with the other tables, it also sets
	 * mayDelete to never.
	 */
	private void createDataModelExtensionsTable(TypeFacade rootFacade) {
		rootFacade.createComplexSubType(DmvPublicationsPaths.DMAExtensions.extensionsKey);
		TypeFacade extensions=rootFacade.createComplexSubTypeFacade(DmvPublicationsPaths.DMAExtensions.extensionsKey);
		extensions.setMinOccurs(0);
		extensions.setMaxOccursAsUnbounded();
		extensions.setLabel(CoreMessages.get_DataModelPublications_Extensions_Table_Label()); 
		extensions.setDescription(CoreMessages.get_DataModelPublications_Extensions_Table_Description());
		
		ArrayList<Path> sequencesPrimaryKeys=new ArrayList<Path>();
		sequencesPrimaryKeys.add(Path.ROOT.add(DmvPublicationsPaths.DMAExtensions.datamodelVersionKey));   //Primary key: data model version and extension name
		sequencesPrimaryKeys.add(Path.ROOT.add(DmvPublicationsPaths.DMAExtensions.nameKey)); 
		JavaBeanSpecification spec= extensions.setTypeAsTable(sequencesPrimaryKeys);
		
		//Defining property inclusion : never create,overwrite,duplicate and delete records.
		spec.addProperty("mayCreateOcculting", "never");
		spec.addProperty("mayCreateOverwriting", "never");
		spec.addProperty("mayDuplicate", "never");
		spec.addProperty("mayCreateRootChild", "never");
		spec.addProperty("mayDelete", "never");
		
		//Defining no history required
		spec.addProperty("disableRecordVersioning", "true");

		
		extensions.createSubType(DmvPublicationsPaths.DMAExtensions.datamodelVersionKey, new TypeString());
		extensions.setLabel(CoreMessages.get_DataModelPublications_Extensions_Table_Version_Label());
		extensions.setDescription(CoreMessages.get_DataModelPublications_Extensions_Table_Version_Description());
		extensions.setMinOccurs(1);
		extensions.setMaxOccurs(1);
		// A required reference into the versions table; this is the column that the versions
		// extensions association names as fieldToSource.
		extensions.addFacetOnTableReference(DmvPublicationsPaths.DMAVersions._DMAversionsPath);

		extensions.createSubType(DmvPublicationsPaths.DMAExtensions.nameKey, new TypeString());
		extensions.setLabel(CoreMessages.get_DataModelPublications_Extensions_Table_Name_Label());  
		extensions.setDescription(CoreMessages.get_DataModelPublications_Extensions_Table_Name_Description());  
		extensions.setMinOccurs(1);
		extensions.setMaxOccurs(1);

		extensions.createSubType(DmvPublicationsPaths.DMAExtensions.xmlContentKey, new TypeText());
		extensions.setLabel(CoreMessages.get_DataModelPublications_Extensions_Table_XMLContent_Label()); 
		extensions.setDescription(CoreMessages.get_DataModelPublications_Extensions_Table_XMLContent_Description()); 
		extensions.setMinOccurs(0);
		extensions.setMaxOccurs(1);
		extensions.setUIBean(DmvVersionXMLContentUIBean.class.getName());
	}
	
	/**
	 * Sets default strategies on field paths formed by appending a field key to a table path: CODE
	 * for version key, module name, source path and original data model, and, through the
	 * LabelDescription helper, NAME and TEXT for the publication documentation.
	 */
	@Override
	public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext) {
		Path _DMAversionsAndDraftsPath=DmvPublicationsPaths.DMAVersions._DMAversionsPath;
		
		aContext.setDefaultStrategy(_DMAversionsAndDraftsPath.add(DmvPublicationsPaths.DMAVersions.versionKeyKey),LxtCoreStrategySpec.CODE);
		aContext.setDefaultStrategy(_DMAversionsAndDraftsPath.add(DmvPublicationsPaths.DMAVersions.moduleNameKey),LxtCoreStrategySpec.CODE);
		aContext.setDefaultStrategy(_DMAversionsAndDraftsPath.add(DmvPublicationsPaths.DMAVersions.srcPathKey),LxtCoreStrategySpec.CODE);
		
		Path publicationsPath=DmvPublicationsPaths.Publications._publicationsPath;
		aContext.setDefaultStrategy(publicationsPath.add(DmvPublicationsPaths.Publications.originalDataModelKey),LxtCoreStrategySpec.CODE);
		LabelDescription.setDefaultStrategy(aContext,publicationsPath.add(DmvPublicationsPaths.Publications.documentationKey),LxtCoreStrategySpec.NAME,LxtCoreStrategySpec.TEXT);
	}
}
