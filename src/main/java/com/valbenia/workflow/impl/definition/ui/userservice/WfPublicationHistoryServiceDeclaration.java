/*
 * Declares the publication history service on datasets. Each call creates a fresh
 * WfPublicationHistoryService under a fixed internal service key. Activation covers the workflow
 * definitions branch and all its descendant dataspaces, and the service is enabled by default.
 * Label and description come from workflow messages, and no web component is declared.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.userservice.permission.UserServicePermission;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;

@EBXInternalAPI
public final class WfPublicationHistoryServiceDeclaration
    implements UserServiceDeclaration.OnDataset {
  public static final ServiceKey SERVICE_KEY = ServiceKeyInternal.WORKFLOW_PUBLICATION_HISTORY;

  public WfPublicationHistoryServiceDeclaration() {
  }

  @Override
  public ServiceKey getServiceKey() {
    return SERVICE_KEY;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    return new WfPublicationHistoryService();
  }

  @Override
  public void defineActivation(ActivationContextOnDataset aContext) {
    // The default dataspace exclusions are turned off, so the branch include on the next line is
    // not narrowed by them.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    aContext.includeDataspacesMatching(WorkflowDefinitionsHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.INCLUDE_ALL_DESCENDANTS);
    aContext.setDefaultPermission(UserServicePermission.getEnabled());
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext) {
    aContext.setLabel(WorkflowMessages.get_Workflow_Services_Model_History_Label());
    aContext.setDescription(WorkflowMessages.get_Workflow_Services_Model_History_Description());
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext) {
  }
}
