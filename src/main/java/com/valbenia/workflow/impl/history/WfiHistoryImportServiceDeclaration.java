/*
 * Declares the history import service on datasets by tying its key to the service class's simple
 * name, creating a new service per call, limiting activation to the workflow history dataspace and
 * dataset, and delegating enablement to WfiHistoryImportServicePermissionRule.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataset.DatasetSet;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceGroupKey;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;

/**
 * Do not use. 
 * Service to import workflow history data.
 * Internal use only.
 *
 */
public final class WfiHistoryImportServiceDeclaration implements UserServiceDeclaration.OnDataset  {
  

  @Override
  public ServiceKey getServiceKey() {
    // The key derives from the class name, so renaming WfiHistoryImportService changes the key.
    return ServiceKey.forName(WfiHistoryImportService.class.getSimpleName());
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    // A fresh instance is needed each time because the service keeps per-use state in
    // outputDirectory and succeed.
    return new WfiHistoryImportService();
  }

  @Override
  public void defineActivation(ActivationContextOnDataset aContext) {
    // Default dataspace exclusions are ignored so that the includes below alone decide activation.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    // NONE limits activation to the history dataspace itself, without its child dataspaces; the
    // dataset include likewise excludes child datasets.
    aContext.includeDataspacesMatching(WorkflowHistoryHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.NONE);
    aContext.includeDatasetsMatching(WorkflowHistoryHomeSpec.INSTANCE, DatasetSet.DatasetChildrenPolicy.NONE);
    aContext.setPermissionRule(new WfiHistoryImportServicePermissionRule());
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext) {
    aContext.setLabel(WorkflowMessages.get_Workflow_History_Import_Service_Name());
    aContext.setGroup(ServiceGroupKey.EBX_IMPORT_EXPORT);
  }
  
  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext) {
    
  }
}
