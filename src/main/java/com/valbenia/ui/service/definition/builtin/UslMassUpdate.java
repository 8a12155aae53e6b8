/*
 * Defines the mass-update service as one shared instance and decides when it is offered, based on
 * the last change set the current UI manager context holds. The permission rule requires a manager
 * context and throws without one. It picks the table and the change set with its nomenclature
 * according to the selection type. It enables the service only when that change set is present and
 * non-empty and the table permissions allow it, with an early read-write shortcut for association
 * sub-tables. The getLink overloads either post the mass-update form request in the current page
 * or open a large hosted popup on a sub-session aimed at the association's target table.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.MassUpdateChangeSet;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.text.Nomenclature;
import com.daldador.core.fsm.EventName;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.permissions.internal.AcfPermissionsManager;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.info.AssociationLink;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.userservice.permission.internal.ServicePermissionRuleContextImpl;

import java.util.EnumSet;

/**
 * Mass Update service is displayed in the toolbar of <b>Table View</b>, <b>Hierarchy View</b> and
 * in the <b>Schema Node Content</b> of a table.
 */
@EBXInternalAPI
public final class UslMassUpdate extends UslAbstractServiceOnTable
{
  /**
   * The constructor is private, so this instance is the only one.
   */
  public static final UslMassUpdate SINGLETON = new UslMassUpdate();

  /*
   * UI form to update records. For internal use only.
   */
  public static final EventName table_records_massUpdate = EventName.forName("table_records_massUpdate");

  @SuppressWarnings("synthetic-access")
  private UslMassUpdate()
  {
    // Accepts association record, table view, association and hierarchy selections and registers
    // only the PERMISSION and ADMIN display contexts.
    super(
        ServiceKey.MASS_UPDATE,
        ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
        UserServicePermission.getEnabled(),
        EnumSet.of(UsdReservedDisplayContext.PERMISSION, UsdReservedDisplayContext.ADMIN),
        EnumSet.of(
            EntitySelectionType.ASSOCIATION_RECORD,
            EntitySelectionType.TABLE_VIEW,
            EntitySelectionType.ASSOCIATION,
            EntitySelectionType.HIERARCHY));
    setLabel(UiMessages.get_UITableEditor_Action_ServiceOnSelection_MassUpdate());
    setDescription(UiMessages.get_UITableEditor_Action_ServiceOnSelection_MassUpdate_Description());
    disableConfirmation();
    setGlobalPermissionRule((ServicePermissionRule<DatasetEntitySelection>) aContext ->
      {
        // The rule casts to the implementation context to reach the manager context, so it only
        // works with contexts of that class.
        ServicePermissionRuleContextImpl<DatasetEntitySelection> _internalCtx = (ServicePermissionRuleContextImpl<DatasetEntitySelection>) aContext;
        AbstractManagerContext _managerContext = _internalCtx.getManagerContext();
        if (_managerContext == null)
        {
          // Evaluation without a UI manager context is treated as a programming error rather than
          // returning a disabled permission.
          throw new ShouldNotBeCalledException("Mass Update service can only be invoked in a UI context.");
        }
        DatasetEntitySelection _entitySelection = aContext.getEntitySelection();
        EntitySelectionType _entitySelectionType = EntitySelectionBridge.getSelectionType(_entitySelection);
        Nomenclature<String> _changesNomenclature = null;
        MassUpdateChangeSet _massUpdateChangeSet = null;
        AdaptationTable _table = null;
        SessionImpl _aSession = (SessionImpl)aContext.getSession();

        switch (_entitySelectionType)
        {
          // Table view and hierarchy selections both read the manager context's last change set
          // without a sub-table name.
          case TABLE_VIEW:
            _table = ((TableViewEntitySelection) _entitySelection).getTable();
            _changesNomenclature = _managerContext.getLastChangeSetNomenclature();
            _massUpdateChangeSet = _managerContext.getLastChangeSet();
            break;
          case HIERARCHY:
            _table = ((HierarchyEntitySelection) _entitySelection).getTable();
            _changesNomenclature = _managerContext.getLastChangeSetNomenclature();
            _massUpdateChangeSet = _managerContext.getLastChangeSet();
            break;
          case ASSOCIATION:
            _table = ((AssociationEntitySelection) _entitySelection).getTable();
            // A non-null name means the selection is a sub-table of the current manager context;
            // null leads to the branch below that may switch to the parent session.
            String _tableName = _managerContext.getSubTableNameOrNullForMassUpdate(_entitySelection);
            if (_tableName != null)
            {
              // When only displaying (not executing), read-write access to the table enables the
              // service at once and skips the change-set checks; when executing, or without
              // read-write access, the change set for this name is still checked below.
              if (!aContext.isForExecution())
              {
                AcfPermissionsManager _permissions = ((SessionImpl) _internalCtx.getSession()).getPermissionsManager();
                AcfTablePermissions _tablePermissions = _permissions.getTablePermissions(_table);
                if (_tablePermissions.access().isReadWrite())
                {
                  return UserServicePermission.getEnabled();
                }
              }
            }
            else
            {
              // For Snc specific 'mass update'
              UIHttpManagerComponent _initialRequestParameters = _aSession.getInitialRequestParameters();
              if (_initialRequestParameters != null)
              {
                SncSpecificParameter _sncLocalParameterValue = SncSpecificParameter.Helper.getParameterFromWebComponent(_initialRequestParameters);
                if (_sncLocalParameterValue != null)
                {
                  SncSpecificParameter.SncAction _action = _sncLocalParameterValue.getAction();
                  if (SncSpecificParameter.SncAction.MASS_UPDATE.equals(_action))
                  {
                    _managerContext = _managerContext.getManagerContextInParentSession();
                  }
                }
              }
            }
            // Both lookups use the sub-table name, which is null in the parent-session branch.
            _changesNomenclature = _managerContext.getLastChangeSetNomenclature(_tableName);
            _massUpdateChangeSet = _managerContext.getLastChangeSet(_tableName);
            break;
          // Any other selection type disables the service.
          default:
            return UserServicePermission.getDisabled();
        }
        // Disabled when there is no change set, no nomenclature, or a nomenclature of size 0, for
        // example when no field change has been recorded yet.
        if (_massUpdateChangeSet == null || _changesNomenclature == null || _changesNomenclature.getSize() <= 0)
        {
          return UserServicePermission.getDisabled();
        }
        AcfPermissionsManager _permissions = ((SessionImpl) _internalCtx.getSession()).getPermissionsManager();
        AcfTablePermissions _tablePermissions = _permissions.getTablePermissions(_table);
        // The table permissions make the final decision for the specific change set recorded.
        if (!_tablePermissions.isMassUpdateAllowed(_massUpdateChangeSet))
        {
          return UserServicePermission.getDisabled();
        }
        return UserServicePermission.getEnabled();
      });
  }

