package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.RequestResult;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessLauncher;
import com.valbenia.workflow.ProcessLauncherBridge;
import com.valbenia.workflow.ProcessLauncherResult;
import com.valbenia.workflow.PublishedProcessKey;
import com.valbenia.workflow.PublishedProcessKeyBridge;
import com.valbenia.workflow.PublishedProcessKeyForSubPublication;
import com.valbenia.workflow.WaitTaskResumeMessage;
import com.valbenia.workflow.WaitTaskResumeMessageBridge;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.WorkflowTriggerBean;
import com.valbenia.workflow.impl.WorkflowInboxCounterCache;
import com.valbenia.workflow.impl.definition.WfbNotificationProcess;
import com.valbenia.workflow.impl.definition.WfbNotificationProcessTermination;
import com.valbenia.workflow.impl.definition.WfbVariableDeclarationForProcess;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.history.WfiHistoryLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class is used by the class WfiHelper to operate the Process Instance State Machine
 * 
 * This class is designed to be accessed by the class {@link WfiHelper} and for nobody else.
 * 
 */
final class WfiProcessInstanceStateMachine
{


  // ///////////////////
  // Fields 
  // ///////////////////

  /** The container */
  private final WfiHelper container;

  // ///////////////////
  // Constructors
  // ///////////////////

  protected WfiProcessInstanceStateMachine(WfiHelper container)
  {
    this.container = container;
  }

  // ///////////////////
  // Methods
  // ///////////////////

  /** 
   * Call the method {@link WorkflowTriggerBean#handleAfterProcessInstanceStart(WorkflowTriggerAfterProcessInstanceStartContext)}
   * This method must be called just after that the process instance is created and started
   * */
  private void afterStarting(WfiProcessInstance processInstance) throws OperationException
  {
    // retrieves the trigger
    WorkflowTriggerBean trigger = processInstance
      .getProcessPublication()
      .getProcessDefinition()
      .getWorkflowTrigger();

    // A definition without a trigger needs no start handling.
    if (trigger == null)
    {
      return;
    }
    trigger.handleAfterProcessInstanceStart(new WorkflowTriggerAfterProcessInstanceStartContextImpl(
      container.getContainer().getRepository(),
      container.getSystemUserSession(),
      processInstance));
  }

