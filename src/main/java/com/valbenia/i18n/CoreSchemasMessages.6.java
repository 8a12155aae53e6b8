package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessors for entries of the message bundle named "com.valbenia.i18n.coreSchemas".
 * Every method follows one pattern: it takes no input and returns a reference built from severity
 * INFO, one fixed key and an empty argument list. Methods are listed in character-code order of
 * their keys, so a new entry should be placed by its key, not by its method name. Java rejects two
 * methods with the same name, but nothing stops two methods from carrying the same key string, so
 * that has to be checked by hand.
 */
@EBXInternalAPI
public final class CoreSchemasMessages
{
  /**
   * The method name is the key with each dotted segment capitalized and the segments joined by
   * underscores. For example, "metadata.system.updateTime.description" becomes
   * get_Metadata_System_UpdateTime_Description. The mapping only works in that direction, because
   * the key keeps its own casing ("SerializationMapping.Id" against "SerializationMapping.date").
   * Changing which entry is used means editing the string literal; renaming the method leaves the
   * lookup unchanged.
   */
  public static UserMessageRef get_Metadata_System_UpdateTime_Description()
  {
    // A new empty array is allocated on every call rather than shared between calls, so no two
    // references hold the same array instance. Its length of zero means no values travel with the
    // reference, so nothing is available to fill into the entry's text.
    final Object [] ps = new Object[0];
    // Each call builds a new object, so two calls never return the same instance and an ==
    // comparison between them is false. The bundle name literal is repeated in every method.
    // Changing it in some methods and not others would send those entries to a different bundle.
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
   * The ordering rule shows up within a table group: ".description" comes before
   * ".functionalDataset.label" because 'd' (100) sorts before 'f' (102). ".label" then follows
   * ".functionalTable.label" because 'l' (108) sorts after 'f', and ".validationDataspace.label"
   * closes the group because 'v' (118) is later still.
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
   * The "serialization.table" group follows every "pvr.table" key because 's' (115) sorts after
   * 'p' (112). Inside it, table names are compared before field names, for example
   * "ConstraintDefinition" before "LocalizedMessage".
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

  /**
   * Keys are ordered by character code, not alphabetically ignoring case. That puts
   * "LocalizedMessage.Message.label" before "LocalizedMessage.description", since uppercase 'M'
   * (77) sorts before lowercase 'd' (100).
   */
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

  /**
   * "locale" follows "label" because the two keys match up to 'l', and then 'o' (111) sorts after
   * 'a' (97).
   */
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

  /**
   * "lastUsed" sorts after the table's own ".label" key: both start with "la", then 's' (115)
   * comes after 'b' (98). The table's ".description" and ".label" therefore come before this
   * field's keys.
   */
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

  /**
   * The same ordering rule places "Id" (I = 73) ahead of "date" (d = 100), so this entry opens the
   * SerializationMapping group although a case-insensitive sort would put "date" first.
   */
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

  /**
   * The table's own ".label" key comes after "isValueStored" ('l' 108 against 'i' 105) and before
   * "multiValued" ('m' 109). That is why it sits between field entries here instead of next to the
   * table's ".description".
   */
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

  /**
   * Within ValidationMessageDefinition, "defaultMessage" sorts before "description" because the
   * keys match up to "de", then 'f' (102) comes before 's' (115).
   */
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

  /**
   * "ValidationMessageSeverity" sorts after "ValidationMessageDefinition" because 'S' (83) follows
   * 'D' (68) at the first differing character.
   */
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

  /**
   * Severity.INFO here is the severity of the message reference itself. It stays INFO even for the
   * entry that labels a severity field; the constant is fixed in every method and never depends on
   * the entry's content.
   */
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

}
