/*
 * Defines the built-in service that duplicates a single record or hierarchy node. The constructor
 * registers the DUPLICATE key and the record and hierarchy-node selection types, then installs a
 * permission rule. For records that rule uses the table's DUPLICATE action permission, for
 * hierarchy nodes the hierarchy's duplicate-member permission, and every other type is disabled.
 * Three getLink overloads build toolbar actions. The association overload calls a client-side
 * sendDuplicateRequest with a snc_duplicateURL request link. The record overload links directly to
 * the duplicate event for a given record. Without a record, it falls back to the selection-based
 * overload, which needs one selected row.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.cce.view.hierarchy.actions.permissions.HActionPermissions;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.permissions.TablePermissions;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public final class UslDuplicate
  extends UslAbstractServiceOnTable
{

  // Event Name ----------------------------------------------------------------------------------

  public static final EventName startRecordDuplicate = EventName.forName("startRecordDuplicate");

  /**
   * Unlike the event above, this name is created for UI HTTP requests; the association overload
   * uses it to build the URL handed to the client-side duplicate request.
   */
  public static final EventName snc_duplicateURL = EventName.forUIHttpRequest("snc_duplicateURL");

  // Class ---------------------------------------------------------------------------------------

  UslDuplicate(JBSServiceDeclaration aServiceDeclaration,ServiceGroupKey serviceGroupKey)
  {
    // The registered selection types are RECORD and HIERARCHY_NODE only; table views and
    // associations fall to the rule's default branch.
    super( //
      ServiceKey.DUPLICATE,
      serviceGroupKey,
      UserServicePermission.getEnabled(),
      EnumSet.of(UsdReservedDisplayContext.PERMISSION, UsdReservedDisplayContext.MODELING, UsdReservedDisplayContext.ADMIN),
      EnumSet.of(
        EntitySelectionType.RECORD,
        EntitySelectionType.HIERARCHY_NODE),
      true,
      aServiceDeclaration);
    this.setLabel(UiMessages.get_UITableEditor_Raw_Duplicate_Label());
    this.setDescription(UiMessages.get_UITableEditor_Raw_Duplicate_Description());
    this.disableConfirmation();
    this.setGlobalPermissionRule(
      new ServicePermissionRule<EntitySelection>()
      {

        @Override
        public UserServicePermission getPermission(ServicePermissionRuleContext<EntitySelection> aContext)
        {

          final EntitySelection entitySelection = aContext.getEntitySelection();
          final EntitySelectionType entitySelectionType = EntitySelectionBridge.getSelectionType(entitySelection);
          // The session is cast to its implementation to reach the permissions manager; this cast
          // happens before the switch, so it applies to every selection type.
          final SessionImpl aSession = (SessionImpl) aContext.getSession();

          switch (entitySelectionType)
          {
            case RECORD:
            {
              final RecordEntitySelection selection = (RecordEntitySelection) aContext.getEntitySelection();
              final AdaptationTable table = selection.getTable();
              // Duplication is governed by the table's DUPLICATE action, which is separate from
              // the CREATE_RECORD action used by the create service.
              final AcfTablePermissions tablePermissions = aSession.getPermissionsManager().getTablePermissions(table);
              final ActionPermission duplicateActionPermission = tablePermissions.getActionPermission(TablePermissions.Action.DUPLICATE);
              return PermissionUtils.toUserServicePermission(duplicateActionPermission);
            }

            case HIERARCHY_NODE:
            {
              final HierarchyNodeEntitySelection hierSelection = (HierarchyNodeEntitySelection) aContext.getEntitySelection();
              final HMember currentHierarchyNode = (HMember) hierSelection.getHierarchyNode();
              // As in creation, any failure while building hierarchy permissions is logged and
              // reported as disabled with an error message instead of propagating.
              try
              {
                final HActionPermissions hActionPermissions = new HActionPermissions(currentHierarchyNode.getHierarchy(), aSession);
                final ActionPermission hierarchyActionPermissionToDuplicateNode = hActionPermissions.getPermissionToDuplicateMember(currentHierarchyNode.getPath());
                return PermissionUtils.toUserServicePermission(hierarchyActionPermissionToDuplicateNode);
              }
              catch (Exception ex)
              {
                VM.log.kernelError("Could not compute permission for node: " + currentHierarchyNode + ".", ex);
                return UserServicePermission.getDisabled(UserMessage.createError("Error, see log."));
              }
            }

            default:
            {
              return UserServicePermission.getDisabled();
            }
          }
        }
      });
  }

  @Override
  public List<Integer> getAllSelectionModeForTableView(TNode aNode)
  {
    // Only selection mode 1 is returned, the same value passed as the required selection when
    // duplicating from the current selection.
    return Arrays.asList(new Integer[] { 1 });
  }

  // Duplication in the current table through an association -------------------------------------
  @Override
  public CtbAction getLink(String aActionLabel,
    String aTableName,
    int aAssociationIndex,
    Adaptation aRecord,
    UIBuilder aBuilder)
  {
    final Map<ParameterName, String> params = new HashMap<>();
    SncSpecificParameter sncSpecificParameter = null;
    // A selected record is required unless the record is given
    int requiredSelection = 1;
    // Without a record, the parameters carry no XPath and requiredSelection stays 1, so the user
    // must pick a row. With a record, its XPath is embedded and requiredSelection becomes 0; for
    // example, a known record yields an action usable with no row selected.
    if (aRecord == null)
    {
      sncSpecificParameter = new SncSpecificParameter( //
        aTableName,
        SncSpecificParameter.SncAction.NONE,
        aBuilder.getNewPageIndex(),
        aAssociationIndex,
        aBuilder.getUserSession().getPathInHttpSession());
    }
    else
    {
      sncSpecificParameter = new SncSpecificParameter( //
        aTableName,
        SncSpecificParameter.SncAction.NONE,
        aBuilder.getNewPageIndex(),
        aAssociationIndex,
        aBuilder.getUserSession().getPathInHttpSession(),
        aRecord.toXPathExpression());
      requiredSelection = 0;
    }
    // The association parameters are copied into the request parameters so they travel with the
    // snc_duplicateURL link.
    sncSpecificParameter.addToFSMParameterMap(params);
    // The request link and table name are inserted between double quotes as JavaScript string
    // arguments, so the generated call is only well formed if neither contains an unescaped double
    // quote.
    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(aActionLabel,
      "EBX_AssociationNode.sendDuplicateRequest(\"" + aBuilder.getRequestLink(UslDuplicate.snc_duplicateURL, params).format() + "\", \""
      + aTableName
      + "\")",
      aTableName,
      null,
      requiredSelection,
      true));
  }

  // Duplication of the current record ///////////////////////////////////////////////////////////
  @Override
  public CtbAction getLink(String aActionLabel, Adaptation aRecord, UIBuilder aBuilder)
  {
    final HesLinkFactory linkFactory = aBuilder.getLinkFactory();
    final SessionSelection currentSelection = aBuilder.getSession().getCurrentSelection();
    if (aRecord != null)
    {
      // The link identifies the record by its home key, its container's name cast to a reference
      // and its XPath. The functional category and content type still come from the session's
      // current selection.
      return CtbAction.getLinkAction(linkFactory
        .getLink(
          UslDuplicate.startRecordDuplicate,
          currentSelection.getFunctionalCategory(),
          aRecord.getHome().getKey(),
          (AdaptationReference) aRecord.getContainer().getAdaptationName(),
          currentSelection.getInstanceContentType(),
          aRecord.toXPathExpression())
        .addQuery(this.getLocalParameters(aBuilder))
        .format());
    }
    // A null record falls back to the selection-based link, which requires one selected row.
    return getLink(aActionLabel, aBuilder);
  }

  @Override
  public CtbAction getLink(String aActionLabel, UIBuilder aBuilder)
  {
    final HesLinkFactory linkFactory = aBuilder.getLinkFactory();
    final SessionSelection currentSelection = aBuilder.getSession().getCurrentSelection();
    // Every location part comes from the current session selection, including its node path, and
    // the trailing 1 requires one selected row before the action can run.
    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(aActionLabel,
      linkFactory
        .getLink(
          UslDuplicate.startRecordDuplicate,
          currentSelection.getFunctionalCategory(),
          currentSelection.getHomeKey(),
          currentSelection.getInstanceReference(),
          currentSelection.getInstanceContentType(),
          currentSelection.getNodePath().format())
        .addQuery(this.getLocalParameters(aBuilder))
        .format(),
      1));
  }

}
