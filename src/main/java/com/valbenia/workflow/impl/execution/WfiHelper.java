/*
 * WfiHelper is the hub of workflow execution. The constructor builds the state machines, caches
 * and sub-helpers, each given a back-reference to this object, so they reach one another through
 * its getters. start and stop wire the work item supervisor, the interaction observer and the
 * queue manager. The other methods query the execution and history tables, collect deletion
 * procedures and run them first on the workflow executions home and then on the interaction home,
 * and create, disable or remove publications. Callers must disable a publication before
 * unpublishing it.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.VersionKey;
import com.valbenia.interactions.InteractionHomeSpec;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.interactions.InteractionRepository;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpDeleteRecordEntity;
import com.valbenia.persistence.MdpDeleteRecordsEntityForPredicate;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.ProcessDefinitionKey;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceKeyUtils;
import com.valbenia.workflow.PublishedProcess;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.WorkflowLanguage;
import com.valbenia.workflow.WorkflowLanguageContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.history.WfiAdaptation;
import com.valbenia.workflow.impl.history.WfiHPaths;
import com.valbenia.workflow.impl.history.WfiHistoryLog;
import com.valbenia.workflow.impl.util.XPathPredicateBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Helper class from the workflow engine. It contains some helper methods and implements cache on
 * some frequently accessed data.
 * 
 */
@EBXInternalAPI
public final class WfiHelper {

  /**
   * The workflow repository that supplies the execution tables, the system session and the methods
   * that run procedures against the executions home.
   */
  private final WorkflowRepository container;

  private final WfiQueueManager queueManager;

  private final WfiPublicationCache publicationCache;

  /**
   * Stays null until start runs, and start and stop test it to decide whether the engine has been
   * started.
   */
  private WfiWorkItemSupervisor workItemSupervisor;

  /**
   * Created in start and registered as the interaction repository's observer; stop detaches it
   * from the repository.
   */
  private WfiWorkItemMDMComponentObserver workItemMDMComponentNotifier;

  private final WfiProcessPublicationHelper processPublicationHelper;

  private final WfiWaitingProcessInstanceHelper waitingProcessInstanceHelper;

  private final WfiProcessInstanceHelper processInstanceHelper;

  private final WfiProcessInstanceStateMachine processInstanceStateMachine;

  private final WfiTokenHelper tokenHelper;

  private final WfiTokenStateMachine tokenStateMachine;

  private final WfiWorkItemHelper workItemHelper;

  private final WfiWorkItemStateMachine workItemStateMachine;

  private final WfiDefinitionCache definitionCache;

  private final WfiPriorityHelper priorityHelper;

  private final ContextsMapper contextsMapper;

  private final UIHttpComponentHelper uiHttpComponentHelperImpl;

  /**
   * Creates the helper and its state machines, caches and sub-helpers.
   *
   * @param container the workflowContainer
   */
  public WfiHelper(WorkflowRepository container) {
    // Each component receives this helper before construction finishes. Fields are assigned in the
    // order below, so a component whose constructor calls a getter for a field assigned after it
    // would get null. Keep that in mind when reordering these lines.
    this.container = container;

    this.tokenStateMachine = new WfiTokenStateMachine(this);
    this.workItemStateMachine = new WfiWorkItemStateMachine(this);
    this.processInstanceStateMachine = new WfiProcessInstanceStateMachine(this);
    this.contextsMapper = new ContextsMapper(this);
    this.definitionCache = new WfiDefinitionCache(this);
    this.queueManager = new WfiQueueManager(this);
    this.publicationCache = new WfiPublicationCache(this);
    this.processPublicationHelper = new WfiProcessPublicationHelper(this);
    this.processInstanceHelper = new WfiProcessInstanceHelper(this);
    this.waitingProcessInstanceHelper = new WfiWaitingProcessInstanceHelper(this);
    this.tokenHelper = new WfiTokenHelper(this);
    this.priorityHelper = new WfiPriorityHelper(this);
    this.workItemHelper = new WfiWorkItemHelper(this);
    this.uiHttpComponentHelperImpl = new UIHttpComponentHelper(this);
  }

