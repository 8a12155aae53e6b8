/*
 * Declares the workflow model publication service on datasets: it supplies the service key,
 * creates the WfServicePublish controller that runs the wizard, restricts activation to dataspaces
 * matching the workflow definitions home branch together with all their snapshot descendants, and
 * sets the button label.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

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
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;

/**
 * <p>
 * Declaration of the Workflow models publication service.
 * </p>
 * <p>
 * The service key is available here: {@link ServiceKeyInternal#PUBLISH_INSTANCE}.
 * </p>
 * 
 *
 */
public final class WfServicePublishDeclaration
    implements
    UserServiceDeclaration.OnDataset
{

  @Override
  public ServiceKey getServiceKey()
  {
    return ServiceKeyInternal.PUBLISH_INSTANCE;
  }

  @Override
  public UserService<DatasetEntitySelection> createUserService()
  {
    // A new controller per call, since the controller keeps its wizard state in instance fields.
    return new WfServicePublish();
  }

  @Override
  public void defineActivation( ActivationContextOnDataset aContext )
  {
    aContext.includeDataspacesMatching( WorkflowDefinitionsHomeSpec.BRANCH,
        DataspaceSet.DataspaceChildrenPolicy.INCLUDE_ALL_SNAPSHOT_DESCENDANTS );
    // Turns off the default dataspace exclusions for this service, so the inclusion rule above
    // decides where it is offered.
    aContext.setIgnoreDataspacesDefaultExcludes( true );
  }

  @Override
  public void declareWebComponent( WebComponentDeclarationContext aContext )
  {
  }

  @Override
  public void defineProperties( UserServicePropertiesDefinitionContext aContext )
  {
    aContext.setLabel( WorkflowMessages.get_Workflow_Services_Button_Publish() );
  }

}
