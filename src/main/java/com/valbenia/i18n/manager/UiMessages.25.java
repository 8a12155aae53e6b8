package com.valbenia.i18n.manager;

@com.valbenia.build.EBXInternalAPI
public final class UiMessages {

  /**
   * Set once, when this class initialises, to the loader that loaded UiMessages, and passed with
   * every message. The lookup therefore goes through this loader, not the thread context loader.
   * Standard Java returns null here if the class came from the bootstrap loader, and that null
   * would then be passed on unchanged.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * Method names follow the key: each dot-separated segment gets a capital first letter and the
   * segments are joined with underscores. For example, "wcg.param.recordFeatureValues.label"
   * becomes get_Wcg_Param_RecordFeatureValues_Label. Renaming a key without renaming its method
   * breaks this mapping silently.
   */
  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_RecordFeatureValues_Label() {
    // Messages without placeholders still pass an array, only an empty one. Passing an array of
    // length zero keeps the constructor call the same shape for every message.
    final Object [] ps = new Object[0];
    // Severity is INFO for every message in this class. The bundle name and class loader are the
    // same for all of them, and only the key and the array differ.
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.recordFeatureValues.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_RedirectionUrl_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.redirectionUrl.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_RedirectionUrl_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.redirectionUrl.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Service_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.service.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Service_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.service.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Session_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.session.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Session_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.session.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The session-type values root and sub follow the same ".enum." key pattern as the other
   * enumerations in this class.
   */
  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_SessionType_Enum_Root() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.sessionType.enum.root","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_SessionType_Enum_Sub() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.sessionType.enum.sub","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_StartWorkItem_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.startWorkItem.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_StartWorkItem_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.startWorkItem.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Username_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.username.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Username_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.username.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeature_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeature.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeature_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeature.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * One method per value listed under "wcg.param.viewFeatureValues.enum.". Adding a value needs
   * both a new key in the bundle and a new method here, because nothing enumerates the values.
   */
  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_AdvancedSort() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.advancedSort","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Breadcrumb() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.breadcrumb","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Create() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.create","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Filters() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.filters","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Refresh() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.refresh","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_SearchPane() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.searchPane","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Selection() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.selection","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Services() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.services","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Title() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Enum_Views() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.enum.views","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewFeatureValues_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewFeatureValues.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewType_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewType.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The view-type enum keys (perspective and service) share the "wcg.param.viewType.enum." prefix
   * with their label and description. Each value has its own method and its own new reference.
   */
  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewType_Enum_Perspective() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewType.enum.perspective","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewType_Enum_Service() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewType.enum.service","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_ViewType_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.viewType.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Param_Xpath_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.param.xpath.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Service_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.service.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Wcg_Service_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"wcg.service.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The key names an error, but like every entry here it is created with Severity.INFO. Nothing in
   * this class gives a message another severity.
   */
  public final static com.daldador.base.text.UserMessageRef get_Web_Error_Login() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"web.error.login","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * Takes no arguments. Any details about the rejected path are not carried in this message.
   */
  public final static com.daldador.base.text.UserMessageRef get_Web_Error_Xpath_Relative() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"web.error.xpath.relative","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The logout content and title are separate keys. Showing both takes two calls, and each call
   * returns its own reference.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkItem_Logout_Content_ImportExportCancelled() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workItem.logout.content.importExportCancelled","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkItem_Logout_Title_ImportExportCancelled() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workItem.logout.title.importExportCancelled","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * Takes any Object and stores it unchanged, with no null check or conversion here. Formatting of
   * the value is left to the message reference.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_MalformedSchema(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    // The array is new on each call, so the caller cannot change these arguments afterwards
    // through this array.
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.malformedSchema","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_Schema_Error(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.schema.error","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * With two arguments, the array order is the only link between the call and the message: param0
   * goes to index 0 and param1 to index 1. Swapping arguments at a call site compiles but puts
   * each value in the other's slot.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_SchemaAndTable_Error(final java.lang.Object param0, final java.lang.Object param1) {
    final Object [] ps = new Object[2];
    ps[0] = param0;
    // Index 1 always holds the second argument. The array is sized exactly 2, so a third slot
    // would need both the size and a new assignment.
    ps[1] = param1;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.schemaAndTable.error","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_Table_Error(final java.lang.Object param0, final java.lang.Object param1) {
    final Object [] ps = new Object[2];
    ps[0] = param0;
    ps[1] = param1;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.table.error","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_Table_MalformedSchema(final java.lang.Object param0, final java.lang.Object param1) {
    final Object [] ps = new Object[2];
    ps[0] = param0;
    ps[1] = param1;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.table.malformedSchema","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * Takes one argument, while the two methods just above take two. Copying a call from a
   * neighbouring method can leave the wrong number of values.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Form_Table_NotDefinedSchema(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.form.table.notDefinedSchema","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Service_Description() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.service.description","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_Service_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.service.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * A single argument is stored at index 0. If the text needs more values, the array size must
   * grow as well.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Confirmation(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.confirmation","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_InvalidPublicationName(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.invalidPublicationName","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The single value passed here is stored as is. This class applies no range or type check to it.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_MaxNumberSelectedRecordIsExceeded(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.maxNumberSelectedRecordIsExceeded","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * Takes no arguments, unlike most of the outcome messages around it, so no values can be passed
   * into this text.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_RecordShouldBeSelected() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.recordShouldBeSelected","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_WorkItemAllocatedToOthers(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.workItemAllocatedToOthers","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The singular and plural forms are separate keys. Only the plural one, just below, takes an
   * argument, so moving between one item and many means switching methods, not only values.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_WorkItemSentToInbox() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.workItemSentToInbox","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The plural form of the key above, with one argument where the singular has none.
   */
  public final static com.daldador.base.text.UserMessageRef get_WorkflowLauncher_UserService_Outcome_WorkItemsSentToInbox(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowLauncher.userService.outcome.workItemsSentToInbox","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * This key starts with "workflowlauncher" in lower case, while the keys above start with
   * "workflowLauncher". They are different keys, and the method names keep the difference as
   * Workflowlauncher versus WorkflowLauncher. Merging the two spellings would change which text is
   * looked up.
   */
  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Activation_CreateRecord_Title() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.activation.createRecord.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The same key stem as the method above, plus ".forDefinition" and one argument. The two are
   * independent messages, not one message with an optional value.
   */
  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Activation_CreateRecord_Title_ForDefinition(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.activation.createRecord.title.forDefinition","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Activation_Documentation_Inherited_HasBeenUpdated() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.activation.documentation.inherited.hasBeenUpdated","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The activation and definition tables each have their own duplicate-record title. The two keys
   * differ only in "activation" versus "definition".
   */
  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Activation_DuplicateRecord_Title(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.activation.duplicateRecord.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Activation_Tables_AllTables_Label() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.activation.tables.allTables.label","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_CreateRecord_Title() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.createRecord.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * The four wizard keys for dataset, dataspace, record and table, plus the title key, take no
   * arguments. Their texts are fixed labels with no values filled in.
   */
  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DataContext_Wizard_Dataset() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.dataContext.wizard.dataset","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DataContext_Wizard_Dataspace() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.dataContext.wizard.dataspace","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DataContext_Wizard_Record() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.dataContext.wizard.record","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DataContext_Wizard_Table() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.dataContext.wizard.table","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DataContext_Wizard_Title() {
    final Object [] ps = new Object[0];
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.dataContext.wizard.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

  /**
   * Mirrors the activation duplicate-record title above under the definition key, with the same
   * single argument.
   */
  public final static com.daldador.base.text.UserMessageRef get_Workflowlauncher_Table_Definition_DuplicateRecord_Title(final java.lang.Object param0) {
    final Object [] ps = new Object[1];
    ps[0] = param0;
    return new com.daldador.base.text.UserMessageRefXML(com.daldador.base.text.Severity.INFO,"workflowlauncher.table.definition.duplicateRecord.title","com.valbenia.i18n.manager.uiMessages",ps,CLASS_LOADER);
  }

}
