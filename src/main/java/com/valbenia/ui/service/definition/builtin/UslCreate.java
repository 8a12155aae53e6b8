/*
 * Defines the built-in service that creates a record, offered for table views, association
 * selections and hierarchy nodes. The constructor hands the service key, default permission,
 * reserved display contexts and allowed selection types to the superclass, then installs a global
 * permission rule. That rule switches on the selection type: table views use the table's
 * create-record permission, associations use the association create permission, and hierarchy
 * nodes use the hierarchy's member-creation permission. The two getLink overloads build the
 * toolbar action. One is a plain request link that fires the start-record-creation event on the
 * current table. The other is a JavaScript action that opens a large hosted popup on a
 * sub-session, which runs the same CREATE service in an association's target table.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncAssociationUIHelper;
import com.valbenia.cce.association.SncPermissionHelper;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.cce.view.hierarchy.actions.permissions.HActionPermissions;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.permissions.TablePermissions;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.userservice.permission.internal.ServicePermissionRuleContextImpl;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

@EBXInternalAPI
public final class UslCreate
  extends UslAbstractServiceOnTable
{

  // Event Name ----------------------------------------------------------------------------------

  public static final EventName startRecordCreation = UIHttpConstants.EVENT_START_RECORD_CREATION;

  // Class -------------------------------------------------------------------------------------

  UslCreate(JBSServiceDeclaration aServiceDeclaration,ServiceGroupKey serviceGroupKey)
  {
    // Passes the CREATE key and an enabled default permission. It also passes three reserved
    // display contexts and limits the selection types to table view, association and hierarchy
    // node; any other type reaches the default branch of the rule below.
    super( //
      ServiceKey.CREATE,
      serviceGroupKey,
      UserServicePermission.getEnabled(),
      EnumSet.of(UsdReservedDisplayContext.PERMISSION, UsdReservedDisplayContext.MODELING, UsdReservedDisplayContext.ADMIN),
      EnumSet.of(
        EntitySelectionType.TABLE_VIEW,
        EntitySelectionType.ASSOCIATION,
        EntitySelectionType.HIERARCHY_NODE),
      true,
      aServiceDeclaration);

    this.setLabel(UiMessages.get_UITableEditor_Raw_Add_Label());
    this.setDescription(UiMessages.get_UITableEditor_Raw_Add_Description());

    this.disableConfirmation();
    // The rule replaces the default permission and is evaluated per selection, so one service
    // instance answers differently for each toolbar and selection kind.
    this.setGlobalPermissionRule(
      new ServicePermissionRule<EntitySelection>()
      {

        @Override
        public UserServicePermission getPermission(ServicePermissionRuleContext<EntitySelection> aContext)
        {
          // The context is cast to its internal implementation to reach the manager context and
          // session. A context of any other class would throw ClassCastException here, before the
          // switch runs.
          final ServicePermissionRuleContextImpl<EntitySelection> internalCtx = (ServicePermissionRuleContextImpl<EntitySelection>) aContext;
          final AbstractManagerContext managerContext = internalCtx.getManagerContext();
          final SessionImpl aSession = (SessionImpl) internalCtx.getSession();

          final EntitySelection entitySelection = aContext.getEntitySelection();
          final EntitySelectionType entitySelectionType = EntitySelectionBridge.getSelectionType(entitySelection);
          switch (entitySelectionType)
          {
            case TABLE_VIEW:
            {
              // During a display check, a table-view toolbar outside the widget-specific location
              // is disabled unless the display context is already showing record creation. With a
              // null manager context this test is skipped, and table permissions alone decide.
              if (managerContext != null
                  && !managerContext.getDisplayContext().isDisplayingCreateRecord()
                  && aContext.isForDisplay()
                  && !ToolbarLocation.WIDGET_SPECIFIC.equals(aContext.getToolbarLocation()))
              {
                return UserServicePermission.getDisabled();
              }

              // The table comes from the table-view selection, and the user's CREATE_RECORD action
              // permission on it is converted into the service permission.
              final AcfTablePermissions tablePermissions = aSession.getPermissionsManager().getTablePermissions(
                ((TableViewEntitySelection) entitySelection).getTable());
              final ActionPermission createActionPermission = tablePermissions.getActionPermission(TablePermissions.Action.CREATE_RECORD);
              return PermissionUtils.toUserServicePermission(createActionPermission);
            }

            case ASSOCIATION:
            {
              final AssociationEntitySelection sncEntitySelection = (AssociationEntitySelection) entitySelection;
              final SchemaNode associationNode = sncEntitySelection.getAssociationNode(); // association node
              // Association permission depends on the association link, the record that owns the
              // association and the session, so the same link can be allowed for one source record
              // and denied for another.
              final ActionPermission sncActionPermissionToCreate = SncPermissionHelper.getSncActionPermissionToCreate(associationNode.getAssociationLink(),
                sncEntitySelection.getAssociationSourceRecord(),
                aSession);

              return PermissionUtils.toUserServicePermission(sncActionPermissionToCreate);
            }

            case HIERARCHY_NODE:
            {
              // Unlike the table-view branch, a hierarchy node without a manager context is always
              // disabled.
              if (managerContext == null)
              {
                return UserServicePermission.getDisabled();
              }

              // This is the same display-time rule as for table views but with no toolbar-location
              // exception. For example, a hierarchy toolbar shown while not displaying record
              // creation yields disabled.
              if (!managerContext.getDisplayContext().isDisplayingCreateRecord() && aContext.isForDisplay())
              {
                return UserServicePermission.getDisabled();
              }

              HierarchyNodeEntitySelection hierarchySelection = (HierarchyNodeEntitySelection) entitySelection;

              AdaptationTable hierarchyTargetTable = hierarchySelection.getTable();
              Adaptation dataSet = hierarchyTargetTable.getContainerAdaptation();
              // The root-node check only applies when the target table's data set belongs to the
              // DMA home; other homes go straight to the hierarchy permission.
              if (DmaHomeSpec.isDMAHome(dataSet.getHome()))
              {
                // No create for the root toolbarNode
                if (MetaModel_All._Root_ToolbarNode.getPathInSchema().equals(hierarchyTargetTable.getTablePath()))
                {
                  return UserServicePermission.getDisabled();
                }
              }
              final HMember currentHierarchyNode = (HMember) hierarchySelection.getHierarchyNode();
              try
              {
                // Building the hierarchy permissions and resolving the node path can fail. Any
                // exception is logged and turned into a disabled permission carrying an error
                // message, so a single bad node does not break toolbar rendering.
                final HActionPermissions hActionPermissions = new HActionPermissions(currentHierarchyNode.getHierarchy(), aSession);
                final ActionPermission hierarchyActionPermissionToCreateNode = hActionPermissions.getPermissionToCreateMember(currentHierarchyNode.getPath());
                return PermissionUtils.toUserServicePermission(hierarchyActionPermissionToCreateNode);

              }
              catch (Exception ex)
              {
                VM.log.kernelError("Could not compute permission for node: " + currentHierarchyNode + ".", ex);
                return UserServicePermission.getDisabled(UserMessage.createError("Error, see log."));
              }
            }

            // Any selection type not handled above is disabled rather than left to the default
            // enabled permission.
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
    // This returns exactly one selection mode, 0. The same value is passed as the selection
    // argument when the association link below is built.
    return Arrays.asList(new Integer[] { 0 });
  }

  // Creation of the current table ---------------------------------------------------------------
  @Override
  public CtbAction getLink(String aActionLabel, UIBuilder aBuilder)
  {
    // The link targets the current table implicitly: it only carries the start-record-creation
    // event plus this service's local parameters.
    return CtbAction.getLinkAction(aBuilder
      .getRequestLink(UslCreate.startRecordCreation)
      .addQuery(this.getLocalParameters(aBuilder))
      .format());
  }

  // Creation in another table through an association --------------------------------------------
  @Override
  public CtbAction getLink(String aActionLabel,
    String aTableName,
    int aAssociationIndex,
    AssociationLink aSncAssociation,
    AdaptationTable aTargetTable,
    Adaptation aRecordHavingTheAssociation,
    UIBuilder aBuilder)
  {
    // The sub-session component is pointed at the target table through its home key, data set name
    // and table path, so creation happens in the associated table rather than the one displayed.
    final Adaptation targetDataSet = aTargetTable.getContainerAdaptation();
    final AdaptationHome targetHome = targetDataSet.getHome();
    final UIHttpManagerComponent webComponentForSubSession = UIHttpManagerComponentBridge.createWebComponentForSubSession(aBuilder);
    webComponentForSubSession.select(targetHome.getKey(), targetDataSet.getAdaptationName(), aTargetTable.getTablePath());

    // Predicate based on association properties
    final XPathPredicateFilter adaptationFilterOnTargetTable = //
      SncAssociationUIHelper.getXPathFilterForCreateInTargetTable(aSncAssociation, aRecordHavingTheAssociation);
    // The filter is null when the association yields no predicate for creation; then no predicate
    // is set and the target table is opened unfiltered.
    if (adaptationFilterOnTargetTable != null)
    {
      webComponentForSubSession.setPredicate(adaptationFilterOnTargetTable.toXPathExpression());
    }
    webComponentForSubSession.setService(ServiceKey.CREATE);
    webComponentForSubSession.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    // After the modal is done, the redirection closes it and refreshes the parent table identified
    // by aTableName.
    webComponentForSubSession.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(aTableName, aBuilder));

    // These parameters tie the sub-session back to the calling page: the table name, the CREATE
    // association action, a new page index, the association index and the user session's path in
    // the HTTP session.
    final SncSpecificParameter sncSpecificParameter = new SncSpecificParameter( //
      aTableName,
      SncSpecificParameter.SncAction.CREATE,
      aBuilder.getNewPageIndex(),
      aAssociationIndex,
      aBuilder.getUserSession().getPathInHttpSession());
    sncSpecificParameter.addToWebComponent(webComponentForSubSession);

    // The URI is read only after the selection, predicate, service, close button, redirection and
    // association parameters are set, because it serialises whatever the component holds at this
    // point.
    final String createActionURL = webComponentForSubSession.getURIWithParameters();

    // The null and 0 arguments mean no extra menu argument and no required row selection; the
    // action just opens the URL in a large popup with a close control.
    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(aActionLabel,
      UIInternalPopupFactory.getLargeSizeHostedClose(createActionURL),
      aTableName,
      null,
      0,
      true));
  }
}
