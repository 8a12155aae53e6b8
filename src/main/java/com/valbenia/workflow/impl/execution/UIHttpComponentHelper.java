/*
 * Turns an interaction key into its work item, then either fills a UI HTTP manager component from
 * it or produces its display label. Both methods convert the key to a primary key through the
 * container's interaction repository. They then ask the work item helper for the work item whose
 * interaction-key field equals that formatted key.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.service.OperationException;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.workflow.WorkflowDisplayPolicy;

@EBXInternalAPI
public final class UIHttpComponentHelper
{
    private final WfiHelper container;

    /**
     * The container supplies the interaction repository, the work item helper and the contexts
     * mapper used by both methods.
     */
    protected UIHttpComponentHelper(WfiHelper container)
    {
        this.container = container;
    }

    public void populateUiHttpManagerComponent(UIHttpManagerComponent component,
            InteractionKey interactionKey, UIBuilder builder) throws OperationException
    {
        PrimaryKey fk = this.container.getInteractionRepository()
                .getInteractionKeyAsPrimaryKey(interactionKey);
        // The predicate has the form field = 'key', where the field path and the key are both
        // rendered with format().
        WfiWorkItem workItem = this.container.getWorkItemHelper()
                .newWorkItemForPredicate(
                        WfiPaths._Execution_WorkItem._Interaction_InteractionKey.format() + " = '"
                                + fk.format() + "'");
        // Filling the component is delegated to the container's contexts mapper, together with the
        // work item that was found.
        this.container.getContextsMapper().populateUiHttpManagerComponent(component, workItem,
                builder);
    }

    public String getLabel(DisplayPolicyImpl displayPolicy, InteractionKey aKey)
            throws OperationException
    {
        PrimaryKey fk = this.container.getInteractionRepository()
                .getInteractionKeyAsPrimaryKey(aKey);
        WfiWorkItem workItem = this.container.getWorkItemHelper().newWorkItemForPredicate(
                WfiPaths._Execution_WorkItem._Interaction_InteractionKey.format() + " = '"
                        + fk.format() + "'");
        // When no work item matches the key, an empty label is returned instead of an error.
        if (workItem == null)
        {
            return "";
        }
        // The label comes from a workflow display policy built on the caller's display policy.
        WorkflowDisplayPolicy policy = WorkflowDisplayPolicy.getInstance(displayPolicy);
        return policy.getWorkItemLabel(workItem);
    }
}
