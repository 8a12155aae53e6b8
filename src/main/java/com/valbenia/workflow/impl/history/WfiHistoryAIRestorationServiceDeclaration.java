/*
 * Declares a dataset-level user service whose key comes from this class's fully qualified name and
 * which creates a new WfiHistoryAIRestorationService on each call. It is offered only on workflow
 * history datasets in the workflow history dataspace, and it is disabled unless a permission
 * grants it.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataset.DatasetSet;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;

public class WfiHistoryAIRestorationServiceDeclaration implements UserServiceDeclaration.OnDataset
{
  /**
   * Built from the fully qualified class name, so it is a distinct key from the export
   * declaration, which uses a simple class name.
   */
  public static final ServiceKey SERVICE_KEY =
      ServiceKey.forName(WfiHistoryAIRestorationServiceDeclaration.class.getName());
  
  @Override
  public ServiceKey getServiceKey()
  {
    return SERVICE_KEY;
  }
  
  @Override
  public UserService<DatasetEntitySelection> createUserService()
  {
    return new WfiHistoryAIRestorationService();
  }
  
  @Override
  public void defineActivation(ActivationContextOnDataset aContext)
  {
    // Disabled by default, so the service stays unavailable until a permission rule grants it.
    aContext.setDefaultPermission(UserServicePermission.getDisabled());
    // Lets the history dataspace matched below be considered even if it falls among the dataspaces
    // excluded by default.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    // NONE restricts the match to the history dataspace itself and leaves out its child
    // dataspaces.
    aContext.includeDataspacesMatching(WorkflowHistoryHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.NONE);
    // Likewise limited to the history dataset, not its children.
    aContext.includeDatasetsMatching(WorkflowHistoryHomeSpec.INSTANCE, DatasetSet.DatasetChildrenPolicy.NONE);
  }
  
  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext)
  {
    aContext.setLabel(WorkflowMessages.get_Workflow_History_Service_Restoration_Autoincrement());
  }
  
  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext)
  {
    // Empty
  }
}
