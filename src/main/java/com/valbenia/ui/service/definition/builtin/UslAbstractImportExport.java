/*
 * Base for builtin import and export services on a table, holding the event and URL parameter
 * names for those pages and building the toolbar action that opens them. Both getLink overloads
 * follow the same steps. They create a sub-session web component and select either the whole table
 * or one record. They then attach an SncSpecificParameter carrying the IMPORT_EXPORT action and
 * set this service's key. Finally they wrap the component URI in a large hosted popup call placed
 * in a table menu action.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.core.fsm.EventName;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncSpecificParameter;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.UserServicePermission;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** 
. Abstract Usl Import Export Service
. Provide access to <b>#import_export#</b> page. 
*/
@EBXInternalAPI
public abstract class UslAbstractImportExport
extends UslAbstractServiceOnTable
{

  /**
   * Import and export call mode.
   */
  public static final EventName table_export = EventName.forName("table_export");
  /**
   * Import counterpart of table_export; both names are created once through EventName.forName when
   * the class loads.
   */
  public static final EventName table_import = EventName.forName("table_import");

  /**
   * Reference used to import/export in the URL parameters. 
   */
  public static final ParameterName IMPORTEXPORT_TYPE = ParameterName.forName("$importExport_type");
 
  /**
   * Call mode import/export in the URL parameters. 
   */  
  public static final ParameterName IMPORTEXPORT_CALL_MODE = ParameterName.forName("$importExport_call_mode");

  /**
   *  UI parameter reference to select CSV file type
   */
  public static final String FILE_TYPE_CSV = "CSV";

  /**
   *  UI parameter reference to select XML file type
   */  
  public static final String FILE_TYPE_XML = "XML";
  
  
 /**
  * Package-private, so concrete import and export services must be declared in this package.
  */
 UslAbstractImportExport(
    ServiceKey aKey,
    ServiceGroupKey aGroupKey,
    UserServicePermission aDefaultPermissionForProfile,
    Set<UsdReservedDisplayContext> someTypes,
    Set<EntitySelectionType> someTargets,
    JBSServiceDeclaration aDeclaration)
  {
    // Passes true as the toolbar-availability flag, so every import/export subclass is offered as
    // a toolbar action.
    super(aKey, aGroupKey, aDefaultPermissionForProfile, someTypes, someTargets, true, aDeclaration);
  }
 
  /**
   * Returns the selection modes 0 and -1.
   * @see UsdAbstractService#getAllSelectionModeForTableView(TNode)
   */
  @Override
  public List<Integer> getAllSelectionModeForTableView(TNode dataSetTableNode) {
    // Adds mode 0 to the single mode -1 returned by UslAbstractServiceOnTable; Arrays.asList
    // yields a fixed-size list, so callers cannot add or remove modes.
    return Arrays.asList(new Integer[] {0, -1});
  }

  
  /**
   * Returns an action which opens the import or export dialog in a popup on the target table.
   */
  @Override
  public CtbAction getLink(String pLabel,
    String pTableName,
    int pIndex,
    TNode pTableNode,
    AdaptationTable pTable,
    Adaptation pRecord,
    UIBuilder pBuilder)
  {
    // Web component creation 
    final UIHttpManagerComponent uiHttpManagerComponent = UIHttpManagerComponentBridge.createWebComponentForSubSession(pBuilder);

    // select the target table with the service
    uiHttpManagerComponent.selectNode(pTable.getContainerAdaptation(),pTable.getTableNode().getPathInAdaptation());

    // Gives the popup a cross close button and a plain modal-close redirection before the
    // service-specific parameters are attached.
    uiHttpManagerComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    uiHttpManagerComponent.setRedirectionURI(UICSSCatalog.getUniqueModalClose(pBuilder));

    // Records the calling table name, the IMPORT_EXPORT action, a fresh page index from the
    // builder, the caller's component index and the session path, so the popup can find its way
    // back to the originating table.
    SncSpecificParameter parameter =
        new SncSpecificParameter(
            pTableName,
            SncSpecificParameter.SncAction.IMPORT_EXPORT,
            pBuilder.getNewPageIndex(),
            pIndex,
            pBuilder.getUserSession().getPathInHttpSession()
          );
    parameter.addToWebComponent(uiHttpManagerComponent);
    // Binds the component to this service's key, so the popup runs import/export rather than the
    // default table view.
    uiHttpManagerComponent.setService(getServiceKey());
    uiHttpManagerComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    // Redirects to a URI that closes the modal and refreshes the parent table named pTableName, so
    // rows changed by an import show up.
    uiHttpManagerComponent.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(pTableName, pBuilder));

    // The URI carries the table selection, the SncSpecificParameter values and the service key set
    // above.
    final String jsParams = uiHttpManagerComponent.getURIWithParameters();
    String jsclause = UIInternalPopupFactory.getLargeSizeHostedClose(jsParams);

    // Zero and true are passed unchanged to the menu builder, with null in the slot before them.
    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(pLabel, jsclause, pTableName, null,0, true));
  }
  
  /**
   * Record-level variant: it selects pRecord instead of a table node and otherwise builds the same
   * popup action.
   */
  @Override
  public CtbAction getLink(String pLabel,
    String pTableName,
    int pIndex,
    Adaptation pRecord,
    UIBuilder pBuilder)
  {
    // Web component creation 
    final UIHttpManagerComponent uiHttpManagerComponent = UIHttpManagerComponentBridge.createWebComponentForSubSession(pBuilder);

    // select the target record with the service
    uiHttpManagerComponent.selectInstanceOrOccurrence(pRecord);
    uiHttpManagerComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    uiHttpManagerComponent.setRedirectionURI(UICSSCatalog.getUniqueModalClose(pBuilder));

    // Same parameter as in the table variant: table name, IMPORT_EXPORT, a new page index,
    // component index and session path.
    SncSpecificParameter parameter =
        new SncSpecificParameter(
            pTableName,
            SncSpecificParameter.SncAction.IMPORT_EXPORT,
            pBuilder.getNewPageIndex(),
            pIndex,
            pBuilder.getUserSession().getPathInHttpSession()
          );
    parameter.addToWebComponent(uiHttpManagerComponent);
    uiHttpManagerComponent.setService(getServiceKey());
    uiHttpManagerComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
    // Closing the popup refreshes the parent table pTableName, as in the table variant.
    uiHttpManagerComponent.setRedirectionURI(UICSSCatalog.getUniqueModalCloseAndRefreshParentTable(pTableName, pBuilder));
    final String jsParams = uiHttpManagerComponent.getURIWithParameters();
    String jsclause = UIInternalPopupFactory.getLargeSizeHostedClose(jsParams);

    // The result is a JavaScript menu action, not a plain link.
    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(pLabel, jsclause, pTableName, null,0, true));
  }

}
