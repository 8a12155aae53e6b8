/*
 * Maps admin-screen message keys to message references. Each public String constant holds a dotted
 * key under the admin. prefix, and each static get_ method wraps one of those keys in a new
 * UserMessageRefXML. Every reference gets Severity.INFO, the shared BASE_NAME and CLASS_LOADER,
 * and an Object array built from the method's arguments. Methods take zero to four Object
 * arguments and place them into that array in declaration order. The only shared state is the two
 * final fields set at class initialization, so the getters depend on no call order and keep
 * nothing between calls.
 */
package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * <b>For internal use only</b>
 */
@EBXInternalAPI
public final class AdminMessages {
  /**
   * Every getter passes this base name, and none supplies its own. Changing this one string
   * therefore changes what all the references below carry. It reads as this class's package name
   * followed by adminMessages.
   */
  public static final String BASE_NAME = "com.valbenia.i18n.manager.adminMessages";
  /**
   * Read once at class initialization from the loader that loaded AdminMessages, then passed to
   * every getter. Class.getClassLoader returns null when a class comes from the bootstrap loader,
   * and that null would be passed on unchanged.
   */
  public static final ClassLoader CLASS_LOADER = AdminMessages.class.getClassLoader();

  /**
   * Key strings follow a fixed rule: drop the P, replace underscores with dots, and lowercase the
   * first letter of each segment. For example, PAdmin_ActionsMenu_CleanUpTools becomes
   * admin.actionsMenu.cleanUpTools. The getter for a key is named get_ followed by the constant
   * name without its leading P.
   */
  public static final String PAdmin_ActionsMenu_CleanUpTools = "admin.actionsMenu.cleanUpTools";
  /**
   * admin.actionsMenu.launchCleanUp is a key in its own right and also the stem of the three
   * confirm keys that follow. Renaming it alone would not rename them.
   */
  public static final String PAdmin_ActionsMenu_LaunchCleanUp = "admin.actionsMenu.launchCleanUp";
  public static final String PAdmin_ActionsMenu_LaunchCleanUp_Confirm_Question =
      "admin.actionsMenu.launchCleanUp.confirm.question";
  public static final String PAdmin_ActionsMenu_LaunchCleanUp_Confirm_Warning =
      "admin.actionsMenu.launchCleanUp.confirm.warning";
  public static final String PAdmin_ActionsMenu_LaunchCleanUp_Confirm_Yes =
      "admin.actionsMenu.launchCleanUp.confirm.yes";
  /**
   * The actionsOnDataSpaces keys cover a proceed button, three confirm questions, a confirm
   * warning, a finish title, summary labels and warnings. Of these, only the homeNotFound
   * warning's getter takes an argument.
   */
  public static final String PAdmin_ActionsOnDataSpaces_Button_Proceed =
      "admin.actionsOnDataSpaces.button.proceed";
  public static final String PAdmin_ActionsOnDataSpaces_Confirm_Close_Question =
      "admin.actionsOnDataSpaces.confirm.close.question";
  public static final String PAdmin_ActionsOnDataSpaces_Confirm_Delete_Question =
      "admin.actionsOnDataSpaces.confirm.delete.question";
  public static final String PAdmin_ActionsOnDataSpaces_Confirm_Reopen_Question =
      "admin.actionsOnDataSpaces.confirm.reopen.question";
  public static final String PAdmin_ActionsOnDataSpaces_Confirm_Warning =
      "admin.actionsOnDataSpaces.confirm.warning";
  public static final String PAdmin_ActionsOnDataSpaces_Finish_Title =
      "admin.actionsOnDataSpaces.finish.title";
  public static final String PAdmin_ActionsOnDataSpaces_Summary_Check =
      "admin.actionsOnDataSpaces.summary.check";
  public static final String PAdmin_ActionsOnDataSpaces_Summary_Check_Definitive =
      "admin.actionsOnDataSpaces.summary.check.definitive";
  public static final String PAdmin_ActionsOnDataSpaces_Summary_DataSpacesColumn =
      "admin.actionsOnDataSpaces.summary.dataSpacesColumn";
  public static final String PAdmin_ActionsOnDataSpaces_Summary_NoConcernedDataSpaces =
      "admin.actionsOnDataSpaces.summary.noConcernedDataSpaces";
  public static final String PAdmin_ActionsOnDataSpaces_Summary_NotesColumn =
      "admin.actionsOnDataSpaces.summary.notesColumn";
  public static final String PAdmin_ActionsOnDataSpaces_Summary_ReasonsColumn =
      "admin.actionsOnDataSpaces.summary.reasonsColumn";
  public static final String PAdmin_ActionsOnDataSpaces_Warning_DataspaceHasNoHistory =
      "admin.actionsOnDataSpaces.warning.dataspaceHasNoHistory";
  public static final String PAdmin_ActionsOnDataSpaces_Warning_DeletedDataspaceHasNoHistory =
      "admin.actionsOnDataSpaces.warning.deletedDataspaceHasNoHistory";
  public static final String PAdmin_ActionsOnDataSpaces_Warning_HomeNotFound =
      "admin.actionsOnDataSpaces.warning.homeNotFound";
  public static final String PAdmin_ActionsOnDataSpaces_Warning_SnapshotsHaveNoHistory =
      "admin.actionsOnDataSpaces.warning.snapshotsHaveNoHistory";
  public static final String PAdmin_ActionsOnDataSpaces_Warning_TechnicalBranch =
      "admin.actionsOnDataSpaces.warning.technicalBranch";
  /**
   * Among the cleanUp error keys, the three delete errors take one argument each, isBeforeCreation
   * takes three and isNullDate takes none, as their getters below show.
   */
  public static final String PAdmin_CleanUp_Error_Delete_DataSpace =
      "admin.cleanUp.error.delete.dataSpace";
  public static final String PAdmin_CleanUp_Error_Delete_Snapshot =
      "admin.cleanUp.error.delete.snapshot";
  public static final String PAdmin_CleanUp_Error_DeleteHistory =
      "admin.cleanUp.error.deleteHistory";
  public static final String PAdmin_CleanUp_Error_EndDate_IsBeforeCreation =
      "admin.cleanUp.error.endDate.isBeforeCreation";
  public static final String PAdmin_CleanUp_Error_EndDate_IsNullDate =
      "admin.cleanUp.error.endDate.isNullDate";
  /**
   * The two history keys, allHistory and endDate, are plain labels; neither getter accepts values.
   */
  public static final String PAdmin_CleanUp_History_AllHistory = "admin.cleanUp.history.allHistory";
  public static final String PAdmin_CleanUp_History_EndDate = "admin.cleanUp.history.endDate";
  public static final String PAdmin_CleanUp_LaunchCleanUp_RunningSince =
      "admin.cleanUp.launchCleanUp.runningSince";
  public static final String PAdmin_CleanUp_LaunchCleanUp_Success =
      "admin.cleanUp.launchCleanUp.success";
  public static final String PAdmin_CleanUp_LogFileLocation = "admin.cleanUp.logFileLocation";
  public static final String PAdmin_CleanUp_LogFileLocation_AlreadyRunning =
      "admin.cleanUp.logFileLocation.alreadyRunning";
  /**
   * The eight status keys form a full and a partial form for each of four variants: plain,
   * unknownDate, unknownProfile and unknownProfileAndDate. Each partial getter takes exactly one
   * argument more than its full counterpart.
   */
  public static final String PAdmin_CleanUp_Status_MarkedForHistoryPurge =
      "admin.cleanUp.status.markedForHistoryPurge";
  public static final String PAdmin_CleanUp_Status_MarkedForHistoryPurge_UnknownDate =
      "admin.cleanUp.status.markedForHistoryPurge.unknownDate";
  public static final String PAdmin_CleanUp_Status_MarkedForHistoryPurge_UnknownProfile =
      "admin.cleanUp.status.markedForHistoryPurge.unknownProfile";
  public static final String PAdmin_CleanUp_Status_MarkedForHistoryPurge_UnknownProfileAndDate =
      "admin.cleanUp.status.markedForHistoryPurge.unknownProfileAndDate";
  public static final String PAdmin_CleanUp_Status_PartiallyMarkedForHistoryPurge =
      "admin.cleanUp.status.partiallyMarkedForHistoryPurge";
  public static final String PAdmin_CleanUp_Status_PartiallyMarkedForHistoryPurge_UnknownDate =
      "admin.cleanUp.status.partiallyMarkedForHistoryPurge.unknownDate";
  public static final String PAdmin_CleanUp_Status_PartiallyMarkedForHistoryPurge_UnknownProfile =
      "admin.cleanUp.status.partiallyMarkedForHistoryPurge.unknownProfile";
  /**
   * This declaration wraps over three lines only because of its length; the key still follows the
   * same name-to-dot rule.
   */
  public static final String
      PAdmin_CleanUp_Status_PartiallyMarkedForHistoryPurge_UnknownProfileAndDate =
          "admin.cleanUp.status.partiallyMarkedForHistoryPurge.unknownProfileAndDate";
  /**
   * closeHomes, deleteHomes and reopenHomes each have fail, finish, summary, title, wait and
   * warning keys. deleteHistory has a fail key for data spaces only, and deleteDataAndHistory has
   * no per-item fail key.
   */
  public static final String PAdmin_CloseHomes_Fail_DataSpace = "admin.closeHomes.fail.dataSpace";
  public static final String PAdmin_CloseHomes_Fail_Snapshot = "admin.closeHomes.fail.snapshot";
  public static final String PAdmin_CloseHomes_Finish_Fail = "admin.closeHomes.finish.fail";
  public static final String PAdmin_CloseHomes_Finish_Success = "admin.closeHomes.finish.success";
  public static final String PAdmin_CloseHomes_Summary_ChartName =
      "admin.closeHomes.summary.chartName";
  public static final String PAdmin_CloseHomes_Summary_DataSpacesToIgnore =
      "admin.closeHomes.summary.dataSpacesToIgnore";
  public static final String PAdmin_CloseHomes_Title = "admin.closeHomes.title";
  public static final String PAdmin_CloseHomes_Wait_Text = "admin.closeHomes.wait.text";
  public static final String PAdmin_CloseHomes_Wait_Title = "admin.closeHomes.wait.title";
  public static final String PAdmin_CloseHomes_Warning_DataSpaceAlreadyClosed =
      "admin.closeHomes.warning.dataSpaceAlreadyClosed";
  public static final String PAdmin_CloseHomes_Warning_IsReferenceBranch =
      "admin.closeHomes.warning.isReferenceBranch";
  public static final String PAdmin_CloseHomes_Warning_SnapshotAlreadyClosed =
      "admin.closeHomes.warning.snapshotAlreadyClosed";
  /**
   * The deleteDataAndHistory group has finish, summary, title and wait keys. Its only warning,
   * isFullyMarkedForHistoryPurge, has a same-named sibling under deleteHistory.
   */
  public static final String PAdmin_DeleteDataAndHistory_Finish_Fail =
      "admin.deleteDataAndHistory.finish.fail";
  public static final String PAdmin_DeleteDataAndHistory_Finish_Success =
      "admin.deleteDataAndHistory.finish.success";
  public static final String PAdmin_DeleteDataAndHistory_Summary_ChartName =
      "admin.deleteDataAndHistory.summary.chartName";
  public static final String PAdmin_DeleteDataAndHistory_Summary_DataSpacesToIgnore =
      "admin.deleteDataAndHistory.summary.dataSpacesToIgnore";
  public static final String PAdmin_DeleteDataAndHistory_Title = "admin.deleteDataAndHistory.title";
  public static final String PAdmin_DeleteDataAndHistory_Wait_Text =
      "admin.deleteDataAndHistory.wait.text";
  public static final String PAdmin_DeleteDataAndHistory_Wait_Title =
      "admin.deleteDataAndHistory.wait.title";
  public static final String PAdmin_DeleteDataAndHistory_Warning_IsFullyMarkedForHistoryPurge =
      "admin.deleteDataAndHistory.warning.isFullyMarkedForHistoryPurge";
  public static final String PAdmin_DeleteHistory_Fail_DataSpace =
      "admin.deleteHistory.fail.dataSpace";
  public static final String PAdmin_DeleteHistory_Finish_Fail = "admin.deleteHistory.finish.fail";
  public static final String PAdmin_DeleteHistory_Finish_Success =
      "admin.deleteHistory.finish.success";
  public static final String PAdmin_DeleteHistory_Summary_ChartName =
      "admin.deleteHistory.summary.chartName";
  public static final String PAdmin_DeleteHistory_Summary_DataSpacesToIgnore =
      "admin.deleteHistory.summary.dataSpacesToIgnore";
  public static final String PAdmin_DeleteHistory_Title = "admin.deleteHistory.title";
  public static final String PAdmin_DeleteHistory_Wait_Text = "admin.deleteHistory.wait.text";
  public static final String PAdmin_DeleteHistory_Wait_Title = "admin.deleteHistory.wait.title";
  public static final String PAdmin_DeleteHistory_Warning_IsFullyMarkedForHistoryPurge =
      "admin.deleteHistory.warning.isFullyMarkedForHistoryPurge";
  public static final String PAdmin_DeleteHomes_Fail_DataSpace = "admin.deleteHomes.fail.dataSpace";
  public static final String PAdmin_DeleteHomes_Fail_Snapshot = "admin.deleteHomes.fail.snapshot";
  public static final String PAdmin_DeleteHomes_Finish_Fail = "admin.deleteHomes.finish.fail";
  public static final String PAdmin_DeleteHomes_Finish_Success = "admin.deleteHomes.finish.success";
  public static final String PAdmin_DeleteHomes_Summary_ChartName =
      "admin.deleteHomes.summary.chartName";
  public static final String PAdmin_DeleteHomes_Summary_DataSpacesToIgnore =
      "admin.deleteHomes.summary.dataSpacesToIgnore";
  public static final String PAdmin_DeleteHomes_Title = "admin.deleteHomes.title";
  public static final String PAdmin_DeleteHomes_Wait_Text = "admin.deleteHomes.wait.text";
  public static final String PAdmin_DeleteHomes_Wait_Title = "admin.deleteHomes.wait.title";
  public static final String PAdmin_DeleteHomes_Warning_DataSpaceOpen =
      "admin.deleteHomes.warning.dataSpaceOpen";
  public static final String PAdmin_DeleteHomes_Warning_IsReferenceBranch =
      "admin.deleteHomes.warning.isReferenceBranch";
  public static final String PAdmin_DeleteHomes_Warning_SnapshotOpen =
      "admin.deleteHomes.warning.snapshotOpen";
  /**
   * A lone key with no sub-keys; its getter takes nothing.
   */
  public static final String PAdmin_Feature_Select = "admin.feature.select";
  /**
   * mappingDefinition is the largest key family here. It splits into error, fail, purge, rename,
   * summary, updateMetadata and updateTable sub-groups.
   */
  public static final String PAdmin_MappingDefinition_Error_CxsModified =
      "admin.mappingDefinition.error.cxsModified";
  public static final String PAdmin_MappingDefinition_Error_CxsNotDisabled =
      "admin.mappingDefinition.error.cxsNotDisabled";
  public static final String PAdmin_MappingDefinition_Error_CxsPurged =
      "admin.mappingDefinition.error.cxsPurged";
  public static final String PAdmin_MappingDefinition_Error_DataModelNotFound =
      "admin.mappingDefinition.error.dataModelNotFound";
  public static final String PAdmin_MappingDefinition_Error_DataModelWithErrors =
      "admin.mappingDefinition.error.dataModelWithErrors";
  public static final String PAdmin_MappingDefinition_Error_ListNotDisabled =
      "admin.mappingDefinition.error.listNotDisabled";
  public static final String PAdmin_MappingDefinition_Error_RecDuplicated =
      "admin.mappingDefinition.error.recDuplicated";
  public static final String PAdmin_MappingDefinition_Error_RecModified =
      "admin.mappingDefinition.error.recModified";
  public static final String PAdmin_MappingDefinition_Error_RecUnfound =
      "admin.mappingDefinition.error.recUnfound";
  public static final String PAdmin_MappingDefinition_Error_TableNotExits =
      "admin.mappingDefinition.error.tableNotExits";
  public static final String PAdmin_MappingDefinition_Error_TxsNoHV =
      "admin.mappingDefinition.error.txsNoHV";
  public static final String PAdmin_MappingDefinition_Error_TxsNoRM =
      "admin.mappingDefinition.error.txsNoRM";
  public static final String PAdmin_MappingDefinition_Error_TxsNotDisabled =
      "admin.mappingDefinition.error.txsNotDisabled";
  public static final String PAdmin_MappingDefinition_Fail_Text =
      "admin.mappingDefinition.fail.text";
  public static final String PAdmin_MappingDefinition_Fail_Title =
      "admin.mappingDefinition.fail.title";
  /**
   * Purge keys exist for the column, HGTable and RMTable kinds, each with action, summary title,
   * wait and wait title. The column kind has its own finish key, while the two table kinds have a
   * single purgeMappedTable.finish key between them.
   */
  public static final String PAdmin_MappingDefinition_PurgeColumn_Action =
      "admin.mappingDefinition.purgeColumn.action";
  public static final String PAdmin_MappingDefinition_PurgeColumn_Finish =
      "admin.mappingDefinition.purgeColumn.finish";
  public static final String PAdmin_MappingDefinition_PurgeColumn_Summary_Title =
      "admin.mappingDefinition.purgeColumn.summary.title";
  public static final String PAdmin_MappingDefinition_PurgeColumn_Wait =
      "admin.mappingDefinition.purgeColumn.wait";
  public static final String PAdmin_MappingDefinition_PurgeColumn_Wait_Title =
      "admin.mappingDefinition.purgeColumn.wait.title";
  public static final String PAdmin_MappingDefinition_PurgeHGTable_Action =
      "admin.mappingDefinition.purgeHGTable.action";
  public static final String PAdmin_MappingDefinition_PurgeHGTable_Summary_Title =
      "admin.mappingDefinition.purgeHGTable.summary.title";
  public static final String PAdmin_MappingDefinition_PurgeHGTable_Wait =
      "admin.mappingDefinition.purgeHGTable.wait";
  public static final String PAdmin_MappingDefinition_PurgeHGTable_Wait_Title =
      "admin.mappingDefinition.purgeHGTable.wait.title";
  public static final String PAdmin_MappingDefinition_PurgeMappedTable_Finish =
      "admin.mappingDefinition.purgeMappedTable.finish";
  public static final String PAdmin_MappingDefinition_PurgeRMTable_Action =
      "admin.mappingDefinition.purgeRMTable.action";
  public static final String PAdmin_MappingDefinition_PurgeRMTable_Summary_Title =
      "admin.mappingDefinition.purgeRMTable.summary.title";
  public static final String PAdmin_MappingDefinition_PurgeRMTable_Wait =
      "admin.mappingDefinition.purgeRMTable.wait";
  public static final String PAdmin_MappingDefinition_PurgeRMTable_Wait_Title =
      "admin.mappingDefinition.purgeRMTable.wait.title";
  /**
   * renameAuxiliaryTable has action, summary title, wait and wait title keys, but no error, input
   * or finish keys of its own.
   */
  public static final String PAdmin_MappingDefinition_RenameAuxiliaryTable_Action =
      "admin.mappingDefinition.renameAuxiliaryTable.action";
  public static final String PAdmin_MappingDefinition_RenameAuxiliaryTable_Summary_Title =
      "admin.mappingDefinition.renameAuxiliaryTable.summary.title";
  public static final String PAdmin_MappingDefinition_RenameAuxiliaryTable_Wait =
      "admin.mappingDefinition.renameAuxiliaryTable.wait";
  public static final String PAdmin_MappingDefinition_RenameAuxiliaryTable_Wait_Title =
      "admin.mappingDefinition.renameAuxiliaryTable.wait.title";
  /**
   * The renameColumn and renameTable keys mirror each other in structure but differ in their
   * notValid reasons. Column reasons include reservedWord.col, reservedWord.ocol and technical.
   * Table reasons include reservedWord and three notStartWithRepPrefix forms.
   */
  public static final String PAdmin_MappingDefinition_RenameColumn_Action =
      "admin.mappingDefinition.renameColumn.action";
  public static final String PAdmin_MappingDefinition_RenameColumn_Error_AlreadyUsed =
      "admin.mappingDefinition.renameColumn.error.alreadyUsed";
  public static final String PAdmin_MappingDefinition_RenameColumn_Error_NotValid_General =
      "admin.mappingDefinition.renameColumn.error.notValid.general";
  public static final String PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_InvalidChar =
      "admin.mappingDefinition.renameColumn.error.notValid.reason.invalidChar";
  public static final String PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_MaxLength =
      "admin.mappingDefinition.renameColumn.error.notValid.reason.maxLength";
  public static final String PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_MustStartWithAlpha =
      "admin.mappingDefinition.renameColumn.error.notValid.reason.mustStartWithAlpha";
  public static final String PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_ReservedWord_Col =
      "admin.mappingDefinition.renameColumn.error.notValid.reason.reservedWord.col";
  public static final String PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_ReservedWord_Ocol =
      "admin.mappingDefinition.renameColumn.error.notValid.reason.reservedWord.ocol";
  public static final String PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_SameAsOld =
      "admin.mappingDefinition.renameColumn.error.notValid.reason.sameAsOld";
  public static final String PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_Technical =
      "admin.mappingDefinition.renameColumn.error.notValid.reason.technical";
  public static final String PAdmin_MappingDefinition_RenameColumn_Error_OldNotUsed =
      "admin.mappingDefinition.renameColumn.error.oldNotUsed";
  public static final String PAdmin_MappingDefinition_RenameColumn_Finish =
      "admin.mappingDefinition.renameColumn.finish";
  public static final String PAdmin_MappingDefinition_RenameColumn_Input_Description =
      "admin.mappingDefinition.renameColumn.input.description";
  public static final String PAdmin_MappingDefinition_RenameColumn_Input_Label =
      "admin.mappingDefinition.renameColumn.input.label";
  public static final String PAdmin_MappingDefinition_RenameColumn_Input_Tip =
      "admin.mappingDefinition.renameColumn.input.tip";
  public static final String PAdmin_MappingDefinition_RenameColumn_Summary_Title =
      "admin.mappingDefinition.renameColumn.summary.title";
  public static final String PAdmin_MappingDefinition_RenameColumn_Wait =
      "admin.mappingDefinition.renameColumn.wait";
  public static final String PAdmin_MappingDefinition_RenameColumn_Wait_Title =
      "admin.mappingDefinition.renameColumn.wait.title";
  /**
   * renameHistoryTable and renameRelationalTable each have only an action key; no wait, summary or
   * finish keys exist for them.
   */
  public static final String PAdmin_MappingDefinition_RenameHistoryTable_Action =
      "admin.mappingDefinition.renameHistoryTable.action";
  public static final String PAdmin_MappingDefinition_RenameRelationalTable_Action =
      "admin.mappingDefinition.renameRelationalTable.action";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_AlreadyUsed =
      "admin.mappingDefinition.renameTable.error.alreadyUsed";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_NotValid_General =
      "admin.mappingDefinition.renameTable.error.notValid.general";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_InvalidChar =
      "admin.mappingDefinition.renameTable.error.notValid.reason.invalidChar";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_MaxLength =
      "admin.mappingDefinition.renameTable.error.notValid.reason.maxLength";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_MustStartWithAlpha =
      "admin.mappingDefinition.renameTable.error.notValid.reason.mustStartWithAlpha";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefix =
      "admin.mappingDefinition.renameTable.error.notValid.reason.notStartWithRepPrefix";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefixHG =
      "admin.mappingDefinition.renameTable.error.notValid.reason.notStartWithRepPrefixHG";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefixRM =
      "admin.mappingDefinition.renameTable.error.notValid.reason.notStartWithRepPrefixRM";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_ReservedWord =
      "admin.mappingDefinition.renameTable.error.notValid.reason.reservedWord";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_SameAsOld =
      "admin.mappingDefinition.renameTable.error.notValid.reason.sameAsOld";
  public static final String PAdmin_MappingDefinition_RenameTable_Error_OldNotUsed =
      "admin.mappingDefinition.renameTable.error.oldNotUsed";
  public static final String PAdmin_MappingDefinition_RenameTable_Finish =
      "admin.mappingDefinition.renameTable.finish";
  public static final String PAdmin_MappingDefinition_RenameTable_Input_Description =
      "admin.mappingDefinition.renameTable.input.description";
  public static final String PAdmin_MappingDefinition_RenameTable_Input_Label =
      "admin.mappingDefinition.renameTable.input.label";
  public static final String PAdmin_MappingDefinition_RenameTable_Input_Tip =
      "admin.mappingDefinition.renameTable.input.tip";
  public static final String PAdmin_MappingDefinition_RenameTable_Summary_Title =
      "admin.mappingDefinition.renameTable.summary.title";
  public static final String PAdmin_MappingDefinition_RenameTable_Wait =
      "admin.mappingDefinition.renameTable.wait";
  public static final String PAdmin_MappingDefinition_RenameTable_Wait_Title =
      "admin.mappingDefinition.renameTable.wait.title";
  /**
   * All summary keys are labels whose getters take no arguments, except summary.table.replica,
   * which takes one.
   */
  public static final String PAdmin_MappingDefinition_Summary_AuxTable_AuxTablePath =
      "admin.mappingDefinition.summary.auxTable.auxTablePath";
  public static final String PAdmin_MappingDefinition_Summary_AuxTable_MasterTablepath =
      "admin.mappingDefinition.summary.auxTable.masterTablepath";
  public static final String PAdmin_MappingDefinition_Summary_AuxTable_TableNameInDB =
      "admin.mappingDefinition.summary.auxTable.tableNameInDB";
  public static final String PAdmin_MappingDefinition_Summary_AuxTable_TablePath =
      "admin.mappingDefinition.summary.auxTable.tablePath";
  public static final String PAdmin_MappingDefinition_Summary_Column_Info =
      "admin.mappingDefinition.summary.column.info";
  public static final String PAdmin_MappingDefinition_Summary_Column_NameInDB =
      "admin.mappingDefinition.summary.column.nameInDB";
  public static final String PAdmin_MappingDefinition_Summary_Column_Path =
      "admin.mappingDefinition.summary.column.path";
  public static final String PAdmin_MappingDefinition_Summary_Column_State =
      "admin.mappingDefinition.summary.column.state";
  public static final String PAdmin_MappingDefinition_Summary_Column_Type =
      "admin.mappingDefinition.summary.column.type";
  public static final String PAdmin_MappingDefinition_Summary_Table_DataModel =
      "admin.mappingDefinition.summary.table.dataModel";
  public static final String PAdmin_MappingDefinition_Summary_Table_Info =
      "admin.mappingDefinition.summary.table.info";
  public static final String PAdmin_MappingDefinition_Summary_Table_NameInDB =
      "admin.mappingDefinition.summary.table.nameInDB";
  public static final String PAdmin_MappingDefinition_Summary_Table_NameInDBForHv =
      "admin.mappingDefinition.summary.table.nameInDBForHv";
  public static final String PAdmin_MappingDefinition_Summary_Table_Path =
      "admin.mappingDefinition.summary.table.path";
  public static final String PAdmin_MappingDefinition_Summary_Table_Replica =
      "admin.mappingDefinition.summary.table.replica";
  public static final String PAdmin_MappingDefinition_Summary_Table_State =
      "admin.mappingDefinition.summary.table.state";
  public static final String PAdmin_MappingDefinition_Summary_Table_StateForHv =
      "admin.mappingDefinition.summary.table.stateForHv";
  public static final String PAdmin_MappingDefinition_Summary_Table_TableNameInDB =
      "admin.mappingDefinition.summary.table.tableNameInDB";
  public static final String PAdmin_MappingDefinition_UpdateMetadata_Finish_Title =
      "admin.mappingDefinition.updateMetadata.finish.title";
  /**
   * Of the updateTable errors, notAList and notAMaster take one argument, while notHistory and
   * notRelational take none.
   */
  public static final String PAdmin_MappingDefinition_UpdateTable_Error_NotAList =
      "admin.mappingDefinition.updateTable.error.notAList";
  public static final String PAdmin_MappingDefinition_UpdateTable_Error_NotAMaster =
      "admin.mappingDefinition.updateTable.error.notAMaster";
  public static final String PAdmin_MappingDefinition_UpdateTable_Error_NotHistory =
      "admin.mappingDefinition.updateTable.error.notHistory";
  public static final String PAdmin_MappingDefinition_UpdateTable_Error_NotRelational =
      "admin.mappingDefinition.updateTable.error.notRelational";
  /**
   * admin.modulesAndSchemas is both a key and the prefix of every key through validationInfo.with.
   */
  public static final String PAdmin_ModulesAndSchemas = "admin.modulesAndSchemas";
  public static final String PAdmin_ModulesAndSchemas_Details_EventSubscribers =
      "admin.modulesAndSchemas.details.eventSubscribers";
  public static final String PAdmin_ModulesAndSchemas_Details_EventSubscribers_Class =
      "admin.modulesAndSchemas.details.eventSubscribers.class";
  public static final String PAdmin_ModulesAndSchemas_Details_EventSubscribers_Description =
      "admin.modulesAndSchemas.details.eventSubscribers.description";
  public static final String PAdmin_ModulesAndSchemas_Details_EventSubscribers_Link =
      "admin.modulesAndSchemas.details.eventSubscribers.link";
  public static final String PAdmin_ModulesAndSchemas_Details_Module_RequestDone_Validate =
      "admin.modulesAndSchemas.details.module.requestDone.validate";
  public static final String PAdmin_ModulesAndSchemas_Details_RestApplications =
      "admin.modulesAndSchemas.details.restApplications";
  public static final String PAdmin_ModulesAndSchemas_Details_RestApplications_ApplicationPath =
      "admin.modulesAndSchemas.details.restApplications.applicationPath";
  public static final String PAdmin_ModulesAndSchemas_Details_RestApplications_Class =
      "admin.modulesAndSchemas.details.restApplications.class";
  public static final String PAdmin_ModulesAndSchemas_Details_RestApplications_OpenApiApplicationPath =
      "admin.modulesAndSchemas.details.restApplications.openApiApplicationPath";
  public static final String PAdmin_ModulesAndSchemas_Details_Services_Description =
      "admin.modulesAndSchemas.details.services.description";
  public static final String PAdmin_ModulesAndSchemas_Details_Services_Operation =
      "admin.modulesAndSchemas.details.services.operation";
  public static final String PAdmin_ModulesAndSchemas_Details_WebServices =
      "admin.modulesAndSchemas.details.webServices";
  public static final String PAdmin_ModulesAndSchemas_Module = "admin.modulesAndSchemas.module";
  public static final String PAdmin_ModulesAndSchemas_Module_NotCompiled =
      "admin.modulesAndSchemas.module.notCompiled";
  public static final String PAdmin_ModulesAndSchemas_Module_NotCompiled_LinkLabel =
      "admin.modulesAndSchemas.module.notCompiled.linkLabel";
  public static final String PAdmin_ModulesAndSchemas_ModuleAddon_BundleVersionInfo =
      "admin.modulesAndSchemas.moduleAddon.bundleVersionInfo";
  public static final String PAdmin_ModulesAndSchemas_ModuleAddon_VersionInfo =
      "admin.modulesAndSchemas.moduleAddon.versionInfo";
  public static final String PAdmin_ModulesAndSchemas_ModulesAddon_Title =
      "admin.modulesAndSchemas.modulesAddon.title";
  public static final String PAdmin_ModulesAndSchemas_ModulesCore_Title =
      "admin.modulesAndSchemas.modulesCore.title";
  public static final String PAdmin_ModulesAndSchemas_ModulesOther_Title =
      "admin.modulesAndSchemas.modulesOther.title";
  public static final String PAdmin_ModulesAndSchemas_Schemas_Standalone =
      "admin.modulesAndSchemas.schemas.standalone";
  public static final String PAdmin_ModulesAndSchemas_Schemas_Title =
      "admin.modulesAndSchemas.schemas.title";
  public static final String PAdmin_ModulesAndSchemas_ValidationInfo_Error =
      "admin.modulesAndSchemas.validationInfo.error";
  public static final String PAdmin_ModulesAndSchemas_ValidationInfo_Info =
      "admin.modulesAndSchemas.validationInfo.info";
  public static final String PAdmin_ModulesAndSchemas_ValidationInfo_Warning =
      "admin.modulesAndSchemas.validationInfo.warning";
  public static final String PAdmin_ModulesAndSchemas_ValidationInfo_With =
      "admin.modulesAndSchemas.validationInfo.with";
  /**
   * reopen.error.dataSpace stands apart from the reopenHomes keys below; its getter takes one
   * argument.
   */
  public static final String PAdmin_Reopen_Error_DataSpace = "admin.reopen.error.dataSpace";
  public static final String PAdmin_ReopenHomes_Fail_DataSpace = "admin.reopenHomes.fail.dataSpace";
  public static final String PAdmin_ReopenHomes_Fail_Snapshot = "admin.reopenHomes.fail.snapshot";
  public static final String PAdmin_ReopenHomes_Finish_Fail = "admin.reopenHomes.finish.fail";
  public static final String PAdmin_ReopenHomes_Finish_Success = "admin.reopenHomes.finish.success";
  public static final String PAdmin_ReopenHomes_Summary_ChartName =
      "admin.reopenHomes.summary.chartName";
  public static final String PAdmin_ReopenHomes_Summary_DataSpacesToIgnore =
      "admin.reopenHomes.summary.dataSpacesToIgnore";
  public static final String PAdmin_ReopenHomes_Title = "admin.reopenHomes.title";
  public static final String PAdmin_ReopenHomes_Wait_Text = "admin.reopenHomes.wait.text";
  public static final String PAdmin_ReopenHomes_Wait_Title = "admin.reopenHomes.wait.title";
  public static final String PAdmin_ReopenHomes_Warning_DataSpaceAlreadyOpen =
      "admin.reopenHomes.warning.dataSpaceAlreadyOpen";
  public static final String PAdmin_ReopenHomes_Warning_ParentDataSpaceClosed =
      "admin.reopenHomes.warning.parentDataSpaceClosed";
  public static final String PAdmin_ReopenHomes_Warning_SnapshotAlreadyOpen =
      "admin.reopenHomes.warning.snapshotAlreadyOpen";
  /**
   * Of the systemInformation keys, availability takes three arguments, configuration takes one,
   * and the remaining two take none.
   */
  public static final String PAdmin_SystemInformation = "admin.systemInformation";
  public static final String PAdmin_SystemInformation_Availability =
      "admin.systemInformation.availability";
  public static final String PAdmin_SystemInformation_Configuration =
      "admin.systemInformation.configuration";
  public static final String PAdmin_SystemInformation_Repository_Infos =
      "admin.systemInformation.repository.infos";
  /**
   * Among the userSessions keys, the two destroy.ok variants take one argument each, and every
   * other key here takes none.
   */
  public static final String PAdmin_UserSessions = "admin.userSessions";
  public static final String PAdmin_UserSessions_Destroy_Ko_CurrentUserSession =
      "admin.userSessions.destroy.ko.currentUserSession";
  public static final String PAdmin_UserSessions_Destroy_Ok_AtMostOne =
      "admin.userSessions.destroy.ok.atMostOne";
  public static final String PAdmin_UserSessions_Destroy_Ok_Several =
      "admin.userSessions.destroy.ok.several";
  public static final String PAdmin_UserSessions_NextSession_Name =
      "admin.userSessions.nextSession.name";
  public static final String PAdmin_UserSessions_NoToken = "admin.userSessions.noToken";
  public static final String PAdmin_UserSessions_PreviousSession_Name =
      "admin.userSessions.previousSession.name";
  public static final String PAdmin_UserSessions_SessionTable_Column_Begin =
      "admin.userSessions.sessionTable.column.begin";
  public static final String PAdmin_UserSessions_SessionTable_Column_Inactivity =
      "admin.userSessions.sessionTable.column.inactivity";
  public static final String PAdmin_UserSessions_SessionTable_Column_LastRequest =
      "admin.userSessions.sessionTable.column.lastRequest";
  public static final String PAdmin_UserSessions_SessionTable_Column_Login =
      "admin.userSessions.sessionTable.column.login";
  public static final String PAdmin_UserSessions_SessionTable_Column_NotLogged =
      "admin.userSessions.sessionTable.column.notLogged";
  public static final String PAdmin_UserSessions_SessionTable_Column_Session =
      "admin.userSessions.sessionTable.column.session";
  public static final String PAdmin_UserSessions_SessionTable_Column_SessionId =
      "admin.userSessions.sessionTable.column.sessionId";
  public static final String PAdmin_UserSessions_SessionTable_Column_Timeout =
      "admin.userSessions.sessionTable.column.timeout";
  public static final String PAdmin_UserSessions_SessionTable_Column_Token =
      "admin.userSessions.sessionTable.column.token";
  public static final String PAdmin_UserSessions_SessionTable_Column_TokenId =
      "admin.userSessions.sessionTable.column.tokenId";
  public static final String PAdmin_UserSessions_SessionTable_KillSession_KillSelection =
      "admin.userSessions.sessionTable.killSession.killSelection";
  public static final String PAdmin_UserSessions_SessionTable_KillSession_KillSelection_Confirm =
      "admin.userSessions.sessionTable.killSession.killSelection.confirm";
  public static final String PAdmin_UserSessions_SessionTable_KillSession_SelectForKill =
      "admin.userSessions.sessionTable.killSession.selectForKill";
  public static final String PAdmin_UserSessions_SessionTable_Title_NoSessions =
      "admin.userSessions.sessionTable.title.noSessions";
  public static final String PAdmin_UserSessions_Timeout = "admin.userSessions.timeout";
  public static final String PAdmin_UserSessions_Unlimited = "admin.userSessions.unlimited";