  /** 
   * Call {@link WorkflowTriggerBean#handleBeforeProcessInstanceTermination(WorkflowTriggerBeforeProcessInstanceTerminationContext)}
   * This method must be called just before the process termination.
   */
  private void beforeComplete(ProcessInstanceKey processInstanceKey, boolean isForcedTermination)
    throws OperationException
  {
    WfiProcessInstance processInstance = container
      .getProcessInstanceHelper()
      .newProcessInstanceForKey(processInstanceKey);
    Repository repository = container.getContainer().getRepository();
    Session session = container.getSystemUserSession();

    // retrieves the trigger
    WorkflowTriggerBean trigger = processInstance
      .getProcessPublication()
      .getProcessDefinition()
      .getWorkflowTrigger();

    if (trigger != null)
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug (
          "Try to call specific trigger '"
            + trigger.getClass().getName()
            + "' on the termination of the process instance '"
            + processInstance.getPrimaryKey().format()
            + "' ...");
      }
      // The trigger runs before any dataspace is closed or deleted, so it still sees them open.
      trigger.handleBeforeProcessInstanceTermination(new WorkflowTriggerBeforeProcessInstanceTerminationContextImpl(
        processInstance,
        repository,
        session,
        isForcedTermination));
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug (
          "Call of specific trigger '"
            + trigger.getClass().getName()
            + "' on the termination of the process instance '"
            + processInstance.getPrimaryKey().format()
            + "' done.");
      }
    }

    // closes the dataspaces to close at the end of the workflow 
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug (
        "Consider branch to close on the termination of the process instance '"
          + processInstance.getPrimaryKey().format()
          + "' ...");
    }
    List<String> branchesToClose = processInstance.getBranchesToCloseOnTermination();
    if (branchesToClose != null)
    {
      Iterator<String> it = branchesToClose.iterator();
      while (it.hasNext())
      {
        String branchKeyFormat = it.next();
        // Each stored string must parse to a branch key; any other home key fails the cast.
        BranchKey branchKey = (BranchKey) HomeKey.parse(branchKeyFormat);

        // retrieves the branch to close.
        AdaptationHome branchToClose = repository.lookupHome(branchKey);

        // Missing or already-closed dataspaces are skipped rather than treated as errors.
        if (branchToClose == null)
        {
          // The dataspace does not exist anymore.
          continue;
        }
        if (branchToClose.isOpen() == false)
        {
          // The dataspace is already closed.
          continue;
        }
      
        repository.closeHome(branchToClose, session);
        VM.log.workflowInfo (
          "The dataspace '"
            + branchKey.getName()
            + "' has been closed by the workflow engine at the termination of the workflow "
            + processInstance.getPrimaryKey().format()
            + "'.");
      }
    }
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug (
        "Branches closed for the process instance '"
          + processInstance.getPrimaryKey().format()
          + "'.");
    }

    // deletes the dataspaces to delete at the end of the workflow 
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug (
        "Consider branch to delete on the termination of the process instance '"
          + processInstance.getPrimaryKey().format()
          + "' ...");
    }
    List<String> branchesToDelete = processInstance.getBranchesToDeleteOnTermination();
    if (branchesToDelete != null)
    {
      Iterator<String> it = branchesToDelete.iterator();
      while (it.hasNext())
      {
        String branchKeyFormat = it.next();
        BranchKey branchKey = (BranchKey) HomeKey.parse(branchKeyFormat);

        // retrieves the branch to delete.
        AdaptationHome branchToDelete = repository.lookupHome(branchKey);

        if (branchToDelete == null)
        {
          // The dataspace does not exist anymore.
          continue;
        }
        // A dataspace has to be closed before deleteHome is called on it.
        if (branchToDelete.isOpen())
        {
          // If the dataspace is open. close it before to delete it.
          repository.closeHome(branchToDelete, session);
        }
        repository.deleteHome(branchToDelete, session);
        VM.log.workflowInfo (
          "The dataspace '"
            + branchKey.getName()
            + "' has been deleted by the workflow engine at the termination of the workflow "
            + processInstance.getPrimaryKey().format()
            + "'.");
      }
    }
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug (
        "Branches deleted for the process instance '"
          + processInstance.getPrimaryKey().format()
          + "'.");
    }
  }

  protected void complete(ProcessInstanceKey processInstanceKey, Session aSession, boolean forceTermination)
    throws OperationException
  {
    this.complete(processInstanceKey, aSession, forceTermination, null);
  }

  protected void complete(
    ProcessInstanceKey processInstanceKey,
    final Session session,
    boolean forceTermination,
		final WfiQueueExecutionContext aContext)
    throws OperationException
  {
    String processPk = processInstanceKey.format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug ("[Process " + processPk + "] Trying to complete process instance .... ");
    }
    
    // Actions done just before to complete the process.
    try
    {
      // Triggers and dataspace close/delete run before, and outside, the procedure that marks the
      // instance COMPLETED. If that procedure then fails, these effects are not undone.
      this.beforeComplete(processInstanceKey, forceTermination);
    }
    catch (OperationException ex)
    {
      // An OperationException is rethrown unchanged; any other throwable, including runtime errors
      // from a trigger, is wrapped.
      throw ex;
    }
    catch (Throwable t)
    {
      throw OperationException.createError(t);
    }

    final ProcessInstanceCompleteProcedure proc = new ProcessInstanceCompleteProcedure(
      session,
      processInstanceKey,
      aContext);

    ProcedureResult procResult = container
      .getContainer()
      .getProgrammaticServiceForExecutions()
      .execute(proc);

    // On failure nothing below runs: no wait, no history entry and no notification.
    if (procResult.hasFailed())
    {
      throw OperationException.createError(procResult.getException());
    }
    
    // Wait the synchronization of the child sub-workflow
    if (proc.isSynchronizationRequired())
    {
      // Blocks until the queue manager notifies the context or the configured timeout elapses. An
      // interruption is only logged, and completion then goes on as if the wait had ended.
      synchronized (aContext)
      {
        try
        {
          aContext.wait(VM.getWorkflowProperties().getWorkflowSubWorkflowSynchronizationTimeout());
        }
        catch (InterruptedException e)
        {
          VM.log.workflowWarn (
            "[Process "
              + processPk
              + "] Process lock synchronization was interrupted. ");
        }
      }
    }
    
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug ("[Process " + processPk + "] Process completion done. ");
    }

    // Both values are loaded inside the procedure; they stay null if it never ran.
    WfiProcessInstance processInstance = proc.getProcessInstance();
    WfiToken token = proc.getToken();

    if (forceTermination)
    {
      // Log for a forced termination
      WfiHistoryLog.workflowForcedTerminated(token, session.getUserReference());
    }
    else
    {
    	// Normal termination
      WfiHistoryLog.workflowCompleted(token);
      
      // Send a notification if a notification process termination has been defined
      WfsProcessDefinition pd = processInstance.getProcessPublication().getProcessDefinition();
      WfbNotificationProcessTermination descNotifProcess = pd.getNotificationProcessTermination();
      if (descNotifProcess == null)
      {
        // Returning early is safe because notification is the last step of a normal completion.
        return;
      }
      List<String> profilesFormat = descNotifProcess.getProfiles();
      
      // If required, add the creator of the process in the list of profiles to notify.
      if (descNotifProcess.isNotifyProcessCreator())
      {
        UserReference user = processInstance.getCreator();
        if (user != null)
        {
          // With no configured profiles, a new list holds only the creator.
          if (profilesFormat == null)
          {
            profilesFormat = new ArrayList<String>();
          }
          profilesFormat.add(user.format());
        }
      }
      processInstance.notify(descNotifProcess.getNotificationMailId(), profilesFormat);
    }
  }

	/** 
   * This procedure is used to set the completed state of a process instance,
   * to finish its token and to clean the objects linked to this token.
   */
  private final class ProcessInstanceCompleteProcedure implements Procedure
  {
    private final Session session;
    private final ProcessInstanceKey processInstanceKey;
    private WfiProcessInstance processInstance;
    private WfiToken token;
    private boolean requireSynchronization = false;
    private final WfiQueueExecutionContext context;

    public ProcessInstanceCompleteProcedure(Session session, ProcessInstanceKey processInstanceKey, WfiQueueExecutionContext executionContext)
    {
      this.session = session;
      this.processInstanceKey = processInstanceKey;
      this.context = executionContext;
    }

    public void execute(ProcedureContext aContext) throws Exception
    {
      processInstance = container
        .getProcessInstanceHelper()
        .newProcessInstanceForKey(processInstanceKey);

      token = processInstance.getToken();

      // The instance must be switched to update mode before changeState and save modify it.
      processInstance.mdpAdapter().switchToUpdate(session);

      // Read before the state change and token cleanup, which the later steps depend on.
      boolean isSubWorkflow = processInstance.isSubWorkflow();

      // 1/ Change the state.
      changeState(processInstance, WfiProcessInstance.State.COMPLETED);

      // 2/ Save the new state
      WfiProcessInstanceStateMachine.this.save(processInstance, aContext);

      // 3/ Update the token after the process instance.
      container.getTokenStateMachine().finish(token, aContext);

      // 4/ Delete all the objects linked to the token.
      container.cleanTokenObjects(token, aContext);

      // If required, notify the end of the sub workflow to the parent workflow.
      if (isSubWorkflow)
      {
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug (
            "[Process "
              + processInstance.getPrimaryKey().format()
              + "] Process is a sub-workflow : Checking if no sub-workflows are running ...");
        }
        WfiProcessInstance parent = processInstance.getParent();
        // Only the sub-workflow whose completion leaves no running siblings notifies the parent;
        // earlier ones end here without telling it.
        if (parent.checkAllSubWorkflowsCompleted())
        {
					if (VM.log.workflowIsDebug())
					{
						VM.log.workflowDebug(
						  "[Process " + processInstance.getPrimaryKey().format() + "] No sub-workflows left. Notify completion.");
          }

          // With a single sub-workflow or a foreground sub-workflow, the next step
          // of the parent workflow is executed synchronously.
          if (context != null && (parent.getAllSubWorkflows().size() == 1 || processInstance.isForegroundSubworkflow()))
          {
            WfiProcessInstanceStateMachine.this.container
              .getQueueManager()
              .notifyAllSubWokflowsCompletion(parent, context);
            requireSynchronization = true;
          }
          else
          {
            WfiProcessInstanceStateMachine.this.container
              .getQueueManager()
              .notifyAllSubWokflowsCompletion(parent);
          }
        }
      }


    }

    final public WfiProcessInstance getProcessInstance()
    {
      return processInstance;
    }

    final public boolean isSynchronizationRequired()
    {
      return requireSynchronization;
    }

    final public WfiToken getToken()
    {
      return token;
    }

  }
  
  
  /**
   * This method is used to set the state of a process instance.
   * 
   * @param processInstance
   * @param newState
   */
  protected void changeState(WfiProcessInstance processInstance, WfiProcessInstance.State newState)
  {
    String processPk = processInstance.getPrimaryKey().format();
    
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug (
        "[Process " + processPk + "] Trying to change process instance state ....");
    }
    if (newState == null)
    {
      throw new IllegalStateException("New state cannot be null");
    }
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug (
        "[Process " + processPk + "] New state is : " + newState.getLabel() + ".");
    }

    // Manage the transition between all the states.
    WfiProcessInstance.State oldState = processInstance.getState();
    if (oldState == null)
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug ("[Process " + processPk + "] Old state is null.");
      }
      if (newState.isCompleted())
      {
        // oldState is null here, so the message reads "from null".
        throw new IllegalStateException("Cannot change state from " + oldState + " to " + newState);
      }
    }
    else
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug ("[Process " + processPk + "] Old state is " + oldState.getLabel() + ".");
      }
      // Allowed transitions: from no state, anything but COMPLETED; from an active state, only
      // COMPLETED; from COMPLETED, nothing. A state that is neither active nor completed may move
      // to any new state.
      if (oldState.isActive() && !newState.isCompleted())
      {
        throw new IllegalStateException("Cannot change state from " + oldState + " to " + newState);
      }
      else if (oldState.isCompleted())
      {
        throw new IllegalStateException("Cannot change state from " + oldState + " to " + newState);
      }
    }
    processInstance.setState(newState);
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug ("[Process " + processPk + "] Changing process state done.");
    }
  }
  
  
  /**
   *  Change the priority of the process instance seen by the user
   */
  public void changePriority(WfiProcessInstance processInstance, Integer priority, UserReference user) throws OperationException
  {
    if (processInstance == null)
    {
      return;
    }
    
    String processPk = processInstance.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug ("[Process " + processPk + "] Trying to change process instance priority ....");
    }
    
    // The priority is written with the system session in its own procedure; a null instance is
    // ignored.
    processInstance.mdpAdapter().switchToUpdate(container.getSystemUserSession());
    processInstance.setPriority(priority);
    save(processInstance);
    
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Process " + processPk + "] Changing process priority done.");
    }
  }  


  
  
  /** Save the process instance in the repository */
  protected void save(WfiProcessInstance processInstance, ProcedureContext procedureContext)
    throws OperationException
  {
    MdpUpdateRecordEntity aProcedure = new MdpUpdateRecordEntity(processInstance);
    // Runs inside the caller's procedure, so it commits with the caller's other changes; any
    // failure is wrapped.
    aProcedure.setHistoryActivatedToKernelLog(false);
    try
    {
      aProcedure.execute(procedureContext);
    }
    catch (Exception ex)
    {
      throw OperationException.createError(ex);
    }
  }

  protected void save(WfiProcessInstance processInstance)
    throws OperationException
  {
    // Runs in its own procedure under the system session, separate from any caller transaction.
    MdpUpdateRecordEntity aProcedure = new MdpUpdateRecordEntity(processInstance);
    aProcedure.setHistoryActivatedToKernelLog(false);
    container
      .getContainer()
      .executeProcedureForExecutionsAndThrowExceptions(container.getSystemUserSession(), aProcedure);
  }


  /**
   *  Method. Create and start a new process instance from the publication.
   *  
   *  A new process instance is created based on the details of the published process  
   *  that are stored in the publication. 
   *  Once the instance is created, the process associated with the workflow is started.
   *  
   */
  protected ProcessLauncherResult createAndStart(
      final ProcessLauncher processLauncher)
    throws OperationException
  {
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug ("[Process] Trying to create and start process instance ....");
    }
    
    // Get all the information needed to create a new process instance
    Session session = ProcessLauncherBridge.getSession(processLauncher);
    final WfiProcessPublication publication = ProcessLauncherBridge.getPublication(processLauncher);
    final WfiProcessInstance processInstance = container
      .getProcessInstanceHelper()
      .newProcessInstanceForCreate(
        publication,
        ProcessLauncherBridge.getParent(processLauncher),
        session);
    processInstance.setIsForegroundSubworkflow(ProcessLauncherBridge.isForegroundSubworkflow(processLauncher));
    processInstance.setUserDocumentation(ProcessLauncherBridge.getLabelDescription(processLauncher));
    UserReference process_creator = ProcessLauncherBridge.getCreator(processLauncher);
    if(process_creator != null)
    {
      processInstance.setCreator(process_creator.format()); 
    }
    
    processInstance.setSubWorkflowName(ProcessLauncherBridge.getSubWorkfowName(processLauncher));
    processInstance.setPriority(ProcessLauncherBridge.getPriority(processLauncher));
    
    JBSBeanKey triggerForTestBeanKey = ProcessLauncherBridge.getTriggerForTest(processLauncher);
    if (triggerForTestBeanKey != null)
    {
      processInstance.setClassForTest(triggerForTestBeanKey.format());
    }

    // Set input parameters on the process instance
    for (Map.Entry<String, String> entry : ProcessLauncherBridge.getInputParameters(processLauncher)
      .entrySet())
    {
      String name = entry.getKey();
      String value = entry.getValue();
      processInstance.setInputParameter(name, value);
    }

    // Set the process state
    processInstance.setState(WfiProcessInstance.State.ACTIVE);

    // Feed the data context with default value.
    this.feedDataContextWithDefaultValue(processInstance);

    // Context for the dispatching.
    final WfiQueueExecutionContext aContext = new WfiQueueExecutionContext(session.getUserReference());

    // Set the context to know if next step are synchronous
    aContext.setSynchronousNextStep(! processInstance.isSubWorkflow()
        && publication.getProcessDefinition().isSynchronousLaunching());
    
    // Get the first node of the process
    final WfsPNode firstNode = publication.getProcessDefinition().getFirstNodeInProcess();

    // We create the process instance, and the token
    ProcedureResult result = container
      .getContainer()
      .getProgrammaticServiceForExecutions()
      .execute(new Procedure()
      {
        public void execute(ProcedureContext procedureContext) throws Exception
        {
          
        	String predicate = null;
          
          // Retrieve the next process identifier
          PublishedProcessKey publishedProcessKey = processLauncher.getPublishedProcessKey();
          if (PublishedProcessKeyBridge.isSubPublication(publishedProcessKey))
          {
          	PublishedProcessKeyForSubPublication keyForSubPublication = (PublishedProcessKeyForSubPublication) publishedProcessKey;
          	predicate = WfiProcessPublicationPredicateUtils.forSubPublicationKey(keyForSubPublication);
          }
          else
          {
          	predicate = WfiProcessPublicationPredicateUtils.forName(publishedProcessKey.getName());
          }
          
          // Retrieve a request result on the workflow publication table
          try (
					RequestResult result = container
            .getContainer()
            .getWorkflowExecutionsAdaptation()
            .getTable(WfiPaths._ProcessPublished.getPathInSchema())
            .createRequestResult(predicate)) 
          {
          	
            // The predicate is expected to match the publication's own record; only the first row
            // of the result is read.
            Adaptation record = result.nextAdaptation();
            Integer nextProcessIdObj = (Integer) record
              .get(WfiPaths._ProcessPublished._NextProcessId);
            // The instance key is the publication's NextProcessId as read, and the stored counter
            // becomes that value plus one; a missing value counts as 0. For example, a stored 41
            // gives the new instance id 41 and leaves 42 for the next launch. The read, the
            // increment and the record creation run in one procedure, so they succeed or fail
            // together.
            int nextProcessId = nextProcessIdObj == null ? 0 : nextProcessIdObj.intValue();

            // The key of the new instance is the NextProcessId
            processInstance.setId(nextProcessId);
            
            // Update the next process id
            ValueContextForUpdate publicationContext = procedureContext.getContext(
              publication.mdpAdapter().getAdaptation().getAdaptationName());
            publicationContext.setValue(
              Integer.valueOf(nextProcessId + 1), 
              WfiPaths._ProcessPublished._NextProcessId);
            procedureContext.doModifyContent(
              publication.mdpAdapter().getAdaptation(), 
              publicationContext);
            
            // Create the process instance in the repository
            MdpCreateRecordEntity proc = new MdpCreateRecordEntity(processInstance, true);
            proc.setHistoryActivatedToKernelLog(false);
            proc.execute(procedureContext);
                  
            // Create the token of the process (at the first step)
            PrimaryKey tokenKey = WfiProcessInstanceStateMachine.this.container
              .getTokenStateMachine()
              .create(processInstance.getPrimaryKey(), firstNode, procedureContext);
            WfiProcessInstanceStateMachine.this.container.getTokenHelper().newTokenForKey(tokenKey);
          } 
          
          // The start trigger runs inside the same procedure as the creation, so a trigger failure
          // makes the whole execution fail and is thrown at the result check below.
          try
          {
            // Manage the triggers
            afterStarting(processInstance);
          }
          catch (OperationException ex)
          {
            throw ex;
          }
          catch (Throwable t)
          {
            throw OperationException.createError(t);
          }
        }
      });

    if (result.hasFailed())
    {
      // Up to this point, nothing has been logged or dispatched for the new instance.
      throw result.getException();
    }

    // The inbox counter cache is flushed only when the session has a user.
    if (session.getUserReference() != null)
    {
      // Flush the inbox counter cache. 
      WorkflowInboxCounterCache.flushInboxCounterCache(session.getUserReference().getUserId());
    }
    
    // Log for a new instance
    WfiHistoryLog.workflowStarted(processInstance.getToken());
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug (
        "[Process " + processInstance.getPrimaryKey().format() + "] Process instance launched.");
    }

    // If it is a main workflow, call the next step.
    if (!processInstance.isSubWorkflow())
    {
      container.getQueueManager().dispatch(processInstance.getToken(), firstNode, aContext);
    }

    // Send the notification of creation. 
    WfsProcessDefinition pd = processInstance.getProcessPublication().getProcessDefinition();
    WfbNotificationProcess descNotificationProcess = pd.getNotificationProcessCreation();
    if (descNotificationProcess != null)
    {
      processInstance.notify(
        descNotificationProcess.getNotificationMailId(),
        descNotificationProcess.getProfiles());
    }
    // The work item key is whatever the dispatch stored in the context, if anything.
    return new ProcessLauncherResultImpl(
      processInstance.getProcessInstanceKey(),
      aContext.getWorkItemKey());
  }

  /**
   * Force the termination of a workflow (and its sub-workflows).
   */
  protected void forceProcessInstanceTerminationAndCleanNotify(final WfiProcessInstance processInstance, UserReference userRef) 
    throws OperationException
  {
    if (processInstance == null)
    {
      return;
    }

    String processPk = processInstance.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug ("[Process '"+processPk+"'] Trying to terminate and clean the process instance ....");
    }

    // Only the main process can be forced to be terminated.
    if (processInstance.isSubWorkflow())
    {
      throw new IllegalArgumentException("It is not possible to terminate and clean the sub workflow '"
        + processInstance.getPrimaryKey().format()
        + "'.");
    }
    try
    {

      // If the instance is active, it is forced to terminate (sub-workflow too).
      if (processInstance.getState().isActive())
      {
        // Force the log. 
        WfiHistoryLog.workflowForcedTerminated(processInstance.getToken(), userRef);

        // Actions done just before terminating the workflow.
        beforeComplete(processInstance.getProcessInstanceKey(), true);

        // Terminate all the possible sub-workflow running for the current process.
        List<WfiProcessInstance> subWorkflows = new ArrayList<WfiProcessInstance>();
        // Sub-workflows at every depth are collected; each active one gets its own forced log and
        // beforeComplete, after the parent's.
        processInstance.collectAllSubWorkflowsRecursively(subWorkflows);
        Iterator<WfiProcessInstance> itSubWorkflows = subWorkflows.iterator();
        while (itSubWorkflows.hasNext())
        {
          WfiProcessInstance subWorkflow = itSubWorkflows.next();
          if (subWorkflow.getState().isActive())
          {
            // Force the log
            WfiHistoryLog.workflowForcedTerminated(subWorkflow.getToken(), userRef);

            // Actions done just before terminating the sub-workflow.
            beforeComplete(subWorkflow.getProcessInstanceKey(),true);
          }
        }
      }
      
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug ("[Process '"+processPk+"'] Terminate and clean done.");
      }
      
    }
    catch (OperationException ex)
    {
      throw ex;
    }
    
  }
  
  /**
   * Terminate a workflow (and sub-workflow) and drop the adaptation.
   */
  protected void forceProcessInstanceTerminationAndClean(final WfiProcessInstance processInstance, UserReference userRef) 
    throws OperationException
  {
	  // Termination hooks and dataspace cleanup run first; the instance's records are then
	  // collected and removed.
	  forceProcessInstanceTerminationAndCleanNotify(processInstance, userRef);
      List<Procedure> mdpListOnWorkflowExecution = new ArrayList<Procedure>();
      List<Procedure> mdpListOnInteraction = new ArrayList<Procedure>();
      List<PrimaryKey> mdpListOfDeletedProcesses = new ArrayList<PrimaryKey>();
      container
        .getProcessInstanceHelper()
        .collectProceduresDeletionForTermination(
          processInstance,
          mdpListOnWorkflowExecution,
          mdpListOnInteraction,
          mdpListOfDeletedProcesses,
          true);
      container.cleanObjects(mdpListOnWorkflowExecution, mdpListOnInteraction, mdpListOfDeletedProcesses, null);
  }

  private void feedDataContextWithDefaultValue(WfiProcessInstance processInstance)
    throws OperationException
  {
    Iterator<WfbVariableDeclarationForProcess> dataContextParameters = processInstance
      .getProcessPublication()
      .getProcessDefinition()
      .getDataContextVariables()
      .iterator();
    while (dataContextParameters.hasNext())
    {
      WfbVariableDeclarationForProcess decl = dataContextParameters.next();
      // Only non-empty defaults apply, and only to variables for which getInputParameterString
      // returns null.
      if (decl.getDefaultValue() != null && decl.getDefaultValue().length() != 0)
      {
        if (processInstance.getInputParameterString(decl.getName()) == null)
        {
          processInstance.setInputParameter(decl.getName(), decl.getDefaultValue());
        }
      }
    }
  }


  /**
   *  Method. This method is used to advance the process to the next node
   */
  protected void next(
    WfiProcessInstance processInstance,
    WfiToken currentToken,
    WfsPNode node,
    boolean isUser,
    String conditionResult,
    WfiQueueExecutionContext aQueueExecutionContext)
    throws OperationException
  {

    Session session = container.getSystemUserSession();
    String pkProcess = processInstance.getPrimaryKey().format();
    
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug ("[Process " + pkProcess + "] Get next step ....");
    }

    WfiTokenStateMachine wfiTokenStateMachine = container.getTokenStateMachine();
    // Update the process instance.
    processInstance.mdpAdapter().switchToUpdate(session);

    // The instance is saved before any step decision. On a save failure, the token is put in error
    // and the method returns without throwing.
    try
    {
      // 1/ Save the update the Result
      container
        .getContainer()
        .executeProcedureForExecutionsAndThrowExceptions(
          session,
          new MdpUpdateRecordEntity(processInstance));
    }
    catch (OperationException ex)
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug ("[Process " + pkProcess + "] resultUpdateProcessInstance was failed.");
      }
      String pk = processInstance.getPrimaryKey().format();
      WorkflowError workflowError = new WorkflowError(
        WorkflowErrorMessages.get_Ebx_DataAccess_Update(pk, "ProcessInstance"),
        "Result update failed for the process instance",
        currentToken);
      workflowError.log();

      wfiTokenStateMachine.error(currentToken, WorkflowErrorMessages.get_Workflow_Run_Token());
      return;
    }

    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug ("[Process " + pkProcess + "] resultUpdateProcessInstance was succeeded.");
    }

    // In the case of an automatic step, we do not run the next step,
    // when the workflow wait a user action. The next step will be
    // triggered when the activity is executed.
    if (!isUser && currentToken.getState().isUser())
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug ("[Process " + pkProcess + "] Wait a user action - don't go to next step.");
      }
      return;
    }

    // In the case of an automatic step, we do not run the next step.
    // The sub-workflows are running and the token is waiting for these
    // sub-processIntances completion. The token will be updated when the
    // last sub-processIntances will be completed.
    if (!isUser && currentToken.getState().isWaitingForSubWorkflows())
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug ("[Process " + pkProcess + "] Wait for sub workflows completion - don't go to next step.");
      }
      return;
    }

    // In the case of an automatic step, we do not run the next step while the token waits for an event.
    if (!isUser && currentToken.getState().isWaitingForEvent())
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug (
          "[Process " + pkProcess + "] Wait for sub workflows completion - don't go to next step.");
      }
      return;
    }

    // 2/ Get the next node and run it.
    try
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug ("[Process " + pkProcess + "] Trying to get next node ...");
      }

      WfsPNode currentNode = processInstance.getToken().getPNode();
      // The next node is resolved from the node passed in, while the execution mode comes from the
      // token's current node.
      WfsPNode nextNode = processInstance
        .getProcessPublication()
        .getProcessDefinition()
        .getNextNodeInProcess(node, conditionResult);
      if (nextNode != null)
      {
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug (
            "[Process " + pkProcess + "] Next node was found : " + nextNode.getIdInProcess());
        }

        // Update the token to be protected during the node execution.
        wfiTokenStateMachine.toExecute(currentToken, nextNode);
        currentToken = wfiTokenStateMachine.refreshToken(currentToken);

        // Is the next step synchronous 
        WfsPNode.ExecutionModeOfNextStep executionModeOfNextStep = currentNode.getExecutionModeOfNextStep();
        boolean nextStepIsSynchronous = false;

        // Force synchronization for all step except the wait task.
        if (! nextNode.isWaitTask())
        {
          // If the current step is a launching of sub-workflows, we force the synchronization.
          if (currentNode.isSubWorkflowsInvocation())
            nextStepIsSynchronous = true;

          if (executionModeOfNextStep.isSynchronous()) 
            nextStepIsSynchronous = true;

          // conditionResult must be non-null whenever the current node's mode is conditional,
          // because it is dereferenced here.
          if (executionModeOfNextStep.isSynchronousIfTrue() && conditionResult.equals(WfsPLink.Role.IF_TRUE.format())) 
            nextStepIsSynchronous = true;

          if (executionModeOfNextStep.isSynchronousIfFalse() && conditionResult.equals(WfsPLink.Role.IF_FALSE.format())) 
            nextStepIsSynchronous = true;
          
        }
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug ("[Process " + pkProcess + "] Next step is synchronous : " + nextStepIsSynchronous);
        }
        
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug ("[Process " + pkProcess + "] Current session user is : " + session.getUserReference().format());
        }
        
        aQueueExecutionContext.setSynchronousNextStep(nextStepIsSynchronous);
        
        // Run the next node
        container.getQueueManager().dispatch(currentToken, nextNode, aQueueExecutionContext);

        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug ("[Process " + pkProcess + "] Go to the next node.");
        }

      }
      else
      {
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug (
            "[Process " + pkProcess + "] No node left. Trigger instance completion.");
        }
        // Notify the completion to the process instance
        container.getWfiProcessInstanceStateMachine().complete(processInstance.getProcessInstanceKey(), session, false, aQueueExecutionContext);
      }
    }
    catch (MdpRecordAccessException ex)
    {
      String pk = processInstance.getPrimaryKey().format();
      WorkflowError workflowError = new WorkflowError(
        WorkflowErrorMessages.get_Ebx_DataAccess_Read(pk, "ProcessInstance"),
        currentToken,
        ex);
      workflowError.log();
      throw OperationException.createError(ex);
    }
    catch (Throwable t)
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug ("[Process " + pkProcess + "] next has failed.");
      }
      String pk = processInstance.getPrimaryKey().format();
      WorkflowError workflowError = new WorkflowError(
        WorkflowErrorMessages.get_Ebx_Token_Advancement_Failed(pk),
        "Advancement failed for the process instance",
        currentToken);
      workflowError.log();

      wfiTokenStateMachine.error(currentToken, WorkflowErrorMessages.get_Workflow_Run_Token());

      throw OperationException.createError(t);
    }

  }

  /**
   * Register the branches in the process,
   * to close in the case of an abnormal termination.
   */
  protected void registerBranchesToCloseOnTermination(final WfiProcessInstance processInstance, BranchKey branchKey)
  {
    // A new list is built from the stored one, and duplicates are not filtered out.
    List<String> newList = new ArrayList<String>();
    newList.addAll(processInstance.getBranchesToCloseOnTermination());
    newList.add(branchKey.format());
    processInstance.setBranchesToCloseOnTermination(newList);

    try
    {
      this.save(processInstance);
    }
    catch (OperationException ex)
    {
      // A save failure becomes unchecked because this method declares no checked exception.
      throw new IllegalStateException(ex);
    }
  }



  /**
   * Register the branches in the process,
   * to delete in the case of an abnormal termination.
   */
  protected void registerBranchesToDeleteOnTermination(final WfiProcessInstance processInstance, BranchKey branchKey)
  {
    List<String> newList = new ArrayList<String>();
    newList.addAll(processInstance.getBranchesToDeleteOnTermination());
    newList.add(branchKey.format());
    processInstance.setBranchesToDeleteOnTermination(newList);
    try
    {
      this.save(processInstance);
    }
    catch (OperationException ex)
    {
      throw new IllegalStateException(ex);
    }
  }



	/** 
   *  Method. Force the resume of the Wait Task
   * 
   */
  public void forceResume(final WfiProcessInstance processInstance, final UserReference user, String stepIdForCheck, String aResumeIdForCheck)
    throws OperationException
  {
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug (
        "[Process "
          + processInstance.getPrimaryKey().format()
          + "] Trying to force resume with the identifier '"
          + aResumeIdForCheck
          + "'.");
    }

    WfiWaitingProcessInstance waitingProcessInstance = container
      .getWaitingProcessInstanceHelper()
      .getWaitingProcessInstanceForProcessInstance(processInstance);

    // With no waiting record, the call is ignored silently.
    if (waitingProcessInstance == null)
    {
      return;
    }

    WfiToken token = processInstance.getToken();
    // Both the step and the resume identifier must still match, so a resume requested from an
    // outdated view is rejected.
    if (token.getPNodeString().equals(stepIdForCheck) && waitingProcessInstance.getResumeId().equals(aResumeIdForCheck))
    {
      WaitTaskResumeMessage resumeMessage = new WaitTaskResumeMessage(waitingProcessInstance.getResumeId());
      // The message is flagged as forced before it is handled; the history entry is written only
      // after the resume is handled.
      WaitTaskResumeMessageBridge.setForcedResuming(resumeMessage, true);

      // Notify the resume
      container.getWaitingProcessInstanceHelper().handleResume(resumeMessage);

      // Log the force resume.
      WfiHistoryLog.waitTaskForcedResume(token, waitingProcessInstance, user);

      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug (
          "[Process "
            + processInstance.getPrimaryKey().format()
            + "] Force resume with the identifier '"
            + aResumeIdForCheck
            + "' done.");
      }
    }
    else
    {
      throw OperationException.createError("The process instance '"
        + processInstance.getPrimaryKey().format()
        + "' is out of date. The resume can not be done with the resumption identifier '"
        + aResumeIdForCheck
        + "'.");
    }
  }



}
