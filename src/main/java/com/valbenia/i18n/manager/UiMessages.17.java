package com.valbenia.i18n.manager;

import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.text.UserMessageRefXML;
import com.valbenia.build.EBXInternalAPI;

/**
 * All the messages are accessible from this class as:<BR>
 * {@code UiMessages.get_<key with .(point) replaced by _(underscore)>()}.
 */
@EBXInternalAPI
public final class UiMessages
{
  /**
   * Read once when the class initialises and passed to every message reference below, so all
   * lookups from this class go through the same loader.
   */
  public static final ClassLoader CLASS_LOADER = UiMessages.class.getClassLoader();

  public static UserMessageRef get_UIViews_Main_History_Record_Column_OperationType_Modification()
  {
    String key = "UIViews.main.history.record.column.operationType.modification";
    // When the message takes no arguments, an empty array is passed, not null. Every parameterless
    // method in this class follows this rule.
    Object[] params = {};
    // Every method repeats the same bundle base name. A key is only looked up under this name, so
    // changing it in one method alone points that message at a different bundle from all the
    // others.
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    // A new reference is built on each call and nothing is cached, so two calls return distinct
    // objects.
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_OperationTypeInfo_Created()
  {
    String key = "UIViews.main.history.record.column.operationTypeInfo.created";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_OperationTypeInfo_Deleted()
  {
    String key = "UIViews.main.history.record.column.operationTypeInfo.deleted";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_OperationTypeInfo_Inherited()
  {
    String key = "UIViews.main.history.record.column.operationTypeInfo.inherited";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_OperationTypeInfo_ModifiedToNonInherited()
  {
    // This key keeps its spaces, unlike its camel-cased neighbours, so the method name cannot be
    // derived from it by the rule in the class comment. The string here is what gets looked up.
    // Renaming the method leaves the lookup unchanged, and editing this text only works if the
    // bundle entry carries the same spaced text.
    String key = "UIViews.main.history.record.column.operationTypeInfo.modified to non inherited";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_Timestamp_Description()
  {
    String key = "UIViews.main.history.record.column.timestamp.description";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_Timestamp_Label()
  {
    String key = "UIViews.main.history.record.column.timestamp.label";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_TxId_Description()
  {
    String key = "UIViews.main.history.record.column.txId.description";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_TxId_Label()
  {
    String key = "UIViews.main.history.record.column.txId.label";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_User_Description()
  {
    String key = "UIViews.main.history.record.column.user.description";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Record_Column_User_Label()
  {
    String key = "UIViews.main.history.record.column.user.label";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Table_DefaultLabel_Transaction()
  {
    String key = "UIViews.main.history.table.defaultLabel.transaction";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_DataModelInError()
  {
    String key = "UIViews.main.history.warning.dataModelInError";
    Object[] params = {};
    // The severity is INFO here and in every other method, including keys filed under warning or
    // error. Any severity a caller reads from the returned reference comes from this argument, not
    // from the key name. Changing it in one method changes only that message.
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_DataSetDeleted()
  {
    String key = "UIViews.main.history.warning.dataSetDeleted";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_DataSpaceClosed()
  {
    String key = "UIViews.main.history.warning.dataSpaceClosed";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_DataSpacePurged()
  {
    String key = "UIViews.main.history.warning.dataSpacePurged";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_TableNoLongerHistorized()
  {
    String key = "UIViews.main.history.warning.tableNoLongerHistorized";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_TableNotAccessible()
  {
    String key = "UIViews.main.history.warning.tableNotAccessible";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_History_Warning_TableNotFound()
  {
    String key = "UIViews.main.history.warning.tableNotFound";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Association_Description()
  {
    String key = "UIViews.main.openLinkRecord.association.description";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Association_Label()
  {
    String key = "UIViews.main.openLinkRecord.association.label";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Association_LabelForPermission()
  {
    String key = "UIViews.main.openLinkRecord.association.labelForPermission";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Hierarchy_Description()
  {
    String key = "UIViews.main.openLinkRecord.hierarchy.description";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Hierarchy_Label()
  {
    String key = "UIViews.main.openLinkRecord.hierarchy.label";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_OpenLinkRecord_Hierarchy_LabelForPermission()
  {
    String key = "UIViews.main.openLinkRecord.hierarchy.labelForPermission";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  /**
   * A worked example of the naming rule: the key "UIViews.main.root" becomes
   * get_UIViews_Main_Root. Dots turn into underscores, and each segment after the first starts
   * with a capital.
   */
  public static UserMessageRef get_UIViews_Main_Root()
  {
    String key = "UIViews.main.root";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_TabularView_Create()
  {
    String key = "UIViews.main.tabularView.create";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_TabularView_Delete_Confirm()
  {
    String key = "UIViews.main.tabularView.delete.confirm";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  /**
   * The segment here is the plural tabularViews, not the tabularView used by the keys further
   * down. They are different key prefixes, and the method names keep that difference, so the two
   * must not be merged when renaming.
   */
  public static UserMessageRef get_UIViews_Main_TabularViews_CustomViewsManagement()
  {
    String key = "UIViews.main.tabularViews.customViewsManagement";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_TabularViews_Views()
  {
    String key = "UIViews.main.tabularViews.views";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Main_TabularViews_ViewsGroups()
  {
    String key = "UIViews.main.tabularViews.viewsGroups";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Publish_Description()
  {
    String key = "UIViews.publish.description";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Refresh_Wait_Text()
  {
    String key = "UIViews.refresh.wait.text";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_Refresh_Wait_Title()
  {
    String key = "UIViews.refresh.wait.title";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_TabularView_Display_Wait_Text()
  {
    String key = "UIViews.tabularView.display.wait.text";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_TabularView_Display_Wait_Title()
  {
    String key = "UIViews.tabularView.display.wait.title";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  /**
   * The single argument becomes a one-element array. A null argument is stored as it is, because
   * nothing here checks it.
   */
  public static UserMessageRef get_UIViews_TabularView_Error_ViewNotExist(Object param1)
  {
    String key = "UIViews.tabularView.error.viewNotExist";
    Object[] params = { param1 };
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_TabularView_InvalidFilter()
  {
    String key = "UIViews.tabularView.invalidFilter";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  /**
   * The four arguments fill the array in declared order, param1 first. The array is handed on
   * without reordering or checks, so callers must pass the values in the order the message
   * expects.
   */
  public static UserMessageRef get_UIViews_TabularView_TableFieldColumnConfiguration_AddRemoveLinks(Object param1, Object param2, Object param3, Object param4)
  {
    String key = "UIViews.tabularView.tableFieldColumnConfiguration.addRemoveLinks";
    Object[] params = { param1, param2, param3, param4 };
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_TabularView_TableFieldColumnConfiguration_SortAscending()
  {
    String key = "UIViews.tabularView.tableFieldColumnConfiguration.sortAscending";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_TabularView_TableFieldColumnConfiguration_SortCriteria()
  {
    String key = "UIViews.tabularView.tableFieldColumnConfiguration.sortCriteria";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViews_TabularView_TableFieldColumnConfiguration_SortDescending()
  {
    String key = "UIViews.tabularView.tableFieldColumnConfiguration.sortDescending";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  /**
   * This has the same shape as the addRemoveLinks message: four arguments in declared order,
   * looked up under a different key.
   */
  public static UserMessageRef get_UIViews_TabularView_TableFieldColumnConfiguration_SortLinks(Object param1, Object param2, Object param3, Object param4)
  {
    String key = "UIViews.tabularView.tableFieldColumnConfiguration.sortLinks";
    Object[] params = { param1, param2, param3, param4 };
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  /**
   * This has the same shape as get_UIViews_TabularView_Error_ViewNotExist but looks up the
   * tileView key. The two share a signature, not a message text.
   */
  public static UserMessageRef get_UIViews_TileView_Error_ViewNotExist(Object param1)
  {
    String key = "UIViews.tileView.error.viewNotExist";
    Object[] params = { param1 };
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_Column()
  {
    String key = "UIViewsConfiguration.column";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_Filter()
  {
    String key = "UIViewsConfiguration.filter";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  /**
   * This key extends the key of get_UIViewsConfiguration_Filter by one segment. Both are separate
   * entries, and the naming rule keeps their methods distinct as Filter and Filter_LinkTable.
   */
  public static UserMessageRef get_UIViewsConfiguration_Filter_LinkTable()
  {
    String key = "UIViewsConfiguration.filter.linkTable";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_Labels()
  {
    String key = "UIViewsConfiguration.labels";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_Performances()
  {
    String key = "UIViewsConfiguration.performances";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_PublicationName_Uniqueness_Error()
  {
    String key = "UIViewsConfiguration.publicationName.uniqueness.error";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_Sort()
  {
    String key = "UIViewsConfiguration.sort";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_TileContent()
  {
    String key = "UIViewsConfiguration.tileContent";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension()
  {
    String key = "UIViewsConfiguration.timeDimension";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  /**
   * The time dimension keys form nested chains: year, year.month, year.month.date, and the quarter
   * variants. Each step of a chain is its own key with its own method, not a combination of the
   * shorter ones.
   */
  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Century()
  {
    String key = "UIViewsConfiguration.timeDimension.century";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year()
  {
    String key = "UIViewsConfiguration.timeDimension.year";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year_Month()
  {
    String key = "UIViewsConfiguration.timeDimension.year.month";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year_Month_Date()
  {
    String key = "UIViewsConfiguration.timeDimension.year.month.date";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year_Quarter()
  {
    String key = "UIViewsConfiguration.timeDimension.year.quarter";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year_Quarter_Month()
  {
    String key = "UIViewsConfiguration.timeDimension.year.quarter.month";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_TimeDimension_Year_Quarter_Month_Date()
  {
    String key = "UIViewsConfiguration.timeDimension.year.quarter.month.date";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIViewsConfiguration_Toolbar()
  {
    String key = "UIViewsConfiguration.toolbar";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIWorkflowModelSnapshot_Actions_ViewWorkflowModels()
  {
    String key = "UIWorkflowModelSnapshot.actions.viewWorkflowModels";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIWorkflowModels_Actions_MessageTemplates()
  {
    String key = "UIWorkflowModels.actions.messageTemplates";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UIWorkspaceDisplay_MaximumOpenedSubSessions()
  {
    String key = "UIWorkspaceDisplay.maximumOpenedSubSessions";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

  public static UserMessageRef get_UserService_Ajax_Callback_Failed()
  {
    String key = "UserService.ajax.callback.failed";
    Object[] params = {};
    UserMessageRef messageRef = new UserMessageRefXML(Severity.INFO, key, "com.valbenia.i18n.manager.uiMessages", params, CLASS_LOADER);
    return messageRef;
  }

}