  /**
   * Start the work item supervisor and the queue managers
   */
  @SuppressWarnings("synthetic-access")
  public synchronized void start() {
    // The supervisor field acts as the started flag, so a second call does nothing. The method is
    // synchronized with stop so the two cannot interleave.
    if (this.workItemSupervisor == null) {
      VM.log.kernelInfo("Starting workflow work item supervisor");
      this.workItemSupervisor = new WfiWorkItemSupervisor("ebx-workflow-workItemSupervisor", this);

      // The observer and the comment manager are installed on the shared interaction repository
      // before the queue manager starts, so they are in place when the queue manager begins
      // processing.
      this.workItemMDMComponentNotifier = new WfiWorkItemMDMComponentObserver(this);
      final InteractionRepository interactionRepository = this.getInteractionRepository();
      interactionRepository.setObserver(this.workItemMDMComponentNotifier);
      interactionRepository.setCommentManager(new WfiInteractionRepositoryCommentManager());

      VM.log.kernelInfo("Starting workflow queue manager");
      this.queueManager.start();
    }
  }

  public synchronized void stop() {
    // Only acts when start has created the supervisor. The queue manager stops before the
    // supervisor, and the interaction hooks are then reset to null so the repository no longer
    // calls into the workflow engine.
    if (this.workItemSupervisor != null) {

      VM.log.kernelInfo("Stopping workflow queue manager");
      this.queueManager.stop();

      VM.log.kernelInfo("Stopping workflow work item supervisor");
      this.workItemSupervisor.stop();

      final InteractionRepository interactionRepository = this.getInteractionRepository();
      interactionRepository.setObserver(null);
      interactionRepository.setCommentManager(null);
    }
  }

  /**
   * Always returns the fixed string "v1". The preceding getter call does not affect the result.
   */
  public String getTokenStateMachineConstRef() {
    this.getTokenStateMachine();
    return "v1";
  }

  public WorkflowRepository getContainer() {
    return this.container;
  }

  /**
   * A new system session is created on each call. A null session means the workflow user is absent
   * from the directory, and that is reported as an IllegalStateException. The tracking tag marks
   * the session's activity as workflow work.
   */
  public Session getSystemUserSession() {
    final SessionImpl session =
        SessionImpl.createSessionForSystem(this.getContainer().getRepository());
    if (session == null) {
      throw new IllegalStateException("Workflow user does not exist in Directory");
    }
    session.setTrackingInfo("[Workflow - Session]");

    return session;
  }

  /**
   * Looked up from the container's repository on every call rather than stored in a field.
   */
  public InteractionRepository getInteractionRepository() {
    return InteractionRepository.getRepository(this.container.getRepository());
  }

  protected WfiWorkItemStateMachine getWfiWorkItemStateMachine() {
    return this.workItemStateMachine;
  }

  public WfiProcessInstanceStateMachine getWfiProcessInstanceStateMachine() {
    return this.processInstanceStateMachine;
  }

  public WfiTokenStateMachine getTokenStateMachine() {
    return this.tokenStateMachine;
  }

  public WfiQueueManager getQueueManager() {
    return this.queueManager;
  }

  public UIHttpComponentHelper getUIHttpComponentHelper() {
    return this.uiHttpComponentHelperImpl;
  }

  public ContextsMapper getContextsMapper() {
    return this.contextsMapper;
  }

  public WfiPriorityHelper getPriorityHelper() {
    return this.priorityHelper;
  }

  public WfiProcessPublicationHelper getProcessPublicationHelper() {
    return this.processPublicationHelper;
  }

  public WfiProcessInstanceHelper getProcessInstanceHelper() {
    return this.processInstanceHelper;
  }

  public WfiWaitingProcessInstanceHelper getWaitingProcessInstanceHelper() {
    return this.waitingProcessInstanceHelper;
  }

  public WfiTokenHelper getTokenHelper() {
    return this.tokenHelper;
  }

  public WfiWorkItemHelper getWorkItemHelper() {
    return this.workItemHelper;
  }

  public WfiDefinitionCache getDefinitionCache() {
    return this.definitionCache;
  }

  /**
   * Only checks for emptiness. The predicate selects active process records of the publication,
   * and try-with-resources closes the result even if the check throws.
   */
  protected boolean hasAnyProcessInstanceForProcessPublishedKey(
      final WfiProcessPublication definitionPublished) {

    final AdaptationTable table =
        this.container.getWorkflowExecutionsAdaptation().getTable(WfiPaths._Execution_Process
            .getPathInSchema());
    final String predicate =
        WfiProcessInstancePredicateUtils.getActiveProcessForPublication(definitionPublished);

    try (RequestResult result = table.createRequestResult(predicate)) {
      return !result.isEmpty();
    }
  }

