/*
 * Defines the built-in history-viewing service as an eagerly built singleton. Its constructor
 * installs an anonymous permission rule. That rule always enables dataspaces that have history
 * tables and always enables datasets. Table views and records are enabled only when history is
 * activated, a history table exists and the session's access to that table is not hidden. Records
 * also need values content. The three getLink overloads return JavaScript toolbar actions that
 * call the same client function. Each passes an escaped request link for the history request
 * event, and the overloads differ only in the query parameter that picks the records.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.daldador.org.apache.commons.text.StringEscapeUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.cce.cache.dataset.DstBridge;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.cache.table.AdaptationTableBridge;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

@EBXInternalAPI
public final class UslViewHistory extends UsdAbstractBuiltInService {

  /** The singleton */
  public static final UslViewHistory SINGLETON = new UslViewHistory();

  /**
   * The HTTP request event that all three getLink overloads target.
   */
  public static final EventName historyGetRequestForRecords =
          EventName.forUIHttpRequest("historyGetRequestForRecords");

  UslViewHistory() {
    super(ServiceKey.VIEW_HISTORY, ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
            UserServicePermission.getEnabled(),
            EnumSet.of(UsdReservedDisplayContext.ADMIN, UsdReservedDisplayContext.MODELING),
            EnumSet.of(EntitySelectionType.DATASPACE, EntitySelectionType.DATASET,
                    EntitySelectionType.TABLE_VIEW, EntitySelectionType.RECORD));

    setLabel(UiMessages.get_UIViews_Main_History_Item_Label());
    setDescription(UiMessages.get_UIViews_Main_History_Item_Description());
    disableConfirmation();
    setGlobalPermissionRule(new ServicePermissionRule<EntitySelection>() {

      @Override
      public UserServicePermission getPermission(
              ServicePermissionRuleContext<EntitySelection> aContext) {
        EntitySelection entitySelection = aContext.getEntitySelection();
        EntitySelectionType entitySelectionType =
                EntitySelectionBridge.getSelectionType(entitySelection);
        // Hierarchy, association or any other selection type falls to the default and is disabled.
        switch (entitySelectionType) {
          case DATASPACE:
            DataspaceEntitySelection dataSpaceSelection =
                    (DataspaceEntitySelection) entitySelection;
            DspDataspace dataspace = (DspDataspace) dataSpaceSelection.getDataspace();
            // A dataspace is enabled only if it has at least one history table.
            if (DstBridge.hasHistoryTables(dataspace)) {
              return UserServicePermission.getEnabled();
            }
            return UserServicePermission.getDisabled();
          case DATASET:
            return UserServicePermission.getEnabled();
          case TABLE_VIEW:
            TableViewEntitySelection tViewEntitySelection =
                    (TableViewEntitySelection) entitySelection;
            AdaptationTable table = tViewEntitySelection.getTable();
            CfTableFunction tableFunction = AdaptationTableBridge.getTableFunction(table);
            // Activation is checked against the home of the table's container dataset.
            if (!tableFunction
                    .isHistoryActivatedForAdaptationHome(table.getContainerAdaptation().getHome())) {
              return UserServicePermission.getDisabled();
            }
            AdaptationTable history = table.getHistory();
            // History may be activated while no history table exists yet; both must hold.
            if (history == null) {
              return UserServicePermission.getDisabled();
            }
            AcfPermissionsManager permissionsManager =
                    ((SessionImpl) aContext.getSession()).getPermissionsManager();
            AccessPermission tableHistoryAccess =
                    permissionsManager.getTablePermissions(history).access();
            // Only hidden access refuses; any other access level on the history table enables the
            // service.
            if (tableHistoryAccess.isHidden()) {
              return UserServicePermission.getDisabled();
            }
            return UserServicePermission.getEnabled();
          case RECORD:
            RecordEntitySelection recSelection = (RecordEntitySelection) entitySelection;
            AdaptationTable recTable = recSelection.getTable();
            // Records outside values content are refused before any table function is looked up.
            if (!AdaptationBridge.toCfContent(recSelection.getDataset()).getContentType()
                    .isValues())
              return UserServicePermission.getDisabled();

            CfTableFunction recTableFunction = AdaptationTableBridge.getTableFunction(recTable);
            // For a record, activation is checked against the selection's dataspace directly
            // rather than through the table's container.
            if (!recTableFunction.isHistoryActivatedForAdaptationHome(recSelection.getDataspace())) {
              return UserServicePermission.getDisabled();
            }
            AdaptationTable recHistory = recTable.getHistory();
            if (recHistory == null) {
              return UserServicePermission.getDisabled();
            }
            AcfPermissionsManager recordPermission =
                    ((SessionImpl) aContext.getSession()).getPermissionsManager();
            AccessPermission recAccess = recordPermission.getTablePermissions(recHistory).access();
            if (recAccess.isHidden()) {
              return UserServicePermission.getDisabled();
            }
            return UserServicePermission.getEnabled();
          default:
            return UserServicePermission.getDisabled();
        }
      }
    });
  }

  @Override
  public List<Integer> getAllSelectionModeForTableView(TNode tableOcc) {
    return Arrays.asList(0, -1);
  }

  /**
   * Returns a {@link CtbAction JavaScript action} viewing the history of the selected records.
   *
   * @param aLabel The action label.
   * @param aBuilder The {@link UIBuilder}.
   *
   * @return A JavaScript action.
   */
  @Override
  public CtbAction getLink(String aLabel, UIBuilder aBuilder) {
    // No selection parameter is added, so the request names no particular records.
    String link = aBuilder.getRequestLink(historyGetRequestForRecords).format();

    // Escaping keeps quotes and backslashes in the link from ending the double-quoted JavaScript
    // string early; a quote in the link becomes a backslash followed by the quote.
    String actionURL = "ebx_historyTools_viewHistoryForSelectedRecords(\""
            + StringEscapeUtils.escapeEcmaScript(link) + "\")";

    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(aLabel, actionURL, null, 0,
            true));
  }

  /**
   * Returns a {@link CtbAction JavaScript action} viewing the history of a single record.
   *
   * @param aLabel The action label.
   * @param aXPathToRecord The record.
   * @param aBuilder The {@link UIBuilder}.
   *
   * @return A JavaScript action.
   */
  @Override
  public CtbAction getLink(String aLabel, Adaptation aXPathToRecord, UIBuilder aBuilder) {
    // The record's XPath predicate travels as the select-xpath parameter, narrowing the request to
    // that one record.
    String link = aBuilder.getRequestLink(historyGetRequestForRecords,
            UIHttpConstants.PNAME_SELECT_XPATH, aXPathToRecord.toXPathPredicateString()).format();

    String actionURL = "ebx_historyTools_viewHistoryForSelectedRecords(\""
            + StringEscapeUtils.escapeEcmaScript(link) + "\")";

    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(aLabel, actionURL, null, 0,
            true));
  }

  /**
   * Returns a {@link CtbAction JavaScript action} viewing the history of the records designated
   * by an SNC parameter.
   *
   * @param aLabel The action label.
   * @param aTableName The table name.
   * @param anSNCparam The SNC parameter.
   * @param aBuilder The {@link UIBuilder}.
   *
   * @return A JavaScript action.
   */
  @Override
  public CtbAction getLink(String aLabel, String aTableName, SncSpecificParameter anSNCparam,
          UIBuilder aBuilder) {
    // The SNC parameter is serialised with format() and sent under the request parameter name
    // ebx_snc.
    String link =
            aBuilder
                    .getRequestLink(historyGetRequestForRecords, ParameterName.forName("ebx_snc"),
                            anSNCparam.format())
                    .format();

    String actionURL = "ebx_historyTools_viewHistoryForSelectedRecords(\""
            + StringEscapeUtils.escapeEcmaScript(link) + "\")";

    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(aLabel, actionURL, null, 0,
            true));
  }
} // UslViewHistory
