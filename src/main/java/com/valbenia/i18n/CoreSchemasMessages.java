package com.valbenia.i18n;
import com.valbenia.build.EBXInternalAPI;

/**
 * Message keys of the core schemas, together with the resources file name and
 * the class loader used to resolve them.
 */
@EBXInternalAPI
public final class CoreSchemasMessages
{
  /** Message resources file name. */
  public static final String BASE_NAME = "com.valbenia.i18n.coreSchemas";
  
  /** Class loader used to load the message resouces file. */
  public static final ClassLoader CLASS_LOADER = CoreSchemasMessages.class.getClassLoader();

  
  /**
   * Each key is a compile-time constant, so the compiler copies its text into every class that
   * reads it. A changed key string only reaches a caller once that caller is recompiled; a class
   * compiled earlier keeps looking up the old key.
   */
  public static final String PAccessRightOnAllServices_ListServices_Rights_On_Services_Label                              = "AccessRightOnAllServices.listServices.rights.on.services.label";
  
  /**
   * The lookup compares the key text exactly, case included, against the resources file named by
   * BASE_NAME. Renaming a constant leaves the lookup unchanged, but editing a key string needs the
   * same edit in that file, or the entry is no longer found.
   */
  public static final String PAccessRightOnService_ServicesAccess_Access_Label                                            = "AccessRightOnService.servicesAccess.access.label";
  public static final String PAccessRightOnService_ServicesAccess_Rights_On_Services_Label                                = "AccessRightOnService.servicesAccess.rights.on.services.label";
  public static final String PAccessRightOnService_ServicesAccess_Service_Label                                           = "AccessRightOnService.servicesAccess.service.label";
  
  /**
   * The first segment of each key names its group, and the constant name starts with P followed by
   * the same segment. A key added under an existing group should keep that leading segment.
   */
  public static final String PAccessRightsSchemaDefinition_AccessRights_Description                                       = "AccessRightsSchemaDefinition.accessRights.description";
  public static final String PAccessRightsSchemaDefinition_AccessRights_Label                                             = "AccessRightsSchemaDefinition.accessRights.label";
  /**
   * The default, specific and specific node keys share the actionsOnInstanceNodes.policy prefix
   * but are separate entries. Each needs its own line in the resources file.
   */
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Default_Label                    = "AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.default.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Description                      = "AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.description";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Label                            = "AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Specific_Label                   = "AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.specific.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Specific_Node_Label              = "AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.specific.node.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstances_Description                                 = "AccessRightsSchemaDefinition.actionsOnInstances.description";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstances_Label                                       = "AccessRightsSchemaDefinition.actionsOnInstances.label";
  /**
   * Keys in this group use different forms for similar segments, such as
   * actionsOnTables.defaultPolicy beside actionsOnInstanceNodes.policy.default. Each must stay as
   * written, because neither form can be changed here without the matching change in the resources
   * file.
   */
  public static final String PAccessRightsSchemaDefinition_ActionsOnTableNodes_SpecificPolicy_Label                       = "AccessRightsSchemaDefinition.actionsOnTableNodes.specificPolicy.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnTables_DefaultPolicy_Label                            = "AccessRightsSchemaDefinition.actionsOnTables.defaultPolicy.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnTables_Policy_Description                              = "AccessRightsSchemaDefinition.actionsOnTables.policy.description";
  public static final String PAccessRightsSchemaDefinition_ActionsOnTables_Policy_Label                                    = "AccessRightsSchemaDefinition.actionsOnTables.policy.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Label                           = "AccessRightsSchemaDefinition.actionsOnTables.specificPolicy.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Table_Label                     = "AccessRightsSchemaDefinition.actionsOnTables.specificPolicy.table.label";
  /**
   * The table access rights keys come as label and description pairs for profile and
   * restrictionPolicy. Adding a field here means adding both keys to the resources file if both
   * are read.
   */
  public static final String PAccessRightsSchemaDefinition_TableAccessRights_Profile_Description                          = "AccessRightsSchemaDefinition.tableAccessRights.profile.description";
  public static final String PAccessRightsSchemaDefinition_TableAccessRights_Profile_Label                                = "AccessRightsSchemaDefinition.tableAccessRights.profile.label";
  public static final String PAccessRightsSchemaDefinition_TableAccessRights_RestrictionPolicy_Description                = "AccessRightsSchemaDefinition.tableAccessRights.restrictionPolicy.description";
  public static final String PAccessRightsSchemaDefinition_TableAccessRights_RestrictionPolicy_Label                      = "AccessRightsSchemaDefinition.tableAccessRights.restrictionPolicy.label";
    