  /**
   * Uses the forPublication predicate, which, unlike the active-only predicate above, is not
   * limited to active processes. Records for which newProcessInstanceForAdaptation returns null
   * are left out. The finally block closes the result even if building an instance fails.
   */
  protected List<WfiProcessInstance> getAllProcessInstanceForProcessPublished(
      WfiProcessPublication definitionPublished) {

    final List<WfiProcessInstance> records = new ArrayList<>();

    AdaptationTable table =
        this.container.getWorkflowExecutionsAdaptation().getTable(WfiPaths._Execution_Process
            .getPathInSchema());
    RequestResult result =
        table.createRequestResult(WfiProcessInstancePredicateUtils
            .forPublication(definitionPublished));
    try {
      Adaptation ada;
      while ((ada = result.nextAdaptation()) != null) {
        WfiProcessInstance wfiProcessInstance =
            this.processInstanceHelper.newProcessInstanceForAdaptation(ada);
        if (wfiProcessInstance != null) {
          records.add(wfiProcessInstance);
        }
      }
    } finally {
      result.close();
    }
    return records;
  }

  /**
   * Reads the history dataset rather than the execution tables. It matches process rows whose
   * publication column equals the formatted primary key of the publication, and rebuilds each key
   * from the stored execution id and publication string.
   */
  protected List<ProcessInstanceKey> getAllProcessInstanceForProcessPublishedInHistory(
      WfiProcessPublication definitionPublished) {
    List<ProcessInstanceKey> records = new ArrayList<>();
    Adaptation historyDataSet;

    try {
      historyDataSet = WfiAdaptation.get(this.container.getRepository());
      AdaptationTable processTable = historyDataSet.getTable(WfiHPaths._Process.getPathInSchema());

      XPathPredicateBuilder predicate = new XPathPredicateBuilder();
      predicate.addEqualString(WfiHPaths._Process._ExecutionPublication,
          definitionPublished.getPrimaryKey().format());
      RequestResult result = processTable.createRequestResult(predicate.toString());
      try {
        Adaptation ada;
        while ((ada = result.nextAdaptation()) != null) {
          ProcessInstanceKey key =
              ProcessInstanceKeyUtils.forIdAndProcessDefinitionPublishedPrimaryKey(
                  ada.get_int(WfiHPaths._Process._ExecutionId),
                  ada.getString(WfiHPaths._Process._ExecutionPublication));
          records.add(key);
        }
      } finally {
        result.close();
      }
    } catch (OperationException exc) {
      OperationException.createError("An error occured while retrieving processInstanceKeys from history",
          exc);
    }

    return records;
  }

  /**
   * Retrieve all current process instances of a publication whose data context variable has the
   * given value.
   *
   * @param publishedProcessDefinition the published process definition
   * @param varName the variable name
   * @param varValue the variable value (null matches instances where the variable has no value)
   *
   * @return the list of all process instances found
   */
  protected List<WfiProcessInstance> getAllProcessInstancesForDataContextVariable(
      final WfiProcessPublication publishedProcessDefinition,
      final String varName,
      final String varValue) {

    final List<WfiProcessInstance> result = new ArrayList<>();

    // Defensive coding
    if (publishedProcessDefinition == null) {
      // A null publication yields an empty, modifiable list instead of an exception.
      return result;
    }

    final List<WfiProcessInstance> processInstances =
        publishedProcessDefinition.getAllProcessInstanceForProcessPublished();
    final int size = processInstances.size();

    for (int i = 0; i < size; i++) {
      final WfiProcessInstance processInstance = processInstances.get(i);
      String currentValue = null;

      try {
        // Any exception while reading the variable leaves currentValue null, so the instance is
        // then treated as having no value.
        currentValue = processInstance.getVariableString(varName);
      } catch (Exception e) {
        // nothing to do
        // for instance the variable value doesn't exist
      }
      // With varValue null, only instances whose value is null or unreadable match. With varValue
      // "A", only instances whose value equals "A" match, so a null currentValue never matches a
      // non-null varValue.
      if (varValue == null) {
        if (currentValue == null) {
          result.add(processInstance);
        }
      } else {
        if (varValue.equals(currentValue)) {
          result.add(processInstance);
        }
      }

    }
    return result;
  }

