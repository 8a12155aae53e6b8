/*
 * Creates, loads and queries process-instance records in the workflow executions dataset, and
 * gathers the deletions that clean up finished main instances and their sub workflows. The factory
 * methods wrap a record into a WfiProcessInstance, starting from a publication, a key, an
 * adaptation or a value context. The key and adaptation variants catch MdpRecordAccessException
 * and return null, so callers must check for null. Each query opens a RequestResult and closes it
 * in a finally block. Cleanup works in stages: cleanCompletedMainProcessInstances selects the
 * records, collectProceduresDeletionForTermination recursively fills three lists, and the
 * container's cleanObjects then runs those lists in one pass.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.persistence.MdpDeleteRecordEntity;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.ProcessLauncher;
import com.valbenia.workflow.ProcessLauncherResult;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@EBXInternalAPI
public final class WfiProcessInstanceHelper {

  /**
   * Every table lookup, state-machine call and cleanup operation in this helper goes through this
   * container.
   */
  private final WfiHelper container;

  protected WfiProcessInstanceHelper(WfiHelper aWfiHelper) {
    this.container = aWfiHelper;
  }

  /**
   * The process table is resolved again from the workflow executions dataset on each call rather
   * than cached.
   */
  protected AdaptationTable getProcessInstanceTable() {
    return container
        .getContainer()
        .getWorkflowExecutionsAdaptation()
        .getTable(WfiPaths._Execution_Process.getPathInSchema());
  }

  /**
   * The publication and parent are stored as formatted primary-key strings, and the parent string
   * stays null for a main instance; the record is prepared for creation before those strings are
   * written into it.
   */
  public WfiProcessInstance newProcessInstanceForCreate(
      WfiProcessPublication aProcessPublication,
      WfiProcessInstance aParent,
      Session aSession) {
    // Creating an instance on an unavailable publication fails here, before any record is
    // prepared.
    if (aProcessPublication.getState().isUnavailable()) {
      throw new IllegalStateException(
          "Cannot create process instance on unavailable process definition published.");
    }
    final WfiProcessInstance object =
        new WfiProcessInstance(aProcessPublication, aParent, this.container);
    final String publicationString = aProcessPublication.getPrimaryKey().format();
    String parentString = null;
    if (aParent != null) {
      parentString = aParent.getPrimaryKey().format();
    }
    object
        .mdpAdapter()
        .initForCreate(
            this.container.getContainer().getWorkflowExecutionsAdaptation(), true, aSession);
    object.setProcessPublicationString(publicationString);
    object.setParentString(parentString);
    return object;
  }

  public WfiProcessInstance newProcessInstanceForKey(ProcessInstanceKey aKey) {
    // The key is built from two values in this order: the published-definition key first, then the
    // instance id.
    final PrimaryKey pkey =
        getProcessInstanceTable()
            .computePrimaryKey(
                new Object[] {
                  ProcessInstanceKeyUtils.getProcessInstanceProcessDefinitionPublishedPrimaryKey(
                      aKey),
                  aKey.getId()
                });
    // This delegates to the PrimaryKey overload, so an unreadable record also yields null here.
    return this.newProcessInstanceForKey(pkey);
  }

  /**
   * A record that cannot be read gives null instead of an exception; getSubWorkflows and
   * cleanCompletedMainProcessInstances both rely on this.
   */
  public WfiProcessInstance newProcessInstanceForAdaptation(Adaptation anAdaptation) {
    try {
      final WfiProcessInstance instance = new WfiProcessInstance(anAdaptation, this.container);
      instance.init(this.container);
      return instance;
    } catch (MdpRecordAccessException ex) {
      // record not readable: no instance
    }
    return null;
  }

  public WfiProcessInstance newProcessInstanceForKey(PrimaryKey pkey) {
    try {
      final WfiProcessInstance instance = new WfiProcessInstance(pkey, this.container);
      instance.init(this.container);
      return instance;
    } catch (MdpRecordAccessException ex) {
      // record not readable: no instance
    }
    return null;
  }

  /**
   * Unlike the key and adaptation variants, this one has no catch, so any failure in init reaches
   * the caller.
   */
  public WfiProcessInstance newProcessInstanceForValueContext(ValueContext aValueContext) {
    final WfiProcessInstance instance = new WfiProcessInstance(aValueContext, this.container);
    instance.init(this.container);
    return instance;
  }

  public ProcessLauncherResult createAndLaunchProcess(ProcessLauncher processLauncher)
      throws OperationException {
    return this.container.getWfiProcessInstanceStateMachine().createAndStart(processLauncher);
  }

  public int getProcessInstancesCreated(Date lowerBound, Date upperBound) {
    return this.container.getProcessInstancesCreated(lowerBound, upperBound);
  }

  /**
   * Loads every process-instance record into memory; the result is closed even if the iteration
   * throws.
   */
  public List<Adaptation> getAllProcessInstanceAdaptations() {
    final List<Adaptation> result = new ArrayList<>();
    final Request request = this.getProcessInstanceTable().createRequest();
    final RequestResult requestResult = request.execute();
    try {
      for (Adaptation record = requestResult.nextAdaptation();
          record != null;
          record = requestResult.nextAdaptation()) {
        result.add(record);
      }
    } finally {
      requestResult.close();
    }
    return result;
  }

  /**
   * A null filter returns all children whatever their state. A child record that cannot be read is
   * logged as a technical error against the parent's token and skipped, so the list can be shorter
   * than the number of matching records.
   */
  protected List<WfiProcessInstance> getSubWorkflows(
      WfiProcessInstance processInstance, WfiProcessInstance.State filter) {
    final List<WfiProcessInstance> result = new ArrayList<>();
    final Request request = this.getProcessInstanceTable().createRequest();
    request.setXPathFilter(WfiProcessInstancePredicateUtils.getSubWorkflows(processInstance, filter));
    final RequestResult requestResult = request.execute();
    try {
      for (Adaptation record = requestResult.nextAdaptation();
          record != null;
          record = requestResult.nextAdaptation()) {
        final WfiProcessInstance subworkflow =
            this.newProcessInstanceForAdaptation(record);
        if (subworkflow == null) {
          final PrimaryKey subWorkflowPk = record.getOccurrencePrimaryKey();
          // The literal "null" goes into the log message when the record has no primary key.
          String subWorkflowPkStr = "null";
          if (subWorkflowPk != null) {
            subWorkflowPkStr = subWorkflowPk.format();
          }
          final WorkflowError error =
              new WorkflowError(
                  WorkflowErrorMessages.get_Ebx_TechnicalError_Engine(),
                  "The sub workflow '"
                      + subWorkflowPkStr
                      + "' has not been found for getting subWorkflows.",
                  processInstance.getToken());
          error.log();
        } else {
          result.add(subworkflow);
        }
      }
    } finally {
      requestResult.close();
    }
    return result;
  }

  /**
   * Walks up the parent chain recursively until it reaches an instance that is not a sub workflow;
   * for C under B under A, it returns A.
   */
  protected WfiProcessInstance getMainProcessInstance(WfiProcessInstance processInstance) {
    if (!processInstance.isSubWorkflow()) {
      return processInstance;
    }
    return this.getMainProcessInstance(processInstance.getParent());
  }

  /**
   * Advances the token past its current node by calling the state machine's next with that node,
   * the flag true, the OTHER link role and an execution context built from null. A record access
   * failure while reading the node becomes an OperationException.
   */
  public void goToNextStep(WfiProcessInstance processInstance) throws OperationException {
    final WfiToken token = processInstance.getToken();
    WfsPNode pNode = null;
    try {
      pNode = token.getPNode();
    } catch (MdpRecordAccessException ex) {
      throw OperationException.createError(ex);
    }
    // Token objects are cleaned only after the node was read, so a failed read leaves them
    // untouched.
    container.cleanTokenObjects(token);
    container
        .getWfiProcessInstanceStateMachine()
        .next(
            processInstance,
            token,
            pNode,
            true,
            WfsPLink.Role.OTHER.format(),
            new WfiQueueExecutionContext(null));
  }

  /**
   * For main finish process in the period [, aDate] This is using date of last update to compute if process is expiring
   */
  public int cleanCompletedMainProcessInstances(final Date date) throws OperationException {

    // The three lists collect work across all matching instances, so every deletion runs in one
    // cleanObjects call.
    List<Procedure> mdpListOnWorkflowExecution = new ArrayList<>();
    List<Procedure> mdpListOnInteraction = new ArrayList<>();
    List<PrimaryKey> mdpListOfDeletedProcesses = new ArrayList<>();

    final AdaptationTable processTable =
        container.getProcessInstanceHelper().getProcessInstanceTable();
    // Matches instances that are completed, have no parent, and were last updated strictly before
    // the given date.
    final RequestResult result =
        processTable.createRequestResult(
            WfiProcessInstancePredicateUtils.getCompleteMainProcessForDatePrior(date));
    try {
      for (Adaptation adaptation = result.nextAdaptation();
          adaptation != null;
          adaptation = result.nextAdaptation()) {
        WfiProcessInstance processInstance =
            container.getProcessInstanceHelper().newProcessInstanceForAdaptation(adaptation);
        if (processInstance == null) {
          // Records that cannot be read are skipped silently and are not counted.
          continue;
        }
        container.getProcessInstanceHelper()
            .collectProceduresDeletionForTermination(
                processInstance,
                mdpListOnWorkflowExecution,
                mdpListOnInteraction,
                mdpListOfDeletedProcesses,
                true);
      }
    } finally {
      result.close();
    }
    // The deletions run only after the query result has been closed, never while iterating it.
    container.cleanObjects(mdpListOnWorkflowExecution, mdpListOnInteraction,
        mdpListOfDeletedProcesses, null);
    // The count includes sub workflows, because the recursion adds their keys too; one completed
    // main instance with two sub workflows gives 3.
    return mdpListOfDeletedProcesses.size();
  }

  /**
   * Only appends procedures and does not run them. If a token exists, it queues the interaction,
   * work-item and waiting-instance deletions, then the token itself when deleteProcessInstance is
   * true. The instance record follows after that.
   */
  protected void collectProceduresDeletionForTermination(
      WfiProcessInstance processInstance,
      List<Procedure> listOfProceduresOnExecution,
      List<Procedure> listOfProceduresOnInteraction,
      List<PrimaryKey> listOfDeletedProcesses,
      boolean deleteProcessInstance) {
    Session session = container.getSystemUserSession();
    WfiToken token = processInstance.getTokenOrNull();
    if (token != null) {
      listOfProceduresOnInteraction.addAll(
          container.getListMdpDeleteRecordEntityForInteractions(token, session));
      listOfProceduresOnExecution.add(container.getMdpDeleteRecordsEntityForWorkItems(token));
      listOfProceduresOnExecution.add(
          container.getMdpDeleteRecordsEntityForWaitingProcessInstance(processInstance));
      if (deleteProcessInstance) {
        // The token deletion is queued before the instance deletion, keeping that order in the
        // list.
        MdpDeleteRecordEntity delete = new MdpDeleteRecordEntity(token, true);
        listOfProceduresOnExecution.add(delete);
      }
    }
    if (deleteProcessInstance) {
      listOfDeletedProcesses.add(processInstance.getPrimaryKey());
      MdpDeleteRecordEntity delete = new MdpDeleteRecordEntity(processInstance, true);
      listOfProceduresOnExecution.add(delete);
    }
    List<WfiProcessInstance> subWorkflowsToDelete;
    // A full deletion walks all sub workflows; a partial cleanup walks only the current ones.
    if (deleteProcessInstance) {
      subWorkflowsToDelete = processInstance.getAllSubWorkflows();
    } else {
      subWorkflowsToDelete = processInstance.getCurrentSubWorkflows();
    }
    for (WfiProcessInstance subWorkflow : subWorkflowsToDelete) {
      if (subWorkflow != null) {
        // Sub workflows are always collected with true, so they are fully deleted even when the
        // parent record is kept.
        this.collectProceduresDeletionForTermination(
            subWorkflow,
            listOfProceduresOnExecution,
            listOfProceduresOnInteraction,
            listOfDeletedProcesses,
            true);
      }
    }
  }
}
