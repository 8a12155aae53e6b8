package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * Static factories for message references used by the user interface. Every method pairs one key
 * with the shared bundle name uiMessages and the shared CLASS_LOADER. Nothing is cached, so each
 * call builds and returns a new reference. Keys and the bundle name are plain strings that neither
 * the compiler nor this class checks against the bundle, so a key renamed here must be renamed in
 * the bundle as well.
 */
@EBXInternalAPI
public final class UiMessages
{
  /**
   * Resolved once when the class is initialised, then handed unchanged to every message built
   * here. By the Java class-loading rules, getClassLoader returns null for a class loaded by the
   * bootstrap loader, and that value would be passed on as is.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  /**************************************************************************/
  /* Messages "UITableEditor" ***********************************************/
  /**************************************************************************/

  public static UserMessageRef get_UITableEditor_Filters()
  {
    // This is the pattern that every method in the class follows. Severity is fixed at INFO
    // whatever the key, and an empty array, never null, stands for a text that takes no arguments.
    // Adding a placeholder to the bundle text therefore also means adding a parameter and an array
    // element here.
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.filters",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**
   * The gridEdit messages share the prefix UITableEditor.gridEdit. Only the primary key message
   * takes an argument; every other message in this group uses an empty array.
   */
  public static UserMessageRef get_UITableEditor_GridEdit_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_DisableInternalPopupMessage()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.disableInternalPopupMessage",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_Error_AttachFailed()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.error.attachFailed",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**
   * Takes one argument, the primary key that is already in use.
   */
  public static UserMessageRef get_UITableEditor_GridEdit_Error_PrimaryKeyUsed(
    Object xPrimaryKey)
  {
    // The key value is passed as an Object and is not turned into a string here. Any formatting of
    // composite or null keys is left to the message reference.
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.error.primaryKeyUsed",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xPrimaryKey
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_FormNotSavedError()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.formNotSavedError",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_HaveToBeReloadedError()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.haveToBeReloadedError",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_GridEdit_NewRecordNumber()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.gridEdit.newRecordNumber",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Inheritance_Cell_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.inheritance.cell.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Occurrence()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.occurrence",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Occurrences_List_Errors()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.occurrences.list.errors",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Add_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.add.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Add_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.add.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Duplicate_Confirm()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.duplicate.confirm",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Duplicate_Description()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.duplicate.description",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Duplicate_Label()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.duplicate.label",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Raw_Selection_Title(
    Object xNumberOfSelection)
  {
    // The selection count arrives as an Object. A count of zero or one is passed like any other
    // value, and this method picks no singular or plural wording.
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.raw.selection.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xNumberOfSelection
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndDisplay_Menu_Tooltip()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndDisplay.menu.tooltip",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Menu_Tooltip()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.menu.tooltip",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_GroupLabel()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.groupLabel",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_SelectAllInPage()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.selectAllInPage",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_SelectAllInView()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.selectAllInView",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_UnselectAll()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.unselectAll",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_UnselectAll_Tooltip()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.unselectAll.tooltip",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_SelectAndSort_Selection_UnselectAllInPage()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.selectAndSort.selection.unselectAllInPage",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Severity_Cell_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.severity.cell.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Value_Occurrence_New()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.value.occurrence.new",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Value_Occurrence_NewLink()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.value.occurrence.newLink",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_Value_Table_Filtered()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.value.table.filtered",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_DefaultView_Grid()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.defaultView.grid",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Display()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.display",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_PrunedMode_Set()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.prunedMode.set",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_PrunedMode_Unset()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.prunedMode.unset",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_SetAsDefaultView_Success()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.setAsDefaultView.success",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Show_Qty(
    Object xDisplayedRows)
  {
    // Carries the number of displayed rows as its single argument, with no range check.
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.show.qty",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xDisplayedRows
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Show_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.show.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Sort_Manage()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.sort.manage",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Sort_Relevancy()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.sort.relevancy",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableEditor_View_Sort_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableEditor.view.sort.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UITableExport" ***********************************************/
  /**************************************************************************/

  public static UserMessageRef get_UITableExport_Button()
  {
    // The export messages live under the UITableExport prefix in the same bundle as the editor
    // messages. Only the failure message takes an argument.
    return new UserMessageRefXML(Severity.INFO,
      "UITableExport.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableExport_Failed(Object xReason)
  {
    // The reason is passed through untouched, so a null or an exception object reaches the message
    // exactly as the caller gave it.
    return new UserMessageRefXML(Severity.INFO,
      "UITableExport.failed",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xReason
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableExport_Processing_Text()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableExport.processing.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableExport_Success()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableExport.success",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableExport_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableExport.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UITableImport" ***********************************************/
  /**************************************************************************/

  public static UserMessageRef get_UITableImport_Button()
  {
    // Import messages use the UITableImport prefix. Three of them take arguments: the empty-table
    // label, the failure reason and the five-count summary.
    return new UserMessageRefXML(Severity.INFO,
      "UITableImport.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableImport_Empty(Object xTableLabel)
  {
    // The table label is the only argument. It is not checked or converted here.
    return new UserMessageRefXML(Severity.INFO,
      "UITableImport.empty",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xTableLabel
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableImport_Failed(Object xReason)
  {
    // Same single-argument shape as the export failure message, but under its own key, so the two
    // texts can differ.
    return new UserMessageRefXML(Severity.INFO,
      "UITableImport.failed",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xReason
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITableImport_Processing_Text()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITableImport.processing.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**
   * Builds the import summary from five counts. All five are typed Object and are stored without
   * conversion, so numbers, strings or null reach the message as given.
   */
  public static UserMessageRef get_UITableImport_Success(Object xAdded,
    Object xModified,
    Object xDeleted,
    Object xNotModified,
    Object xTotal)
  {
    // The argument order is fixed here: added, modified, deleted, not modified, then total.
    // Callers pass plain objects and nothing relates them to one another, so a caller passing 3,
    // 2, 1, 4, 10 fills the first through fifth arguments in exactly that order. Swapping two
    // parameters at a call site silently swaps the figures shown.
    return new UserMessageRefXML(Severity.INFO,
      "UITableImport.success",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xAdded,
        xModified,
        xDeleted,
        xNotModified,
        xTotal
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UITimeOut" ***************************************************/
  /**************************************************************************/

  public static UserMessageRef get_UITimeOut_Button()
  {
    // The timeout messages take no arguments, so each call differs from the others only by its
    // key.
    return new UserMessageRefXML(Severity.INFO,
      "UITimeOut.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITimeOut_LogAgain()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITimeOut.logAgain",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITimeOut_Text()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITimeOut.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITimeOut_Title()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITimeOut.title",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UITreeForm" **************************************************/
  /**************************************************************************/

  public static UserMessageRef get_UITreeForm_DisplayField_Error()
  {
    // The tree form messages take no arguments. Their keys sit under UITreeForm.
    return new UserMessageRefXML(Severity.INFO,
      "UITreeForm.displayField.error",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UITreeForm_MainTab()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UITreeForm.mainTab",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UIUnavailable" ***********************************************/
  /**************************************************************************/

  public static UserMessageRef get_UIUnavailable_DefaultMessage()
  {
    // The unavailability messages take no arguments, except the session count text further down.
    return new UserMessageRefXML(Severity.INFO,
      "UIUnavailable.defaultMessage",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUnavailable_NonAdministratorSessions_Kill_Button()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIUnavailable.nonAdministratorSessions.kill.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUnavailable_NonAdministratorSessions_Kill_Done()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIUnavailable.nonAdministratorSessions.kill.done",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUnavailable_NonAdministratorSessions_Kill_Error()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIUnavailable.nonAdministratorSessions.kill.error",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUnavailable_NonAdministratorSessions_Text(
    Object xNumberOfSessions)
  {
    // The session count is passed through unchanged. Zero is not filtered out here.
    return new UserMessageRefXML(Severity.INFO,
      "UIUnavailable.nonAdministratorSessions.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xNumberOfSessions
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UIUserBackupSelection" ***************************************/
  /**************************************************************************/

  public static UserMessageRef get_UIUserBackupSelection_LogAsBackUp_Button()
  {
    // The backup selection messages: the two button texts and the log-as-backup text take no
    // arguments, while the other two texts take one or two user names.
    return new UserMessageRefXML(Severity.INFO,
      "UIUserBackupSelection.logAsBackUp.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUserBackupSelection_LogAsBackUp_Text()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIUserBackupSelection.logAsBackUp.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUserBackupSelection_LogMe_Button()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIUserBackupSelection.logMe.button",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIUserBackupSelection_LogMe_Text(
    Object xUserName)
  {
    // Takes one user name. Contrast this with the backup selection text, which takes two names in
    // a fixed order.
    return new UserMessageRefXML(Severity.INFO,
      "UIUserBackupSelection.logMe.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xUserName
      }, CLASS_LOADER);
  }

  /**
   * Takes both names positionally. Keep this parameter order in step with the array below and with
   * the text in the bundle.
   */
  public static UserMessageRef get_UIUserBackupSelection_Text(Object xUserName,
    Object xUserNameToBeEmulated)
  {
    // Two user names travel in a fixed order: the user itself first, then the user to be emulated.
    // Both are Object, so a caller that swaps them still compiles and only the rendered text
    // reveals the mix-up.
    return new UserMessageRefXML(Severity.INFO,
      "UIUserBackupSelection.text",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
        xUserName,
        xUserNameToBeEmulated
      }, CLASS_LOADER);
  }

  /**************************************************************************/
  /* Messages "UIViews" *****************************************************/
  /**************************************************************************/

  public static UserMessageRef get_UIViews_Button_CreateAndApply()
  {
    // The view button messages take no arguments. Their keys sit under UIViews.button.
    return new UserMessageRefXML(Severity.INFO,
      "UIViews.button.createAndApply",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Button_Save()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIViews.button.save",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

  public static UserMessageRef get_UIViews_Button_SaveAndQuit()
  {
    return new UserMessageRefXML(Severity.INFO,
      "UIViews.button.saveAndQuit",
      "com.valbenia.i18n.manager.uiMessages",
      new Object[]
      {
      }, CLASS_LOADER);
  }

}
