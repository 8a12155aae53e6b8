package com.valbenia.workflow.impl.history.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.Label;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.schema.Path;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbVariableValue;
import com.valbenia.workflow.impl.definition.WfsPaths;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiProcessPublication;
import com.valbenia.workflow.impl.execution.legacy.WfiLegacyHistoryPaths;
import com.valbenia.workflow.impl.history.WfiEventType;
import com.valbenia.workflow.impl.history.WfiHPaths;
import com.valbenia.workflow.impl.history.WfiOperationType;
import com.valbenia.workflow.impl.history.WfiWorkflowDetails;
import com.valbenia.workflow.impl.history.WfiWorkflowUtils;
import com.valbenia.workflow.impl.util.ParametersUtil;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Copies legacy workflow execution history from a workflow dataset into the history dataset. Each
 * source workflow gets one destination workflow record with its steps, events and details.
 * Subworkflows are copied recursively, and work-item comments are gathered per top workflow.
 */
final class WfiLegacyWorkflowHistoryCopyProcedure extends WfiHistoryProcedureWithCache {

    private final Repository repository;
    private final WorkflowRepository workflowRepository;
    private final Session session;
    private final boolean isAuditTrailActivated;
    private final AdaptationTable srcHistoryTable;

    // Cache
    private final Map<String, String> publicationCache = new HashMap<String, String>();
    /**
     * Maps a source workflow key to its destination workflow key. It is filled by
     * createDstWorkflow and by recoverIfNecessary, and execute never clears it. That is how later
     * batches skip workflows and subworkflows that were already copied, and how
     * getWorkflowTableRefValueFromExecution resolves them.
     */
    private final Map<String, String> migratedWorkflows = new HashMap<String, String>();

    // Execution data
    private ProcedureContext context;
    private Collection<Adaptation> srcTopWorkflows;
    private int processedWorkflowCount;
    private final List<Adaptation> srcProcessedHistories = new ArrayList<Adaptation>();
    private final List<WfiLegacyComment> comments = new ArrayList<WfiLegacyComment>();
    // Used to gather comments
    private String srcCurrentTopWorkflowTableRefValue;
    /**
     * Keyed by interaction key; holds the latest non-empty comment of each interaction within the
     * current top workflow.
     */
    private final Map<String, WfiLegacyComment> currentComments = new HashMap<String, WfiLegacyComment>();

    /**
     * Constructor
     * @param aSession The session
     * @param aSrcWorkflowDataSet The workflow dataset that has to be migrated
     * @param aDstHistoryDataSet The history dataset where to write to
     * @param isAuditTrailActivated Whether the audit trail is activated while writing the history
     * @throws OperationException In case of any unexpected error
     */
    public WfiLegacyWorkflowHistoryCopyProcedure(
            final Session aSession,
            final Adaptation aSrcWorkflowDataSet,
            final Adaptation aDstHistoryDataSet,
            final boolean isAuditTrailActivated) throws OperationException {
        super(aDstHistoryDataSet);
        this.repository = aSrcWorkflowDataSet.getHome().getRepository();
        this.workflowRepository = WorkflowRepository.getRepository(this.repository);
        this.session = aSession;
        this.isAuditTrailActivated = isAuditTrailActivated;
        this.srcHistoryTable = aSrcWorkflowDataSet.getTable(WfiLegacyHistoryPaths._Execution_History.getPathInSchema());
    }

    /*-------------------------------------------------------------------------*
     | PUBLIC API
     *------------------------------------------------------------------------*/

    /**
     * @return The number of workflows that have been migrated
     */
    public int getProcessedWorkflowCount()
    {
        return this.processedWorkflowCount;
    }

    /**
     * @return The list of histories that have been processed from workflow migration (top level + subworkflows)
     */
    public Collection<Adaptation> getSrcProcessedHistories()
    {
        return this.srcProcessedHistories;
    }

    /**
     * @return Comments from legacy workflow data
     */
    public List<WfiLegacyComment> getComments()
    {
        return this.comments;
    }

    /**
     * Clean up resources at the end of the migration
     */
    void cleanUp() {
        // Stops the workflow repository obtained in the constructor; call it once the migration is
        // over.
        if( this.workflowRepository != null ) {
            this.workflowRepository.stop();
        }
    }

    /**
     * Recover after a previous error in a sequential migration
     * @throws OperationException In case of any unexpected error
     */
    public void recoverIfNecessary() throws OperationException {
        // Do not use top workflow and processed workflow list
        this.srcTopWorkflows = null;
        this.processedWorkflowCount = 0;
        this.srcProcessedHistories.clear();
        this.comments.clear();

        // Load cache and get already migrated workflows to mark them as done
        loadCache();
        final Map<String, Adaptation> dstPublications = getDstPublications();
        loadPublicationCache(dstPublications.values());

        final AdaptationTable dstWorkflowTable = getTable(WfiHPaths._Process.getPathInSchema());
        final Request dstWorkflowRequest = dstWorkflowTable.createRequest();
        final RequestResult dstWorkflowResult = dstWorkflowRequest.execute();
        try {
            // Shared across all top workflows, so each subworkflow is visited once even if it is
            // referenced from several histories.
            final Set<String> cleanUpSrcWorkflows = new HashSet<>();
            Adaptation dstWorkflow;
            while( (dstWorkflow = dstWorkflowResult.nextAdaptation()) != null ) {
                // The _Publication field is matched against the _Id values used as keys by
                // getDstPublications.
                final Adaptation publicationRecord = dstPublications.get(dstWorkflow.getString(WfiHPaths._Process._Publication));
                if( publicationRecord == null ) {
                    // Workflow record without publication record: skip
                    continue;
                }
                final String srcWorkflowTableRefValue = WfiWorkflowDetails.getProcessTableRefValue(
                        publicationRecord.getString(WfiHPaths._Publication._Home),
                        publicationRecord.getString(WfiHPaths._Publication._Adaptation),
                        dstWorkflow.get_int(WfiHPaths._Process._ExecutionId));
                // Rebuilds the source-to-destination mapping from what an earlier run wrote, so
                // execute skips these workflows. Workflows whose publication record is missing are
                // left out and would be copied again.
                this.migratedWorkflows.put(srcWorkflowTableRefValue, dstWorkflow.getOccurrencePrimaryKey().format());

                // Subworkflows are not gathered here on their own.
                // gatherWorkflowLegacyDataForCleanUp reaches them recursively from their top
                // workflow, so their comments join the top workflow's comments.
                if( dstWorkflow.get(WfiHPaths._Process._Parent) == null ) {
                    // We are only interested in top-level workflows
                    // Reset comments from top workflow
                    this.srcCurrentTopWorkflowTableRefValue = srcWorkflowTableRefValue;
                    this.currentComments.clear();
                    gatherWorkflowLegacyDataForCleanUp(cleanUpSrcWorkflows, srcWorkflowTableRefValue);
                    this.comments.addAll(this.currentComments.values());
                }
            }
        }
        finally {
            dstWorkflowResult.close();
        }
        // Counts every mapped destination workflow, subworkflows included, matching the count kept
        // by createDstWorkflow.
        this.processedWorkflowCount = this.migratedWorkflows.size();
    }