  /**
   * Unlike most groups, the addon keys end without a Label or Description segment. Callers get
   * whatever text the resources file stores under the full key, so these entries need no suffix to
   * resolve.
   */
  public static final String PAddonsSchemaDefinition_Addon_Activated                                                      = "AddonsSchemaDefinition.addon.activated";
  public static final String PAddonsSchemaDefinition_Addon_Bundle                                                         = "AddonsSchemaDefinition.addon.bundle";
  /**
   * Catalog has both a label and a description key, while the other addon fields each have a
   * single key.
   */
  public static final String PAddonsSchemaDefinition_Addon_Catalog_Description                                            = "AddonsSchemaDefinition.addon.catalog.description";
  public static final String PAddonsSchemaDefinition_Addon_Catalog_Label                                                  = "AddonsSchemaDefinition.addon.catalog.label";
  public static final String PAddonsSchemaDefinition_Addon_Description                                                    = "AddonsSchemaDefinition.addon.description";
  public static final String PAddonsSchemaDefinition_Addon_Id                                                             = "AddonsSchemaDefinition.addon.id";
  public static final String PAddonsSchemaDefinition_Addon_Label                                                          = "AddonsSchemaDefinition.addon.label";
  public static final String PAddonsSchemaDefinition_Addon_LicenseKey                                                     = "AddonsSchemaDefinition.addon.licenseKey";
  public static final String PAddonsSchemaDefinition_Addon_Version                                                        = "AddonsSchemaDefinition.addon.version";