  protected ProcessInstance getProcessInstanceInfos(final WfiProcessInstance wfiProcessInstance) {
    // Wraps the internal instance in the public view together with the default priority, which may
    // be null.
    return new ProcessInstanceImpl(wfiProcessInstance, this.getPriorityHelper()
            .getDefaultPriorityOrNull());
  }

  protected PublishedProcess getPublishProcessInfos(
      final WfiProcessPublication wfiPublishedProcess) {

    // The description stays null when the publication has no documentation. The label is computed
    // separately by WorkflowDisplayPolicy, so the label does not depend on this documentation
    // check.
    final LabelDescription documentation = wfiPublishedProcess.getDocumentation();
    UserMessage description = null;

    if (documentation != null) {
      description = documentation.getDescriptionAsUserMessage();
    }

    return new PublishProcessImpl(wfiPublishedProcess.getProcessPublishedKey(),
            WorkflowDisplayPolicy.getProcessPublicationLabelAsUserMessage(wfiPublishedProcess,
                this.container, false), description, wfiPublishedProcess.getName(),
            wfiPublishedProcess.getInitialName(), wfiPublishedProcess.getState().isAvailable(),
            (VersionKey) wfiPublishedProcess.getHomeKey(), wfiPublishedProcess.getAdaptationName());
  }

  protected void setTokenInError(final WfiToken token, final UserMessage errorReason) {

    // The state change runs before the history entry. If the state machine throws
    // OperationException, no history entry is written and only a log line naming the token is
    // produced. The exception is not propagated.
    try {
      getTokenStateMachine().error(token, errorReason);

      final WorkflowError error = new WorkflowError(errorReason, null, token);
      WfiHistoryLog.error(error);

    } catch (final OperationException ex) {
      VM.log.workflowError("Unable to set the state of the token "
          + token.getPrimaryKey().format());
    }

  }

  protected void updateTrackingInfo(Session session) {
    // Applies a generic tag when no token context is available.
    this.updateTrackingInfo("ebx-workflow - internal", session);
  }

  protected void updateTrackingInfo(String trackingInfo, Session session) {
    // The cast requires the session to be a SessionImpl. Any other Session implementation throws
    // ClassCastException.
    SessionImpl sessionImpl = (SessionImpl) session;
    sessionImpl.setTrackingInfo(trackingInfo);
  }

  protected void updateTrackingInfo(WfiToken token, Session session) {
    // A null token leaves the session's tracking info unchanged.
    if (token == null) {
      return;
    }
    final SessionImpl sessionImpl = (SessionImpl) session;

    final StringBuilder trackingInfo = new StringBuilder("ebx-workflow - process [");
    String processLabel = null;
    String processId = null;
    String tokenId = null;
    String pnodeType = null;
    String pnodeLabel = null;

    // ********************
    // * tracking process *
    // ********************
    processId = token.getProcessString();

    // tracking name of the process
    final WfiProcessPublication processPublication =
        token.getProcessInstance().getProcessPublication();

    // The process label is taken in the log locale. It stays null when the publication has no
    // documentation or none for that locale.
    final LabelDescription documentation = processPublication.getDocumentation();
    if (documentation != null) {
      final LabelDescriptionForLocale localizedDocumentation =
          documentation.getLocalizedDocumentation(VM.getLocalization().getLocaleForLog());
      if (localizedDocumentation != null) {
        processLabel = localizedDocumentation.getLabel();
      }
    }

    // ***************
    // * tracking id *
    // ***************
    tokenId = token.getPrimaryKey().format();

    // *****************
    // * current pnode *
    // *****************

    final WfsPNode pnode;
    // If the token's node cannot be read, the error is logged and the method returns without
    // changing the session's tracking info.
    try {
      pnode = token.getPNode();
    } catch (final MdpRecordAccessException ex) {
      final WorkflowError error =
          new WorkflowError(WorkflowErrorMessages.get_Ebx_DataAccess_Read(tokenId, "Token"),
              "Unable to change tracking info", token, ex);
      error.log();
      return;
    }

    // tracking label
    final LabelDescription pnodeDocumentation = pnode.getDocumentation();
    if (pnodeDocumentation != null) {
      final LabelDescriptionForLocale localizedDocumentation =
          pnodeDocumentation.getLocalizedDocumentation(VM.getLocalization().getLocaleForLog());
      if (localizedDocumentation != null) {
        final String label = localizedDocumentation.getLabel();
        // The node label is evaluated as a workflow language expression against the process
        // definition, instance and token. If evaluation fails, the raw label text is used instead.
        try {
          final WorkflowLanguageContext workflowLanguageContext =
              new WorkflowLanguageContext(processPublication.getProcessDefinition(),
                  token.getProcessInstance(), token);
          pnodeLabel = WorkflowLanguage.evaluate(label, workflowLanguageContext);
        } catch (final WorkflowLanguage.EvaluationException ex) {
          final WorkflowError error =
              new WorkflowError(WorkflowErrorMessages.get_Ebx_TextEvaluation(label),
                  "Unable to interprete label.", token, ex);
          error.log();
          pnodeLabel = label;
        }
      }
    }

    // tracking type
    if (pnode.isScriptTask()) {
      pnodeType = "scriptTask";
    } else if (pnode.isUserTask()) {
      pnodeType = "userTask";
    } else {
      pnodeType = "conditionTask";
    }

    // *******************
    // * complete tracker *
    // *******************
    if (processLabel != null) {
      trackingInfo.append("Process : ").append(processLabel).append(" ");
    } else {
      trackingInfo.append("Process : ");
    }
    trackingInfo.append("id(").append(processId).append(")");
    trackingInfo.append(", ");
    trackingInfo.append("Token : id(");
    trackingInfo.append(tokenId).append("), ");
    trackingInfo.append("PNode : ");
    trackingInfo.append(pnodeType).append("(").append(pnodeLabel).append("), ");
    trackingInfo.append("idInProcess(").append(pnode.getIdInProcess()).append(")");
    trackingInfo.append("]");
    sessionImpl.setTrackingInfo(trackingInfo.toString());
  }

