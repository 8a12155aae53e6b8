package com.valbenia.i18n;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessor methods that build user message references for the core schema labels and
 * descriptions, such as those for header, label, redirection, and RTA schema definitions.
 */
@EBXInternalAPI
public final class CoreSchemasMessages {

  /**
   * Gets the user message reference "HeaderSchemaDefinition.schema.class.label".
   *<p>
   * Parameters:<ul>
   * </ul>
   * @return The user message reference "HeaderSchemaDefinition.schema.class.label".
   */
  public static UserMessageRef get_HeaderSchemaDefinition_Schema_Class_Label(
  ) {
      // Each call builds a new empty array and a new reference, so returned references never share
      // a parameter array and nothing is cached between calls. An empty array, not null, is how a
      // message with no parameters is passed in this class.
      Object[] ps = new Object[0];
      // The key and the bundle name are literal strings. The method name follows the key: each dot
      // becomes an underscore and each segment after the prefix gets an upper-case first letter.
      // For example, "HeaderSchemaDefinition.schema.class.label" gives
      // get_HeaderSchemaDefinition_Schema_Class_Label. That mapping drops case, so the key cannot
      // be rebuilt from the method name; copy it from the string.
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
      Object[] ps = new Object[0];
      // Every method passes the same bundle name, so all keys here resolve against one bundle.
      // Editing the name in a single method moves only that message.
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
      Object[] ps = new Object[0];
      // This key ends in ".Description" with a capital D, unlike its neighbours. A lower-case key
      // would give the same method name, so the string here, not the name, decides which entry is
      // looked up.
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
      Object[] ps = new Object[0];
      // This key and the next one differ only in the "http" and "https" segment, and the method
      // names differ only in Http and Https. A swap between the two would still compile and return
      // the other label.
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
      Object[] ps = new Object[0];
      // This key shares its "branch.version.label" tail with the tableBranch key further down.
      // Only the table segment tells the two apart, in the key and in the method name.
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
      Object[] ps = new Object[0];
      // The name parts Deleted_Branches_Versions come from three dotted segments. Underscores in a
      // method name therefore mark every dot, not the bounds of a schema element.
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
      Object[] ps = new Object[0];
      // This key has no trailing label or description segment, so its method name does not end in
      // _Label or _Description like most others.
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
      // This is the only accessor here that takes an argument, so its array has length 1 instead
      // of 0. The length is fixed here and not taken from the caller.
      Object[] ps = new Object[1];
      // The argument is stored at position 0 unchanged; this method does no null check or
      // conversion, so a null m0 is passed on as a null parameter.
      ps[0] = m0;
      // Same bundle and severity as the parameterless accessors; only the parameter array differs.
      // The description for this item, two methods up, takes no argument, so its label and
      // description are not built the same way.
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
      Object[] ps = new Object[0];
      // The inner capital V of "ensureValidation" is kept in the method name because only each
      // segment's first letter is changed.
      return new UserMessageRefXML(Severity.INFO, "RtaSchemaDefinition.tableBranch.childMergePolicy.value.ensureValidation", "com.valbenia.i18n.coreSchemas", ps );
  }

}