  /**
   * This key stops right after the group name and its first field, with no further segment. It is
   * a separate entry from every globalPermissionsTable key below, and editing one does not affect
   * the others.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissions                                         = "GlobalPermissionsSchemaDefinition.globalPermissions";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Label               = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Description         = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.description";
  /**
   * From here on, several initializers wrap onto the next line. Only the string literal forms the
   * key, so reflowing these declarations changes nothing. Joining two literals with + would still
   * give a compile-time constant with the same text.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UserSessionManagement_Label =
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.userSessionManagement.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UsersessionManagement_Description =
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.usersessionManagement.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Label = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.repositoryManagement.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Description = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.repositoryManagement.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataSpaces_Label                   = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataSpaces.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataSpaces_Description             = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataSpaces.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Label                         = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.data.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Description                   = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.data.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Label                 = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Description           = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Label  = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.connector.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Description                
                                                                                                                          = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.connector.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Openapi_Services_Label              = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.openapi.services.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Openapi_Services_Description        = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.openapi.services.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Soap_Connector_Label      = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.soap.connector.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Soap_Connector_Description= 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.soap.connector.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Wsdl_Connector_Label      =                                                                                                                   
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.wsdl.connector.label";
  
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Wsdl_Connector_Description=                                                                                                                   
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.wsdl.connector.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_CompletedWorkflows_Label =
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.completedWorkflows.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_CompletedWorkflows_Description =
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.completedWorkflows.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_Launchers_Label       = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.launchers.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_Launchers_Description = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.launchers.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringActiveWorkflows_Label = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringActiveWorkflows.label";    
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringActiveWorkflows_Description                    
                                                                                                                          =               
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringActiveWorkflows.description";            
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringPublications_Label = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringPublications.label";            
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringPublications_Description                    
                                                                                                                          =                          
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringPublications.description";               
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringWorkItems_Label        
                                                                                                                          =     
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringWorkItems.label";                  
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringWorkItems_Description 
      = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringWorkItems.description";                 
  /**
   * The global access, modeling and workflow keys below sit directly under globalPermissionsTable.
   * The administration, dataServices and dataWorkflow keys above go one level deeper before the
   * suffix.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label                  = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.globalAccess.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description            = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.globalAccess.description";
  /**
   * This is the label of the table itself, as opposed to the labels of its fields that share the
   * same prefix.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Label                              = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingDMA_Label                   = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingDMA.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingDMA_Description             = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingDMA.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingWorkflow_Label              = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingWorkflow.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingWorkflow_Description        = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingWorkflow.description";
  /**
   * This key ends in administratorMessage rather than a label or description suffix. Its entry in
   * the resources file is looked up under this exact text like any other.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Constraint_AdministratorMessage          
                                                                                                                          =                                                                             
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.profile.constraint.administratorMessage"; 
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Label                      = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.profile.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Description      = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.restriction.policy.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Label            = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.restriction.policy.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Label                      = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.workflow.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Description                = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.workflow.description";

  /**
   * Header keys mostly come as description and label pairs. The entries under schema add one more
   * segment before the suffix.
   */
  public static final String PHeaderSchemaDefinition_Activated_Description                                                = "HeaderSchemaDefinition.activated.description";
  public static final String PHeaderSchemaDefinition_Activated_Label                                                      = "HeaderSchemaDefinition.activated.label";
  /**
   * This field has only a label key and no description key. A pair is not required, and each key
   * resolves independently of any sibling.
   */
  public static final String PHeaderSchemaDefinition_Documentation_Label                                                  = "HeaderSchemaDefinition.documentation.label";
  public static final String PHeaderSchemaDefinition_Head_Description                                                     = "HeaderSchemaDefinition.head.description";
  public static final String PHeaderSchemaDefinition_Head_Label                                                           = "HeaderSchemaDefinition.head.label";
  public static final String PHeaderSchemaDefinition_Owner_Description                                                     = "HeaderSchemaDefinition.owner.description";
  public static final String PHeaderSchemaDefinition_Owner_Label                                                          = "HeaderSchemaDefinition.owner.label";
  public static final String PHeaderSchemaDefinition_ParentAdaptation_Description                                         = "HeaderSchemaDefinition.parentAdaptation.description";
  public static final String PHeaderSchemaDefinition_ParentAdaptation_Label                                               = "HeaderSchemaDefinition.parentAdaptation.label";
  public static final String PHeaderSchemaDefinition_PersistenceInfo_Description                                          = "HeaderSchemaDefinition.persistenceInfo.description";
  public static final String PHeaderSchemaDefinition_PersistenceInfo_Label                                                = "HeaderSchemaDefinition.persistenceInfo.label";
  public static final String PHeaderSchemaDefinition_Reference_Description                                                = "HeaderSchemaDefinition.reference.description";
  public static final String PHeaderSchemaDefinition_Reference_Label                                                      = "HeaderSchemaDefinition.reference.label";
  /**
   * The schema entries from here nest one level below schema. Their keys differ from
   * schema.description and schema.label only by the added field segment.
   */
  public static final String PHeaderSchemaDefinition_Schema_BaseSchema_Description                                        = "HeaderSchemaDefinition.schema.baseSchema.description";
  public static final String PHeaderSchemaDefinition_Schema_BaseSchema_Label                                              = "HeaderSchemaDefinition.schema.baseSchema.label";
  public static final String PHeaderSchemaDefinition_Schema_Class_Description                                             = "HeaderSchemaDefinition.schema.class.description";
  public static final String PHeaderSchemaDefinition_Schema_Class_Label                                                   = "HeaderSchemaDefinition.schema.class.label";
  public static final String PHeaderSchemaDefinition_Schema_Description                                                   = "HeaderSchemaDefinition.schema.description";
  public static final String PHeaderSchemaDefinition_Schema_Label                                                         = "HeaderSchemaDefinition.schema.label";
  public static final String PHeaderSchemaDefinition_Schema_Module_Description                                            = "HeaderSchemaDefinition.schema.module.description";
  public static final String PHeaderSchemaDefinition_Schema_Module_Label                                                  = "HeaderSchemaDefinition.schema.module.label";
  public static final String PHeaderSchemaDefinition_Schema_PathInModule_Description                                      = "HeaderSchemaDefinition.schema.pathInModule.Description";
  public static final String PHeaderSchemaDefinition_Schema_PathInModule_Label                                            = "HeaderSchemaDefinition.schema.pathInModule.label";
  public static final String PHeaderSchemaDefinition_Schema_Publication_Description                                       = "HeaderSchemaDefinition.schema.publication.description";
  public static final String PHeaderSchemaDefinition_Schema_Publication_Label                                             = "HeaderSchemaDefinition.schema.publication.label";
  public static final String PHeaderSchemaDefinition_Schema_ReferredDataset_Description                                   = "HeaderSchemaDefinition.schema.referredDataset.description";
  public static final String PHeaderSchemaDefinition_Schema_ReferredDataset_Label                                         = "HeaderSchemaDefinition.schema.referredDataset.label";
  public static final String PHeaderSchemaDefinition_Schema_Repository_Description                                        = "HeaderSchemaDefinition.schema.repository.description";
  public static final String PHeaderSchemaDefinition_Schema_Repository_Label                                              = "HeaderSchemaDefinition.schema.repository.label";
  public static final String PHeaderSchemaDefinition_Schema_Uri_Description                                               = "HeaderSchemaDefinition.schema.uri.description";
  public static final String PHeaderSchemaDefinition_Schema_Uri_Label                                                     = "HeaderSchemaDefinition.schema.uri.label";

