/*
 * Moves legacy process execution history from the workflow dataset into the history dataset in
 * batches, then updates the auto-increment counters and copies legacy interaction comments.
 * migrate() first lets the copy procedure recover leftover state, then streams top-level processes
 * (those with no parent) and hands each batch to the copy procedure. Each batch is followed at
 * once by cleanUp(), which passes the copy procedure's processed source histories and comments to
 * the clean-up procedure and adds to the running workflow count. Both procedures share the one
 * system session built in the constructor. The caller closes this object after migrate(), and
 * close() calls the copy procedure's own cleanUp().
 */
package com.valbenia.workflow.impl.history.migration;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.VM;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;
import com.valbenia.workflow.impl.execution.WfiPaths;
import com.valbenia.workflow.impl.history.WfiAdaptation;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Migrate Process execution information from the Workflow dataset to the History dataset.
 */
final class Migrate_V570_LegacyHistory implements AutoCloseable {

  private static final int DEFAULT_BATCH_SIZE = 1000;

  /**
   * Read once per instance at construction, so a later change to the property affects only later
   * migrations.
   */
  private final int batchSize = getBatchSize();
  private final Session session;

  private final Adaptation srcWorkflowDataSet;
  private final Adaptation dstHistoryDataSet;

  private final WfiLegacyWorkflowHistoryCopyProcedure copyProcedure;
  private final WfiLegacyWorkflowHistoryCleanUpProcedure cleanUpProcedure;

  /**
   * Running total across recovery and every batch; reset at the start of migrate() and reported in
   * the progress and final log lines.
   */
  private int processedWorkflowCount;

  public Migrate_V570_LegacyHistory(Repository aRepository) throws OperationException {
    this.session = SessionImpl.createSessionForSystem(aRepository);

    // Throws when the workflow branch or dataset is missing, so the constructor fails before any
    // procedure exists and a try-with-resources caller never reaches close().
    this.srcWorkflowDataSet = getWorkflowDataSet(aRepository);
    this.dstHistoryDataSet = WfiAdaptation.get(aRepository);

    this.copyProcedure =
        new WfiLegacyWorkflowHistoryCopyProcedure(
            this.session, this.srcWorkflowDataSet, this.dstHistoryDataSet, false);
    this.cleanUpProcedure =
        new WfiLegacyWorkflowHistoryCleanUpProcedure(this.session, this.srcWorkflowDataSet, false);
  }

  @Override
  public void close() {
    // Calls the copy procedure's cleanUp, which is separate from this class's private cleanUp()
    // that runs after each batch.
    if (this.copyProcedure != null) {
      this.copyProcedure.cleanUp();
    }
  }

  public void migrate() throws OperationException {
    this.processedWorkflowCount = 0;

    VM.log.kernelInfo(
        "Starting workflow migration using batch size equal to "
            + this.batchSize
            + ". This may take a while...");
    long startTime = System.currentTimeMillis();

    // Runs before any new batch: the copy procedure recovers first, and whatever it then reports
    // as processed is cleaned up and counted.
    recoverIfNecessary();

    AdaptationTable processTable =
        this.srcWorkflowDataSet.getTable(WfiPaths._Execution_Process.getPathInSchema());

    // Collect top-level processes
    XPathPredicateBuilder pb = new XPathPredicateBuilder();
    // Only root processes are selected; child processes are not returned by this query.
    pb.addIsNull(WfiPaths._Execution_Process._Parent);

    List<Adaptation> srcTopWorkflowRecords = new ArrayList<>(this.batchSize);
    try (RequestResult result = processTable.createRequestResult(pb.toString())) {
      // Records are read one at a time from the open result and flushed to migrate(Collection)
      // once the list grows past the batch size; the same list is reused after clear().
      for (Adaptation processRecord; (processRecord = result.nextAdaptation()) != null; ) {
        srcTopWorkflowRecords.add(processRecord);
        if (srcTopWorkflowRecords.size() > this.batchSize) {
          migrate(srcTopWorkflowRecords);
          srcTopWorkflowRecords.clear();
        }
      }

      // Flushes the final partial batch; with no root processes at all, nothing is copied and the
      // count stays 0.
      if (!srcTopWorkflowRecords.isEmpty()) {
        migrate(srcTopWorkflowRecords);
        srcTopWorkflowRecords.clear();
      }
    }

    // Update the auto-increment
    WfiAutoIncrementProcedure autoIncrementProcedure =
        new WfiAutoIncrementProcedure(this.srcWorkflowDataSet.getHome().getRepository());
    // Both caches are saved in one procedure run, so the sequence counters reflect the values
    // recorded by the copy and clean-up steps over all batches.
    autoIncrementProcedure.add(this.copyProcedure.getAutoIncrementCache());
    autoIncrementProcedure.add(this.cleanUpProcedure.getAutoIncrementCache());
    autoIncrementProcedure.execute();

    // Copy the legacy interaction comments
    WfiLegacyInteractionCommentCopyProcedure commentCopyProcedure =
        new WfiLegacyInteractionCommentCopyProcedure(this.session, this.srcWorkflowDataSet);
    commentCopyProcedure.execute();

    long endTime = System.currentTimeMillis();
    VM.log.kernelInfo("Total number of workflows migrated: " + this.processedWorkflowCount + ".");
    // Adding 500 before dividing rounds to the nearest second: 2499 ms logs 2 s, while 2500 ms
    // logs 3 s.
    VM.log.kernelInfo(
        "Workflow migration completed normally (total duration is "
            + ((endTime - startTime + 500) / 1000)
            + " s).");
  }

