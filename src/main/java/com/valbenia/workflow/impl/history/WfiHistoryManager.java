/*
 * Gives the workflow engine one entry point to the workflow history dataset. Read accessors
 * resolve that dataset from the repository, then delegate record lookups to WfiHistoryUtils or to
 * the step and detail builders. Purge methods read the batch size, timeout and main-workflow
 * maximum from the VM workflow properties, run a delete procedure and report how many processes it
 * removed. getHistoryDataSet turns the checked exception into a runtime one for the accessors that
 * declare no OperationException. The remaining methods call WfiAdaptation.get directly and let
 * OperationException propagate.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.ProcessInstanceComment;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.WorkflowHistoryHomeSpec;
import com.valbenia.workflow.history.WfhDetailedProcessInstanceHierarchyHistory;
import com.valbenia.workflow.history.WfhDetailedProcessInstanceHistory;
import com.valbenia.workflow.history.WfhProcessInstanceHistory;
import com.valbenia.workflow.history.WfhUserProcessInstanceStep;
import com.valbenia.workflow.impl.history.bean.WfiEventErrorInfoBean;
import com.valbenia.workflow.impl.history.bean.WfiEventWaitBean;
import com.valbenia.workflow.impl.history.bean.WfiEventWorkItemBean;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The history manager class regroup all internal methods
 * used by the workflow engine.
 * 
 */
@EBXInternalAPI
public final class WfiHistoryManager {

  /**
   * Check if an adaptation corresponds to an history workflow record
   * 
   * @param aRecord
   *             An adaptation
   * @return
   *             if true, aRecord corresponds to an history workflow record
   */
  public static boolean isWorkflowHistory(Adaptation aRecord) {
    // The checks short-circuit, so a null record returns false before any call on it. A record
    // counts only if it belongs to a workflow history home and its table is the process table.
    return aRecord != null && WorkflowHistoryHomeSpec.isInstance(aRecord) && WfiHPaths._Process.getPathInSchema().equals(aRecord.getContainerTable().getTablePath());
  }

  public static ProcessInstanceKey getProcessInstanceKey(Adaptation aHistoryWorkflowRecord) {
    // Uses the record's own container as the history dataset instead of resolving it from a
    // repository.
    return WfiHistoryUtils.getProcessInstanceKey(aHistoryWorkflowRecord.getContainer(), aHistoryWorkflowRecord);
  }

  public static ProcessDefinitionKey getProcessDefinitionKey(Repository aRepository, String aHistoryWorkflowTableRefValue) {
    return WfiHistoryUtils.getProcessDefinitionKeyForWorkflow(getHistoryDataSet(aRepository), aHistoryWorkflowTableRefValue);
  }

  public static String getLabel(Repository aRepository, String aHistoryWorkflowTableRefValue, Locale aLocale) {
    // The ref value and locale select a documentation record. If none exists, both getLabel and
    // getDescription return null rather than failing.
    Adaptation record = WfiHistoryUtils.getRecordForLocale(getHistoryDataSet(aRepository), aHistoryWorkflowTableRefValue, aLocale);
    if (record == null) {
      return null;
    }
    return record.getString(WfiHPaths._ProcessDocumentation._LastLabel);
  }

  public static String getDescription(Repository aRepository, String aHistoryWorkflowTableRefValue, Locale aLocale) {
    Adaptation record = WfiHistoryUtils.getRecordForLocale(getHistoryDataSet(aRepository), aHistoryWorkflowTableRefValue, aLocale);
    if (record == null) {
      return null;
    }
    return record.getString(WfiHPaths._ProcessDocumentation._LastDescription);
  }

  /**
   * Converts the instance key to the execution table primary key, then finds the matching workflow
   * record in history. If that record is missing, the result is an empty list, not null or an
   * error.
   */
  public static List<ProcessInstanceComment> getComments(Repository aRepository, ProcessInstanceKey aProcessInstanceKey) throws OperationException {
    Adaptation historyDataSet = getHistoryDataSet(aRepository);
    Adaptation workflowRecord = WfiHistoryUtils.getWorkflowFromExecution(historyDataSet, ProcessInstanceKeyUtils.getWorkflowTablePrimaryKey(aProcessInstanceKey));
    if (workflowRecord == null) {
      return Collections.<ProcessInstanceComment> emptyList();
    }
    return WfiHistoryUtils.getWorkflowComments(historyDataSet, workflowRecord);
  }

