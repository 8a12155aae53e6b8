/*
 * Builds the data model descriptor schema: buildSchema brings in the core and OSD schemas, creates
 * a root element whose extensions class is DmdSchemaExtension, and adds six optional, repeatable
 * tables under it. defineAdvancedFeatures separately assigns index strategies to chosen table
 * fields by full path. The nested TableTypeFacade creates one table node, makes it a table with a
 * primary key, and adds typed fields. Each create...Table method keeps one TableTypeFacade and
 * labels each node right after creating it. String reference fields chain localized messages and
 * severities to validation messages, then to facet descriptors, then to serialization mappings.
 */
package com.valbenia.cce.cache.schema.descriptors;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilderAdvancedFeaturesContext;
import com.daldador.base.schema.definition.SchemaBuilderDefiningAdvancedFeatures;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TypeDateTime;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.schema.definition.Type_int;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.lucene.strategies.LxtCoreStrategySpec;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@code _DatamodelDescriptor} schema builder.
 * 
 */
@EBXInternalAPI
public final class DmdSchemaBuilder implements SchemaBuilderDefiningAdvancedFeatures
  {
    /**
     * Each table path names the table to create, though TableTypeFacade uses only its last step,
     * and is also the prefix that defineAdvancedFeatures extends with relative field paths.
     */
    public static final Path SERIALIZATION_MAPPING = DmdPaths._SerializationMapping.TABLE;


    /**
     * Private, unlike the other table paths, and the only table path for which
     * defineAdvancedFeatures sets no field strategies.
     */
    private final static Path PRIMARY_KEY_VERSIONS = DmdPaths._PrimaryKeyVersions.TABLE;

    public final static Path FACETS_DESCRIPTOR = DmdPaths._FacetDescriptor.TABLE;

    public final static Path LOCALIZED_MESSAGE = DmdPaths._LocalizedMessage.TABLE;
    public final static Path VALIDATION_MESSAGE_DEFINITION = DmdPaths._ValidationMessage.TABLE;
    public final static Path VALIDATION_MESSAGE_SEVERITY = DmdPaths._ValidationMessageSeverity.TABLE;

    @Override
	@SuppressWarnings("deprecation")
    public void buildSchema(Schema aSchema, SchemaCompiler aCompiler)
    {
    	aSchema.setDefaultNamespaces();
    	aSchema.addInclude( VM.schemaHome.getCoreModelSchema());
    	aSchema.addImport( VM.schemaHome.getOSDSchema());
    	
    	// Every table below is created as a child of this root facade, built on the global element
    	// named by _DatamodelDescriptorKey.
    	TypeFacade root = aSchema.createTypeFacadeOnGlobalElementDeclaration( DmdPaths._DatamodelDescriptorKey);
    	
    	/* Also declares the global element for the first step of the descriptor path */
    	aSchema.createTypeFacadeOnGlobalElementDeclaration( DmdPaths._DatamodelDescriptorPath.getFirstStep());
    	
    	root.setValueAccessSpecString( "--:CC:--");
    	// The extension class is named through a class literal rather than a string, so renaming
    	// or moving DmdSchemaExtension is picked up here.
    	root.setSchemaExtensionsClassName( DmdSchemaExtension.class.getName());    	
      
      // Each referenced table is created before the tables that reference it: serialization
      // mappings before facet descriptors, facet descriptors before validation messages, and
      // validation messages before localized messages and severities.
      this.createSerializationMappingTable( root);
      this.createPrimaryKeyVersionsTable( root);
      this.createConstraintDescriptorTable( root);
      this.createValidationMessageDefinition( root);
      this.createLocalizedMessageTable( root);
      this.createValidationMessageSeverity( root);
    }

    /**
     * Each strategy is keyed by the table path plus the field's relative path, e.g.
     * SERIALIZATION_MAPPING.add(id_Path) for the mapping id. Ids get INTEGER, dates get DATE, and
     * string fields get CODE except xsdType; multiValued, protoBufNumber and xsdType get VOID.
     * Fields not listed here, such as isValueStored, the reference fields and every primary key
     * versions field, get no strategy from this method.
     */
    @Override
    public void defineAdvancedFeatures(SchemaBuilderAdvancedFeaturesContext aContext)
      {
        aContext.setDefaultStrategy( SERIALIZATION_MAPPING.add( DmdPaths._SerializationMapping.id_Path), LxtCoreStrategySpec.INTEGER);
        aContext.setDefaultStrategy( SERIALIZATION_MAPPING.add( DmdPaths._SerializationMapping.tablePath_Path), LxtCoreStrategySpec.CODE);
        aContext.setDefaultStrategy( SERIALIZATION_MAPPING.add( DmdPaths._SerializationMapping.schemaLocation_Path), LxtCoreStrategySpec.CODE);
        aContext.setDefaultStrategy( SERIALIZATION_MAPPING.add( DmdPaths._SerializationMapping.date_Path), LxtCoreStrategySpec.DATE);
        aContext.setDefaultStrategy( SERIALIZATION_MAPPING.add( DmdPaths._SerializationMapping.multiValued_Path), LxtCoreStrategySpec.VOID);
        aContext.setDefaultStrategy( SERIALIZATION_MAPPING.add( DmdPaths._SerializationMapping.groupInSchema_Path), LxtCoreStrategySpec.CODE);
        aContext.setDefaultStrategy( SERIALIZATION_MAPPING.add( DmdPaths._SerializationMapping.protoBufNumber_Path), LxtCoreStrategySpec.VOID);
        aContext.setDefaultStrategy( SERIALIZATION_MAPPING.add( DmdPaths._SerializationMapping.xsdType_Path), LxtCoreStrategySpec.VOID);
        aContext.setDefaultStrategy( SERIALIZATION_MAPPING.add( DmdPaths._SerializationMapping.pathInSchema_Path), LxtCoreStrategySpec.CODE);
        
        aContext.setDefaultStrategy( FACETS_DESCRIPTOR.add( DmdPaths._FacetDescriptor.id_Path), LxtCoreStrategySpec.INTEGER);
        aContext.setDefaultStrategy( FACETS_DESCRIPTOR.add( DmdPaths._FacetDescriptor.signature_Path), LxtCoreStrategySpec.CODE);
        aContext.setDefaultStrategy( FACETS_DESCRIPTOR.add( DmdPaths._FacetDescriptor.validityEndDate_Path), LxtCoreStrategySpec.DATE);
        
        aContext.setDefaultStrategy( VALIDATION_MESSAGE_DEFINITION.add( DmdPaths._ValidationMessage.id_Path), LxtCoreStrategySpec.INTEGER);
        aContext.setDefaultStrategy( VALIDATION_MESSAGE_DEFINITION.add( DmdPaths._ValidationMessage.messageID_Path), LxtCoreStrategySpec.CODE);
        aContext.setDefaultStrategy( VALIDATION_MESSAGE_DEFINITION.add( DmdPaths._ValidationMessage.defaultMessage_Path), LxtCoreStrategySpec.CODE);

        aContext.setDefaultStrategy( VALIDATION_MESSAGE_SEVERITY.add( DmdPaths._ValidationMessageSeverity.id_Path), LxtCoreStrategySpec.INTEGER);
        aContext.setDefaultStrategy( VALIDATION_MESSAGE_SEVERITY.add( DmdPaths._ValidationMessageSeverity.severity_Path), LxtCoreStrategySpec.CODE);
        aContext.setDefaultStrategy( VALIDATION_MESSAGE_SEVERITY.add( DmdPaths._ValidationMessageSeverity.validityEndDate_Path), LxtCoreStrategySpec.DATE);
        
        aContext.setDefaultStrategy( LOCALIZED_MESSAGE.add( DmdPaths._LocalizedMessage.id_Path), LxtCoreStrategySpec.INTEGER);
        aContext.setDefaultStrategy( LOCALIZED_MESSAGE.add( DmdPaths._LocalizedMessage.locale_Path), LxtCoreStrategySpec.CODE);
        aContext.setDefaultStrategy( LOCALIZED_MESSAGE.add( DmdPaths._LocalizedMessage.message_Path), LxtCoreStrategySpec.CODE);
        aContext.setDefaultStrategy( LOCALIZED_MESSAGE.add( DmdPaths._LocalizedMessage.validityEndDate_Path), LxtCoreStrategySpec.DATE);
      }

    /**
     * Wraps the facade of one table node. Callers also read the facade field directly between
     * helper calls, to set labels and descriptions and to add reference facets.
     */
    private static final class TableTypeFacade {
        
        private final TypeFacade facade;
        
        /**
         * Only the last step of aTablePath is used, so the table becomes a direct child of aRoot
         * whatever steps precede it. minOccurs 0 with an unbounded maxOccurs allows zero or more
         * occurrences of the node.
         */
        TableTypeFacade(TypeFacade aRoot, Path aTablePath) {
            final Step table = aTablePath.getLastStep();
            aRoot.createComplexSubType( table);
            this.facade = aRoot.createComplexSubTypeFacade( table);
            this.facade.setMinOccurs( 0);
            this.facade.setMaxOccursAsUnbounded();
        }

        /**
         * Each given path is rebased on Path.ROOT before the list goes to setTypeAsTable, and the
         * list is sized to the argument count. Passing two paths, as createPrimaryKeyVersionsTable
         * does with schemaLocation and tablePath, gives a two-field key.
         */
        void setPrimaryKey(Path... aPkPath) {
            List<Path> primaryKeys = new ArrayList<>( aPkPath.length);
            for( int i=0;i<aPkPath.length;i++) {
                primaryKeys.add( Path.ROOT.add( aPkPath[i]));
            }
            JavaBeanSpecification spec = this.facade.setTypeAsTable( primaryKeys);
            // All six tables call setPrimaryKey, so each of them gets these five may-properties
            // set to never.
            spec.addProperty( "mayCreateOcculting", "never");
            spec.addProperty( "mayCreateOverwriting", "never");
            spec.addProperty( "mayCreateRootChild", "never");
            spec.addProperty( "mayDelete", "never");
            spec.addProperty( "mayDuplicate", "never");
        }

        /**
         * The typed helpers add a child under the table node for the given step, a key rather than
         * a full path, each with a new type instance.
         */
        void createSubType_Int(Step aStep)
        {
          this.facade.createSubType( aStep, new Type_int());
        }

        void createSubType_Boolean(Step aStep)
        {
          this.facade.createSubType( aStep, new Type_boolean());
        }

        void createSubType_DateTime(Step aStep)
        {
          this.facade.createSubType( aStep, new TypeDateTime());
        }

        void createSubType_String(Step aStep)
          {
            this.facade.createSubType( aStep, new TypeString());
          }
    }

    
    /**
     * Serialization mapping table, keyed by the int id. It is the only table in this builder
     * marked persistent. Its schemaLocation and tablePath fields come from the shared helper,
     * called between xsdType and pathInSchema.
     */
    private void createSerializationMappingTable(TypeFacade aRoot)
    {
      TableTypeFacade tableFacade = new TableTypeFacade(aRoot, SERIALIZATION_MAPPING);
      TypeFacade facade = tableFacade.facade;
      
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_Description());
      facade.setIsPersistent( true);
      // In every table here the key path is declared before the key field itself is created.
      tableFacade.setPrimaryKey( DmdPaths._SerializationMapping.id_Path);
      
      tableFacade.createSubType_Int(DmdPaths._SerializationMapping.id_Key);
      // Each label or description is issued through the table facade directly after the field it
      // is named for. Keep each pair next to its field when moving fields.
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_Id_Label());
        
      tableFacade.createSubType_DateTime( DmdPaths._SerializationMapping.date_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_Date_Label());
      
      tableFacade.createSubType_String( DmdPaths._SerializationMapping.xsdType_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_XsdType_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_XsdType_Description());
      
      addSchemaLocationAndTablePath(tableFacade);
      
      tableFacade.createSubType_String( DmdPaths._SerializationMapping.pathInSchema_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_PathInSchema_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_PathInSchema_Description());
      
      tableFacade.createSubType_Int( DmdPaths._SerializationMapping.protoBufNumber_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_ProtoBufNumber_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_ProtoBufNumber_Description());
      
      tableFacade.createSubType_Boolean( DmdPaths._SerializationMapping.multiValued_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_MultiValued_Label());
      
      tableFacade.createSubType_Boolean( DmdPaths._SerializationMapping.isValueStored_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_IsValueStored_Label());
    
      tableFacade.createSubType_String( DmdPaths._SerializationMapping.groupInSchema_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_GroupInSchema_Label());
    }

    /**
     * Adds the two string fields that both the serialization mapping and primary key versions
     * tables have. They use top-level DmdPaths keys and serialization mapping messages in both
     * tables, and they form the key of the primary key versions table.
     */
    private void addSchemaLocationAndTablePath(TableTypeFacade tableFacade) {
        tableFacade.createSubType_String( DmdPaths.schemaLocation_Key);
        tableFacade.facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_SchemaLocation_Label());
        tableFacade.createSubType_String( DmdPaths.tablePath_Key);
        tableFacade.facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_TablePath_Label());
        tableFacade.facade.setDescription( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_TablePath_Description());
    }

    /**
     * Keyed by the pair schemaLocation and tablePath, so each combination identifies one record.
     * It holds a repeatable versions group and an int lastUsed, and unlike the serialization
     * mapping table it is not marked persistent.
     */
    private void createPrimaryKeyVersionsTable(TypeFacade aRoot)
    {
        TableTypeFacade tableFacade = new TableTypeFacade(aRoot, PRIMARY_KEY_VERSIONS);
        TypeFacade facade = tableFacade.facade;
        
        facade.setLabel( CoreSchemasMessages.get_Serialization_Table_PrimaryKeyVersions_Label());
        facade.setDescription( CoreSchemasMessages.get_Serialization_Table_PrimaryKeyVersions_Description());
        tableFacade.setPrimaryKey( DmdPaths._PrimaryKeyVersions.schemaLocation_Path, DmdPaths._PrimaryKeyVersions.tablePath_Path);
        
        this.addSchemaLocationAndTablePath(tableFacade);
        
        // versions is built on the table facade directly rather than through TableTypeFacade, so
        // it gets its own facade, made optional and repeatable, that holds an int element
        // version_inner_key. The label and description that follow are set on the table facade,
        // not on type.
        facade.createComplexSubType( DmdPaths._PrimaryKeyVersions.versions_Key);
        TypeFacade type = facade.createComplexSubTypeFacade( DmdPaths._PrimaryKeyVersions.versions_Key);
        type.setMinOccurs( 0);
        type.setMaxOccursAsUnbounded();
        type.createSubType( DmdPaths._PrimaryKeyVersions.version_inner_key, new Type_int());
        type.setMinOccurs( 0);
        type.setMaxOccursAsUnbounded();
        facade.setLabel( CoreSchemasMessages.get_Serialization_Table_PrimaryKeyVersions_Versions_Label());
        facade.setDescription( CoreSchemasMessages.get_Serialization_Table_PrimaryKeyVersions_Versions_Description());
        
        tableFacade.createSubType_Int( DmdPaths._PrimaryKeyVersions.lastUsed_Key);
        facade.setLabel( CoreSchemasMessages.get_Serialization_Table_PrimaryKeyVersions_LastUsed_Label());
        facade.setDescription( CoreSchemasMessages.get_Serialization_Table_PrimaryKeyVersions_LastUsed_Description());
    }

    /**
     * Builds the FACETS_DESCRIPTOR table, labelled with the constraint definition messages and
     * keyed by id. It has a signature, a validity end date and a reference to a serialization
     * mapping. This id label, like those of the later tables, reuses the serialization mapping id
     * message.
     */
    private void createConstraintDescriptorTable(TypeFacade aRoot)
    {
        TableTypeFacade tableFacade = new TableTypeFacade(aRoot, FACETS_DESCRIPTOR);
        TypeFacade facade = tableFacade.facade;
        
        facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ConstraintDefinition_Label());
        facade.setDescription( CoreSchemasMessages.get_Serialization_Table_ConstraintDefinition_Description());
        
        tableFacade.setPrimaryKey( DmdPaths._FacetDescriptor.id_Path);
        
        tableFacade.createSubType_Int( DmdPaths._FacetDescriptor.id_Key);
        facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_Id_Label());
        
        tableFacade.createSubType_String( DmdPaths._FacetDescriptor.signature_Key);
        facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ConstraintDefinition_Signature_Label());
        facade.setDescription( CoreSchemasMessages.get_Serialization_Table_ConstraintDefinition_Signature_Description());
        
        tableFacade.createSubType_DateTime( DmdPaths._FacetDescriptor.validityEndDate_Key);
        facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ConstraintDefinition_ValidityEndDate_Label());
        
        // The reference is a string field plus a table-reference facet on the serialization
        // mapping table, which buildSchema creates first.
        tableFacade.createSubType_String( DmdPaths._FacetDescriptor.SerializationMapping_Key);
        facade.addFacetOnTableReference( DmdPaths._SerializationMapping.TABLE);
        facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_Label());
    }

    /**
     * Localized message table keyed by id: a locale and message text per record, a validity end
     * date and a string reference to a validation message.
     */
    private void createLocalizedMessageTable(TypeFacade aRoot)
    {
      TableTypeFacade tableFacade = new TableTypeFacade(aRoot, LOCALIZED_MESSAGE);
      TypeFacade facade = tableFacade.facade;

      tableFacade.setPrimaryKey( DmdPaths._LocalizedMessage.id_Path);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_LocalizedMessage_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_LocalizedMessage_Description());
      
      tableFacade.createSubType_Int( DmdPaths._LocalizedMessage.id_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_Id_Label());
      
      tableFacade.createSubType_String( DmdPaths._LocalizedMessage.locale_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_LocalizedMessage_Locale_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_LocalizedMessage_Locale_Description());
      
      tableFacade.createSubType_String( DmdPaths._LocalizedMessage.message_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_LocalizedMessage_Message_Label());
      
      // The validity end date label here is the constraint definition message, shared with the
      // facet descriptor and severity tables.
      tableFacade.createSubType_DateTime( DmdPaths._LocalizedMessage.validityEndDate_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ConstraintDefinition_ValidityEndDate_Label());
      
      tableFacade.createSubType_String( DmdPaths._LocalizedMessage.ValidationMessage_Key);
      facade.addFacetOnTableReference( DmdPaths._ValidationMessage.TABLE);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ValidationMessageDefinition_Label());
    }
    
    /**
     * Same shape as the localized message table, with one severity string in place of locale and
     * message, and the same reference to a validation message.
     */
    private void createValidationMessageSeverity(TypeFacade aRoot) {
      TableTypeFacade tableFacade = new TableTypeFacade(aRoot, VALIDATION_MESSAGE_SEVERITY);
      TypeFacade facade = tableFacade.facade;
    
      tableFacade.setPrimaryKey( DmdPaths._ValidationMessageSeverity.id_Path);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ValidationMessageSeverity_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_ValidationMessageSeverity_Description());
      
      tableFacade.createSubType_Int( DmdPaths._ValidationMessageSeverity.id_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_Id_Label());
      
      tableFacade.createSubType_String( DmdPaths._ValidationMessageSeverity.severity_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ValidationMessageSeverity_Severity_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_ValidationMessageSeverity_Severity_Description());
      
      tableFacade.createSubType_DateTime( DmdPaths._ValidationMessageSeverity.validityEndDate_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ConstraintDefinition_ValidityEndDate_Label());
      
      tableFacade.createSubType_String( DmdPaths._ValidationMessageSeverity.ValidationMessage_Key);
      facade.addFacetOnTableReference( DmdPaths._ValidationMessage.TABLE);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ValidationMessageDefinition_Label());
    }
    
    /**
     * Validation message table keyed by id, with a message ID, a default message and a reference
     * to a facet descriptor. Both the localized message and severity tables reference it, and
     * buildSchema creates it before either of them.
     */
    private void createValidationMessageDefinition(TypeFacade aRoot) {
    
      TableTypeFacade tableFacade = new TableTypeFacade(aRoot, VALIDATION_MESSAGE_DEFINITION);
      TypeFacade facade = tableFacade.facade;
    
      tableFacade.setPrimaryKey( DmdPaths._ValidationMessage.id_Path);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ValidationMessageDefinition_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_ValidationMessageDefinition_Description());
      
      tableFacade.createSubType_Int( DmdPaths._ValidationMessage.id_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_SerializationMapping_Id_Label());
      
      tableFacade.createSubType_String( DmdPaths._ValidationMessage.messageID_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ValidationMessageDefinition_MessageID_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_ValidationMessageDefinition_MessageID_Description());
      
      tableFacade.createSubType_String( DmdPaths._ValidationMessage.defaultMessage_Key);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ValidationMessageDefinition_DefaultMessage_Label());
      facade.setDescription( CoreSchemasMessages.get_Serialization_Table_ValidationMessageDefinition_DefaultMessage_Description());
      
      tableFacade.createSubType_String( DmdPaths._ValidationMessage.facet_Key);
      facade.addFacetOnTableReference( DmdPaths._FacetDescriptor.TABLE);
      facade.setLabel( CoreSchemasMessages.get_Serialization_Table_ConstraintDefinition_Label());
    }
  }
