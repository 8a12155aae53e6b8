package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/** User messages defined in the bundle <code>com.valbenia.i18n.manager.uiMessages</code>. */
@EBXInternalAPI
public final class UiMessages
{
  /** Class loader of this class, used to resolve the message bundle. */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * Each constant holds only a key into the bundle named in the class comment; the key string
   * itself is never resolved here. Changing a value breaks the lookup for every caller that uses
   * it, while renaming the field does not. Field names follow the key: a leading P, then each
   * dot-separated segment capitalized and joined with underscores, so "wcg.param.viewType.label"
   * becomes PWcg_Param_ViewType_Label.
   */
  public static final String PWcg_Param_PerspectiveActionName_Description = "wcg.param.perspectiveActionName.description";

  public static final String PWcg_Param_PerspectiveActionName_Label = "wcg.param.perspectiveActionName.label";

  public static final String PWcg_Param_PerspectiveName_Description = "wcg.param.perspectiveName.description";

  public static final String PWcg_Param_PerspectiveName_Label = "wcg.param.perspectiveName.label";

  public static final String PWcg_Param_RecordFeature_Description = "wcg.param.recordFeature.description";

  public static final String PWcg_Param_RecordFeature_Label = "wcg.param.recordFeature.label";

  public static final String PWcg_Param_RecordFeatureValues_Description = "wcg.param.recordFeatureValues.description";

  /**
   * The record and view feature sets each have their own enum keys, even where the last segment
   * matches (breadcrumb, services, title). Reusing one set's key for the other reads the other
   * set's entry.
   */
  public static final String PWcg_Param_RecordFeatureValues_Enum_Breadcrumb = "wcg.param.recordFeatureValues.enum.breadcrumb";

  public static final String PWcg_Param_RecordFeatureValues_Enum_Close = "wcg.param.recordFeatureValues.enum.close";

  public static final String PWcg_Param_RecordFeatureValues_Enum_Revert = "wcg.param.recordFeatureValues.enum.revert";

  public static final String PWcg_Param_RecordFeatureValues_Enum_Save = "wcg.param.recordFeatureValues.enum.save";

  public static final String PWcg_Param_RecordFeatureValues_Enum_SaveAndClose = "wcg.param.recordFeatureValues.enum.saveAndClose";

  public static final String PWcg_Param_RecordFeatureValues_Enum_Services = "wcg.param.recordFeatureValues.enum.services";

  public static final String PWcg_Param_RecordFeatureValues_Enum_Title = "wcg.param.recordFeatureValues.enum.title";

  public static final String PWcg_Param_RecordFeatureValues_Label = "wcg.param.recordFeatureValues.label";

  public static final String PWcg_Param_RedirectionUrl_Description = "wcg.param.redirectionUrl.description";

  public static final String PWcg_Param_RedirectionUrl_Label = "wcg.param.redirectionUrl.label";

  public static final String PWcg_Param_Service_Description = "wcg.param.service.description";

  public static final String PWcg_Param_Service_Label = "wcg.param.service.label";

  public static final String PWcg_Param_Session_Description = "wcg.param.session.description";

  public static final String PWcg_Param_Session_Label = "wcg.param.session.label";

  /**
   * Only the two session type values have keys here; a new session type needs its own bundle entry
   * and constant.
   */
  public static final String PWcg_Param_SessionType_Enum_Root = "wcg.param.sessionType.enum.root";

  public static final String PWcg_Param_SessionType_Enum_Sub = "wcg.param.sessionType.enum.sub";

  public static final String PWcg_Param_StartWorkItem_Description = "wcg.param.startWorkItem.description";

  public static final String PWcg_Param_StartWorkItem_Label = "wcg.param.startWorkItem.label";

  public static final String PWcg_Param_Username_Description = "wcg.param.username.description";

  public static final String PWcg_Param_Username_Label = "wcg.param.username.label";

  public static final String PWcg_Param_ViewFeature_Description = "wcg.param.viewFeature.description";

  public static final String PWcg_Param_ViewFeature_Label = "wcg.param.viewFeature.label";

  public static final String PWcg_Param_ViewFeatureValues_Description = "wcg.param.viewFeatureValues.description";

  public static final String PWcg_Param_ViewFeatureValues_Enum_AdvancedSort = "wcg.param.viewFeatureValues.enum.advancedSort";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Breadcrumb = "wcg.param.viewFeatureValues.enum.breadcrumb";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Create = "wcg.param.viewFeatureValues.enum.create";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Filters = "wcg.param.viewFeatureValues.enum.filters";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Refresh = "wcg.param.viewFeatureValues.enum.refresh";

  public static final String PWcg_Param_ViewFeatureValues_Enum_SearchPane = "wcg.param.viewFeatureValues.enum.searchPane";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Selection = "wcg.param.viewFeatureValues.enum.selection";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Services = "wcg.param.viewFeatureValues.enum.services";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Title = "wcg.param.viewFeatureValues.enum.title";

  public static final String PWcg_Param_ViewFeatureValues_Enum_Views = "wcg.param.viewFeatureValues.enum.views";