    /**
     * Migrate the workflow history data
     * @param srcTopWorkflows, the list of top workflow to be migrated
     * @throws OperationException In case of any unexpected error
     */
    public void execute(final Collection<Adaptation> srcTopWorkflows) throws OperationException {
        // Read by execute(ProcedureContext), which the programmatic service calls back in the
        // history dataspace.
        this.srcTopWorkflows = srcTopWorkflows;
        this.processedWorkflowCount = 0;
        this.srcProcessedHistories.clear();
        this.comments.clear();

        final ProgrammaticService service = ProgrammaticService.createForSession(this.session, getHistoryDataSet().getDataspace());
        final ProcedureResult result = service.execute(this);
        // A failed result without an exception still raises an error, so a failure is never
        // silent.
        if( result.hasFailed() ) {
            final OperationException operationException = result.getException();
            if( operationException != null ) {
                throw operationException;
            }
            throw OperationException.createError("Unknown error while executing programmatic service");
        }
    }

    @Override
    public void execute(final ProcedureContext aContext) throws Exception {
        this.context = aContext;

        // The audit trail follows the constructor flag. Blocking constraints are disabled so that
        // validation does not reject the history records created during the copy.
        aContext.setHistoryActivation(this.isAuditTrailActivated);
        aContext.setBlockingConstraintsDisabled(true);

        for( final Adaptation srcTopWorkflowRecord : this.srcTopWorkflows ) {
            execute(srcTopWorkflowRecord);
        }
    }

    @Override
    protected String getWorkflowTableRefValueFromExecution(final String aWorkflowTableRefValue) throws OperationException {
        return this.migratedWorkflows.get(aWorkflowTableRefValue);
    }

    /*-------------------------------------------------------------------------*
     | INTERNAL API
     *------------------------------------------------------------------------*/

    /**
     * @param aSrcTopWorkflowRecord The top workflow record to migrate
     * @throws Exception In case of any unexpected error
     */
    private void execute(final Adaptation aSrcTopWorkflowRecord) throws Exception {
        // Set before the skip check, so comments gathered afterwards are attributed to this top
        // workflow.
        this.srcCurrentTopWorkflowTableRefValue = aSrcTopWorkflowRecord.getOccurrencePrimaryKey().format();

        // Reset comments from top workflow
        this.currentComments.clear();

        // Workflow already migrated?
        if( this.migratedWorkflows.containsKey(this.srcCurrentTopWorkflowTableRefValue) ) {
            // Already copied, either during recovery or as a subworkflow of an earlier top
            // workflow. Its comments are then not added again.
            return;
        }

        // Top workflows have no parent workflows, we pass null as parent
        try {
            final WfiProcessInstance processInstance = this.workflowRepository.getProcessInstanceHelper().newProcessInstanceForAdaptation(aSrcTopWorkflowRecord);
            if( processInstance == null ) {
                throw OperationException.createError("Failed to retrieve data for workflow '"+this.srcCurrentTopWorkflowTableRefValue+"'");
            }
            copyWorkflowHistory(null, processInstance);
        }
        catch( final Exception ex )
        {
            // Every failure, nested subworkflow failures included, is reported under the top
            // workflow key. It makes the programmatic service fail, and execute(Collection)
            // rethrows that.
            throw OperationException.createError("Failed to migrate workflow '"+this.srcCurrentTopWorkflowTableRefValue+"'", ex);
        }
        // Comments are added only after a successful copy.
        this.comments.addAll(this.currentComments.values());
    }

