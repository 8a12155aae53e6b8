/*
 * Answers the Ajax request sent by the relationship toggle button of DmeBomRelationshipWidget. It
 * reads the target input id and the container table path from the request, then looks that table
 * up in the container data model. It then asks AjaxWizardHelper to display
 * DmeBomRelationshipInputTextWizard with a parameter map holding the builder, the session display
 * policy, the table, the icon flag and the data model.
 */
package com.valbenia.schema.extension.businessObjects.ui;

import com.daldador.base.schema.definition.TNode;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.TreePathHelperSpec;
import com.valbenia.build.EBXReflection;
import com.valbenia.modeling.extensions.DataModelExtensionContext;
import com.valbenia.schema.DataModel;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@EBXReflection
public class DmeBomRelationshipWizard extends UIAjaxComponent
{

  /**
   * Name that DmeBomRelationshipWidget passes when it displays its toggle button, tying the button
   * to this component.
   */
  public static final String AJAX_COMPONENT_NAME = "AjaxWizard_DmeBomRelationshipWizard";

  /**
   * Request parameter name that carries the formatted schema path of the table whose relationships
   * are offered.
   */
  protected static final String CONTAINER_TABLE = "CONTAINER_TABLE";

  /** @see com.valbenia.ui.UIAjaxComponent#doAjaxResponse(com.valbenia.ui.UIAjaxContext) */
  @Override
  public void doAjaxResponse(UIAjaxContext aResponse)
  {

    UIBuilder builder = UIAjaxBridge.getBuilder(aResponse);

    // retrieve the id of the target input text
    String sourceInputText = aResponse.getOptionalRequestParameterValue("ajaxWizardParamTargetInputText");

    String containerTablePath = aResponse.getOptionalRequestParameterValue(CONTAINER_TABLE);
    DataModel containerDataModelOrNull = DataModelExtensionContext.getContainerDataModelOrNull();

    TNode tableNode = null;
    // With no container data model or no root node, the table stays null and the wizard's getTree
    // returns null.
    if (containerDataModelOrNull != null)
    {
      SchemaNode rootTNode = containerDataModelOrNull.getRootNode();
      if (rootTNode != null)
      {
        tableNode = (TNode) rootTNode.getNode(Path.parse(containerTablePath));
      }
    }

    List<String> classNames = new ArrayList<String>();

    UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    Map<String, TreePathHelperSpec> specs = new HashMap<String, TreePathHelperSpec>();
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.HELPER_SPECS, specs);

    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, builder);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, builder.getSession().getDisplayPolicy());

    classNames.add(DmeBomRelationshipInputTextWizard.class.getName());
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.TABLE, tableNode);
    // Icons are always requested, so every tree element gets the ebx_TreeNodeWithIcon class.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_ICON, Boolean.TRUE);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DATAMODEL, containerDataModelOrNull);

    AjaxWizardHelper.displayAjaxWizards(builder, classNames, parameters, sourceInputText);

  }

}