  /**
   * Retrieves an instance of MdpDeleteRecordsEntityForPredicate containing procedures for deleting
   * workItems for a specific token.
   *
   * @param token : A token
   *
   * @return the instance of MdpDeleteRecordsEntityForPredicate holding the delete procedures
   */
  protected MdpDeleteRecordsEntityForPredicate getMdpDeleteRecordsEntityForWorkItems(
      final WfiToken token) {

    // The predicate covers every work item of the token. The returned entity only holds the
    // deletion; it runs when a caller executes it as a procedure.
    return new MdpDeleteRecordsEntityForPredicate(this.container.getWorkflowExecutionsAdaptation(),
            WfiPaths._Execution_WorkItem.getPathInSchema(), WfiWorkItemPredicateUtils
                .forTokenAll(token), true);
  }

  /**
   * Retrieves an instance of MdpDeleteRecordsEntityForPredicate containing procedures for deleting
   * waiting process for a specific process instance.
   *
   * @param aProcessInstance : A process instance
   *
   * @return the instance of MdpDeleteRecordsEntityForPredicate holding the delete procedures
   */
  protected MdpDeleteRecordsEntityForPredicate getMdpDeleteRecordsEntityForWaitingProcessInstance(
      final WfiProcessInstance aProcessInstance) {

    // Builds, without executing it, a deletion of the waiting-process records that reference the
    // given process instance.
    return new MdpDeleteRecordsEntityForPredicate(this.container.getWorkflowExecutionsAdaptation(),
            WfiPaths._Execution_WaitingProcessInstance.getPathInSchema(),
            WfiWaitingProcessInstancePredicateUtils.forProcessInstance(aProcessInstance), true);
  }

  /**
   * Deletes the records associated with the process instance of the token.
   *
   * @param token : the token to clean
   * @param procedureContextOnWorkflowExecution the procedure context on execution, or null
   *
   * @throws OperationException in the case one of the deletion throws an exception
   */
  protected void cleanTokenObjects(final WfiToken token,
      ProcedureContext procedureContextOnWorkflowExecution) throws OperationException {
    // A null token is a no-op. Deletion procedures are collected for the token's whole process
    // instance, with the last flag false, and are then run through cleanObjects.
    if (token == null) {
      return;
    }

    final List<Procedure> mdpListOnWorkflowExecution = new ArrayList<>();
    final List<Procedure> mdpListOnInteraction = new ArrayList<>();
    final List<PrimaryKey> mdpListOfDeletedProcesses = new ArrayList<>();

    this.container.getProcessInstanceHelper().collectProceduresDeletionForTermination(
        token.getProcessInstance(), mdpListOnWorkflowExecution, mdpListOnInteraction,
        mdpListOfDeletedProcesses, false);
    this.cleanObjects(mdpListOnWorkflowExecution, mdpListOnInteraction, mdpListOfDeletedProcesses,
        procedureContextOnWorkflowExecution);

  }

