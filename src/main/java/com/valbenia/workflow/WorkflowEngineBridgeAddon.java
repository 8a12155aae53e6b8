/*
 * Static pass-throughs that give add-on code three WorkflowEngine operations. They return the
 * paginated request for work items offered or allocated to the current user, parse a work item
 * from a record, and return the progress strategy for a work item's next step.
 */
package com.valbenia.workflow;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.RequestPagination;
import com.valbenia.build.EBXAddonAPI;

@EBXAddonAPI
public final class WorkflowEngineBridgeAddon
{
    /**
     * Type of the value returned by getProgressStrategyForTheNextStep. Callers query its four
     * abstract predicates, which are named for synchronous, asynchronous and conditional progress.
     */
    public abstract static class ProgressStrategy
    {
        public abstract boolean isSynchronous();

        public abstract boolean isAsynchronous();

        public abstract boolean isSynchronousIfTrue();

        public abstract boolean isSynchronousIfFalse();

    }

    public static RequestPagination getWorkItemsOfferedOrAllocatedToCurrentUser(WorkflowEngine aWorkflowEngine)
    {
        return aWorkflowEngine.getPaginatedWorkItemsOfferedOrAllocatedToCurrentUser();
    }

    public static UserTask.WorkItem parseWorkItem(WorkflowEngine aWorkflowEngine, Adaptation anAdaptation)
    {
        return aWorkflowEngine.parseWorkItem(anAdaptation);
    }

    public static ProgressStrategy getProgressStrategyForTheNextStep(WorkflowEngine aWorkflowEngine,
                                                                     WorkItemKey aWorkItemKey)
    {
        return aWorkflowEngine.getProgressStrategy(aWorkItemKey);
    }
}
