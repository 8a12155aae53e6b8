/*
 * Declares the dataset-level read-only diagram service and creates a
 * WorkflowDiagramReadOnlyService for it. declareWebComponent exposes the homeKey and modelName
 * inputs, which the service reads during setup under the public constant names. Activation takes
 * in the workflow definitions branch with its snapshot children and then every dataspace of any
 * type. The default permission is enabled and the activation rule always returns true. The action
 * stays hidden in every display location.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActionDisplaySpec;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;

/**
 * Workflow graphical view : declaration of the read-only diagram service
 *
 */
public final class WorkflowDiagramReadOnlyServiceDeclaration implements UserServiceDeclaration.OnDataset {

  public static final String SERVICE_KEY_STR = "WorkflowDiagramReadOnlyService";
  public static final ServiceKey SERVICE_KEY = ServiceKey.forName(SERVICE_KEY_STR);

  /**
   * These names are shared with WorkflowDiagramReadOnlyService.setupObjectContext, which calls
   * getParameter with them. Renaming a constant changes both the declared input and the value
   * read.
   */
  public static final String PARAMETER_HOMEKEY = "homeKey";
  public static final String PARAMETER_MODELNAME = "modelName";

  @Override
  public ServiceKey getServiceKey() {
    return SERVICE_KEY;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    return new WorkflowDiagramReadOnlyService();
  }

  @Override
  public void defineActivation(ActivationContextOnDataset aActivationContext) {
    aActivationContext.setIgnoreDataspacesDefaultExcludes(true);
    aActivationContext.setDisplayForAllLocations(ActionDisplaySpec.HIDDEN);
    aActivationContext.includeDataspacesMatching(
        WorkflowDefinitionsHomeSpec.BRANCH,
        DataspaceSet.DataspaceChildrenPolicy.INCLUDE_SNAPSHOT_CHILDREN);
    // Widens activation beyond the branch matched above to all dataspaces of every type.
    aActivationContext.includeAllDataspaces(DataspaceSet.DataspaceType.ALL);
    // With an enabled default and WorkflowDiagramReadOnlyServiceActivationRule always returning
    // true, neither the default permission nor the rule narrows where the service is available.
    aActivationContext.setDefaultPermission(UserServicePermission.getEnabled());
    aActivationContext.setActivationRule(WorkflowDiagramReadOnlyServiceActivationRule.INSTANCE);
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aPropertiesDefinitionContext) {
    aPropertiesDefinitionContext.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Description());
    aPropertiesDefinitionContext.setLabel(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Label());
  }


  @Override
  public void declareWebComponent(
      WebComponentDeclarationContext aWebComponentDeclarationContext) {
    // The label and description describe each input when the service is used as a web component.
    // The parameter names must match the constants read by the service.
    aWebComponentDeclarationContext.addInputParameter(
        PARAMETER_HOMEKEY,
        WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_Homekey_Label(),
        WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_Homekey_Description());

    aWebComponentDeclarationContext.addInputParameter(
        PARAMETER_MODELNAME,
        WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_ModelName_Label(),
        WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Diagram_Readonly_Param_ModelName_Description());
  }

}
