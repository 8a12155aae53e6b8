/*
 * Declares the built-in service that imports CSV data into a table from its table view. The
 * constructor fixes the service key, display contexts and accepted selection type, then installs a
 * permission rule that decides for each selection whether the service is offered. getLink builds
 * the toolbar action that opens the shared table import page with the CSV type. The rule runs its
 * checks in a fixed order and returns at the first one that disables the service, so only a
 * read-write table that passes every exclusion gets an enabled service.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.Severity;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.permissions.internal.AcfTablePermissions;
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
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.EnumSet;

/**
 * @exclude
 *
 */
public final class UslImportTable_CSV extends UslAbstractImportExport
{
  /**
   * Package-private, so instances are built from inside this package, with the declaration and
   * group supplied by the caller.
   */
  UslImportTable_CSV(JBSServiceDeclaration aServiceDeclaration, ServiceGroupKey serviceGroup)
  {

    // Shown only in the permission and admin display contexts and only for table-view selections;
    // the rule set below decides the permission per selection.
    super(ServiceKey.IMPORT_FROM_CSV,
        serviceGroup,
        UserServicePermission.getEnabled(),
        EnumSet.of(UsdReservedDisplayContext.PERMISSION,
            UsdReservedDisplayContext.ADMIN),
        EnumSet.of(EntitySelectionType.TABLE_VIEW),
        aServiceDeclaration);

    this.setLabel(CompilationMessages.get_Service_ImportTable_CSV_Label(Severity.INFO));
    this.setDescription(CompilationMessages.get_Service_ImportTable_CSV_Description(Severity.INFO));
    
    this.disableConfirmation();
    
    // Overrides the default permission rule (see in USL Parent)
    //
    this.setGlobalPermissionRule(new ServicePermissionRule<TableViewEntitySelection>()
    {

      @Override
      public UserServicePermission getPermission(
          ServicePermissionRuleContext<TableViewEntitySelection> aContext)
      {
        // The selection can be typed as a table view because the service accepts only TABLE_VIEW
        // selections.
        TableViewEntitySelection entitySelection = aContext.getEntitySelection();
        Adaptation dataset= entitySelection.getDataset();
        AdaptationHome home;
        // Only datasets holding values can be imported into
        //        
        if (!AdaptationBridge.toCfContent(dataset).getContentType().isValues())
        {
          // The content type is read through the bridge to the underlying content, and any type
          // other than values turns the service off.
          return UserServicePermission.getDisabled();
        }

        // Excludes the workflow definition & DMA data spaces
        //
        home= entitySelection.getDataspace();
        // Both predicates take the dataspace of the selection, not the dataset, so every table in
        // such a dataspace is excluded.
        if (RepositoryConstants.isWorkflowDefinitionHome(home) || 
            DmaHomeSpec.isDMAHome(home))
        {
          return UserServicePermission.getDisabled();
        } 

        // Excludes the entry points
        //
        ToolbarLocation toolbarLocation = aContext.getToolbarLocation();
        // A null location skips this check; otherwise any location tied to one row, tile, record,
        // association row or hierarchy node disables a service that works on a whole table.
        if (toolbarLocation != null && EnumSet.of(  ToolbarLocation.TABLE_VIEW_ROW,
                                                 ToolbarLocation.TILE_VIEW,
                                                 ToolbarLocation.RECORD_VIEW_TOP,
                                                 ToolbarLocation.ASSOCIATION_ROW,
                                                 ToolbarLocation.HIERARCHICAL_VIEW_NODE).contains(toolbarLocation))
        {
          return UserServicePermission.getDisabled();
        }

        // The cast requires the session to be the SessionImpl implementation, which exposes the
        // permissions manager.
        SessionImpl session = (SessionImpl) aContext.getSession();

        // let's perform the permissions check
        //
        AcfTablePermissions tablePermissions = session.getPermissionsManager().getTablePermissions(entitySelection.getTable());
        // Access is resolved for the selected table as a whole, not for single records.
        AccessPermission tablePermission = tablePermissions.access();

        // Only read-write access enables import; any other access level falls through to disabled.
        if (tablePermission.isReadWrite())
        {
          return UserServicePermission.getEnabled();
        }        

        return UserServicePermission.getDisabled();
      }
    });
  }

  /**
   * Reads the current selection from the builder's session rather than from a permission context.
   */
  @Override
  public CtbAction getLink(String actionLabel, UIBuilder builder)
  {
    HesLinkFactory linkFactory= builder.getLinkFactory();
    SessionSelection selection= builder.getSession().getCurrentSelection();
    // The link targets the table_import event with the selection's category, home key, instance
    // reference, content type and table path, then adds the import type CSV and this service's
    // local parameters before being wrapped as a JS menu action.
    return CtbAction.getJSAction(
        ToolbarUtils.buildJSMenuActionForTable(actionLabel,
            linkFactory
                  .getLink(UslAbstractImportExport.table_import,
                  		selection.getFunctionalCategory(),
                  		selection.getHomeKey(),
                  		selection.getInstanceReference(),
                  		selection.getInstanceContentType(),
                  		selection.getNodePath().format())  /* Absolute Path of the selected table */
                  .addQueryParameter(UslAbstractImportExport.IMPORTEXPORT_TYPE, "CSV")
                  .addQuery(getLocalParameters(builder))
                  .format(),
       0
        ));
  }
}
