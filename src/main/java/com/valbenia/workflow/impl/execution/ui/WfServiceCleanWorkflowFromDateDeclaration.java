/*
 * Registers the clean-from-date service for table views. Each launch builds a new service object.
 * Activation limits the service to the workflow executions dataspace, excluding its children, and
 * to the process table. The permission rule decides whether the service is enabled for the
 * session. The label and description come from the workflow message bundle.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnTableView;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.execution.WfiPaths;

public final class WfServiceCleanWorkflowFromDateDeclaration implements UserServiceDeclaration.OnTableView
{
  @Override
  public ServiceKey getServiceKey()
  {
    // The key is the service class's simple name, so renaming that class changes the key.
    return ServiceKey.forName(WfServiceCleanWorkflowFromDate.class.getSimpleName());
  }

  @Override
  public UserService<TableViewEntitySelection> createUserService()
  {
    // A fresh instance per launch keeps one run's selected date and messages separate from the
    // next.
    return new WfServiceCleanWorkflowFromDate();
  }

  @Override
  public void defineActivation(ActivationContextOnTableView aContext)
  {
    // DataspaceChildrenPolicy.NONE matches only this dataspace, not dataspaces created under it.
    aContext.includeDataspacesMatching(WorkflowExecutionsHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.NONE);
    // The platform's default dataspace exclusions are ignored, so they cannot stop the service
    // from appearing in the executions dataspace.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    aContext.includeSchemaNodesMatching(WfiPaths._Execution_Process.getPathInSchema());
    aContext.setPermissionRule(new WfServiceCleanWorkflowFromDatePermissionRule());
  }

  /**
   * No web component is declared, so the service is reachable only through its table view
   * activation.
   */
  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext)
  {
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext)
  {
    aContext.setLabel(WorkflowMessages.get_Workflow_Services_CleanFromDate_Title());
    aContext.setDescription(WorkflowMessages.get_Workflow_Services_CleanFromDate_Workflow_Description());
  }
}
