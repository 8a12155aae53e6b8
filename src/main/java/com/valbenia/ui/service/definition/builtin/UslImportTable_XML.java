/*
 * Declares the built-in service that imports XML data into a table from its table view, built like
 * the CSV import but with its own permission rule. The constructor sets the key and contexts,
 * adding the modeling context, and installs a rule that returns at the first exclusion met. Unlike
 * the CSV rule, it does not check the dataset content type. Instead it allows only specific tables
 * inside workflow definition and DMA data model dataspaces, then requires read-write table access.
 * getLink builds the same import link as the CSV service, typed XML.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.Severity;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.permissions.internal.AcfTablePermissions;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.SessionSelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.CtbAdaptationTableFactory;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.workflow.impl.configuration.WfsCPaths;

import java.util.EnumSet;

/**
 * @exclude
 *
 */
public final class UslImportTable_XML extends UslAbstractImportExport
{
  UslImportTable_XML(JBSServiceDeclaration aServiceDeclaration, ServiceGroupKey serviceGroup)
  {

    // Unlike the CSV import, this service is also listed in the modeling display context.
    super(ServiceKey.IMPORT_FROM_XML,
        serviceGroup,
        UserServicePermission.getEnabled(),
        EnumSet.of(UsdReservedDisplayContext.PERMISSION,
            UsdReservedDisplayContext.MODELING,
            UsdReservedDisplayContext.ADMIN),
        EnumSet.of(EntitySelectionType.TABLE_VIEW),
        aServiceDeclaration);

    this.setLabel(CompilationMessages.get_Service_ImportTable_XML_Label(Severity.INFO));
    this.setDescription(CompilationMessages.get_Service_ImportTable_XML_Description(Severity.INFO));
    
    this.disableConfirmation();

    // Overrides the default permission rule (see in USL Parent)
    //
    this.setGlobalPermissionRule(new ServicePermissionRule<TableViewEntitySelection>()
    {

      @Override
      public UserServicePermission getPermission(
          ServicePermissionRuleContext<TableViewEntitySelection> aContext)
      {
        TableViewEntitySelection entitySelection = aContext.getEntitySelection();

        // The table's schema node is read up front because both the workflow and the DMA
        // exclusions test its path.
        SchemaNode tableNode= entitySelection.getTable().getTableNode();
        AdaptationHome home= entitySelection.getDataspace();
        

        // Inside a workflow definition dataspace, a table keeps the service only when its schema
        // path is the one held by the notification message constant; outside such dataspaces this
        // test never disables anything.
        if (RepositoryConstants.isWorkflowDefinitionHome(home) && 
        	tableNode.getPathInSchema() != WfsCPaths._NotificationMessage.getPathInSchema())
        {
          return UserServicePermission.getDisabled();
        }


        // Excludes the entry points (Table Row, Tile View, Record View, Association row, Hierarchical node)
        //
        ToolbarLocation toolbarLocation = aContext.getToolbarLocation();
        // A null location skips this check; a location tied to one row, tile, record, association
        // row or hierarchy node disables the service.
        if (toolbarLocation != null && EnumSet.of(  ToolbarLocation.TABLE_VIEW_ROW,
          ToolbarLocation.TILE_VIEW,
          ToolbarLocation.RECORD_VIEW_TOP,
          ToolbarLocation.ASSOCIATION_ROW,
          ToolbarLocation.HIERARCHICAL_VIEW_NODE).contains(toolbarLocation))
        {
          return UserServicePermission.getDisabled();
        }


        // All three conditions must hold to disable: a DMA dataspace, a dataset that is a DMA data
        // model, and a table other than the one at the toolbar node path. Other DMA datasets go on
        // to the permission check.
        if (DmaHomeSpec.isDMAHome(home) && DmaHomeSpec.isDMADataModel(entitySelection.getDataset()) && 
        	!tableNode.getPathInSchema().equals(CtbAdaptationTableFactory.TOOLBARNODE_TABLE_PATH))
		{
			return UserServicePermission.getDisabled();
		}


        // The cast requires the session to be the SessionImpl implementation, which exposes the
        // permissions manager.
        SessionImpl session = (SessionImpl) aContext.getSession(); 
        
        // let's perform the permissions check
        //
        AcfTablePermissions tablePermissions = session.getPermissionsManager().getTablePermissions(entitySelection.getTable());
        // Access is resolved for the selected table as a whole.
        AccessPermission tablePermission = tablePermissions.access();

        // Only read-write access on the table enables import; every other case ends disabled.
        if (tablePermission.isReadWrite())
        {
          return UserServicePermission.getEnabled();
        }        

        
        return UserServicePermission.getDisabled();
      }
    });
  }

  @Override
  public CtbAction getLink(String actionLabel, UIBuilder builder)
  {
    HesLinkFactory linkFactory= builder.getLinkFactory();
    SessionSelection selection= builder.getSession().getCurrentSelection();
    // Same link as the CSV service: the table_import event with the selection's category, home
    // key, instance reference, content type and table path, plus the import type XML and the local
    // parameters, wrapped as a JS menu action.
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(actionLabel,
            linkFactory
                  .getLink(UslAbstractImportExport.table_import,
                		  selection.getFunctionalCategory(),
                		  selection.getHomeKey(),
                		  selection.getInstanceReference(),
                		  selection.getInstanceContentType(),
                		  selection.getNodePath().format())  /* Absolute Path of the selected table */
                  .addQueryParameter(UslAbstractImportExport.IMPORTEXPORT_TYPE, "XML")
                  .addQuery(getLocalParameters(builder))
                  .format(),
       0
        ));
  }
  
}
