/*
 * Opens an Ajax wizard that lists the fields linked from the table containing the current element.
 * The code walks from the current or parent entity up to its container table and works out that
 * table's path in the data-model tree. That path is then resolved to a TNode in the session's
 * minimal-use schema. The node, which may be null, is passed as the TABLE parameter to the single
 * UIInputTextWizard_LinkedFields step, together with an empty spec map, the builder, the display
 * policy and an icon flag.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRootForInstance;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.AbstractDataModelContext;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.navigation.DntElement;
import com.valbenia.dma.navigation.DntEntity;
import com.valbenia.dma.navigation.DntHelper;
import com.valbenia.dma.navigation.DntNode;
import com.valbenia.dma.persistence.DataModelEntity;
import com.valbenia.dma.persistence.DmpElement;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.schema.Path;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public final class AjaxWizard_linkedField extends AjaxWizardAbstractComponent {
  /**
   * A parameter key created here rather than taken from WizardParameterName; getStartNode fills it
   * with the container table's label only when that table is a named type.
   */
  protected static final UIInputTextWizard.WizardParameterName ROOT_LABEL =
      new UIInputTextWizard.WizardParameterName();
  /** The Ajax component name. */
  public static final String AjaxComponentName = "AjaxWizard_linkedField";

  /*
   * (non-Javadoc)
   * 
   * @see com.valbenia.dma.ui.wizard.ajax.AjaxWizardAbstractComponent#displayWizard(com.
   * valbenia.ui. UIAjaxContext, com.daldador.core.ui.UIBuilder, java.lang.String)
   */
  @Override
  protected void displayWizard(UIAjaxContext aResponse, UIBuilder builder, String sourceInputText) {
    // creation des differents type de sortie
    // creation de la liste des classes (wizard steps) utilisees dans les differentes etapes
    List<String> classNames = new ArrayList<String>();
    // creation des parametres
    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    // Stays empty: this wizard uses no tree-path helper specs, but the HELPER_SPECS entry is still
    // supplied.
    Map<String, TreePathHelperSpec> specs = new HashMap<String, TreePathHelperSpec>();

    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getSession()
        .getDisplayPolicy());
    // Must run before displayAjaxWizards, because it may add ROOT_LABEL to the same parameter map.
    // The node it returns can be null.
    TNode startNode = getStartNode(parameters, aResponse, builder);
    classNames.add(UIInputTextWizard_LinkedFields.class.getName());
    // TABLE receives startNode as is, including null when no node could be resolved.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, startNode);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE);

    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);
  }

  /**
   * 
   * @param parameters
   * @param aResponse
   * @param builder
   * @return node to begin with
   */
  private TNode getStartNode(UIInputTextWizard.WizardParametersMap parameters, UIAjaxContext aResponse,
      UIBuilder builder) {
    // on suppose que l'on va selectionner un champs dont on va voir les champs lies
    DntEntity currentOrParentEntity = getCurrentOrParentEntity(aResponse);
    // A null entity ends the search with a null start node, as does every later lookup that fails.
    if (currentOrParentEntity == null) {
      // on est à la racine
      return null;
    }

    DntEntity containerTable = currentOrParentEntity.getContainerTable();
    if (containerTable == null) {
      return null;
    }
    // The default path is the container table's own position in the tree; the branches below
    // replace it when the table is reached through a named type.
    Path tablePath = containerTable.getPathInTree();
    DataModelEntity tableEntity = containerTable.getDataModelEntity();
    // For a named type, the entity is cast to DmpType, and the path is taken from the first
    // element in the model tree that uses this type. The type's label is also stored as
    // ROOT_LABEL.
    if (containerTable.isNamedType()) {
      DmpType tableType = (DmpType) tableEntity;
      DntNode dataModelTree = tableType.getDataModel().getDataModelTree();
      DntElement tableNode = DntHelper.getFirstElementUsingType(dataModelTree, tableType);
      if (tableNode == null) {
        return null;
      }
      tablePath = tableNode.getPathInTree();
      parameters.setParameterValue(ROOT_LABEL, containerTable.getLabelOrName(builder.getLocale()));
    } else {
      // Here the entity is cast to DmpElement. Its own path is kept unless it sits under a named
      // type.
      DmpElement tableElement = (DmpElement) tableEntity;
      if (tableElement.isUnderNamedType()) {
        // par exemple c'est groupement dans une autre table
        DntNode dataModelTree = tableElement.getDataModel().getDataModelTree();
        // Under a named type, the element is looked up again in the model tree from its container,
        // and that node's path replaces the default. A null node ends the search.
        DntElement tableNode = DntHelper.getElementNodeFromContainer(dataModelTree, tableElement);
        if (tableNode == null) {
          return null;
        }
        tablePath = tableNode.getPathInTree();
      }
    }

    // tableNode est un des TNode
    // on doit donc le retrouver du coté TNode donc il faut le schema
    AbstractManagerContext managerContext = builder.getManagerContext();
    AbstractDataModelContext datamodelContext = managerContext.getAbstractDataModelContext();
    Schema schemaForMinimalUse = datamodelContext.getSchemaForMinimalUse();
    if (schemaForMinimalUse == null) {
      return null;
    }
    TNodeRootForInstance rootTNode = schemaForMinimalUse.getRootTNode();
    if (rootTNode == null) {
      return null;
    }

    // Returns whatever getNode finds at tablePath, cast to TNode.
    return (TNode) rootTNode.getNode(tablePath);
  }
}
