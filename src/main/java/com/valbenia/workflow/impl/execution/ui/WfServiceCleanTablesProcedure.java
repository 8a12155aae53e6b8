/*
 * Finds and deletes orphaned records in the workflow execution dataset: process instances with no
 * token or no publication, tokens whose process is missing, and work items whose token is missing.
 * execute runs the three scans in order, each adding to one shared list, and only then deletes the
 * listed records with all privileges. Every scan reads the tables before any deletion happens. So
 * a record that becomes an orphan through this run's deletions, such as a token of a process
 * dropped for lacking a publication, is found only on a later run.
 */
package com.valbenia.workflow.impl.execution.ui;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.boot.VM;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.workflow.impl.execution.WfiPaths;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class WfServiceCleanTablesProcedure implements Procedure{

  /**
   * The dataset that holds the process, token, work-item and publication tables. Every scan reads
   * its tables from here.
   */
  private final Adaptation workflowExecutionInstance;

  public WfServiceCleanTablesProcedure(Adaptation adaptation) {
    this.workflowExecutionInstance = adaptation;
  }

  @Override
  public void execute(ProcedureContext aContext) throws Exception{
    // Search for inconsistent records
    List<Adaptation> recordsToBeDeleted = new ArrayList<Adaptation>();
    // The scans only collect records, so nothing is deleted while a request result is open. The
    // list can hold records from all three tables.
    cleanupProcessInstances(recordsToBeDeleted);
    cleanupTokens(recordsToBeDeleted);
    cleanupWorkItems(recordsToBeDeleted);

    // Perform deletions of inconsistent records
    performDeletions(recordsToBeDeleted, aContext);
  }

  private void cleanupProcessInstances(List<Adaptation> recordsToBeDeleted) throws OperationException{
    AdaptationTable processPublicationTable = workflowExecutionInstance.getTable(WfiPaths._ProcessPublished.getPathInSchema());
    AdaptationTable processTable = workflowExecutionInstance.getTable(WfiPaths._Execution_Process.getPathInSchema());
    AdaptationTable tokensTable = workflowExecutionInstance.getTable(WfiPaths._Execution_Token.getPathInSchema());

    // A process is listed at most once: once check 1 lists it, continue skips check 2.
    try (RequestResult processRequestResult = processTable.createRequest().execute()){
      for (Adaptation processRecord:processRequestResult){

        // CHECK 1
        // Find obsolete process without token associated
        Request tokensRequest = tokensTable.createRequest();
        // Matches tokens whose process field equals this process's formatted key. For a key
        // formatted as 42, the predicate is the token process path followed by ='42'.
        String predicate = WfiPaths._Execution_Token._Process.format() + "='"
            + processRecord.getOccurrencePrimaryKey().format() + "'";
        tokensRequest.setXPathFilter(predicate);
        try (RequestResult tokens = tokensRequest.execute()){
          if (tokens.isEmpty()){
            VM.log.kernelError("No token found for process record: " + processRecord.toPublicReference());
            recordsToBeDeleted.add(processRecord);
            continue;
          }
        }

        // CHECK 2
        // Find obsolete process without process publication associated
        String publicationKeyString = processRecord.getString(WfiPaths._Execution_Process._Publication);
        // The publication reference is stored as text and parsed back into a key before the
        // lookup. A null lookup result means the publication record no longer exists.
        PrimaryKey publicationKey = PrimaryKey.parseString(publicationKeyString);
        Adaptation publicationRecord = processPublicationTable.lookupAdaptationByPrimaryKey(publicationKey);
        if (publicationRecord == null){
          VM.log.kernelError("No publication found for process record: " + processRecord.toPublicReference());
          recordsToBeDeleted.add(processRecord);
        }
      }
    }
  }

  private void cleanupTokens(List<Adaptation> recordsToBeDeleted) throws OperationException{
    AdaptationTable processTable = workflowExecutionInstance.getTable(WfiPaths._Execution_Process.getPathInSchema());
    AdaptationTable tokensTable = workflowExecutionInstance.getTable(WfiPaths._Execution_Token.getPathInSchema());

    // The result is closed in finally, so it is released even if parsing or a lookup throws.
    RequestResult tokenRequestResult = tokensTable.createRequest().execute();
    try{
      for(;;){
        Adaptation tokenRecord = tokenRequestResult.nextAdaptation();
        if (tokenRecord==null){
          break;
        }
        // A token is kept if its process still exists at scan time, even when that process was
        // listed for deletion above.
        PrimaryKey processKey = PrimaryKey.parseString(tokenRecord.getString(WfiPaths._Execution_Token._Process));
        Adaptation processRecord = processTable.lookupAdaptationByPrimaryKey(processKey);
        if (processRecord == null){
          VM.log.kernelError("No process found for token record: " + tokenRecord.toPublicReference());
          recordsToBeDeleted.add(tokenRecord);
        }
      }
    } finally {
      tokenRequestResult.close();
    }
  }

  private void cleanupWorkItems(List<Adaptation> recordsToBeDeleted) throws OperationException{
    AdaptationTable tokensTable = workflowExecutionInstance.getTable(WfiPaths._Execution_Token.getPathInSchema());
    AdaptationTable workItemTable = workflowExecutionInstance.getTable(WfiPaths._Execution_WorkItem.getPathInSchema());

    RequestResult workItemRequestResult = workItemTable.createRequest().execute();
    try{
      for(;;){
        Adaptation workItemRecord = workItemRequestResult.nextAdaptation();
        if (workItemRecord==null){
          break;
        }
        // Work items follow the same pattern: a work item whose token was only listed, not yet
        // deleted, survives this run.
        PrimaryKey tokenKey = PrimaryKey.parseString(workItemRecord.getString(WfiPaths._Execution_WorkItem._Token));
        Adaptation tokenRecord = tokensTable.lookupAdaptationByPrimaryKey(tokenKey);
        if (tokenRecord == null){
          VM.log.kernelError("No token found for work item record: " + workItemRecord.toPublicReference());
          recordsToBeDeleted.add(workItemRecord);
        }
      }
    } finally {
      workItemRequestResult.close();
    }
  }


  /**
   * Deletes each record of recordsToBeDeleted, as filled by the
   * different verifications of the cleanupXXX methods.
   */
  private final void performDeletions(List<Adaptation> recordsToBeDeleted, ProcedureContext aContext) throws OperationException{
    // Privileges are lifted for the whole context before the loop, so no deletion is checked
    // against the current user's permissions.
    aContext.setAllPrivileges(true);

    Iterator<Adaptation> ite = recordsToBeDeleted.iterator();
    while (ite.hasNext()){
      Adaptation record = ite.next();
      // Records are deleted by adaptation name in list order: process instances first, then
      // tokens, then work items. Each deletion is logged as a warning.
      aContext.doDelete(record.getAdaptationName(), true);
      VM.log.kernelWarn("The workflow record has been deleted: " + record.toPublicReference());
    }
  }

}
