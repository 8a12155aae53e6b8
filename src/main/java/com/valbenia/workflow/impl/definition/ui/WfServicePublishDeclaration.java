/*
 * Declares the publish user service on datasets. It returns a fixed service key and builds a new
 * WfServicePublish on each createUserService call. Activation is limited to the workflow
 * definitions branch and its snapshot descendants, and the service gets a localized button label.
 */
package com.valbenia.workflow.impl.definition.ui;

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

public class WfServicePublishDeclaration implements UserServiceDeclaration.OnDataset {
    @Override
    public ServiceKey getServiceKey() {
        return ServiceKeyInternal.PUBLISH_INSTANCE;
    }

    @Override
    public UserService<DatasetEntitySelection> createUserService() {
        return new WfServicePublish();
    }

    @Override
    public void defineActivation(ActivationContextOnDataset context) {
        // Matching covers the branch dataspace and all of its snapshot descendants.
        context.includeDataspacesMatching(WorkflowDefinitionsHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.INCLUDE_ALL_SNAPSHOT_DESCENDANTS);
        // Turns off the default dataspace exclusions, so the matching set above is the one that
        // applies.
        context.setIgnoreDataspacesDefaultExcludes(true);
    }

    @Override
    public void defineProperties(UserServicePropertiesDefinitionContext context) {
        // The label comes from the workflow message bundle, so it follows the user's locale.
        context.setLabel(WorkflowMessages.get_Workflow_Services_Button_Publish());
    }

	@Override
	public void declareWebComponent(WebComponentDeclarationContext context) {
		// nothing
	}

}
