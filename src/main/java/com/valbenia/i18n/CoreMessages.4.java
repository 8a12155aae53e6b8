package com.valbenia.i18n;

import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Accessor methods that build user message references from the core message bundle.
 */
@EBXInternalAPI
public final class CoreMessages {

  public static UserMessageRef get_DataModelPublications_Versions_Table_XsdContent_Description() {
    // Every accessor here follows one pattern: it builds a new argument array, then a new
    // UserMessageRefXML with severity INFO, a dotted key and the bundle name
    // "com.valbenia.i18n.core". The key string is the only link to the bundle entry.
    // Renaming a method leaves the lookup intact, but editing a key or the bundle name detaches
    // that message.
    Object[] ps = new Object[] {};
    // Messages without arguments get an empty array rather than null, so every reference here is
    // built with a non-null argument list.
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataModelPublications.versions.table.xsdContent.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataModelPublications_Versions_Table_XsdContent_Label() {
    // Each call allocates a new array and a new reference; nothing is cached, so callers cannot
    // rely on two calls returning the same object.
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataModelPublications.versions.table.xsdContent.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Addon_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.addon.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Autoincrement_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.autoincrement.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_DataLineage_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.dataLineage.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_DataModelPublications_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.dataModelPublications.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_DataQuality_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.dataQuality.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_DataSpaces_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "dataSet.dataSpaces.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_DataSet_Descriptors_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.descriptors.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Directory_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.directory.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_GlobalPermissions_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.globalPermissions.label",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * The plain history label and this cloud variant sit under separate keys. Nothing here chooses
   * between them, so that choice rests with the caller.
   */
  public static UserMessageRef get_DataSet_History_Cloud_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.history.cloud.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_History_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.history.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Interactions_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.interactions.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_MappingDefinition_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.mappingDefinition.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Preferences_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.preferences.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Scheduler_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.scheduler.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_UiConfiguration_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.uiConfiguration.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Validation_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "dataSet.validation.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_DataSet_Views_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "dataSet.views.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_DataSet_Workflow_Executions_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.workflow.executions.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Workflow_History_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.workflow.history.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_DataSet_Workflow_Launcher_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.workflow.launcher.label",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * This has its own key ending in ".deprecated", separate from the launcher label above. Moving a
   * caller between the two changes which bundle entry is read.
   */
  public static UserMessageRef get_DataSet_Workflow_Launcher_Label_Deprecated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "dataSet.workflow.launcher.label.deprecated",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * This key takes exactly one argument. No null check is made here, so a null argument goes into
   * the array as is. Nothing checks that the bundle entry expects one argument either.
   */
  public static UserMessageRef get_DataSpace_InitialSnapshot(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "dataSpace.initialSnapshot", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_EventBroker_Branch_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.branch.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_Branch_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "eventBroker.branch.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_EventBroker_Instance_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.instance.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_Instance_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "eventBroker.instance.label", "com.valbenia.i18n.core", ps);
  }

  /**
   * Activated and deactivated are two separate keys rather than one message with an argument, so
   * the caller picks the key from the state.
   */
  public static UserMessageRef get_EventBroker_Status_Activated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "eventBroker.status.activated", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_EventBroker_Status_Deactivated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.status.deactivated",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * One argument, placed at index 0 of the array. The call site and the bundle entry must agree on
   * that count, because the code does not compare them.
   */
  public static UserMessageRef get_EventBroker_Subscriber_CannotDelete(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.subscriber.cannotDelete",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * Takes one argument at index 0, with no null or type check before it is wrapped.
   */
  public static UserMessageRef get_EventBroker_Subscriber_ModuleNotFound(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.subscriber.moduleNotFound",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_Subscriber_Unregistered() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.subscriber.unregistered",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * Mirrors the subscriber variant above under its own key, and likewise takes a single argument.
   */
  public static UserMessageRef get_EventBroker_Topic_CannotDelete(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topic.cannotDelete",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Home_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.home.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Home_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.home.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Repository_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.repository.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Repository_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.repository.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Session_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.session.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_Session_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.session.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_User_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.user.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_EventBroker_TopicDocumentation_User_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "eventBroker.topicDocumentation.user.label",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_AllBranches_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.allBranches.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_AllBranches_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "history.allBranches.label", "com.valbenia.i18n.core", ps);
  }

  /**
   * The lax and strict descriptions each take one argument, while their labels take none. Mixing
   * up a label call and a description call when switching mode changes the argument count as well
   * as the text.
   */
  public static UserMessageRef get_History_AllBranches_Lax_Description(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.allBranches.lax.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_AllBranches_Lax_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.allBranches.lax.label",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * Single argument at index 0, the same shape as the lax description.
   */
  public static UserMessageRef get_History_AllBranches_Strict_Description(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.allBranches.strict.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_AllBranches_Strict_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.allBranches.strict.label",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * The key contains "error", but the reference is built with INFO, as in every other accessor in
   * this class.
   */
  public static UserMessageRef get_History_Error_Delete_Reserved() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "history.error.delete.reserved", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_History_ReferenceBranch_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.referenceBranch.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_ReferenceBranch_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "history.referenceBranch.label", "com.valbenia.i18n.core", ps);
  }

  /**
   * Same shape as the all-branches lax description: one argument, under its own reference-branch
   * key.
   */
  public static UserMessageRef get_History_ReferenceBranch_Lax_Description(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.referenceBranch.lax.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_ReferenceBranch_Lax_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.referenceBranch.lax.label",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * One argument at index 0, paired with the argument-free strict label below.
   */
  public static UserMessageRef get_History_ReferenceBranch_Strict_Description(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.referenceBranch.strict.description",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_History_ReferenceBranch_Strict_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "history.referenceBranch.strict.label",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * The array keeps parameter order, param0 first and param1 second. Swapping the arguments at a
   * call site swaps their positions in the array.
   */
  public static UserMessageRef get_History_Warn_Deprecated(Object param0, Object param1) {
    Object[] ps = new Object[] {param0, param1};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "history.warn.deprecated", "com.valbenia.i18n.core", ps);
  }

  /**
   * Two arguments in parameter order. Unlike most accessors here, this key takes two arguments, so
   * callers must supply both.
   */
  public static UserMessageRef get_Interaction_Error_Parameters_Name_NotFound(Object param0, Object param1) {
    Object[] ps = new Object[] {param0, param1};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "interaction.error.parameters.name.notFound",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * Short top-level keys like this one have no dataSet or eventBroker prefix but still resolve
   * against the same core bundle.
   */
  public static UserMessageRef get_Owner_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "owner.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Predicate_Nodes_Hidden() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "predicate.nodes.hidden", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_ReadOnly_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO, "readOnly.label", "com.valbenia.i18n.core", ps);
  }

  public static UserMessageRef get_Record_Permissions_Access_Rule() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "record.permissions.access.rule",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * Like the other repositoryInfo accessors, this takes no argument. It yields only the message
   * for its key, not any value read from the repository.
   */
  public static UserMessageRef get_RepositoryInfo_Cache_HashCode() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.cache.hashCode",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Cache_Query_HitRate() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.cache.query.hitRate",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Cache_Query_StatisticsStatus() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.cache.query.statisticsStatus",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * Same split as the event broker status: one key per state, neither taking arguments.
   */
  public static UserMessageRef get_RepositoryInfo_Cache_Query_StatisticsStatus_Activated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.cache.query.statisticsStatus.activated",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Cache_Query_StatisticsStatus_Deactivated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.cache.query.statisticsStatus.deactivated",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Compression_Implementation() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.compression.implementation",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Database_DriverName() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.database.driverName",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Database_DriverVersion() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.database.driverVersion",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Database_ProductName() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.database.productName",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Database_ProductVersion() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.database.productVersion",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * Only the key mentions a URL; this accessor takes no argument, so any URL text comes from the
   * bundle entry or from elsewhere.
   */
  public static UserMessageRef get_RepositoryInfo_Dataservices_Lineage_Base_Url() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.dataservices.lineage.base.url",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Directory() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.directory",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * The ".all" and ".notall" keys are two distinct messages. Callers select one by outcome; no
   * argument carries the result.
   */
  public static UserMessageRef get_RepositoryInfo_Directory_Default_UserPasswordHashConverted_All() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.directory.default.userPasswordHashConverted.all",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Directory_Default_UserPasswordHashConverted_Notall() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.directory.default.userPasswordHashConverted.notall",
        "com.valbenia.i18n.core",
        ps);
  }

  public static UserMessageRef get_RepositoryInfo_Directory_Factory() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.directory.factory",
        "com.valbenia.i18n.core",
        ps);
  }

  /**
   * The argument is typed Object, so any value compiles. Its formatting is left to whatever
   * renders the reference, not done here.
   */
  public static UserMessageRef get_RepositoryInfo_Estimate_TableSize(Object param0) {
    Object[] ps = new Object[] {param0};
    return new UserMessageRefXML(
        com.daldador.base.text.Severity.INFO,
        "repositoryInfo.estimate.tableSize",
        "com.valbenia.i18n.core",
        ps);
  }
}
