package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Holds two kinds of message access for core schemas. The P-prefixed String constants are bare
 * keys with no base name or severity attached, so the caller decides where they are looked up. The
 * get_ methods wrap a key into a UserMessageRef tied to the base name
 * "com.valbenia.i18n.coreSchemas". Both lists are kept in character-code order of the
 * key, so new entries go in at the matching position.
 */
@EBXInternalAPI
public final class CoreSchemasMessages {

 /**
  * Constant names are "P" plus the key segments, each capitalised and joined by underscores, so
  * "metadata.system.creationTime.label" becomes PMetadata_System_CreationTime_Label. Here the
  * key's first segment itself contains an underscore, so the name alone does not show which
  * underscores were dots. Read the string, not the name.
  */
 public static  final String PUserSession_urlConfiguration_UiServletHttp_Description = "UserSession_urlConfiguration.uiServletHttp.description";
 public static  final String PUserSession_urlConfiguration_UiServletHttps_Description = "UserSession_urlConfiguration.uiServletHttps.description";
 public static  final String PMetadata_System_CreationTime_Description = "metadata.system.creationTime.description";
 public static  final String PMetadata_System_CreationTime_Label = "metadata.system.creationTime.label";
 public static  final String PMetadata_System_Creator_Description = "metadata.system.creator.description";
 public static  final String PMetadata_System_Creator_Label = "metadata.system.creator.label";
 public static  final String PMetadata_System_DefinitionMode_Description = "metadata.system.definitionMode.description";
 public static  final String PMetadata_System_DefinitionMode_Label = "metadata.system.definitionMode.label";
 /**
  * This is a group-level key with no field segment. The creationTime, creator and other entries
  * around it are separate keys with their own text.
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
  * The pvr table keys keep the table name in its original capitalisation, such as
  * "FunctionalValidationLinks", while field segments start lowercase. Both forms appear in the
  * constant names only after capitalisation, so the name hides the difference.
  */
 public static  final String PPvr_Table_FunctionalValidationLinks_Description = "pvr.table.FunctionalValidationLinks.description";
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
 public static  final String PSerialization_Table_ConstraintDefinition_Description = "serialization.table.ConstraintDefinition.description";
 public static  final String PSerialization_Table_ConstraintDefinition_Label = "serialization.table.ConstraintDefinition.label";
 public static  final String PSerialization_Table_ConstraintDefinition_Signature_Description = "serialization.table.ConstraintDefinition.signature.description";
 public static  final String PSerialization_Table_ConstraintDefinition_Signature_Label = "serialization.table.ConstraintDefinition.signature.label";
 public static  final String PSerialization_Table_ConstraintDefinition_ValidityEndDate_Label = "serialization.table.ConstraintDefinition.validityEndDate.label";
 /**
  * The capital M breaks the lowercase pattern of the other field segments. The string is handed on
  * unchanged, so changing its case changes which key is requested. Keep the value as it is even
  * though the name looks inconsistent.
  */
 public static  final String PSerialization_Table_LocalizedMessage_Message_Label = "serialization.table.LocalizedMessage.Message.label";
 public static  final String PSerialization_Table_LocalizedMessage_Description = "serialization.table.LocalizedMessage.description";
 public static  final String PSerialization_Table_LocalizedMessage_Label = "serialization.table.LocalizedMessage.label";
 public static  final String PSerialization_Table_LocalizedMessage_Locale_Description = "serialization.table.LocalizedMessage.locale.description";
 public static  final String PSerialization_Table_LocalizedMessage_Locale_Label = "serialization.table.LocalizedMessage.locale.label";
 public static  final String PSerialization_Table_PrimaryKeyVersions_Description = "serialization.table.PrimaryKeyVersions.description";
 public static  final String PSerialization_Table_PrimaryKeyVersions_Label = "serialization.table.PrimaryKeyVersions.label";
 public static  final String PSerialization_Table_PrimaryKeyVersions_LastUsed_Description = "serialization.table.PrimaryKeyVersions.lastUsed.description";
 public static  final String PSerialization_Table_PrimaryKeyVersions_LastUsed_Label = "serialization.table.PrimaryKeyVersions.lastUsed.label";
 public static  final String PSerialization_Table_PrimaryKeyVersions_Versions_Description = "serialization.table.PrimaryKeyVersions.versions.description";
 public static  final String PSerialization_Table_PrimaryKeyVersions_Versions_Label = "serialization.table.PrimaryKeyVersions.versions.label";
 /**
  * This has the same case quirk as the LocalizedMessage key: the segment is "Id", not "id". It
  * sorts before "date" because keys are ordered by character code, where uppercase letters come
  * before lowercase ones.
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
 public static  final String PSerialization_Table_ValidationMessageDefinition_DefaultMessage_Description = "serialization.table.ValidationMessageDefinition.defaultMessage.description";
 public static  final String PSerialization_Table_ValidationMessageDefinition_DefaultMessage_Label = "serialization.table.ValidationMessageDefinition.defaultMessage.label";
 public static  final String PSerialization_Table_ValidationMessageDefinition_Description = "serialization.table.ValidationMessageDefinition.description";
 public static  final String PSerialization_Table_ValidationMessageDefinition_Label = "serialization.table.ValidationMessageDefinition.label";
 public static  final String PSerialization_Table_ValidationMessageDefinition_MessageID_Description = "serialization.table.ValidationMessageDefinition.messageID.description";
 public static  final String PSerialization_Table_ValidationMessageDefinition_MessageID_Label = "serialization.table.ValidationMessageDefinition.messageID.label";
 public static  final String PSerialization_Table_ValidationMessageSeverity_Description = "serialization.table.ValidationMessageSeverity.description";
 public static  final String PSerialization_Table_ValidationMessageSeverity_Label = "serialization.table.ValidationMessageSeverity.label";
 public static  final String PSerialization_Table_ValidationMessageSeverity_Severity_Description = "serialization.table.ValidationMessageSeverity.severity.description";
 public static  final String PSerialization_Table_ValidationMessageSeverity_Severity_Label = "serialization.table.ValidationMessageSeverity.severity.label";
 /**
  * This is the pattern for every no-argument getter below: an empty parameter array, a fixed
  * Severity.INFO, the literal key and the coreSchemas base name. Each call builds a new object,
  * and nothing is cached. The method name is the key with each dot turned into an underscore and
  * each segment capitalised. For example,
  * "AccessRightOnAllServices.listServices.rights.on.services.label" becomes
  * get_AccessRightOnAllServices_ListServices_Rights_On_Services_Label.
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
  * The three servicesAccess keys share a prefix, but each is a separate entry. The
  * "rights.on.services" key here is distinct from the one under AccessRightOnAllServices, and each
  * resolves on its own.
  */
 public static  UserMessageRef  get_AccessRightOnService_ServicesAccess_Access_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightOnService.servicesAccess.access.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightOnService_ServicesAccess_Rights_On_Services_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightOnService.servicesAccess.rights.on.services.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightOnService_ServicesAccess_Service_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightOnService.servicesAccess.service.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_AccessRights_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.accessRights.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_AccessRights_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.accessRights.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Key shapes differ between sibling groups: this one uses "policy.default", while the table group
  * uses "defaultPolicy". Copy keys literally instead of deriving one from another.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Default_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.default.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Specific_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.specific.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * This key nests "specific.node" under "policy", while the table counterpart uses
  * "specificPolicy.table". Look up each key separately rather than building it from the pattern of
  * its neighbour.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstanceNodes_Policy_Specific_Node_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstanceNodes.policy.specific.node.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstances_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstances.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnInstances_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnInstances.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTableNodes_SpecificPolicy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTableNodes.specificPolicy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * This key uses "defaultPolicy" as a single segment, while the instance-node group splits it into
  * "policy.default". The two method names differ the same way.
  */
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTables_DefaultPolicy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTables.defaultPolicy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTables_Policy_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTables.policy.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTables_Policy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTables.policy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTables.specificPolicy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_ActionsOnTables_SpecificPolicy_Table_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.actionsOnTables.specificPolicy.table.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_TableAccessRights_Profile_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.tableAccessRights.profile.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_TableAccessRights_Profile_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.tableAccessRights.profile.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_TableAccessRights_RestrictionPolicy_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.tableAccessRights.restrictionPolicy.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AccessRightsSchemaDefinition_TableAccessRights_RestrictionPolicy_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AccessRightsSchemaDefinition.tableAccessRights.restrictionPolicy.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * The add-on keys end without a ".label" or ".description" suffix, except for the catalog and
  * group entries. The method names follow the keys exactly rather than a suffix rule.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Activated(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.activated","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Bundle(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.bundle","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * Takes one argument and places it at index 0 of the parameter array, the only slot. p0 is stored
  * unchecked, so a null here reaches the message object as a null parameter. Any conversion to
  * text happens outside this class.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Catalog_Description( Object p0){
  // set of parameters
  Object[] ps=new Object[1];
  // The array length set just above must match the number of assignments. With length 1, only
  // index 0 is valid, and a missing assignment would leave a null parameter.
  ps[0]=p0;
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.catalog.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * The catalog label takes no parameters while the catalog description takes one. A shared key
  * prefix says nothing about how many parameters a message expects.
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
  * This has the same one-parameter shape as the catalog description: p0 goes into slot 0
  * unchecked, null included. The label getter for the same add-on takes no arguments, so the two
  * are not interchangeable at call sites.
  */
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Description( Object p0){
  // set of parameters
  Object[] ps=new Object[1];
  ps[0]=p0;
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Id(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.id","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_LicenseKey(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.licenseKey","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_AddonsSchemaDefinition_Addon_Version(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"AddonsSchemaDefinition.addon.version","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 /**
  * This key has only two segments and no suffix, unlike the administration keys that follow. Its
  * method name therefore ends at GlobalPermissions.
  */
 public static  UserMessageRef  get_GlobalPermissionsSchemaDefinition_GlobalPermissions(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"GlobalPermissionsSchemaDefinition.globalPermissions","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Description(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.description","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }
 public static  UserMessageRef  get_GlobalPermissionsSchemaDefinition_GlobalPermissionsTable_Administration_Label(){
  // set of parameters
  Object[] ps=new Object[0];
  // new UserMessageRef
  UserMessageRef userMessageXML=new UserMessageRefXML(Severity.INFO,"GlobalPermissionsSchemaDefinition.globalPermissionsTable.administration.label","com.valbenia.i18n.coreSchemas",ps);
  // return value
  return userMessageXML;
 }

}
