/*
 * Builds the schema definition for global permissions. osdDefineType first defines
 * LabelDescription's types, then configures the facade on the global permissions root element and
 * passes it to createGlobalPermissionsTable. That method adds a table keyed by profile; each row
 * holds a restriction-policy flag and seven permission groups made of boolean flags. Each group is
 * bound to a Java class instantiated for its value, a UI bean and a default instance. A lazily
 * created singleton caches the SchemaName resolved from the first SchemaBuilder given to
 * getSchemaNameFor. The definition relies on call order, since each run of setters follows the
 * createSubType call whose field it configures.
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
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Final class with one lazily built instance; the static schema methods below do their work
 * without needing that instance.
 */
@Deprecated
final public class SPRGlobalPermissionsSchemaDefinition_OLD {

	/**
	 * Schema name cached by getOrCreateSchemaNameFor; null until the first call, then reused for
	 * every later call.
	 */
	private SchemaName name;
	/**
	 * Key of the workflow monitoring flag, built here from its name instead of being taken from
	 * SPRGlobalPermissionsInstancePaths like the other keys; only the workflow group uses it.
	 */
	private final static AspectKey _isMonitoringAllowed = AspectKey.forName("monitoringAllowed");
	/**
	 * SINGLETON stuff
	 */
	private static SPRGlobalPermissionsSchemaDefinition_OLD SINGLETON;
	/**
	 * Resolves the schema name through the singleton, creating the instance on first use. Because
	 * the name is cached, a second call with a different builder still returns the name made from
	 * the first builder.
	 */
	public static SchemaName getSchemaNameFor(SchemaBuilder aSchemaBuilder) {
		if ( SINGLETON == null ) 
			SINGLETON = new SPRGlobalPermissionsSchemaDefinition_OLD();
		return SINGLETON.getOrCreateSchemaNameFor(aSchemaBuilder);
	}

	/**
	 * Lazy cache: createSchemaNameFor runs only while name is null, so the builder argument
	 * matters only on the first call.
	 */
	private SchemaName getOrCreateSchemaNameFor(SchemaBuilder aSchemaBuilder) {
		if ( name == null ) 
			name = createSchemaNameFor(aSchemaBuilder);
		return name;
	}

	private SchemaName createSchemaNameFor(SchemaBuilder aSchemaBuilder) {
		// Binds the name to the given Java builder under the root module name.
		return SchemaName.forJavaBuilder(aSchemaBuilder, ModuleName.ROOT_NAME);
	}
	/**
	 * Entry point that fills a Schema with the global permissions definition; the root facade is
	 * fully configured before the table is created as its child.
	 */
	public static void osdDefineType(Schema aSchema) {

		// Defines LabelDescription's types in this schema first, ahead of the facades created
		// below.
		LabelDescription.osdDefineType(aSchema);
		// The root element's facade is obtained by the global permissions key; every type defined
		// below hangs from it.
		TypeFacade rootFacade = aSchema.createTypeFacadeOnGlobalElementDeclaration(SPRGlobalPermissionsInstancePaths._globalPermissionsKey);
		// The extensions class is registered by its fully qualified name, so the schema refers to
		// it as a string, not as an instance.
		rootFacade.setSchemaExtensionsClassName(SPRGlobalPermissionsSchemaDefinitionExtensions_OLD.class.getName());
		// Turns off the min-occurs check on the root element.
		rootFacade.setDisableMinOccursCheck(true);
		rootFacade.setValueAccessSpecString("--:--:--");
		rootFacade.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissions());

