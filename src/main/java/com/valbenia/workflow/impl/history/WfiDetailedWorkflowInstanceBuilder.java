/*
 * Builds detailed histories of a workflow instance from the history dataset and can also walk up
 * through its parent workflows. Both public entry points point a builder at a process instance
 * key. They then call a shared recursive routine that gathers steps, documentation, dates, error
 * state and termination type. That routine reuses the same builder for each ancestor by repointing
 * it at the parent reference, so the builder's current-workflow state changes during recursion and
 * must be read before recursing. Error detection prefers the live execution token when one exists;
 * otherwise it scans history events and recurses into sub-workflows.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ProcessInstanceHistory;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.history.WfhDetailedProcessInstanceHierarchyHistory;
import com.valbenia.workflow.history.WfhDetailedProcessInstanceHistory;
import com.valbenia.workflow.history.WfhProcessInstanceStep;
import com.valbenia.workflow.impl.execution.WfiProcessComment;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Adds error, comment and ancestor lookups to the step builder. One instance is repointed across a
 * whole hierarchy walk.
 */
final class WfiDetailedWorkflowInstanceBuilder extends WfiStepWorkflowInstanceBuilder
{
    public WfiDetailedWorkflowInstanceBuilder(Repository aRepository) throws OperationException
    {
        super(aRepository);
    }

    /**
     * Returns the flat history of one instance. The ancestors flag is false, so the shared routine
     * ends in the plain history constructor.
     */
    public static WfhDetailedProcessInstanceHistory getDetails(final Repository aRepository, final ProcessInstanceKey aProcessInstanceKey, final boolean includeNextSteps, final boolean includeHistoryOnly) throws OperationException
    {
        final WfiDetailedWorkflowInstanceBuilder builder = new WfiDetailedWorkflowInstanceBuilder(aRepository);
        builder.setCurrentWorkflow(aProcessInstanceKey, includeHistoryOnly);
        return getDetailedHistoryFromCurrentWorkflow(aRepository, builder, includeNextSteps, includeHistoryOnly, false);
    }

    public static WfhDetailedProcessInstanceHierarchyHistory getHierarchyDetails(final Repository aRepository, final ProcessInstanceKey aProcessInstanceKey, final boolean includeNextSteps, final boolean includeHistoryOnly) throws OperationException
    {
        final WfiDetailedWorkflowInstanceBuilder builder = new WfiDetailedWorkflowInstanceBuilder(aRepository);
        builder.setCurrentWorkflow(aProcessInstanceKey, includeHistoryOnly);
        // The cast holds because passing true makes the shared routine build a hierarchy history
        // at every level.
        return (WfhDetailedProcessInstanceHierarchyHistory) getDetailedHistoryFromCurrentWorkflow(aRepository, builder, includeNextSteps, includeHistoryOnly, true);
    }

    private static WfhDetailedProcessInstanceHistory getDetailedHistoryFromCurrentWorkflow(final Repository aRepository, final WfiDetailedWorkflowInstanceBuilder builder, final boolean includeNextSteps, final boolean includeHistoryOnly, final boolean includeAncestors) throws OperationException
    {
        // Key, steps and termination type are captured first, because setCurrentWorkflow further
        // down repoints the builder at the parent.
        final ProcessInstanceKey processInstanceKey = builder.getProcessInstanceKey();
        final List<WfhProcessInstanceStep> steps = builder.getStepsForCurrentWorkflow(includeNextSteps);
        final ProcessInstanceHistory.TerminationType terminationType = getTerminationCode(aRepository, processInstanceKey);

        final LabelDescription documentation;
        // Live documentation for all locales is used only when history-only mode is off and the
        // running instance still exists. Otherwise it is read from the workflow record in the
        // history dataset.
        if (!includeHistoryOnly && builder.getProcessInstance() != null)
        {
            final Map<Locale, LabelDescriptionForLocale> labelDescriptionMap = WfiWorkflowUtils.getLabelDescriptionForAllLocales(builder.getProcessInstance());
            documentation = new LabelDescription();
            documentation.setLocalizedDocumentations(new ArrayList<LabelDescriptionForLocale>(labelDescriptionMap.values()));
        }
        else
        {
            documentation = WfiHistoryUtils.getWorkflowDocumentation(builder.getHistoryDataSet(), builder.getWorkflowTableRefValue());
        }

        final int historyId = builder.getWorkflow().get_int(WfiHPaths._Process._Id);
        final Date creationDate = builder.getWorkflow().getDate(WfiHPaths._Process._CreationDate);
        final Date endDate = builder.getWorkflow().getDate(WfiHPaths._Process._EndDate);

        final boolean isError;
        // With a live token, the workflow counts as in error when the token state is an error or
        // any sub-workflow is in error. Without one, only the current step is inspected from
        // history.
        if (!includeHistoryOnly && builder.getExecutionToken() != null)
        {
            isError = builder.getExecutionToken().getState().isError() || builder.getProcessInstance().hasSubWorkflowsInError();
        }
        else
        {
            // getCurrentStep returns null when no step is flagged current, and hasErrors then
            // yields false.
            isError = builder.hasErrors(getCurrentStep(steps));
        }

        if (!includeAncestors)
        {
            return new WfhDetailedProcessInstanceHistory(historyId, builder.getProcessInstanceKey(), documentation, creationDate, endDate, isError, steps,
                terminationType);
        }

        // The comment flag comes from the root workflow. A workflow without a parent queries its
        // own comments, while a child copies its parent's value, so every level reports the
        // topmost workflow's answer.
        final boolean hasComments;
        WfhDetailedProcessInstanceHierarchyHistory parent = null;
        final String parentTableRefValue = builder.getWorkflow().getString(WfiHPaths._Process._Parent);
        if (parentTableRefValue == null)
        {
            hasComments = builder.hasComments();
        }
        else
        {
            builder.setCurrentWorkflow(parentTableRefValue, includeHistoryOnly);
            // Ancestors are built without next steps, and recursion stops at the first workflow
            // whose parent reference is null. For child C under B under A: C repoints to B, B
            // repoints to A, A computes the flag, and B and then C copy it.
            parent = (WfhDetailedProcessInstanceHierarchyHistory) getDetailedHistoryFromCurrentWorkflow(aRepository, builder, false, includeHistoryOnly, true);
            hasComments = parent.hasComments();
        }

        // historyId, dates and steps were read before the builder was repointed, so they still
        // describe this level and not the parent.
        return new WfhDetailedProcessInstanceHierarchyHistory(historyId, processInstanceKey, documentation, creationDate, endDate, isError, steps,
            hasComments, parent, terminationType);
    }

