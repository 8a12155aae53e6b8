/*
 * Rebuilds the ordered list of steps of one workflow instance from its history tables, optionally
 * followed by preview steps taken from the process definition. Each static entry point creates a
 * fresh builder and calls setCurrentWorkflow before any query, so every query works on the
 * workflow chosen there. Steps are read from the step table and their events from the event table.
 * Each step becomes a typed step object built from its definition node, then gets dates, data
 * contexts, sub workflows, wait details and condition results from its events. Preview steps
 * follow definition links from the last executed node.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.workflow.DataContext;
import com.valbenia.workflow.ProcessInstanceHistory;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceStep;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.history.WfhConditionProcessInstanceStep;
import com.valbenia.workflow.history.WfhProcessInstanceStep;
import com.valbenia.workflow.history.WfhScriptProcessInstanceStep;
import com.valbenia.workflow.history.WfhStateTime;
import com.valbenia.workflow.history.WfhSubWorkflowsProcessInstanceStep;
import com.valbenia.workflow.history.WfhUserProcessInstanceStep;
import com.valbenia.workflow.history.WfhWaitProcessInstanceStep;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Relies on inherited helpers (step table, work items, end type code, data contexts, definitions)
 * that read the workflow selected by setCurrentWorkflow; the methods here combine them into step
 * objects.
 */
class WfiStepWorkflowInstanceBuilder extends WfiWorkItemWorkflowInstanceBuilder {

    /**
     * Field initializers run after the superclass constructor, so getHistoryDataSet is usable
     * here; each history table handle is looked up once per builder and reused for every step.
     */
    private final AdaptationTable eventTable = getHistoryDataSet().getTable(WfiHPaths._Event.getPathInSchema());
    private final AdaptationTable conditionEventTable = getHistoryDataSet().getTable(WfiHPaths._ConditionEvent.getPathInSchema());
    private final AdaptationTable subWorkflowEventInvocationTable = getHistoryDataSet().getTable(WfiHPaths._SubWorkflowEventInvocation.getPathInSchema());
    private final AdaptationTable waitEventTable = getHistoryDataSet().getTable(WfiHPaths._WaitEvent.getPathInSchema());
    private final AdaptationTable waitEventParameterTable = getHistoryDataSet().getTable(WfiHPaths._WaitEventParameter.getPathInSchema());

    public WfiStepWorkflowInstanceBuilder(Repository aRepository) throws OperationException {
        super(aRepository);
    }

    /**
     * One builder per call, so nothing is shared between calls; includeHistoryOnly is only
     * forwarded to setCurrentWorkflow, while includeNextSteps decides whether the definition
     * preview is appended.
     */
    public static List<WfhProcessInstanceStep> getSteps(Repository aRepository, ProcessInstanceKey aProcessInstanceKey, boolean includeNextSteps, boolean includeHistoryOnly) throws OperationException {
        WfiStepWorkflowInstanceBuilder builder = new WfiStepWorkflowInstanceBuilder(aRepository);
        builder.setCurrentWorkflow(aProcessInstanceKey, includeHistoryOnly);
        return builder.getStepsForCurrentWorkflow(includeNextSteps);
    }

    /**
     * Always selects the workflow with includeHistoryOnly set to true before searching backwards
     * for a finished user task.
     */
    public static WfhUserProcessInstanceStep getLastTerminatedUserProcessInstanceStep(Repository aRepository, ProcessInstanceKey aProcessInstanceKey) throws OperationException {
        WfiStepWorkflowInstanceBuilder builder = new WfiStepWorkflowInstanceBuilder(aRepository);
        builder.setCurrentWorkflow(aProcessInstanceKey, true);
        return builder.getLastTerminatedUserProcessInstanceStep();
    }
    
    /**
     * The constant code is the receiver of equals, so a null end type code (no end recorded)
     * matches neither branch and yields NOT_TERMINATED.
     */
    public static ProcessInstanceHistory.TerminationType getTerminationCode(Repository aRepository, ProcessInstanceKey aProcessInstanceKey) throws OperationException {
        WfiStepWorkflowInstanceBuilder builder = new WfiStepWorkflowInstanceBuilder(aRepository);
        builder.setCurrentWorkflow(aProcessInstanceKey, true);
        Integer endType = builder.getWorkflowEndTypeCode();

        if (WfiEndType.NORMAL.code().equals(endType)) {
            return ProcessInstanceHistory.TerminationType.TERMINATED_NORMALLY;
        } else if (WfiEndType.FORCED.code().equals(endType)) {
            return ProcessInstanceHistory.TerminationType.TERMINATED_FORCED;
        }

        return ProcessInstanceHistory.TerminationType.NOT_TERMINATED;
    }

