package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * User messages.
 */
@EBXInternalAPI
public final class UiMessages {

  /**
   * Captured once when the class initialises and handed to every reference built below. It is the
   * loader of UiMessages itself, not of the caller. Class.getClassLoader returns null only for
   * classes loaded by the bootstrap loader, so this field is null only if UiMessages is loaded
   * that way.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**
   * <em>key:</em> <code>sidebar.recordTags.description</code>
   */
  public static UserMessageRef get_Sidebar_RecordTags_Description() {
    // Each call builds a new reference, and nothing is cached or shared between calls. The key,
    // the bundle base name and the class loader are the only inputs that differ between methods of
    // this class. A misspelt key still compiles, because nothing here checks the key against the
    // bundle. The empty array means this message takes no dynamic objects.
    return new UserMessageRefXML(
        Severity.INFO,
        "sidebar.recordTags.description",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>sidebar.recordTags.label</code>
   */
  public static UserMessageRef get_Sidebar_RecordTags_Label() {
    // This reference uses the same bundle base name as every other method here. Renaming or moving
    // the bundle means changing that string in every method, since no shared constant holds it.
    return new UserMessageRefXML(
        Severity.INFO,
        "sidebar.recordTags.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.advancedSearch.cancelTooltip</code>
   */
  public static UserMessageRef get_Table_AdvancedSearch_CancelTooltip() {
    // The method name follows the key: each dot becomes an underscore and each segment gets a
    // capital first letter. So "table.advancedSearch.cancelTooltip" becomes
    // get_Table_AdvancedSearch_CancelTooltip. Renaming the key without renaming the method leaves
    // the name pointing at a key that no longer matches it.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.advancedSearch.cancelTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.cancelled</code>
   */
  public static UserMessageRef get_Table_Cancelled() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.cancelled",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.deleteRecord.action</code>
   */
  public static UserMessageRef get_Table_DeleteRecord_Action() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.deleteRecord.action",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.deleteRecord.confirm</code>
   */
  public static UserMessageRef get_Table_DeleteRecord_Confirm() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.deleteRecord.confirm",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.deselect.rowTooltip</code>
   * @param p0 First dynamic object
   */
  public static UserMessageRef get_Table_Deselect_RowTooltip(Object p0) {
    // The single argument becomes the only element of the argument array, so the message has
    // exactly one dynamic slot. p0 is passed through unchecked, so a null value reaches the
    // reference as a null element.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.deselect.rowTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {p0},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.empty</code>
   */
  public static UserMessageRef get_Table_Empty() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.empty",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.error</code>
   */
  public static UserMessageRef get_Table_Error() {
    // The severity is INFO here as in every method of this class, even though the key names an
    // error. The key name carries no severity of its own.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.error",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.error.tableNameParameterMissing</code>
   */
  public static UserMessageRef get_Table_Error_TableNameParameterMissing() {
    // This key nests under "table.error", and "table.error" is also a key in its own right. Both
    // exist side by side, so removing the shorter key from the bundle does not remove the longer
    // one.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.error.tableNameParameterMissing",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.error.tableNotFound</code>
   */
  public static UserMessageRef get_Table_Error_TableNotFound() {
    // This is another key under "table.error". The naming rule turns it into
    // get_Table_Error_TableNotFound.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.error.tableNotFound",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.forbidden</code>
   */
  public static UserMessageRef get_Table_Forbidden() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.forbidden",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.hiddenCellValue.title</code>
   */
  public static UserMessageRef get_Table_HiddenCellValue_Title() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.hiddenCellValue.title",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.inherit.action</code>
   */
  public static UserMessageRef get_Table_Inheritance_Inherit_Action() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.inherit.action",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.inherit.confirm</code>
   */
  public static UserMessageRef get_Table_Inheritance_Inherit_Confirm() {
    // This confirm text is separate from the "inherit.action" label, so the two can be translated
    // and changed independently.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.inherit.confirm",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.inherit.description</code>
   */
  public static UserMessageRef get_Table_Inheritance_Inherit_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.inherit.description",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.inherit.recordLabel</code>
   */
  public static UserMessageRef get_Table_Inheritance_Inherit_RecordLabel() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.inherit.recordLabel",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.occult.recordLabel</code>
   */
  public static UserMessageRef get_Table_Inheritance_Occult_RecordLabel() {
    // The segment "occult" is kept as written in both the key and the method name. It must match
    // the bundle entry exactly.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.occult.recordLabel",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.overwrite.action</code>
   */
  public static UserMessageRef get_Table_Inheritance_Overwrite_Action() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.overwrite.action",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.overwrite.confirm</code>
   */
  public static UserMessageRef get_Table_Inheritance_Overwrite_Confirm() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.overwrite.confirm",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.overwrite.description</code>
   */
  public static UserMessageRef get_Table_Inheritance_Overwrite_Description() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.overwrite.description",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.overwrite.recordLabel</code>
   */
  public static UserMessageRef get_Table_Inheritance_Overwrite_RecordLabel() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.overwrite.recordLabel",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.toInherit</code>
   */
  public static UserMessageRef get_Table_Inheritance_ToInherit() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.toInherit",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritance.toOverwrite</code>
   */
  public static UserMessageRef get_Table_Inheritance_ToOverwrite() {
    // This key sits beside "table.inheritance.toInherit". Callers pick one key or the other, so a
    // new key in this group should follow the same "to..." shape.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritance.toOverwrite",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.inheritedCellValue.title</code>
   */
  public static UserMessageRef get_Table_InheritedCellValue_Title() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.inheritedCellValue.title",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.loading</code>
   */
  public static UserMessageRef get_Table_Loading() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.loading",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.logout</code>
   */
  public static UserMessageRef get_Table_Logout() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.logout",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.noDisplayableColumns</code>
   */
  public static UserMessageRef get_Table_NoDisplayableColumns() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.noDisplayableColumns",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.notAvailableCell</code>
   */
  public static UserMessageRef get_Table_NotAvailableCell() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.notAvailableCell",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.query.not.implementable</code>
   */
  public static UserMessageRef get_Table_Query_Not_Implementable() {
    // Each dotted segment becomes its own part of the name, even short ones. So
    // "table.query.not.implementable" becomes get_Table_Query_Not_Implementable, with four parts
    // after "get".
    return new UserMessageRefXML(
        Severity.INFO,
        "table.query.not.implementable",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.quickSearch.cancelTooltip</code>
   */
  public static UserMessageRef get_Table_QuickSearch_CancelTooltip() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.quickSearch.cancelTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.readOnlyCell</code>
   */
  public static UserMessageRef get_Table_ReadOnlyCell() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.readOnlyCell",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.select.rowTooltip</code>
   * @param p0 First dynamic object
   */
  public static UserMessageRef get_Table_Select_RowTooltip(Object p0) {
    // This key has the same single-argument shape as "table.deselect.rowTooltip". Adding a second
    // placeholder to one text in the bundle means adding a parameter here too. Otherwise the extra
    // slot gets no value.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.select.rowTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {p0},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.severityIcon.concurrentUpdate</code>
   */
  public static UserMessageRef get_Table_SeverityIcon_ConcurrentUpdate() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.severityIcon.concurrentUpdate",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.severityIcon.error</code>
   */
  public static UserMessageRef get_Table_SeverityIcon_Error() {
    // The key names an error icon, but the severity passed is still INFO. The severity does not
    // follow the key name.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.severityIcon.error",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.severityIcon.info</code>
   */
  public static UserMessageRef get_Table_SeverityIcon_Info() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.severityIcon.info",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.severityIcon.warning</code>
   */
  public static UserMessageRef get_Table_SeverityIcon_Warning() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.severityIcon.warning",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sort.cancelTooltip</code>
   */
  public static UserMessageRef get_Table_Sort_CancelTooltip() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sort.cancelTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sort.relevancyTooltip</code>
   */
  public static UserMessageRef get_Table_Sort_RelevancyTooltip() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sort.relevancyTooltip",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sortasc.action</code>
   */
  public static UserMessageRef get_Table_Sortasc_Action() {
    // Only the first letter of each segment is capitalised. So "sortasc" becomes Sortasc and not
    // SortAsc, and the same goes for "sortdesc" below.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sortasc.action",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sortasc.info</code>
   */
  public static UserMessageRef get_Table_Sortasc_Info() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sortasc.info",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sortdesc.action</code>
   */
  public static UserMessageRef get_Table_Sortdesc_Action() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sortdesc.action",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.sortdesc.info</code>
   */
  public static UserMessageRef get_Table_Sortdesc_Info() {
    return new UserMessageRefXML(
        Severity.INFO,
        "table.sortdesc.info",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>table.warning.select.pageChanged</code>
   */
  public static UserMessageRef get_Table_Warning_Select_PageChanged() {
    // Three dotted segments after "table" give three underscored parts: Warning, Select and
    // PageChanged.
    return new UserMessageRefXML(
        Severity.INFO,
        "table.warning.select.pageChanged",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>tree.loading.error</code>
   */
  public static UserMessageRef get_Tree_Loading_Error() {
    // This key comes from the "tree" group but uses the same bundle as the "table" keys. All
    // groups resolve against one base name.
    return new UserMessageRefXML(
        Severity.INFO,
        "tree.loading.error",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>tree.loading.item.collapsed</code>
   */
  public static UserMessageRef get_Tree_Loading_Item_Collapsed() {
    return new UserMessageRefXML(
        Severity.INFO,
        "tree.loading.item.collapsed",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>tree.loading.item.expanded</code>
   */
  public static UserMessageRef get_Tree_Loading_Item_Expanded() {
    return new UserMessageRefXML(
        Severity.INFO,
        "tree.loading.item.expanded",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>tree.loading.items</code>
   */
  public static UserMessageRef get_Tree_Loading_Items() {
    return new UserMessageRefXML(
        Severity.INFO,
        "tree.loading.items",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>uiForm.documentationPane.linkButton.label</code>
   */
  public static UserMessageRef get_UiForm_DocumentationPane_LinkButton_Label() {
    // The method name follows every segment of the key, so deeper keys give longer names. Four
    // segments here give four parts after "get".
    return new UserMessageRefXML(
        Severity.INFO,
        "uiForm.documentationPane.linkButton.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>userPanel.profile</code>
   */
  public static UserMessageRef get_UserPanel_Profile() {
    return new UserMessageRefXML(
        Severity.INFO,
        "userPanel.profile",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>userPanel.showDocumentationPanels</code>
   */
  public static UserMessageRef get_UserPanel_ShowDocumentationPanels() {
    return new UserMessageRefXML(
        Severity.INFO,
        "userPanel.showDocumentationPanels",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.reportReseted</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ReportReseted() {
    // "Reseted" is spelt as it appears in the key. The method name mirrors the key verbatim, so
    // correcting the spelling in one place alone breaks the match.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.reportReseted",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.confirm.question.global</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Confirm_Question_Global() {
    // This is the longest key in this class, with seven segments. It becomes
    // get_Validation_Common_Action_ResetReport_Confirm_Question_Global, one name part per segment.
    // The "partial" variant below differs only in its last segment.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.confirm.question.global",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.confirm.question.partial</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Confirm_Question_Partial() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.confirm.question.partial",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.global.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Global_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.global.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.partial.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Partial_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.partial.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.question</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Question() {
    // "resetReport.question" and "resetReport.confirm.question.*" are distinct keys. Callers
    // choose between them, and this method only names one of them.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.question",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.started.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Started_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.started.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.resetReport.warning</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ResetReport_Warning() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.resetReport.warning",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.revalidate.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_Revalidate_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.revalidate.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.validate.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_Validate_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.validate.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.action.viewReport.label</code>
   */
  public static UserMessageRef get_Validation_Common_Action_ViewReport_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.action.viewReport.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.group.label</code>
   */
  public static UserMessageRef get_Validation_Common_Group_Label() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.group.label",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.hasError</code>
   */
  public static UserMessageRef get_Validation_Common_HasError() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.hasError",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.hasFatal</code>
   */
  public static UserMessageRef get_Validation_Common_HasFatal() {
    // Like hasError, hasInfo and hasWarning, this key gets severity INFO. The four "has" keys
    // differ only by key, not by the severity argument.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.hasFatal",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.hasInfo</code>
   */
  public static UserMessageRef get_Validation_Common_HasInfo() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.hasInfo",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.common.hasWarning</code>
   */
  public static UserMessageRef get_Validation_Common_HasWarning() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.common.hasWarning",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.dataSet.validating</code>
   */
  public static UserMessageRef get_Validation_DataSet_Validating() {
    // This and the "dataSpace" and "record" validating keys share one shape. Each has no
    // arguments, and each uses a separate key so that each text can be translated on its own.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.dataSet.validating",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.dataSpace.validating</code>
   */
  public static UserMessageRef get_Validation_DataSpace_Validating() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.dataSpace.validating",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.record.validating</code>
   */
  public static UserMessageRef get_Validation_Record_Validating() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.record.validating",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.report.adaptationUnavailable</code>
   */
  public static UserMessageRef get_Validation_Report_AdaptationUnavailable() {
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.report.adaptationUnavailable",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.report.dataModel.extension.title</code>
   * @param p0 First dynamic object
   */
  public static UserMessageRef get_Validation_Report_DataModel_Extension_Title(Object p0) {
    // The one dynamic object fills the single slot of the title. Passing an object whose text form
    // is empty still fills the slot, and nothing here substitutes a default.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.report.dataModel.extension.title",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {p0},
        CLASS_LOADER);
  }

  /**
   * <em>key:</em> <code>validation.report.dataModel.title</code>
   * @param p0 First dynamic object
   */
  public static UserMessageRef get_Validation_Report_DataModel_Title(Object p0) {
    // This has the same one-argument shape as the extension title above. The two keys differ only
    // by the "extension" segment, so a change to the arity of one should be checked against the
    // other.
    return new UserMessageRefXML(
        Severity.INFO,
        "validation.report.dataModel.title",
        "com.valbenia.i18n.manager.uiMessages",
        new Object[] {p0},
        CLASS_LOADER);
  }

}