    /**
     * Checks live execution comments for the process first. If there are none, it checks the
     * history comment table filtered on the main-process reference, using a fetch size of 1
     * because only existence matters.
     */
    private boolean hasComments()
    {
        final Repository repository = getHistoryDataSet().getHome().getRepository();
        final PrimaryKey workflowPrimaryKey = PrimaryKey.parseString(ProcessInstanceKeyUtils.getWorkflowTablePrimaryKey(getProcessInstanceKey()));
        if (WfiProcessComment.hasProcessInstanceComments(repository, workflowPrimaryKey))
        {
            return true;
        }

        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._ProcessComment._MainProcess, getWorkflowTableRefValue());
        final AdaptationTable processCommentTable = getHistoryDataSet().getTable(WfiHPaths._ProcessComment.getPathInSchema());

        final Request request = processCommentTable.createRequest();
        request.setFetchSize(1);
        request.setXPathFilter(pb.toString());

        // try-with-resources closes the result even when isEmpty throws.
        try (final RequestResult result = request.execute();)
        {
            return !result.isEmpty();
        }
    }

    /**
     * A null step means there is no current step, so nothing is in error. A sub-workflow
     * invocation step counts as in error when any invoked sub-workflow's history shows an error;
     * each key is first mapped to its history workflow reference.
     */
    private boolean hasErrors(WfhProcessInstanceStep step) throws OperationException
    {
        if (step == null)
        {
            return false;
        }

        if (step.isInError())
        {
            return true;
        }
        if (step.isSubWorkflowsInvocation())
        {
            final List<ProcessInstanceKey> subWorkflowsKeys = step.getSubWorkflowsKeys();
            if (subWorkflowsKeys != null)
            {
                for (final ProcessInstanceKey subWorkflowsKey : subWorkflowsKeys)
                {
                    if (hasErrors(WfiHistoryUtils.getWorkflowTableRefValueFromExecution(getHistoryDataSet(), subWorkflowsKey)))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Judges a workflow only by its newest event. An ERROR operation means error, a sub-workflow
     * task event recurses into each sub-workflow it launched, and any other last event, or no
     * event at all, means no error.
     */
    private boolean hasErrors(String aWorkflowTableRefValue) throws OperationException
    {
        final Adaptation lastEvent = getWorkflowLastEvent(aWorkflowTableRefValue);
        if (lastEvent == null)
        {
            return false;
        }

        final Integer lastEventOperationType = (Integer) lastEvent.get(WfiHPaths._Event._OperationType);
        if (WfiOperationType.ERROR.code().equals(lastEventOperationType))
        {
            return true;
        }

        final Integer lastEventType = (Integer) lastEvent.get(WfiHPaths._Event._EventType);
        if (!WfiEventType.SUB_WORKFLOW_TASK.code().equals(lastEventType))
        {
            return false;
        }

        // The event's formatted primary key selects its invocation records, and each invocation
        // record's own formatted key is passed on as the reference to check.
        final Collection<Adaptation> subWorkflows = getSubWorkflows(lastEvent.getOccurrencePrimaryKey().format());
        for (final Adaptation subWorkflow : subWorkflows)
        {
            if (hasErrors(subWorkflow.getOccurrencePrimaryKey().format()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorting on event id in descending order with a fetch size of 1 makes the first row the
     * newest event. Returns null when the workflow has no events; the finally block closes the
     * result even if reading throws.
     */
    private Adaptation getWorkflowLastEvent(String aWorkflowTableRefValue) throws OperationException
    {
        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._Event._Process, aWorkflowTableRefValue);

        final RequestSortCriteria sortCriteria = new RequestSortCriteria();
        sortCriteria.add(WfiHPaths._Event._Id, false);

        final Request request = getEventTable().createRequest();
        request.setXPathFilter(pb.toString());
        request.setSortCriteria(sortCriteria);
        request.setFetchSize(1);

        final RequestResult result = request.execute();
        try
        {
            return result.nextAdaptation();
        }
        finally
        {
            result.close();
        }
    }

    /**
     * Selects every sub-workflow invocation record whose event field equals the given event
     * reference.
     */
    private Collection<Adaptation> getSubWorkflows(String anEventTableRefValue)
    {
        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._SubWorkflowEventInvocation._Event, anEventTableRefValue);
        return getSubWorkflowEventInvocationTable().selectOccurrences(pb.toString());
    }

    /**
     * Returns the first step flagged current, or null when none is flagged or the collection is
     * empty.
     */
    private static WfhProcessInstanceStep getCurrentStep(Collection<WfhProcessInstanceStep> steps)
    {
        for (final WfhProcessInstanceStep step : steps)
        {
            if (step.isCurrentStep())
            {
                return step;
            }
        }

        return null;
    }
}