  public static WfiEventWorkItemBean getEventWorkItemDetails(Repository aRepository, String aHistoryEventTableRefValue) {
    return WfiHistoryUtils.getEventWorkItemDetails(getHistoryDataSet(aRepository), aHistoryEventTableRefValue);
  }

  public static WfiEventWaitBean getEventWaitDetails(Repository aRepository, String aHistoryEventTableRefValue) {
    return WfiHistoryUtils.getEventWaitDetails(getHistoryDataSet(aRepository), aHistoryEventTableRefValue);
  }

  public static Boolean getEventConditionResult(Repository aRepository, String aHistoryEventTableRefValue) {
    return WfiHistoryUtils.getEventConditionResult(getHistoryDataSet(aRepository), aHistoryEventTableRefValue);
  }

  public static List<String> getEventSubWorkflows(Repository aRepository, String aHistoryEventTableRefValue) {
    return WfiHistoryUtils.getEventSubWorkflows(getHistoryDataSet(aRepository), aHistoryEventTableRefValue);
  }

  public static WfiEventErrorInfoBean getEventErrorInfo(Repository aRepository, String aHistoryEventTableRefValue) {
    return WfiHistoryUtils.getEventErrorInfo(getHistoryDataSet(aRepository), aHistoryEventTableRefValue);
  }

