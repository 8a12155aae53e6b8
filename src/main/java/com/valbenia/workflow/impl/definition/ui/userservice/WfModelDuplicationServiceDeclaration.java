/*
 * Declares the duplication service to the user service framework. It gives the key, creates the
 * service, and sets its label and description. It limits activation to the workflow definitions
 * dataspace and all of its descendants, and attaches the permission rule. No web component is
 * declared.
 */
package com.valbenia.workflow.impl.definition.ui.userservice;

import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnDataset;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;

/**
 * Service declaration for Workflow Model Duplication.
 */
public final class WfModelDuplicationServiceDeclaration implements UserServiceDeclaration.OnDataset {
  /**
   * The key is built from the service class simple name, so renaming that class changes the key.
   */
  public static final ServiceKey SERVICE_KEY = ServiceKey.forName(WfModelDuplicationService.class.getSimpleName());

  @Override
  public ServiceKey getServiceKey() {
    return SERVICE_KEY;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService() {
    return new WfModelDuplicationService();
  }

  @Override
  public void defineActivation(ActivationContextOnDataset aContext) {
    // Turns off the default dataspace exclusions so that only the include below decides where the
    // service appears.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
    // Activation covers the workflow definitions branch together with every descendant dataspace.
    aContext.includeDataspacesMatching(WorkflowDefinitionsHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.INCLUDE_ALL_DESCENDANTS);
    // The permission rule then enables or disables the service for each user and dataset.
    aContext.setPermissionRule(new WfModelDuplicationServicePermissionRule());
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext) {
    aContext.setLabel(WorkflowMessages.get_Workflow_Services_Model_Duplicate_Label());
    aContext.setDescription(WorkflowMessages.get_Workflow_Services_Model_Duplicate_Description());
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aDeclarationContext) {
    // No WebComponent
  }
}
