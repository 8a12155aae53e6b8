package com.valbenia.workflow;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.ui.UIHttpConstants;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.workflow.impl.execution.WfiPaths;

/**
 * Provide useful methods to resolve a WorkItemKey -specific part.
 */
@EBXInternalAPI
public final class WorkItemKeyBridge {

    /**
     * Retrieve an wrapper for a known primary key.
     *
     * @param aWorkItemPrimaryKey
     *            A valid workItem primary key.
     * @return The wrapper on the primary key or null if null parameter.
     */
    public static WorkItemKey getWorkItemKey(PrimaryKey aWorkItemPrimaryKey) {
        // A null key gives null rather than a wrapper, so this path never creates a WorkItemKey
        // with a null primaryKey.
        if (aWorkItemPrimaryKey == null) {
            return null;
        }
        return new WorkItemKey(aWorkItemPrimaryKey);
    }

    /**
     * Get the xpath of the work item.
     *
     * @return The xpath to access the work item from the process execution.
     * @throws NullPointerException
     *             If parameter is null.
     */
    public static String getXPathExpression(WorkItemKey aWorkItemKey) {
        // Takes the work item table path and adds the predicate in brackets, giving the form
        // "<path>[<predicate>]". A null aWorkItemKey throws NullPointerException at the predicate
        // call.
        return WfiPaths._Execution_WorkItem.getPathInSchema().format() + "[" + aWorkItemKey.getXPathPredicate() + "]";
    }

    /**
     * Get a valid URL to open the workflow execution home centered on this work item and with this
     * work item in preview.
     *
     * @param shouldAllocateAndStart
     *            if true the produced URL will trigger the full selection flow.
     * @return a URL around the workflow execution home and work item selection preview.
     */
    public static String getURLForSelection(WorkItemKey aWorkItemKey, boolean shouldAllocateAndStart, UIBuilder builder) {
        String xpathExpression = getXPathExpression(aWorkItemKey);
        String linkToWorkItem = null;
        // With allocate-and-start, the link carries the work item selection event. Otherwise it is
        // a plain link to the executions home.
        if (shouldAllocateAndStart) {
            linkToWorkItem = builder.getLinkFactory()
                    .getLink(
                            UIHttpConstants.EVENT_WORKITEM_SELECTION,
                            FunctionalCategory.getWorkflow(),
                            WorkflowExecutionsHomeSpec.BRANCH,
                            WorkflowExecutionsHomeSpec.INSTANCE,
                            null,
                            xpathExpression == null ? WorkflowMode.getDefault().getXpath() : xpathExpression)
                    .format();
        } else {
            // This link always adds the INCOMING_ALL workflow mode as a query parameter, whatever
            // the xpath is.
            linkToWorkItem = builder.getLinkFactory()
                    .getLink(
                            FunctionalCategory.getWorkflow(),
                            WorkflowExecutionsHomeSpec.BRANCH,
                            WorkflowExecutionsHomeSpec.INSTANCE,
                            xpathExpression == null ? WorkflowMode.INCOMING_ALL.getXpath() : xpathExpression)
                    .addQueryParameter(UIHttpConstants.PNAME_SELECT_WORKFLOW_MODE, WorkflowMode.INCOMING_ALL.format())
                    .format();
        }
        return linkToWorkItem;
    }
}
