/*
 * Defines the package-private compare service, built from a service declaration and a group key
 * and offered in admin and permission contexts for dataspace, dataset, table view and record
 * selections. Its permission rule turns compare off on row, tile, association-row and
 * record-view-top toolbars. On the table-view-top toolbar under modeling or workflow categories,
 * it enables compare only for the access rights table, and all other cases stay enabled.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.TableEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

final class UslCompareData extends UsdAbstractBuiltInService {

  UslCompareData(
      JBSServiceDeclaration aServiceDeclaration,
      ServiceGroupKey serviceGroupKey) {
    super(
        ServiceKey.COMPARE,
        serviceGroupKey,
        UserServicePermission.getEnabled(),
        EnumSet.of(
            UsdReservedDisplayContext.ADMIN,
            UsdReservedDisplayContext.PERMISSION),
        EnumSet.of(
            EntitySelectionType.DATASPACE,
            EntitySelectionType.DATASET,
            EntitySelectionType.TABLE_VIEW,
            EntitySelectionType.RECORD),
        true,
        aServiceDeclaration);
    setLabel(UiMessages.get_UITableEditor_Action_ServiceOnSelection_Compare());
    setDescription(
        UiMessages.get_UITableEditor_Action_ServiceOnSelection_Compare_Description());
    disableConfirmation(); // by default, no confirmation
    setGlobalPermissionRule(
        new ServicePermissionRule<EntitySelection>() {
          @Override
          public UserServicePermission getPermission(
              ServicePermissionRuleContext<EntitySelection> aContext) {
            SessionImpl session = (SessionImpl) aContext.getSession();
            // The null check is needed because switching on a null enum throws
            // NullPointerException; with no toolbar location the rule falls through to enabled.
            if (aContext.getToolbarLocation() != null) {
              switch (aContext.getToolbarLocation()) {

                case RECORD_VIEW_TOP:
                case TABLE_VIEW_ROW:
                case TILE_VIEW:
                case ASSOCIATION_ROW:
                  return UserServicePermission.getDisabled();

                case TABLE_VIEW_TOP:
                  // within modeling or workflow categories, compare is disabled by default
                  SessionSelection sessionSelection = session.getCurrentSelection();
                  // Example: location TABLE_VIEW_TOP, category workflow and a table path other
                  // than the access rights path give disabled, while the access rights path gives
                  // enabled; with no selection or no category the switch exits and the service
                  // stays enabled.
                  if (sessionSelection != null
                      && sessionSelection.getFunctionalCategory() != null
                      && (sessionSelection.getFunctionalCategory().isModelingDMA()
                          || sessionSelection.getFunctionalCategory().isModelingWorkflow()
                          || sessionSelection.getFunctionalCategory().isWorkflow())) {
                    // Assumes the entity selection at this toolbar location is a
                    // TableEntitySelection; any other type fails the cast.
                    TableEntitySelection selection =
                        (TableEntitySelection) aContext.getEntitySelection();
                    // just enable the "compare" feature for table "access rights"
                    if (selection
                        .getTable()
                        .getTablePath()
                        .equals(AccessRightsSchemaDefinition._accessRightTablePath)) {
                      return UserServicePermission.getEnabled();
                    }
                    return UserServicePermission.getDisabled();
                  }
              }
            }

            // Reached when the location is null, is not among the listed cases, or is table top
            // outside the three categories.
            return UserServicePermission.getEnabled();
          }
        });
  }

  @Override
  public List<Integer> getAllSelectionModeForTableView(TNode tnode) {
    // Returns a one-element list holding 2 whatever tnode is; the list from Arrays.asList is
    // fixed-size, so callers cannot add to it.
    return Arrays.asList(2);
  }
}
