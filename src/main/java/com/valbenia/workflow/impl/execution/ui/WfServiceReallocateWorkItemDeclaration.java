/*
 * Registers the reallocation service for single work item records in the workflow executions
 * dataspace, excluding its children. Whether it is enabled for each record is decided by the
 * permission rule. The user must confirm before the service starts. Each launch gets a new service
 * object, so the step and work item fields start empty.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnRecord;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.execution.WfiPaths;

public final class WfServiceReallocateWorkItemDeclaration implements UserServiceDeclaration.OnRecord
{
  /**
   * The key is kept in a public constant so other classes can refer to this service. It is derived
   * from the service class's simple name, so renaming that class changes the key.
   */
  public static final ServiceKey SERVICE_KEY = ServiceKey.forName(WfServiceReallocateWorkItem.class.getSimpleName());

  @Override
  public ServiceKey getServiceKey()
  {
    return SERVICE_KEY;
  }

  @Override
  public UserService<RecordEntitySelection> createUserService()
  {
    // A new instance is needed per launch because the service stores its step, work item and
    // message in fields.
    return new WfServiceReallocateWorkItem();
  }

  @Override
  public void defineActivation(ActivationContextOnRecord aContext)
  {
    // DataspaceChildrenPolicy.NONE matches only the executions dataspace itself, not the
    // dataspaces under it.
    aContext.includeDataspacesMatching(WorkflowExecutionsHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.NONE);
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    // The service is offered only on records of the work item table.
    aContext.includeSchemaNodesMatching(WfiPaths._Execution_WorkItem.getPathInSchema());
    aContext.setPermissionRule(new WfServiceReallocateWorkItemPermissionRule());
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext)
  {
    aContext.setLabel(WorkflowMessages.get_Workflow_Services_ReallocateWorkItem_Title());
    // The user sees this confirmation before the service's first display runs.
    aContext.setConfirmationMessageBeforeLaunch(WorkflowMessages.get_Workflow_Services_ReallocateWorkItem_Confirmation());
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext)
  {
  }
}
