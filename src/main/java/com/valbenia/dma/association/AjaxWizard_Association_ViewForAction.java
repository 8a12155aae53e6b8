/*
 * Shows the published view chooser for an association action. The current record is read as a DMA
 * entity, and its data model is always passed. The table is resolved only when a node path is
 * given. The node path is compared with the last step of two meta-model paths, one for the
 * associate action and one for the move action. The associate action takes its table from
 * OsdAssociationHelper. The move action walks from the entity to its table container and looks the
 * table up by path in the minimal-use schema. Every other case yields a null table, which is still
 * passed to the wizard.
 */
package com.valbenia.dma.association;

import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.ui.wizard.ajax.AjaxWizardAbstractComponent;
import com.valbenia.dma.ui.wizard.ajax.UIInputTextWizard_PublishedView;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the published views available for an association action (associate, move),
 * restricted to the table resolved for that action.
 */
@EBXReflection
public final class AjaxWizard_Association_ViewForAction extends AjaxWizardAbstractComponent {

  public static final String AjaxComponentName = "AjaxWizard_Association_ViewForAction";

  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    List<String> classNames = new ArrayList<String>();
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    // The entity is opened for read from the record in the Ajax context, and its data model is
    // used for both the wizard and the move lookup.
    DmpEntity currentEntity = DmpFactory.newEntityForRead(aResponse.getCurrentRecord());
    DmpModel dataModel = currentEntity.getDataModel();
    // Stays null when no node path is sent, so TABLE is then set to null.
    TNode targetTable = null;
    
    // Read from the Ajax context, unlike the other wizards, which read their values from the
    // builder.
    String nodePath = aResponse.getOptionalRequestParameterValue("ajaxWizardParamNodePath");
    // A null or empty path skips resolution altogether.
    if (StringUtils.isNotEmpty(nodePath)) {
		targetTable = resolveTableNodeForAction(nodePath, currentEntity, aResponse);
    }
    classNames.add(UIInputTextWizard_PublishedView.class.getName());
    
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATAMODEL, dataModel);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, targetTable);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON,Boolean.TRUE);

    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository());
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY,builder.getSession().getDisplayPolicy());
    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

  /**
   * Returns null for any path that matches neither action and at each step of the move case that
   * cannot continue.
   */
  private TNode resolveTableNodeForAction(String nodePath, DmpEntity currentEntity, UIAjaxContext aResponse) {
    TNode targetTableNode = null;
    
    // Only the formatted last step is compared, so nodePath must equal that step name rather than
    // a full path.
    if (MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_AssociationViews_ViewForAssociateAction.getLastStep().format().equals(nodePath)) {
      // the target table is computed from the association model
      targetTableNode = OsdAssociationHelper.getTargetTableNode(currentEntity, aResponse.getSession());
    } else if (MetaModel_All._Root_NodeRef._PropertiesAdvanced_DefaultView_AssociationViews_ViewForMoveAction.getLastStep().format().equals(nodePath)) {
      // if entity is directly a type, there is no table for move action
     boolean isType = currentEntity.isType();
     // A type entity has no table for a move.
     if (isType) {
        return null;
      }
      
      DmpElement element = currentEntity.toElement();
      // Elements under a named type are rejected as well.
      if (element.isUnderNamedType()) {
          return null;
      }
      
      // we can move a table only if it's already under a table view container
      DmpEntity tableContainerEntity = element.getTableContainer();
      // Without a table container there is nothing to move within, so no table is returned.
      if (tableContainerEntity == null) {
          return null;
      }
      
      // A container that is itself a type gives no table either.
      if (tableContainerEntity.isType()) {
          return null;
      }

      // get table node
      // note at this point table container is mandatory
      DmpModel dataModel = currentEntity.getDataModel();
      DmpElement table = tableContainerEntity.toElement();
      // The container element's path in the model is what locates the table node.
      String pathInModel = table.getPathInModel();
      // A null or empty path cannot be parsed, so resolution stops here.
      if (StringUtils.isEmpty(pathInModel)) {
        return null;
      }

      // retrieve table node associated to current entity as a view to published view table point 
      Schema schemaForMinimalUse = dataModel.getSchema(true, true, aResponse.getSession());
      // Without a schema no root node exists in which to search.
      if(schemaForMinimalUse == null ) {
        return null;
      }
      
      // The lookup uses the root node for minimal use.
      TNodeRootForInstance rootNode = schemaForMinimalUse.getRootTNodeForMinimalUse();
      if (rootNode == null) {
        return null;
      } 

      // The parsed path is resolved from the root, and whatever getTNode returns is the result.
      targetTableNode = rootNode.getTNode(Path.parse(pathInModel)); 
    } else {
      //unsupported case
      return null; 
    }

    // Only the two matched branches reach this return, with the associate or move table node.
    return targetTableNode;
  }
}
