/*
 * Declares the CSV export service for table views, records and hierarchy nodes, shown in the
 * permission and administration display contexts with no confirmation step. The constructor
 * registers a global permission rule that branches on the selection type. For a hierarchy node it
 * asks the hierarchy's action permissions whether the node's children may be exported. Records are
 * enabled outright. Table views go through a chain of dataset, home and node-access checks. The
 * getLink overloads build a table_export URL from the session's current selection, mark it with
 * the CSV type and wrap it in a toolbar menu JavaScript action.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContentType;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.view.hierarchy.actions.permissions.HActionPermissions;
import com.valbenia.cce.view.hierarchy.navigation.HMember;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ActionPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.Session;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.SessionSelection;
import com.valbenia.service.URLBuilder;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.EntitySelectionBridge;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.PermissionUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;
import java.util.Map;

/**
 * Service that adds a menu action Export to CSV on a table view, a record or a hierarchy node.
 */
@EBXInternalAPI
public final class UslExportTable_CSV
  extends UslAbstractImportExport
{

  /**
   * Package-private, so instances come from code in this package, which supplies the service
   * declaration and the group key.
   */
  UslExportTable_CSV(JBSServiceDeclaration aServiceDeclaration,ServiceGroupKey serviceGroupKey)
  {
    super(
      ServiceKey.EXPORT_TO_CSV,
      serviceGroupKey,
      UserServicePermission.getEnabled(),
      EnumSet.of(UsdReservedDisplayContext.PERMISSION,UsdReservedDisplayContext.ADMIN),
      EnumSet.of (EntitySelectionType.TABLE_VIEW,
          EntitySelectionType.RECORD,
          EntitySelectionType.HIERARCHY_NODE
      ),
      aServiceDeclaration);
    this.setLabel(CompilationMessages.get_Service_ExportTable_CSV_Label(Severity.INFO));
    this.setDescription(CompilationMessages.get_Service_ExportTable_Description(Severity.INFO));

    // The export starts straight from the menu entry, with no confirmation dialog before it.
    disableConfirmation();
    this.setGlobalPermissionRule(new ServicePermissionRule<EntitySelection>()
    {
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<EntitySelection> aContext)
      {
        EntitySelection entitySelection = aContext.getEntitySelection();
       
        EntitySelectionType entitySelectionType = EntitySelectionBridge.getSelectionType(entitySelection);

        // Only TABLE_VIEW breaks out of the switch to reach the checks below. HIERARCHY_NODE
        // returns from both its try and its catch path. Every other type, such as RECORD, is
        // enabled with no further checks.
        switch(entitySelectionType)
        {
          case TABLE_VIEW: 
            break;
          case HIERARCHY_NODE:
            {
              //For node
              HierarchyNodeEntitySelection hierSelection = (HierarchyNodeEntitySelection) entitySelection;
              // The cast to HMember gives access to getHierarchy and getPath, which the hierarchy
              // permission lookup needs.
              HMember currentHierarchyNode = (HMember) hierSelection.getHierarchyNode();
              try
              {
                // Permissions are computed for this hierarchy and session. Any exception,
                // including one thrown while building HActionPermissions, is logged and becomes a
                // disabled permission with an error message instead of propagating out of the
                // rule.
                HActionPermissions hActionPermissions = new HActionPermissions(currentHierarchyNode.getHierarchy(),aContext.getSession());
                ActionPermission hierarchyActionPermissionToExportNode =hActionPermissions.getPermissionToExportChildren(currentHierarchyNode.getPath());
                return PermissionUtils.toUserServicePermission(hierarchyActionPermissionToExportNode);
              }
              catch (Exception ex)
              {
                VM.log.kernelError("Could not compute permission for node: "+currentHierarchyNode+".",ex);
                return UserServicePermission.getDisabled(UserMessage.createError("Error, see log."));
              }
            }
          default:
            return UserServicePermission.getEnabled();
        }

        Session aSession = aContext.getSession();
        // This cast holds because the switch lets only TABLE_VIEW selections reach this point.
        TableViewEntitySelection tableEntitySelection = (TableViewEntitySelection) entitySelection;
        Adaptation dataset = tableEntitySelection.getDataset();
        AdaptationTable table = tableEntitySelection.getTable();

        CfContentType contentType = AdaptationBridge.toCfContent(dataset).getContentType();
        // Export needs a content type of values or history. Any other content type disables the
        // action before the home is consulted.
        if ((!contentType.isValues()) && (!contentType.isHistory()))
        {
          return UserServicePermission.getDisabled();
        }

        // A closed home disables export. This check runs before the DMA and workflow-definition
        // checks, which read the same home.
        if (!dataset.getHome().isOpen())
        {
          return UserServicePermission.getDisabled();
        }

        AdaptationHome home = dataset.getHome();
        // DMA homes are excluded from CSV export entirely, whereas the XML export still allows one
        // toolbar table in them.
        if ((DmaHomeSpec.isDMAHome(home)))
        {
          return UserServicePermission.getDisabled();
        }

        if (RepositoryConstants.isWorkflowDefinitionHome(home)) // Workflow models
        {
          return UserServicePermission.getDisabled();
        }

        SessionPermissions permissions = aSession.getPermissions();
        // Node access is resolved for the table node within this dataset. Only a hidden table
        // disables export, so read-only access still allows it.
        AccessPermission tablePermission = permissions.getNodeAccessPermission(table.getTableNode(), dataset);
        if (tablePermission.isHidden())
        {
          return UserServicePermission.getDisabled();
        }

        return UserServicePermission.getEnabled();
      }
    });
  }

  /**
   * Table-level action: the URL targets the node path of the current selection, and
   * getLocalParameters adds the builder's local query parameters. The trailing 0 is passed
   * unchanged to the menu action builder.
   */
  @Override
  public CtbAction getLink(String actionLabel,UIBuilder builder)
  {
    HesLinkFactory linkFactory = builder.getLinkFactory();
    SessionSelection currentSelection = builder.getSession().getCurrentSelection();
    return CtbAction.getJSAction(
    		ToolbarUtils.buildJSMenuActionForTable(actionLabel, 
    			linkFactory
    			.getLink(
    		        table_export, 
    		        currentSelection.getFunctionalCategory(), 
    		        currentSelection.getHomeKey(), 
    		        currentSelection.getInstanceReference(), 
    		        currentSelection.getInstanceContentType(),
    		        currentSelection.getNodePath().format())
    			.addQueryParameter(IMPORTEXPORT_TYPE,"CSV")
    			.addQuery(getLocalParameters(builder))
    			.format(),
    		0
    	)
    );
  }


  @Override
  public CtbAction getLink(String actionLabel,Adaptation record, UIBuilder builder)
  {
    // Delegates with null additional parameters, so addQueryParameters in the four-argument
    // variant receives null.
    return getLink(actionLabel, record, null, builder);
  }


  @Override
  public CtbAction getLink(
    String actionLabel, 
    Adaptation record, 
    Map<ParameterName, String> additionalParameters,
    UIBuilder builder)
  {
    HesLinkFactory linkFactory = builder.getLinkFactory();
    SessionSelection currentSelection = builder.getSession().getCurrentSelection();
    // The record's XPath expression replaces the current node path, which scopes the export to
    // that record. Home, instance and content type still come from the session selection.
    URLBuilder link = linkFactory.getLink(
        table_export, 
        currentSelection.getFunctionalCategory(), 
        currentSelection.getHomeKey(), 
        currentSelection.getInstanceReference(), 
        currentSelection.getInstanceContentType(),
        record.toXPathExpression())
        .addQueryParameter(IMPORTEXPORT_TYPE, "CSV")
        .addQueryParameters(additionalParameters);
    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(actionLabel, link.format(), 0));

  }
}