  public static final String PWcg_Param_ViewFeatureValues_Label = "wcg.param.viewFeatureValues.label";

  public static final String PWcg_Param_ViewType_Description = "wcg.param.viewType.description";

  public static final String PWcg_Param_ViewType_Enum_Perspective = "wcg.param.viewType.enum.perspective";

  public static final String PWcg_Param_ViewType_Enum_Service = "wcg.param.viewType.enum.service";

  public static final String PWcg_Param_ViewType_Label = "wcg.param.viewType.label";

  /**
   * The xpath parameter has a label key but no description key, unlike the other wcg parameters;
   * asking for a description key for it finds no constant here.
   */
  public static final String PWcg_Param_Xpath_Label = "wcg.param.xpath.label";

  public static final String PWcg_Service_Description = "wcg.service.description";

  public static final String PWcg_Service_Label = "wcg.service.label";

  /**
   * The keys from here down leave the "wcg." prefix. Field order follows the keys' sort order, not
   * any grouping by feature.
   */
  public static final String PWeb_Error_Login = "web.error.login";

  public static final String PWeb_Error_Xpath_Relative = "web.error.xpath.relative";

  public static final String PWorkItem_Logout_Content_ImportExportCancelled = "workItem.logout.content.importExportCancelled";

  public static final String PWorkItem_Logout_Title_ImportExportCancelled = "workItem.logout.title.importExportCancelled";

  public static final String PWorkflowLauncher_Form_MalformedSchema = "workflowLauncher.form.malformedSchema";

  public static final String PWorkflowLauncher_Form_Schema_Error = "workflowLauncher.form.schema.error";

  public static final String PWorkflowLauncher_Form_SchemaAndTable_Error = "workflowLauncher.form.schemaAndTable.error";

  public static final String PWorkflowLauncher_Form_Table_Error = "workflowLauncher.form.table.error";

  public static final String PWorkflowLauncher_Form_Table_MalformedSchema = "workflowLauncher.form.table.malformedSchema";

  public static final String PWorkflowLauncher_Form_Table_NotDefinedSchema = "workflowLauncher.form.table.notDefinedSchema";

  public static final String PWorkflowLauncher_Service_Description = "workflowLauncher.service.description";

  public static final String PWorkflowLauncher_Service_Label = "workflowLauncher.service.label";

  public static final String PWorkflowLauncher_UserService_Confirmation = "workflowLauncher.userService.confirmation";

  public static final String PWorkflowLauncher_UserService_Outcome_InvalidPublicationName = "workflowLauncher.userService.outcome.invalidPublicationName";

  public static final String PWorkflowLauncher_UserService_Outcome_MaxNumberSelectedRecordIsExceeded = "workflowLauncher.userService.outcome.maxNumberSelectedRecordIsExceeded";

  public static final String PWorkflowLauncher_UserService_Outcome_RecordShouldBeSelected = "workflowLauncher.userService.outcome.recordShouldBeSelected";

  public static final String PWorkflowLauncher_UserService_Outcome_WorkItemAllocatedToOthers = "workflowLauncher.userService.outcome.workItemAllocatedToOthers";

  public static final String PWorkflowLauncher_UserService_Outcome_WorkItemSentToInbox = "workflowLauncher.userService.outcome.workItemSentToInbox";

  public static final String PWorkflowLauncher_UserService_Outcome_WorkItemsSentToInbox = "workflowLauncher.userService.outcome.workItemsSentToInbox";

  /**
   * The keys from here start with "workflowlauncher" in lower case, while those above start with
   * "workflowLauncher". Bundle keys are case-sensitive, so these are distinct entries. Making
   * either group match the other's casing points the constants at different or absent entries.
   */
  public static final String PWorkflowlauncher_Table_Activation_CreateRecord_Title = "workflowlauncher.table.activation.createRecord.title";

  public static final String PWorkflowlauncher_Table_Activation_CreateRecord_Title_ForDefinition = "workflowlauncher.table.activation.createRecord.title.forDefinition";

  public static final String PWorkflowlauncher_Table_Activation_Documentation_Inherited_HasBeenUpdated = "workflowlauncher.table.activation.documentation.inherited.hasBeenUpdated";

  public static final String PWorkflowlauncher_Table_Activation_DuplicateRecord_Title = "workflowlauncher.table.activation.duplicateRecord.title";

  public static final String PWorkflowlauncher_Table_Activation_Tables_AllTables_Label = "workflowlauncher.table.activation.tables.allTables.label";

  public static final String PWorkflowlauncher_Table_Definition_CreateRecord_Title = "workflowlauncher.table.definition.createRecord.title";

  public static final String PWorkflowlauncher_Table_Definition_DataContext_Wizard_Dataset = "workflowlauncher.table.definition.dataContext.wizard.dataset";

  public static final String PWorkflowlauncher_Table_Definition_DataContext_Wizard_Dataspace = "workflowlauncher.table.definition.dataContext.wizard.dataspace";

  public static final String PWorkflowlauncher_Table_Definition_DataContext_Wizard_Record = "workflowlauncher.table.definition.dataContext.wizard.record";

