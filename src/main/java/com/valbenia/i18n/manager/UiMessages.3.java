package com.valbenia.i18n.manager;
import com.valbenia.build.EBXInternalAPI;

/**
 * Contains the keys of the Web UI messages
 */
@SuppressWarnings("javadoc")
@EBXInternalAPI
public final class UiMessages
{
  /**
   * Each value is a compile-time constant, so Java copies the literal into every class that reads
   * it. After editing a value, recompile every user of the constant, or the user keeps the old
   * key. Only the string is looked up, so renaming a constant changes no message, while editing
   * the string changes which message is fetched.
   */
  public static final String PPermission_Grid_View_Brush_Default = "permission.grid.view.brush.default" ;
  public static final String PPermission_Grid_View_Brush_Hidden = "permission.grid.view.brush.hidden" ;
  public static final String PPermission_Grid_View_Brush_Readwrite = "permission.grid.view.brush.readwrite" ;
  public static final String PPermission_Grid_View_Brush_Visible = "permission.grid.view.brush.visible" ;
  public static final String PPermission_Grid_View_Empty_Profile = "permission.grid.view.empty.profile" ;
  public static final String PPermission_Grid_View_ManageProfiles_Add = "permission.grid.view.manageProfiles.add" ;
  /**
   * "availableProfile" (singular) and "availableProfiles" (plural) are different segments, so
   * these two keys are not siblings. The singular one sorts first because '.' precedes 's'.
   */
  public static final String PPermission_Grid_View_ManageProfiles_AvailableProfile_Occulted = "permission.grid.view.manageProfiles.availableProfile.occulted" ;
  public static final String PPermission_Grid_View_ManageProfiles_AvailableProfiles_Title = "permission.grid.view.manageProfiles.availableProfiles.title" ;
  public static final String PPermission_Grid_View_ManageProfiles_Duplicate = "permission.grid.view.manageProfiles.duplicate" ;
  public static final String PPermission_Grid_View_ManageProfiles_Duplicate_Help = "permission.grid.view.manageProfiles.duplicate.help" ;
  public static final String PPermission_Grid_View_ManageProfiles_Duplicate_Tooltip = "permission.grid.view.manageProfiles.duplicate.tooltip" ;
  public static final String PPermission_Grid_View_ManageProfiles_EmptyList = "permission.grid.view.manageProfiles.emptyList" ;
  public static final String PPermission_Grid_View_ManageProfiles_Loading = "permission.grid.view.manageProfiles.loading" ;
  public static final String PPermission_Grid_View_ManageProfiles_MoveDown = "permission.grid.view.manageProfiles.moveDown" ;
  public static final String PPermission_Grid_View_ManageProfiles_MoveSort = "permission.grid.view.manageProfiles.moveSort" ;
  public static final String PPermission_Grid_View_ManageProfiles_MoveUp = "permission.grid.view.manageProfiles.moveUp" ;
  /**
   * The trailing digits are literal key segments, so these are three distinct keys, not one key
   * with an index. The digit stays after an underscore in the name.
   */
  public static final String PPermission_Grid_View_ManageProfiles_NoActiveProfile_1 = "permission.grid.view.manageProfiles.noActiveProfile.1" ;
  public static final String PPermission_Grid_View_ManageProfiles_NoActiveProfile_2 = "permission.grid.view.manageProfiles.noActiveProfile.2" ;
  public static final String PPermission_Grid_View_ManageProfiles_NoActiveProfile_3 = "permission.grid.view.manageProfiles.noActiveProfile.3" ;
  public static final String PPermission_Grid_View_ManageProfiles_Remove = "permission.grid.view.manageProfiles.remove" ;
  public static final String PPermission_Grid_View_ManageProfiles_SearchPlaceholder = "permission.grid.view.manageProfiles.searchPlaceholder" ;
  public static final String PPermission_Grid_View_ManageProfiles_Title = "permission.grid.view.manageProfiles.title" ;
  /**
   * Entries run in ascending order of their key strings, not their constant names. For example,
   * "node.dataset.label" precedes "node.datasetActions.*" because '.' sorts before letters.
   * Sorting by name would reverse the pair, since '_' sorts after 'A'. Put new keys at their place
   * by string.
   */
  public static final String PPermission_Grid_View_Node_Dataset_Label = "permission.grid.view.node.dataset.label" ;
  public static final String PPermission_Grid_View_Node_DatasetActions_Description = "permission.grid.view.node.datasetActions.description" ;
  public static final String PPermission_Grid_View_Node_DatasetActions_Label = "permission.grid.view.node.datasetActions.label" ;
  public static final String PPermission_Grid_View_Node_DynamicRule = "permission.grid.view.node.dynamicRule" ;
  public static final String PPermission_Grid_View_Node_DynamicRule_Popup_Title = "permission.grid.view.node.dynamicRule.popup.title" ;
  public static final String PPermission_Grid_View_Node_Inheritance_Label = "permission.grid.view.node.inheritance.label" ;
  public static final String PPermission_Grid_View_Node_NodesPolicy_Label = "permission.grid.view.node.nodesPolicy.label" ;
  public static final String PPermission_Grid_View_Node_RestrictionPolicy_Description = "permission.grid.view.node.restrictionPolicy.description" ;
  public static final String PPermission_Grid_View_Node_RestrictionPolicy_Label = "permission.grid.view.node.restrictionPolicy.label" ;
  public static final String PPermission_Grid_View_Node_Services_Label = "permission.grid.view.node.services.label" ;
  /**
   * The table policy has a default pair and a specific pair, each with a label and a description.
   * The four keys differ only in their last two segments.
   */
  public static final String PPermission_Grid_View_Node_TablePolicy_Default_Description = "permission.grid.view.node.tablePolicy.default.description" ;
  public static final String PPermission_Grid_View_Node_TablePolicy_Default_Label = "permission.grid.view.node.tablePolicy.default.label" ;
  public static final String PPermission_Grid_View_Node_TablePolicy_Specific_Description = "permission.grid.view.node.tablePolicy.specific.description" ;
  public static final String PPermission_Grid_View_Node_TablePolicy_Specific_Label = "permission.grid.view.node.tablePolicy.specific.label" ;
  /**
   * The value access policy has a default pair and a plain pair. ValueAccessPolicy_Description and
   * ValueAccessPolicy_Default_Description differ by a whole segment, so pick by full name. The
   * default pair sorts first because "default" precedes "description".
   */
  public static final String PPermission_Grid_View_Node_ValueAccessPolicy_Default_Description = "permission.grid.view.node.valueAccessPolicy.default.description" ;
  public static final String PPermission_Grid_View_Node_ValueAccessPolicy_Default_Label = "permission.grid.view.node.valueAccessPolicy.default.label" ;
  public static final String PPermission_Grid_View_Node_ValueAccessPolicy_Description = "permission.grid.view.node.valueAccessPolicy.description" ;
  public static final String PPermission_Grid_View_Node_ValueAccessPolicy_Label = "permission.grid.view.node.valueAccessPolicy.label" ;
  /**
   * The short segments "ro" and "rw" stay as written in the key and appear in names as Ro and Rw.
   */
  public static final String PPermission_Grid_View_Permission_Disabled_Title = "permission.grid.view.permission.disabled.title" ;
  public static final String PPermission_Grid_View_Permission_Enabled_Title = "permission.grid.view.permission.enabled.title" ;
  public static final String PPermission_Grid_View_Permission_Hidden_Title = "permission.grid.view.permission.hidden.title" ;
  public static final String PPermission_Grid_View_Permission_Ro_Title = "permission.grid.view.permission.ro.title" ;
  public static final String PPermission_Grid_View_Permission_Rw_Title = "permission.grid.view.permission.rw.title" ;
  public static final String PPermission_Grid_View_Profile_Owner = "permission.grid.view.profile.owner" ;
  public static final String PPermission_Grid_View_Redo = "permission.grid.view.redo" ;
  public static final String PPermission_Grid_View_Title = "permission.grid.view.title" ;
  public static final String PPermission_Grid_View_Undo = "permission.grid.view.undo" ;
  /**
   * "perspective.*" and "perspectives.*" are separate prefixes. The singular entries come first
   * because '.' sorts before 's'.
   */
  public static final String PPerspective_Favorite_Set_Error = "perspective.favorite.set.error" ;
  public static final String PPerspective_Favorite_Unset_Error = "perspective.favorite.unset.error" ;
  public static final String PPerspective_List_Empty = "perspective.list.empty" ;
  public static final String PPerspective_List_Loading_Error = "perspective.list.loading.error" ;
  public static final String PPerspectives_Action_Error_ScopeNotSupported = "perspectives.action.error.scopeNotSupported" ;
  public static final String PPerspectives_Action_Error_WebComponent = "perspectives.action.error.webComponent" ;
  public static final String PPerspectives_Action_None = "perspectives.action.none" ;
  public static final String PQuickSearch_ClearSearch = "quickSearch.clearSearch" ;
  public static final String PQuickSearch_Input_Tooltip = "quickSearch.input.tooltip" ;
  public static final String PQuickSearch_Search = "quickSearch.search" ;
  /**
   * There are nine submit tooltip keys. Eight cover every mix of noSearch or someSearch,
   * noCriteria or someCriteria, and disabled or enabled: 2 × 2 × 2 = 8. The ninth, someErrors, has
   * no search, criteria or state segment. It sorts between the two groups because "someE" precedes
   * "someS".
   */
  public static final String PQuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Disabled = "quickSearch.submit.tooltip.noSearch.noCriteria.disabled" ;
  public static final String PQuickSearch_Submit_Tooltip_NoSearch_NoCriteria_Enabled = "quickSearch.submit.tooltip.noSearch.noCriteria.enabled" ;
  public static final String PQuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Disabled = "quickSearch.submit.tooltip.noSearch.someCriteria.disabled" ;
  public static final String PQuickSearch_Submit_Tooltip_NoSearch_SomeCriteria_Enabled = "quickSearch.submit.tooltip.noSearch.someCriteria.enabled" ;
  public static final String PQuickSearch_Submit_Tooltip_SomeErrors = "quickSearch.submit.tooltip.someErrors" ;
  public static final String PQuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Disabled = "quickSearch.submit.tooltip.someSearch.noCriteria.disabled" ;
  public static final String PQuickSearch_Submit_Tooltip_SomeSearch_NoCriteria_Enabled = "quickSearch.submit.tooltip.someSearch.noCriteria.enabled" ;
  public static final String PQuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Disabled = "quickSearch.submit.tooltip.someSearch.someCriteria.disabled" ;
  public static final String PQuickSearch_Submit_Tooltip_SomeSearch_SomeCriteria_Enabled = "quickSearch.submit.tooltip.someSearch.someCriteria.enabled" ;
  public static final String PRecord_Unavailable = "record.unavailable" ;
  public static final String PRescueMode_Text = "rescueMode.text" ;
  public static final String PRescueMode_Title = "rescueMode.title" ;
  public static final String PServices_Menu_Category_Common = "services.menu.category.common" ;
  public static final String PServices_Menu_Category_DevTools = "services.menu.category.devTools" ;
  /**
   * "services.menu.category.devTools" is a key of its own and also the prefix of the two refresh
   * keys. A key can be both a message and the start of other keys.
   */
  public static final String PServices_Menu_Category_DevTools_RefreshSchemaAll = "services.menu.category.devTools.refreshSchemaAll" ;
  public static final String PServices_Menu_Category_DevTools_RefreshSchemaUpdated = "services.menu.category.devTools.refreshSchemaUpdated" ;
  public static final String PServices_Menu_Category_OnSelectedRecord = "services.menu.category.onSelectedRecord" ;
  public static final String PServices_Title = "services.title" ;
  public static final String PSidebar_Information_Creation = "sidebar.information.creation" ;
  public static final String PSidebar_Information_Dataset = "sidebar.information.dataset" ;
  public static final String PSidebar_Information_Dataspace = "sidebar.information.dataspace" ;
  public static final String PSidebar_Information_Description = "sidebar.information.description" ;
  public static final String PSidebar_Information_Identifier = "sidebar.information.identifier" ;
  public static final String PSidebar_Information_Information = "sidebar.information.information" ;
  public static final String PSidebar_Information_InformationDescription = "sidebar.information.informationDescription" ;
  public static final String PSidebar_Information_Label = "sidebar.information.label" ;
  public static final String PSidebar_Information_Name = "sidebar.information.name" ;
  public static final String PSidebar_Information_PrimaryKey = "sidebar.information.primaryKey" ;
  public static final String PSidebar_Information_ServiceDescription = "sidebar.information.serviceDescription" ;
  public static final String PSidebar_Information_ServiceName = "sidebar.information.serviceName" ;
  public static final String PSidebar_Information_Snapshot = "sidebar.information.snapshot" ;
  public static final String PSidebar_Information_Table = "sidebar.information.table" ;
  public static final String PSidebar_Information_Type = "sidebar.information.type" ;
  public static final String PSidebar_Information_Update = "sidebar.information.update" ;
  public static final String PSidebar_RecordComments_Description = "sidebar.recordComments.description" ;
  public static final String PSidebar_RecordComments_Label = "sidebar.recordComments.label" ;
  public static final String PSidebar_RecordRatings_Description = "sidebar.recordRatings.description" ;
  public static final String PSidebar_RecordRatings_Label = "sidebar.recordRatings.label" ;
  public static final String PSidebar_RecordTags_Description = "sidebar.recordTags.description" ;
  public static final String PSidebar_RecordTags_Label = "sidebar.recordTags.label" ;
  public static final String PTable_AdvancedSearch_CancelTooltip = "table.advancedSearch.cancelTooltip" ;
  public static final String PTable_Cancelled = "table.cancelled" ;
  public static final String PTable_DeleteRecord_Action = "table.deleteRecord.action" ;
  public static final String PTable_DeleteRecord_Confirm = "table.deleteRecord.confirm" ;
  public static final String PTable_Deselect_RowTooltip = "table.deselect.rowTooltip" ;
  public static final String PTable_Empty = "table.empty" ;
  public static final String PTable_Error = "table.error" ;
  /**
   * "table.error" is likewise both a key and the prefix of the two more specific error keys below
   * it. The shorter key sorts first.
   */
  public static final String PTable_Error_TableNameParameterMissing = "table.error.tableNameParameterMissing" ;
  public static final String PTable_Error_TableNotFound = "table.error.tableNotFound" ;
  public static final String PTable_Forbidden = "table.forbidden" ;
  public static final String PTable_HiddenCellValue_Title = "table.hiddenCellValue.title" ;
  /**
   * Inherit and overwrite each carry matching action, confirm, description and recordLabel keys.
   * The toInherit and toOverwrite keys further down are separate entries, not members of these
   * groups.
   */
  public static final String PTable_Inheritance_Inherit_Action = "table.inheritance.inherit.action" ;
  public static final String PTable_Inheritance_Inherit_Confirm = "table.inheritance.inherit.confirm" ;
  public static final String PTable_Inheritance_Inherit_Description = "table.inheritance.inherit.description" ;
  public static final String PTable_Inheritance_Inherit_RecordLabel = "table.inheritance.inherit.recordLabel" ;
  public static final String PTable_Inheritance_Occult_RecordLabel = "table.inheritance.occult.recordLabel" ;
  public static final String PTable_Inheritance_Overwrite_Action = "table.inheritance.overwrite.action" ;
  public static final String PTable_Inheritance_Overwrite_Confirm = "table.inheritance.overwrite.confirm" ;
  public static final String PTable_Inheritance_Overwrite_Description = "table.inheritance.overwrite.description" ;
  public static final String PTable_Inheritance_Overwrite_RecordLabel = "table.inheritance.overwrite.recordLabel" ;
  public static final String PTable_Inheritance_ToInherit = "table.inheritance.toInherit" ;
  public static final String PTable_Inheritance_ToOverwrite = "table.inheritance.toOverwrite" ;
  public static final String PTable_InheritedCellValue_Title = "table.inheritedCellValue.title" ;
  public static final String PTable_Loading = "table.loading" ;
  public static final String PTable_Logout = "table.logout" ;
  public static final String PTable_NoDisplayableColumns = "table.noDisplayableColumns" ;
  public static final String PTable_NotAvailableCell = "table.notAvailableCell" ;
  /**
   * This key separates its words with dots rather than camel case, so the name gets one segment
   * per word: Query_Not_Implementable.
   */
  public static final String PTable_Query_Not_Implementable = "table.query.not.implementable" ;
  public static final String PTable_QuickSearch_CancelTooltip = "table.quickSearch.cancelTooltip" ;
  public static final String PTable_ReadOnlyCell = "table.readOnlyCell" ;
  public static final String PTable_Select_RowTooltip = "table.select.rowTooltip" ;
  public static final String PTable_SeverityIcon_ConcurrentUpdate = "table.severityIcon.concurrentUpdate" ;
  public static final String PTable_SeverityIcon_Error = "table.severityIcon.error" ;
  public static final String PTable_SeverityIcon_Info = "table.severityIcon.info" ;
  public static final String PTable_SeverityIcon_Warning = "table.severityIcon.warning" ;
  public static final String PTable_Sort_CancelTooltip = "table.sort.cancelTooltip" ;
  public static final String PTable_Sort_RelevancyTooltip = "table.sort.relevancyTooltip" ;
  /**
   * "sortasc" and "sortdesc" are single lower-case segments, so the names read Sortasc and
   * Sortdesc. A key spelled "sortAsc" would be a different entry.
   */
  public static final String PTable_Sortasc_Action = "table.sortasc.action" ;
  public static final String PTable_Sortasc_Info = "table.sortasc.info" ;
  public static final String PTable_Sortdesc_Action = "table.sortdesc.action" ;
  public static final String PTable_Sortdesc_Info = "table.sortdesc.info" ;
  public static final String PTable_Warning_Select_PageChanged = "table.warning.select.pageChanged" ;
  public static final String PTree_Loading_Error = "tree.loading.error" ;
  public static final String PTree_Loading_Item_Collapsed = "tree.loading.item.collapsed" ;
  public static final String PTree_Loading_Item_Expanded = "tree.loading.item.expanded" ;
  public static final String PTree_Loading_Items = "tree.loading.items" ;
  public static final String PUiForm_DocumentationPane_LinkButton_Label = "uiForm.documentationPane.linkButton.label" ;
  public static final String PUserPanel_Profile = "userPanel.profile" ;
  public static final String PUserPanel_ShowDocumentationPanels = "userPanel.showDocumentationPanels" ;
  /**
   * The lookup matches only the exact string, so keep this key as written. It sorts before the
   * "resetReport.*" keys because "rep" precedes "res".
   */
  public static final String PValidation_Common_Action_ReportReseted = "validation.common.action.reportReseted" ;
  /**
   * The reset report keys split into global and partial variants, for both the confirm question
   * and the label. Separate keys exist for the plain label, question, started label and warning,
   * so choose by full name.
   */
  public static final String PValidation_Common_Action_ResetReport_Confirm_Question_Global = "validation.common.action.resetReport.confirm.question.global" ;
  public static final String PValidation_Common_Action_ResetReport_Confirm_Question_Partial = "validation.common.action.resetReport.confirm.question.partial" ;
  public static final String PValidation_Common_Action_ResetReport_Global_Label = "validation.common.action.resetReport.global.label" ;
  public static final String PValidation_Common_Action_ResetReport_Label = "validation.common.action.resetReport.label" ;
  public static final String PValidation_Common_Action_ResetReport_Partial_Label = "validation.common.action.resetReport.partial.label" ;
  public static final String PValidation_Common_Action_ResetReport_Question = "validation.common.action.resetReport.question" ;
  public static final String PValidation_Common_Action_ResetReport_Started_Label = "validation.common.action.resetReport.started.label" ;
  public static final String PValidation_Common_Action_ResetReport_Warning = "validation.common.action.resetReport.warning" ;
  public static final String PValidation_Common_Action_Revalidate_Label = "validation.common.action.revalidate.label" ;
  public static final String PValidation_Common_Action_Validate_Label = "validation.common.action.validate.label" ;
  public static final String PValidation_Common_Action_ViewReport_Label = "validation.common.action.viewReport.label" ;
  public static final String PValidation_Common_Group_Label = "validation.common.group.label" ;
  /**
   * These four keys name the severities error, fatal, info and warning. The table severityIcon
   * keys use a different set that includes concurrentUpdate.
   */
  public static final String PValidation_Common_HasError = "validation.common.hasError" ;
  public static final String PValidation_Common_HasFatal = "validation.common.hasFatal" ;
  public static final String PValidation_Common_HasInfo = "validation.common.hasInfo" ;
  public static final String PValidation_Common_HasWarning = "validation.common.hasWarning" ;
  public static final String PValidation_DataSet_Validating = "validation.dataSet.validating" ;
  public static final String PValidation_DataSpace_Validating = "validation.dataSpace.validating" ;
  public static final String PValidation_Record_Validating = "validation.record.validating" ;
  public static final String PValidation_Report_AdaptationUnavailable = "validation.report.adaptationUnavailable" ;
  /**
   * "dataModel.extension.title" precedes "dataModel.title" because 'e' sorts before 't'.
   */
  public static final String PValidation_Report_DataModel_Extension_Title = "validation.report.dataModel.extension.title" ;
  public static final String PValidation_Report_DataModel_Title = "validation.report.dataModel.title" ;
  public static final String PValidation_Report_DataSet_Title = "validation.report.dataSet.title" ;
  /**
   * The dataSpace and snapshot report sets use the same four suffixes: error, fatal, noError and
   * warning. Within each set, they sort in that order.
   */
  public static final String PValidation_Report_DataSpace_Error = "validation.report.dataSpace.error" ;
  public static final String PValidation_Report_DataSpace_Fatal = "validation.report.dataSpace.fatal" ;
  public static final String PValidation_Report_DataSpace_NoError = "validation.report.dataSpace.noError" ;
  public static final String PValidation_Report_DataSpace_Warning = "validation.report.dataSpace.warning" ;
  public static final String PValidation_Report_Failure = "validation.report.failure" ;
  /**
   * This is a pair ending in "many" and "one". The key carries no count, so whoever uses it
   * chooses between the two.
   */
  public static final String PValidation_Report_HiddenMessageInList_Many = "validation.report.hiddenMessageInList.many" ;
  public static final String PValidation_Report_HiddenMessageInList_One = "validation.report.hiddenMessageInList.one" ;
  public static final String PValidation_Report_Module_Subtitle = "validation.report.module.subtitle" ;
  public static final String PValidation_Report_Module_Title = "validation.report.module.title" ;
  public static final String PValidation_Report_NoMessage = "validation.report.noMessage" ;
  public static final String PValidation_Report_Record_Title = "validation.report.record.title" ;
  public static final String PValidation_Report_Schema_Title = "validation.report.schema.title" ;
  public static final String PValidation_Report_Snapshot_Error = "validation.report.snapshot.error" ;
  public static final String PValidation_Report_Snapshot_Fatal = "validation.report.snapshot.fatal" ;
  public static final String PValidation_Report_Snapshot_NoError = "validation.report.snapshot.noError" ;
  public static final String PValidation_Report_Snapshot_Warning = "validation.report.snapshot.warning" ;
  public static final String PValidation_Report_Table_Title = "validation.report.table.title" ;
  public static final String PValidation_Report_Title = "validation.report.title" ;
  public static final String PValidation_Report_TooManyMessages = "validation.report.tooManyMessages" ;
  public static final String PValidation_Report_ValidationInfo_Time = "validation.report.validationInfo.time" ;
  public static final String PValidation_Report_WorkflowModel_Title = "validation.report.workflowModel.title" ;
  public static final String PValidation_Snapshot_Validating = "validation.snapshot.validating" ;
  public static final String PValidation_Table_Validating = "validation.table.validating" ;
  /**
   * Keys here take the form "wcg.group.<name>" for headings and "wcg.param.<name>.<part>" for
   * parameters. Here <part> is label, description or "enum.<value>", as in
   * "wcg.param.closeButton.enum.cross".
   */
  public static final String PWcg_Group_ComponentParameters = "wcg.group.componentParameters" ;
  public static final String PWcg_Group_ServiceParameters = "wcg.group.serviceParameters" ;
  public static final String PWcg_Param_CloseButton_Description = "wcg.param.closeButton.description" ;
  public static final String PWcg_Param_CloseButton_Enum_Cross = "wcg.param.closeButton.enum.cross" ;
  public static final String PWcg_Param_CloseButton_Enum_Logout = "wcg.param.closeButton.enum.logout" ;
  public static final String PWcg_Param_CloseButton_Label = "wcg.param.closeButton.label" ;
  public static final String PWcg_Param_DatasetFeature_Description = "wcg.param.datasetFeature.description" ;
  public static final String PWcg_Param_DatasetFeature_Label = "wcg.param.datasetFeature.label" ;
  /**
   * DatasetFeatureValues is a separate parameter from DatasetFeature above. Its key string extends
   * the other's segment, but it has its own label and description and four enum values: revert,
   * save, services and title.
   */
  public static final String PWcg_Param_DatasetFeatureValues_Description = "wcg.param.datasetFeatureValues.description" ;
  public static final String PWcg_Param_DatasetFeatureValues_Enum_Revert = "wcg.param.datasetFeatureValues.enum.revert" ;
  public static final String PWcg_Param_DatasetFeatureValues_Enum_Save = "wcg.param.datasetFeatureValues.enum.save" ;
  public static final String PWcg_Param_DatasetFeatureValues_Enum_Services = "wcg.param.datasetFeatureValues.enum.services" ;
  public static final String PWcg_Param_DatasetFeatureValues_Enum_Title = "wcg.param.datasetFeatureValues.enum.title" ;
  public static final String PWcg_Param_DatasetFeatureValues_Label = "wcg.param.datasetFeatureValues.label" ;
  /**
   * The four feature type values are hideAll, hideSelection, showAll and showSelection. They sort
   * so that each hide key precedes the show keys.
   */
  public static final String PWcg_Param_FeatureType_Enum_HideAll = "wcg.param.featureType.enum.hideAll" ;
  public static final String PWcg_Param_FeatureType_Enum_HideSelection = "wcg.param.featureType.enum.hideSelection" ;
  public static final String PWcg_Param_FeatureType_Enum_ShowAll = "wcg.param.featureType.enum.showAll" ;
  public static final String PWcg_Param_FeatureType_Enum_ShowSelection = "wcg.param.featureType.enum.showSelection" ;
  public static final String PWcg_Param_FirstCallDisplayPredicate_Description = "wcg.param.firstCallDisplayPredicate.description" ;
  public static final String PWcg_Param_FirstCallDisplayPredicate_Label = "wcg.param.firstCallDisplayPredicate.label" ;
  /**
   * FirstCallDisplayType has only enum value keys (record and view). FirstCallDisplayPredicate,
   * just above, has a label and description pair.
   */
  public static final String PWcg_Param_FirstCallDisplayType_Enum_Record = "wcg.param.firstCallDisplayType.enum.record" ;
  public static final String PWcg_Param_FirstCallDisplayType_Enum_View = "wcg.param.firstCallDisplayType.enum.view" ;
  public static final String PWcg_Param_Locale_Description = "wcg.param.locale.description" ;
  public static final String PWcg_Param_Locale_Label = "wcg.param.locale.label" ;
  public static final String PWcg_Param_PageSize_Description = "wcg.param.pageSize.description" ;
  public static final String PWcg_Param_PageSize_Label = "wcg.param.pageSize.label" ;
  public static final String PWcg_Param_Password_Description = "wcg.param.password.description" ;
  public static final String PWcg_Param_Password_Label = "wcg.param.password.label" ;
  public static final String PWcg_Param_PerspectiveActionId_Description = "wcg.param.perspectiveActionId.description" ;
  public static final String PWcg_Param_PerspectiveActionId_Label = "wcg.param.perspectiveActionId.label" ;
}