  /**
   * Toolbar entry posting the mass-update form request with local parameters and -1 as required
   * selection.
   */
  @Override
  public CtbAction getLink(String actionLabel, UIBuilder builder)
  {
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            actionLabel,
            builder.getRequestLink(table_records_massUpdate).addQuery(getLocalParameters(builder)).format(),
            -1));
  }

  @Override
  public CtbAction getLink(
      String actionLabel,
      String tableName,
      int associationIndex,
      AssociationLink association,
      AdaptationTable targetTable,
      Adaptation sourceRecord,
      UIBuilder builder)
  {
    // The popup's sub-session is opened on the target table, found through its dataset and that
    // dataset's dataspace, with the mass-update service preselected.
    Adaptation targetDataSet = targetTable.getContainerAdaptation();
    AdaptationHome targetHome = targetDataSet.getHome();
    UIHttpManagerComponent webComponent =
        UIHttpManagerComponentBridge.createWebComponentForSubSession(builder);
    webComponent.select(targetHome.getKey(), targetDataSet.getAdaptationName(), targetTable.getTablePath());
    webComponent.setService(ServiceKey.MASS_UPDATE);
    webComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    // After the popup closes, the redirection closes the modal and refreshes the parent table
    // named here.
    webComponent.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(tableName, builder));
    // The MASS_UPDATE parameter placed in the web component is what the permission rule finds in
    // the initial request parameters, letting it read the change set from the parent session.
    SncSpecificParameter sncSpecificParameter = new SncSpecificParameter(
        tableName,
        SncSpecificParameter.SncAction.MASS_UPDATE,
        builder.getNewPageIndex(),
        associationIndex,
        builder.getUserSession().getPathInHttpSession());
    sncSpecificParameter.addToWebComponent(webComponent);
    // The full URI with parameters is wrapped by the popup factory into the script run by the
    // toolbar action; no confirmation message is passed.
    String attachFormUrl = webComponent.getURIWithParameters();
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            actionLabel,
            UIInternalPopupFactory.getLargeSizeHostedClose(attachFormUrl),
            tableName,
            null,
            -1,
            true));
  }

  @Override
  public CtbAction getLink(
      String actionLabel,
      String tableName,
      SncSpecificParameter originSncParameter,
      AdaptationTable targetTable,
      UIBuilder builder)
  {
    Adaptation _targetDataSet = targetTable.getContainerAdaptation();
    AdaptationHome _targetHome = _targetDataSet.getHome();
    UIHttpManagerComponent _webComponent = UIHttpManagerComponentBridge.createWebComponentForSubSession(builder);
    _webComponent.select(_targetHome.getKey(), _targetDataSet.getAdaptationName(), targetTable.getTablePath());
    _webComponent.setService(ServiceKey.MASS_UPDATE);
    _webComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    _webComponent.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(tableName, builder));
    // Same popup as the overload above, but the MASS_UPDATE parameter is derived from the origin
    // parameter instead of a page index and association index.
    SncSpecificParameter _sncSpecificParameter = new SncSpecificParameter(
        SncSpecificParameter.SncAction.MASS_UPDATE,
        originSncParameter);
    _sncSpecificParameter.addToWebComponent(_webComponent);
    String _attachFormUrl = _webComponent.getURIWithParameters();
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            actionLabel,
            UIInternalPopupFactory.getLargeSizeHostedClose(_attachFormUrl),
            tableName,
            null,
            -1,
            true));
  }

}