  protected void cleanTokenObjects(final WfiToken token) throws OperationException {
    // Passing null makes cleanObjects run the execution deletions in their own procedure.
    cleanTokenObjects(token, null);
  }

  /**
   * Executes the given deletion procedures on the workflow executions and on the interactions.
   *
   * @param mdpListOnWorkflowExecution : the mdp list on workflows
   * @param mdpListOnInteraction the mdp list on interactions
   * @param mdpListOfDeletedProcesses the primary keys of the deleted processes
   * @param procedureContextOnExecution the procedure context on execution, or null to run in a new
   *        procedure
   * @throws OperationException in case of any error during deletion
   */
  protected void cleanObjects(List<Procedure> mdpListOnWorkflowExecution,
      final List<Procedure> mdpListOnInteraction,
      final List<PrimaryKey> mdpListOfDeletedProcesses,
      final ProcedureContext procedureContextOnExecution) throws OperationException {
    if (VM.log.workflowIsDebug()) {
      VM.log.workflowDebug("Trying to clean associated objects ....");
    }

    final Session session = this.container.getSystemUserSession();
    final WorkflowRepository workflowRepository = this.container;

    // Without a caller context, the execution deletions run as one list on the workflow executions
    // home under the system session. With a context, each procedure runs inside the caller's
    // procedure, and any failure is wrapped as an OperationException, which stops the remaining
    // ones.
    if (procedureContextOnExecution == null) {
      workflowRepository.executeListOfProceduresForAHomeAndThrowExceptions(
          workflowRepository.getWorkflowExecutionsHome(), session, mdpListOnWorkflowExecution);
    } else {

      for (final Procedure deleteProcedure : mdpListOnWorkflowExecution) {
        try {
          deleteProcedure.execute(procedureContextOnExecution);
        } catch (final Exception ex) {
          throw OperationException.createError(ex);
        }
      }
    }

    // Interaction deletions always run separately on the interaction home, after the execution
    // deletions, even when a caller context was supplied. They are therefore not part of the
    // caller's procedure.
    final AdaptationHome interactionHome =
        workflowRepository.getRepository().lookupHome(InteractionHomeSpec.BRANCH);
    workflowRepository.executeListOfProceduresForAHomeAndThrowExceptions(interactionHome, session,
        mdpListOnInteraction);

    if (VM.log.workflowIsDebug()) {
      VM.log.workflowDebug("Clean associated objects done.");
    }
  }

  /**
   * Each work item row of the token is loaded into a read-only WfiWorkItem to obtain its
   * interaction key. Work items for which the interaction repository returns no delete entity add
   * nothing to the list.
   */
  protected List<Procedure> getListMdpDeleteRecordEntityForInteractions(final WfiToken token,
      final Session session) {
    final List<Procedure> mdpList = new ArrayList<>();

    final AdaptationTable workItems =
        this.container.getWorkflowExecutionsAdaptation().getTable(WfiPaths._Execution_WorkItem
            .getPathInSchema());
    final InteractionRepository interactionRepository = this.getInteractionRepository();

    final Request request = workItems.createRequest();
    request.setXPathFilter(WfiWorkItemPredicateUtils.forTokenAll(token));

    final RequestResult result = request.execute();
    try {
      Adaptation workItem;
      while ((workItem = result.nextAdaptation()) != null) {

        final WfiWorkItem wfiWorkItem = new WfiWorkItem(this);
        wfiWorkItem.mdpAdapter().initForRead(workItem);

        final InteractionKey interactionKey = wfiWorkItem.getInteractionKey();
        final MdpDeleteRecordEntity mdpForDelete =
            interactionRepository.getMdpDeleteRecordEntityForInteraction(interactionKey);
        if (mdpForDelete != null) {
          mdpList.add(mdpForDelete);
        }

      }
    } finally {
      result.close();
    }

    return mdpList;
  }

