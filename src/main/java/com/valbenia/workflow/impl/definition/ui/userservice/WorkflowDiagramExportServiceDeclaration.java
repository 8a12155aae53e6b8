/*
 * Declares a table-view user service that creates a WorkflowDiagramExportService and ties it to
 * workflow process nodes. Activation covers the workflow definitions branch with its snapshot
 * children, limited to the node table. The action is hidden in every display location, and default
 * dataspace exclusions are ignored. The label and description come from workflow message getters,
 * and the service declares no web component inputs.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActionDisplaySpec;
import com.valbenia.userservice.declaration.ActivationContextOnTableView;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.definition.WfsPaths;

public final class WorkflowDiagramExportServiceDeclaration implements UserServiceDeclaration.OnTableView {

  /**
   * SERVICE_KEY is built from this literal. Changing the text changes the key under which the
   * service is declared.
   */
  private static final String SERVICE_KEY_STR = "WorkflowDiagramExportService";
  public static final ServiceKey SERVICE_KEY = ServiceKey.forName(SERVICE_KEY_STR);

  @Override
  public ServiceKey getServiceKey() {
    return SERVICE_KEY;
  }

  @Override
  public UserService<TableViewEntitySelection> createUserService() {
    return new WorkflowDiagramExportService();
  }

  @Override
  public void defineActivation(ActivationContextOnTableView aActivationContext) {
    aActivationContext.includeDataspacesMatching(
        WorkflowDefinitionsHomeSpec.BRANCH,
        DataspaceSet.DataspaceChildrenPolicy.INCLUDE_SNAPSHOT_CHILDREN);
    // Only the table at the node path qualifies, so the service is offered for workflow node
    // tables and no other table view.
    aActivationContext.includeSchemaNodesMatching(WfsPaths._Pnode.getPathInSchema());
    aActivationContext.setDisplayForAllLocations(ActionDisplaySpec.HIDDEN);
    // Lifts the platform's default dataspace exclusions so they do not filter out the branch
    // matched above.
    aActivationContext.setIgnoreDataspacesDefaultExcludes(true);
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aPropertiesDefinitionContext) {
    aPropertiesDefinitionContext.setDescription(
        WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Description());
    aPropertiesDefinitionContext.setLabel(
        WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Export_Settings_Label());
  }

  /**
   * No input parameters are declared, so the service gets no web component parameters from here.
   */
  @Override
  public void declareWebComponent(
      WebComponentDeclarationContext aWebComponentDeclarationContext) {
    // Do nothing
  }

}
