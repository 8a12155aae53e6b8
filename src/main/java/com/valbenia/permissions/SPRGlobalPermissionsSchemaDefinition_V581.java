/*
 * Builds the schema for the global permissions document and supplies a lazily created, cached
 * schema name for it. osdDefineType is the entry point: it adds the LabelDescription types to the
 * schema, creates one global element, configures it, and then createGlobalPermissionsTable adds a
 * table keyed by profile. Each row holds a restriction-policy flag and seven category groups:
 * data, data spaces, modeling DMA, modeling workflow, workflow, data services and administration.
 * Each group is a complex subtype with a bean class, a UI bean, a fresh default object and boolean
 * subtypes. The schema-building methods are static; the only state is the schema name held by one
 * shared instance.
 */
package com.valbenia.permissions;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.ProfileForGlobalPermissionConstraintEnumeration;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaName;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.definition.TypeString;
import com.daldador.base.schema.definition.Type_boolean;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Schema definition for global permissions.
 */ 
public final class SPRGlobalPermissionsSchemaDefinition_V581 {
    
    /**
     * Cached schema name. It is set by the first successful getOrCreateSchemaNameFor call and then
     * returned as is.
     */
    private SchemaName name;
    /**
     * The shared instance is created lazily by getSchemaNameFor or getSINGLETON, whichever runs
     * first. Both then use the same object, so every caller of getSchemaNameFor sees the same
     * cached name.
     */
    private static SPRGlobalPermissionsSchemaDefinition_V581 SINGLETON = null;

    /**
     * Only the builder from the first call is used to build the name. For example, calling with
     * builder A and then builder B returns the name made from A both times, because the second
     * call finds the name already cached.
     */
    public static SchemaName getSchemaNameFor(SchemaBuilder aSchemaBuilder)
    {
        // Each entry point repeats this null check, so either one can be called first without the
        // other having run.
        if(SINGLETON == null) SINGLETON = new SPRGlobalPermissionsSchemaDefinition_V581();
        return SINGLETON.getOrCreateSchemaNameFor(aSchemaBuilder);
    }
    
    /**
     * Builds the name once through createSchemaNameFor and keeps it in the name field. If the
     * build returns null, the field stays null and the next call builds again.
     */
    private SchemaName getOrCreateSchemaNameFor(SchemaBuilder aSchemaBuilder)
    {
        if (name == null) {
            name = createSchemaNameFor(aSchemaBuilder);
        }
        return name;
    }

    private SchemaName createSchemaNameFor(SchemaBuilder aSchemaBuilder)
    {
        // The name is built for the root module name from the given builder. No other module is
        // used here.
        return SchemaName.forJavaBuilder(aSchemaBuilder, ModuleName.ROOT_NAME);
    }

    /**
     * LabelDescription types are added to the same schema before anything else. Then the single
     * global element is created and configured, and only after that does
     * createGlobalPermissionsTable build the table under the already configured root.
     */
    public static void osdDefineType(Schema aSchema) {

        LabelDescription.osdDefineType(aSchema);

        //We only need to create ONE global-permission global element.
        final TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(SPRGlobalPermissionsInstancePaths._globalPermissionsKey);

        // Only the class name is stored, so the schema carries a string, not a class reference.
        // The same holds for the trigger, the generic facet and the UI beans below. Renaming or
        // moving one of those classes means this string changes with it, so keep the class and
        // this reference in step.
        rootFacade.setSchemaExtensionsClassName(SPRGlobalPermissionsSchemaDefinitionExtensions_V581.class.getName());
        // This access spec applies to the root element. The category groups below set their own
        // spec string, "RW", on their facets.
        rootFacade.setValueAccessSpecString("--:--:--");
        // This is set on the root before the table exists. The table's own occurrence bounds are
        // set separately inside createGlobalPermissionsTable.
        rootFacade.setDisableMinOccursCheck(true);

        rootFacade.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissions());