  public static final String PWorkflowlauncher_Table_Definition_DataContext_Wizard_Table = "workflowlauncher.table.definition.dataContext.wizard.table";

  public static final String PWorkflowlauncher_Table_Definition_DataContext_Wizard_Title = "workflowlauncher.table.definition.dataContext.wizard.title";

  public static final String PWorkflowlauncher_Table_Definition_DuplicateRecord_Title = "workflowlauncher.table.definition.duplicateRecord.title";

  /**
   * Each getter builds a new UserMessageRefXML on every call, with the key, the bundle name and
   * this class's loader. The bundle name is repeated as a literal in every getter and must match
   * the class comment and the other getters; a typo in one getter only affects that message. The
   * parameterless getters pass an empty array and a fixed INFO severity.
   */
  public static UserMessageRef get_D3_Delivery_Mode_Cluster()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.mode.cluster", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Mode_Federation()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.mode.federation", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The federation and phase status messages below are separate keys per state; each state has its
   * own getter rather than one getter with a state argument.
   */
  public static UserMessageRef get_D3_Delivery_Status_Detailed_Federation_Aborted()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.federation.aborted", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_Federation_Failed()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.federation.failed", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_Federation_In_progress()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.federation.in_progress", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_Federation_Success()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.federation.success", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_Federation_Waiting()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.federation.waiting", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * Unlike the other getters, this one takes a Throwable and uses the constructor without a
   * Severity argument. The exception goes to the message reference together with an empty
   * parameter array, so the exception is not one of the message parameters.
   */
  public static UserMessageRef get_D3_Delivery_Status_Detailed_P1_failure(Throwable ex)
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML("D3.delivery.status.detailed.p1_failure", ex, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_P1_in_progress()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.p1_in_progress", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_P1_success()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.p1_success", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_P2_aborted()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.p2_aborted", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * Same shape as the other failure getter: the Throwable is handed to the constructor that takes
   * no severity, and the parameter array stays empty.
   */
  public static UserMessageRef get_D3_Delivery_Status_Detailed_P2_failure(Throwable ex)
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML("D3.delivery.status.detailed.p2_failure", ex, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Detailed_P2_success()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.detailed.p2_success", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The global status keys share phase suffixes with the detailed ones above but are distinct
   * entries, so a global and a detailed getter for the same phase can return different text.
   */
  public static UserMessageRef get_D3_Delivery_Status_Global_P1_in_progress()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.global.p1_in_progress", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Global_P1_not_initialized()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.global.p1_not_initialized", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Global_P2_commit()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.global.p2_commit", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_D3_Delivery_Status_Global_P2_rollback()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "D3.delivery.status.global.p2_rollback", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * This key is a single segment starting with a capital letter; the getter name keeps the key's
   * exact casing after the "get_" prefix.
   */
  public static UserMessageRef get_Email()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "Email", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * These keys start with a capitalized prefix and use camel case inside segments; since keys are
   * case-sensitive, the literals must keep this exact casing.
   */
  public static UserMessageRef get_TIBCOCloud_Button_Settings()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "TIBCOCloud.button.settings", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_TIBCOCloud_LoggedOut_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "TIBCOCloud.loggedOut.description", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_TIBCOCloud_LoggedOut_Title()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "TIBCOCloud.loggedOut.title", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_TIBCOCloud_TimeOut_Description()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "TIBCOCloud.timeOut.description", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_TIBCOCloud_TimeOut_Title()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "TIBCOCloud.timeOut.title", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * This is the only getter here that takes a message argument. It is stored at index 0 of a
   * one-element array, so the bundle entry's first parameter slot receives it. The value is passed
   * as given, whatever its type, including null.
   */
  public static UserMessageRef get_UIAccessDenied_Reason(Object reasonParam)
  {
    Object[] params = new Object[1];
    params[0] = reasonParam;
    return new UserMessageRefXML(Severity.INFO, "UIAccessDenied.reason", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The title key takes no parameters, unlike the reason key above it, so the two messages are
   * built with different array lengths.
   */
  public static UserMessageRef get_UIAccessDenied_Title()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessDenied.title", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The services pane keys come in a default pair and an explicit pair; each of the four states
   * has its own key and getter.
   */
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_DefaultDisabled()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.defaultDisabled", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_DefaultEnabled()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.defaultEnabled", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Disabled()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.disabled", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_Enabled()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.enabled", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  /**
   * The entity selection type values are keys nested under "entitySelectionType", so each value's
   * key extends the parent key above by one segment. Adding a selection type needs both a bundle
   * entry and a getter of this shape.
   */
  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Association()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.association", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_AssociationRecord()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.associationRecord", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Dataset()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.dataset", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_DatasetNode()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.datasetNode", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Dataspace()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.dataspace", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_Hierarchy()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.hierarchy", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_HierarchyNode()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.hierarchyNode", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }

  public static UserMessageRef get_UIAccessRightsForm_Pane_Services_EntitySelectionType_SingleRecord()
  {
    Object[] params = new Object[0];
    return new UserMessageRefXML(Severity.INFO, "UIAccessRightsForm.pane.services.entitySelectionType.singleRecord", "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
  }
}
