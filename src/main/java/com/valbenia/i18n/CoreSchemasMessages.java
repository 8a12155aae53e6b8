/*
 * Gives other code the message keys of the core-schema resources and ready-made references to
 * them: public string constants hold the raw keys, and static get_ methods wrap a key into a
 * UserMessageRef. Every getter allocates a fresh Object array sized to its own parameter count,
 * copies its arguments into it in declared order, and returns a new UserMessageRefXML built from
 * Severity.INFO, the key, the bundle text com.valbenia.i18n.coreSchemas (the same text as
 * BASE_NAME) and that array. Most getters take no arguments; the few that do pass their values on
 * unchecked, null included. Nothing changes after class initialisation, so no call depends on
 * another having run first.
 */
package com.valbenia.i18n;
import com.valbenia.build.EBXInternalAPI;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;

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
   * Raw key text equal to the literal that
   * get_AccessRightOnAllServices_ListServices_Rights_On_Services_Label passes further down. Code
   * that needs only the string reads this field, code that needs a UserMessageRef calls the
   * getter, so an edit to the key has to be made in both places or the two will name different
   * entries.
   */
  public static final String PAccessRightOnAllServices_ListServices_Rights_On_Services_Label                              = "AccessRightOnAllServices.listServices.rights.on.services.label";
  
  /**
   * The three AccessRightOnService keys all sit under the servicesAccess segment and differ only
   * in what follows it (access, rights.on.services, service). Each value here equals the literal
   * in the getter with the same suffix.
   */
  public static final String PAccessRightOnService_ServicesAccess_Access_Label                                            = "AccessRightOnService.servicesAccess.access.label";
  /**
   * Rights.on.services is three dotted segments inside the key, not one; the field name mirrors
   * them as Rights_On_Services, one underscore per dot.
   */
  public static final String PAccessRightOnService_ServicesAccess_Rights_On_Services_Label                                = "AccessRightOnService.servicesAccess.rights.on.services.label";
  public static final String PAccessRightOnService_ServicesAccess_Service_Label                                           = "AccessRightOnService.servicesAccess.service.label";
  
  /**
   * AccessRightsSchemaDefinition keys run from here to the blank line. Most items come as a
   * label/description pair that differs only in the last segment, for example accessRights.label
   * beside accessRights.description, while some, such as policy.default, carry only a label.
   */
  public static final String PAccessRightsSchemaDefinition_AccessRights_Description                                       = "AccessRightsSchemaDefinition.accessRights.description";
  public static final String PAccessRightsSchemaDefinition_AccessRights_Label                                             = "AccessRightsSchemaDefinition.accessRights.label";
  /**
   * Three depths sit under actionsOnInstanceNodes.policy: the bare policy label and description,
   * the default and specific labels one segment deeper, and specific.node one segment deeper
   * again.
   */
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Default_Label                    = "AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.default.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Description                      = "AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.description";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Label                            = "AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Specific_Label                   = "AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.specific.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Specific_Node_Label              = "AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.specific.node.label";
  /**
   * ActionsOnInstances has both a description and a label key, matching the two getters for it
   * further down; neither getter takes an argument.
   */
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstances_Description                                 = "AccessRightsSchemaDefinition.actionsOnInstances.description";
  public static final String PAccessRightsSchemaDefinition_ActionsOnInstances_Label                                       = "AccessRightsSchemaDefinition.actionsOnInstances.label";
  /**
   * This key sits under actionsOnTableNodes, a different segment from the actionsOnTables keys
   * that follow, so the two groups share no prefix beyond AccessRightsSchemaDefinition.
   */
  public static final String PAccessRightsSchemaDefinition_ActionsOnTableNodes_SpecificPolicy_Label                       = "AccessRightsSchemaDefinition.actionsOnTableNodes.specificPolicy.label";
  /**
   * ActionsOnTables mixes camel-case segments (defaultPolicy, specificPolicy) with a dotted
   * policy.label and policy.description; since they are different text, each is its own key.
   */
  public static final String PAccessRightsSchemaDefinition_ActionsOnTables_DefaultPolicy_Label                            = "AccessRightsSchemaDefinition.actionsOnTables.defaultPolicy.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnTables_Policy_Description                              = "AccessRightsSchemaDefinition.actionsOnTables.policy.description";
  public static final String PAccessRightsSchemaDefinition_ActionsOnTables_Policy_Label                                    = "AccessRightsSchemaDefinition.actionsOnTables.policy.label";
  public static final String PAccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Label                           = "AccessRightsSchemaDefinition.actionsOnTables.specificPolicy.label";
  /**
   * SpecificPolicy.table adds one segment to the specificPolicy.label key above; the field name
   * adds the matching _Table part before _Label.
   */
  public static final String PAccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Table_Label                     = "AccessRightsSchemaDefinition.actionsOnTables.specificPolicy.table.label";
  /**
   * TableAccessRights holds two items, profile and restrictionPolicy, each as a description/label
   * pair whose getters come in the same order below.
   */
  public static final String PAccessRightsSchemaDefinition_TableAccessRights_Profile_Description                          = "AccessRightsSchemaDefinition.tableAccessRights.profile.description";
  public static final String PAccessRightsSchemaDefinition_TableAccessRights_Profile_Label                                = "AccessRightsSchemaDefinition.tableAccessRights.profile.label";
  public static final String PAccessRightsSchemaDefinition_TableAccessRights_RestrictionPolicy_Description                = "AccessRightsSchemaDefinition.tableAccessRights.restrictionPolicy.description";
  public static final String PAccessRightsSchemaDefinition_TableAccessRights_RestrictionPolicy_Label                      = "AccessRightsSchemaDefinition.tableAccessRights.restrictionPolicy.label";
    
  /**
   * AddonsSchemaDefinition.addon keys, nine in all. Their getters for catalog.description and
   * description take one argument each; the other seven take none.
   */
  public static final String PAddonsSchemaDefinition_Addon_Activated                                                      = "AddonsSchemaDefinition.addon.activated";
  public static final String PAddonsSchemaDefinition_Addon_Bundle                                                         = "AddonsSchemaDefinition.addon.bundle";
  public static final String PAddonsSchemaDefinition_Addon_Catalog_Description                                            = "AddonsSchemaDefinition.addon.catalog.description";
  public static final String PAddonsSchemaDefinition_Addon_Catalog_Label                                                  = "AddonsSchemaDefinition.addon.catalog.label";
  /**
   * The getter for this key takes one argument, so every reference it builds carries a one-element
   * array, unlike the label key further down.
   */
  public static final String PAddonsSchemaDefinition_Addon_Description                                                    = "AddonsSchemaDefinition.addon.description";
  /**
   * Id, label, licenseKey and version follow the item segment directly; only catalog has a further
   * label/description level.
   */
  public static final String PAddonsSchemaDefinition_Addon_Id                                                             = "AddonsSchemaDefinition.addon.id";
  public static final String PAddonsSchemaDefinition_Addon_Label                                                          = "AddonsSchemaDefinition.addon.label";
  public static final String PAddonsSchemaDefinition_Addon_LicenseKey                                                     = "AddonsSchemaDefinition.addon.licenseKey";
  public static final String PAddonsSchemaDefinition_Addon_Version                                                        = "AddonsSchemaDefinition.addon.version";

  /**
   * Top key of the global-permissions group; it has no label or description suffix, unlike most of
   * the globalPermissionsTable keys that follow.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissions                                         = "GlobalPermissionsSchemaDefinition.globalPermissions";
  /**
   * Administration comes as a label/description pair, and its sub-items userSessionManagement and
   * repositoryManagement follow the same pairing one segment deeper.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Label               = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Description         = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.description";
  /**
   * Declarations too long for one line put the literal on the next line; it is still a single
   * string literal, so the field holds exactly the text shown there.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UserSessionManagement_Label =
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.userSessionManagement.label";
  /**
   * The value spells this segment letter for letter as the getter of the same name does further
   * down; segments compare as exact Java string text, case included.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UsersessionManagement_Description =
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.usersessionManagement.description";
  /**
   * RepositoryManagement is the second administration sub-item; its label and description keys
   * share every segment except the last.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Label = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.repositoryManagement.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Description = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.repositoryManagement.description";
  /**
   * DataSpaces, data and dataServices are three separate item segments; a key under dataSpaces
   * does not share the data segment with data.label.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataSpaces_Label                   = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataSpaces.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataSpaces_Description             = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataSpaces.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Label                         = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.data.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Description                   = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.data.description";
  /**
   * Under dataServices sit four connector entries: rest.connector, rest.openapi.services,
   * soap.connector and wsdl.connector, each with a label and a description.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Label                 = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Description           = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Label  = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.connector.label";
  /**
   * The '=' placed alone on the next line is layout only; the initializer is the literal two lines
   * down, and the field is set like any other.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Description                
                                                                                                                          = 
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.connector.description";
  /**
   * Rest.openapi.services goes one segment deeper than rest.connector: after dataServices it has
   * four segments before its suffix's end instead of three.
   */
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
  /**
   * DataWorkflow holds completedWorkflows, launchers and three monitoring entries
   * (monitoringActiveWorkflows, monitoringPublications, monitoringWorkItems), each as a
   * label/description pair.
   */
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
  /**
   * As with the connector description above, the '=' on a line of its own is only layout; the
   * value is the literal that follows it.
   */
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
   * From globalAccess on, entries fit on one line; the values keep the
   * globalPermissionsTable.<item>.<label or description> pattern.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label                  = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.globalAccess.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description            = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.globalAccess.description";
  /**
   * The table's own label key ends directly after globalPermissionsTable, one segment shorter than
   * the item keys around it.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Label                              = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.label";
  /**
   * ModelingDMA keeps upper-case letters inside its segment; the getter for it must use the same
   * mixed case, as Java string text is compared exactly.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingDMA_Label                   = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingDMA.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingDMA_Description             = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingDMA.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingWorkflow_Label              = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingWorkflow.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingWorkflow_Description        = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingWorkflow.description";
  /**
   * The only key of this group whose getter takes arguments:
   * get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Constraint_AdministratorMessage
   * passes two values in a two-element array.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Constraint_AdministratorMessage          
                                                                                                                          =                                                                             
      "GlobalPermissionsSchemaDefinition.globalPermissionsTable.profile.constraint.administratorMessage"; 
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Label                      = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.profile.label";
  /**
   * Restriction.policy is written as two segments here, unlike the single restrictionPolicy
   * segment used under tableAccessRights; the two spellings are unrelated keys.
   */
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Description      = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.restriction.policy.description";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Label            = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.restriction.policy.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Label                      = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.workflow.label";
  public static final String PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Description                = "GlobalPermissionsSchemaDefinition.globalPermissionsTable.workflow.description";

  /**
   * HeaderSchemaDefinition keys; the schema.* entries cover baseSchema, class, module,
   * pathInModule, publication, referredDataset, repository and uri, each with a label and a
   * description.
   */
  public static final String PHeaderSchemaDefinition_Activated_Description                                                = "HeaderSchemaDefinition.activated.description";
  public static final String PHeaderSchemaDefinition_Activated_Label                                                      = "HeaderSchemaDefinition.activated.label";
  /**
   * Documentation has a label key only; no description key for it is declared among these fields,
   * and only a label getter exists for it.
   */
  public static final String PHeaderSchemaDefinition_Documentation_Label                                                  = "HeaderSchemaDefinition.documentation.label";
  /**
   * Head, owner, parentAdaptation, persistenceInfo and reference each appear as a
   * description/label pair, description first in field order.
   */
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
  public static final String PHeaderSchemaDefinition_Schema_BaseSchema_Description                                        = "HeaderSchemaDefinition.schema.baseSchema.description";
  public static final String PHeaderSchemaDefinition_Schema_BaseSchema_Label                                              = "HeaderSchemaDefinition.schema.baseSchema.label";
  public static final String PHeaderSchemaDefinition_Schema_Class_Description                                             = "HeaderSchemaDefinition.schema.class.description";
  public static final String PHeaderSchemaDefinition_Schema_Class_Label                                                   = "HeaderSchemaDefinition.schema.class.label";
  /**
   * Schema.description and schema.label are the parent-level keys, one segment shorter than the
   * schema.* sub-item keys around them.
   */
  public static final String PHeaderSchemaDefinition_Schema_Description                                                   = "HeaderSchemaDefinition.schema.description";
  public static final String PHeaderSchemaDefinition_Schema_Label                                                         = "HeaderSchemaDefinition.schema.label";
  public static final String PHeaderSchemaDefinition_Schema_Module_Description                                            = "HeaderSchemaDefinition.schema.module.description";
  public static final String PHeaderSchemaDefinition_Schema_Module_Label                                                  = "HeaderSchemaDefinition.schema.module.label";
  /**
   * Same text as the literal in get_HeaderSchemaDefinition_Schema_PathInModule_Description,
   * character for character; edit both together.
   */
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
   * LabelDescription has a single key here; the next group, LabelDescriptionForLocale, is a
   * different first segment even though its name starts the same way.
   */
  public static final String PLabelDescription_LocalizedDocumentation_Label                                               = "LabelDescription.localizedDocumentation.label";

  /**
   * Three label keys; in the middle one, label.label, the first label is the item segment and the
   * second is the suffix used throughout this class.
   */
  public static final String PLabelDescriptionForLocale_Description_Label                                                 = "LabelDescriptionForLocale.description.label";
  public static final String PLabelDescriptionForLocale_Label_Label                                                       = "LabelDescriptionForLocale.label.label";
  public static final String PLabelDescriptionForLocale_Locale_Label                                                      = "LabelDescriptionForLocale.locale.label";

  /**
   * The http and https variants differ only in the second segment; the rest of the key,
   * servletUIPath.label, is shared.
   */
  public static final String PNewUIServerPath_Http_ServletUIPath_Label                                                    = "NewUIServerPath.http.servletUIPath.label";
  public static final String PNewUIServerPath_Https_ServletUIPath_Label                                                   = "NewUIServerPath.https.servletUIPath.label";

  /**
   * NomenclatureItemValue has two label keys, facade and value, and no description keys.
   */
  public static final String PNomenclatureItemValue_Facade_Label                                                          = "NomenclatureItemValue.facade.label";
  public static final String PNomenclatureItemValue_Value_Label                                                           = "NomenclatureItemValue.value.label";

  /**
   * RedirectionRestriction mixes field keys (domain and protocol, each a label/description pair)
   * with two error.* keys that carry neither suffix.
   */
  public static final String PRedirectionRestriction_Domain_Description                                                   = "RedirectionRestriction.domain.description";
  public static final String PRedirectionRestriction_Domain_Label                                                         = "RedirectionRestriction.domain.label";
  public static final String PRedirectionRestriction_Error_ContactAdministrator                                           = "RedirectionRestriction.error.contactAdministrator";
  public static final String PRedirectionRestriction_Error_UnauthorizedURI                                                = "RedirectionRestriction.error.unauthorizedURI";
  public static final String PRedirectionRestriction_Protocol_Description                                                 = "RedirectionRestriction.protocol.description";
  public static final String PRedirectionRestriction_Protocol_Label                                                       = "RedirectionRestriction.protocol.label";

  /**
   * The RtaSchemaDefinition fields end at facade.change.owner; later RtaSchemaDefinition keys such
   * as permissionsTable and sequences are written only as literals inside their getters.
   */
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Branch_Version_Label                                  = "RtaSchemaDefinition.deletedHomesTable.branch.version.label";
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Deleted_Branches_Versions_Description                  = "RtaSchemaDefinition.deletedHomesTable.deleted.branches.versions.description";
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Deleted_Branches_Versions_Label                        = "RtaSchemaDefinition.deletedHomesTable.deleted.branches.versions.label";
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Documentation_Label                                   = "RtaSchemaDefinition.deletedHomesTable.documentation.label";
  /**
   * HistoryPurgeRequest has no label or description suffix, so the text up to it is the whole key
   * for that entry.
   */
  public static final String PRtaSchemaDefinition_DeletedHomesTable_HistoryPurgeRequest                                   = "RtaSchemaDefinition.deletedHomesTable.historyPurgeRequest";
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Purge_Date_Label                                      = "RtaSchemaDefinition.deletedHomesTable.purge.date.label";
  public static final String PRtaSchemaDefinition_DeletedHomesTable_Purge_Profile_Label                                   = "RtaSchemaDefinition.deletedHomesTable.purge.profile.label";
  /**
   * Facade.change.owner is a description/label pair; its getters pass identical text.
   */
  public static final String PRtaSchemaDefinition_Facade_Change_Owner_Description                                         = "RtaSchemaDefinition.facade.change.owner.description";
  public static final String PRtaSchemaDefinition_Facade_Change_Owner_Label                                               = "RtaSchemaDefinition.facade.change.owner.label";

 /**
  * These two keys start with UserSession_urlConfiguration, where the underscore is part of the
  * first segment; their getters are the last two methods of the class.
  */
 public static  final String PUserSession_urlConfiguration_UiServletHttp_Description = "UserSession_urlConfiguration.uiServletHttp.description";
 public static  final String PUserSession_urlConfiguration_UiServletHttps_Description = "UserSession_urlConfiguration.uiServletHttps.description";
 /**
  * Keys from here on start with a lower-case first segment (metadata, pvr, serialization); their
  * values keep that case exactly, and the getters pass the same text.
  */
 public static  final String PMetadata_System_CreationTime_Description = "metadata.system.creationTime.description";
 public static  final String PMetadata_System_CreationTime_Label = "metadata.system.creationTime.label";
 public static  final String PMetadata_System_Creator_Description = "metadata.system.creator.description";
 public static  final String PMetadata_System_Creator_Label = "metadata.system.creator.label";
 public static  final String PMetadata_System_DefinitionMode_Description = "metadata.system.definitionMode.description";
 public static  final String PMetadata_System_DefinitionMode_Label = "metadata.system.definitionMode.label";
 /**
  * Metadata.system.description and metadata.system.label belong to the system node itself; the
  * entries around them add one segment for each item, such as creator or uuid.
  */
 public static  final String PMetadata_System_Description = "metadata.system.description";
 public static  final String PMetadata_System_Label = "metadata.system.label";
 public static  final String PMetadata_System_UpdateTime_Description = "metadata.system.updateTime.description";
 public static  final String PMetadata_System_UpdateTime_Label = "metadata.system.updateTime.label";
 public static  final String PMetadata_System_Updater_Description = "metadata.system.updater.description";
 public static  final String PMetadata_System_Updater_Label = "metadata.system.updater.label";
 public static  final String PMetadata_System_Uuid_Description = "metadata.system.uuid.description";
 public static  final String PMetadata_System_Uuid_Label = "metadata.system.uuid.label";
 /**
  * The pvr.table keys name each table in the third segment with a leading capital, for example
  * FunctionalValidationLinks.
  */
 public static  final String PPvr_Table_FunctionalValidationLinks_Description = "pvr.table.FunctionalValidationLinks.description";
 /**
  * The four sub-item keys of FunctionalValidationLinks add a fourth segment (functionalDataset,
  * functionalDataspace, functionalTable, validationDataspace) before .label.
  */
 public static  final String PPvr_Table_FunctionalValidationLinks_FunctionalDataset_Label = "pvr.table.FunctionalValidationLinks.functionalDataset.label";
 public static  final String PPvr_Table_FunctionalValidationLinks_FunctionalDataspace_Label = "pvr.table.FunctionalValidationLinks.functionalDataspace.label";
 public static  final String PPvr_Table_FunctionalValidationLinks_FunctionalTable_Label = "pvr.table.FunctionalValidationLinks.functionalTable.label";
 public static  final String PPvr_Table_FunctionalValidationLinks_Label = "pvr.table.FunctionalValidationLinks.label";
 public static  final String PPvr_Table_FunctionalValidationLinks_ValidationDataspace_Label = "pvr.table.FunctionalValidationLinks.validationDataspace.label";
 public static  final String PPvr_Table_LocalizedMessages_Description = "pvr.table.LocalizedMessages.description";
 public static  final String PPvr_Table_LocalizedMessages_Label = "pvr.table.LocalizedMessages.label";
 public static  final String PPvr_Table_Messages_Description = "pvr.table.Messages.description";
 public static  final String PPvr_Table_Messages_Label = "pvr.table.Messages.label";
 public static  final String PPvr_Table_Metadata_Description = "pvr.table.Metadata.description";
 public static  final String PPvr_Table_Metadata_Label = "pvr.table.Metadata.label";
 public static  final String PPvr_Table_NodeItems_Description = "pvr.table.NodeItems.description";
 public static  final String PPvr_Table_NodeItems_Label = "pvr.table.NodeItems.label";
 public static  final String PPvr_Table_PrimaryKeyFilterEntries_Description = "pvr.table.PrimaryKeyFilterEntries.description";
 public static  final String PPvr_Table_PrimaryKeyFilterEntries_Label = "pvr.table.PrimaryKeyFilterEntries.label";
 public static  final String PPvr_Table_Snapshots_Description = "pvr.table.Snapshots.description";
 public static  final String PPvr_Table_Snapshots_Label = "pvr.table.Snapshots.label";
 public static  final String PPvr_Table_TableItems_Description = "pvr.table.TableItems.description";
 public static  final String PPvr_Table_TableItems_Label = "pvr.table.TableItems.label";
 public static  final String PPvr_Table_ThresholdItems_Description = "pvr.table.ThresholdItems.description";
 public static  final String PPvr_Table_ThresholdItems_Label = "pvr.table.ThresholdItems.label";
 public static  final String PPvr_Table_ValidationItems_Description = "pvr.table.ValidationItems.description";
 public static  final String PPvr_Table_ValidationItems_Label = "pvr.table.ValidationItems.label";
 /**
  * Serialization.table keys: the table name is the third segment, then an optional sub-item, then
  * the label or description suffix.
  */
 public static  final String PSerialization_Table_ConstraintDefinition_Description = "serialization.table.ConstraintDefinition.description";
 public static  final String PSerialization_Table_ConstraintDefinition_Label = "serialization.table.ConstraintDefinition.label";
 public static  final String PSerialization_Table_ConstraintDefinition_Signature_Description = "serialization.table.ConstraintDefinition.signature.description";
 public static  final String PSerialization_Table_ConstraintDefinition_Signature_Label = "serialization.table.ConstraintDefinition.signature.label";
 public static  final String PSerialization_Table_ConstraintDefinition_ValidityEndDate_Label = "serialization.table.ConstraintDefinition.validityEndDate.label";
 /**
  * The sub-item segment here starts with a capital letter; the field value and the getter for it
  * use that same spelling.
  */
 public static  final String PSerialization_Table_LocalizedMessage_Message_Label = "serialization.table.LocalizedMessage.Message.label";
 public static  final String PSerialization_Table_LocalizedMessage_Description = "serialization.table.LocalizedMessage.description";
 public static  final String PSerialization_Table_LocalizedMessage_Label = "serialization.table.LocalizedMessage.label";
 public static  final String PSerialization_Table_LocalizedMessage_Locale_Description = "serialization.table.LocalizedMessage.locale.description";
 public static  final String PSerialization_Table_LocalizedMessage_Locale_Label = "serialization.table.LocalizedMessage.locale.label";
 /**
  * PrimaryKeyVersions has its own description/label pair plus lastUsed and versions pairs.
  */
 public static  final String PSerialization_Table_PrimaryKeyVersions_Description = "serialization.table.PrimaryKeyVersions.description";
 public static  final String PSerialization_Table_PrimaryKeyVersions_Label = "serialization.table.PrimaryKeyVersions.label";
 public static  final String PSerialization_Table_PrimaryKeyVersions_LastUsed_Description = "serialization.table.PrimaryKeyVersions.lastUsed.description";
 public static  final String PSerialization_Table_PrimaryKeyVersions_LastUsed_Label = "serialization.table.PrimaryKeyVersions.lastUsed.label";
 public static  final String PSerialization_Table_PrimaryKeyVersions_Versions_Description = "serialization.table.PrimaryKeyVersions.versions.description";
 public static  final String PSerialization_Table_PrimaryKeyVersions_Versions_Label = "serialization.table.PrimaryKeyVersions.versions.label";
 /**
  * Like LocalizedMessage.Message above, this sub-item segment starts with a capital letter, and
  * the getter passes it the same way.
  */
 public static  final String PSerialization_Table_SerializationMapping_Id_Label = "serialization.table.SerializationMapping.Id.label";
 public static  final String PSerialization_Table_SerializationMapping_Date_Label = "serialization.table.SerializationMapping.date.label";
 public static  final String PSerialization_Table_SerializationMapping_Description = "serialization.table.SerializationMapping.description";
 public static  final String PSerialization_Table_SerializationMapping_GroupInSchema_Label = "serialization.table.SerializationMapping.groupInSchema.label";
 public static  final String PSerialization_Table_SerializationMapping_IsValueStored_Label = "serialization.table.SerializationMapping.isValueStored.label";
 public static  final String PSerialization_Table_SerializationMapping_Label = "serialization.table.SerializationMapping.label";
 public static  final String PSerialization_Table_SerializationMapping_MultiValued_Label = "serialization.table.SerializationMapping.multiValued.label";
 public static  final String PSerialization_Table_SerializationMapping_PathInSchema_Description = "serialization.table.SerializationMapping.pathInSchema.description";
 public static  final String PSerialization_Table_SerializationMapping_PathInSchema_Label = "serialization.table.SerializationMapping.pathInSchema.label";
 public static  final String PSerialization_Table_SerializationMapping_ProtoBufNumber_Description = "serialization.table.SerializationMapping.protoBufNumber.description";
 public static  final String PSerialization_Table_SerializationMapping_ProtoBufNumber_Label = "serialization.table.SerializationMapping.protoBufNumber.label";
 public static  final String PSerialization_Table_SerializationMapping_SchemaLocation_Label = "serialization.table.SerializationMapping.schemaLocation.label";
 public static  final String PSerialization_Table_SerializationMapping_TablePath_Description = "serialization.table.SerializationMapping.tablePath.description";
 public static  final String PSerialization_Table_SerializationMapping_TablePath_Label = "serialization.table.SerializationMapping.tablePath.label";
 public static  final String PSerialization_Table_SerializationMapping_XsdType_Description = "serialization.table.SerializationMapping.xsdType.description";
 public static  final String PSerialization_Table_SerializationMapping_XsdType_Label = "serialization.table.SerializationMapping.xsdType.label";
 /**
  * ValidationMessageDefinition has its own pair plus defaultMessage and messageID pairs.
  */
 public static  final String PSerialization_Table_ValidationMessageDefinition_DefaultMessage_Description = "serialization.table.ValidationMessageDefinition.defaultMessage.description";
 public static  final String PSerialization_Table_ValidationMessageDefinition_DefaultMessage_Label = "serialization.table.ValidationMessageDefinition.defaultMessage.label";
 public static  final String PSerialization_Table_ValidationMessageDefinition_Description = "serialization.table.ValidationMessageDefinition.description";
 public static  final String PSerialization_Table_ValidationMessageDefinition_Label = "serialization.table.ValidationMessageDefinition.label";
 public static  final String PSerialization_Table_ValidationMessageDefinition_MessageID_Description = "serialization.table.ValidationMessageDefinition.messageID.description";
 public static  final String PSerialization_Table_ValidationMessageDefinition_MessageID_Label = "serialization.table.ValidationMessageDefinition.messageID.label";
 /**
  * ValidationMessageSeverity has its own pair plus a severity pair one segment deeper.
  */
 public static  final String PSerialization_Table_ValidationMessageSeverity_Description = "serialization.table.ValidationMessageSeverity.description";
 public static  final String PSerialization_Table_ValidationMessageSeverity_Label = "serialization.table.ValidationMessageSeverity.label";
 public static  final String PSerialization_Table_ValidationMessageSeverity_Severity_Description = "serialization.table.ValidationMessageSeverity.severity.description";
 public static  final String PSerialization_Table_ValidationMessageSeverity_Severity_Label = "serialization.table.ValidationMessageSeverity.severity.label";
 /**
  * No arguments, so a zero-length array goes with the key. A new UserMessageRefXML is built on
  * every call and nothing is cached, so two calls return two distinct objects. The key text equals
  * PAccessRightOnAllServices_ListServices_Rights_On_Services_Label.
  */
 public static  UserMessageRef  get_AccessRightOnAllServices_ListServices_Rights_On_Services_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightOnAllServices.listServices.rights.on.services.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Same key text as PAccessRightOnService_ServicesAccess_Access_Label; editing one without the
  * other makes the field and this getter name different keys.
  */
 public static  UserMessageRef  get_AccessRightOnService_ServicesAccess_Access_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightOnService.servicesAccess.access.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Shares the servicesAccess prefix with the two getters beside it; only the last segments differ,
  * and all three pass an empty array.
  */
 public static  UserMessageRef  get_AccessRightOnService_ServicesAccess_Rights_On_Services_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightOnService.servicesAccess.rights.on.services.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Returns a fresh reference per call, so a caller may keep, share or drop it without any effect
  * on what later calls return.
  */
 public static  UserMessageRef  get_AccessRightOnService_ServicesAccess_Service_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightOnService.servicesAccess.service.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Description half of the accessRights pair; get_AccessRightsSchemaDefinition_AccessRights_Label
  * just below holds the label half.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_AccessRights_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.accessRights.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Severity is fixed at INFO inside the method; a caller cannot choose another severity through
  * this getter.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_AccessRights_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.accessRights.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Key one segment deeper than policy.label: policy.default.label. The array has length 0, so the
  * reference carries no values.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Default_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.default.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Key text matches PAccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Description; no
  * arguments are taken or passed.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Label half of the policy pair whose description getter sits just above it.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Passes specific.label; the next getter passes specific.node.label, a distinct string one
  * segment longer.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Specific_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.specific.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Deepest key of the actionsOnInstanceNodes group: five segments follow the
  * AccessRightsSchemaDefinition prefix.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Specific_Node_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.specific.node.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * ActionsOnInstances description; its label getter follows, and both use an empty argument array.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstances_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstances.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Key text matches PAccessRightsSchemaDefinition_ActionsOnInstances_Label.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstances_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstances.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Key under actionsOnTableNodes, not actionsOnTables; the two getter families differ in that
  * segment only.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTableNodes_SpecificPolicy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTableNodes.specificPolicy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * DefaultPolicy is one camel-case segment here, in contrast to the dotted policy.default used
  * under actionsOnInstanceNodes.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTables_DefaultPolicy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTables.defaultPolicy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Description of the dotted policy key under actionsOnTables; its label is the next getter.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTables_Policy_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTables.policy.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Same key text as PAccessRightsSchemaDefinition_ActionsOnTables_Policy_Label; the array is
  * empty.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTables_Policy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTables.policy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * SpecificPolicy.label; the table variant below adds one segment before label.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTables.specificPolicy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Key text matches PAccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Table_Label; zero
  * arguments.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Table_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTables.specificPolicy.table.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * TableAccessRights.profile description; the label getter follows in the same order as the
  * fields.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_TableAccessRights_Profile_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.tableAccessRights.profile.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Key text matches PAccessRightsSchemaDefinition_TableAccessRights_Profile_Label; a new array and
  * a new reference on each call.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_TableAccessRights_Profile_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.tableAccessRights.profile.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * RestrictionPolicy as a single segment under tableAccessRights; the pair is completed by the
  * next getter.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_TableAccessRights_RestrictionPolicy_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.tableAccessRights.restrictionPolicy.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Label half of the restrictionPolicy pair; no argument.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_TableAccessRights_RestrictionPolicy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.tableAccessRights.restrictionPolicy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Addon.activated has no label or description suffix; the key ends at the item name.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Activated(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.activated","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Same shape as addon.activated: the item segment is the last one, and the array stays empty.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Bundle(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.bundle","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * One argument: the array is created with length 1 and p0 becomes its only element, so the
  * reference carries exactly one value.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Catalog_Description( Object p0){
  // set of parameters
  Object[] ps=new Object[1];
  // P0 is stored as given, null included; no check or conversion happens before it is handed to
  // UserMessageRefXML.
  ps[0]=p0;
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.catalog.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Label half of addon.catalog; unlike the description getter above it takes no argument, so its
  * array is empty.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Catalog_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.catalog.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Second one-argument getter of the addon group; the array is [p0], length 1.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Description( Object p0){
  // set of parameters
  Object[] ps=new Object[1];
  // Slot 0 receives p0 unchanged; a call with the number 5 gives the array [5].
  ps[0]=p0;
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Zero-argument getter; key text matches PAddonsSchemaDefinition_Addon_Id.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Id(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.id","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Key text matches PAddonsSchemaDefinition_Addon_Label; description for this item is the
  * one-argument getter above.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Builds only a message reference for the licenseKey key; no other value is read or written by
  * the method.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_LicenseKey(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.licenseKey","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Last addon getter; key text matches PAddonsSchemaDefinition_Addon_Version.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Version(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.version","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Top key of the global-permissions group, with no label or description suffix; the array is
  * empty.
  */
 public static  UserMessageRef  get_GlobalPermissionsSchemaDefinition_GlobalPermissions(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"GlobalPermissionsSchemaDefinition.globalPermissions","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * First of the globalPermissionsTable getters; description and label of each item are separate
  * methods, description first.
  */
 public static  UserMessageRef  get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Key text matches
  * PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Label.
  */
 public static  UserMessageRef  get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }

    /**
     * From here the getters build the array with an empty array initialiser and return the new
     * reference directly, without a local for it; the result is the same as in the methods above.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Description(
    ) {
        // New Object[] { } has length 0, equal in effect to new Object[0] used elsewhere in this
        // class.
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.repositoryManagement.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Label half of repositoryManagement; same empty array as its description getter above.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_RepositoryManagement_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.repositoryManagement.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Key text matches
     * PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UserSessionManagement_Label.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UserSessionManagement_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.userSessionManagement.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Key text equals
     * PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UsersessionManagement_Description
     * letter for letter, including the case of each segment.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_UsersessionManagement_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.usersessionManagement.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Data item: description here, label next, both with no arguments.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.data.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Data_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.data.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * DataServices own pair; the connector getters below add rest, soap or wsdl segments.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Rest.connector description; three segments follow dataServices, while the openapi.services
     * keys go one deeper.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.connector.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Rest.connector label; only the last segment differs from the description key above.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Connector_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.connector.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Rest.openapi.services: one segment deeper than rest.connector, with its own pair.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Openapi_Services_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.openapi.services.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Rest_Openapi_Services_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.rest.openapi.services.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Soap.connector pair, parallel to the rest and wsdl connector pairs.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Soap_Connector_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.soap.connector.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Soap_Connector_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.soap.connector.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Wsdl.connector pair; the keys differ from the soap ones only in the protocol segment.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Wsdl_Connector_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.wsdl.connector.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataServices_Wsdl_Connector_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataServices.wsdl.connector.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * DataSpaces, not data: a separate item segment with its own pair.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataSpaces_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataSpaces.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataSpaces_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataSpaces.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * DataWorkflow.completedWorkflows pair; both getters pass an empty array.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_CompletedWorkflows_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.completedWorkflows.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_CompletedWorkflows_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.completedWorkflows.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Launchers pair under dataWorkflow.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_Launchers_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.launchers.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_Launchers_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.launchers.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * MonitoringActiveWorkflows pair; two more monitoring pairs follow in alphabetical order.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringActiveWorkflows_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringActiveWorkflows.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringActiveWorkflows_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringActiveWorkflows.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * MonitoringPublications pair.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringPublications_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringPublications.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringPublications_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringPublications.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * MonitoringWorkItems pair, last of the dataWorkflow entries.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringWorkItems_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringWorkItems.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_DataWorkflow_MonitoringWorkItems_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.dataWorkflow.monitoringWorkItems.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * GlobalAccess pair; key text matches the one-line fields
     * PGlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description and
     * _Label.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.globalAccess.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_GlobalAccess_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.globalAccess.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Label for the table itself, with no item segment between globalPermissionsTable and label.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * ModelingDMA pair; the literal keeps the same mixed case as the field values.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingDMA_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingDMA.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingDMA_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingDMA.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * ModelingWorkflow pair, a different key from the plain workflow pair near the end of this
     * group.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingWorkflow_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingWorkflow.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_ModelingWorkflow_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.modelingWorkflow.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * The only getter of this group with parameters: two Objects, kept in call order.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Constraint_AdministratorMessage(
              Object param0, 
              Object param1) {
        // The array literal keeps call order: a call with ("A", 7) gives [A, 7], length 2, with
        // param0 first. Neither value is checked, so null passes through.
        Object[] ps = new Object[] { param0, param1 };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.profile.constraint.administratorMessage", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Profile label; the constraint message getter above shares the profile segment but adds
     * constraint.administratorMessage.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Profile_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.profile.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Restriction.policy as two segments, pair completed by the next getter.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.restriction.policy.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Restriction_Policy_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.restriction.policy.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Workflow pair ends the globalPermissionsTable getters.
     */
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.workflow.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Workflow_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "GlobalPermissionsSchemaDefinition.globalPermissionsTable.workflow.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Header getters start here with the activated pair.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Activated_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.activated.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Activated_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.activated.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Documentation has only this label getter, matching
     * PHeaderSchemaDefinition_Documentation_Label.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Documentation_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.documentation.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Head pair; no arguments.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Head_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.head.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Head_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.head.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Owner pair.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Owner_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.owner.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Owner_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.owner.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * ParentAdaptation pair.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_ParentAdaptation_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.parentAdaptation.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_ParentAdaptation_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.parentAdaptation.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * PersistenceInfo pair.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_PersistenceInfo_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.persistenceInfo.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_PersistenceInfo_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.persistenceInfo.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Reference pair; the schema.* getters follow.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Reference_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.reference.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Reference_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.reference.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Schema.baseSchema pair.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Schema_BaseSchema_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.baseSchema.description", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    public static UserMessageRef get_HeaderSchemaDefinition_Schema_BaseSchema_Label(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.baseSchema.label", "com.valbenia.i18n.coreSchemas", ps);
    }
    
    /**
     * Schema.class description; the label getter below uses the javadoc-and-new-Object[0] style,
     * with the same outcome.
     */
    public static UserMessageRef get_HeaderSchemaDefinition_Schema_Class_Description(
    ) {
        Object[] ps = new Object[] { };
        return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.class.description", "com.valbenia.i18n.coreSchemas", ps);
    }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.class.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.class.label".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Class_Label(
  ) {
      // Empty argument array; this completes the schema.class pair whose description getter is
      // above.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.class.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.description".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Description(
  ) {
      // Schema.description is the parent-level key of the schema entries, one segment shorter than
      // schema.class.description.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.label".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Label(
  ) {
      // A new array and a new reference on every call; key text matches
      // PHeaderSchemaDefinition_Schema_Label.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.module.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.module.description".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Module_Description(
  ) {
      // Schema.module pair, description first.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.module.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.module.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.module.label".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Module_Label(
  ) {
      // Key text matches PHeaderSchemaDefinition_Schema_Module_Label.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.module.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.pathInModule.Description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.pathInModule.Description".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_PathInModule_Description(
  ) {
      // Same text as field PHeaderSchemaDefinition_Schema_PathInModule_Description, character for
      // character.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.pathInModule.Description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.pathInModule.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.pathInModule.label".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_PathInModule_Label(
  ) {
      // PathInModule label; no argument.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.pathInModule.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.publication.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.publication.description".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Publication_Description(
  ) {
      // Schema.publication pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.publication.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.publication.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.publication.label".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Publication_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.publication.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.referredDataset.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.referredDataset.description".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_ReferredDataset_Description(
  ) {
      // ReferredDataset pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.referredDataset.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.referredDataset.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.referredDataset.label".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_ReferredDataset_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.referredDataset.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.repository.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.repository.description".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Repository_Description(
  ) {
      // Schema.repository pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.repository.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.repository.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.repository.label".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Repository_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.repository.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.uri.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.uri.description".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Uri_Description(
  ) {
      // Schema.uri pair, the last of the Header getters.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.uri.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.uri.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.uri.label".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Uri_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "HeaderSchemaDefinition.schema.uri.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "LabelDescription.localizedDocumentation.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "LabelDescription.localizedDocumentation.label".
   */
  public static UserMessageRef get_LabelDescription_LocalizedDocumentation_Label(
  ) {
      // Single LabelDescription key; the array has length 0.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "LabelDescription.localizedDocumentation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "LabelDescriptionForLocale.description.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "LabelDescriptionForLocale.description.label".
   */
  public static UserMessageRef get_LabelDescriptionForLocale_Description_Label(
  ) {
      // LabelDescriptionForLocale: description, label and locale labels follow in alphabetical
      // order of their middle segment.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "LabelDescriptionForLocale.description.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "LabelDescriptionForLocale.label.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "LabelDescriptionForLocale.label.label".
   */
  public static UserMessageRef get_LabelDescriptionForLocale_Label_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "LabelDescriptionForLocale.label.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "LabelDescriptionForLocale.locale.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "LabelDescriptionForLocale.locale.label".
   */
  public static UserMessageRef get_LabelDescriptionForLocale_Locale_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "LabelDescriptionForLocale.locale.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "NewUIServerPath.http.servletUIPath.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "NewUIServerPath.http.servletUIPath.label".
   */
  public static UserMessageRef get_NewUIServerPath_Http_ServletUIPath_Label(
  ) {
      // Http variant; the https getter below differs only in that segment.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "NewUIServerPath.http.servletUIPath.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "NewUIServerPath.https.servletUIPath.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "NewUIServerPath.https.servletUIPath.label".
   */
  public static UserMessageRef get_NewUIServerPath_Https_ServletUIPath_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "NewUIServerPath.https.servletUIPath.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "NomenclatureItemValue.facade.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "NomenclatureItemValue.facade.label".
   */
  public static UserMessageRef get_NomenclatureItemValue_Facade_Label(
  ) {
      // Nomenclature getters: facade and value labels, no arguments.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "NomenclatureItemValue.facade.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "NomenclatureItemValue.value.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "NomenclatureItemValue.value.label".
   */
  public static UserMessageRef get_NomenclatureItemValue_Value_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "NomenclatureItemValue.value.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RedirectionRestriction.domain.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RedirectionRestriction.domain.description".
   */
  public static UserMessageRef get_RedirectionRestriction_Domain_Description(
  ) {
      // RedirectionRestriction domain pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RedirectionRestriction.domain.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RedirectionRestriction.domain.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RedirectionRestriction.domain.label".
   */
  public static UserMessageRef get_RedirectionRestriction_Domain_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RedirectionRestriction.domain.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RedirectionRestriction.error.contactAdministrator".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RedirectionRestriction.error.contactAdministrator".
   */
  public static UserMessageRef get_RedirectionRestriction_Error_ContactAdministrator(
  ) {
      // Error.* keys carry no label or description suffix; this getter takes no argument.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RedirectionRestriction.error.contactAdministrator", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RedirectionRestriction.error.unauthorizedURI".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RedirectionRestriction.error.unauthorizedURI".
   */
  public static UserMessageRef get_RedirectionRestriction_Error_UnauthorizedURI(
  ) {
      // No arguments, so no URI value is part of the reference this getter returns.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RedirectionRestriction.error.unauthorizedURI", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RedirectionRestriction.protocol.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RedirectionRestriction.protocol.description".
   */
  public static UserMessageRef get_RedirectionRestriction_Protocol_Description(
  ) {
      // Protocol pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RedirectionRestriction.protocol.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RedirectionRestriction.protocol.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RedirectionRestriction.protocol.label".
   */
  public static UserMessageRef get_RedirectionRestriction_Protocol_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RedirectionRestriction.protocol.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.deletedHomesTable.branch.version.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.deletedHomesTable.branch.version.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_DeletedHomesTable_Branch_Version_Label(
  ) {
      // RtaSchemaDefinition deletedHomesTable getters start with the branch.version label.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.deletedHomesTable.branch.version.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.deletedHomesTable.deleted.branches.versions.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.deletedHomesTable.deleted.branches.versions.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_DeletedHomesTable_Deleted_Branches_Versions_Description(
  ) {
      // Deleted.branches.versions pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.deletedHomesTable.deleted.branches.versions.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.deletedHomesTable.deleted.branches.versions.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.deletedHomesTable.deleted.branches.versions.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_DeletedHomesTable_Deleted_Branches_Versions_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.deletedHomesTable.deleted.branches.versions.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.deletedHomesTable.documentation.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.deletedHomesTable.documentation.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_DeletedHomesTable_Documentation_Label(
  ) {
      // Documentation label for deletedHomesTable.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.deletedHomesTable.documentation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.deletedHomesTable.historyPurgeRequest".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.deletedHomesTable.historyPurgeRequest".
   */
  public static UserMessageRef get_RtaSchemaDefinition_DeletedHomesTable_HistoryPurgeRequest(
  ) {
      // HistoryPurgeRequest: the whole key, without a suffix.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.deletedHomesTable.historyPurgeRequest", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.deletedHomesTable.purge.date.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.deletedHomesTable.purge.date.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_DeletedHomesTable_Purge_Date_Label(
  ) {
      // Purge.date and purge.profile labels follow one after the other.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.deletedHomesTable.purge.date.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.deletedHomesTable.purge.profile.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.deletedHomesTable.purge.profile.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_DeletedHomesTable_Purge_Profile_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.deletedHomesTable.purge.profile.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.facade.change.owner.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.facade.change.owner.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Facade_Change_Owner_Description(
  ) {
      // Facade.change.owner pair; the change.permissions pair follows.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.facade.change.owner.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.facade.change.owner.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.facade.change.owner.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Facade_Change_Owner_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.facade.change.owner.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.facade.change.permissions.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.facade.change.permissions.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Facade_Change_Permissions_Description(
  ) {
      // This literal is the only place in the class where this key text appears, so any rename of
      // the key happens here alone.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.facade.change.permissions.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.facade.change.permissions.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.facade.change.permissions.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Facade_Change_Permissions_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.facade.change.permissions.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.history.repository.history.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.history.repository.history.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_History_Repository_History_Description(
  ) {
      // In history.repository.history the history segment appears twice; both occurrences are part
      // of the key.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.history.repository.history.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.history.repository.history.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.history.repository.history.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_History_Repository_History_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.history.repository.history.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.permissionsOnChildBranch.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.permissionsOnChildBranch.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_PermissionsOnChildBranch_Description(
  ) {
      // PermissionsOnChildBranch pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.permissionsOnChildBranch.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.permissionsOnChildBranch.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.permissionsOnChildBranch.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_PermissionsOnChildBranch_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.permissionsOnChildBranch.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.permissionsTable.branch.access.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.permissionsTable.branch.access.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_PermissionsTable_Branch_Access_Label(
  ) {
      // PermissionsTable.branch.access and branch.id labels.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.permissionsTable.branch.access.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.permissionsTable.branch.id.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.permissionsTable.branch.id.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_PermissionsTable_Branch_Id_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.permissionsTable.branch.id.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.permissionsTable.branches.permissions.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.permissionsTable.branches.permissions.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_PermissionsTable_Branches_Permissions_Description(
  ) {
      // Branches.permissions pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.permissionsTable.branches.permissions.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.permissionsTable.branches.permissions.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.permissionsTable.branches.permissions.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_PermissionsTable_Branches_Permissions_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.permissionsTable.branches.permissions.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.permissionsTable.instance.creation.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.permissionsTable.instance.creation.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_PermissionsTable_Instance_Creation_Label(
  ) {
      // Instance.creation label.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.permissionsTable.instance.creation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.permissionsTable.profile.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.permissionsTable.profile.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_PermissionsTable_Profile_Label(
  ) {
      // Profile label under permissionsTable.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.permissionsTable.profile.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.permissionsTable.restriction.policy.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.permissionsTable.restriction.policy.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_PermissionsTable_Restriction_Policy_Description(
  ) {
      // Restriction.policy pair under permissionsTable.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.permissionsTable.restriction.policy.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.permissionsTable.restriction.policy.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.permissionsTable.restriction.policy.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_PermissionsTable_Restriction_Policy_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.permissionsTable.restriction.policy.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.repository.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.repository.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Repository_Description(
  ) {
      // Repository description takes no argument, while the repository label below takes one.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.repository.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.repository.label".
   *<p>
   * Parameters:<ul>
   * <li>1 name
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.repository.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Repository_Label(
    Object m0
  ) {
      // One-slot array for the single argument m0.
      Object[] ps = new Object[1];
      // M0 is stored unchecked; passing null leaves slot 0 null and the array still has length 1.
      ps[0] = m0;
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.repository.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.sequences.auto.increments.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.sequences.auto.increments.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Sequences_Auto_Increments_Description(
  ) {
      // Sequences.auto.increments pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.sequences.auto.increments.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.sequences.auto.increments.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.sequences.auto.increments.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Sequences_Auto_Increments_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.sequences.auto.increments.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.sequences.current.value.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.sequences.current.value.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Sequences_Current_Value_Description(
  ) {
      // Sequences.current.value pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.sequences.current.value.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.sequences.current.value.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.sequences.current.value.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Sequences_Current_Value_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.sequences.current.value.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.sequences.path.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.sequences.path.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Sequences_Path_Description(
  ) {
      // Sequences.path pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.sequences.path.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.sequences.path.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.sequences.path.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Sequences_Path_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.sequences.path.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.sequences.schema.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.sequences.schema.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Sequences_Schema_Description(
  ) {
      // Sequences.schema pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.sequences.schema.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.sequences.schema.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.sequences.schema.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_Sequences_Schema_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.sequences.schema.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.tableBranch.branch.version.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.tableBranch.branch.version.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_Branch_Version_Label(
  ) {
      // TableBranch getters begin with the branch.version label.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.tableBranch.branch.version.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.tableBranch.branches.versions.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.tableBranch.branches.versions.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_Branches_Versions_Description(
  ) {
      // Branches.versions pair.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.tableBranch.branches.versions.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.tableBranch.branches.versions.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.tableBranch.branches.versions.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_Branches_Versions_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.tableBranch.branches.versions.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.tableBranch.childMergePolicy.description".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.tableBranch.childMergePolicy.description".
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildMergePolicy_Description(
  ) {
      // ChildMergePolicy pair; two value.* getters after it, ensureValidation and none, extend
      // this key by two segments.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.tableBranch.childMergePolicy.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.tableBranch.childMergePolicy.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.tableBranch.childMergePolicy.label".
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildMergePolicy_Label(
  ) {
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.tableBranch.childMergePolicy.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Gets the user message reference "RtaSchemaDefinition.tableBranch.childMergePolicy.value.ensureValidation".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "RtaSchemaDefinition.tableBranch.childMergePolicy.value.ensureValidation".
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildMergePolicy_Value_EnsureValidation(
  ) {
      // Value.ensureValidation has no label suffix; the array is empty.
      Object[] ps = new Object[0];
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.tableBranch.childMergePolicy.value.ensureValidation", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * From here the methods carry no javadoc and put the brace on its own line; the behaviour is
   * unchanged: empty array, INFO severity, this key.
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildMergePolicy_Value_None()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childMergePolicy.value.none", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * ChildSortPolicy creationDateAsc label; creationDateDesc and labelAsc follow, each a separate
   * key.
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_CreationDateAsc_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childSortPolicy.creationDateAsc.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_CreationDateDesc_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childSortPolicy.creationDateDesc.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * ChildSortPolicy pair.
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childSortPolicy.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childSortPolicy.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_LabelAsc_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.childSortPolicy.labelAsc.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Creator label.
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_Creator_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.creator.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Current.owner label.
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_Current_Owner_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.current.owner.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_Documentation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.documentation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * ForMerge label ends the tableBranch getters.
   */
  public static UserMessageRef get_RtaSchemaDefinition_TableBranch_ForMerge_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "RtaSchemaDefinition.tableBranch.forMerge.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Scheduler keys begin with the cronTable activated label.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_CronTable_Activated_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.cronTable.activated.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_CronTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.cronTable.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_CronTable_Schedule_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.cronTable.schedule.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Task.configuration.error takes no argument, so the reference names the error without any
   * value.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_CronTable_Task_Configuration_Error()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.cronTable.task.configuration.error", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_CronTable_Task_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.cronTable.task.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * ResultTable labels: cron, duration, end, report, runId, start, thread.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Cron_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.cron.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Duration_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.duration.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_End_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.end.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Report_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.report.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_RunId_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.runId.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Start_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.start.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Status.* labels for ended, failed, interruptFailed, interruptRequested, interrupted, paused
   * and others, each its own key with no arguments.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Ended_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.ended.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Failed_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.failed.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_InterruptFailed_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.interruptFailed.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_InterruptRequested_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.interruptRequested.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Interrupted_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.interrupted.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Status.label is the status key itself, one segment shorter than the status.<value>.label keys.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_PauseFailed_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.pauseFailed.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_PauseRequested_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.pauseRequested.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Paused_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.paused.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_ResumeFailed_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.resumeFailed.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_ResumeRequested_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.resumeRequested.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Resumed_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.resumed.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_Started_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.started.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * One-argument status getter: value goes to slot 0.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_UnableToReport_Description(Object value)
  {
    Object[] ps = new Object[1];
    // A call with 42 gives [42]; null is stored as is.
    ps[0] = value;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.unableToReport.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Label counterpart of unableToReport, without argument.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Status_UnableToReport_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.status.unableToReport.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ResultTable_Thread_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.resultTable.thread.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * ScheduleTable getters: documentation, label, name, nextRun, pattern.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_ScheduleTable_Documentation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduleTable.documentation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ScheduleTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduleTable.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ScheduleTable_Name_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduleTable.name.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ScheduleTable_NextRun_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduleTable.nextRun.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_ScheduleTable_Pattern_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduleTable.pattern.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Scheduler.label is the group's own label.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_Scheduler_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.scheduler.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * TaskTable getters start here.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Documentation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.documentation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Name_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.name.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Two arguments, className then cause, kept in that order.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_CannotInstantiate(Object className,
                                                                                                                Object cause)
  {
    // Array sized 2 to hold both arguments.
    Object[] ps = new Object[2];
    // ClassName goes into slot 0 and cause into slot 1: a call with ("a.B", e) gives [a.B, e].
    ps[0] = className;
    ps[1] = cause;
    // The call wraps over two lines; the bundle text is still com.valbenia.i18n.coreSchemas.
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.className.cannotInstantiate", "com.valbenia.i18n.coreSchemas",
                                  ps );
  }

  /**
   * ClassName label, without arguments.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.className.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * NotAssignable takes only the class name; slot 0 holds it.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_NotAssignable(Object className)
  {
    Object[] ps = new Object[1];
    ps[0] = className;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.className.notAssignable", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * NotFound also takes the class name only.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_ClassName_NotFound(Object className)
  {
    Object[] ps = new Object[1];
    ps[0] = className;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.className.notFound", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Name then value: a call with ("timeout", "x") yields [timeout, x].
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Configuration_Error_InvalidValue(Object name,
                                                                                                                     Object value)
  {
    Object[] ps = new Object[2];
    // Order matters: swapping the two assignments would swap the values passed with the key.
    ps[0] = name;
    ps[1] = value;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.configuration.error.invalidValue", "com.valbenia.i18n.coreSchemas",
                                  ps );
  }

  /**
   * NotDefined takes the name only, one slot.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Configuration_Error_NotDefined(Object name)
  {
    Object[] ps = new Object[1];
    ps[0] = name;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.configuration.error.notDefined", "com.valbenia.i18n.coreSchemas",
                                  ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Module label; module.notFound below adds one argument.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Module_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.module.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Name is stored unchecked in slot 0.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Module_NotFound(Object name)
  {
    Object[] ps = new Object[1];
    ps[0] = name;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.module.notFound", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * Parameters.key and parameters.value labels sit on either side of parameters.label.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Parameters_Key_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.parameters.key.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Parameters_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.parameters.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_Parameters_Value_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.parameters.value.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * UserName pair; userName.notFound takes the user name as its argument.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_UserName_Description()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.userName.description", "com.valbenia.i18n.coreSchemas", ps );
  }

  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_UserName_Label()
  {
    Object[] ps = new Object[0];
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.userName.label", "com.valbenia.i18n.coreSchemas", ps );
  }

  /**
   * UserName goes into slot 0; the array length is 1.
   */
  public static UserMessageRef get_SchedulerSchemaDefinition_TaskTable_Specifiation_UserName_NotFound(Object userName)
  {
    Object[] ps = new Object[1];
    ps[0] = userName;
    return new UserMessageRefXML( Severity.INFO, "SchedulerSchemaDefinition.taskTable.specifiation.userName.notFound", "com.valbenia.i18n.coreSchemas", ps );
  }
  /**
   * Metadata.system getters: the array local is final, which only stops reassigning the variable;
   * the array itself stays writable until handed over.
   */
  public static UserMessageRef get_Metadata_System_CreationTime_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.creationTime.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_CreationTime_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.creationTime.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_Creator_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.creator.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_Creator_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.creator.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_DefinitionMode_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.definitionMode.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_DefinitionMode_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.definitionMode.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * Metadata.system own description.
   */
  public static UserMessageRef get_Metadata_System_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_UpdateTime_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.updateTime.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_UpdateTime_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.updateTime.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_Updater_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.updater.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_Updater_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.updater.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_Uuid_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.uuid.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Metadata_System_Uuid_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"metadata.system.uuid.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * Pvr.table getters; the key text matches the PPvr_Table_* fields.
   */
  public static UserMessageRef get_Pvr_Table_FunctionalValidationLinks_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.FunctionalValidationLinks.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_FunctionalValidationLinks_FunctionalDataset_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.FunctionalValidationLinks.functionalDataset.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_FunctionalValidationLinks_FunctionalDataspace_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.FunctionalValidationLinks.functionalDataspace.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_FunctionalValidationLinks_FunctionalTable_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.FunctionalValidationLinks.functionalTable.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_FunctionalValidationLinks_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.FunctionalValidationLinks.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_FunctionalValidationLinks_ValidationDataspace_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.FunctionalValidationLinks.validationDataspace.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_LocalizedMessages_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.LocalizedMessages.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_LocalizedMessages_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.LocalizedMessages.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_Messages_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.Messages.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_Messages_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.Messages.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_Metadata_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.Metadata.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_Metadata_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.Metadata.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_NodeItems_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.NodeItems.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_NodeItems_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.NodeItems.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_PrimaryKeyFilterEntries_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.PrimaryKeyFilterEntries.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_PrimaryKeyFilterEntries_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.PrimaryKeyFilterEntries.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_Snapshots_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.Snapshots.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_Snapshots_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.Snapshots.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_TableItems_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.TableItems.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_TableItems_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.TableItems.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_ThresholdItems_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.ThresholdItems.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_ThresholdItems_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.ThresholdItems.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_ValidationItems_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.ValidationItems.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Pvr_Table_ValidationItems_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"pvr.table.ValidationItems.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * Serialization.table getters; the key text matches the PSerialization_Table_* fields.
   */
  public static UserMessageRef get_Serialization_Table_ConstraintDefinition_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ConstraintDefinition.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ConstraintDefinition_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ConstraintDefinition.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ConstraintDefinition_Signature_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ConstraintDefinition.signature.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ConstraintDefinition_Signature_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ConstraintDefinition.signature.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ConstraintDefinition_ValidityEndDate_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ConstraintDefinition.validityEndDate.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_LocalizedMessage_Message_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.LocalizedMessage.Message.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_LocalizedMessage_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.LocalizedMessage.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_LocalizedMessage_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.LocalizedMessage.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_LocalizedMessage_Locale_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.LocalizedMessage.locale.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_LocalizedMessage_Locale_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.LocalizedMessage.locale.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_PrimaryKeyVersions_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.PrimaryKeyVersions.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_PrimaryKeyVersions_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.PrimaryKeyVersions.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_PrimaryKeyVersions_LastUsed_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.PrimaryKeyVersions.lastUsed.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_PrimaryKeyVersions_LastUsed_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.PrimaryKeyVersions.lastUsed.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_PrimaryKeyVersions_Versions_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.PrimaryKeyVersions.versions.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_PrimaryKeyVersions_Versions_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.PrimaryKeyVersions.versions.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_Id_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.Id.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_Date_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.date.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_GroupInSchema_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.groupInSchema.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_IsValueStored_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.isValueStored.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_MultiValued_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.multiValued.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_PathInSchema_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.pathInSchema.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_PathInSchema_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.pathInSchema.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_ProtoBufNumber_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.protoBufNumber.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_ProtoBufNumber_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.protoBufNumber.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_SchemaLocation_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.schemaLocation.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_TablePath_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.tablePath.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_TablePath_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.tablePath.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_XsdType_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.xsdType.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_SerializationMapping_XsdType_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.SerializationMapping.xsdType.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ValidationMessageDefinition_DefaultMessage_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ValidationMessageDefinition.defaultMessage.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ValidationMessageDefinition_DefaultMessage_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ValidationMessageDefinition.defaultMessage.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ValidationMessageDefinition_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ValidationMessageDefinition.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ValidationMessageDefinition_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ValidationMessageDefinition.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ValidationMessageDefinition_MessageID_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ValidationMessageDefinition.messageID.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ValidationMessageDefinition_MessageID_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ValidationMessageDefinition.messageID.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ValidationMessageSeverity_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ValidationMessageSeverity.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ValidationMessageSeverity_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ValidationMessageSeverity.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ValidationMessageSeverity_Severity_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ValidationMessageSeverity.severity.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_Serialization_Table_ValidationMessageSeverity_Severity_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"serialization.table.ValidationMessageSeverity.severity.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * ScriptUserMessage keys have no field constant; the literal here is the only copy in the class.
   */
  public static UserMessageRef get_ScriptUserMessage_Message_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ScriptUserMessage.message.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * Severitylabel is one segment, with no dot before label.
   */
  public static UserMessageRef get_ScriptUserMessage_Severitylabel()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ScriptUserMessage.severitylabel", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * ServerPath facet error messages: host pattern, port max and min, each without arguments, so no
   * limit value is carried.
   */
  public static UserMessageRef get_ServerPath_Host_FacetPattern_ErrorMessage()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.host.facetPattern.errorMessage", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_ServerPath_Host_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.host.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_ServerPath_Http_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.http.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_ServerPath_Http_UseHttpsSettings_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.http.useHttpsSettings.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_ServerPath_Https_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.https.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_ServerPath_Internal_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.internal.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_ServerPath_Path_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.path.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_ServerPath_Port_FacetMax_ErrorMessage()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.port.facetMax.errorMessage", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_ServerPath_Port_FacetMin_ErrorMessage()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.port.facetMin.errorMessage", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_ServerPath_Port_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.port.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_ServerPath_UseLocalUrl_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"ServerPath.useLocalUrl.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * UDAAttribute label, name, value.
   */
  public static UserMessageRef get_UDAAttribute_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UDAAttribute.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UDAAttribute_Name_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UDAAttribute.name.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UDAAttribute_Value_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UDAAttribute.value.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * UDACatalogDefinition documentation, label, name, type.
   */
  public static UserMessageRef get_UDACatalogDefinition_Documentation_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UDACatalogDefinition.documentation.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UDACatalogDefinition_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UDACatalogDefinition.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UDACatalogDefinition_Name_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UDACatalogDefinition.name.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UDACatalogDefinition_Type_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UDACatalogDefinition.type.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * UrlRedirection target and url pairs.
   */
  public static UserMessageRef get_UrlRedirection_Target_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UrlRedirection.target.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UrlRedirection_Target_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UrlRedirection.target.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UrlRedirection_Url_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UrlRedirection.url.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UrlRedirection_Url_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UrlRedirection.url.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * UserSession keys with a dot after UserSession; the ones after use UserSession_<section> as
   * first segment.
   */
  public static UserMessageRef get_UserSession_AdaptationDataModel_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession.adaptationDataModel.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_InterfaceConfiguration_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession.interfaceConfiguration.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_SessionConfiguration_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession.sessionConfiguration.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * EntryConfiguration loginURL pair.
   */
  public static UserMessageRef get_UserSession_entryConfiguration_LoginURL_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_entryConfiguration.loginURL.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_entryConfiguration_LoginURL_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_entryConfiguration.loginURL.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * ExitConfiguration: errorRedirection, normalRedirection, redirectionRestriction pairs.
   */
  public static UserMessageRef get_UserSession_exitConfiguration_ErrorRedirection_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_exitConfiguration.errorRedirection.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_exitConfiguration_ErrorRedirection_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_exitConfiguration.errorRedirection.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_exitConfiguration_NormalRedirection_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_exitConfiguration.normalRedirection.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_exitConfiguration_NormalRedirection_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_exitConfiguration.normalRedirection.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_exitConfiguration_RedirectionRestriction_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_exitConfiguration.redirectionRestriction.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_exitConfiguration_RedirectionRestriction_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_exitConfiguration.redirectionRestriction.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * InterfaceConfiguration: entryPolicy, exitPolicy, urlPolicy pairs, then urlPolicy.specific and
   * useHTTPS.
   */
  public static UserMessageRef get_UserSession_interfaceConfiguration_EntryPolicy_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.entryPolicy.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_interfaceConfiguration_EntryPolicy_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.entryPolicy.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_interfaceConfiguration_ExitPolicy_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.exitPolicy.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_interfaceConfiguration_ExitPolicy_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.exitPolicy.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_interfaceConfiguration_UrlPolicy_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.urlPolicy.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_interfaceConfiguration_UrlPolicy_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.urlPolicy.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * UrlPolicy.specific sub-keys: fullURL, localURL, path.
   */
  public static UserMessageRef get_UserSession_interfaceConfiguration_UrlPolicy_Specific_FullURL_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.urlPolicy.specific.fullURL.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_interfaceConfiguration_UrlPolicy_Specific_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.urlPolicy.specific.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_interfaceConfiguration_UrlPolicy_Specific_LocalURL_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.urlPolicy.specific.localURL.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_interfaceConfiguration_UrlPolicy_Specific_LocalURL_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.urlPolicy.specific.localURL.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_interfaceConfiguration_UrlPolicy_Specific_Path_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.urlPolicy.specific.path.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_interfaceConfiguration_UrlPolicy_UseHTTPS_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_interfaceConfiguration.urlPolicy.useHTTPS.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * SessionInfo: activationId, defaultLocale, lastRequestTime, sessionId, startTime, timeout.
   */
  public static UserMessageRef get_UserSession_sessionInfo_ActivationId_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_sessionInfo.activationId.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_sessionInfo_DefaultLocale_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_sessionInfo.defaultLocale.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_sessionInfo_DefaultLocale_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_sessionInfo.defaultLocale.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_sessionInfo_LastRequestTime_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_sessionInfo.lastRequestTime.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_sessionInfo_SessionId_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_sessionInfo.sessionId.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_sessionInfo_StartTime_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_sessionInfo.startTime.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_sessionInfo_Timeout_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_sessionInfo.timeout.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_sessionInfo_Timeout_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_sessionInfo.timeout.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * UrlConfiguration: externalResource and servlet keys for http and https.
   */
  public static UserMessageRef get_UserSession_urlConfiguration_ExternalResourceHttp_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_urlConfiguration.externalResourceHttp.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_urlConfiguration_ExternalResourceHttp_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_urlConfiguration.externalResourceHttp.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_urlConfiguration_ExternalResourceHttps_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_urlConfiguration.externalResourceHttps.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_urlConfiguration_ExternalResourceHttps_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_urlConfiguration.externalResourceHttps.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_urlConfiguration_ServletHttp_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_urlConfiguration.servletHttp.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_urlConfiguration_ServletHttp_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_urlConfiguration.servletHttp.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_urlConfiguration_ServletHttps_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_urlConfiguration.servletHttps.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  public static UserMessageRef get_UserSession_urlConfiguration_ServletHttps_Label()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_urlConfiguration.servletHttps.label", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * UiServletHttp description; key text equals
   * PUserSession_urlConfiguration_UiServletHttp_Description.
   */
  public static UserMessageRef get_UserSession_urlConfiguration_UiServletHttp_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_urlConfiguration.uiServletHttp.description", "com.valbenia.i18n.coreSchemas", ps);
  }

  /**
   * Last getter; key text equals PUserSession_urlConfiguration_UiServletHttps_Description, so both
   * must change together.
   */
  public static UserMessageRef get_UserSession_urlConfiguration_UiServletHttps_Description()
  {
    final Object [] ps = new Object[0];
    return new UserMessageRefXML(Severity.INFO,"UserSession_urlConfiguration.uiServletHttps.description", "com.valbenia.i18n.coreSchemas", ps);
  }
}