    /**
     * History steps are added first; the preview is only appended when a last definition node came
     * back, which happens only when the workflow did not end normally.
     */
    protected final List<WfhProcessInstanceStep> getStepsForCurrentWorkflow(boolean includeNextSteps) throws OperationException {
        List<WfhProcessInstanceStep> processInstanceSteps = new ArrayList<>();
        WfsPNode lastExecutedStepDefinition = addStepsFromHistory(processInstanceSteps);
        if (includeNextSteps && lastExecutedStepDefinition != null) {
            addNextStepsFromDefinition(processInstanceSteps, lastExecutedStepDefinition);
        }

        return processInstanceSteps;
    }

    /**
     * Filters events by the formatted step key and sorts by event id; the flag is passed straight
     * to the sort, so true gives ascending ids, which the callers treat as oldest first.
     */
    protected final Request getEventOccurencesRequest(String aStepTableRefValue, boolean isOldestFirst) {
        XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._Event._Step, aStepTableRefValue);

        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        sortCriteria.add(WfiHPaths._Event._Id, isOldestFirst);

        Request request = eventTable.createRequest();
        request.setXPathFilter(pb.toString());
        request.setSortCriteria(sortCriteria);

        return request;
    }

    protected final AdaptationTable getEventTable() {
        return eventTable;
    }

    protected final AdaptationTable getSubWorkflowEventInvocationTable() {
        return subWorkflowEventInvocationTable;
    }

    /*
     * Step part
     */
    private WfsPNode addStepsFromHistory(List<WfhProcessInstanceStep> processInstanceSteps) throws OperationException {
        // An instance with no recorded steps is treated as broken history; later code also indexes
        // the last step and the last event, which needs at least one of each.
        List<Adaptation> steps = getStepOccurences();
        if (steps.isEmpty()) {
            throw OperationException.createError("History data for process instance key '" + getProcessInstanceKey().format() + "' is misssing");
        }

        // Unless the workflow ended normally, the last step in oldest-first order is the current
        // one; for example with three recorded steps and no normal end, only the third is flagged
        // as current.
        boolean workflowCompletedNormally = WfiEndType.NORMAL.code().equals(getWorkflowEndTypeCode());
        Adaptation currentStep = workflowCompletedNormally ? null : steps.get(steps.size() - 1);

        WfsPNode stepDefinition = null;
        for (Adaptation step : steps) {
            int definitionId = step.get_int(WfiHPaths._Step._PNode);
            // Reassigned on each pass, so after the loop it holds the definition of the last step,
            // which is what the method returns.
            stepDefinition = getStepDefinition(definitionId);
            int iteration = step.get_int(WfiHPaths._Step._Iteration);

            String stepTableRefValue = step.getOccurrencePrimaryKey().format();
            // Never empty: selectEventOccurences throws when a step has no events, so the get
            // calls on the first and last event below always find an element.
            List<Adaptation> stepEvents = selectEventOccurences(stepTableRefValue);

            WfhProcessInstanceStep processInstanceStep = getStepFromHistoryEvents(stepDefinition, iteration, stepEvents);
            processInstanceSteps.add(processInstanceStep);

            // Reference comparison is enough because currentStep was taken from the same list
            // being iterated.
            if (step == currentStep) {
                processInstanceStep.setCurrentStep(true);
                // getStepFromHistoryEvents always fills the end date from the last event, so it is
                // cleared here for the step still running.
                processInstanceStep.setEndDate(null);
                // Script tasks and conditions run without user action and are shown as processing;
                // user, sub workflow and wait steps are shown as waiting to be done.
                if (!processInstanceStep.isScriptTask() && !processInstanceStep.isCondition()) {
                    processInstanceStep.setStateTime(WfhStateTime.TODO);
                } else {
                    processInstanceStep.setStateTime(WfhStateTime.PROCESSING);
                }

                // if the current step has terminated with an error
                // set the error message on getErrorMessage
                Adaptation lastEvent = stepEvents.get(stepEvents.size() - 1);
                // Only the last event decides the error state; when no stored message exists for
                // that event a generic workflow run message is used instead.
                Integer lastEventOperationType = (Integer) lastEvent.get(WfiHPaths._Event._OperationType);
                if (WfiOperationType.ERROR.code().equals(lastEventOperationType)) {
                    UserMessage errorMessage = getErrorMessage(lastEvent.getOccurrencePrimaryKey().format());
                    if (errorMessage != null) {
                        processInstanceStep.setErrorMessage(errorMessage);
                    } else {
                        processInstanceStep.setErrorMessage(WorkflowErrorMessages.get_Workflow_Run_Token());
                    }
                }
            }

            // The second argument is true for every step except the current one, so only the
            // current user task is queried as still open.
            if (processInstanceStep.isUserTask()) {
                WfhUserProcessInstanceStep userProcessInstanceStep = (WfhUserProcessInstanceStep) processInstanceStep;
                userProcessInstanceStep.setUserTaskWorkItems(getWorkItems(stepTableRefValue, !userProcessInstanceStep.isCurrentStep(), stepEvents, stepDefinition));
            }
        }

        // Returning null on a normal end stops getStepsForCurrentWorkflow from adding future
        // steps.
        return workflowCompletedNormally ? null : stepDefinition;
    }

    /**
     * Scans steps in the reverse of the order getStepOccurences uses and returns the first user
     * task that has an end date, with its work items loaded.
     */
    private final WfhUserProcessInstanceStep getLastTerminatedUserProcessInstanceStep() throws OperationException {
        RequestResult result = getStepOccurencesResult(false);
        try {
            boolean workflowCompletedNormally = WfiEndType.NORMAL.code().equals(getWorkflowEndTypeCode());
            // When the workflow has not ended normally, this call consumes and skips the most
            // recent step, which is the current one; if there is no step at all, null is returned.
            // On a normal end the short-circuit avoids the call, so the last step is examined too.
            if (workflowCompletedNormally == false && result.nextAdaptation() == null) {
                // current step ; no information
                return null;
            }

            for (Adaptation step = result.nextAdaptation(); step != null; step = result.nextAdaptation()) {
                int definitionId = step.get_int(WfiHPaths._Step._PNode);
                WfsPNode stepDefinition = getStepDefinition(definitionId);
                int iteration = step.get_int(WfiHPaths._Step._Iteration);

                String stepTableRefValue = step.getOccurrencePrimaryKey().format();
                List<Adaptation> stepEvents = selectEventOccurences(stepTableRefValue);

                WfhProcessInstanceStep processInstanceStep = getStepFromHistoryEvents(stepDefinition, iteration, stepEvents);
                // End date comes from the last event's date, so a step is only skipped here when
                // that date is missing or the step is not a user task.
                if (processInstanceStep.getEndDate() != null && processInstanceStep.isUserTask()) {
                    WfhUserProcessInstanceStep userProcessInstanceStep = (WfhUserProcessInstanceStep) processInstanceStep;
                    userProcessInstanceStep.setUserTaskWorkItems(getWorkItems(stepTableRefValue, !userProcessInstanceStep.isCurrentStep(), stepEvents, stepDefinition));

                    return userProcessInstanceStep;
                }
            }
        } finally {
            // Closes the request result on every exit, including the early return inside the loop
            // and any exception from building steps.
            result.close();
        }

        return null; // not found ; could not happen, but ...
    }

    /**
     * Follows the OTHER link from the last executed node, adding future steps until a condition
     * node is reached, a node has no OTHER successor, or a node id repeats; the id set stops
     * endless loops on cyclic definitions. If the last executed step is itself a condition, no
     * step is added and its branches are previewed directly. Example: executed user task A, then A
     * leads to script B, which leads to condition C: B and C are appended and C gets its true and
     * false previews.
     */
    private void addNextStepsFromDefinition(List<WfhProcessInstanceStep> processInstanceSteps, WfsPNode aStepDefinition) throws OperationException {
        // The list is never empty here because addStepsFromHistory throws on missing history.
        WfhProcessInstanceStep lastExecutedProcessInstanceStep = processInstanceSteps.get(processInstanceSteps.size() - 1);

        Set<Integer> stepIds = new HashSet<>();
        WfhProcessInstanceStep processInstanceStep = lastExecutedProcessInstanceStep;
        while (!processInstanceStep.isCondition()) {
            Map<WfsPLink.Role, WfsPNode> nextStepDefinitionMap = getNextStepDefinitions(aStepDefinition);
            aStepDefinition = nextStepDefinitionMap.get(WfsPLink.Role.OTHER);
            if (aStepDefinition == null) {
                return;
            }

            // A node already visited ends the walk without adding it again.
            if (!stepIds.add(aStepDefinition.getIdInProcess())) {
                return;
            }

            // Every preview uses the data context that existed before the last executed step,
            // since no later context is known for future steps.
            processInstanceStep = getNotStartedStepFromDefinition(aStepDefinition, lastExecutedProcessInstanceStep.getDataContextBefore());
            processInstanceSteps.add(processInstanceStep);
        }

        // The cast holds because the loop only exits normally when the last step built is a
        // condition; every other exit returns.
        WfhConditionProcessInstanceStep conditionProcessInstanceStep = (WfhConditionProcessInstanceStep) processInstanceStep;
        // aStepDefinition now refers to the condition's own node, so its IF_TRUE and IF_FALSE
        // links give the branch previews.
        Map<WfsPLink.Role, WfsPNode> nextStepDefinitionMap = getNextStepDefinitions(aStepDefinition);
        WfsPNode nextStepDefinition = nextStepDefinitionMap.get(WfsPLink.Role.IF_TRUE);
        if (nextStepDefinition != null) {
            conditionProcessInstanceStep.setNodePreviewIfTrue(getNotStartedStepFromDefinition(nextStepDefinition, lastExecutedProcessInstanceStep.getDataContextBefore()));
        }
        WfsPNode ifFalseStepDefinition = nextStepDefinitionMap.get(WfsPLink.Role.IF_FALSE);
        if (ifFalseStepDefinition != null) {
            conditionProcessInstanceStep.setNodePreviewIfFalse(getNotStartedStepFromDefinition(ifFalseStepDefinition, lastExecutedProcessInstanceStep.getDataContextBefore()));
        }
    }

    private WfhProcessInstanceStep getNotStartedStepFromDefinition(WfsPNode aStepDefinition, DataContext aMostRecentDataContext) throws OperationException {
        // Iteration 0 marks a step that has not run; the state set below overrides the PAST state
        // assigned by the shared builder.
        WfhProcessInstanceStep processInstanceStep = buildProcessInstanceStepFromDefinition(aStepDefinition, 0, aMostRecentDataContext);
        processInstanceStep.setStateTime(WfhStateTime.FUTURE);

        return processInstanceStep;
    }

    /**
     * Requires a non-empty, oldest-first event list: the first event supplies the start date and
     * the data context before, and the last event supplies the end date, the data context after
     * and the context used for the label. Example: events E1, E2, E3 give start date and
     * before-context from E1, end date and after-context from E3.
     */
    @SuppressWarnings("boxing")
    private WfhProcessInstanceStep getStepFromHistoryEvents(WfsPNode aStepDefinition, int anIteration, List<Adaptation> stepEvents) throws OperationException {
        Adaptation lastEvent = stepEvents.get(stepEvents.size() - 1);
        // Building from the last event's context makes the label and description reflect the
        // latest recorded data.
        DataContext lastDataContext = getEventDataContext(lastEvent.getOccurrencePrimaryKey().format());

        WfhProcessInstanceStep processInstanceStep = buildProcessInstanceStepFromDefinition(aStepDefinition, anIteration, lastDataContext);

        // data context before / startDate
        Adaptation firstEvent = stepEvents.get(0);
        String firstEventTableRefValue = firstEvent.getOccurrencePrimaryKey().format();
        DataContext firstDataContext = getEventDataContext(firstEventTableRefValue);

        processInstanceStep.setStartDate(firstEvent.getDate(WfiHPaths._Event._Date));
        processInstanceStep.setDataContextBefore(firstDataContext);

        // subWorkflows (for sub workflow task)
        if (processInstanceStep.isSubWorkflowsInvocation()) {
            // Sub workflows are attached before the end date is set; they depend only on the event
            // list.
            List<ProcessInstanceKey> subWorkflows = getSubWorkflows(stepEvents);
            ((WfhSubWorkflowsProcessInstanceStep) processInstanceStep).setSubWorkflows(subWorkflows);
        }

        // data context after / endDate (if any)
        processInstanceStep.setEndDate(lastEvent.getDate(WfiHPaths._Event._Date));
        // The end date is set unconditionally; addStepsFromHistory clears it afterwards for the
        // current step.
        processInstanceStep.setDataContextAfter(lastDataContext);

        // Wait details come from the wait event table and need the events' primary keys.
        if (processInstanceStep.isWaitTask()) {
            updateWaitStep((WfhWaitProcessInstanceStep) processInstanceStep, stepEvents);
        }

        // result (for condition)
        for (Adaptation stepEvent : stepEvents) {
            // All events are scanned; if several completion events exist for a condition, the
            // result of the last one wins.
            Integer operationType = (Integer) stepEvent.get(WfiHPaths._Event._OperationType);
            if (WfiOperationType.STEP_COMPLETED.code().equals(operationType)) {
                if (processInstanceStep.isCondition()) {
                    // The condition event row shares the event's primary key, so the lookup uses
                    // it directly.
                    Boolean result = getConditionResult(stepEvent.getOccurrencePrimaryKey());
                    ((WfhConditionProcessInstanceStep) processInstanceStep).setConditionResult(result);
                }
            } else if (WfiOperationType.WORKFLOW_FORCED_TERMINATED.code().equals(operationType)) {
                // The flag is only ever set to true, by any forced termination event among the
                // step's events.
                processInstanceStep.setIsProcessForcedTerminated(true);
            }
        }

        return processInstanceStep;
    }

    /*
     * Technical helpers
     */
    private String getStepOccurencesFilter() {
        // Restricts steps to the current workflow and excludes steps flagged as restarted.
        XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._Step._Process, getWorkflowTableRefValue());
        pb.addEqualBoolean(WfiHPaths._Step._Restarted, false);
        return pb.toString();
    }

    private List<Adaptation> getStepOccurences() {
        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        // true gives ascending ids, so the list starts with the oldest step, which
        // addStepsFromHistory relies on to find the current step at the end.
        sortCriteria.add(WfiHPaths._Step._Id, true); // oldest first

        return getStepTable().selectOccurrences(getStepOccurencesFilter(), sortCriteria);
    }

    /**
     * The flag goes straight into the sort criteria, where true gives ascending ids; the caller
     * passes false and so gets descending ids.
     */
    private RequestResult getStepOccurencesResult(boolean isNewestFirst) {
        RequestSortCriteria sortCriteria = new RequestSortCriteria();
        sortCriteria.add(WfiHPaths._Step._Id, isNewestFirst);

        Request request = getStepTable().createRequest();
        request.setXPathFilter(getStepOccurencesFilter());
        request.setSortCriteria(sortCriteria);

        return request.execute();
    }

    private List<Adaptation> selectEventOccurences(String aStepTableRefValue) throws OperationException {
        // The event request result is read into a list and always closed; a step without events is
        // reported as inconsistent history rather than returning an empty list.
        Request request = getEventOccurencesRequest(aStepTableRefValue, true); // oldest first, so as to give the first Start event
        RequestResult result = request.execute();
        try {
            Adaptation event = result.nextAdaptation();
            if (event == null) {
                throw OperationException.createError("History data for step '" + aStepTableRefValue + "' is inconsistent: Events are missing");
            }
            
            List<Adaptation> events = new ArrayList<>();
            do {
                events.add(event);
                event = result.nextAdaptation();
            } while (event != null);

            return events;
        } finally {
            result.close();
        }
    }

    /**
     * Wait rows share the event primary key, so each event key is looked up in the wait table from
     * the newest event backwards and the first hit is returned. If no event has a wait row, an
     * inconsistent data error is raised for the last event.
     */
    private Adaptation getLastWaitEventOccurence(List<Adaptation> stepEvents) throws OperationException {
        // backward (normally, last event record contains the wait event part)
        for (int i = stepEvents.size() - 1; i >= 0; i--) {
            Adaptation record = waitEventTable.lookupAdaptationByPrimaryKey(stepEvents.get(i).getOccurrencePrimaryKey());
            if (record != null) {
                return record;
            }
        }

        // not found - not supposed to happen
        throw WfiHistoryUtils.createEventInconsistentDataError(stepEvents.get(stepEvents.size() - 1).getOccurrencePrimaryKey(), "Wait part not found");
    }

    private Boolean getConditionResult(PrimaryKey anEventPrimaryKey) throws OperationException {
        // Missing condition data is reported as an inconsistency instead of returning a null
        // result.
        Adaptation record = conditionEventTable.lookupAdaptationByPrimaryKey(anEventPrimaryKey);
        if (record == null) {
            throw WfiHistoryUtils.createEventInconsistentDataError(anEventPrimaryKey, "Condition part not found");
        }

        return (Boolean) record.get(WfiHPaths._ConditionEvent._Result);
    }

    private void updateWaitStep(WfhWaitProcessInstanceStep aWaitProcessInstanceStep, List<Adaptation> stepEvents) throws OperationException {
        // Uses the most recent wait record of the step, so resume id, forced flag, parameters and
        // state all come from that one record.
        Adaptation waitEvent = getLastWaitEventOccurence(stepEvents);

        aWaitProcessInstanceStep.setWaitTaskResumeId(waitEvent.getString(WfiHPaths._WaitEvent._ResumeId));
        aWaitProcessInstanceStep.setWaitTaskHasBeenForcedToResume((Boolean) waitEvent.get(WfiHPaths._WaitEvent._ForcedResuming));

        String profileTableRefValue = waitEvent.getString(WfiHPaths._WaitEvent._ExpectedProfile);
        if (profileTableRefValue != null) {
            getProfile(PrimaryKey.parseString(profileTableRefValue));
        }

        // getWaitEventParameters returns null when there are no parameters, in which case the step
        // keeps whatever it had.
        Map<String, String> waitEventParamters = getWaitEventParameters(waitEvent.getOccurrencePrimaryKey().format());
        if (waitEventParamters != null) {
            aWaitProcessInstanceStep.setWaitTaskReceivedParamters(waitEventParamters);
        }

        // valueOf requires the stored text to be exactly a constant name; any other value throws
        // IllegalArgumentException and a null value throws NullPointerException.
        ProcessInstanceStep.WaitTaskState state = ProcessInstanceStep.WaitTaskState.valueOf(waitEvent.getString(WfiHPaths._WaitEvent._State));
        aWaitProcessInstanceStep.setWaitTaskState(state);
    }

    /**
     * Invocation rows are attached to the last SUB_WORKFLOW_TASK_ALL_STARTED event, since the loop
     * does not break; without such an event, the last event of the step is used.
     */
    private List<ProcessInstanceKey> getSubWorkflows(List<Adaptation> stepEvents) throws OperationException {
        // get the event that records sub workflows
        String startedAllEventTableRefValue = null;
        for (Adaptation stepEvent : stepEvents) {
            if (WfiOperationType.SUB_WORKFLOW_TASK_ALL_STARTED.code().equals(stepEvent.get(WfiHPaths._Event._OperationType))) {
                startedAllEventTableRefValue = stepEvent.getOccurrencePrimaryKey().format();
            }
        }

        // If nothing found, event considered to be the last one
        if (startedAllEventTableRefValue == null) {
            // An empty event list gives an empty, immutable list instead of failing on the index
            // below.
            if (stepEvents.isEmpty()) {
                return Collections.emptyList();
            }

            Adaptation lastEvent = stepEvents.get(stepEvents.size() - 1);
            startedAllEventTableRefValue = lastEvent.getOccurrencePrimaryKey().format();
        }

        XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._SubWorkflowEventInvocation._Event, startedAllEventTableRefValue);
        // Each invocation row names one sub workflow, which WfiHistoryUtils turns into a process
        // instance key.
        List<Adaptation> subWorkflowAdaptations = subWorkflowEventInvocationTable.selectOccurrences(pb.toString());

        List<ProcessInstanceKey> subWorkflows = new ArrayList<>(subWorkflowAdaptations.size());
        for (Adaptation subWorkflowAdaptation : subWorkflowAdaptations) {
            String workflowTableRefValue = subWorkflowAdaptation.getString(WfiHPaths._SubWorkflowEventInvocation._Process);
            subWorkflows.add(WfiHistoryUtils.getProcessInstanceKey(getHistoryDataSet(), workflowTableRefValue));
        }

        return subWorkflows;
    }

    /**
     * Rows with a null name are skipped and a repeated name keeps its last value; an event without
     * parameters yields null instead of an empty map.
     */
    private Map<String, String> getWaitEventParameters(String anEventTableRefValue) throws OperationException {
        XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiHPaths._WaitEventParameter._Event, anEventTableRefValue);
        List<Adaptation> variables = waitEventParameterTable.selectOccurrences(pb.toString());

        Map<String, String> parameterMap = new HashMap<>();
        for (Adaptation variable : variables) {
            String name = (String) variable.get(WfiHPaths._WaitEventParameter._Name);
            if (name != null) {
                parameterMap.put(name, (String) variable.get(WfiHPaths._WaitEventParameter._Value));
            }
        }

        return parameterMap.size() <= 0 ? null : parameterMap;
    }

    /**
     * Picks the step subclass from the first matching node kind, checked in the order script,
     * condition, user task, sub workflows, wait; any other node kind raises an error. User and
     * wait steps also copy their profile settings from the definition.
     */
    private WfhProcessInstanceStep buildProcessInstanceStepFromDefinition(WfsPNode aStepDefinition, int anIteration, DataContext dataContext) throws OperationException {
        int definitionId = aStepDefinition.getIdInProcess();
        WfhProcessInstanceStep processInstanceStep;
        if (aStepDefinition.isScriptTask()) {
            processInstanceStep = new WfhScriptProcessInstanceStep(definitionId, anIteration);
        } else if (aStepDefinition.isCondition()) {
            processInstanceStep = new WfhConditionProcessInstanceStep(definitionId, anIteration);
        } else if (aStepDefinition.isUserTask()) {
            WfhUserProcessInstanceStep userProcessInstanceStep = new WfhUserProcessInstanceStep(definitionId, anIteration);
            processInstanceStep = userProcessInstanceStep;
            userProcessInstanceStep.setProfiles(getUserTaskProfileDefinitions(aStepDefinition));
            userProcessInstanceStep.setUserTaskCompletionStrategy(getUserTaskCompletionStrategy(aStepDefinition));
            userProcessInstanceStep.setUserTaskMode(aStepDefinition.getUserTask().getUserTaskVersion().getUserTaskMode());
        } else if (aStepDefinition.isSubWorkflowsInvocation()) {
            processInstanceStep = new WfhSubWorkflowsProcessInstanceStep(aStepDefinition.mdpAdapter().getHome().getRepository(), definitionId, anIteration);
        } else if (aStepDefinition.isWaitTask()) {
            WfhWaitProcessInstanceStep waitProcessInstanceStep = new WfhWaitProcessInstanceStep(definitionId, anIteration);
            processInstanceStep = waitProcessInstanceStep;
            waitProcessInstanceStep.setWaitTaskExpectedProfile(Profile.parse(aStepDefinition.getWaitTask().getResumptionProfile()));
        } else {
            throw OperationException.createError("Cannot find type for step definition " + aStepDefinition.getPrimaryKey().format());
        }
        
        // State, visibility, label and description
        processInstanceStep.setStateTime(WfhStateTime.PAST);
        
        processInstanceStep.setHiddenInProgressView(aStepDefinition.isHiddenInGraphicalView());
        WfsProcessDefinition processDefinition = getProcessDefinition();
        
        // Label and description are computed from the given data context, so the same node can
        // show different text for each iteration.
        UserMessage label = WorkflowDisplayPolicy.getNodeLabelAsUserMessage(aStepDefinition, dataContext, processDefinition);
        processInstanceStep.setLabel(label);

        UserMessage description = WorkflowDisplayPolicy.getNodeDescriptionAsUserMessage(aStepDefinition, dataContext, processDefinition);
        processInstanceStep.setDescription(description);
        
        return processInstanceStep;
    }
}
