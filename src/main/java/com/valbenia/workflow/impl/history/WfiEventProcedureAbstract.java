/*
 * Writes one workflow history event, and the records tied to it, into the history dataset inside a
 * programmatic procedure run under a system session. The constructor fixes the token, operation
 * and timestamp. setUser and setWorkflowError only take effect if called before execute.
 * execute(ProcedureContext) resolves or creates the history workflow record, copies comments when
 * the workflow ends, and resolves or creates a step record for step events. It then inserts the
 * event with a snapshot of the data context, adds error details for error operations, and finally
 * calls the subclass hook, which can read the new event through getEventTableRefValue.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.bean.Label;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.workflow.DataContext;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiTokenError;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

abstract class WfiEventProcedureAbstract extends WfiHistoryProcedure
{
    private final WfiProcessInstance processInstance;
    private final WfiToken token;
    private final WfiOperationType operationType;
    private final boolean isStepEvent;
    /**
     * True for completion and forced termination; only these copy execution comments into history.
     */
    private final boolean isLastEvent;
    /**
     * Set at construction, so the recorded time is when the procedure was built, not when execute
     * runs.
     */
    private final Date eventDate;

    private Profile user;
    private WorkflowError workflowError;
    /**
     * These three references are filled during execute and stay null before it. The step reference
     * stays null for non-step events.
     */
    private String historyWorkflowTableRefValue;
    private String historyStepTableRefValue;
    private String historyEventTableRefValue;

    WfiEventProcedureAbstract(final WfiToken aToken, final WfiOperationType anOperationType, final boolean isStepEvent) throws OperationException
    {
        super(WfiAdaptation.getDataset(aToken));

        processInstance = aToken.getProcessInstance();
        token = aToken;
        operationType = anOperationType;
        this.isStepEvent = isStepEvent;
        isLastEvent = operationType == WfiOperationType.WORKFLOW_COMPLETED || operationType == WfiOperationType.WORKFLOW_FORCED_TERMINATED;

        eventDate = new Date();
    }

    abstract WfiEventType getType();

    public final void setUser(Profile aUser)
    {
        this.user = aUser;
    }

    public final void setWorkflowError(final WorkflowError anError)
    {
        this.workflowError = anError;
    }

    protected final WfiProcessInstance getProcessInstance()
    {
        return processInstance;
    }

    protected final WfiToken getToken()
    {
        return token;
    }

    protected final WfiOperationType getOperationType()
    {
        return operationType;
    }

    protected final String getEventTableRefValue()
    {
        return historyEventTableRefValue;
    }

    /**
     * Runs this procedure through a programmatic service bound to a system session on the history
     * dataspace. A failed result rethrows the exception it carries, or a generic error when it
     * carries none.
     */
    public final void execute() throws OperationException
    {
        final AdaptationHome home = getHistoryDataSet().getDataspace();
        final Session session = SessionImpl.createSessionForSystem(home.getRepository());
        final ProgrammaticService service = ProgrammaticService.createForSession(session, home);

        final ProcedureResult result = service.execute(this);
        if (result.hasFailed())
        {
            final OperationException operationException = result.getException();
            if (operationException != null)
            {
                throw operationException;
            }
            throw OperationException.createError("Unknown error while executing programmatic service");
        }
    }

    @Override
    public final void execute(final ProcedureContext aContext) throws Exception
    {
        // Disables blocking constraints for every write made through this context in the steps
        // below.
        aContext.setBlockingConstraintsDisabled(true);

        // Must come first, because the comment, step and event inserts all reference the history
        // workflow record.
        historyWorkflowTableRefValue = getOrCreateHistoryWorkflowTableRefValue(aContext, processInstance);

        if (isLastEvent)
        {
            insertComments(aContext);
        }

        if (!isStepEvent)
        {
            historyStepTableRefValue = null;
        }
        else
        {
            Adaptation historyStepRecord = getOrCreateStep(aContext);
            historyStepTableRefValue = historyStepRecord.getOccurrencePrimaryKey().format();

            // A restart may reuse the matching current step record, which was created without the
            // flag, so the restarted flag is set on it explicitly.
            if (operationType == WfiOperationType.STEP_RESTARTED)
            {
                updateStepRestarted(aContext, historyStepRecord, Boolean.TRUE);
            }
        }

        // The user is stored in formatted form, or as null when setUser was not called.
        historyEventTableRefValue = insertEvent(aContext, historyWorkflowTableRefValue, historyStepTableRefValue, getType(), eventDate, operationType,
            processInstance.getPriority(), user == null ? null : user.format());

        insertEventDataContext(aContext, historyEventTableRefValue, getDataContextValues());

        if (operationType == WfiOperationType.ERROR)
        {
            insertErrors(aContext);
        }

        // The subclass hook runs last, after every insert, so the event reference is already
        // available.
        afterExecute(aContext);
    }

    protected abstract void afterExecute(ProcedureContext aContext) throws OperationException;

    /**
     * STEP_STARTED always creates a new record and so opens a new iteration. Other operations
     * reuse the current step when it matches the token's node and create one otherwise.
     */
    private Adaptation getOrCreateStep(ProcedureContext aContext) throws OperationException
    {
        if (operationType != WfiOperationType.STEP_STARTED)
        {
            final Adaptation currentStepRecord = getCurrentStep(aContext);
            if (currentStepRecord != null)
            {
                return currentStepRecord;
            }
        }

        return createStep(aContext);
    }

    /**
     * Looks only at the first record returned by the prepared step-by-process request. It returns
     * that record when its node equals the token's node parsed as an integer, and null otherwise
     * or when the workflow has no steps.
     */
    private Adaptation getCurrentStep(ProcedureContext aContext)
    {
        final Request request = WfiPreparedRequest.STEP_BY_PROCESS.getRequestToExecute(getHistoryDataSet(), historyWorkflowTableRefValue);

        RequestResult result = request.execute();
        try
        {
            final Adaptation record = result.nextAdaptation();
            if (record == null)
            {
                return null;
            }

            final int pNode = Integer.parseInt(token.getPNodeString());
            if (record.get_int(WfiHPaths._Step._PNode) == pNode)
            {
                return record;
            }

            return null;
        }
        finally
        {
            result.close();
        }
    }

    /**
     * The last step recorded for the same node sets the iteration. If node 7 last ran at iteration
     * 2, the new record gets 3; a node never seen starts at 1.
     */
    private Adaptation createStep(ProcedureContext aContext) throws OperationException
    {
        final int pNode = Integer.parseInt(token.getPNodeString());
        final Adaptation record = WhcStep.FOR_LAST_STEP_OF_PROCESS_WITH_PNODE.getSingleRecord(getHistoryDataSet(), historyWorkflowTableRefValue,
            Integer.valueOf(pNode));

        final int iteration = record == null ? 1 : (record.get_int(WfiHPaths._Step._Iteration) + 1);
        final Boolean isRestarted = (operationType == WfiOperationType.STEP_RESTARTED);

        return insertStepAdaptation(aContext, historyWorkflowTableRefValue, pNode, iteration, isRestarted);
    }

    /**
     * The factory builds the process command and registers it together with any other commands.
     * Every read runs before any write, so all reads see the dataset as it was before these
     * writes. The workflow reference is then taken from the process command and may be null.
     */
    private String getOrCreateHistoryWorkflowTableRefValue(ProcedureContext aContext, final WfiProcessInstance aProcessInstance) throws OperationException
    {
        final WhcCommandFactories factories = new WhcCommandFactories(getHistoryDataSet());
        final WfiHistoryContext historyProcess = new WfiHistoryContext(token, getOperationType(), getType());
        final WhcAbstractCommand processCommand = factories.getOrCreateProcessCommand(historyProcess);
        final List<WhcAbstractCommand> commands = factories.getAllCommands();
        for (final WhcAbstractCommand c : commands)
        {
            c.doRead();
        }
        for (final WhcAbstractCommand c : commands)
        {
            c.dowrite(aContext);
        }
        historyWorkflowTableRefValue = processCommand.getTableRefOrNull();

        return historyWorkflowTableRefValue;
    }

    /**
     * Snapshots each data-context variable of the process instance as a string keyed by name. The
     * HashMap keeps no order.
     */
    private Map<String, String> getDataContextValues() throws OperationException
    {
        final Map<String, String> values = new HashMap<String, String>();
        final DataContext dataContext = this.processInstance;
        Iterator<String> iter = dataContext.getVariableNames();
        while (iter.hasNext())
        {
            String name = iter.next();
            values.put(name, dataContext.getVariableString(name));
        }
        return values;
    }

    /**
     * Copies each execution comment whose main process is this token's process into history,
     * keeping its interaction key, user, date and content.
     */
    private void insertComments(ProcedureContext aContext) throws OperationException
    {
        final AdaptationTable commentTable = token.mdpAdapter().getAdaptation().getContainer().getTable(
            WfiPaths._Execution_ProcessComment.getPathInSchema());
        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiPaths._Execution_ProcessComment._MainProcess, token.getProcessString());
        final List<Adaptation> comments = commentTable.selectOccurrences(pb.toString());

        for (final Adaptation comment : comments)
        {
            insertComment(aContext, historyWorkflowTableRefValue, comment.getString(WfiPaths._Execution_ProcessComment._InteractionKey), comment
                .getString(WfiPaths._Execution_ProcessComment._User), comment.getDate(WfiPaths._Execution_ProcessComment._Date), comment.getString(WfiPaths._Execution_ProcessComment._Content));
        }
    }

    /**
     * The user message comes from the token's error reason. The admin message, code and stack
     * trace come from the workflow error set through setWorkflowError. Message rows are written
     * when either message exists, and an info row when the code or trace is non-empty, so with
     * neither source nothing is written.
     */
    private void insertErrors(ProcedureContext aContext) throws OperationException
    {
        Label errorUserMessage = null;
        Label errorAdminMessage = null;
        String errorCode = null;
        String stackTrace = null;

        final WfiTokenError tokenError = token.getTokenError();
        if (tokenError != null)
        {
            errorUserMessage = tokenError.getReasonError().copyDocumentation();
        }

        if (this.workflowError != null)
        {
            errorAdminMessage = new Label();
            errorAdminMessage.setLocalizedDocumentationsForEBXLocales(workflowError.getError());
            errorCode = workflowError.getCodeError();
            final Throwable exception = workflowError.getException();
            if (exception != null)
            {
                // The stack trace is formatted with the log display policy before it is stored.
                final DisplayPolicyImpl displayPolicy = DisplayPolicyFactory.FOR_LOG;
                stackTrace = displayPolicy.formatPrintStackStrace(exception);
            }
        }

        if (errorUserMessage != null || errorAdminMessage != null)
        {
            insertEventErrorMessages(aContext, historyEventTableRefValue, errorUserMessage, errorAdminMessage);
        }

        if (!StringUtils.isEmpty(errorCode) || !StringUtils.isEmpty(stackTrace))
        {
            insertErrorInfo(aContext, historyEventTableRefValue, errorCode, stackTrace);
        }
    }
}