  /**
   * Each call builds a new reference from a zero-length argument array, INFO severity, this key
   * and the shared base name and loader. Nothing is cached, so two calls return two distinct
   * objects.
   */
  public static UserMessageRef get_Admin_ActionsMenu_CleanUpTools() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsMenu_CleanUpTools, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * ps is an empty array rather than null, so the reference always receives a real array even when
   * there is nothing to insert.
   */
  public static UserMessageRef get_Admin_ActionsMenu_LaunchCleanUp() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsMenu_LaunchCleanUp, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * This is the first of the three launch clean-up confirm getters; the three differ only in the
   * key constant they pass.
   */
  public static UserMessageRef get_Admin_ActionsMenu_LaunchCleanUp_Confirm_Question() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsMenu_LaunchCleanUp_Confirm_Question,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Same zero-argument construction as the question getter above, keyed on the confirm.warning
   * sub-key.
   */
  public static UserMessageRef get_Admin_ActionsMenu_LaunchCleanUp_Confirm_Warning() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsMenu_LaunchCleanUp_Confirm_Warning,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The yes label completes the confirm set; it attaches no values.
   */
  public static UserMessageRef get_Admin_ActionsMenu_LaunchCleanUp_Confirm_Yes() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsMenu_LaunchCleanUp_Confirm_Yes,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Wraps the proceed button key with an empty parameter array.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Button_Proceed() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsOnDataSpaces_Button_Proceed,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The close, delete and reopen question getters are identical except for their key; this one
   * passes the close key.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Confirm_Close_Question() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsOnDataSpaces_Confirm_Close_Question,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Delete-question form of the getter above; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Confirm_Delete_Question() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsOnDataSpaces_Confirm_Delete_Question,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Reopen-question form; it also builds an empty parameter array.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Confirm_Reopen_Question() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsOnDataSpaces_Confirm_Reopen_Question,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The warning shown by key name alongside the confirm questions; it takes nothing.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Confirm_Warning() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsOnDataSpaces_Confirm_Warning,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Finish title reference with no parameters.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Finish_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsOnDataSpaces_Finish_Title, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * The key here is extended by .definitive in the next getter; both take no arguments.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Summary_Check() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsOnDataSpaces_Summary_Check, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Same shape as the plain check getter, with the longer key.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Summary_Check_Definitive() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ActionsOnDataSpaces_Summary_Check_Definitive, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * This is the first of three summary column labels (data spaces, notes, reasons), all
   * parameterless.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Summary_DataSpacesColumn() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ActionsOnDataSpaces_Summary_DataSpacesColumn, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Passes no arguments, so nothing about which data spaces were considered reaches the reference.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Summary_NoConcernedDataSpaces() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ActionsOnDataSpaces_Summary_NoConcernedDataSpaces, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Notes column label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Summary_NotesColumn() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsOnDataSpaces_Summary_NotesColumn,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Reasons column label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Summary_ReasonsColumn() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ActionsOnDataSpaces_Summary_ReasonsColumn,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * This warning carries no values, unlike homeNotFound further down.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Warning_DataspaceHasNoHistory() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ActionsOnDataSpaces_Warning_DataspaceHasNoHistory, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The deleted-data-space form of the previous warning, also parameterless; the constructor call
   * spans three lines only for length.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Warning_DeletedDataspaceHasNoHistory() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ActionsOnDataSpaces_Warning_DeletedDataspaceHasNoHistory, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * The only actionsOnDataSpaces getter with an argument. value1 becomes ps[0], so passing "B1"
   * gives ps = {"B1"}. Any Object, including null, is stored without a check.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Warning_HomeNotFound(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ActionsOnDataSpaces_Warning_HomeNotFound, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Snapshot-history warning built from an empty array.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Warning_SnapshotsHaveNoHistory() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ActionsOnDataSpaces_Warning_SnapshotsHaveNoHistory, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * technicalBranch warning; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ActionsOnDataSpaces_Warning_TechnicalBranch() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ActionsOnDataSpaces_Warning_TechnicalBranch, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * value1 is the sole element of ps. The snapshot and history delete errors below share this
   * one-argument shape.
   */
  public static UserMessageRef get_Admin_CleanUp_Error_Delete_DataSpace(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_Error_Delete_DataSpace, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * A one-argument error. Severity is INFO here as in every getter, so the key's error segment has
   * no effect on the severity passed.
   */
  public static UserMessageRef get_Admin_CleanUp_Error_Delete_Snapshot(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_Error_Delete_Snapshot, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * value1 is stored as given; a primitive such as 42 is autoboxed to Integer, giving ps = {42}.
   */
  public static UserMessageRef get_Admin_CleanUp_Error_DeleteHistory(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_Error_DeleteHistory, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * The three values keep declaration order: value1 is ps[0], value2 is ps[1] and value3 is ps[2].
   * Swapping arguments at the call site swaps their array positions, and nothing here would
   * notice.
   */
  public static UserMessageRef get_Admin_CleanUp_Error_EndDate_IsBeforeCreation(Object value1,
      Object value2, Object value3) {
    Object[] ps = new Object[] {value1, value2, value3};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_Error_EndDate_IsBeforeCreation,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * This end-date error takes no arguments, unlike the three-argument isBeforeCreation getter
   * above.
   */
  public static UserMessageRef get_Admin_CleanUp_Error_EndDate_IsNullDate() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_Error_EndDate_IsNullDate, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Label for the all-history choice; it takes no arguments.
   */
  public static UserMessageRef get_Admin_CleanUp_History_AllHistory() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_History_AllHistory, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Label for the end-date choice; it takes no arguments.
   */
  public static UserMessageRef get_Admin_CleanUp_History_EndDate() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_History_EndDate, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * The single argument is passed through unchanged as ps[0]; any formatting of it is left to the
   * caller or the reference.
   */
  public static UserMessageRef get_Admin_CleanUp_LaunchCleanUp_RunningSince(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_LaunchCleanUp_RunningSince, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Success message with an empty parameter array.
   */
  public static UserMessageRef get_Admin_CleanUp_LaunchCleanUp_Success() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_LaunchCleanUp_Success, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Takes one value. The alreadyRunning getter below also takes one and extends this key.
   */
  public static UserMessageRef get_Admin_CleanUp_LogFileLocation(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_LogFileLocation, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Same one-element array as the plain log-location getter, with the .alreadyRunning key.
   */
  public static UserMessageRef get_Admin_CleanUp_LogFileLocation_AlreadyRunning(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_LogFileLocation_AlreadyRunning,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The full status form takes three values in order. Its UnknownDate, UnknownProfile and
   * UnknownProfileAndDate siblings take one, two and zero.
   */
  public static UserMessageRef get_Admin_CleanUp_Status_MarkedForHistoryPurge(Object value1,
      Object value2, Object value3) {
    Object[] ps = new Object[] {value1, value2, value3};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CleanUp_Status_MarkedForHistoryPurge,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes a single value as ps[0]. A caller moving between this and the three-argument form must
   * change both the method and the number of values it passes.
   */
  public static UserMessageRef get_Admin_CleanUp_Status_MarkedForHistoryPurge_UnknownDate(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_CleanUp_Status_MarkedForHistoryPurge_UnknownDate, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes two values, giving ps = {value1, value2}; that is one fewer than the plain full form.
   */
  public static UserMessageRef get_Admin_CleanUp_Status_MarkedForHistoryPurge_UnknownProfile(
      Object value1, Object value2) {
    Object[] ps = new Object[] {value1, value2};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_CleanUp_Status_MarkedForHistoryPurge_UnknownProfile, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The last full status variant; it takes no arguments at all.
   */
  public static UserMessageRef get_Admin_CleanUp_Status_MarkedForHistoryPurge_UnknownProfileAndDate() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_CleanUp_Status_MarkedForHistoryPurge_UnknownProfileAndDate, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * The only four-parameter getter in the class. Called with (a, b, c, d), it builds ps = {a, b,
   * c, d}. This is the partial counterpart of the three-argument status getter.
   */
  public static UserMessageRef get_Admin_CleanUp_Status_PartiallyMarkedForHistoryPurge(
      Object value1, Object value2, Object value3, Object value4) {
    Object[] ps = new Object[] {value1, value2, value3, value4};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_CleanUp_Status_PartiallyMarkedForHistoryPurge, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes two values, one more than the full UnknownDate getter, which takes one.
   */
  public static UserMessageRef get_Admin_CleanUp_Status_PartiallyMarkedForHistoryPurge_UnknownDate(
      Object value1, Object value2) {
    Object[] ps = new Object[] {value1, value2};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_CleanUp_Status_PartiallyMarkedForHistoryPurge_UnknownDate, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Takes three values, one more than the full UnknownProfile getter, which takes two.
   */
  public static UserMessageRef get_Admin_CleanUp_Status_PartiallyMarkedForHistoryPurge_UnknownProfile(
      Object value1, Object value2, Object value3) {
    Object[] ps = new Object[] {value1, value2, value3};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_CleanUp_Status_PartiallyMarkedForHistoryPurge_UnknownProfile, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Takes one value, while the full UnknownProfileAndDate getter takes none.
   */
  public static UserMessageRef get_Admin_CleanUp_Status_PartiallyMarkedForHistoryPurge_UnknownProfileAndDate(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_CleanUp_Status_PartiallyMarkedForHistoryPurge_UnknownProfileAndDate, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * value1 becomes ps[0]. The snapshot failure getter below has the same shape under a different
   * key.
   */
  public static UserMessageRef get_Admin_CloseHomes_Fail_DataSpace(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Fail_DataSpace, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Snapshot failure form; it takes one argument.
   */
  public static UserMessageRef get_Admin_CloseHomes_Fail_Snapshot(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Fail_Snapshot, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * The finish-fail and finish-success getters differ only in key; this one takes no values.
   */
  public static UserMessageRef get_Admin_CloseHomes_Finish_Fail() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Finish_Fail, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Finish-success counterpart; it takes no arguments.
   */
  public static UserMessageRef get_Admin_CloseHomes_Finish_Success() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Finish_Success, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Chart name label for this group's summary; it takes no arguments.
   */
  public static UserMessageRef get_Admin_CloseHomes_Summary_ChartName() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Summary_ChartName, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * The summary.dataSpacesToIgnore sub-key recurs under deleteDataAndHistory, deleteHistory,
   * deleteHomes and reopenHomes. Each group has its own getter.
   */
  public static UserMessageRef get_Admin_CloseHomes_Summary_DataSpacesToIgnore() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Summary_DataSpacesToIgnore,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Title reference built from an empty array.
   */
  public static UserMessageRef get_Admin_CloseHomes_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Wait text; the wait title getter below completes the pair.
   */
  public static UserMessageRef get_Admin_CloseHomes_Wait_Text() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Wait_Text, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Wait title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_CloseHomes_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Wait_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Already-closed data space warning; it attaches no values.
   */
  public static UserMessageRef get_Admin_CloseHomes_Warning_DataSpaceAlreadyClosed() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Warning_DataSpaceAlreadyClosed,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The isReferenceBranch sub-key also exists under deleteHomes, with its own getter.
   */
  public static UserMessageRef get_Admin_CloseHomes_Warning_IsReferenceBranch() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Warning_IsReferenceBranch,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Already-closed snapshot warning; it takes no arguments.
   */
  public static UserMessageRef get_Admin_CloseHomes_Warning_SnapshotAlreadyClosed() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_CloseHomes_Warning_SnapshotAlreadyClosed,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * This group has no per-item fail getter, so this finish-fail reference is its only failure
   * message.
   */
  public static UserMessageRef get_Admin_DeleteDataAndHistory_Finish_Fail() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteDataAndHistory_Finish_Fail, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Finish success; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteDataAndHistory_Finish_Success() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteDataAndHistory_Finish_Success,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Chart name label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteDataAndHistory_Summary_ChartName() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteDataAndHistory_Summary_ChartName,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Ignore-list label for this group; the argument array is empty.
   */
  public static UserMessageRef get_Admin_DeleteDataAndHistory_Summary_DataSpacesToIgnore() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteDataAndHistory_Summary_DataSpacesToIgnore,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Title reference; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteDataAndHistory_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteDataAndHistory_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Wait text; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteDataAndHistory_Wait_Text() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteDataAndHistory_Wait_Text, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Wait title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteDataAndHistory_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteDataAndHistory_Wait_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * The group's single warning; the constructor call wraps only because the key constant is long.
   */
  public static UserMessageRef get_Admin_DeleteDataAndHistory_Warning_IsFullyMarkedForHistoryPurge() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_DeleteDataAndHistory_Warning_IsFullyMarkedForHistoryPurge, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * One-argument data-space failure. deleteHistory has no snapshot failure getter, unlike
   * closeHomes and deleteHomes.
   */
  public static UserMessageRef get_Admin_DeleteHistory_Fail_DataSpace(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHistory_Fail_DataSpace, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Finish-fail for deleteHistory; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHistory_Finish_Fail() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHistory_Finish_Fail, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Finish success; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHistory_Finish_Success() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHistory_Finish_Success, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Chart name label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHistory_Summary_ChartName() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHistory_Summary_ChartName, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Ignore-list label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHistory_Summary_DataSpacesToIgnore() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHistory_Summary_DataSpacesToIgnore,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHistory_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHistory_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Wait text; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHistory_Wait_Text() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHistory_Wait_Text, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Wait title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHistory_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHistory_Wait_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Same-named warning as the one under deleteDataAndHistory, built here from this group's key.
   */
  public static UserMessageRef get_Admin_DeleteHistory_Warning_IsFullyMarkedForHistoryPurge() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_DeleteHistory_Warning_IsFullyMarkedForHistoryPurge, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * value1 becomes ps[0]. This is the data-space half of the deleteHomes failure pair.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Fail_DataSpace(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Fail_DataSpace, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Snapshot half of the pair; it takes one value.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Fail_Snapshot(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Fail_Snapshot, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Finish-fail; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Finish_Fail() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Finish_Fail, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Finish success; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Finish_Success() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Finish_Success, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Chart name label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Summary_ChartName() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Summary_ChartName, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Ignore-list label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Summary_DataSpacesToIgnore() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Summary_DataSpacesToIgnore,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Wait text; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Wait_Text() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Wait_Text, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Wait title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Wait_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Open data space warning, the reverse condition of closeHomes' already-closed warning by key
   * name.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Warning_DataSpaceOpen() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Warning_DataSpaceOpen, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Reference-branch warning for this group; it takes no values.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Warning_IsReferenceBranch() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Warning_IsReferenceBranch,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Open snapshot warning; it takes no arguments.
   */
  public static UserMessageRef get_Admin_DeleteHomes_Warning_SnapshotOpen() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_DeleteHomes_Warning_SnapshotOpen, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Short enough to fit on one line, but otherwise the same zero-argument construction as the
   * rest.
   */
  public static UserMessageRef get_Admin_Feature_Select() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_Feature_Select, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * This is the first of the mappingDefinition error getters; this one takes nothing.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_CxsModified() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_CxsModified,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * value1 goes into ps[0]. The listNotDisabled and txsNotDisabled getters below take one value
   * the same way.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_CxsNotDisabled(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_CxsNotDisabled,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Parameterless error keyed cxsPurged.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_CxsPurged() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_CxsPurged, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * One value, for example ps = {"m1"} when called with "m1"; a null would be stored just the
   * same.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_DataModelNotFound(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_DataModelNotFound,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The model error form that takes no arguments, unlike dataModelNotFound above.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_DataModelWithErrors() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_Error_DataModelWithErrors, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value, placed as ps[0].
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_ListNotDisabled(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_ListNotDisabled,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The three rec errors (duplicated, modified, unfound) all take no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_RecDuplicated() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_RecDuplicated,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * recModified error; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_RecModified() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_RecModified,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * recUnfound error; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_RecUnfound() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_RecUnfound, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Takes one value. The key keeps the tableNotExits spelling from its constant.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_TableNotExits(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_TableNotExits,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * txsNoHV error; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_TxsNoHV() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_TxsNoHV, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * txsNoRM error, the sibling of txsNoHV; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_TxsNoRM() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_TxsNoRM, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Takes one value, matching the other two notDisabled errors.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Error_TxsNotDisabled(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Error_TxsNotDisabled,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The fail text and fail title getters take no arguments; this one wraps the text key.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Fail_Text() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Fail_Text, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Fail title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Fail_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Fail_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Purge-column action label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeColumn_Action() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeColumn_Action,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Purge-column finish. The HG and RM table kinds have no finish getter of their own; they use
   * purgeMappedTable below.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeColumn_Finish() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeColumn_Finish,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Summary title for the column purge; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeColumn_Summary_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeColumn_Summary_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Wait text for the column purge; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeColumn_Wait() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeColumn_Wait, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Wait title for the column purge; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeColumn_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeColumn_Wait_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * HGTable purge action; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeHGTable_Action() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeHGTable_Action,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * HGTable summary title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeHGTable_Summary_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeHGTable_Summary_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * HGTable wait text; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeHGTable_Wait() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeHGTable_Wait, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * HGTable wait title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeHGTable_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeHGTable_Wait_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The single finish key the HGTable and RMTable purge groups lack individually; it takes no
   * arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeMappedTable_Finish() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeMappedTable_Finish,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * RMTable purge action; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeRMTable_Action() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeRMTable_Action,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * RMTable summary title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeRMTable_Summary_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeRMTable_Summary_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * RMTable wait text; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeRMTable_Wait() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeRMTable_Wait, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * RMTable wait title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_PurgeRMTable_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_PurgeRMTable_Wait_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Auxiliary-table rename action; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameAuxiliaryTable_Action() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameAuxiliaryTable_Action,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Auxiliary-table rename summary title; the call wraps only for length.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameAuxiliaryTable_Summary_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameAuxiliaryTable_Summary_Title, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Auxiliary-table rename wait text; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameAuxiliaryTable_Wait() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameAuxiliaryTable_Wait,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Auxiliary-table rename wait title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameAuxiliaryTable_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameAuxiliaryTable_Wait_Title, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Rename-column action label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Action() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameColumn_Action,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * value1 becomes ps[0]; the renameTable alreadyUsed getter has the same one-argument shape.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Error_AlreadyUsed(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Error_AlreadyUsed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Two values in order, ps = {value1, value2}. None of the reason getters below take arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Error_NotValid_General(
      Object value1, Object value2) {
    Object[] ps = new Object[] {value1, value2};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Error_NotValid_General, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Reason getters return separate references from the general error above; nothing here combines
   * them.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_InvalidChar() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_InvalidChar, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Max-length reason; the limit itself is not passed, since the array is empty.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_MaxLength() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_MaxLength, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Must-start-with-alpha reason; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_MustStartWithAlpha() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_MustStartWithAlpha, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Reserved-word reason for the col segment; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_ReservedWord_Col() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_ReservedWord_Col, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Reserved-word reason for the ocol segment; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_ReservedWord_Ocol() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_ReservedWord_Ocol, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Same-as-old reason; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_SameAsOld() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_SameAsOld, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Technical reason, which exists only for columns, with no table counterpart.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Error_NotValid_Reason_Technical() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Error_NotValid_Reason_Technical, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Takes one value, placed as ps[0].
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Error_OldNotUsed(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Error_OldNotUsed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Rename-column finish; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Finish() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameColumn_Finish,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Input description; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Input_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameColumn_Input_Description, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Input label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Input_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameColumn_Input_Label,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The column input tip takes no argument, whereas the table input tip getter below takes one.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Input_Tip() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameColumn_Input_Tip,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Rename-column summary title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Summary_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameColumn_Summary_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Rename-column wait text; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Wait() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameColumn_Wait, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Rename-column wait title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameColumn_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameColumn_Wait_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * History-table rename action, the only key of its group.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameHistoryTable_Action() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameHistoryTable_Action,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Relational-table rename action, the only key of its group.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameRelationalTable_Action() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameRelationalTable_Action,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value, like the column alreadyUsed getter.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_AlreadyUsed(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_AlreadyUsed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Two values, stored as ps[0] and ps[1] in order.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_NotValid_General(
      Object value1, Object value2) {
    Object[] ps = new Object[] {value1, value2};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_NotValid_General, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Invalid-character reason for tables; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_InvalidChar() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_InvalidChar, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Max-length reason for tables; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_MaxLength() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_MaxLength, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Must-start-with-alpha reason for tables; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_MustStartWithAlpha() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_MustStartWithAlpha, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * The plain form of the three notStartWithRepPrefix reasons; the HG and RM forms follow.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefix() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefix, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * HG form of the prefix reason; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefixHG() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefixHG, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * RM form of the prefix reason; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefixRM() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_NotStartWithRepPrefixRM, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Single reserved-word reason for tables; columns instead have col and ocol forms.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_ReservedWord() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_ReservedWord, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Same-as-old reason for tables; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_NotValid_Reason_SameAsOld() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_NotValid_Reason_SameAsOld, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Takes one value, placed as ps[0].
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Error_OldNotUsed(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Error_OldNotUsed, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Rename-table finish; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Finish() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameTable_Finish,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Rename-table input description; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Input_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_RenameTable_Input_Description, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Rename-table input label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Input_Label() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameTable_Input_Label,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Unlike the column tip, this takes one value, so callers of the two tip getters must supply
   * different argument counts.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Input_Tip(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameTable_Input_Tip,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Rename-table summary title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Summary_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameTable_Summary_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Rename-table wait text; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Wait() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameTable_Wait, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Rename-table wait title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_RenameTable_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_RenameTable_Wait_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * This is the first of four auxTable summary labels, all parameterless.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_AuxTable_AuxTablePath() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_Summary_AuxTable_AuxTablePath, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The key keeps the lowercase p of masterTablepath from its constant.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_AuxTable_MasterTablepath() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_Summary_AuxTable_MasterTablepath, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Database table-name label for auxiliary tables; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_AuxTable_TableNameInDB() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_Summary_AuxTable_TableNameInDB, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Table path label for auxiliary tables; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_AuxTable_TablePath() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_Summary_AuxTable_TablePath, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Column info label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Column_Info() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Column_Info,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Column name-in-database label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Column_NameInDB() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Column_NameInDB,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Column path label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Column_Path() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Column_Path,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Column state label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Column_State() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Column_State,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Column type label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Column_Type() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Column_Type,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Table data model label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Table_DataModel() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Table_DataModel,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Table info label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Table_Info() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Table_Info,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Table name-in-database label; the ForHv form follows.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Table_NameInDB() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Table_NameInDB,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * ForHv form of the name label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Table_NameInDBForHv() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_Summary_Table_NameInDBForHv, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Table path label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Table_Path() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Table_Path,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The only summary getter with an argument; value1 becomes ps[0].
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Table_Replica(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Table_Replica,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Table state label; the ForHv form follows.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Table_State() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Table_State,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * ForHv form of the state label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Table_StateForHv() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_MappingDefinition_Summary_Table_StateForHv,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * tableNameInDB label, a separate key from nameInDB above.
   */
  public static UserMessageRef get_Admin_MappingDefinition_Summary_Table_TableNameInDB() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_Summary_Table_TableNameInDB, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Update-metadata finish title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_MappingDefinition_UpdateMetadata_Finish_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_UpdateMetadata_Finish_Title, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value, as does notAMaster below.
   */
  public static UserMessageRef get_Admin_MappingDefinition_UpdateTable_Error_NotAList(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_UpdateTable_Error_NotAList, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value, placed as ps[0].
   */
  public static UserMessageRef get_Admin_MappingDefinition_UpdateTable_Error_NotAMaster(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_UpdateTable_Error_NotAMaster, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes no arguments, unlike the two updateTable errors above.
   */
  public static UserMessageRef get_Admin_MappingDefinition_UpdateTable_Error_NotHistory() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_UpdateTable_Error_NotHistory, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes no arguments, matching notHistory.
   */
  public static UserMessageRef get_Admin_MappingDefinition_UpdateTable_Error_NotRelational() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_MappingDefinition_UpdateTable_Error_NotRelational, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Wraps the bare modulesAndSchemas key; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Event subscribers section label; three sub-labels follow.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_EventSubscribers() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_Details_EventSubscribers,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Class sub-label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_EventSubscribers_Class() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_Details_EventSubscribers_Class, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Description sub-label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_EventSubscribers_Description() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_Details_EventSubscribers_Description, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Link sub-label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_EventSubscribers_Link() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_Details_EventSubscribers_Link, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value, placed as ps[0].
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_Module_RequestDone_Validate(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_Details_Module_RequestDone_Validate, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * REST applications section label; its sub-labels follow.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_RestApplications() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_Details_RestApplications,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Application path sub-label; the call wraps only for length.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_RestApplications_ApplicationPath() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_Details_RestApplications_ApplicationPath, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Class sub-label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_RestApplications_Class() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_Details_RestApplications_Class, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * OpenAPI application path sub-label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_RestApplications_OpenApiApplicationPath() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_Details_RestApplications_OpenApiApplicationPath, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Services description takes one value; the operation getter below also takes one.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_Services_Description(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_Details_Services_Description, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value, stored as ps[0].
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_Services_Operation(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_Details_Services_Operation, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Web services section label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Details_WebServices() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_Details_WebServices,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Module label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Module() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_Module, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Not-compiled notice; its link label getter follows.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Module_NotCompiled() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_Module_NotCompiled,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Link label for the not-compiled notice; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Module_NotCompiled_LinkLabel() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_Module_NotCompiled_LinkLabel, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value. This key and versionInfo below both take one value each.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_ModuleAddon_BundleVersionInfo(
      Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_ModuleAddon_BundleVersionInfo, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value, placed as ps[0].
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_ModuleAddon_VersionInfo(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_ModulesAndSchemas_ModuleAddon_VersionInfo, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The addon title takes one value, as the core title does, whereas the other-modules title takes
   * none.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_ModulesAddon_Title(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_ModulesAddon_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value, placed as ps[0].
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_ModulesCore_Title(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_ModulesCore_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes no arguments, unlike the addon and core titles.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_ModulesOther_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_ModulesOther_Title,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Standalone schemas label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Schemas_Standalone() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_Schemas_Standalone,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Schemas section title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_Schemas_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_Schemas_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Of the validationInfo getters (error, info, warning, with), none take arguments. Each still
   * passes INFO, whatever the key's own word.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_ValidationInfo_Error() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_ValidationInfo_Error,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Info form; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_ValidationInfo_Info() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_ValidationInfo_Info,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Warning form; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_ValidationInfo_Warning() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_ValidationInfo_Warning,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * with form; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ModulesAndSchemas_ValidationInfo_With() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ModulesAndSchemas_ValidationInfo_With,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value; this key sits outside the reopenHomes group.
   */
  public static UserMessageRef get_Admin_Reopen_Error_DataSpace(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_Reopen_Error_DataSpace, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * value1 becomes ps[0]; the snapshot failure getter below has the same shape.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Fail_DataSpace(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Fail_DataSpace, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Snapshot failure for reopenHomes; it takes one value.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Fail_Snapshot(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Fail_Snapshot, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Finish-fail; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Finish_Fail() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Finish_Fail, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Finish success; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Finish_Success() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Finish_Success, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Chart name label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Summary_ChartName() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Summary_ChartName, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Ignore-list label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Summary_DataSpacesToIgnore() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Summary_DataSpacesToIgnore,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Wait text; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Wait_Text() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Wait_Text, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Wait title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Wait_Title() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Wait_Title, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Already-open data space warning; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Warning_DataSpaceAlreadyOpen() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Warning_DataSpaceAlreadyOpen,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Parent-closed warning, the one reopenHomes warning with no closeHomes counterpart by name.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Warning_ParentDataSpaceClosed() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Warning_ParentDataSpaceClosed,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Already-open snapshot warning; it takes no arguments.
   */
  public static UserMessageRef get_Admin_ReopenHomes_Warning_SnapshotAlreadyOpen() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_ReopenHomes_Warning_SnapshotAlreadyOpen,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Bare systemInformation key; it takes no arguments.
   */
  public static UserMessageRef get_Admin_SystemInformation() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_SystemInformation, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Takes three values in order: (x, y, z) gives ps = {x, y, z}. It is the largest argument list
   * outside the cleanUp status getters.
   */
  public static UserMessageRef get_Admin_SystemInformation_Availability(Object value1, Object value2,
      Object value3) {
    Object[] ps = new Object[] {value1, value2, value3};
    return new UserMessageRefXML(Severity.INFO, PAdmin_SystemInformation_Availability, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Takes one value, placed as ps[0].
   */
  public static UserMessageRef get_Admin_SystemInformation_Configuration(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_SystemInformation_Configuration, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Repository infos label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_SystemInformation_Repository_Infos() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_SystemInformation_Repository_Infos, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Bare userSessions key, built on one line; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * The ko form, which takes no arguments, unlike both ok forms.
   */
  public static UserMessageRef get_Admin_UserSessions_Destroy_Ko_CurrentUserSession() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_UserSessions_Destroy_Ko_CurrentUserSession, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Takes one value. The several variant below takes one too, and choosing between the two is left
   * to the caller.
   */
  public static UserMessageRef get_Admin_UserSessions_Destroy_Ok_AtMostOne(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_Destroy_Ok_AtMostOne, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Takes one value, placed as ps[0].
   */
  public static UserMessageRef get_Admin_UserSessions_Destroy_Ok_Several(Object value1) {
    Object[] ps = new Object[] {value1};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_Destroy_Ok_Several, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * Next-session name label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_NextSession_Name() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_NextSession_Name, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * No-token label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_NoToken() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_NoToken, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Previous-session name label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_PreviousSession_Name() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_PreviousSession_Name, BASE_NAME,
        ps, CLASS_LOADER);
  }

  /**
   * This is the first of the sessionTable column labels, all parameterless.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Column_Begin() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_SessionTable_Column_Begin,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Inactivity column label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Column_Inactivity() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_SessionTable_Column_Inactivity,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Last-request column label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Column_LastRequest() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_SessionTable_Column_LastRequest,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Login column label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Column_Login() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_SessionTable_Column_Login,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Not-logged column label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Column_NotLogged() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_SessionTable_Column_NotLogged,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Session column label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Column_Session() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_SessionTable_Column_Session,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Session-id column label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Column_SessionId() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_SessionTable_Column_SessionId,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Timeout column label, distinct from the top-level userSessions.timeout key.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Column_Timeout() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_SessionTable_Column_Timeout,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Token column label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Column_Token() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_SessionTable_Column_Token,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Token-id column label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Column_TokenId() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_SessionTable_Column_TokenId,
        BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Kill-selection label; its confirm getter follows.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_KillSession_KillSelection() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_UserSessions_SessionTable_KillSession_KillSelection, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Confirm form of kill-selection; the call wraps only for length.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_KillSession_KillSelection_Confirm() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_UserSessions_SessionTable_KillSession_KillSelection_Confirm, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Select-for-kill label; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_KillSession_SelectForKill() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_UserSessions_SessionTable_KillSession_SelectForKill, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * No-sessions title; it takes no arguments.
   */
  public static UserMessageRef get_Admin_UserSessions_SessionTable_Title_NoSessions() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO,
        PAdmin_UserSessions_SessionTable_Title_NoSessions, BASE_NAME, ps, CLASS_LOADER);
  }

  /**
   * Top-level timeout label, separate from the column key above.
   */
  public static UserMessageRef get_Admin_UserSessions_Timeout() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_Timeout, BASE_NAME, ps,
        CLASS_LOADER);
  }

  /**
   * Unlimited label. Like every getter in the class, it returns a new reference on each call.
   */
  public static UserMessageRef get_Admin_UserSessions_Unlimited() {
    Object[] ps = new Object[] {};
    return new UserMessageRefXML(Severity.INFO, PAdmin_UserSessions_Unlimited, BASE_NAME, ps,
        CLASS_LOADER);
  }

}