  private void recoverIfNecessary() throws OperationException {
    this.copyProcedure.recoverIfNecessary();
    cleanUp();
  }

  private void migrate(Collection<Adaptation> srcTopWorkflowRecords) throws OperationException {
    this.copyProcedure.execute(srcTopWorkflowRecords);
    cleanUp();
  }

  private void cleanUp() throws OperationException {
    // Does nothing when the copy procedure reports no processed workflows, so an empty recovery
    // logs no progress line.
    if (this.copyProcedure.getProcessedWorkflowCount() > 0) {
      Collection<Adaptation> srcProcessedHistories = this.copyProcedure.getSrcProcessedHistories();
      // The clean-up procedure is skipped when no source histories were collected, but the
      // workflow count is still added.
      if (!srcProcessedHistories.isEmpty()) {
        this.cleanUpProcedure.execute(srcProcessedHistories, this.copyProcedure.getComments());
      }

      this.processedWorkflowCount += this.copyProcedure.getProcessedWorkflowCount();
      VM.log.kernelInfo(
          "Workflow migration is running: "
              + this.processedWorkflowCount
              + " workflows already migrated.");
    }
  }

  private static Adaptation getWorkflowDataSet(Repository aRepository) throws OperationException {
    AdaptationHome branch = aRepository.lookupHome(WorkflowExecutionsHomeSpec.BRANCH);
    if (branch == null) {
      String message = "Cannot find branch '" + WorkflowExecutionsHomeSpec.BRANCH.getName() + "'";
      throw OperationException.createError(message);
    }

    Adaptation adaptation = branch.findAdaptationOrNull(WorkflowExecutionsHomeSpec.INSTANCE);
    if (adaptation == null) {
      String message =
          "Cannot find instance '"
              + WorkflowExecutionsHomeSpec.INSTANCE.getStringName()
              + "' in branch '"
              + WorkflowExecutionsHomeSpec.BRANCH.getName()
              + "'";
      throw OperationException.createError(message);
    }

    return adaptation;
  }

  /**
   * Unset, non-numeric or non-positive property values fall back to 1000: "250" gives 250, while
   * "0" or "abc" gives 1000.
   */
  private static int getBatchSize() {
    String propertyValue = VM.properties.getPropertyOrNull("ebx.workflow.historyMigration.batchSize");
    if (propertyValue != null) {
      try {
        int value = Integer.parseInt(propertyValue);
        return value < 1 ? DEFAULT_BATCH_SIZE : value;
      } catch (NumberFormatException e) {
        return DEFAULT_BATCH_SIZE;
      }
    } else {
      return DEFAULT_BATCH_SIZE;
    }
  }
}
