package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Every accessor follows one pattern. It passes a message key, the fixed bundle name
 * "com.valbenia.i18n.manager.uiMessages", an argument array and CLASS_LOADER to a new
 * UserMessageRefXML. The method name comes from the key: each dot-separated segment is capitalized
 * and the segments are joined with underscores, so "UIRefreshReplication.button.cancel" becomes
 * get_UIRefreshReplication_Button_Cancel. Only the first letter of a segment changes, so
 * "valuesTobeRestored" becomes ValuesTobeRestored and "d3" becomes D3. Keep this mapping when
 * adding an entry, so that the key can be read back from the accessor name.
 */
@EBXInternalAPI
public final class UiMessages {

  /**
   * This is read once, when the class is initialized, and every accessor passes the same loader.
   * So each message reference receives the loader of this class, and the bundle named in the calls
   * has to be reachable from it.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * The key string, not the method name, identifies the text. Renaming a method leaves the lookup
   * unchanged, but editing a key needs a matching entry in the bundle under the new key.
   */
  public static UserMessageRef get_UIPredicateEditor_Service_AddCondition() {
    // Parameterless accessors pass an empty array rather than null, so the reference always
    // receives an array, even when it holds zero arguments.
    final Object[] params = {};
    // Each call builds a new reference and nothing is cached, so two calls never return the same
    // instance.
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.addCondition",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_AddCriterion() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.addCriterion",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_AddFormula() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.addFormula",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_AddLogicalBloc() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.addLogicalBloc",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_Delete() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.delete",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * "UIPredicateEditor.service.delete.confirm" extends "UIPredicateEditor.service.delete" by one
   * segment. The two are separate keys, and each needs its own entry in the bundle.
   */
  public static UserMessageRef get_UIPredicateEditor_Service_Delete_Confirm() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.delete.confirm",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_Duplicate() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.duplicate",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_ModifyLogicalBloc() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.modifyLogicalBloc",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Service_Move() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.service.move",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * "UIPredicateEditor.services" is its own key, not a parent of the "UIPredicateEditor.service.*"
   * keys. It differs from them by the plural, so the bundle must hold it separately.
   */
  public static UserMessageRef get_UIPredicateEditor_Services() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.services",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_SimpleFilter_DeleteFilter() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.simpleFilter.deleteFilter",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_SimpleFilter_SaveAs_Title() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.simpleFilter.saveAs.title",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Tree_Logical_And() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.tree.logical.and",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Tree_Logical_AndNot() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.tree.logical.andNot",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Tree_Logical_Or() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.tree.logical.or",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Tree_Logical_OrNot() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.tree.logical.orNot",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Tree_Root() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.tree.root",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIPredicateEditor_Xpath_Invalid() {
    final Object[] params = {};
    // This entry also uses INFO, even though its key ends in "invalid".
    return new UserMessageRefXML(
        Severity.INFO,
        "UIPredicateEditor.xpath.invalid",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRecordForm_Button_SaveAndClose() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRecordForm.button.saveAndClose",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * The tooltip key adds ".tooltip" to the button key above it. Both are looked up independently,
   * so removing one leaves the other in place.
   */
  public static UserMessageRef get_UIRecordForm_Button_SaveAndClose_Tooltip() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRecordForm.button.saveAndClose.tooltip",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRecordForm_Button_SaveAndStay() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRecordForm.button.saveAndStay",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * This follows the same rule as the save-and-close pair: ".tooltip" is an extra key segment, and
   * the method name gains "_Tooltip".
   */
  public static UserMessageRef get_UIRecordForm_Button_SaveAndStay_Tooltip() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRecordForm.button.saveAndStay.tooltip",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Button_Cancel() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.button.cancel",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Button_ChangeSelection() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.button.changeSelection",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Button_Proceed() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.button.proceed",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Button_Refresh() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.button.refresh",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Chart_ReplicationUnits() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.chart.replicationUnits",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Chart_TableName() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.chart.tableName",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Chart_TableNameInDB() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.chart.tableNameInDB",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Chart_TablePath() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.chart.tablePath",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Chart_Tables() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.chart.tables",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Confirm_Question() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.confirm.question",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * This is the only accessor here that takes arguments. param1 is placed at index 0 and param2 at
   * index 1, and that order is what the bundle entry receives, so swapping the arguments at a call
   * site swaps them in the text. Neither argument is checked here, so a null is stored in the
   * array as it is.
   */
  public static UserMessageRef get_UIRefreshReplication_Error_Forbidden(final Object param1, final Object param2) {
    final Object[] params = { param1, param2 };
    // Severity is INFO here as in every other accessor, even though the key contains "error". The
    // severity is fixed in this call and does not come from the key.
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.error.forbidden",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Menu_Action() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.menu.action",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Menu_Group() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.menu.group",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Message_Success() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.message.success",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * Step1, Step2 and Step3 map to three distinct keys, and the digit is part of each key. Adding a
   * step means adding both a key and an accessor.
   */
  public static UserMessageRef get_UIRefreshReplication_Steps_Step1() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.steps.step1",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Steps_Step2() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.steps.step2",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Steps_Step3() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.steps.step3",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Text_Selection() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.text.selection",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Text_Summary() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.text.summary",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Title_Selection() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.title.selection",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Title_Success() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.title.success",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Title_Summary() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.title.summary",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Wait_Text() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.wait.text",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Wait_Title() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.wait.title",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRefreshReplication_Warn_SelectAtLeastOneElement() {
    final Object[] params = {};
    // The "warn" segment of this key does not change the severity either; it stays INFO.
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRefreshReplication.warn.selectAtLeastOneElement",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Button_Cancel() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.button.cancel",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Button_Proceed() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.button.proceed",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Confirm_Question() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.confirm.question",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Confirm_Warning() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.confirm.warning",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Message_Success() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.message.success",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_Creation() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.creation",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_NotWritableField() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.notWritableField",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_NothingToDo() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.nothingToDo",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * The four "unsupportedByHistory" keys share the prefix
   * "UIRestoreFromHistory.text.summary.unsupportedByHistory", and only the last segment differs.
   * For example, "...unsupportedByHistory.encrypted" yields
   * get_..._UnsupportedByHistory_Encrypted.
   */
  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_UnsupportedByHistory_ComputedValue() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.unsupportedByHistory.computedValue",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_UnsupportedByHistory_Disabled() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.unsupportedByHistory.disabled",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_UnsupportedByHistory_Encrypted() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.unsupportedByHistory.encrypted",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_UnsupportedByHistory_Unreadable() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.unsupportedByHistory.unreadable",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * "UIRestoreFromHistory.text.summary.update" is a key in its own right. The two header keys
   * below extend it with ".header.*" and are resolved separately.
   */
  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_Update() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.update",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_Update_Header_CurrentValues() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.update.header.currentValues",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * The segment "valuesTobeRestored" keeps its lowercase "be" in the method name, because only the
   * first letter of each segment is capitalized.
   */
  public static UserMessageRef get_UIRestoreFromHistory_Text_Summary_Update_Header_ValuesTobeRestored() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.text.summary.update.header.valuesTobeRestored",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Title_Summary() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.title.summary",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Wait_Text() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.wait.text",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  public static UserMessageRef get_UIRestoreFromHistory_Wait_Title() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIRestoreFromHistory.wait.title",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * The segments "d3" and "slave" are used as they stand in the key, and the method name only
   * capitalizes them to D3 and Slave. A lookup depends on the exact lowercase key, not on the
   * name.
   */
  public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_DateInput() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIService.d3.slave.deleteVersion.dateInput",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

  /**
   * This key has the same five segments as the one above with a different last segment, so the two
   * names differ only in their final part.
   */
  public static UserMessageRef get_UIService_D3_Slave_DeleteVersion_DeletedVersion() {
    final Object[] params = {};
    return new UserMessageRefXML(
        Severity.INFO,
        "UIService.d3.slave.deleteVersion.deletedVersion",
        "com.valbenia.i18n.manager.uiMessages",
        params,
        CLASS_LOADER);
  }

}