        createGlobalPermissionsTable(rootFacade);
    }

    /**
     * Declares the permissions table under the root, and all its columns and groups. Every block
     * follows the same order: declare the subtype, then set occurrences, label, description, flags
     * and default through a facade. The settings written right after each createSubType call are
     * grouped with that subtype. Add a new column as its own block after a createSubType call,
     * never between the calls of another block.
     */
    private static void createGlobalPermissionsTable(TypeFacade rootFacade) {
        // The complex subtype is declared first, and then a facade for the same key is fetched to
        // configure it. Each category group below repeats this two-step pairing.
        rootFacade.createComplexSubType(SPRGlobalPermissionsInstancePaths._globalPermissionsTableKey);
        TypeFacade globalPermissionsTable = rootFacade.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._globalPermissionsTableKey);
        
        // The bounds run from zero to unbounded, so an instance may hold no rows at all or any
        // number of them.
        globalPermissionsTable.setMinOccurs(0);
        globalPermissionsTable.setMaxOccursAsUnbounded();
        
        globalPermissionsTable.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Label());
        // The primary key list holds one path, the profile column under the root. This makes the
        // profile alone the row key, so the same profile cannot fill two rows.
        List<Path> globalPermissionsPrimaryKeys = new ArrayList<Path>();
        globalPermissionsPrimaryKeys.add(Path.ROOT.add(SPRGlobalPermissionsInstancePaths._profileKey));
        globalPermissionsTable.setTypeAsTable(globalPermissionsPrimaryKeys);
        
        // The trigger is registered by class name on the table, before any of its columns are
        // declared.
        globalPermissionsTable.addTrigger(SPRGlobalPermissionsTableTrigger.class.getName());

        //SubType profile
        globalPermissionsTable.createSubType(SPRGlobalPermissionsInstancePaths._profileKey, new TypeString());
        // This is the same facade as the table above. These label and exactly-one occurrence calls
        // come after the profile createSubType and belong to the profile block. The earlier
        // setLabel and setMinOccurs(0) calls belong to the table block.
        globalPermissionsTable.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Label());
        globalPermissionsTable.setMinOccurs(1);
        globalPermissionsTable.setMaxOccurs(1);
        
        // The enumeration facet takes its values from a bean given by class name, together with
        // this schema's own module name. The allowed profiles therefore come from that constraint
        // class, not from a fixed list written here.
        JavaBeanSpecification profilesConstraintBean = new JavaBeanSpecification(
                ProfileForGlobalPermissionConstraintEnumeration.class.getName(),
                rootFacade.getSchema().getModuleName());
        Facet facetProfilesForPermission = new FacetGenericOnEnumeration(
                profilesConstraintBean);
        globalPermissionsTable.addFacet(facetProfilesForPermission);
        // A second, generic facet is added by class name after the enumeration facet. The profile
        // column carries both constraints.
        globalPermissionsTable.addFacetGeneric(SPRGlobalPermissionsForAdministrationConstraint.class.getName());
        
        //SubType restrictionPolicy
        globalPermissionsTable.createSubType(SPRGlobalPermissionsInstancePaths._isRestrictionPolicyKey, new Type_boolean());
        // The restriction-policy flag is a required single boolean and a direct column of the
        // table, not part of a category group. It defaults to false when no value is given.
        globalPermissionsTable.setMinOccurs(1);
        globalPermissionsTable.setMaxOccurs(1);
        globalPermissionsTable.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Label());
        globalPermissionsTable.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Description());
        globalPermissionsTable.setDefaultValue(false);
		// Null-input checking is turned on for every column and group in this method, and each new
		// block repeats the call.
		globalPermissionsTable.setCheckNullInput(true);
        
        

        //SubType data
        globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._dataPermissionsKey);
        // The data group is a required single complex value, configured by the block that follows.
        TypeFacade dataPermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._dataPermissionsKey);

        dataPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Label());
        dataPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Description());

        // The bean class, UI bean and default object must agree. The default created below is of
        // the same class named here. The data, data-space, modeling DMA and modeling workflow
        // groups all use this bean class and this UI bean.
        dataPermissions.setClassToInstantiate(SPRGlobalPermissionsForFunctionalCategory.class);
        dataPermissions.setUIBean(SPRGlobalPermissionsForFunctionalCategoryUI.class.getName());
        dataPermissions.setMinOccurs(1);
        dataPermissions.setMaxOccurs(1);
		dataPermissions.setCheckNullInput(true);
        dataPermissions.setValueAccessSpecString("RW");
        // Each group gets its own newly constructed default object, so the four groups that use
        // this bean class never share one instance.
        dataPermissions.setDefaultValue(new SPRGlobalPermissionsForFunctionalCategory());
        
        // The same isAllowed key is reused under each group. Since each sits under a different
        // parent key, the paths stay distinct. This flag sets no default, unlike the
        // administration flags.
        dataPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
        dataPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
        dataPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
		dataPermissions.setCheckNullInput(true);
        
        //SubType dataSpaces
        globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._dataSpacePermissionsKey);
        // The data-space group is configured the same way as the data group, with the same bean,
        // UI, occurrences, spec and isAllowed flag. Only its key, label and description differ.
        TypeFacade dataSpacePermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._dataSpacePermissionsKey);

        dataSpacePermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataSpaces_Label());
        dataSpacePermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataSpaces_Description());

        dataSpacePermissions.setClassToInstantiate(SPRGlobalPermissionsForFunctionalCategory.class);
        dataSpacePermissions.setUIBean(SPRGlobalPermissionsForFunctionalCategoryUI.class.getName());
        dataSpacePermissions.setMinOccurs(1);
        dataSpacePermissions.setMaxOccurs(1);
		dataSpacePermissions.setCheckNullInput(true);
        dataSpacePermissions.setValueAccessSpecString("RW");
        dataSpacePermissions.setDefaultValue(new SPRGlobalPermissionsForFunctionalCategory());
        
        dataSpacePermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
        dataSpacePermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
        dataSpacePermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
		dataSpacePermissions.setCheckNullInput(true);
        
        //SubType modelingDMA
        globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._modelingDMAPermissionsKey);
        // The modeling DMA group repeats the data-group pattern with its own key, label and
        // description.
        TypeFacade dmaPermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._modelingDMAPermissionsKey);

        dmaPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingDMA_Label());
        dmaPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingDMA_Description());

        dmaPermissions.setClassToInstantiate(SPRGlobalPermissionsForFunctionalCategory.class);
        dmaPermissions.setUIBean(SPRGlobalPermissionsForFunctionalCategoryUI.class.getName());
        dmaPermissions.setMinOccurs(1);
        dmaPermissions.setMaxOccurs(1);
        dmaPermissions.setCheckNullInput(true);
        dmaPermissions.setValueAccessSpecString("RW");
        dmaPermissions.setDefaultValue(new SPRGlobalPermissionsForFunctionalCategory());
        
        dmaPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
        dmaPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
        dmaPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
        dmaPermissions.setCheckNullInput(true);
        
        //SubType modelingWorkflow
        globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._modelingWorkflowPermissionsKey);
        // The modeling workflow group repeats the data-group pattern. Its facet is named for
        // workflow modeling and must not be mixed up with the workflow group below.
        TypeFacade workflowModelingPermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._modelingWorkflowPermissionsKey);

        workflowModelingPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingWorkflow_Label());
        workflowModelingPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingWorkflow_Description());

        workflowModelingPermissions.setClassToInstantiate(SPRGlobalPermissionsForFunctionalCategory.class);
        workflowModelingPermissions.setUIBean(SPRGlobalPermissionsForFunctionalCategoryUI.class.getName());
        workflowModelingPermissions.setMinOccurs(1);
        workflowModelingPermissions.setMaxOccurs(1);
        workflowModelingPermissions.setCheckNullInput(true);
        workflowModelingPermissions.setValueAccessSpecString("RW");
        workflowModelingPermissions.setDefaultValue(new SPRGlobalPermissionsForFunctionalCategory());
        
        workflowModelingPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
        workflowModelingPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
        workflowModelingPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
        workflowModelingPermissions.setCheckNullInput(true);

        //SubType workflow
        globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._workflowPermissionsKey);
        TypeFacade workflowPermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._workflowPermissionsKey);

        workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Label());
        workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Description());

        // The workflow group uses its own bean class and UI bean, and its default object comes
        // from the same bean class. It adds five flags: isAllowed plus four more.
        workflowPermissions.setClassToInstantiate(SPRGlobalPermissionsForDataWorkflowCategory_V581.class);
        workflowPermissions.setUIBean(SPRGlobalPermissionsForDataWorkflowCategoryUI.class.getName());
        workflowPermissions.setMinOccurs(1);
        workflowPermissions.setMaxOccurs(1);
		workflowPermissions.setCheckNullInput(true);
        workflowPermissions.setValueAccessSpecString("RW");
        workflowPermissions.setDefaultValue(new SPRGlobalPermissionsForDataWorkflowCategory_V581());
        
        workflowPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
        workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
        workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
		workflowPermissions.setCheckNullInput(true);
        
        // The flags after isAllowed each come with their own label and description pair. None of
        // them sets a default value.
        workflowPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isLauncherAllowed, new Type_boolean());
        workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_Launchers_Label());
        workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_Launchers_Description());
        workflowPermissions.setCheckNullInput(true);

        workflowPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isMonitoringPublicationsAllowed, new Type_boolean());
        workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringPublications_Label());
        workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringPublications_Description());
        workflowPermissions.setCheckNullInput(true);
        
        workflowPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isMonitoringActiveWorkflowsAllowed, new Type_boolean());
        workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringActiveWorkflows_Label());
        workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringActiveWorkflows_Description());
        workflowPermissions.setCheckNullInput(true);

        workflowPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isMonitoringWorkItemsAllowed, new Type_boolean());
        workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringWorkItems_Label());
        workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringWorkItems_Description());
        workflowPermissions.setCheckNullInput(true);

        workflowPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isCompletedWorkflowsAllowed, new Type_boolean());
        workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_CompletedWorkflows_Label());
        workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_CompletedWorkflows_Description());
        workflowPermissions.setCheckNullInput(true);

        //SubType dataservices
        globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._dataServicesPermissionsKey);
        TypeFacade dataServicesPermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._dataServicesPermissionsKey);

        dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Label());
        dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Description());

        // The data services group has its own bean class and UI bean, and a default object of that
        // class. It holds isAllowed plus four connector and service flags.
        dataServicesPermissions.setClassToInstantiate(SPRGlobalPermissionsForDataServicesCategory.class);
        dataServicesPermissions.setUIBean(SPRGlobalPermissionsForDataServicesCategoryUI.class.getName());
        dataServicesPermissions.setMinOccurs(1);
        dataServicesPermissions.setMaxOccurs(1);
		dataServicesPermissions.setCheckNullInput(true);
        dataServicesPermissions.setValueAccessSpecString("RW");
        dataServicesPermissions.setDefaultValue(new SPRGlobalPermissionsForDataServicesCategory());
        
        
        dataServicesPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
        dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
        dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
		dataServicesPermissions.setCheckNullInput(true);
        
        // Like the workflow flags, these connector and service flags set labels, descriptions and
        // null-input checking but no default value.
        dataServicesPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isRESTConnectorAllowedKey, new Type_boolean());
        dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Label());
        dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Description());
		dataServicesPermissions.setCheckNullInput(true);
		
		dataServicesPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isRESTOpenAPIServicesAllowedKey, new Type_boolean());
        dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Openapi_Services_Label());
        dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Openapi_Services_Description());
		dataServicesPermissions.setCheckNullInput(true);
		
        dataServicesPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isSOAPConnectorAllowedKey, new Type_boolean());
        dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Soap_Connector_Label());
        dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Soap_Connector_Description());
		dataServicesPermissions.setCheckNullInput(true);
		
		
        dataServicesPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isWSDLConnectorAllowedKey, new Type_boolean());
        dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Wsdl_Connector_Label());
        dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Wsdl_Connector_Description());
		dataServicesPermissions.setCheckNullInput(true);

        //SubType adminPermissions
        globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._adminPermissionsKey);
        TypeFacade administrationPermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._adminPermissionsKey);

        administrationPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Label());
        administrationPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Description());

        // The administration group has its own bean class and UI bean. It is the only group whose
        // default object and flags are all set explicitly to false.
        administrationPermissions.setClassToInstantiate(SPRGlobalPermissionsForAdministrationCategory.class);
        administrationPermissions.setUIBean(SPRGlobalPermissionsForAdministrationCategoryUI.class.getName());
        administrationPermissions.setMinOccurs(1);
        administrationPermissions.setMaxOccurs(1);
		administrationPermissions.setCheckNullInput(true);
        administrationPermissions.setValueAccessSpecString("RW");
        // The default object is marked not allowed before it is registered. Access is therefore
        // off by default here, whatever the bean's constructor sets.
        SPRGlobalPermissionsForAdministrationCategory defaultPermission = new SPRGlobalPermissionsForAdministrationCategory();
        defaultPermission.setAllowed(false);
        administrationPermissions.setDefaultValue(defaultPermission);
        
        administrationPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
        administrationPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
        administrationPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
		administrationPermissions.setCheckNullInput(true);
        // Every administration flag gets an explicit false default: isAllowed, repository
        // management and user session management. The other groups' flags set no default.
        administrationPermissions.setDefaultValue(false);

        administrationPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isRepositoryManagementAllowedKey, new Type_boolean());
        administrationPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Label());
        administrationPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Description());
		administrationPermissions.setCheckNullInput(true);
        administrationPermissions.setDefaultValue(false);
        
        administrationPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isUserSessionManagementAllowedKey, new Type_boolean());
        administrationPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UserSessionManagement_Label());
        administrationPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UsersessionManagement_Description());
		administrationPermissions.setCheckNullInput(true);
        administrationPermissions.setDefaultValue(false);
    }
    
    /**
     * Returns the shared instance and creates it on first use, as getSchemaNameFor does. It does
     * not build or touch the cached schema name.
     */
    public static SPRGlobalPermissionsSchemaDefinition_V581 getSINGLETON()
    {
        if(SINGLETON == null) SINGLETON = new SPRGlobalPermissionsSchemaDefinition_V581();
        return SINGLETON;
    }
}
