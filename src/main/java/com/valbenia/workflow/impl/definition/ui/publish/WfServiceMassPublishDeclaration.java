/*
 * Declares the mass-publish user service to the platform. It is registered under the internal
 * WORKFLOW_MASS_PUBLISH key, each createUserService call returns a new WfServiceMassPublish, and
 * the service gets its button label from the workflow messages.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActivationContextOnDataspace;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;

@EBXInternalAPI
public final class WfServiceMassPublishDeclaration implements UserServiceDeclaration.OnDataspace
{
  @Override
  public ServiceKey getServiceKey()
  {
    return ServiceKeyInternal.WORKFLOW_MASS_PUBLISH;
  }

  @Override
  public UserService<DataspaceEntitySelection> createUserService()
  {
    return new WfServiceMassPublish();
  }

  @Override
  public void defineActivation(ActivationContextOnDataspace aContext)
  {
    // Activates the service on the workflow definitions branch and on all its snapshot
    // descendants.
    aContext.includeDataspacesMatching(WorkflowDefinitionsHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.INCLUDE_ALL_SNAPSHOT_DESCENDANTS);
    // The platform's default dataspace exclusions are ignored, so the matched dataspaces above are
    // not filtered out by them.
    aContext.setIgnoreDataspacesDefaultExcludes(true);
  }

  @Override
  public void defineProperties(UserServicePropertiesDefinitionContext aContext)
  {
    aContext.setLabel(WorkflowMessages.get_Workflow_Services_Button_MassPublish());
  }

  @Override
  public void declareWebComponent(WebComponentDeclarationContext aContext)
  {
  }
}
