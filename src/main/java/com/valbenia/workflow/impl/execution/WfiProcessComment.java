/*
 * Models one comment on a workflow process instance and offers static helpers that read and delete
 * comment records in the process comment table of the workflow executions dataset. Records are
 * found either by interaction key, where at most one record per interaction is expected, or by the
 * primary key of the main process. Comments are grouped under the top-level process because the
 * stored main process reference is always that of the main process. Reads go through the
 * repository's executions dataset, while deletions run inside a caller's ProcedureContext that
 * getCommentTable checks is on the dedicated executions branch. Creating and updating is handed to
 * WfiProcessCommentUpdateProcedure.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.ProcessInstanceComment;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class WfiProcessComment implements ProcessInstanceComment {

  /**
   * Null when the stored record has no user value, as getFromRecord leaves an absent user
   * unparsed.
   */
  private final UserReference user;
  private final Date date;
  private final String content;

  public WfiProcessComment(final UserReference aUser, final Date aDate, final String aContent) {
    user = aUser;
    date = aDate;
    content = aContent;
  }

  /**
   * Returns the interaction's only comment, or null when none exists, and throws when several
   * match, since the update procedure keeps one record per interaction.
   */
  public static WfiProcessComment getForInteraction(
      final Repository aRepository, final InteractionKey anInteractionKey)
      throws OperationException {
    final Adaptation workflowDataSet =
        WorkflowRepository.getRepository(aRepository).getWorkflowExecutionsAdaptation();
    final AdaptationTable table =
        workflowDataSet.getTable(WfiPaths._Execution_ProcessComment.getPathInSchema());
    final XPathPredicateBuilder pb = new XPathPredicateBuilder();
    // The interaction key is matched in its primary-key format, the same form the update procedure
    // writes, so stored values compare equal.
    pb.addEqualString(
        WfiPaths._Execution_ProcessComment._InteractionKey, anInteractionKey.primaryKeyFormat());
    final List<Adaptation> records = table.selectOccurrences(pb.toString());
    if (records.isEmpty()) {
      return null;
    } else if (records.size() == 1) {
      return getFromRecord(records.get(0));
    } else {
      throw OperationException.createError(
          "Unexpected error: More than one process comment was found for interaction '"
              + anInteractionKey.format()
              + "'");
    }
  }

  /**
   * Runs in its own procedure with a system session instead of the caller's context; empty content
   * removes an existing comment rather than storing a blank one.
   */
  public static void createOrUpdateCommentForInteraction(
      final Repository aRepository,
      final InteractionKey anInteractionKey,
      final UserReference aUser,
      final String aContent)
      throws OperationException {
    final WfiProcessCommentUpdateProcedure procedure =
        new WfiProcessCommentUpdateProcedure(aRepository, anInteractionKey, aUser, aContent);
    procedure.execute();
  }

  /**
   * Deletes every comment bound to the interaction as part of the caller's procedure; no match is
   * a no-op, and a context outside the dedicated branch makes getCommentTable throw before
   * anything is selected.
   */
  public static void deleteCommentForInteraction(
      final ProcedureContext aProcedureContext, final InteractionKey anInteractionKey)
      throws OperationException {
    final AdaptationTable commentTable = getCommentTable(aProcedureContext);
    final XPathPredicateBuilder pb = new XPathPredicateBuilder();
    pb.addEqualString(
        WfiPaths._Execution_ProcessComment._InteractionKey, anInteractionKey.primaryKeyFormat());
    final List<Adaptation> comments = commentTable.selectOccurrences(pb.toString());
    for (final Adaptation comment : comments) {
      aProcedureContext.doDelete(comment.getAdaptationName(), false);
    }
  }

  /**
   * Comments are stored against the main process, so the given key is first resolved to its root
   * ancestor; a missing process or ancestor yields false rather than an exception.
   */
  public static boolean hasProcessInstanceComments(
      final Repository aRepository, final PrimaryKey aProcessPrimaryKey) {
    final Adaptation workflowDataSet =
        WorkflowRepository.getRepository(aRepository).getWorkflowExecutionsAdaptation();
    final AdaptationTable processTable =
        workflowDataSet.getTable(WfiPaths._Execution_Process.getPathInSchema());
    Adaptation mainProcess = processTable.lookupAdaptationByPrimaryKey(aProcessPrimaryKey);
    if (mainProcess == null) {
      return false;
    }
    // Walk up the parent chain to reach the main process
    String parentTableRef;
    // The walk stops at the first record whose parent field is null; for a subprocess C whose
    // parent B has parent A, and A has no parent, the check runs against A.
    while ((parentTableRef = mainProcess.getString(WfiPaths._Execution_Process._Parent)) != null) {
      mainProcess =
          processTable.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(parentTableRef));
      if (mainProcess == null) {
        // A broken parent reference is logged and reported as having no comments.
        VM.log.kernelWarn("Cannot find process for primary key '" + parentTableRef + "'");
        return false;
      }
    }
    final AdaptationTable processCommentTable =
        workflowDataSet.getTable(WfiPaths._Execution_ProcessComment.getPathInSchema());
    final Request request = processCommentTable.createRequest();
    request.setXPathFilter(getProcessCommentPredicate(mainProcess.getOccurrencePrimaryKey()));
    // Only existence matters, so one fetched row is enough; try-with-resources closes the result.
    request.setFetchSize(1);
    try (RequestResult result = request.execute()) {
      return !result.isEmpty();
    }
  }

  /**
   * Uses the instance's own repository and key, so subprocess instances are also resolved to their
   * main process.
   */
  static boolean hasProcessInstanceComments(final WfiProcessInstance aProcessInstance) {
    return hasProcessInstanceComments(
        aProcessInstance.mdpAdapter().getHome().getRepository(), aProcessInstance.getPrimaryKey());
  }

  static List<ProcessInstanceComment> getProcessInstanceComments(
      final WfiProcessInstance aProcessInstance) {
    final AdaptationTable table =
        aProcessInstance
            .mdpAdapter()
            .getTableContainer()
            .getTable(WfiPaths._Execution_ProcessComment.getPathInSchema());
    final RequestSortCriteria sortCriteria = new RequestSortCriteria();
    // The ascending flag is false, so the listing is ordered on the comment date in reverse.
    sortCriteria.add(WfiPaths._Execution_ProcessComment._Date, false);
    final RequestResult result =
        table.createRequestResult(
            getProcessCommentPredicate(aProcessInstance.getMainProcessInstance().getPrimaryKey()),
            sortCriteria);
    // The result is closed in finally so it is released even if parsing a record throws.
    try {
      final List<ProcessInstanceComment> comments = new ArrayList<>();
      Adaptation record;
      while ((record = result.nextAdaptation()) != null) {
        comments.add(getFromRecord(record));
      }
      return comments;
    } finally {
      result.close();
    }
  }

  /**
   * Matches only the main process field, so the key must be that of a main process; a subprocess
   * key finds nothing, because comments always store the root's key.
   */
  public static void deleteProcessInstanceComments(
      final ProcedureContext aProcedureContext, final PrimaryKey aProcessInstancePrimaryKey)
      throws OperationException {
    final AdaptationTable commentTable = getCommentTable(aProcedureContext);
    final XPathPredicateBuilder pb = new XPathPredicateBuilder();
    pb.addEqualString(
        WfiPaths._Execution_ProcessComment._MainProcess, aProcessInstancePrimaryKey.format());
    final List<Adaptation> comments = commentTable.selectOccurrences(pb.toString());
    for (final Adaptation comment : comments) {
      aProcedureContext.doDelete(comment.getAdaptationName(), false);
    }
  }

  @Override
  public UserReference getUser() {
    return user;
  }

  @Override
  public final Date getDate() {
    return date;
  }

  @Override
  public final String getContent() {
    return content;
  }

  private static WfiProcessComment getFromRecord(final Adaptation aRecord) {
    // An absent user stays null instead of being passed to Profile.parse; a present one is cast to
    // UserReference.
    final String userString = aRecord.getString(WfiPaths._Execution_ProcessComment._User);
    return new WfiProcessComment(
        userString == null ? null : (UserReference) Profile.parse(userString),
        aRecord.getDate(WfiPaths._Execution_ProcessComment._Date),
        aRecord.getString(WfiPaths._Execution_ProcessComment._Content));
  }

  /**
   * Shared by the existence check and the listing so both filter on the same formatted main
   * process key.
   */
  private static String getProcessCommentPredicate(final PrimaryKey aMainProcessPrimaryKey) {
    final XPathPredicateBuilder pb = new XPathPredicateBuilder();
    pb.addEqualString(
        WfiPaths._Execution_ProcessComment._MainProcess, aMainProcessPrimaryKey.format());
    return pb.toString();
  }

  private static AdaptationTable getCommentTable(final ProcedureContext aProcedureContext)
      throws OperationException {
    // Both checks throw instead of returning null: the context must be on the dedicated executions
    // branch and that branch must contain the executions dataset.
    final AdaptationHome branch = aProcedureContext.getAdaptationHome();
    if (!WorkflowExecutionsHomeSpec.isDedicatedBranch(branch)) {
      throw OperationException.createError(
          "Procedure context must be for branch '" + WorkflowExecutionsHomeSpec.BRANCH.format() + "'");
    }
    final Adaptation workflowExecutionDataSet = branch.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
    if (workflowExecutionDataSet == null) {
      throw OperationException.createError(
          "Cannot find dataset '" + WorkflowExecutionsHomeSpec.INSTANCE.getStringName() + "'");
    }
    return workflowExecutionDataSet.getTable(WfiPaths._Execution_ProcessComment.getPathInSchema());
  }

  @Override
  public final String toString() {
    final StringBuilder stb = new StringBuilder();
    // A null user prints nothing, so the text then starts with "(" followed by the date.
    stb.append(user == null ? "" : user.format());
    stb.append("(").append(date).append("): ").append(content);
    return stb.toString();
  }
}
