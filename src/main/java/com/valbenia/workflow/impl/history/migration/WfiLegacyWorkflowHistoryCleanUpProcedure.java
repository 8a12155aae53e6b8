/*
 * Replaces legacy workflow history records with process comments in one programmatic procedure.
 * Callers pass the legacy history records and the WfiLegacyComment values to execute. execute
 * stores them in fields, runs this object through a ProgrammaticService on the workflow dataset's
 * home, and rethrows any failure. Inside the procedure, history activation is set from the
 * constructor flag. Comments with non-empty content are inserted into the process comment table
 * with ids from the auto-increment cache, and then each given history record is deleted. The
 * collections live in fields between the public execute and the callback, so they must be set by
 * that execute before the service runs the procedure.
 */
package com.valbenia.workflow.impl.history.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.StringUtils;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.execution.WfiPaths;

import java.util.Collection;

final class WfiLegacyWorkflowHistoryCleanUpProcedure implements Procedure
{

    private final Session session;

    /**
     * Passed to setHistoryActivation at the start of the procedure, so it governs both the comment
     * creations and the deletions.
     */
    private final boolean isAuditTrailActivated;

    /**
     * Auto increment cache for all tables within a Workflow dataset
     */
    private final WfiAutoIncrementCache autoIncrementCache;

    private final Adaptation workflowDataSet;
    private final AdaptationTable commentTable;

    /*
     * These properties are used as 'parameters' of the procedure execution
     */
    private Collection<Adaptation> legacyHistories;
    /**
     * Both collections stay null until the two-argument execute assigns them. The callback
     * iterates them without a null check.
     */
    private Collection<WfiLegacyComment> comments;

    /**
     * @param aSession the session used to run the procedure
     * @param aWorkflowDataSet a workflow dataset
     * @param isAuditTrailActivated whether the history is activated during the procedure
     */
    public WfiLegacyWorkflowHistoryCleanUpProcedure(final Session aSession, final Adaptation aWorkflowDataSet, final boolean isAuditTrailActivated) throws OperationException
    {
        this.session = aSession;
        this.isAuditTrailActivated = isAuditTrailActivated;
        // Built once per instance from the workflow dataset. Each comment created by copyComments
        // takes its id from here.
        autoIncrementCache = new WfiAutoIncrementCache(aWorkflowDataSet);

        workflowDataSet = aWorkflowDataSet;
        commentTable = workflowDataSet.getTable(WfiPaths._Execution_ProcessComment.getPathInSchema());
    }

    /**
     * @return the autoIncrementCache
     */
    public WfiAutoIncrementCache getAutoIncrementCache()
    {
        return autoIncrementCache;
    }

    /**
     * Copy the comments and delete the legacy work flow histories
     *
     * @throws OperationException
     */
    public void execute(final Collection<Adaptation> legacyHistories, final Collection<WfiLegacyComment> comments) throws OperationException
    {
        // Kept in fields because the callback execute(ProcedureContext) receives only the context.
        this.legacyHistories = legacyHistories;
        this.comments = comments;

        final ProgrammaticService service = ProgrammaticService.createForSession(session, workflowDataSet.getHome());
        final ProcedureResult result = service.execute(this);

        if (result.hasFailed())
        {
            final OperationException operationException = result.getException();
            if (operationException != null)
            {
                throw operationException;
            }

            // Covers a failed result with no exception attached.
            throw OperationException.createError("Unknown error while executing programmatic service");
        }
    }

    @Override
    public void execute(final ProcedureContext aContext) throws Exception
    {
        aContext.setHistoryActivation(isAuditTrailActivated);

        // Comments are written before the histories are deleted, in the same procedure run.
        copyComments(aContext);
        deleteLegacyLegacyHistories(aContext);
    }

    private void copyComments(final ProcedureContext aContext) throws OperationException
    {
        for (final WfiLegacyComment comment : this.comments)
        {
            // Comments with empty content are skipped and produce no record.
            if (!StringUtils.isEmpty(comment.getContent()))
            {
                final ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(commentTable);
                recordContext.setValue(comment.getMainWorkflowExecutionTableRef(), WfiPaths._Execution_ProcessComment._MainProcess);
                recordContext.setValue(comment.getInteractionKey(), WfiPaths._Execution_ProcessComment._InteractionKey);
                recordContext.setValue(comment.getUser(), WfiPaths._Execution_ProcessComment._User);
                recordContext.setValue(comment.getDate(), WfiPaths._Execution_ProcessComment._Date);
                recordContext.setValue(comment.getContent(), WfiPaths._Execution_ProcessComment._Content);
                // The id is set on the context before creation. The interaction comment copy
                // procedure does not set one.
                autoIncrementCache.setId(recordContext, commentTable);
                aContext.doCreateOccurrence(recordContext, commentTable);
            }
        }
    }

    private void deleteLegacyLegacyHistories(final ProcedureContext aContext) throws OperationException
    {
        for (final Adaptation history : legacyHistories)
        {
            // Each legacy history record is deleted by its adaptation name, with no filter on the
            // collection given.
            aContext.doDelete(history.getAdaptationName(), false);
        }
    }
}
