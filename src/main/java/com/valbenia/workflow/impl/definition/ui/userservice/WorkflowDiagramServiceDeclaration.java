/*
 * Registers the workflow diagram service for table views. It exposes a fixed service key and
 * creates a new WorkflowDiagramService on each createUserService call. Activation is limited to
 * dataspaces matching the workflow-definitions branch, including snapshot children, and to the
 * _Pnode schema node. The action is hidden everywhere except the hierarchical view's top toolbar.
 * It takes its label and description from workflow messages and is offered as a toolbar web
 * component.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.ui.toolbar.ToolbarLocation;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActionDisplaySpec;
import com.valbenia.userservice.declaration.ActivationContextOnTableView;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.definition.WfsPaths;

public final class WorkflowDiagramServiceDeclaration
        implements UserServiceDeclaration.OnTableView {
  /**
   * The name is exposed only through SERVICE_KEY, so other code that looks up this service depends
   * on this exact string.
   */
  private static final String SERVICE_KEY_STR = "WorkflowDiagramService";
  public static final ServiceKey SERVICE_KEY = ServiceKey.forName(SERVICE_KEY_STR);

  @Override
  public ServiceKey getServiceKey() {
    return SERVICE_KEY;
  }

  @Override
  public UserService<TableViewEntitySelection> createUserService() {
    return new WorkflowDiagramService();
  }

  @Override
  public void defineActivation(ActivationContextOnTableView aContext) {
    // With default exclusions turned off, only the explicit dataspace and schema-node includes
    // below decide where the service can run.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    // INCLUDE_SNAPSHOT_CHILDREN also lets the service run on snapshots of the matching branch.
    // WorkflowDiagramService treats those as version homes and shows them print-only.
    aContext.includeDataspacesMatching(WorkflowDefinitionsHomeSpec.BRANCH,
            DataspaceSet.DataspaceChildrenPolicy.INCLUDE_SNAPSHOT_CHILDREN);
    aContext.includeSchemaNodesMatching(WfsPaths._Pnode.getPathInSchema());

    // The action is hidden by default.
    aContext.setDisplayForAllLocations(ActionDisplaySpec.HIDDEN);
    // Then we display it in toolbar
    aContext.setDisplayForLocations(ActionDisplaySpec.DISPLAYED,
            ToolbarLocation.HIERARCHICAL_VIEW_TOP);
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext) {
    aContext.setDescription(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Description());
    aContext.setLabel(WorkflowMessages.get_Workflow_ProcessDefinition_GraphicalView_Label());
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext) {
    // Toolbar availability matches the display rule in defineActivation, which shows the action
    // only in a toolbar location.
    aContext.setAvailableAsToolbarAction(true);
  }
}
