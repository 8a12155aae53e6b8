/*
 * Defines the built-in record-deletion service as one shared instance and decides when it is
 * offered and what its toolbar actions send. The constructor registers the service key, group,
 * default permission, display contexts and the four selection types it accepts, then installs a
 * global permission rule. That rule returns at the first failing check: the deleted-homes table,
 * then read-write access, then delete permission on the hierarchy member or on the table's
 * records. The getLink overloads that take a table name build a JavaScript call that posts the
 * snc_delete request, carrying a DELETE SncSpecificParameter. The other overloads link to the
 * mass-delete wait form or the single-record delete form.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.cce.cache.dataspace.RtaRepositoryAdaptationPaths;
import com.valbenia.cce.view.hierarchy.actions.permissions.HActionPermissions;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.TableEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/** MassDelete service : the standard service used to delete records. */
@EBXInternalAPI
public final class UslMassDelete extends UslAbstractServiceOnTable
{
  /**
   * The constructor is private, so this instance is the only one; callers reach the service
   * through it.
   */
  public static final UslMassDelete SINGLETON = new UslMassDelete();

  /** UI form to delete a record */
  public static final EventName table_records_delete_record = EventName.forName("table_records_delete_record");
  
  /** Wait form before to delete records */
  public static final EventName table_records_massDelete_wait = EventName.forName("table_records_massDelete_wait");
  
  /** UI form to delete records */
  public static final EventName table_records_massDelete = EventName.forName("table_records_massDelete");
  
  /** UI form to delete records from record list to set */
  public static final EventName table_records_delete = EventName.forUIHttpRequest("table_records_delete");
  
  /** UI form to delete records from a record list to set */
  public static final EventName snc_delete = EventName.forUIHttpRequest("snc_delete");