  /**
   * This group has a single key. Its prefix differs from the LabelDescriptionForLocale group
   * below, so the two groups resolve separately.
   */
  public static final String PLabelDescription_LocalizedDocumentation_Label                                               = "LabelDescription.localizedDocumentation.label";

  /**
   * The description, label and locale keys share the LabelDescriptionForLocale prefix and differ
   * only in the middle segment.
   */
  public static final String PLabelDescriptionForLocale_Description_Label                                                 = "LabelDescriptionForLocale.description.label";
  /**
   * The segment label appears twice in this key. The whole string is the lookup key, so dropping
   * either occurrence breaks the match with the resources file.
   */
  public static final String PLabelDescriptionForLocale_Label_Label                                                       = "LabelDescriptionForLocale.label.label";
  public static final String PLabelDescriptionForLocale_Locale_Label                                                      = "LabelDescriptionForLocale.locale.label";

  /**
   * The http and https keys are separate entries, so each one is resolved and translated on its
   * own. Editing the text of one leaves the other as it was.
   */
  public static final String PNewUIServerPath_Http_ServletUIPath_Label                                                    = "NewUIServerPath.http.servletUIPath.label";
  public static final String PNewUIServerPath_Https_ServletUIPath_Label                                                   = "NewUIServerPath.https.servletUIPath.label";

  /**
   * Facade and value are two keys under the same prefix, each with a label suffix.
   */
  public static final String PNomenclatureItemValue_Facade_Label                                                          = "NomenclatureItemValue.facade.label";
  public static final String PNomenclatureItemValue_Value_Label                                                           = "NomenclatureItemValue.value.label";

  /**
   * Domain and protocol each have a label and a description key. The error keys in between belong
   * to the same group prefix.
   */
  public static final String PRedirectionRestriction_Domain_Description                                                   = "RedirectionRestriction.domain.description";
  public static final String PRedirectionRestriction_Domain_Label                                                         = "RedirectionRestriction.domain.label";
  /**
   * The next two keys end in error segments rather than label or description. Their texts live in
   * the same resources file as the field labels and resolve through the same base name and class
   * loader.
   */
  public static final String PRedirectionRestriction_Error_ContactAdministrator                                           = "RedirectionRestriction.error.contactAdministrator";
  public static final String PRedirectionRestriction_Error_UnauthorizedURI                                                = "RedirectionRestriction.error.unauthorizedURI";
  public static final String PRedirectionRestriction_Protocol_Description                                                 = "RedirectionRestriction.protocol.description";
  public static final String PRedirectionRestriction_Protocol_Label                                                       = "RedirectionRestriction.protocol.label";

  /**
   * The deletedHomesTable keys cover the branch and version, documentation, purge and history
   * purge entries. They share one prefix but resolve one by one.
   */
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Branch_Version_Label                                  = "RtaSchemaDefinition.deletedHomesTable.branch.version.label";
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Deleted_Branches_Versions_Description                  = "RtaSchemaDefinition.deletedHomesTable.deleted.branches.versions.description";
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Deleted_Branches_Versions_Label                        = "RtaSchemaDefinition.deletedHomesTable.deleted.branches.versions.label";
  /**
   * As with the header documentation entry, only a label key exists here. A description key would
   * be a new constant and a new resources file entry.
   */
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Documentation_Label                                   = "RtaSchemaDefinition.deletedHomesTable.documentation.label";
  /**
   * Like the error keys, this entry has no Label or Description suffix. The key is used as
   * written, so its full text must appear in the resources file.
   */
  public static final String PRtaSchemaDefinition_DeletedHomesTable_HistoryPurgeRequest                                   = "RtaSchemaDefinition.deletedHomesTable.historyPurgeRequest";
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Purge_Date_Label                                      = "RtaSchemaDefinition.deletedHomesTable.purge.date.label";
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Purge_Profile_Label                                   = "RtaSchemaDefinition.deletedHomesTable.purge.profile.label";
  /**
   * The facade change owner keys form a label and description pair outside the deletedHomesTable
   * prefix, though in the same group.
   */
  public static final String PRtaSchemaDefinition_Facade_Change_Owner_Description                                         = "RtaSchemaDefinition.facade.change.owner.description";
  public static final String PRtaSchemaDefinition_Facade_Change_Owner_Label                                               = "RtaSchemaDefinition.facade.change.owner.label";


}
