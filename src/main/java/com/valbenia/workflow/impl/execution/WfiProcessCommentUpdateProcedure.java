/*
 * Creates, updates or deletes the single comment record tied to an interaction, as one procedure
 * run through a programmatic service with a system session on the home of the workflow executions
 * dataset. The constructor resolves the dataset and captures the timestamp, the public execute()
 * runs this object as the procedure and turns a failed result into an OperationException, and the
 * callback does the table work. The callback picks its action from how many records match the
 * interaction key and whether the content is empty.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.Date;
import java.util.List;

final class WfiProcessCommentUpdateProcedure implements Procedure {

  private final WorkflowRepository workFlowRepository;
  private final Adaptation workflowExecutionDataSet;
  private final InteractionKey interactionKey;
  private final UserReference user;
  private final Date date;
  private final String content;

  public WfiProcessCommentUpdateProcedure(
      final Repository aRepository,
      final InteractionKey anInteractionKey,
      final UserReference aUser,
      final String aContent) {
    workFlowRepository = WorkflowRepository.getRepository(aRepository);
    workflowExecutionDataSet = workFlowRepository.getWorkflowExecutionsAdaptation();
    interactionKey = anInteractionKey;
    user = aUser;
    // Taken at construction, so the stored date is when the procedure object was built, not when
    // it ran.
    date = new Date();
    content = aContent;
  }

  public final void execute() throws OperationException {
    final AdaptationHome home = workflowExecutionDataSet.getHome();
    final Session session = SessionImpl.createSessionForSystem(home.getRepository());
    final ProgrammaticService service = ProgrammaticService.createForSession(session, home);
    final ProcedureResult result = service.execute(this);
    // The result's own exception is rethrown when present; otherwise a generic error is raised so
    // a failure is never silent.
    if (result.hasFailed()) {
      final OperationException operationException = result.getException();
      if (operationException != null) {
        throw operationException;
      }
      throw OperationException.createError(
          "Unknown error while executing programmatic service");
    }
  }

  @Override
  public void execute(final ProcedureContext aContext) throws Exception {
    final AdaptationTable table =
        workflowExecutionDataSet.getTable(WfiPaths._Execution_ProcessComment.getPathInSchema());
    final String interactionTableRef = interactionKey.primaryKeyFormat();
    final XPathPredicateBuilder pb = new XPathPredicateBuilder();
    pb.addEqualString(WfiPaths._Execution_ProcessComment._InteractionKey, interactionTableRef);
    final List<Adaptation> records = table.selectOccurrences(pb.toString());
    // None found with empty content does nothing; none with content creates; one with content
    // modifies; one with empty content deletes; more than one throws.
    if (records.isEmpty()) {
      if (StringUtils.isNotEmpty(content)) {
        // The main process link is only resolved when creating; an updated record keeps its
        // existing link.
        final String mainProcessRef = getMainProcessInstance().getPrimaryKey().format();
        final ValueContextForUpdate recordContext = aContext.getContextForNewOccurrence(table);
        recordContext.setValue(mainProcessRef, WfiPaths._Execution_ProcessComment._MainProcess);
        recordContext.setValue(interactionTableRef, WfiPaths._Execution_ProcessComment._InteractionKey);
        // Both the create and the modify paths write user, date and content through this one
        // helper, so they store the same fields.
        updateRecordCommentValues(recordContext);
        aContext.doCreateOccurrence(recordContext, table);
      }
    } else if (records.size() == 1) {
      final Adaptation record = records.get(0);
      if (StringUtils.isNotEmpty(content)) {
        final ValueContextForUpdate recordContext = aContext.getContext(record.getAdaptationName());
        updateRecordCommentValues(recordContext);
        aContext.doModifyContent(record, recordContext);
      } else {
        aContext.doDelete(record.getAdaptationName(), false);
      }
    } else {
      throw OperationException.createError(
          "More than one discussion item was found for interaction '" + interactionTableRef + "'");
    }
  }

  /**
   * Calls user.format() directly, so a null user fails here whenever content is non-empty.
   */
  private void updateRecordCommentValues(final ValueContextForUpdate aRecordContext) {
    aRecordContext.setValue(user.format(), WfiPaths._Execution_ProcessComment._User);
    aRecordContext.setValue(date, WfiPaths._Execution_ProcessComment._Date);
    aRecordContext.setValue(content, WfiPaths._Execution_ProcessComment._Content);
  }

  /**
   * Resolves the interaction to its work item, then that item's process, then the root process,
   * throwing a specific error when the work item or the process is missing.
   */
  private WfiProcessInstance getMainProcessInstance() throws OperationException {
    final WfiWorkItem workItem =
        workFlowRepository.getWorkItemHelper().newWorkItemForInteraction(interactionKey);
    if (workItem == null) {
      throw OperationException.createError(
          "No work item found for interaction '" + interactionKey.format() + "'");
    }
    final WfiProcessInstance processInstance = workItem.getProcessInstanceOrNull();
    if (processInstance == null) {
      throw OperationException.createError(
          "No process found for interaction '" + interactionKey.format() + "'");
    }
    return processInstance.getMainProcessInstance();
  }
}