  /**
   * Scans every process record, so the cost grows with the table size. Because && binds tighter
   * than ||, a record counts when its creation time equals lowerBound, or when it lies strictly
   * after lowerBound and strictly before upperBound. For the bounds 10:00 and 11:00, records
   * created at 10:00 and 10:30 count and one created at 11:00 does not.
   */
  public int getProcessInstancesCreated(final Date lowerBound, final Date upperBound) {
    int result = 0;

    final AdaptationTable table =
        this.container.getWorkflowExecutionsAdaptation().getTable(WfiPaths._Execution_Process
            .getPathInSchema());

    final RequestResult rr = table.createRequest().execute();
    try {
      Adaptation ada;

      Date timeOfCreation;
      while ((ada = rr.nextAdaptation()) != null) {
        timeOfCreation = ada.getTimeOfCreation();
        if (timeOfCreation.equals(lowerBound)
            || timeOfCreation.after(lowerBound) && timeOfCreation.before(upperBound)) {
          result++;
        }
      }
    } finally {
      rr.close();
    }
    return result;
  }

  /**
   * Disables a publication i.e. its name is cleared and its state is set to UNAVAILABLE.
   *
   * @param definitionPublished the published process definition
   */
  protected void disable(final WfiProcessPublication definitionPublished)
      throws OperationException {
    // The update runs under the system session, not the caller's. The adapter must switch to
    // update mode before the setters change the record.
    final Session session = this.getSystemUserSession();
    definitionPublished.mdpAdapter().switchToUpdate(session);
    definitionPublished.setState(WfiProcessPublication.State.UNAVAILABLE);
    // Clearing the name frees it for the uniqueness check that publish performs on new
    // publications.
    definitionPublished.setName(null); // empty the name to allow a new one.

    final MdpUpdateRecordEntity processPublished =
        new MdpUpdateRecordEntity(definitionPublished);
    this.container.executeProcedureForExecutionsAndThrowExceptions(session, processPublished);
  }

  /**
   * Executes the unpublish action for the given command and given user
   *
   * @param processDefinitionPublished the published process definition
   * @param forceCurrentInstanceToTerminate true if current instance are to terminate.
   * @param user the user performing the operation
   */
  protected void unpublish(final WfiProcessPublication processDefinitionPublished,
      final boolean forceCurrentInstanceToTerminate,
      final UserReference user) throws OperationException {

    final List<Procedure> proceduresOfDeletionOnExecution = new ArrayList<>();
    final List<Procedure> proceduresOfDeletionOnInteraction = new ArrayList<>();
    final List<PrimaryKey> listOfDeletedProcesses = new ArrayList<>();

    // The publication must have been disabled first. Otherwise nothing is deleted and the call
    // fails at once.
    if (processDefinitionPublished.getState().isAvailable()) {
      throw new IllegalStateException("Process is available. "
          + "Its state must be changed to 'unavailable' first.");
    }

    // *********************************************************************************
    // * Clean process instances *
    // *********************************************************************************
    // Normally the published process should not have any process instance attached
    // because the condition is to disable the publication before.
    final List<WfiProcessInstance> processInstances =
        this.getAllProcessInstanceForProcessPublished(processDefinitionPublished);
    // When instances remain and termination is not forced, the method throws before terminating or
    // deleting anything.
    if (processInstances.size() > 0) {

      if (forceCurrentInstanceToTerminate == false) {
        throw new IllegalStateException(
            "Process published has still process instance running.");
      }

      final int size = processInstances.size();
      for (int i = 0; i < size; i++) {
        final WfiProcessInstance processInstance = processInstances.get(i);
        // Sub-workflow instances are skipped here. Each other instance is first force-terminated
        // with notification, and its deletion procedures are then collected with the last flag
        // true.
        if (processInstance.isSubWorkflow() == false) {
          this.processInstanceStateMachine.forceProcessInstanceTerminationAndCleanNotify(
              processInstance, user);

          this.getProcessInstanceHelper().collectProceduresDeletionForTermination(processInstance,
              proceduresOfDeletionOnExecution, proceduresOfDeletionOnInteraction,
              listOfDeletedProcesses, true);
        }
      }
    }

    // *********************************************************************************
    // * When the process instances are totally removed * 
    // * then we can remove all its associated process Published
    // *********************************************************************************
    proceduresOfDeletionOnExecution.add(new MdpDeleteRecordEntity(processDefinitionPublished,
        true));

    final List<PrimaryKey> publicationToDeleteFromCache = new ArrayList<>();
    publicationToDeleteFromCache.add(processDefinitionPublished.getPrimaryKey());

    // Sub publications
    final List<WfiProcessPublication> subPublications =
        processDefinitionPublished.getSubPublications();
    if (!subPublications.isEmpty()) {
      for (final WfiProcessPublication subPublication : subPublications) {
        proceduresOfDeletionOnExecution
            .add(new MdpDeleteRecordEntity(subPublication, true));
        publicationToDeleteFromCache.add(subPublication.getPrimaryKey());
      }
    }

    // *********************************
    // * Execute * 
    // *********************************
    this.container.executeListOfProceduresForAHomeAndThrowExceptions(
        this.container.getWorkflowExecutionsHome(), this.getSystemUserSession(),
        proceduresOfDeletionOnExecution);

    final AdaptationHome interactionHome =
        this.container.getRepository().lookupHome(InteractionHomeSpec.BRANCH);
    this.container.executeListOfProceduresForAHomeAndThrowExceptions(interactionHome,
        this.getSystemUserSession(), proceduresOfDeletionOnInteraction);

    // Cache entries are removed only after both deletion batches succeed. If either throws, the
    // cached publications stay in place.
    publicationToDeleteFromCache.forEach(this.publicationCache::removePublication);
  }

