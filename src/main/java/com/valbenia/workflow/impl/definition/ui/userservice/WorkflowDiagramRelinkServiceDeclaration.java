/*
 * Declares the dataset-level relink service and creates a WorkflowDiagramRelinkService for it.
 * Activation is limited to the workflow definitions branch and its snapshot children, with default
 * dataspace exclusions ignored. The action is hidden in every display location. Only a label is
 * defined, and no web component inputs are declared.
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
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;

public final class WorkflowDiagramRelinkServiceDeclaration implements UserServiceDeclaration.OnDataset {

  /**
   * The key comes from the relink service's canonical class name, so renaming or moving that class
   * changes the key the service is declared under.
   */
  private static final String SERVICE_KEY_STR = WorkflowDiagramRelinkService.class.getCanonicalName();
  public static final ServiceKey SERVICE_KEY = ServiceKey.forName(SERVICE_KEY_STR);

  @Override
  public ServiceKey getServiceKey() {
    return SERVICE_KEY;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    return new WorkflowDiagramRelinkService();
  }

  @Override
  public void defineActivation(ActivationContextOnDataset aActivationContext) {
    aActivationContext.includeDataspacesMatching(
        WorkflowDefinitionsHomeSpec.BRANCH,
        DataspaceSet.DataspaceChildrenPolicy.INCLUDE_SNAPSHOT_CHILDREN);
    aActivationContext.setDisplayForAllLocations(ActionDisplaySpec.HIDDEN);
    // Without this, the platform's default dataspace exclusions could filter out the branch
    // matched above.
    aActivationContext.setIgnoreDataspacesDefaultExcludes(true);
  }

  @Override
  public void defineProperties(
      UserServicePropertiesDefinitionContext aPropertiesDefinitionContext) {
    // No description is set, so the label is the only property this declaration provides.
    aPropertiesDefinitionContext.setLabel(WorkflowMessages.get_Workflow_Services_RelocateNode_Name());
  }

  @Override
  public void declareWebComponent(
      WebComponentDeclarationContext aWebComponentDeclarationContext) {
    // NOTE: Do nothing
  }

}
