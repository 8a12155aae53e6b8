package com.valbenia.i18n.manager;
import com.valbenia.build.EBXInternalAPI;

/**
 * For internal use only.
 *
 */
@EBXInternalAPI
public final class UiMessages
{
  /**
   * Each constant is a compile-time constant, so its string is copied into every class that reads
   * it. A changed value only reaches those classes once they are rebuilt as well. The value is the
   * message key; the field name is only a handle for it.
   */
  public static final String PUITableEditor_Raw_Add_Label = "UITableEditor.raw.add.label";
  /**
   * Most names map to their key the same way. Drop the leading P, turn each underscore into a dot,
   * and lowercase the first letter of every segment after the first. For example,
   * PUITableEditor_View_PrunedMode_Set gives "UITableEditor.view.prunedMode.set". This key and the
   * Unset key below form a set/unset pair.
   */
  public static final String PUITableEditor_View_PrunedMode_Set =
    "UITableEditor.view.prunedMode.set";
  public static final String PUITableEditor_Occurrence = "UITableEditor.occurrence";
  public static final String PUITableEditor_Filter_Search_Simple_AddBlockOption =
    "UITableEditor.filter.search.simple.addBlockOption";
  /**
   * The plural occurrences key is separate from the singular occurrence key above, so both must
   * exist.
   */
  public static final String PUITableEditor_Occurrences_List_Errors =
    "UITableEditor.occurrences.list.errors";
  public static final String PUITableEditor_SelectAndSort_Selection_SelectAllInView =
    "UITableEditor.selectAndSort.selection.selectAllInView";
  public static final String PUITableEditor_Filters = "UITableEditor.filters";
  public static final String PUITableEditor_Value_Table_Filtered =
    "UITableEditor.value.table.filtered";
  public static final String PUITableEditor_View_PrunedMode_Unset =
    "UITableEditor.view.prunedMode.unset";
  public static final String PUITableEditor_SelectAndSort_Menu_Tooltip =
    "UITableEditor.selectAndSort.menu.tooltip";
  public static final String PUITableEditor_SelectAndDisplay_Menu_Tooltip =
    "UITableEditor.selectAndDisplay.menu.tooltip";
  public static final String PUITableEditor_View_Show_Qty = "UITableEditor.view.show.qty";
  public static final String PUITableEditor_Filter_Search_SearchCriteria_FieldContains =
    "UITableEditor.filter.search.searchCriteria.fieldContains";
  public static final String PUITableEditor_View_Display = "UITableEditor.view.display";
  public static final String PUITableEditor_Raw_Duplicate_Description =
    "UITableEditor.raw.duplicate.description";
  public static final String PUITableEditor_Filter_Search_Simple_BlockEditionTitle =
    "UITableEditor.filter.search.simple.blockEditionTitle";
  public static final String PUITableEditor_SelectAndSort_Selection_GroupLabel =
    "UITableEditor.selectAndSort.selection.groupLabel";
  public static final String PUITableEditor_SelectAndSort_Selection_SelectAllInPage =
    "UITableEditor.selectAndSort.selection.selectAllInPage";
  public static final String PUITableEditor_Filter_Applying_Title =
    "UITableEditor.filter.applying.title";
  public static final String PUITableEditor_Inheritance_Cell_Title =
    "UITableEditor.inheritance.cell.title";
  public static final String PUITableEditor_Raw_Duplicate_Label =
    "UITableEditor.raw.duplicate.label";
  /**
   * This key does not follow the usual mapping: the segment "CS" stays uppercase. Keys are matched
   * as exact, case-sensitive strings, so the value must not be rewritten from the field name.
   */
  public static final String PUITableEditor_Filter_Search_SearchOpt_CS =
    "UITableEditor.filter.search.searchOpt.CS";
  public static final String PUITableEditor_Filter_Resetting_Label =
    "UITableEditor.filter.resetting.label";
  public static final String PUITableEditor_Filter_ResettingAll_Title =
    "UITableEditor.filter.resettingAll.title";
  public static final String PUITableEditor_Filter_Search_CheckBoxLabel =
    "UITableEditor.filter.search.checkBoxLabel";
  public static final String PUITableEditor_Filter_Applying_Label =
    "UITableEditor.filter.applying.label";
  public static final String PUITableEditor_Value_Occurrence_New =
    "UITableEditor.value.occurrence.new";
  public static final String PUITableEditor_Filter_Search_ContainsDisabledFields =
    "UITableEditor.filter.search.containsDisabledFields";
  public static final String PUITableEditor_SelectAndSort_Selection_UnselectAll_Tooltip =
    "UITableEditor.selectAndSort.selection.unselectAll.tooltip";
  public static final String PUITableEditor_Filter_Search_Simple_RemoveAllCriteria =
    "UITableEditor.filter.search.simple.removeAllCriteria";
  public static final String PUITableEditor_Value_Occurrence_NewLink =
    "UITableEditor.value.occurrence.newLink";
  public static final String PUITableEditor_Action_UnSelect_Title =
    "UITableEditor.action.unSelect.title";
  /**
   * The key keeps "KO" in uppercase, unlike the usual mapping. Leave it as written.
   */
  public static final String PUITableEditor_Filter_KO = "UITableEditor.filter.KO";
  /**
   * Export keys use their own UITableExport prefix rather than UITableEditor, even though they sit
   * among the editor keys. Constants are not kept in any order. Search by value before adding one,
   * because the language does not stop two constants from holding the same key.
   */
  public static final String PUITableExport_Processing_Text = "UITableExport.processing.text";
  public static final String PUITableEditor_Raw_Add_Description =
    "UITableEditor.raw.add.description";
  public static final String PUITableEditor_Raw_Selection_Title =
    "UITableEditor.raw.selection.title";
  public static final String PUITableExport_Title = "UITableExport.title";
  public static final String PUITableExport_Button = "UITableExport.button";
  public static final String PUITableEditor_GridEdit_Description =
    "UITableEditor.gridEdit.description";
  public static final String PUITableEditor_Filter_Search_DisabledFieldsDetails =
    "UITableEditor.filter.search.disabledFieldsDetails";
  public static final String PUITableEditor_SelectAndSort_Selection_UnselectAll =
    "UITableEditor.selectAndSort.selection.unselectAll";
  public static final String PUITableEditor_Severity_Cell_Title =
    "UITableEditor.severity.cell.title";
  public static final String PUITableEditor_GridEdit_Error_AttachFailed =
    "UITableEditor.gridEdit.error.attachFailed";
  public static final String PUITableEditor_View_SetAsDefaultView_Success =
    "UITableEditor.view.setAsDefaultView.success";
  public static final String PUITableEditor_View_Sort_Manage = "UITableEditor.view.sort.manage";
  public static final String PUITableEditor_Filter_Search_DisabledFieldsList =
    "UITableEditor.filter.search.disabledFieldsList";
  public static final String PUITableEditor_Filter_Search_Simple_CriterionNotSet =
    "UITableEditor.filter.search.simple.criterionNotSet";
  public static final String PUITableEditor_View_Sort_Relevancy =
    "UITableEditor.view.sort.relevancy";
  public static final String PUITableEditor_Filter_Removing_Title =
    "UITableEditor.filter.removing.title";
  public static final String PUITableExport_Failed = "UITableExport.failed";
  public static final String PUITableExport_Success = "UITableExport.success";
  public static final String PUITableEditor_Filter_Search_FilterHasNoFields =
    "UITableEditor.filter.search.filterHasNoFields";
  /**
   * The export column-header options come as pairs: a key for the option and a key ending in
   * ".description" for it. The Label, None and Path options below follow the same pairing. Keep
   * both halves when adding or removing an option.
   */
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Description =
    "UITableEditor.action.serviceOnTable.export.columnHeader.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Label =
    "UITableEditor.action.serviceOnTable.export.columnHeader.label";
  /**
   * This key is the label key above with one more segment appended, so one key here can also be
   * the leading part of another.
   */
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Label_Description =
    "UITableEditor.action.serviceOnTable.export.columnHeader.label.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_None =
    "UITableEditor.action.serviceOnTable.export.columnHeader.none";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_None_Description =
    "UITableEditor.action.serviceOnTable.export.columnHeader.none.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Path =
    "UITableEditor.action.serviceOnTable.export.columnHeader.path";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_ColumnHeader_Path_Description =
    "UITableEditor.action.serviceOnTable.export.columnHeader.path.description";
  /**
   * The hierarchy export keys (description, flat and indented recursive modes) sit under
   * "export.hierarchy". That is a different branch from the "export.table" and "export.view"
   * descriptions further down.
   */
  public static final String PUITableEditor_Action_ServiceOnTable_Export_Hierarchy_Description_HierarchyNode =
    "UITableEditor.action.serviceOnTable.export.hierarchy.description.hierarchyNode";
  public static final String PUITableEditor_Filter_QuickFilterAccess =
    "UITableEditor.filter.quickFilterAccess";
  public static final String PUITableEditor_Filter_KeepFiltersPaneOpen =
    "UITableEditor.filter.keepFiltersPaneOpen";
  /**
   * Import results have three keys: failed, empty and success. An empty import is reported with
   * its own text rather than as a success or a failure.
   */
  public static final String PUITableImport_Failed = "UITableImport.failed";
  public static final String PUITableImport_Empty = "UITableImport.empty";
  public static final String PUITableImport_Success = "UITableImport.success";
  public static final String PUITableEditor_Raw_Duplicate_Confirm =
    "UITableEditor.raw.duplicate.confirm";
  public static final String PUITableEditor_SelectAndSort_Selection_UnselectAllInPage =
    "UITableEditor.selectAndSort.selection.unselectAllInPage";
  public static final String PUITableImport_Processing_Text = "UITableImport.processing.text";
  public static final String PUITableImport_Button = "UITableImport.button";
  public static final String PUITableEditor_Filter_Removing_Label =
    "UITableEditor.filter.removing.label";
  public static final String PUITableEditor_Filter_Search_Simple_BlockNANDTitle =
    "UITableEditor.filter.search.simple.blockNANDTitle";
  public static final String PUITableEditor_Filter_Search_Simple_BlockORTitle =
    "UITableEditor.filter.search.simple.blockORTitle";
  public static final String PUITableEditor_Filter_Search_Simple_BlockNORTitle =
    "UITableEditor.filter.search.simple.blockNORTitle";
  public static final String PUITableEditor_Filter_Search_Simple_BlockLevelTitle =
    "UITableEditor.filter.search.simple.blockLevelTitle";
  public static final String PUITableEditor_GridEdit_DisableInternalPopupMessage =
    "UITableEditor.gridEdit.disableInternalPopupMessage";
  public static final String PUITableEditor_Filter_Search_Simple_BlockANDTitle =
    "UITableEditor.filter.search.simple.blockANDTitle";
  public static final String PUITableEditor_GridEdit_NewRecordNumber =
    "UITableEditor.gridEdit.newRecordNumber";
  public static final String PUITableEditor_GridEdit_Error_PrimaryKeyUsed =
    "UITableEditor.gridEdit.error.primaryKeyUsed";
  public static final String PUITableEditor_View_DefaultView_Grid =
    "UITableEditor.view.defaultView.grid";
  public static final String PUITableEditor_Filter_Resetting_Title =
    "UITableEditor.filter.resetting.title";
  /**
   * Table and view exports each have a selected-records and a whole-table description, so there
   * are four keys in all. The two view keys appear further down.
   */
  public static final String PUITableEditor_Action_ServiceOnTable_Export_Table_Description_SelectedRecords =
    "UITableEditor.action.serviceOnTable.export.table.description.selectedRecords";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_Table_Description_WholeTable =
    "UITableEditor.action.serviceOnTable.export.table.description.wholeTable";
  public static final String PUITableEditor_View_Show_Title = "UITableEditor.view.show.title";
  public static final String PUITableEditor_Filter_Search_Simple_BlockCreationTitle =
    "UITableEditor.filter.search.simple.blockCreationTitle";
  public static final String PUITableEditor_Filter_Search_Simple_SwitchToAdvanced =
    "UITableEditor.filter.search.simple.switchToAdvanced";
  public static final String PUITableEditor_Filter_Search_Simple_CriterionEnumIsIn =
    "UITableEditor.filter.search.simple.criterionEnumIsIn";
  public static final String PUITableEditor_GridEdit_HaveToBeReloadedError =
    "UITableEditor.gridEdit.haveToBeReloadedError";
  /**
   * The import-mode keys also come in option/description pairs. Each of Insert, Replace, Update
   * and UpdateOrInsert has both, plus one pair for the mode chooser itself.
   */
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode =
    "UITableEditor.action.serviceOnTable.import.importMode";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Description =
    "UITableEditor.action.serviceOnTable.import.importMode.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Insert =
    "UITableEditor.action.serviceOnTable.import.importMode.insert";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Insert_Description =
    "UITableEditor.action.serviceOnTable.import.importMode.insert.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Replace =
    "UITableEditor.action.serviceOnTable.import.importMode.replace";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Replace_Description =
    "UITableEditor.action.serviceOnTable.import.importMode.replace.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Update =
    "UITableEditor.action.serviceOnTable.import.importMode.update";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_Update_Description =
    "UITableEditor.action.serviceOnTable.import.importMode.update.description";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_UpdateOrInsert =
    "UITableEditor.action.serviceOnTable.import.importMode.updateOrInsert";
  public static final String PUITableEditor_Action_ServiceOnTable_Import_ImportMode_UpdateOrInsert_Description =
    "UITableEditor.action.serviceOnTable.import.importMode.updateOrInsert.description";
  public static final String PUITableEditor_GridEdit_FormNotSavedError =
    "UITableEditor.gridEdit.formNotSavedError";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_Hierarchy_RecursiveMode_Flat =
    "UITableEditor.action.serviceOnTable.export.hierarchy.recursiveMode.flat";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_Hierarchy_RecursiveMode_Indented =
    "UITableEditor.action.serviceOnTable.export.hierarchy.recursiveMode.indented";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_View_Description_SelectedRecords =
    "UITableEditor.action.serviceOnTable.export.view.description.selectedRecords";
  public static final String PUITableEditor_Action_ServiceOnTable_Export_View_Description_WholeTable =
    "UITableEditor.action.serviceOnTable.export.view.description.wholeTable";
  public static final String PUITableEditor_Filter_ResettingAll_Label =
    "UITableEditor.filter.resettingAll.label";
  public static final String PUITableEditor_View_Sort_Title = "UITableEditor.view.sort.title";
  public static final String PUITableEditor_GridEdit_Label = "UITableEditor.gridEdit.label";
  public static final String PUIViews_Hierarchy_Display_Attach =
    "UIViews.hierarchy.display.attach";
  public static final String PUIViews_Hierarchy_Display_Create_Choices =
    "UIViews.hierarchy.display.create.choices";
  public static final String PUIViews_CustomView_Error_ModelHasChanged =
    "UIViews.customView.error.modelHasChanged";
  public static final String PUIViews_Favorite_ManageRecommendedViews_IsAssignedTo =
    "UIViews.favorite.manageRecommendedViews.isAssignedTo";
  /**
   * The segment after "fixedColumns" starts with an uppercase letter in this key and its two
   * siblings. This breaks the usual mapping, so the value must stay as written.
   */
  public static final String PUIViews_CustomView_FixedColumns_FixFirstColumn =
    "UIViews.customView.fixedColumns.FixFirstColumn";
  public static final String PUIViews_CustomView_FixedColumns_FixManyColumns =
    "UIViews.customView.fixedColumns.FixManyColumns";
  public static final String PUIViews_Error_TableUnreachable =
    "UIViews.error.tableUnreachable";
  public static final String PUIViews_Error_NoAdaptation =
    "UIViews.error.noAdaptation";
  public static final String PUIViews_CustomView_Creation_Title =
    "UIViews.customView.creation.title";
  public static final String PUIViews_Favorite_ManageRecommendedViews_Cancel =
    "UIViews.favorite.manageRecommendedViews.cancel";
  public static final String PUIViews_Favorite_ManageRecommendedViews_Create =
    "UIViews.favorite.manageRecommendedViews.create";
  public static final String PUIViews_CustomView_Title_DisplayedColumns =
    "UIViews.customView.title.displayedColumns";
  public static final String PUIViews_CustomView_UsingDataModelOrdering =
    "UIViews.customView.usingDataModelOrdering";
  public static final String PUIViews_Favorite_ManageRecommendedViews_Modify =
    "UIViews.favorite.manageRecommendedViews.modify";
  public static final String PUIViews_Button_Save = "UIViews.button.save";
  public static final String PUIViews_Favorite_ManageRecommendedViews_View =
    "UIViews.favorite.manageRecommendedViews.view";
  public static final String PUIViews_Favorite_ManageRecommendedViews_ViewDeleted =
    "UIViews.favorite.manageRecommendedViews.viewDeleted";
  public static final String PUIViews_Favorite_ManageRecommendedViews_ViewDeletedLabel =
    "UIViews.favorite.manageRecommendedViews.viewDeletedLabel";
  public static final String PUIViews_CustomView_Title_SortableColumns =
    "UIViews.customView.title.sortableColumns";
  public static final String PUIViews_CustomView_Modify_Title =
    "UIViews.customView.modify.title";
  public static final String PUIViews_CustomView_Duplication_Title =
    "UIViews.customView.duplication.title";
  public static final String PUIViews_Favorite_ResetFavoriteView =
    "UIViews.favorite.resetFavoriteView";
  public static final String PUIViews_CustomView_Title_Displayable =
    "UIViews.customView.title.displayable";
  public static final String PUIViews_CustomView_Title_Sortable =
    "UIViews.customView.title.sortable";
  public static final String PUIViews_CustomView_SortingOrder_Change =
    "UIViews.customView.sortingOrder.change";
  public static final String PUIViews_Hierarchy_Display_CollapseAll =
    "UIViews.hierarchy.display.collapseAll";
  public static final String PUIViews_CustomView_Toolbar_ChangePosition =
    "UIViews.customView.toolbar.changePosition";
  public static final String PUIViews_Favorite_SetFavorite = "UIViews.favorite.setFavorite";
  public static final String PUIViews_Favorite_SetFavorite_Error_ViewIsNotFound =
    "UIViews.favorite.setFavorite.error.viewIsNotFound";
  public static final String PUIViews_Favorite_SetFavorite_Error_ViewIsNotValid =
    "UIViews.favorite.setFavorite.error.viewIsNotValid";
  public static final String PUIViews_CustomView_Title_SortedColumns =
    "UIViews.customView.title.sortedColumns";
  public static final String PUIViews_CustomView_Title_Sorted =
    "UIViews.customView.title.sorted";
  public static final String PUIViews_CustomView_ListItemTitle_NodeRemovedFromModel =
    "UIViews.customView.listItemTitle.nodeRemovedFromModel";
  public static final String PUIViews_CustomView_Move_Item_Position_Top =
    "UIViews.customView.move.item.position.top";
  /**
   * This key names text for a separator. Whatever text it resolves to is used as given, so it has
   * no trailing punctuation added here.
   */
  public static final String PUIViews_Hierarchy_DimensionPath_Separator =
    "UIViews.hierarchy.dimensionPath.separator";
  public static final String PUIViews_Hierarchy_Display_AttachToConfirm =
    "UIViews.hierarchy.display.attachToConfirm";
  public static final String PUIViews_Button_CreateAndApply = "UIViews.button.createAndApply";
  public static final String PUIViews_Favorite_ManageRecommendedViews_EditAssignment =
    "UIViews.favorite.manageRecommendedViews.editAssignment";
  public static final String PUIViews_Favorite_ManageRecommendedViews_CreateNewAssignment =
    "UIViews.favorite.manageRecommendedViews.createNewAssignment";
  /**
   * The button-label segment keeps its leading uppercase letter here and in the ascending key
   * below. Both differ from the usual mapping.
   */
  public static final String PUIViews_CustomView_SortingOrder_DescendingButtonLabel =
    "UIViews.customView.sortingOrder.DescendingButtonLabel";
  public static final String PUIViews_CustomView_MessageWarning_SchemaUpdateNewOrder =
    "UIViews.customView.messageWarning.schemaUpdateNewOrder";
  public static final String PUIViews_CustomView_Move_Item_Position_Bottom =
    "UIViews.customView.move.item.position.bottom";
  public static final String PUIViews_Button_SaveAndQuit = "UIViews.button.saveAndQuit";
  public static final String PUIViews_CustomView_Title_DisplayableColumns =
    "UIViews.customView.title.displayableColumns";
  public static final String PUIViews_Favorite_RestoreFavorite =
    "UIViews.favorite.restoreFavorite";
  public static final String PUIViews_Favorite_RestoreRecommended =
    "UIViews.favorite.restoreRecommended";
  public static final String PUIViews_CustomView_Toolbar_SelectSortedColumns =
    "UIViews.customView.toolbar.selectSortedColumns";
  public static final String PUIViews_Favorite_ManageRecommendedViews_ManageRecommendedViews =
    "UIViews.favorite.manageRecommendedViews.manageRecommendedViews";
  public static final String PUIViews_Favorite_ManageRecommendedViews_DisclaimerDetails =
    "UIViews.favorite.manageRecommendedViews.disclaimerDetails";
  public static final String PUIViews_CustomView_Title_Displayed =
    "UIViews.customView.title.displayed";
  public static final String PUIViews_CustomView_FixedColumns_NoFixedColumn =
    "UIViews.customView.fixedColumns.NoFixedColumn";
  public static final String PUIViews_Favorite_ManageRecommendedViews_Profiles =
    "UIViews.favorite.manageRecommendedViews.profiles";
  public static final String PUIViews_CustomView_ListItemTitle_UnderNode =
    "UIViews.customView.listItemTitle.underNode";
  public static final String PUIViews_CustomView_Move_Item_Column =
    "UIViews.customView.move.item.column";
  public static final String PUIViews_CustomView_Toolbar_SelectDisplayedColumns =
    "UIViews.customView.toolbar.selectDisplayedColumns";
  public static final String PUIViews_Favorite_ManageRecommendedViews_Disclaimer =
    "UIViews.favorite.manageRecommendedViews.disclaimer";
  /**
   * This key extends the "move.item.column" key above with one more segment, like the
   * label/description pair among the export keys.
   */
  public static final String PUIViews_CustomView_Move_Item_Column_All =
    "UIViews.customView.move.item.column.all";
  public static final String PUIViews_CustomView_SortingOrder_AscendingButtonLabel =
    "UIViews.customView.sortingOrder.AscendingButtonLabel";
  /**
   * The change-order key has ".desc" and ".asc" children alongside the plain "sortingOrder.change"
   * key, so all three keys are distinct.
   */
  public static final String PUIViews_CustomView_SortingOrder_Change_Desc =
    "UIViews.customView.sortingOrder.change.desc";
  public static final String PUIViews_CustomView_SortingOrder_Change_Asc =
    "UIViews.customView.sortingOrder.change.asc";
  public static final String PUIViews_CustomView_Move_Item_Position =
    "UIViews.customView.move.item.position";
  public static final String PUITimeOut_Title = "UITimeOut.title";
  public static final String PUITimeOut_Text = "UITimeOut.text";
  public static final String PUITimeOut_Button = "UITimeOut.button";
  public static final String PUITimeOut_LogAgain = "UITimeOut.logAgain";
  public static final String PUITreeForm_DisplayField_Error =
    "UITreeForm.displayField.error";
  public static final String PUIUnavailable_DefaultMessage =
    "UIUnavailable.defaultMessage";
  public static final String PUIUserBackupSelection_LogMe_Text =
    "UIUserBackupSelection.logMe.text";
  public static final String PUIUserBackupSelection_LogMe_Button =
    "UIUserBackupSelection.logMe.button";
  public static final String PUIUnavailable_NonAdministratorSessions_Kill_Error =
    "UIUnavailable.nonAdministratorSessions.kill.error";
  public static final String PUIUnavailable_NonAdministratorSessions_Kill_Done =
    "UIUnavailable.nonAdministratorSessions.kill.done";
  public static final String PUIUserBackupSelection_Text = "UIUserBackupSelection.text";
  public static final String PUIUserBackupSelection_LogAsBackUp_Text =
    "UIUserBackupSelection.logAsBackUp.text";
  public static final String PUIUserBackupSelection_LogAsBackUp_Button =
    "UIUserBackupSelection.logAsBackUp.button";
  public static final String PUIUnavailable_NonAdministratorSessions_Text =
    "UIUnavailable.nonAdministratorSessions.text";
  public static final String PUIUnavailable_NonAdministratorSessions_Kill_Button =
    "UIUnavailable.nonAdministratorSessions.kill.button";
  public static final String PUITreeForm_MainTab = "UITreeForm.mainTab";

}
