/*
 * Copies the comment text of interaction records into process-comment records of a workflow
 * dataset. The public no-argument execute runs this object as a procedure through a
 * ProgrammaticService on the dataset's home. It rethrows the procedure's exception, or a generic
 * error when the failed result carries none. Inside the procedure, each work item whose
 * interaction key matches an interaction record is handled. An empty interaction comment deletes
 * the process comments linked to that interaction. A non-empty one creates or updates the single
 * comment attached to the work item's top-level process. Interactions are read from the branch and
 * dataset named by InteractionHomeSpec; if either is missing, nothing changes.
 */
package com.valbenia.workflow.impl.history.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.InteractionHomeSpec;
import com.valbenia.interactions.InteractionPaths;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class WfiLegacyInteractionCommentCopyProcedure implements Procedure
{

    private final Repository repository;
    private final Session session;
    private final Adaptation workflowDataSet;
    private final AdaptationTable workflowTable;
    private final AdaptationTable workflowCommentTable;

    public WfiLegacyInteractionCommentCopyProcedure(final Session aSession, final Adaptation aWorkflowDataSet)
    {
        // The repository is kept only to look up the interaction branch later in getInteractions.
        this.repository = aWorkflowDataSet.getHome().getRepository();
        this.session = aSession;
        this.workflowDataSet = aWorkflowDataSet;
        // Both tables are resolved once here. workflowTable serves the parent walk, and
        // workflowCommentTable serves the comment selects, creates and deletes.
        this.workflowTable = aWorkflowDataSet.getTable(WfiPaths._Execution_Process.getPathInSchema());
        this.workflowCommentTable = aWorkflowDataSet.getTable(WfiPaths._Execution_ProcessComment.getPathInSchema());
    }

    public final void execute() throws OperationException
    {
        final AdaptationHome home = workflowDataSet.getHome();
        final ProgrammaticService service = ProgrammaticService.createForSession(session, home);
        // The service calls back execute(ProcedureContext) on this same object, which does the
        // actual writes.
        final ProcedureResult result = service.execute(this);

        if (result.hasFailed())
        {
            final OperationException operationException = result.getException();
            if (operationException != null)
            {
                throw operationException;
            }

            // Covers a failed result that carries no exception, so failure is never silently
            // ignored.
            throw OperationException.createError("Unknown error while executing programmatic service");
        }
    }

    @Override
    public void execute(final ProcedureContext aContext) throws Exception
    {
        // Work items and interactions are each loaded once. Interactions are keyed by their
        // formatted primary key, so a work item's interaction key matches them directly.
        final List<Adaptation> workItems = getWorkItems();
        final Map<String, Adaptation> interactions = getInteractions();

        for (final Adaptation workItem : workItems)
        {
            final String interactionTableRefValue = workItem.getString(WfiPaths._Execution_WorkItem._Interaction_InteractionKey);
            // Work items without an interaction key are skipped.
            if (StringUtils.isNotEmpty(interactionTableRefValue))
            {
                final Adaptation interaction = interactions.get(interactionTableRefValue);
                // A key with no matching interaction is skipped. This includes every key when
                // getInteractions returned an empty map because the branch or dataset was missing.
                if (interaction != null)
                {
                    final String content = interaction.getString(InteractionPaths._Interactions._Comment);
                    // An empty comment removes any comment copied earlier for this interaction, so
                    // clearing the text on the interaction clears it on the process too.
                    if (StringUtils.isEmpty(content))
                    {
                        deleteProcessComment(aContext, interaction.getOccurrencePrimaryKey().format());
                    } else
                    {
                        final String workflowTableRefValue = (String)workItem.get(WfiPaths._Execution_WorkItem._Process);
                        // Without a process reference there is no process to attach the comment
                        // to, so the item is skipped.
                        if (StringUtils.isNotEmpty(workflowTableRefValue))
                        {
                            createOrUpdateComment(aContext,
                                                  workflowTableRefValue,
                                                  interaction.getOccurrencePrimaryKey().format(),
                                                  interaction.getString(InteractionPaths._Interactions._User),
                                                  interaction.getDate(InteractionPaths._Interactions._CommentLastModificationDate),
                                                  content);
                        }
                    }
                }
            }
        }
    }

    private void deleteProcessComment(final ProcedureContext aContext, final String anInteractionTableRefValue) throws OperationException
    {
        final XPathPredicateBuilder pb = new XPathPredicateBuilder();
        pb.addEqualString(WfiPaths._Execution_ProcessComment._InteractionKey, anInteractionTableRefValue);
        // Selects every process comment whose InteractionKey equals the formatted interaction key.
        // When none match, the loop deletes nothing.
        final List<Adaptation> comments = workflowCommentTable.selectOccurrences(pb.toString());

        for (final Adaptation comment : comments)
        {
            aContext.doDelete(comment.getAdaptationName(), false);
        }
    }

    private void createOrUpdateComment(final ProcedureContext aContext,
                                       final String aWorkflowTableRefValue,
                                       final String anInteractionTableRefValue,
                                       final String aUser,
                                       final Date aDate,
                                       final String aContent) throws OperationException
    {
            final XPathPredicateBuilder pb = new XPathPredicateBuilder();
            pb.addEqualString(WfiPaths._Execution_ProcessComment._InteractionKey, anInteractionTableRefValue);
            final List<Adaptation> records = workflowCommentTable.selectOccurrences(pb.toString());
            // Three cases. No existing comment creates one on the main process. Exactly one
            // updates user, date and content, but keeps its main process and key. More than one
            // throws, which fails the whole procedure and makes the public execute rethrow it.
            if (records.isEmpty())
            {
                // The comment is attached to the root process reached through Parent links, not to
                // the work item's own process.
                final String mainWorkflowRefValue = getMainWorkflowTableRefValue(aWorkflowTableRefValue);
                final ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(workflowCommentTable);
                recordContext.setValue(mainWorkflowRefValue, WfiPaths._Execution_ProcessComment._MainProcess);
                recordContext.setValue(anInteractionTableRefValue, WfiPaths._Execution_ProcessComment._InteractionKey);
                recordContext.setValue(aUser, WfiPaths._Execution_ProcessComment._User);
                recordContext.setValue(aDate, WfiPaths._Execution_ProcessComment._Date);
                recordContext.setValue(aContent, WfiPaths._Execution_ProcessComment._Content);
                aContext.doCreateOccurrence(recordContext, workflowCommentTable);
            } else if (records.size() == 1)
            {
                // The update path keeps the record's MainProcess and InteractionKey unchanged.
                final Adaptation record = records.get(0);
                final ValueContextForUpdate recordContext = aContext.getContext(record.getAdaptationName());
                recordContext.setValue(aUser, WfiPaths._Execution_ProcessComment._User);
                recordContext.setValue(aDate, WfiPaths._Execution_ProcessComment._Date);
                recordContext.setValue(aContent, WfiPaths._Execution_ProcessComment._Content);
                aContext.doModifyContent(record, recordContext);
            } else
            {
                throw OperationException.createError("More than one comment was found for interaction '" + anInteractionTableRefValue + "'");
            }

    }

    private List<Adaptation> getWorkItems()
    {
        final AdaptationTable table = workflowDataSet.getTable(WfiPaths._Execution_WorkItem.getPathInSchema());
        // Reads the work items of the same workflow dataset with no filter predicate.
        return table.selectOccurrences(null);
    }

    private Map<String, Adaptation> getInteractions()
    {
        final AdaptationHome branch = repository.lookupHome(InteractionHomeSpec.BRANCH);
        // A missing branch or dataset logs a warning and returns an empty map, so the procedure
        // then changes nothing.
        if (branch == null)
        {
            VM.log.kernelWarn("Cannot find branch '" + InteractionHomeSpec.BRANCH + "'");
            return Collections.emptyMap();
        }

        final Adaptation dataSet = branch.findAdaptationOrNull(InteractionHomeSpec.INSTANCE);
        if (dataSet == null)
        {
            VM.log.kernelWarn("Cannot find dataset '" + InteractionHomeSpec.INSTANCE + "'");
            return Collections.emptyMap();
        }

        final AdaptationTable table = dataSet.getTable(InteractionPaths._Interactions.getPathInSchema());
        final List<Adaptation> records = table.selectOccurrences(null);
        final Map<String, Adaptation> interactions = new HashMap<String, Adaptation>();
        for (final Adaptation record : records)
        {
            // Keyed by the formatted primary key, the same form the work items store in their
            // interaction key.
            interactions.put(record.getOccurrencePrimaryKey().format(), record);
        }

        return interactions;
    }

    private String getMainWorkflowTableRefValue(final String aWorkflowTableRefValue)
    {
        String workflowTableRefValue = aWorkflowTableRefValue;
        // Follows Parent references until a process has none, and returns that process. For
        // example, C with parent B, whose parent A has no parent, returns A's reference.
        while (true)
        {
            final Adaptation record = workflowTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(workflowTableRefValue));
            final String parentWorkflowTableRefValue = record.getString(WfiPaths._Execution_Process._Parent);
            if(parentWorkflowTableRefValue == null)
            {
                return workflowTableRefValue;
            }
            workflowTableRefValue = parentWorkflowTableRefValue;
        }
    }
}
