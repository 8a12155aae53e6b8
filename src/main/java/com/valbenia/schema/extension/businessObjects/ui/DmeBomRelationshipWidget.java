package com.valbenia.schema.extension.businessObjects.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.DMADataModel;
import com.valbenia.hierarchy.Member;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.extension.businessObjects.DmeBomPaths;
import com.valbenia.schema.relationships.SchemaNodeExplicitRelationship;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIComponentWriterBridge;
import com.valbenia.ui.UIComponentWriterImpl;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.form.widget.UISimpleCustomWidget;
import com.valbenia.ui.form.widget.WidgetDisplayContext;
import com.valbenia.ui.form.widget.WidgetFactoryContext;
import com.valbenia.ui.form.widget.WidgetWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Widget for a relationship field; the wizard button appears only when a start table can be
 * derived from the hierarchy.
 */
@EBXReflection
public class DmeBomRelationshipWidget extends UISimpleCustomWidget
{

  public DmeBomRelationshipWidget(WidgetFactoryContext aContext)
  {
    super(aContext);
  }

  /** Print the value and, when a target table is known, the wizard toggle button */
  @Override
  public void write(WidgetWriter aWriter, WidgetDisplayContext aContext)
  {

    aWriter.addWidget(Path.SELF);
    if (aContext.isDisplayedInTable())
      return;

    String targetTable = getTargetTablePath(aContext);
    // The wizard tree needs a start table, so no button is shown without one.
    if (StringUtils.isEmpty(targetTable))
    {
      return;
    }

    UIBuilder builder = UIComponentWriterBridge.getBuilder(aWriter);

    String currentComponentId = UIComponentWriterImpl.getParameterNameForResolvedPath(aWriter.getPrefixedPath(Path.SELF)).getName();
    Map<String, String> parameters = new HashMap<String, String>();
    // DmeBomRelationshipWizard reads this key back as the id of the input to fill.
    parameters.put("ajaxWizardParamTargetInputText", currentComponentId);
    if (StringUtils.isNotEmpty(targetTable))
    {
      // DmeBomRelationshipWizard parses this path to find the table the tree starts from.
      parameters.put(DmeBomRelationshipWizard.CONTAINER_TABLE, targetTable);
    }

    DMADataModel dataModel = (DMADataModel) DataModelExtensionContext.getContainerDataModelOrNull();
    if (dataModel != null)
    {
      parameters.put(UIHttpConstants.PNAME_DATAMODEL_EXTENSION_CONTAINER.getName(), dataModel.getDmaModelReference().getStringName());
    }

    AjaxWizardHelper.displayAjaxToggleButton(builder, DmeBomRelationshipWizard.AJAX_COMPONENT_NAME, currentComponentId, parameters);
  }

  /**
   ** Get the table whose relationships can be selected: the main table of the
   ** parent business object or the target table of the parent relationship.
   **
   ** @return
   **   the table path, or null if none
   */
  private String getTargetTablePath(WidgetDisplayContext aContext)
  {
    Member hierarchyMember = aContext.getHierarchyMember();
    if (hierarchyMember == null)
    {
      return null;
    }

    Adaptation parentRecord = null;
    if (aContext.isCreatingRecord()) // In this case the parent is in the record
    {
      parentRecord = hierarchyMember.getRecord();
    }
    else
    {
      // check the parent containing table
      Member parent = hierarchyMember.getParent();
      // When editing, the member is the record itself, so the parent is one level up; a top-level
      // member has no parent and yields no table.
      if (parent == null)
      {
        return null;
      }
      parentRecord = parent.getRecord();
    }
    if (parentRecord == null)
    {
      return null;
    }

    // Only two kinds of parent give a table: a business object record gives its main table, and a
    // relationship record gives its relationship's target table. Any other parent returns null.
    AdaptationTable containerTable = parentRecord.getContainerTable();
    // If the parent is a business object get the main table
    if (DmeBomPaths._Root_BusinessObjectModels.getPathInSchema().equals(containerTable.getTablePath()))
    {
      // The stored main table value is returned as is and is null when unset.
      return (String) parentRecord.get(DmeBomPaths._Root_BusinessObjectModels._Root_BusinessObjectModels_MainTable);
    }
    // If the parent is a relationship get the target table
    else if (DmeBomPaths._Root_Relationships.getPathInSchema().equals(containerTable.getTablePath()))
    {

      // Get the container data model
      DataModel containerDataModelOrNull = DataModelExtensionContext.getContainerDataModelOrNull();
      if (containerDataModelOrNull == null)
      {
        return null;
      }

      // Get the root
      SchemaNode rootNode = containerDataModelOrNull.getRootNode();
      if (rootNode == null)
      {
        return null;
      }

      // Get the root relationship path
      String parentRelationship = (String) parentRecord.get(DmeBomPaths._Root_Relationships._Root_Relationships_Relationship);
      if (StringUtils.isEmpty(parentRelationship))
      {
        return null;
      }

      // Get the relationship node
      SchemaNode node = rootNode.getNode(Path.parse(parentRelationship));
      if (node == null)
      {
        return null;
      }

      // Get the relationship element
      SchemaNodeExplicitRelationship relationship = node.getRelationship();
      if (relationship == null)
      {
        return null;
      }

      // Get the table
      SchemaNode tableNode = relationship.getTableNode();
      if (tableNode == null)
      {
        return null;
      }

      // The path is formatted so that the wizard can parse it back against the same container
      // model.
      return tableNode.getPathInSchema().format();

    }

    return null;

  }
}
