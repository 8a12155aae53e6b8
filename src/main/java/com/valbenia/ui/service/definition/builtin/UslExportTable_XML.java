/*
 * Declares the XML export service for table views and records, available in the permission,
 * modeling and administration contexts with no confirmation step. Its global permission rule
 * accepts only table selections and checks, in order, node visibility, whether the home is open,
 * DMA home restrictions and workflow-definition restrictions. The getLink overloads build a
 * table_export URL from the current session selection in the same way as the CSV export, mark it
 * with the XML type and wrap it in a toolbar menu action. One overload targets the current table
 * node and the other targets one record's XPath.
 */
package com.valbenia.ui.service.definition.builtin;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.text.Severity;
import com.daldador.boot.VM;
import com.daldador.core.ui.HesLinkFactory;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.RepositoryConstants;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extensions.JBSServiceDeclaration;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.SessionPermissions;
import com.valbenia.service.SessionSelection;
import com.valbenia.service.URLBuilder;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.EntitySelectionType;
import com.valbenia.ui.selection.TableEntitySelection;
import com.valbenia.ui.service.definition.UsdReservedDisplayContext;
import com.valbenia.ui.toolbar.internal.CtbAction;
import com.valbenia.ui.toolbar.internal.CtbAdaptationTableFactory;
import com.valbenia.ui.toolbar.internal.ToolbarUtils;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.userservice.permission.ServicePermissionRuleContext;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.workflow.impl.configuration.WfsCPaths;

import java.util.EnumSet;
import java.util.Map;

/**
 * Service that adds a menu action Export to XML on a table view or a record.
 */
public final class UslExportTable_XML
  extends UslAbstractImportExport
{


  UslExportTable_XML(
      JBSServiceDeclaration aServiceDeclaration,final ServiceGroupKey serviceGroupKey)
  {
    super(
      ServiceKey.EXPORT_TO_XML,
      serviceGroupKey,
      UserServicePermission.getEnabled(),
      EnumSet.of(UsdReservedDisplayContext.PERMISSION,UsdReservedDisplayContext.MODELING,UsdReservedDisplayContext.ADMIN),
      EnumSet.of (EntitySelectionType.TABLE_VIEW, EntitySelectionType.RECORD),
      aServiceDeclaration);
      this.setLabel(CompilationMessages.get_Service_ExportTable_XML_Label(Severity.INFO));
          this.setDescription(CompilationMessages.get_Service_ExportTable_Description(Severity.INFO));

    disableConfirmation();
    // The rule is typed on DatasetEntitySelection. A selection that is not a TableEntitySelection
    // skips every check and reaches the IllegalStateException at the end.
    this.setGlobalPermissionRule(new ServicePermissionRule<DatasetEntitySelection>()
    {
      @Override
      public UserServicePermission getPermission(ServicePermissionRuleContext<DatasetEntitySelection> aContext)
      {
        DatasetEntitySelection entitySelection = aContext.getEntitySelection();
        Adaptation anAdaptation = entitySelection.getDataset();
        
        if(entitySelection instanceof TableEntitySelection)
        {
          {
            AdaptationTable table = ((TableEntitySelection) entitySelection).getTable();
            
            // Don't display if node path is hidden
            SchemaNode tableNode = table.getTableNode();
            SessionPermissions permissions = aContext.getSession().getPermissions();
            // Visibility is checked first, so a hidden table is disabled even when its home is
            // open or is a DMA home.
            AccessPermission tablePermission = permissions.getNodeAccessPermission(tableNode, anAdaptation);
            if(tablePermission.isHidden())
            {
              return UserServicePermission.getDisabled();
            }
            
            // A closed home disables export before any home-specific rule is applied.
            if (!anAdaptation.getHome().isOpen())
            {
              return UserServicePermission.getDisabled();
            }
            
            AdaptationHome home = anAdaptation.getHome();
            
            if (DmaHomeSpec.isDMAHome(home))
            {
            	// In an internal development environment every table of a DMA home can be
            	// exported. Elsewhere only the table at the toolbar table path stays enabled, and
            	// every other DMA table is disabled.
            	if(VM.dev.isInternalDevelopmentEnvironment() )
            	{
            		return UserServicePermission.getEnabled();
            	}
              if (!tableNode.getPathInSchema().equals(CtbAdaptationTableFactory.TOOLBARNODE_TABLE_PATH))
              { // This is an internal DMA path : try not to export it
                return UserServicePermission.getDisabled();
              }
            }
            // In a workflow definition home, a table whose schema path is not the same path object
            // as the notification message path is disabled. Tables in other homes skip this test.
            if (RepositoryConstants.isWorkflowDefinitionHome(home) && tableNode.getPathInSchema() != WfsCPaths._NotificationMessage.getPathInSchema())
            {
              return UserServicePermission.getDisabled();
            }
            
            return UserServicePermission.getEnabled();
          }
        }
        
        // The rule treats any selection other than a table selection as unexpected and throws
        // instead of returning a permission.
        throw new IllegalStateException("Should not happen");
      }
    });  
    
  }


  @Override
  public CtbAction getLink(String actionLabel, UIBuilder builder)
  {
    HesLinkFactory linkFactory = builder.getLinkFactory();
    SessionSelection currentSelection = builder.getSession().getCurrentSelection();
    // Same URL shape as the CSV table action, differing only in the XML value of the type
    // parameter.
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
    			.addQueryParameter(IMPORTEXPORT_TYPE,"XML")
    			.addQuery(getLocalParameters(builder))
    			.format(),
    		0
    	    )
    );
  }


  @Override
  public CtbAction getLink(String actionLabel, Adaptation record, UIBuilder builder)
  {
    // Delegates with null additional parameters to the four-argument overload.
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
    // that record. Any additional parameters are appended after the XML type.
    URLBuilder link = linkFactory.getLink(
        table_export,
        currentSelection.getFunctionalCategory(),
        currentSelection.getHomeKey(),
        currentSelection.getInstanceReference(),
        currentSelection.getInstanceContentType(),
        record.toXPathExpression()
        )
        .addQueryParameter(IMPORTEXPORT_TYPE, "XML")
        .addQueryParameters(additionalParameters);
    return CtbAction.getJSAction(ToolbarUtils.buildJSMenuActionForTable(actionLabel, link.format(), 0));
  }

}