  /**
   * Reads the migration info table directly instead of going through WfiHistoryUtils. The ref
   * value is parsed as a primary key, and null is returned when no record matches.
   */
  public static String getEventMigrationMessage(Repository aRepository, String aHistoryEventTableRefValue) {
    Adaptation historyDataSet = getHistoryDataSet(aRepository);
    AdaptationTable table = historyDataSet.getTable(WfiHPaths._EventMigrationInfo.getPathInSchema());
    Adaptation record = table.lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aHistoryEventTableRefValue));
    if (record == null) {
      return null;
    }
    return record.getString(WfiHPaths._EventMigrationInfo._Message);
  }

  public static WfhUserProcessInstanceStep getLastTerminatedUserProcessInstanceStep(Repository aRepository, ProcessInstanceKey aProcessInstanceKey) throws OperationException {
    return WfiStepWorkflowInstanceBuilder.getLastTerminatedUserProcessInstanceStep(aRepository, aProcessInstanceKey);
  }

  /**
   * Steps and termination code come from two separate builder calls, each resolving the instance
   * on its own.
   */
  public static WfhProcessInstanceHistory getHistory(Repository aRepository, ProcessInstanceKey aProcessInstanceKey, boolean includeNextSteps, boolean includeHistoryOnly) throws OperationException {
    return new WfhProcessInstanceHistory(
        WfiStepWorkflowInstanceBuilder.getSteps(aRepository, aProcessInstanceKey, includeNextSteps, includeHistoryOnly),
        WfiStepWorkflowInstanceBuilder.getTerminationCode(aRepository, aProcessInstanceKey));
  }

  public static WfhDetailedProcessInstanceHistory getDetailedHistory(Repository aRepository, ProcessInstanceKey aProcessInstanceKey, boolean includeNextSteps, boolean includeHistoryOnly) throws OperationException {
    return WfiDetailedWorkflowInstanceBuilder.getDetails(aRepository, aProcessInstanceKey, includeNextSteps, includeHistoryOnly);
  }

  public static WfhDetailedProcessInstanceHierarchyHistory getDetailedHierachyHistory(Repository aRepository, ProcessInstanceKey aProcessInstanceKey, boolean includeNextSteps, boolean includeHistoryOnly) throws OperationException {
    return WfiDetailedWorkflowInstanceBuilder.getHierarchyDetails(aRepository, aProcessInstanceKey, includeNextSteps, includeHistoryOnly);
  }

  /**
   * Purges the given records, limited by aMainWorkflowMaxCount, the configured batch size and the
   * timeout. It returns the number of processes the procedure reports as deleted.
   */
  public static int deleteSelectedData(Repository aRepository, int aMainWorkflowMaxCount, List<Adaptation> selectedRecords) throws OperationException {
    final int batchSize = VM.getWorkflowProperties().getWorkflowHistoryPurgeMainWorkflowBatchSize();
    // The cast applies before the multiplication, so the product is computed in long. For example,
    // 3000000 seconds gives 3000000000 milliseconds, which is above the int maximum of 2147483647.
    final long timeout = (long) VM.getWorkflowProperties().getWorkflowHistoryPurgeMainWorkflowTimeout() * 1000; // sec->millisec
    WfiDeleteSelectedEventProcedure procedure = new WfiDeleteSelectedEventProcedure(aRepository, selectedRecords, aMainWorkflowMaxCount, batchSize, timeout);
    procedure.execute();
    return procedure.getDeletedProcessesCount();
  }

  /**
   * Date-based purge with the same batch size and timeout as deleteSelectedData. The main-workflow
   * maximum comes from the caller, and the public overload supplies the configured value.
   */
  private static int deleteData(Repository aRepository, Date aDate, int aMainWorkflowMaxCount) throws OperationException {
    final int batchSize = VM.getWorkflowProperties().getWorkflowHistoryPurgeMainWorkflowBatchSize();
    final long timeout = (long) VM.getWorkflowProperties().getWorkflowHistoryPurgeMainWorkflowTimeout() * 1000; // sec->millisec
    WfiDeleteEventProcedure procedure = new WfiDeleteEventProcedure(aRepository, aDate, aMainWorkflowMaxCount, batchSize, timeout);
    procedure.execute();
    return procedure.getDeletedProcessesCount();
  }

  /**
   * Resolves the history process through the execution ref value for the key. It fails with a
   * localized message when the process is absent, and with a plain message when it has a parent.
   * Only then does it run the deletion on that record.
   */
  public static void deleteMainProcess(Repository aRepository, ProcessInstanceKey aProcessInstanceKey) throws OperationException {
    Adaptation aHistoryDataSet = WfiAdaptation.get(aRepository);
    Adaptation process = WfiHistoryUtils.getWorkflow(aHistoryDataSet, WfiHistoryUtils.getWorkflowTableRefValueFromExecution(aHistoryDataSet, aProcessInstanceKey));
    if (process == null) {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Clean_History_DoesNotExist(aProcessInstanceKey.format()));
    }

    // A non-null parent reference marks a sub workflow record, and deletion here is limited to
    // top-level processes.
    if (process.get(WfiHPaths._Process._Parent) != null) {
      throw OperationException.createError("The process that you try to delete is not main");
    }

    WfiDeleteHistoryByProcessInstance procedure = new WfiDeleteHistoryByProcessInstance(aRepository, process);
    procedure.execute();
  }

  public static int deleteData(Repository aRepository, Date aDate) throws OperationException {
    return deleteData(aRepository, aDate, VM.getWorkflowProperties().getWorkflowHistoryPurgeMainWorkflowMaxCount());
  }

  /**
   * Checks whether there is no record in Execution that matches a record in History.
   * @param aProcessInHistory a workflow record of the history
   * @return true if there is no execution data matching that history record
   */
  public static boolean isProcessHistoryNotInExecution(Repository aRepository, Adaptation aProcessInHistory) throws OperationException {
    // Unlike the read accessors, this calls WfiAdaptation.get directly, so its OperationException
    // reaches the caller.
    Adaptation historyDataset = WfiAdaptation.get(aRepository);
    return WfiHistoryUtils.isNotProcessExecutionData(historyDataset, aProcessInHistory);
  }
  
  
  /**
   * Returns the execution workflow TableRefValue string of matching instance found in execution for the workflow history record
   * @param aProcessInHistory a workflow record of the history
   * @return the workflow execution table ref value found in execution tables for the workflow history record
   */
  public static String getWorkflowExecutionTableRefValue(Repository aRepository, Adaptation aProcessInHistory) throws OperationException {
    Adaptation historyDataset = WfiAdaptation.get(aRepository);
    return WfiHistoryUtils.getWorkflowExecutionTableRefValue(historyDataset, aProcessInHistory);
  }

  
  
  /**
   * Lets the read accessors declare no checked exception: a failure to resolve the dataset is
   * rethrown as EbxRuntimeException wrapping the original.
   */
  private static Adaptation getHistoryDataSet(Repository aRepository) {
    try {
      return WfiAdaptation.get(aRepository);
    } catch (OperationException ex) {
      throw new EbxRuntimeException(ex);
    }
  }

}