    /**
     * @param aDstParentWorkflowTableRefValue The parent workflow table ref value in migrated history for the workflow to copy
     * @param aProcessInstance The workflow to copy
     * @throws OperationException In case of any unexpected error
     */
    private void copyWorkflowHistory(
            final String aDstParentWorkflowTableRefValue,
            final WfiProcessInstance aProcessInstance) throws OperationException {
        final String srcWorkflowTableRefValue = aProcessInstance.getPrimaryKey().format();

        // Get all source history records for this workflow
        final List<Adaptation> srcHistories = getSrcWorkflowHistory(srcWorkflowTableRefValue);
        // A workflow without history gets no destination record and stays out of
        // migratedWorkflows. A parent's subworkflow event will therefore report it as missing.
        if( srcHistories.isEmpty() ) {
            // No history record for this workflow: skip
            return;
        }
        // Recorded before any destination write. On failure the whole procedure fails, and
        // execute(Collection) reports only the exception.
        this.srcProcessedHistories.addAll(srcHistories);

        // The end date and normal-termination flag are set only for completed workflows. Otherwise
        // both stay null; the flag is never FALSE.
        final boolean isWorkflowCompleted = WfiProcessInstance.State.COMPLETED.format().equals(aProcessInstance.getStateString());
        // The last record is the latest by date because getSrcWorkflowHistory sorts by date
        // ascending.
        final Adaptation srcLastHistory = srcHistories.get(srcHistories.size()-1);
        final Date endDate = isWorkflowCompleted ? srcLastHistory.getDate(WfiLegacyHistoryPaths._Execution_History._Date) : null;
        final Adaptation dstWorkflow = createDstWorkflow(
                aDstParentWorkflowTableRefValue,
                aProcessInstance,
                isWorkflowCompleted ? Boolean.TRUE : null,
                endDate);
        final String dstWorkflowTableRefValue = dstWorkflow.getOccurrencePrimaryKey().format();

        // Start workflow
        final Adaptation srcFirstHistory = srcHistories.get(0);
        // The start event takes its date, user and priority from the first record. It has no step
        // and no state path.
        copyEvent(srcFirstHistory, dstWorkflowTableRefValue, null, WfiEventType.WORKFLOW, WfiOperationType.WORKFLOW_STARTED, null);

        // Restarted steps
        final Set<String> restartedSteps = new HashSet<String>();
        // A step occurrence is marked restarted if any of its records has the restartToken status.
        // The key joins PNode and iteration, e.g. PNode "4" and iteration 2 give "4|2".
        for( final Adaptation srcHistory : srcHistories ) {
            if( "restartToken".equals(srcHistory.getString(WfiLegacyHistoryPaths._Execution_History._Status)))
            {
                final String key = srcHistory.getString(WfiLegacyHistoryPaths._Execution_History._PNode) + '|' +
                        srcHistory.get(WfiLegacyHistoryPaths._Execution_History._Iteration).toString();
                restartedSteps.add(key);
            }
        }

        // Process actions for all histories
        final Adaptation definition = getWorkflowDefinition(aProcessInstance);
        final AdaptationTable definitionStepTable = definition.getTable(WfsPaths._Pnode.getPathInSchema());
        Integer pNode = null;
        Integer iteration = null;
        String dstStepTableRefValue = null;
        // A new destination step is inserted each time the PNode or the iteration differs from the
        // previous record, not once per distinct pair. Records are sorted by date first, so
        // interleaved records such as (A,1), (B,1), (A,1) produce three step records, with the
        // second A step separate from the first.
        for( final Adaptation srcHistory : srcHistories ) {
            // PNode is stored as a string and must parse as an integer; a parse failure is wrapped
            // into the per-workflow error by execute.
            final Integer pNodeCurrent = Integer.valueOf(srcHistory.getString(WfiLegacyHistoryPaths._Execution_History._PNode));
            final Integer iterationCurrent = (Integer)srcHistory.get(WfiLegacyHistoryPaths._Execution_History._Iteration);
            final Boolean isRestarted;
            if( dstStepTableRefValue == null ||
                    !pNodeCurrent.equals(pNode) ||
                    !iterationCurrent.equals(iteration) ) {
                // Skips building the key when nothing in this workflow was restarted.
                if( restartedSteps.isEmpty() ) {
                    isRestarted = Boolean.FALSE;
                }
                else {
                    final String key = srcHistory.getString(WfiLegacyHistoryPaths._Execution_History._PNode) + '|' +
                            srcHistory.get(WfiLegacyHistoryPaths._Execution_History._Iteration).toString();
                    isRestarted = restartedSteps.contains(key);
                }
                dstStepTableRefValue = insertStep(context, dstWorkflowTableRefValue, pNodeCurrent, iterationCurrent, isRestarted);
                pNode = pNodeCurrent;
                iteration = iterationCurrent;
            }

            final WfiEventType eventType = getEventType(definitionStepTable, srcHistory);
            switch( eventType ) {
            case WORK_ITEM:
                copyWorkItemEventHistory(srcHistory, dstWorkflowTableRefValue, dstStepTableRefValue);
                break;
            case USER_TASK:
                copyUserEventHistory(srcHistory, dstWorkflowTableRefValue, dstStepTableRefValue);
                break;
            case SCRIPT_TASK:
                copyScriptEventHistory(srcHistory, dstWorkflowTableRefValue, dstStepTableRefValue);
                break;
            case CONDITION_STEP:
                copyConditionEventHistory(srcHistory, dstWorkflowTableRefValue, dstStepTableRefValue);
                break;
            case SUB_WORKFLOW_TASK:
                copySubWorkflowEventHistory(srcHistory, dstWorkflowTableRefValue, dstStepTableRefValue);
                break;
            case WAIT_TASK:
                copyWaitEventHistory(srcHistory, dstWorkflowTableRefValue, dstStepTableRefValue);
                break;
            default:
                throw OperationException.createError("Cannot find legacy history event type");
            }
        }

        // The completion event reuses the date, user and priority of the last record.
        if( isWorkflowCompleted ) {
            // Complete workflow
            copyEvent(srcLastHistory, dstWorkflowTableRefValue, null, WfiEventType.WORKFLOW, WfiOperationType.WORKFLOW_COMPLETED, null);

            // Add all the collected comments
            if( aProcessInstance.getParent() == null ) {
                for( final WfiLegacyComment comment : this.currentComments.values() ) {
                    insertComment(context, dstWorkflowTableRefValue,
                            comment.getInteractionKey(),
                            comment.getUser(),
                            comment.getDate(),
                            comment.getContent());
                }
            }
        }
    }

    /**
     * @param aSrcWorkflowTableRefValue The workflow to migrate
     * @return All history records for the given workflow
     * @throws OperationException In case of internal error
     */
    private List<Adaptation> getSrcWorkflowHistory(
            final String aSrcWorkflowTableRefValue) throws OperationException {
        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiLegacyHistoryPaths._Execution_History._Process, aSrcWorkflowTableRefValue);

        // Sort histories
        final RequestSortCriteria sortCriteria = new RequestSortCriteria();
        // Sort order: date, then PNode, then iteration, all ascending. The first record gives the
        // start event, the last the completion event, and equal dates are grouped per step.
        sortCriteria.add(WfiLegacyHistoryPaths._Execution_History._Date, true);
        sortCriteria.add(WfiLegacyHistoryPaths._Execution_History._PNode, true);
        sortCriteria.add(WfiLegacyHistoryPaths._Execution_History._Iteration, true);