		createGlobalPermissionsTable(rootFacade);
	}

	/**
	 * Adds the table under the root: one row per profile, holding a restriction policy flag and
	 * the data, data space, DMA modeling, workflow modeling, workflow, data services and
	 * administration groups.
	 */
	private static void createGlobalPermissionsTable(TypeFacade rootFacade) {

		//
		//globalPermissionsTable
		//
		rootFacade.createComplexSubType(SPRGlobalPermissionsInstancePaths._globalPermissionsTableKey);
		// createComplexSubType registers the element, then createComplexSubTypeFacade returns the
		// facade used to configure it; this two-step pairing is repeated for every group below,
		// always with the facade call second.
		TypeFacade globalPermissionsTable = rootFacade.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._globalPermissionsTableKey);
		// Zero to unbounded occurrences: the table may be empty or hold any number of rows.
		globalPermissionsTable.setMinOccurs(0);
		globalPermissionsTable.setMaxOccursAsUnbounded();
		globalPermissionsTable.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Label());
		{
			// create internal primary key
			List<Path> globalPermissionsPrimaryKeys = new ArrayList<Path>();
			// Single-column key: only the profile path identifies a row, so two rows for the same
			// profile, for example two rows both for profile p1, share one key.
			globalPermissionsPrimaryKeys.add(Path.ROOT.add(SPRGlobalPermissionsInstancePaths._profileKey));

			// set constraint on table
			globalPermissionsTable.setTypeAsTable(globalPermissionsPrimaryKeys);

			// Activate trigger
			globalPermissionsTable.addTrigger(SPRGlobalPermissionsTableTrigger.class.getName());

			// globalPermissionsTable.profile
			globalPermissionsTable.createSubType(SPRGlobalPermissionsInstancePaths._profileKey,new TypeString());
			// These settings follow the profile createSubType and carry the profile's label and
			// cardinality: exactly one profile per row, unlike the 0..unbounded set on the table
			// above.
			globalPermissionsTable.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Label());
			globalPermissionsTable.setMinOccurs(1);
			globalPermissionsTable.setMaxOccurs(1);
			// profile must be enumeration
			
			JavaBeanSpecification profilesConstraintBean = new JavaBeanSpecification(ProfileForGlobalPermissionConstraintEnumeration.class.getName(), rootFacade.getSchema().getModuleName());
            // The profile value is limited to an enumeration whose values come from the
            // ProfileForGlobalPermissionConstraintEnumeration bean, resolved in this schema's
            // module.
            Facet facetProfilesForPermission = new FacetGenericOnEnumeration(profilesConstraintBean);
            globalPermissionsTable.addFacet(facetProfilesForPermission);
			
			// A second, generic facet is attached by class name, so a profile value goes through
			// this check as well as the enumeration.
			globalPermissionsTable.addFacetGeneric(SPRGlobalPermissionsForAdministrationConstraint.class.getName());

			//Restriction policy
			globalPermissionsTable.createSubType(SPRGlobalPermissionsInstancePaths._isRestrictionPolicyKey, new Type_boolean());
			// Restriction policy is a required boolean, exactly one per row, defaulting to FALSE,
			// with null input checked.
			globalPermissionsTable.setMinOccurs(1);
			globalPermissionsTable.setMaxOccurs(1);
			globalPermissionsTable.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Label());
			globalPermissionsTable.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Description());
			globalPermissionsTable.setDefaultValue(Boolean.FALSE);
			globalPermissionsTable.setCheckNullInput(true);

			//
			// label : data
			//
			globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._dataPermissionsKey);
			// Data group: a single required complex value backed by
			// SPRGlobalPermissionsForFunctionalCategory, edited through its UI bean, read-write,
			// and defaulting to a new instance created while the schema is defined.
			TypeFacade dataPermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._dataPermissionsKey);
			dataPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Label());
			dataPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Description());
			dataPermissions.setClassToInstantiate(SPRGlobalPermissionsForFunctionalCategory.class);
			dataPermissions.setUIBean(SPRGlobalPermissionsForFunctionalCategoryUI.class.getName());
			dataPermissions.setMinOccurs(1);
			dataPermissions.setMaxOccurs(1);
			dataPermissions.setCheckNullInput(true);
			dataPermissions.setValueAccessSpecString("RW");
			dataPermissions.setDefaultValue(new SPRGlobalPermissionsForFunctionalCategory());
			{
				// Every group starts with the same isAllowed flag, labelled as global access; any
				// further flags of a group come after it.
				dataPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
				dataPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
				dataPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
				dataPermissions.setCheckNullInput(true);
			}

			//
			// label : dataspaces
			//
			globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._dataSpacePermissionsKey);
			// Data spaces reuse the functional-category class and UI bean, so their values have
			// the same shape as the data group.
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
			{
				dataSpacePermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
				dataSpacePermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
				dataSpacePermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
				dataSpacePermissions.setCheckNullInput(true);
			}

			//
			// label : modeling : DMA
			//
			globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._modelingDMAPermissionsKey);
			// DMA modeling group, with the same class, UI bean, cardinality and default as the
			// data group.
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
			{
				dmaPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
				dmaPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
				dmaPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
				dmaPermissions.setCheckNullInput(true);
			}

			//
			// label : modeling : Workflow
			//
			globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._modelingWorkflowPermissionsKey);
			// Workflow modeling group, again a functional category with only the isAllowed flag.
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
			{
				workflowModelingPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
				workflowModelingPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
				workflowModelingPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
				workflowModelingPermissions.setCheckNullInput(true);
			}

			//
			// label : workflows
			//
			globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._workflowPermissionsKey);
			// The workflow group differs: it is backed by
			// SPRGlobalPermissionsForDataWorkflowCategory_OLD with its own UI bean, and adds
			// launcher, monitoring and completed-workflow flags after isAllowed.
			TypeFacade workflowPermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._workflowPermissionsKey);
			workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Label());
			workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Description());
			workflowPermissions.setClassToInstantiate(SPRGlobalPermissionsForDataWorkflowCategory_OLD.class);
			workflowPermissions.setUIBean(SPRGlobalPermissionsForDataWorkflowCategoryUI.class.getName());
			workflowPermissions.setMinOccurs(1);
			workflowPermissions.setMaxOccurs(1);
			workflowPermissions.setCheckNullInput(true);
			workflowPermissions.setValueAccessSpecString("RW");
			workflowPermissions.setDefaultValue(new SPRGlobalPermissionsForDataWorkflowCategory_OLD());
			{
				workflowPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
				workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
				workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
				workflowPermissions.setCheckNullInput(true);
				// Launcher flag; like the other booleans here, its label, description and null
				// check come directly after its createSubType.
				workflowPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isLauncherAllowed, new Type_boolean());
				workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_Launchers_Label());
				workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_Launchers_Description());
				workflowPermissions.setCheckNullInput(true);
				// Monitoring flag uses the locally built key and receives only the null-input
				// check.
				workflowPermissions.createSubType(_isMonitoringAllowed, new Type_boolean());
				workflowPermissions.setCheckNullInput(true);
				// Completed workflows flag, last of the four workflow booleans.
				workflowPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isCompletedWorkflowsAllowed, new Type_boolean());
				workflowPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_CompletedWorkflows_Label());
				workflowPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_CompletedWorkflows_Description());
				workflowPermissions.setCheckNullInput(true);
			}

			//
			// label : Data Services
			//
			globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._dataServicesPermissionsKey);
			// Data services group, backed by SPRGlobalPermissionsForDataServicesCategory, with
			// REST, SOAP and WSDL connector flags after isAllowed.
			TypeFacade dataServicesPermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._dataServicesPermissionsKey);
			dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Label());
			dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Description());
			dataServicesPermissions.setClassToInstantiate(SPRGlobalPermissionsForDataServicesCategory.class);
			dataServicesPermissions.setUIBean(SPRGlobalPermissionsForDataServicesCategoryUI.class.getName());
			dataServicesPermissions.setMinOccurs(1);
			dataServicesPermissions.setMaxOccurs(1);
			dataServicesPermissions.setCheckNullInput(true);
			dataServicesPermissions.setValueAccessSpecString("RW");
			dataServicesPermissions.setDefaultValue(new SPRGlobalPermissionsForDataServicesCategory());
			{
				dataServicesPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
				dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
				dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
				dataServicesPermissions.setCheckNullInput(true);
				// The three connector flags are separate booleans, each null-checked; nothing in
				// this definition ties their values to isAllowed.
				dataServicesPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isRESTConnectorAllowedKey, new Type_boolean());
				dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Label());
				dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Description());
				dataServicesPermissions.setCheckNullInput(true);
				dataServicesPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isSOAPConnectorAllowedKey, new Type_boolean());
				dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Soap_Connector_Label());
				dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Soap_Connector_Description());
				dataServicesPermissions.setCheckNullInput(true);
				dataServicesPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isWSDLConnectorAllowedKey, new Type_boolean());
				dataServicesPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Wsdl_Connector_Label());
				dataServicesPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Wsdl_Connector_Description());
				dataServicesPermissions.setCheckNullInput(true);
			}

			//
			// label : Administration
			//
			globalPermissionsTable.createComplexSubType(SPRGlobalPermissionsInstancePaths._adminPermissionsKey);
			// Administration group backed by SPRGlobalPermissionsForAdministrationCategory; unlike
			// the other groups, its default object is configured before it is set.
			TypeFacade administrationPermissions = globalPermissionsTable.createComplexSubTypeFacade(SPRGlobalPermissionsInstancePaths._adminPermissionsKey);
			administrationPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Label());
			administrationPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Description());
			administrationPermissions.setClassToInstantiate(SPRGlobalPermissionsForAdministrationCategory.class);
			administrationPermissions.setUIBean(SPRGlobalPermissionsForAdministrationCategoryUI.class.getName());
			administrationPermissions.setMinOccurs(1);
			administrationPermissions.setMaxOccurs(1);
			administrationPermissions.setCheckNullInput(true);
			administrationPermissions.setValueAccessSpecString("RW");
			// The default instance is explicitly set to not allowed, so a new row starts with
			// administration denied at the group level.
			SPRGlobalPermissionsForAdministrationCategory defaultPermission = new SPRGlobalPermissionsForAdministrationCategory();
			defaultPermission.setAllowed(false);
			administrationPermissions.setDefaultValue(defaultPermission);
			{
				// Each administration flag, including isAllowed, gets an explicit FALSE default;
				// the flags of the other groups set no default of their own.
				administrationPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isAllowedKey, new Type_boolean());
				administrationPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label());
				administrationPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description());
				administrationPermissions.setCheckNullInput(true);
				administrationPermissions.setDefaultValue(Boolean.FALSE);
				// Repository management flag, default FALSE.
				administrationPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isRepositoryManagementAllowedKey, new Type_boolean());
				administrationPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Label());
				administrationPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Description());
				administrationPermissions.setCheckNullInput(true);
				administrationPermissions.setDefaultValue(Boolean.FALSE);
				// User session management flag, default FALSE, the last element defined in a row.
				administrationPermissions.createSubType(SPRGlobalPermissionsInstancePaths._isUserSessionManagementAllowedKey, new Type_boolean());
				administrationPermissions.setLabel(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UserSessionManagement_Label());
				administrationPermissions.setDescription(CoreSchemasMessages.get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UsersessionManagement_Description());
				administrationPermissions.setCheckNullInput(true);
				administrationPermissions.setDefaultValue(Boolean.FALSE);
			}
		}		
	}

	/**
	 * Returns the lazily created singleton without resolving a schema name, so its name may still
	 * be null at this point.
	 */
	public static SPRGlobalPermissionsSchemaDefinition_OLD getSINGLETON() {
		if ( SINGLETON == null ) 
			SINGLETON = new SPRGlobalPermissionsSchemaDefinition_OLD();
		return SINGLETON;
	}
}
