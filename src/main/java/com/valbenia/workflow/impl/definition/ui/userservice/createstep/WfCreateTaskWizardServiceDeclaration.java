/*
 * Declares the step-creation wizard as a table-view user service and controls where it can be
 * activated. Activation is limited to the workflow definitions branch, without its child
 * dataspaces, and to the node table. The service is hidden in every display location and is never
 * disabled by permissions. Each created service is a fresh wizard instance.
 */
package com.valbenia.workflow.impl.definition.ui.userservice.createstep;

import com.valbenia.schema.types.dataspace.DataspaceSet;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.declaration.ActionDisplaySpec;
import com.valbenia.userservice.declaration.ActivationContextOnTableView;
import com.valbenia.userservice.declaration.UserServiceDeclaration;
import com.valbenia.userservice.declaration.UserServicePropertiesDefinitionContext;
import com.valbenia.userservice.declaration.WebComponentDeclarationContext;
import com.valbenia.userservice.permission.ServicePermissionRule;
import com.valbenia.workflow.WorkflowDefinitionsHomeSpec;
import com.valbenia.workflow.impl.definition.WfsPaths;

public final class WfCreateTaskWizardServiceDeclaration implements UserServiceDeclaration.OnTableView
{
    private static final String SERVICE_KEY_STR = "WfCreateTaskWizardService";
    /**
     * Public key for referring to this service; its name string equals the wizard class's simple
     * name.
     */
    public static final ServiceKey SERVICE_KEY = ServiceKey.forName(SERVICE_KEY_STR);

    @Override
    public ServiceKey getServiceKey()
    {
        return SERVICE_KEY;
    }

    @Override
    public UserService<TableViewEntitySelection> createUserService()
    {
        // A new instance is returned on every call, so each invocation has its own StepInfo and
        // current step.
        return new WfCreateTaskWizardService();
    }

    @Override
    public void defineActivation(final ActivationContextOnTableView aContext)
    {
        aContext.includeDataspacesMatching(WorkflowDefinitionsHomeSpec.BRANCH, DataspaceSet.DataspaceChildrenPolicy.NONE);
        aContext.includeSchemaNodesMatching(WfsPaths._Pnode.getPathInSchema());
        aContext.setDisplayForAllLocations(ActionDisplaySpec.HIDDEN);
        // The dataspace default exclusions are ignored so that the matching definitions branch
        // remains eligible for activation.
        aContext.setIgnoreDataspacesDefaultExcludes(true);
        aContext.setPermissionRule(ServicePermissionRule.ALWAYS_ENABLED);

    }

    @Override
    public void defineProperties(final UserServicePropertiesDefinitionContext aContext)
    {
        aContext.setDescription("Wizard for creation step");
        aContext.setLabel("Step Creation");
    }

    @Override
    public void declareWebComponent(final WebComponentDeclarationContext aContext)
    {
    }

}