        return this.srcHistoryTable.selectOccurrences(pb.toString(), sortCriteria);
    }

    /**
     * @param aSrcHistory The history of the workitem event
     * @param aDstWorkflowTableRefValue audit id of the dst workflow
     * @param aDstStepTableRefValue audit id of the dst step
     * @throws OperationException In case of any internal error
     */
    private void copyWorkItemEventHistory(
            final Adaptation aSrcHistory,
            final String aDstWorkflowTableRefValue,
            final String aDstStepTableRefValue) throws OperationException {
        // Copy common data
        final Path statePath = WfiLegacyHistoryPaths._Execution_History._WorkItem_WorkItemState;
        final String workItemState = aSrcHistory.getString(statePath);
        final WfiOperationType operationType;
        // Unrecognised work-item states become LEGACY_OTHER. copyEvent then records the raw state
        // as migration info.
        if( "allocated".equals(workItemState)) {
            operationType = WfiOperationType.WORK_ITEM_ALLOCATED;
        }
        else if( "started".equals(workItemState)) {
            operationType = WfiOperationType.WORK_ITEM_STARTED;
        }
        else if( "completed".equals(workItemState)) {
            operationType = WfiOperationType.WORK_ITEM_COMPLETED;
        }
        else if( "error".equals(workItemState)) {
            operationType = WfiOperationType.ERROR;
        }
        else if( "offered".equals(workItemState)) {
            operationType = WfiOperationType.WORK_ITEM_OFFERED;
        }
        else {
            operationType = WfiOperationType.LEGACY_OTHER;
        }
        final String eventTableRefValue = copyEvent(aSrcHistory, aDstWorkflowTableRefValue, aDstStepTableRefValue, WfiEventType.WORK_ITEM, operationType, statePath);

        // copy all relevant data from history source
        final String offeredTo = aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._WorkItem_OfferedTo);
        // The list always holds exactly one entry, which is null when the source has no offered-to
        // value.
        final List<String> offeredToProfiles = new ArrayList<String>();
        offeredToProfiles.add(offeredTo);
        insertWorkItemEvent(
                context,
                eventTableRefValue,
                (Integer)aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._WorkItem_ItemIndex),
                workItemState,
                aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._WorkItem_Interaction_InteractionKey),
                aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._WorkItem_MdmComponentDecision),
                offeredToProfiles,
                aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._WorkItem_AllocatedTo));

        // Add label/description to audit history if legacy event has one
        final Label specificLabel = (Label)aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._WorkItem_SpecificLabel);
        if( specificLabel != null ) {
            insertWorkItemEventSpecificLabel(context, eventTableRefValue, specificLabel);
        }

        // Input parameters
        final List<WfbVariableValue> inputs = (List<WfbVariableValue>) aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._WorkItem_Interaction_Input_Parameters);
        if( inputs != null ) {
            for( final WfbVariableValue input : inputs ) {
                insertWorkItemEventParameter(context, eventTableRefValue, Boolean.TRUE, input.getName(), input.getValue());
            }
        }

        // Output parameters
        final List<WfbVariableValue> outputs = (List<WfbVariableValue>) aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._WorkItem_Interaction_Output_Parameters);
        if( outputs != null ) {
            for( final WfbVariableValue output : outputs ) {
                insertWorkItemEventParameter(context, eventTableRefValue, Boolean.FALSE, output.getName(), output.getValue());
            }
        }

        processWorkItemComments(aSrcHistory);
    }

    /**
     * @param aSrcHistory The legacy history record to process
     */
    private void processWorkItemComments(final Adaptation aSrcHistory) {
        final String interactionTableRefValue = aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._WorkItem_Interaction_InteractionKey);
        // Records without an interaction key carry no comment that can be keyed and are ignored.
        if( interactionTableRefValue != null ) {
            final String content = aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._WorkItem_Comment);
            // An empty comment removes any comment gathered earlier for the same interaction, so a
            // later cleared comment cancels an earlier one.
            if( StringUtils.isEmpty(content)) {
                this.currentComments.remove(interactionTableRefValue);
            }
            else {
                Date date = aSrcHistory.getDate(WfiLegacyHistoryPaths._Execution_History._WorkItem_CommentLastModificationDate);
                // Falls back to the history date. If both dates are null the comment is dropped.
                if( date == null ) {
                    date = aSrcHistory.getDate(WfiLegacyHistoryPaths._Execution_History._Date);
                }
                if( date != null ) {
                    final String user = aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._WorkItem_AllocatedTo);
                    final WfiLegacyComment comment = this.currentComments.get(interactionTableRefValue);
                    if( comment == null ) {
                        this.currentComments.put(interactionTableRefValue, new WfiLegacyComment(
                                this.srcCurrentTopWorkflowTableRefValue,
                                interactionTableRefValue,
                                user,
                                date,
                                content));
                    }
                    else {
                        // Take latest comment
                        if( date.compareTo(comment.getDate()) > 0 ) {
                            comment.setUser(user);
                            comment.setDate(date);
                            comment.setContent(content);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copy History records for legacy user event
     * @param aSrcHistory The history of the user event
     * @param aDstWorkflowTableRefValue The workflow audit ref value in the dst history
     * @param aDstStepTableRefValue The step audit ref value in the dst history
     * @throws OperationException In case of any internal error
     */
    private void copyUserEventHistory(
            final Adaptation aSrcHistory,
            final String aDstWorkflowTableRefValue,
            final String aDstStepTableRefValue) throws OperationException {
        // Copy common data
        final Path statePath = WfiLegacyHistoryPaths._Execution_History._TokenState;
        WfiOperationType operationType = getOperationTypeFromStatus(aSrcHistory, false);
        if( operationType == null ) {
            final String tokenState = aSrcHistory.getString(statePath);
            if( "executing".equals(tokenState)) {
                operationType = WfiOperationType.STEP_STARTED;
            }
            else if( "user".equals(tokenState)) {
                operationType = WfiOperationType.STEP_COMPLETED;
            }
            else if( "error".equals(tokenState)) {
                operationType = WfiOperationType.ERROR;
            }
            else {
                operationType = WfiOperationType.LEGACY_OTHER;
            }
        }
        copyEvent(aSrcHistory, aDstWorkflowTableRefValue, aDstStepTableRefValue, WfiEventType.USER_TASK, operationType, statePath);
        // No other additional data
    }

    /**
     * Copy history records for legacy script event
     * @param aSrcHistory The history of the script event
     * @param aDstWorkflowTableRefValue The workflow audit ref value in the dst history
     * @param aDstStepTableRefValue The step audit ref value in the dst history
     * @throws OperationException In case of any internal error
     */
    private void copyScriptEventHistory(
            final Adaptation aSrcHistory,
            final String aDstWorkflowTableRefValue,
            final String aDstStepTableRefValue) throws OperationException {
        // Copy common data
        final Path statePath = WfiLegacyHistoryPaths._Execution_History._Script_StateString;
        WfiOperationType operationType = getOperationTypeFromStatus(aSrcHistory, false);
        if( operationType == null ) {
            final String scriptState = aSrcHistory.getString(statePath);
            if( "initialized".equals(scriptState)) {
                operationType = WfiOperationType.STEP_STARTED;
            }
            else if( "executed".equals(scriptState) ) {
                operationType = WfiOperationType.STEP_COMPLETED;
            }
            else if( "error".equals(scriptState)) {
                operationType = WfiOperationType.ERROR;
            }
            else {
                operationType = WfiOperationType.LEGACY_OTHER;
            }
        }
        copyEvent(aSrcHistory, aDstWorkflowTableRefValue, aDstStepTableRefValue, WfiEventType.SCRIPT_TASK, operationType, statePath);
        // No other additional data
    }

    /**
     * Copy History records for legacy condition event
     * @param aSrcHistory The history of the condition event
     * @param aDstWorkflowTableRefValue The workflow audit ref value in the dst history
     * @param aDstStepTableRefValue The step audit ref value in the dst history
     * @throws OperationException In case of any internal error
     */
    private void copyConditionEventHistory(
            final Adaptation aSrcHistory,
            final String aDstWorkflowTableRefValue,
            final String aDstStepTableRefValue) throws OperationException {
        // Copy common data
        final Path statePath = WfiLegacyHistoryPaths._Execution_History._Condition_StateString;
        WfiOperationType operationType = getOperationTypeFromStatus(aSrcHistory, false);
        if( operationType == null ) {
            final String conditionState = aSrcHistory.getString(statePath);
            if( "initialized".equals(conditionState)) {
                operationType = WfiOperationType.STEP_STARTED;
            }
            else if( "executed".equals(conditionState) ) {
                operationType = WfiOperationType.STEP_COMPLETED;
            }
            else if( "error".equals(conditionState)) {
                operationType = WfiOperationType.ERROR;
            }
            else {
                operationType = WfiOperationType.LEGACY_OTHER;
            }
        }
        final String eventTableRefValue = copyEvent(aSrcHistory, aDstWorkflowTableRefValue, aDstStepTableRefValue, WfiEventType.CONDITION_STEP, operationType, statePath);

        // Copy specific data
        insertConditionEvent(
                context,
                eventTableRefValue,
                (Boolean)aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._Condition_EvaluationResult));
    }

    /**
     * Copy History records for legacy subworkflow event
     * @param aSrcHistory The history of the subworkflow event
     * @param aDstWorkflowTableRefValue The workflow audit ref value in the dst history
     * @param aDstStepTableRefValue The step audit ref value in the dst history
     * @throws OperationException In case of any internal error
     */
    private void copySubWorkflowEventHistory(
            final Adaptation aSrcHistory,
            final String aDstWorkflowTableRefValue,
            final String aDstStepTableRefValue) throws OperationException {
        // Copy common data
        final Path statePath = WfiLegacyHistoryPaths._Execution_History._SubWorkflowsInvocation_State;
        WfiOperationType operationType = getOperationTypeFromStatus(aSrcHistory, false);
        if( operationType == null ) {
            final String subWorkflowState = aSrcHistory.getString(statePath);
            if( "launched".equals(subWorkflowState)) {
                operationType = WfiOperationType.STEP_STARTED;
            }
            else if( "completed".equals(subWorkflowState)) {
                operationType = WfiOperationType.STEP_COMPLETED;
            }
            else {
                operationType = WfiOperationType.LEGACY_OTHER;
            }
        }
        // A launch is copied as two events: a step started event followed by an all sub workflows started event
        if( operationType == WfiOperationType.STEP_STARTED ) {
            copyEvent(aSrcHistory, aDstWorkflowTableRefValue, aDstStepTableRefValue, WfiEventType.SUB_WORKFLOW_TASK, WfiOperationType.STEP_STARTED, statePath);
            operationType = WfiOperationType.SUB_WORKFLOW_TASK_ALL_STARTED;
        }
        final String eventTableRefValue = copyEvent(aSrcHistory, aDstWorkflowTableRefValue, aDstStepTableRefValue, WfiEventType.SUB_WORKFLOW_TASK, operationType, statePath);
        final List<String> srcSubWorkflowTableRefValues = aSrcHistory.getList(WfiLegacyHistoryPaths._Execution_History._SubWorkflowsInvocation_SubWorkflows);
        if( srcSubWorkflowTableRefValues != null ) {
            // If the subworkflow has not already been processed, do it now...
            for( final String srcSubWorkflowTableRefValue : srcSubWorkflowTableRefValues ) {
                // Subworkflows are copied depth-first, before their parent's remaining history,
                // with the current destination workflow as parent. Ones already in
                // migratedWorkflows are only linked, not copied again.
                if( !this.migratedWorkflows.containsKey(srcSubWorkflowTableRefValue) ) {
                    final WfiProcessInstance processInstance = this.workflowRepository.getProcessInstanceHelper().newProcessInstanceForKey(PrimaryKey.parseString(srcSubWorkflowTableRefValue));
                    // A subworkflow whose instance cannot be loaded is skipped silently here. It
                    // then appears in the missing list below.
                    if( processInstance != null ) {
                        copyWorkflowHistory(aDstWorkflowTableRefValue, processInstance);
                    }
                }
            }
            // Insert workflow ids if they are found
            final List<String> missingWorkflowTableRefValues = insertSubWorkflowsEventIfPossible(context, eventTableRefValue, srcSubWorkflowTableRefValues);
            if( missingWorkflowTableRefValues != null ) {
                for( final String tableRefValue : missingWorkflowTableRefValues ) {
                    VM.log.kernelWarn("Did not find sub workflow '"+tableRefValue+"' while migrating workflow '"+aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._Process)+"'");
                }
            }
        }
    }

    /**
     * Copy History records for legacy wait task event
     * @param aSrcHistory The history of the wait task event
     * @param aDstWorkflowTableRefValue The workflow audit ref value in the dst history
     * @param aDstStepTableRefValue The step audit ref value in the dst history
     * @throws OperationException In case of any internal error
     */
    private void copyWaitEventHistory(
            final Adaptation aSrcHistory,
            final String aDstWorkflowTableRefValue,
            final String aDstStepTableRefValue) throws OperationException {
        // Copy common data
        final Path statePath = WfiLegacyHistoryPaths._Execution_History._WaitTask_State;
        final String waitTaskState = aSrcHistory.getString(statePath);
        WfiOperationType operationType = getOperationTypeFromStatus(aSrcHistory, true);
        if( operationType == null ) {
            if( "INITIALIZED".equals(waitTaskState)) {
                // A wait task starts in INITIALIZED state
                operationType = WfiOperationType.STEP_STARTED;
            }
            else if( "WAITING".equals(waitTaskState)) {
                // When the wait task is in WAITING state, in new workflow history this is mapped to 'WAIT_TASK_WAITING'
                operationType = WfiOperationType.WAIT_TASK_WAITING;
            }
            else if( "EVENT_RECEIVED".equals(waitTaskState)) {
                // When the wait task resume message is received, this is mapped to 'WAIT_TASK_RESUME_MESSSAGE_RECEIVED'
                operationType = WfiOperationType.WAIT_TASK_RESUME_MESSSAGE_RECEIVED;
            }
            else if( "RESUMED".equals(waitTaskState)) {
                // When the wait task is in RESUMED state, this is mapped to 'STEP_COMPLETED'
                operationType = WfiOperationType.STEP_COMPLETED;
            }
            else if( waitTaskState == null) {
                // Without a state, only tokenState is indicative
                final String tokenState = aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._TokenState);
                if( !"waitingForEvent".equals(tokenState)) {
                    throw OperationException.createError("Wait task state null value is unexpected");
                }
                operationType = WfiOperationType.WAIT_TASK_WAITING;
            }
            else {
                operationType = WfiOperationType.LEGACY_OTHER;
            }
        }
        
        final String eventTableRefValue = copyEvent(aSrcHistory, aDstWorkflowTableRefValue, aDstStepTableRefValue, WfiEventType.WAIT_TASK, operationType, statePath);

        // Copy specific data
        if( waitTaskState != null ) {
            final String expectedProfileId = getOrCreateProfileTableRefValue(
                    this.context,
                    aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._WaitTask_ExpectedProfile));
            insertWaitEvent(
                    context,
                    eventTableRefValue,
                    aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._WaitTask_State),
                    aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._WaitTask_ResumeId),
                    expectedProfileId,
                    (Boolean)aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._WaitTask_ForcedResuming));

            // Parameters
            final List<ParametersUtil.ParameterValue> parameters = aSrcHistory.getList(WfiLegacyHistoryPaths._Execution_History._WaitTask_ParametersValue);
            if( parameters != null ) {
                final Map<String, String> parameterMap = new HashMap<String, String>();
                for( final ParametersUtil.ParameterValue parameter : parameters ) {
                    // For duplicate parameter names the last value wins.
                    parameterMap.put(parameter.getName(), parameter.getValue());
                }
                insertWaitEventParameters(this.context, eventTableRefValue, parameterMap);
            }
        }
    }

    /**
     * Convert and copy a legacy history record to the destination history table
     * @param aSrcHistory The source history
     * @param aDstWorkflowTableRefValue The workflow audit ref value in the dst history
     * @param aDstStepTableRefValue The step audit ref value in the dst history
     * @param anEventType The type of event
     * @param anOperationType The type of operation
     * @param aStatePath The state of the step for this event
     * @return audit id of inserted event
     * @throws OperationException In case of any unexpected error
     */
    private String copyEvent(
            final Adaptation aSrcHistory,
            final String aDstWorkflowTableRefValue,
            final String aDstStepTableRefValue,
            final WfiEventType anEventType,
            final WfiOperationType anOperationType,
            Path aStatePath) throws OperationException {
        final Date date = aSrcHistory.getDate(WfiLegacyHistoryPaths._Execution_History._Date);
        final String user = aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._User);
        final Integer priority = (Integer)aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._Priority);
        // Insert common event data
        final String eventTableRefValue = insertEvent(context, aDstWorkflowTableRefValue, aDstStepTableRefValue, anEventType, date, anOperationType, priority, user);
        // Unmapped states keep a trace of the original value. The state path falls back to the
        // token state when none is given or the given one is empty, and the message names the path
        // whose value was used.
        if( anOperationType == WfiOperationType.LEGACY_OTHER ) {
            if( aStatePath == null ) {
                aStatePath = WfiLegacyHistoryPaths._Execution_History._TokenState;
            }
            Object stateValue = aSrcHistory.get(aStatePath);
            if( stateValue == null ) {
                aStatePath = WfiLegacyHistoryPaths._Execution_History._TokenState;
                stateValue = aSrcHistory.get(aStatePath);
            }
            final String message;
            if( stateValue == null ) {
                message = "Event state is unkown";
            }
            else {
                message = "Legacy event state '"+aStatePath.format()+"' was '"+stateValue.toString()+"'";
            }
            insertEventMigrationInfo(context, eventTableRefValue, message);
        }

        // In case of any history data for this event
        @SuppressWarnings("unchecked")
        final List<WfbVariableValue> dataContext = (List<WfbVariableValue>) aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._DataContext_Variable);
        if( dataContext != null ) {
            final Map<String, String> values = new HashMap<String, String>();
            for( final WfbVariableValue data : dataContext ) {
                // For duplicate variable names the last value wins.
                values.put(data.getName(), data.getValue());
            }
            insertEventDataContext(context, eventTableRefValue, values);
        }

        // Error message?
        if( WfiOperationType.ERROR == anOperationType ) {
            final Label errorUserMessage = (Label)aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._ErrorReason_UserMessage);
            final Label errorAdminMessage = (Label)aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._ErrorReason_AdminMessage);
            if( errorUserMessage != null || errorAdminMessage != null ) {
                insertEventErrorMessages(context, eventTableRefValue, errorUserMessage, errorAdminMessage);
            }
            final String errorCode = aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._ErrorCode);
            final String stackTrace = aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._ErrorReason_PrintStackTrace);
            if( !StringUtils.isEmpty(errorCode) || !StringUtils.isEmpty(stackTrace)) {
                insertErrorInfo(context, eventTableRefValue, errorCode, stackTrace);
            }
        }
        return eventTableRefValue;
    }

    /**
     * @param aDstParentWorkflowTableRefValue The parent workflow table ref value in migrated history for the workflow to copy
     * @param aProcessInstance The source workflow
     * @param isNormalTermination Is the workflow completed normally
     * @param anEndDate Workflow end date
     * @return The destination workflow occurrence
     * @throws OperationException In case of unexpected error
     */
    private Adaptation createDstWorkflow(
            final String aDstParentWorkflowTableRefValue,
            final WfiProcessInstance aProcessInstance,
            final Boolean isNormalTermination,
            final Date anEndDate) throws OperationException {
        // Get a publication for the workflow definition
        final String dstPublicationTableRefValue = getOrCreateDstPublication(aProcessInstance);

        // Create the workflow record
        final Adaptation dstWorkflow = insertWorkflowAdaptation(
                this.context,
                dstPublicationTableRefValue,
                aDstParentWorkflowTableRefValue,
                aProcessInstance.getId(),
                aProcessInstance.getCreatorString(),
                WfiWorkflowUtils.getLabelDescriptionForAllLocales(aProcessInstance),
                aProcessInstance.getCreationDate(),
                isNormalTermination,
                anEndDate);
        // put returns the previous mapping, so a non-null result means this source workflow was
        // copied twice in this run. The mapping has already been overwritten when the error is
        // thrown.
        if( this.migratedWorkflows.put(aProcessInstance.getPrimaryKey().format(), dstWorkflow.getOccurrencePrimaryKey().format()) != null ) {
            throw OperationException.createError("Unexpected duplicate when creating history for workflow '"+aProcessInstance.getPrimaryKey().format()+"'");
        }
        ++this.processedWorkflowCount;
        return dstWorkflow;
    }

    /**
     * @param aProcessInstance The source workflow to migrate
     * @return The audit id of the publication in the destination history dataset
     * @throws OperationException In case of internal error
     */
    private String getOrCreateDstPublication(
            final WfiProcessInstance aProcessInstance) throws OperationException {
        // Get a publication for the workflow definition
        final WfiProcessPublication publication = aProcessInstance.getProcessPublication();
        final String srcPublicationTableRefValue = publication.mdpAdapter().getPrimaryKey().format();
        String dstPublicationTableRefValue = this.publicationCache.get(srcPublicationTableRefValue);
        // One destination publication per source publication; the cache also holds publications
        // that recovery found.
        if( dstPublicationTableRefValue == null ) {
            dstPublicationTableRefValue = insertPublication(context, publication.getHomeKeyString(), publication.getAdaptationNameString(), publication.getCreationDate());
            this.publicationCache.put(srcPublicationTableRefValue, dstPublicationTableRefValue);
        }
        return dstPublicationTableRefValue;
    }

    /**
     * Looks up the step attached to the history in the definition step table and returns the event type
     * matching the kind of step.
     * @param aDefinitionStepTable The definition data set steps
     * @param aSrcHistory The src history to migrate
     * @return The event type matching the step attached to the history
     * @throws OperationException If the step is missing or of unknown type
     */
    private WfiEventType getEventType(
            final AdaptationTable aDefinitionStepTable,
            final Adaptation aSrcHistory) throws OperationException {
        // Get Step attached to history for a better error message in case of bad configuration
        final String pNode = aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._PNode);
        // The step is looked up by the history's PNode so a misconfigured definition gives a
        // precise error.
        if( pNode == null ) {
            throw OperationException.createError("Attribute pNode is null for history '"+aSrcHistory.getOccurrencePrimaryKey().format()+"'");
        }
        final Adaptation step = aDefinitionStepTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(pNode));
        if( step == null ) {
            throw OperationException.createError("Cannot find step '"+pNode+"'");
        }

        // Get proper history event attributes
        if( step.get(WfsPaths._Pnode._UserTask) != null ) {
            if( aSrcHistory.get(WfiLegacyHistoryPaths._Execution_History._WorkItem) != null ) {
                return WfiEventType.WORK_ITEM;
            }
            return WfiEventType.USER_TASK;
        }
        if( step.get(WfsPaths._Pnode._ScriptTask) != null ) {
            return WfiEventType.SCRIPT_TASK;
        }
        if( step.get(WfsPaths._Pnode._Condition) != null ) {
            return WfiEventType.CONDITION_STEP;
        }
        if( step.get(WfsPaths._Pnode._SubWorkflowsInvocation) != null ) {
            return WfiEventType.SUB_WORKFLOW_TASK;
        }
        if( step.get(WfsPaths._Pnode._WaitTask) != null ) {
            return WfiEventType.WAIT_TASK;
        }
        throw OperationException.createError("Unkown step type for history '"+aSrcHistory.getOccurrencePrimaryKey().format()+"'");
    }

    /**
     * Return the migrated operation type
     * @param aSrcHistory The legacy history event
     * @param isWaitEvent Is it a wait event
     * @return The new operation type equivalent to the given status. Can be null in the case the event is just an info.
     * @throws OperationException In case of unknown value
     */
    private WfiOperationType getOperationTypeFromStatus(
            final Adaptation aSrcHistory,
            final boolean isWaitEvent) throws OperationException {
        // A null status also ends in the error below. Any status other than the ones listed fails
        // the whole workflow.
        final String status = aSrcHistory.getString(WfiLegacyHistoryPaths._Execution_History._Status);
        // An info status defers the mapping to the step-specific state field.
        if( "info".equals(status) ) {
            return null;
        }
        else if( "restartToken".equals(status) ) {
            return WfiOperationType.STEP_RESTARTED;
        }
        else if( "forceTermination".equals(status) ) {
            return WfiOperationType.WORKFLOW_FORCED_TERMINATED;
        }
        else if( "error".equals(status) ) {
            return WfiOperationType.ERROR;
        }
        else if( isWaitEvent && "forceResume".equals(status) ) {
            return WfiOperationType.WAIT_TASK_FORCED_RESUME;
        }
        throw OperationException.createError("Unexpected value '"+status+"' for history status");
    }

    /**
     * Get the workflow definition
     * @param aProcessInstance The source workflow to migrate
     * @return The definition dataset this workflow has been published from
     * @throws OperationException in case of internal error
     */
    private Adaptation getWorkflowDefinition(final WfiProcessInstance aProcessInstance) throws OperationException {
        final WfiProcessPublication publication = aProcessInstance.getProcessPublication();
        // The definition is found from the publication's home key and dataset name; a missing home
        // or dataset fails the workflow.
        final AdaptationHome home = this.repository.lookupHome(publication.getHomeKey());
        if( home != null ) {
            final Adaptation definition = home.findAdaptationOrNull(publication.getAdaptationName());
            if( definition != null ) {
                return definition;
            }
        }
        throw OperationException.createError("Cannot find definition dataset for workflow '"+aProcessInstance.mdpAdapter().getAdaptation().getOccurrencePrimaryKey().format()+"'");
    }

    /**
     * @return The list of all workflow publications
     */
    private Map<String, Adaptation> getDstPublications() {
        final Map<String, Adaptation> dstPublications = new HashMap<String, Adaptation>();
        final AdaptationTable table = getTable(WfiHPaths._Publication.getPathInSchema());
        final Request request = table.createRequest();
        final RequestResult result = request.execute();
        try {
            Adaptation record;
            while( (record = result.nextAdaptation()) != null ) {
                dstPublications.put(record.get(WfiHPaths._Publication._Id).toString(), record);
            }
        }
        finally {
            result.close();
        }
        return dstPublications;
    }

    /**
     * @param dstPublications Destination publications
     * @throws OperationException In case of unexpected error
     */
    private void loadPublicationCache(final Collection<Adaptation> dstPublications) throws OperationException {
        for( final Adaptation record : dstPublications ) {
            final String srcPublicationTableRefValue = WfiWorkflowDetails.getProcessPublishedTableRefValue(record.getString(WfiHPaths._Publication._Home),
                    record.getString(WfiHPaths._Publication._Adaptation));
            // For recovery to reuse a publication, this derived key must equal the source
            // publication key formatted in getOrCreateDstPublication. Otherwise a second
            // destination publication is inserted for the same definition.
            this.publicationCache.put(srcPublicationTableRefValue, record.getOccurrencePrimaryKey().format());
        }
    }

    /**
     * @param processedSrcWorkflows The workflow that have already been processed (to prevent to process multiple time a subworkflow)
     * @param aSrcWorkflowTableRefValue The top workflow to process
     * @throws OperationException In case of unexpected error
     */
    private void gatherWorkflowLegacyDataForCleanUp(
            final Set<String> processedSrcWorkflows,
            final String aSrcWorkflowTableRefValue) throws OperationException {
        // Already processed?
        if( !processedSrcWorkflows.add(aSrcWorkflowTableRefValue) ) {
            // add returns false for an already visited workflow, which stops repeated visits and
            // cycles.
            return;
        }

        // Get all source history records for this workflow
        final WfiProcessInstance processInstance = this.workflowRepository.getProcessInstanceHelper().newProcessInstanceForKey(PrimaryKey.parseString(aSrcWorkflowTableRefValue));
        // Unlike the copy path, a missing subworkflow here fails the recovery.
        if( processInstance == null ) {
            throw OperationException.createError("Cannot find workflow '"+aSrcWorkflowTableRefValue+"'");
        }

        // Process actions for all histories
        final Adaptation definition = getWorkflowDefinition(processInstance);
        final AdaptationTable definitionStepTable = definition.getTable(WfsPaths._Pnode.getPathInSchema());
        final List<Adaptation> srcHistories = getSrcWorkflowHistory(aSrcWorkflowTableRefValue);
        // Histories are reported as processed even though nothing is written for them here.
        this.srcProcessedHistories.addAll(srcHistories);
        for( final Adaptation srcHistory : srcHistories ) {
            final WfiEventType eventType = getEventType(definitionStepTable, srcHistory);
            switch( eventType ) {
            case WORK_ITEM:
                processWorkItemComments(srcHistory);
                break;
            case SUB_WORKFLOW_TASK:
                final List<String> srcSubWorkflowTableRefValues = srcHistory.getList(WfiLegacyHistoryPaths._Execution_History._SubWorkflowsInvocation_SubWorkflows);
                if( srcSubWorkflowTableRefValues != null ) {
                    for( final String srcSubWorkflowTableRefValue : srcSubWorkflowTableRefValues ) {
                        gatherWorkflowLegacyDataForCleanUp(processedSrcWorkflows, srcSubWorkflowTableRefValue);
                    }
                }
                break;
            default:
                // Not interested
                break;
            }
        }
    }

    /*-------------------------------------------------------------------------*
     | END OF INTERNAL API
     *------------------------------------------------------------------------*/

    private void insertEventMigrationInfo(
            final ProcedureContext aContext,
            final String anEventTableRefValue,
            final String aMessage) throws OperationException {
        final AdaptationTable table = getTable(WfiHPaths._EventMigrationInfo.getPathInSchema());
        final ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
        // The migration info record shares its id with the event, so each event has at most one.
        recordContext.setValue(anEventTableRefValue, WfiHPaths._EventMigrationInfo._Id);
        recordContext.setValue(aMessage, WfiHPaths._EventMigrationInfo._Message);

        aContext.doCreateOccurrence(recordContext, table);
    }
}