  @SuppressWarnings("synthetic-access")
  private UslMassDelete()
  {
    // The display-context set passed here is PERMISSION, MODELING and ADMIN, and the selection
    // types are table view, record, hierarchy and hierarchy node.
    super(
        ServiceKey.MASSDELETE,
        ServiceGroupKey.EBX_SERVICES_WITHOUT_GROUP,
        UserServicePermission.getEnabled(),
        EnumSet.of(UsdReservedDisplayContext.PERMISSION, UsdReservedDisplayContext.MODELING, UsdReservedDisplayContext.ADMIN),
        EnumSet.of(
            EntitySelectionType.TABLE_VIEW,
            EntitySelectionType.RECORD,
            EntitySelectionType.HIERARCHY,
            EntitySelectionType.HIERARCHY_NODE));
    setLabel(CompilationMessages.get_Service_MassDelete_Label(Severity.INFO));
    setDescription(CompilationMessages.get_Service_MassDelete_Description(Severity.INFO));
    // Every getLink overload below passes its own localized confirmation message to ToolbarUtils.
    disableConfirmation();
    setGlobalPermissionRule(new ServicePermissionRule<TableEntitySelection>()
    {
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<TableEntitySelection> aContext)
      {
        TableEntitySelection entitySelection = aContext.getEntitySelection();
        // Only table-view selections are compared with the deleted-homes table path; other
        // selection kinds skip this test and go straight to the access check.
        if(entitySelection instanceof TableViewEntitySelection)
        {
          TableViewEntitySelection tableViewEntitySelection = (TableViewEntitySelection)entitySelection;
          // Forbids the usage of massdelete service on special table managing the deleted Homes
          if(RtaRepositoryAdaptationPaths._deletedHomesPath.equals(tableViewEntitySelection.getTable().getTablePath()))
          {
            return UserServicePermission.getDisabled();
          }
        }
        Adaptation _instance = entitySelection.getDataset();
        AdaptationTable _table = entitySelection.getTable();
        Session _aSession = aContext.getSession();
        SessionPermissions _permissions = _aSession.getPermissions();
        // Access is computed on the table's schema node within the selected dataset, and anything
        // short of read-write disables the service before any delete permission is looked up.
        AccessPermission _applicationAccessPermission = _permissions.getNodeAccessPermission(_table.getTableNode(), _instance);
        if (!_applicationAccessPermission.isReadWrite())
        {
          return UserServicePermission.getDisabled();
        }
        // A hierarchy-node selection is judged by the permission to delete that member in its
        // hierarchy; every other selection is judged by the table-level permission to delete
        // records.
        if (entitySelection instanceof HierarchyNodeEntitySelection)
        {
          HierarchyNodeEntitySelection hierSelection = (HierarchyNodeEntitySelection) entitySelection;
          // The cast to HMember sits outside the try block, so only failures while building or
          // querying HActionPermissions are caught below.
          HMember selectedNode = (HMember) hierSelection.getHierarchyNode();
          try
          {
            HActionPermissions actionPermissions = new HActionPermissions(selectedNode.getHierarchy(), _aSession);
            ActionPermission permissionToDeleteSelectedNode = actionPermissions.getPermissionToDeleteMember(selectedNode.getPath());
            if (!permissionToDeleteSelectedNode.isEnabled())
            {
              return PermissionUtils.toUserServicePermission(permissionToDeleteSelectedNode);
            }
          }
          catch (Exception ex)
          {
            // Any exception is logged with the node and turned into a disabled permission carrying
            // a generic error message, so the toolbar shows the service as unavailable instead of
            // failing the page.
            VM.log.kernelError("Could not compute permission for node: " + selectedNode + ".", ex);
            return UserServicePermission.getDisabled(UserMessage.createError("Error, see log."));
          }
        }
        else
        {
          // The first argument is passed as null and only the table is given, so this check covers
          // deleting records of the table as a whole.
          ActionPermission tableUserServicePermissionToDeleteOccurrence = _permissions.getOccurrenceActionPermissionToDelete(null,
              _table);
          if (!tableUserServicePermissionToDeleteOccurrence.isEnabled())
          {
            return PermissionUtils.toUserServicePermission(tableUserServicePermissionToDeleteOccurrence);
          }
        }
        // Reached only when the access check and the matching delete permission both passed.
        return UserServicePermission.getEnabled();
      }
    });
  }

  /**
   * Builds the delete action for a record list identified by table name and association index; a
   * null record means the action applies to the list's selection.
   */
  @Override
  public CtbAction getLink(String actionLabel, String tableName, int associationIndex, Adaptation record, UIBuilder builder)
  {
    // Defaults for the no-record case: -1 as the required selection and the mass-delete
    // confirmation text.
    int requiredSelection = -1;
    UserMessage confirmation = UiMessages.get_UITableEditor_Action_ServiceOnSelection_MassDelete_Confirm();
    SncSpecificParameter sncSpecificParameter = null;
    if (record != null)
    {
      // With a record, the parameter also carries the record's XPath expression, the required
      // selection becomes 0 and the single-record confirmation text is used.
      sncSpecificParameter = new SncSpecificParameter(
          tableName,
          SncSpecificParameter.SncAction.DELETE,
          builder.getNewPageIndex(),
          associationIndex,
          builder.getUserSession().getPathInHttpSession(),
          record.toXPathExpression());
      requiredSelection = 0;
      confirmation = UiMessages.get_Table_DeleteRecord_Confirm();
    }
    else
    {
      sncSpecificParameter = new SncSpecificParameter(
          tableName,
          SncSpecificParameter.SncAction.DELETE,
          builder.getNewPageIndex(),
          associationIndex,
          builder.getUserSession().getPathInHttpSession());
    }
    
    // The parameter writes its fields into this map, which becomes the query of the snc_delete
    // request link; for a table named T the script reads EBX_AssociationNode.sendRequest("<link>",
    // "T").
    Map<ParameterName, String> params = new HashMap<ParameterName, String>();
    sncSpecificParameter.addToFSMParameterMap(params);
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            actionLabel,
            "EBX_AssociationNode.sendRequest(\""
            + builder.getRequestLink(snc_delete, params).format()
            + "\", \""
            + tableName
            + "\")",
            tableName,
            builder.getMessageLocalized(confirmation),
            requiredSelection,
            true));
  }
  
  /**
   * Derives a DELETE parameter from the origin parameter instead of building it from a page index
   * and association index; no record is bound, so -1 and the mass-delete confirmation are used.
   */
  @Override
  public CtbAction getLink(String actionLabel, String tableName, SncSpecificParameter originSncParameter, UIBuilder builder)
  {
    Map<ParameterName, String> params = new HashMap<ParameterName, String>();
    SncSpecificParameter sncSpecificParameter = new SncSpecificParameter(
        SncSpecificParameter.SncAction.DELETE,
        originSncParameter);
    sncSpecificParameter.addToFSMParameterMap(params);
    
    int requiredSelection = -1;
    UserMessage confirmation = UiMessages.get_UITableEditor_Action_ServiceOnSelection_MassDelete_Confirm();
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            actionLabel,
            "EBX_AssociationNode.sendRequest(\""
            + builder.getRequestLink(snc_delete, params).format()
            + "\", \""
            + tableName
            + "\")",
            tableName,
            builder.getMessageLocalized(confirmation),
            requiredSelection,
            true));
  }

  /**
   * Adds the record's XPath to the derived parameter and passes 0 as required selection, but keeps
   * the mass-delete confirmation text rather than the single-record one used by the first
   * overload.
   */
  @Override
  public CtbAction getLink(String actionLabel, String tableName, SncSpecificParameter originSncParameter, Adaptation record, UIBuilder builder)
  {
    Map<ParameterName, String> params = new HashMap<ParameterName, String>();
    SncSpecificParameter sncSpecificParameter = new SncSpecificParameter(
        SncSpecificParameter.SncAction.DELETE,
        originSncParameter,
        record.toXPathExpression());
    sncSpecificParameter.addToFSMParameterMap(params);
    
    int requiredSelection = 0;
    UserMessage confirmation = UiMessages.get_UITableEditor_Action_ServiceOnSelection_MassDelete_Confirm();
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            actionLabel,
            "EBX_AssociationNode.sendRequest(\""
            + builder.getRequestLink(snc_delete, params).format()
            + "\", \""
            + tableName
            + "\")",
            tableName,
            builder.getMessageLocalized(confirmation),
            requiredSelection,
            true));
  }

  /**
   * Plain table toolbar entry: links to the mass-delete wait form with this service's local
   * parameters appended, and passes -1 as required selection.
   */
  @Override
  public CtbAction getLink(String actionLabel, UIBuilder builder)
  {
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            actionLabel,
            builder.getRequestLink(table_records_massDelete_wait).addQuery(getLocalParameters(builder)).format(),
            builder.getMessageLocalized(UiMessages.get_UITableEditor_Action_ServiceOnSelection_MassDelete_Confirm()),
            -1));
  }

  @Override
  public CtbAction getLink(String actionLabel, Adaptation record, UIBuilder builder)
  {
    HesLinkFactory linkFactory = builder.getLinkFactory();
    // A non-null record gets a link from the link factory to the single-record delete form, with
    // the record-delete confirmation and 0 as required selection.
    if (record != null){
      
      return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(
            actionLabel,
            linkFactory.getLink(table_records_delete_record, record).addQuery(getLocalParameters(builder)).format(),
            builder.getMessageLocalized(UiMessages.get_UITableEditor_Action_ServiceOnRecord_Delete_Confirm()),
            0));
    }
    // Without a record this falls back to the table-level mass-delete link above.
    return getLink(actionLabel, builder);
    
  }
}
