/*
 * Declares the table export service for the workflow history dataset. Its key comes from the
 * service class name. Activation is limited to the history dataspace and dataset, and a fresh
 * service instance is created on each request, because the service stores the dataset it was
 * opened on.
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
import com.valbenia.workflow.WorkflowHistoryHomeSpec;

public class WfiHistoryTableExportServiceDeclaration implements UserServiceDeclaration.OnDataset
{

  /**
   * The key is the fully qualified name of WfiHistoryTableExportService, so renaming or moving
   * that class changes the key.
   */
  public static final ServiceKey SERVICE_KEY = ServiceKey.forName(WfiHistoryTableExportService.class.getName());

  @Override
  public ServiceKey getServiceKey()
  {
    return WfiHistoryTableExportServiceDeclaration.SERVICE_KEY;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService()
  {
    // A new instance per call keeps the dataset field captured by one service session apart from
    // any other.
    return new WfiHistoryTableExportService();
  }

  @Override
  public void defineActivation(ActivationContextOnDataset aContext)
  {
    // Default dataspace excludes are ignored so that the inclusion rule below alone decides
    // activation.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    // With the NONE children policy, only the history dataspace and history dataset themselves
    // match, not their children.
    aContext.includeDataspacesMatching(WorkflowHistoryHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.NONE);
    aContext.includeDatasetsMatching(WorkflowHistoryHomeSpec.INSTANCE, DatasetSet.DatasetChildrenPolicy.NONE);
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext)
  {
    aContext.setLabel(WorkflowMessages.get_Workflow_History_Export_Service_Table_Name());
    aContext.setDescription(WorkflowMessages.get_Workflow_History_Export_Service_Table_Description());
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext)
  {
  }
}