  /**
   * Publish definitions for the version of the dataSpace.
   *
   * @param prKey The key of the process for creation.
   * @param publicationName The name of the publication : the name must be unique during its
   *        availability
   * @param aSession the session related to the service call
   *
   * @return the key of the new publication
   * @throws OperationException in case the operation cannot be executed.
   */
  protected PublishedProcessKey publish(final ProcessDefinitionKey prKey,
      final String publicationName,
      final Session aSession) throws OperationException {
    // **********************************
    // * Check if the name is valid.*
    // **********************************
    if ((publicationName == null) || (publicationName.length() == 0)) {
      throw OperationException.createError(WorkflowErrorMessages
          .get_Workflow_Published_Name_Mandatory());
    }
    // ***************************************************
    // * Ensure the uniqueness of the process publication's
    // name.*
    // ***************************************************
    if (this.processPublicationHelper.isPublicationNameUsed(publicationName)) {
      throw OperationException.createError(WorkflowErrorMessages
          .get_Workflow_Published_Name_Unique(publicationName));
    }

    // **********************************
    // * Identify the first node of the process.*
    // **********************************
    final WfsProcessDefinition processDefinition =
        this.container.getProcessDefinitionHelper().newProcessDefinitionForRead(prKey);

    WfsPNode firstNodeInProcess = null;
    // An IllegalStateException from the definition is treated like a missing first node, and both
    // cases end in the "no step" error.
    try {
      firstNodeInProcess = processDefinition.getFirstNodeInProcess();
    } catch (final IllegalStateException e) {
      // Do nothing here
    }
    if (firstNodeInProcess == null) {
      throw OperationException.createError(WorkflowErrorMessages.get_Workflow_Publish_NoStep());
    }
    // ********************************************************************************
    // * Create the record of the published process in the EBX Repository, and *
    // * initiate the content *
    // ********************************************************************************
    final WfiProcessPublication object = new WfiProcessPublication(this);
    // The new record is created in the workflow executions dataset on behalf of the caller's
    // session, and its owner is the caller's user.
    object.mdpAdapter().initForCreate(this.container.getWorkflowExecutionsAdaptation(), true,
        aSession);

    object.setHomeKey(prKey.getHomeKey());
    object.setAdaptationName(prKey.getAdaptationName());
    object.setUserReference(aSession.getUserReference());
    object.setName(publicationName);
    object.setDocumentation(processDefinition.getDocumentation());

    // A new publication starts AVAILABLE, so it must be disabled before unpublish accepts it.
    object.setState(WfiProcessPublication.State.AVAILABLE);

    final MdpCreateRecordEntity wfp = new MdpCreateRecordEntity(object, true);
    // The insert runs under the caller's session, and any failure is thrown before a key is
    // returned.
    this.container.executeProcedureForExecutionsAndThrowExceptions(aSession, wfp);

    // **************************************************************************
    // * Get the key of the publication from its name. *
    // **************************************************************************
    return PublishedProcessKey.forName(publicationName);
  }

  /**
   * @return the publicationCache
   */
  public WfiPublicationCache getPublicationCache() {
    return this.publicationCache;
  }
}
