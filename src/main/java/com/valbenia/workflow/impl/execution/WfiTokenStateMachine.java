/*
 * Drives workflow tokens through their states. An observer callback receives a token, dispatches
 * on its stored state (to execute, user, waiting for sub-workflows, waiting for event) and runs
 * whatever the token's current node holds: a script task, user task, condition, sub-workflow
 * invocation or wait task. Each handler first marks the token EXECUTING, then runs the element,
 * and on success calls the process instance state machine's next() with the link role to follow;
 * failures are logged, written to history and turned into the ERROR state by handleError. The
 * state setters pair changeState with a save through the system user session taken from the shared
 * helper. Task and condition beans are loaded by class name, receive input parameters evaluated
 * against the data context, and may copy output parameters back before the process instance is
 * saved.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.adaptation.SessionImpl;
import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaBeanUtils;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.Module;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.bean.Label;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.persistence.MdpCreateRecordEntity;
import com.valbenia.persistence.MdpDeleteRecordEntity;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.persistence.MdpUpdateRecordEntity;
import com.valbenia.schema.extensions.JBSBeanKey;
import com.valbenia.schema.extensions.JBSJavaBeanSpec;
import com.valbenia.schema.extensions.JBSPropertyBean;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.Condition;
import com.valbenia.workflow.ConditionBean;
import com.valbenia.workflow.DataContext;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ScriptTask;
import com.valbenia.workflow.ScriptTaskBean;
import com.valbenia.workflow.ScriptTaskBeanContext;
import com.valbenia.workflow.ScriptTaskContext;
import com.valbenia.workflow.SubWorkflowsInvocationBean;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WaitTaskBean;
import com.valbenia.workflow.WaitTaskOnStartContext;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowBridge;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.WorkflowLanguage;
import com.valbenia.workflow.WorkflowLanguageContext;
import com.valbenia.workflow.impl.definition.WfbCondition;
import com.valbenia.workflow.impl.definition.WfbDynamicSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfbNotificationProcess;
import com.valbenia.workflow.impl.definition.WfbScriptTask;
import com.valbenia.workflow.impl.definition.WfbSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.definition.WfbWaitTask;
import com.valbenia.workflow.impl.definition.WfsPLink;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;
import com.valbenia.workflow.impl.history.WfiHistoryLog;
import com.valbenia.workflow.test.ProcessInstanceTriggerTest;
import com.valbenia.workflow.test.ProcessInstanceTriggerTestContext;
import com.valbenia.workflow.test.ProcessInstanceTriggerTestContextImpl;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Handles action performed by workflow engine on all {@link WfiToken}.
 */
final class WfiTokenStateMachine extends WfiObserver<WfiToken>
{

  /**
   * Gives access to the system session, the helpers, the queue manager, the other state machines
   * and the repository; the handlers reach their collaborators through it.
   */
  private final WfiHelper container;
  /**
   * Time of the last successful token save made by this instance; it starts at construction time
   * and is read through getLastUpdate.
   */
  private Date lastUpdate = new Date();

  /**
   * Build the current object.
   * 
   * @param aContainer
   *          the container to use in order to build the state machine
   */
  protected WfiTokenStateMachine(WfiHelper aContainer)
  {
    this.container = aContainer;
  }

  /**
   * Build the value of the field <b>ref</b> in each new {@link WfiToken}.
   */
  protected static final String CONST_REF = "v1";

  /**
   * Observer callback: rejects a null token with a NullPointerException before any lookup, then
   * delegates all work to handleWfiToken, whose body catches every Throwable and reports it on the
   * token.
   */
  @Override
  protected void update_core(WfiToken currentToken, WfiQueueExecutionContext executionContext)
  {

    if (currentToken == null)
    {
      throw new NullPointerException("Parameter currentToken cannot by null");
    }

    handleWfiToken(currentToken, executionContext);
  }

  /**
   * Reads the token's node and process instance and switches both records to update mode, then
   * dispatches on the stored state. TO_EXECUTE runs the node element and USER resumes after a user
   * task. The two waiting states are tested independently rather than as else-if, and any other
   * state leaves the token untouched. A record access failure is reported as a read error of the
   * token and anything else as a technical error; both end in handleError, which puts the token in
   * ERROR.
   */
  private void handleWfiToken(WfiToken currentToken, WfiQueueExecutionContext executionContext)
  {

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Handle token.");
    }

    // The system user session is used for every update here, whatever user started the process.
    Session session = this.container.getSystemUserSession();
    try
    {
      // Runs for every token state, including those the dispatch below leaves untouched.
      this.container.updateTrackingInfo(currentToken, session);

      WfsPNode node = currentToken.getPNode();
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Current node is : " + node.getIdInProcess());
      }
      WfiProcessInstance processInstance = currentToken.getProcessInstance();

      // Is subWorkflow
      if (processInstance.isSubWorkflow()
          && !currentToken.getState().isWaitingForEvent())
      {
        // For a sub-workflow token not waiting on an event, the node reached by the OTHER role
        // from the current node is looked up. When that lookup returns null, the execution context
        // is flagged so the next step runs synchronously. Example: a sub-workflow whose current
        // node has no such successor ends up with setSynchronousNextStep(true).
        String conditionResult = WfsPLink.Role.OTHER.format();
        try
        {
          WfsPNode nextNode = processInstance.getProcessPublication().getProcessDefinition()
              .getNextNodeInProcess(node, conditionResult);
          if (nextNode == null)
          {
            executionContext.setSynchronousNextStep(true);
          }
        }
        catch (MdpRecordAccessException ignored)
        {
          // A failed lookup only costs the synchronous flag; token handling carries on below.
          VM.log.workflowError(
              "Could not access record, end of subworkflow won't be synchrone");
        }
      }

      // Both records are put in update mode here because the handlers below set fields on them and
      // save them.
      processInstance.mdpAdapter().switchToUpdate(session);
      currentToken.mdpAdapter().switchToUpdate(session);

      // Switch according the token state
      if (currentToken.getState().isToExecute())
      {
        // The return after each branch means a token is handled by exactly one of these first two
        // handlers.
        this.stateExecute(currentToken, node, executionContext);
        return;
      }
      else if (currentToken.getState().isUser())
      {
        this.stateUser(currentToken, node, processInstance, executionContext);
        return;
      }
      else
      {
        // Plain ifs inside the else, tested in this order: sub-workflows first, then event.
        if (currentToken.getState().isWaitingForSubWorkflows())
        {
          this.stateWaitingForSubWorkflows(currentToken, node, processInstance, executionContext);
        }
        if (currentToken.getState().isWaitingForEvent())
        {
          this.stateWaitingForEvent(currentToken, node, processInstance, executionContext);
        }
      }
    }
    catch (MdpRecordAccessException ex)
    {
      // Record access failures get the data-access read message naming the token key, then the
      // token goes to ERROR with the generic run message.
      WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_DataAccess_Read(tokenPk, "Token"),
          "Cannot handle token", currentToken, ex);
      error.log();
      this.handleError(currentToken, WorkflowErrorMessages.get_Workflow_Run_Token());

    }
    catch (Throwable t)
    {
      // Any other failure, including exceptions escaping a handler such as those thrown by next(),
      // is logged as a technical error and ends the same way.
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(),
          "Cannot handle token", currentToken, t);
      error.log();
      this.handleError(currentToken, WorkflowErrorMessages.get_Workflow_Run_Token());
    }

  }

  /**
   * Resumes a token that was waiting on a user task. It marks the token EXECUTING, saves and
   * reloads it, and only if that succeeded asks the process instance state machine for the next
   * step along the OTHER role. On failure the token goes to ERROR and no next step is taken.
   */
  private void stateUser(WfiToken currentToken, WfsPNode node,
      WfiProcessInstance processInstance, WfiQueueExecutionContext executionContext)
      throws OperationException
  {

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Token state user.");
    }

    boolean goFurther = true;
    try
    {
      this.executing(currentToken);
      // The reloaded token, already saved in EXECUTING state, is the one handed to next().
      currentToken = this.refreshToken(currentToken);
    }
    catch (Throwable t)
    {
      goFurther = false;
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(),
          "Error when running token", currentToken, t);
      error.log();

      WfiHistoryLog.error(error);
      this.handleError(currentToken, WorkflowErrorMessages.get_Workflow_Run_Token());
      // The return still runs the finally block, which is why goFurther is cleared first.
      currentToken = this.refreshToken(currentToken);
      return;
    }
    finally
    {
      // Runs after a normal completion of the try and after the catch's return; only the first
      // case advances. An exception from next() itself propagates to handleWfiToken.
      if (goFurther)
      {
        this.container.getWfiProcessInstanceStateMachine().next(processInstance, currentToken, node,
            false, WfsPLink.Role.OTHER.format(), executionContext);
      }
    }
  }

  /**
   * Same sequence as stateUser for a token parked on sub-workflows: EXECUTING, reload, then next()
   * along the OTHER role. The method itself does not inspect the sub-workflows; it advances
   * whenever it runs for a token in this state.
   */
  private void stateWaitingForSubWorkflows(WfiToken currentToken, WfsPNode node,
      WfiProcessInstance processInstance, WfiQueueExecutionContext executionContext)
      throws OperationException
  {

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Token " + tokenPk + "] Token state waiting subworkflows.");
    }

    boolean goFurther = true;
    try
    {
      this.executing(currentToken);
      currentToken = this.refreshToken(currentToken);
    }
    catch (Throwable t)
    {
      goFurther = false;
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(),
          "Error when running token", currentToken, t);
      error.log();

      // History receives the full error, exception included, before the token is put in ERROR.
      WfiHistoryLog.error(error);
      this.handleError(currentToken, WorkflowErrorMessages.get_Workflow_Run_Token());
      currentToken = this.refreshToken(currentToken);
      return;
    }
    finally
    {
      if (goFurther)
      {
        this.container.getWfiProcessInstanceStateMachine().next(processInstance, currentToken, node,
            false, WfsPLink.Role.OTHER.format(), executionContext);
      }
    }
  }

  /**
   * Resumes a token parked on a wait task, but only once its waiting record has reached
   * EVENT_RECEIVED. In any other record state it returns with goFurther false, leaving the token
   * waiting for a later pass. On resume it calls the wait bean's onResume, then saves the process
   * instance and deletes the waiting record in one procedure. Finally it logs completion, marks
   * the token EXECUTING and advances along the OTHER role.
   */
  private void stateWaitingForEvent(WfiToken currentToken, WfsPNode node,
      WfiProcessInstance processInstance, WfiQueueExecutionContext executionContext)
      throws OperationException
  {

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Token " + tokenPk + "] Token state waiting.");
    }


    boolean goFurther = true;
    try
    {
      Session systemUserSession = this.container.getSystemUserSession();
      final WfiWaitingProcessInstance waitingProcessInstance = this.container
          .getWaitingProcessInstanceHelper()
          .getWaitingProcessInstanceForProcessInstance(processInstance);
      // Example: a waiting record still INITIALIZED makes this pass a no-op; the token keeps
      // WAITING_FOR_EVENT and the finally block skips next().
      if (!waitingProcessInstance.getState()
          .equals(WfiWaitingProcessInstance.State.EVENT_RECEIVED))
      {
        goFurther = false;
        return;
      }
      // A fresh bean instance is built from the node's wait task definition through its default
      // constructor, so onResume does not run on the object that received onStart.
      WaitTaskBean waitTaskBean = buildWaitTaskBean(currentToken.getPNode().getWaitTask());
      WfiHistoryLog.waitTaskResumeMessageReceived(refreshToken(currentToken), waitingProcessInstance);
     
      // onResume runs before the procedure below, so the process instance passed in its context is
      // saved afterwards.
      waitTaskBean.onResume(new WaitTaskOnResumeContextImpl(this.container.getContainer().getRepository(),
          systemUserSession, processInstance, waitingProcessInstance));

      ProgrammaticService ps = ProgrammaticService
          .createForSession(systemUserSession, container.getContainer().getWorkflowExecutionsHome());
      // The process instance save and the waiting record deletion run in the same procedure
      // context, one after the other.
      ps.execute(new Procedure()
      {
        @Override
        public void execute(ProcedureContext aContext) throws Exception
        {
          WfiTokenStateMachine.this.container.getWfiProcessInstanceStateMachine()
              .save(processInstance, aContext);
          // delete the wfiWaitingProcess
          MdpDeleteRecordEntity deleteProcedure = new MdpDeleteRecordEntity(waitingProcessInstance);
          deleteProcedure.execute(aContext);
        }
      });
      WfiHistoryLog
          .waitTaskCompleted(refreshToken(currentToken), waitingProcessInstance);
      // The token is marked EXECUTING only after the waiting record is deleted; any failure before
      // this point sends the token to ERROR through the catch.
      this.executing(currentToken);
      currentToken = this.refreshToken(currentToken);
    }
    catch (Throwable t)
    {
      goFurther = false;
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(),
          "Error when running token", currentToken, t);
      error.log();

      WfiHistoryLog.error(error);
      this.handleError(currentToken, WorkflowErrorMessages.get_Workflow_Run_Token());
      currentToken = this.refreshToken(currentToken);
      return;
    }
    finally
    {
      if (goFurther)
      {
        this.container.getWfiProcessInstanceStateMachine().next(processInstance, currentToken, node,
            false, WfsPLink.Role.OTHER.format(), executionContext);
      }
    }
  }

  /**
   * Puts the token in ERROR with the given user message. When the process definition declares an
   * error notification, it also notifies that notification's profiles with its mail id. It never
   * throws: any failure, including one inside error() itself, is only logged as an update error of
   * the token, which lets the catch blocks elsewhere call it safely as a last step.
   */
  protected void handleError(WfiToken currentToken, UserMessage userMessage)
  {

    try
    {

      // retrieve the current token
      String tokenPk = currentToken.getPrimaryKey().format();
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Token handle error.");
      }

      // set the state of the current token to ERROR
      this.error(currentToken, userMessage);

      // check if a process notification process in error exists
      WfiProcessInstance processInstance = currentToken.getProcessInstance();
      // The notification is looked up only after the token has been saved in ERROR, so a failure
      // here does not undo the state change.
      WfsProcessDefinition processDefinition = processInstance.getProcessPublication()
          .getProcessDefinition();
      WfbNotificationProcess notificationProcessInError = processDefinition
          .getNotificationProcessInError();

      // notify
      if (notificationProcessInError != null)
      {
        processInstance.notify(notificationProcessInError.getNotificationMailId(),
            notificationProcessInError.getProfiles());
      }
    }
    catch (Throwable t)
    {
      WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_DataAccess_Update(currentToken.getPrimaryKey(),
              "Token"),
          "Error when setting token to ERROR state", currentToken, t);
      error.log();
    }

  }

  /**
   * Runs the single element configured on the token's node. The token is first marked EXECUTING
   * and reloaded. The node must be non-null and hold exactly one of a script task, user task,
   * condition, sub-workflow invocation or wait task; otherwise an IllegalStateException reaches
   * the catch. A run method's boolean result becomes goFurther, while a condition replaces
   * conditionResult with its branch role. The finally block then calls next() with that role, the
   * reloaded token's process instance and the same execution context.
   */
  private void stateExecute(WfiToken currentToken, WfsPNode node,
      WfiQueueExecutionContext executionContext) throws OperationException
  {

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Token state execute.");
    }

    // Default branch role; only a condition changes it. Example: a node with just a script task
    // that succeeds reaches next() with the OTHER role.
    String conditionResult = WfsPLink.Role.OTHER.format();
    boolean goFurther = true;

    try
    {
      this.executing(currentToken);
      currentToken = this.refreshToken(currentToken);

      // run element associated with node
      // associated element = (user, script, condition, subworkflow invocation, wait)

      Repository repository = this.container.getContainer().getRepository();

      // A missing node is rejected with a bare IllegalStateException, which the catch turns into a
      // technical error and the ERROR state.
      if (node == null)
      {
        throw new IllegalStateException();
      }
      WfbScriptTask scriptTask = node.getScriptTask();
      WfbUserTask userTask = node.getUserTask();
      WfbCondition condition = node.getCondition();
      WfbSubWorkflowsInvocation subWorkflowsInvocation = node.getSubWorkflowsInvocation();
      WfbWaitTask waitTask = node.getWaitTask();
      
      // Check the node consistency
      if (scriptTask == null && userTask == null && condition == null
          && subWorkflowsInvocation == null && waitTask == null)
      {
        // All five elements unset means the node has nothing to run.
        throw new IllegalStateException("Workflow configuration of node "
            + node.getPrimaryKey() + " is void.");
      }
      // Each of the five blocks checks one element against the other four. Together they reject
      // any node holding two or more elements, and the message names the pair that was found.
      // Example: a script task plus a condition fails in this first block with "script task and
      // condition".
      if (scriptTask != null)
      {
        if (userTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have script task and user task defined.");
        }
        if (condition != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have script task and condition defined.");
        }
        if (subWorkflowsInvocation != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have script task and sub workflows invocation defined.");
        }
        if (waitTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have script task and wait task defined.");
        }
      }
      if (userTask != null)
      {
        if (scriptTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have user task and script task defined.");
        }
        if (condition != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have user task and condition defined.");
        }
        if (subWorkflowsInvocation != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have user task and sub workflows invocation defined.");
        }
        if (waitTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have user task and wait task defined.");
        }
      }

      if (subWorkflowsInvocation != null)
      {
        if (scriptTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have sub workflows invocation and script task defined.");
        }
        if (condition != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have sub workflows invocation and condition defined.");
        }
        if (userTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have sub workflows invocation and user task defined.");
        }
        if (waitTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have sub workflows invocation and wait task defined.");
        }
      }
      if (condition != null)
      {
        if (scriptTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have condition and script task defined.");
        }
        if (userTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have condition and user task defined.");
        }
        if (subWorkflowsInvocation != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have condition and sub workflows invocation defined.");
        }
        if (waitTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have condition and wait task defined.");
        }
      }
      
      if (waitTask != null)
      {
        if (scriptTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have wait task and script task defined.");
        }
        if (userTask != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have wait task and user task defined.");
        }
        if (subWorkflowsInvocation != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have wait task and sub workflows invocation defined.");
        }
        if (condition != null)
        {
          throw new IllegalStateException(
              "Workflow configuration of node " + node.getPrimaryKey()
                  + " cannot have wait task and condition defined.");
        }
      }
      
      // Execute the element (user task, script task, sub workflow invocation, wait task, condition)
      if (scriptTask != null)
      {
        // Branches are tested in the order script, user, sub-workflows, wait, condition; the
        // checks above leave at most one element set.
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug("[Token " + tokenPk + "-Node : " + node.getIdInProcess()
              + "] Run script task.");
        }
        // On failure runScriptTask has already called handleError. It returns false, unless
        // writing the history entry fails, in which case it throws.
        goFurther = this.runScriptTask(currentToken, scriptTask, repository);
      }
      else if (userTask != null)
      {
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug("[Token " + tokenPk + "-Node : " + node.getIdInProcess()
              + "] Run user task.");
        }
        // runUserTask leaves the token in USER with its new work items on success, or in ERROR
        // with false on failure.
        goFurther = this.runUserTask(currentToken, userTask, executionContext);
        // Runs whatever runUserTask returned. An exception here reaches the catch below and puts
        // the token in ERROR, even after a successful user task.
        this.handleAutomaticTest(currentToken);
      }
      else if (subWorkflowsInvocation != null)
      {
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug("[Token " + tokenPk + "-Node : " + node.getIdInProcess()
              + "] Run sub workflows invocation.");
        }
        // Returns true both when sub-workflows were dispatched and when none needed dispatching;
        // in both cases next() runs in the finally block.
        goFurther = this.runSubWorkflowsInvocation(currentToken, subWorkflowsInvocation,
            executionContext);
      }
      else if (waitTask != null)
      {
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug("[Token " + tokenPk + "-Node : " + node.getIdInProcess()
          + "] Run wait task.");
        }
        // On a true result the token is already WAITING_FOR_EVENT and a waiting record exists for
        // its process instance.
        goFurther = this.runWaitTask(currentToken, waitTask);
      }
      else if (condition != null)
      {
        try
        {
          if (VM.log.workflowIsDebug())
          {
            VM.log.workflowDebug("[Token " + tokenPk + "-Node : " + node.getIdInProcess()
                + "] Evaluate condition.");
          }
          // The result is the formatted IF_TRUE or IF_FALSE role. Failures are reported inside
          // evaluateCondition, which sets ERROR and writes history, so the catch below only stops
          // the token from advancing.
          conditionResult = this.evaluateCondition(currentToken, condition);
        }
        catch (Throwable t)
        {
          goFurther = false;

        }
      }
      else
      {
        currentToken = this.refreshToken(currentToken);
      }
    }
    catch (Throwable t)
    {
      // Covers failures while marking the token EXECUTING, the node checks, and anything a run
      // method throws instead of returning false.
      WorkflowError error = new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(),
          "Error when running token", currentToken, t);
      error.log();

      WfiHistoryLog.error(error);
      goFurther = false;
      this.handleError(currentToken, WorkflowErrorMessages.get_Workflow_Run_Token());
      currentToken = this.refreshToken(currentToken);
      return;
    }
    finally
    {
      // conditionResult is still OTHER unless a condition ran, and it is passed to next() as the
      // role of the link to follow.
      if (goFurther)
      {
        this.container.getWfiProcessInstanceStateMachine().next(currentToken.getProcessInstance(),
            currentToken, node, false, conditionResult, executionContext);
      }

    }
  }

  /**
   * Does something only when the process instance carries a test class name and the token has
   * exactly one work item. In that case it instantiates the class as a ProcessInstanceTriggerTest
   * through its default constructor and opens a session for the user the test names. It then
   * allocates and starts the work item as that user and calls handleAfterWorkItemStart with a
   * context over the work item. With no class name, or with zero or several work items, nothing
   * happens.
   */
  private void  handleAutomaticTest(WfiToken currentToken)
      throws OperationException, Exception
  {
    String classForTest = currentToken.getProcessInstance().getClassForTest();
    if (!StringUtils.isEmpty(classForTest))
    {
      List<WfiWorkItem> workItems = currentToken.getWorkItems();
      if (workItems.size() == 1)
      {
        JBSBeanKey beanKey = JBSBeanKey.parse(classForTest);
        Class<?> loadClass = beanKey.loadClass();
        ProcessInstanceTriggerTest bean = (ProcessInstanceTriggerTest) JavaClassUtils
            .newInstanceUsingDefaultConstructor(loadClass);
        UserReference userForTest = bean.getUserForTest();
        // A separate session for the test user makes allocation and start run under that user
        // instead of the system user.
        SessionImpl sessionForTest = SessionImpl.createSession(userForTest, container.getContainer().getRepository());
        WfiWorkItem workItem = workItems.get(0);
        container.getWfiWorkItemStateMachine().allocate(workItem, userForTest, sessionForTest, false, false);
        container.getWfiWorkItemStateMachine().start(workItem, sessionForTest);

        ProcessInstanceTriggerTestContext context = new ProcessInstanceTriggerTestContextImpl(workItem, sessionForTest, container.getContainer());
        bean.handleAfterWorkItemStart(context);
      }
    }
  }

  /**
   * Works in two phases with separate error reporting: building the condition bean, which gives an
   * instantiation error, and calling it, which gives an execution error. Each failure logs the
   * error, sets the token to ERROR, writes a condition-step error to history and rethrows. On
   * success the process instance is saved so output parameters persist, and the formatted IF_TRUE
   * or IF_FALSE role is returned.
   */
  private String evaluateCondition(WfiToken currentToken, WfbCondition wfbCondition)
      throws Exception
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Trying to evaluate condition ....");
    }

    boolean result = false;
    WfiProcessInstance processInstance = null;
    Object instance = null;
    // Class name used in error messages; it is "null" when no bean is configured, a case
    // buildCondition rejects.
    String conditionClass = wfbCondition.getBean() == null ? "null"
        : wfbCondition.getBean().getOsdClass();
    try
    {
      // Start entries reach history only when the workflow properties enable them; completion
      // entries below follow a separate switch.
      if (VM.properties.getWorkflowProperties().workflowHistoryActivateStart())
      {
        WfiHistoryLog.conditionStepStarted(currentToken);
      }

      processInstance = currentToken.getProcessInstance();
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Trying to build condition ....");
      }
      WfiProcessPublication processPublication = processInstance.getProcessPublication();
      WfsProcessDefinition processDefinition = processPublication.getProcessDefinition();
      instance = this.buildCondition(processDefinition.getModule(), wfbCondition,
          processInstance, processDefinition);
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Built condition done.");
      }
    }
    catch (Exception e)
    {
      WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_Condition_Instanciation(conditionClass), currentToken, e);
      error.log();
      this.handleError(currentToken, WorkflowErrorMessages.get_Workflow_Run_Condition());
      WfiHistoryLog.conditionStepError(error);
      throw e;
    }

    WfiProcessInstanceStateMachine wfiProcessInstanceStateMachine = this.container
        .getWfiProcessInstanceStateMachine();
    try
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug(
            "[Token " + tokenPk + "] Trying to call condition evaluation method ...");
      }

      // Condition and ConditionBean receive different contexts from the contexts mapper. Only the
      // ConditionBean branch copies output parameters into the data context.
      if (Condition.class.isInstance(instance))
      {
        Condition condition = (Condition) instance;
        processInstance.mdpAdapter().switchToUpdate(session);

        result = condition
            .evaluateCondition(this.container.getContextsMapper()
                .getConditionContext(processInstance, currentToken));
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug(
              "[Token " + tokenPk + "] Call evaluate condition, result is : " + result);
        }

        // save data (for output parameters)
        wfiProcessInstanceStateMachine.save(processInstance);
      }
      else if (ConditionBean.class.isInstance(instance))
      {
        // From here on, error messages use the bean key form of the class name instead of the raw
        // configured string.
        conditionClass = JBSBeanKey.parse(wfbCondition.getBean().getOsdClass()).toString();
        ConditionBean conditionBean = (ConditionBean) instance;
        processInstance.mdpAdapter().switchToUpdate(session);

        result = conditionBean
            .evaluateCondition(this.container.getContextsMapper()
                .getConditionBeanContext(processInstance, currentToken));
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug(
              "[Token " + tokenPk + "] Call evaluate condition, result is : " + result);
        }

        // Outputs are copied into the process instance, which serves as the data context, before
        // the save below persists it.
        this.writeOutputParametersInDataContext(wfbCondition.getBean(), processInstance,
            conditionBean);

        // save data (for output parameters)
        wfiProcessInstanceStateMachine.save(processInstance);
      }
      else
      {
        throw new IllegalStateException(
            "Condition of class " + instance.getClass().getName() + " must implement "
                + Condition.class.getName() + " ou " + ConditionBean.class.getName());
      }

      if (VM.properties.getWorkflowProperties().workflowHistoryActivateComplete())
      {
        WfiHistoryLog.conditionStepCompleted(currentToken, result);
      }
    }
    catch (Exception ex)
    {
      WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_Condition_Execution(conditionClass), currentToken, ex);
      error.log();

      UserMessage errorMsg = null;
      WorkflowError errorForLog = null;
      // An exception carrying its own user message shows that message on the token and goes to
      // history without the exception. Any other exception shows the generic condition message and
      // keeps the exception in the history entry.
      if (UowErrorWithUserMessage.class.isInstance(ex))
      {
        UowErrorWithUserMessage exWithUserMessage = (UowErrorWithUserMessage) ex;
        errorMsg = exWithUserMessage.getMessageItem().getMessage();
        errorForLog = error.cloneWithoutException();
      }
      else
      {
        errorMsg = WorkflowErrorMessages.get_Workflow_Run_Condition();
        errorForLog = error;
      }
      this.handleError(currentToken, errorMsg);
      WfiHistoryLog.conditionStepError(errorForLog);
      throw ex;
    }

    // Example: a condition evaluating to true yields IF_TRUE.format(), which stateExecute hands to
    // next() as the branch to follow.
    if (result)
    {
      return WfsPLink.Role.IF_TRUE.format();
    }
    return WfsPLink.Role.IF_FALSE.format();
  }

  /**
   * Builds the script bean with its input parameters, runs it against the process instance, saves
   * the process instance and logs history. Returns true on success. On a build or run failure it
   * logs the error, puts the token in ERROR, writes a script-task history error and returns false.
   * A failure to write that history entry is rethrown unchecked instead.
   */
  private boolean runScriptTask(WfiToken currentToken, WfbScriptTask scriptTask,
      Repository repository)
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Trying to run script task ...");
    }

    Object task = null;
    WfiProcessInstance processInstance = null;
    String scriptClass = scriptTask.getBean() == null ? "null"
        : scriptTask.getBean().getOsdClass();
    try
    {
      if (VM.properties.getWorkflowProperties().workflowHistoryActivateStart())
      {
        WfiHistoryLog.scriptTaskStarted(currentToken);
      }
      processInstance = currentToken.getProcessInstance();
      // The process instance is put in update mode before the bean is built, because the script's
      // changes and any output parameters are saved on it afterwards.
      processInstance.mdpAdapter().switchToUpdate(session);

      WfiProcessPublication processPublication = processInstance.getProcessPublication();
      Module aModule = processPublication.getProcessDefinition().getModule();
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Trying to build script task ...");
      }
      // A library bean is loaded through its bean key; otherwise the process definition's module
      // loader is used, or the root module's when there is no module.
      task = this.buildScriptTask(aModule, scriptTask, processInstance,
          processPublication.getProcessDefinition());
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Built script task done.");
      }
    }
    catch (Throwable t)
    {

      WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_ScriptTask_Instanciation(scriptClass), currentToken,
          t);
      error.log();

      // A build failure always reports the generic script message; unlike a run failure below, it
      // never uses a message carried by the exception.
      this.handleError(currentToken, WorkflowErrorMessages.get_Workflow_Run_ScriptTask());
      try
      {
        WfiHistoryLog.scriptTaskError(error);
      }
      catch (OperationException ex)
      {
        throw new EbxRuntimeException(ex);
      }
      return false;
    }

    try
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug(
            "[Token " + tokenPk + "] Trying to call script execute method ...");
      }

      if (ScriptTask.class.isInstance(task))
      {
        ScriptTask script = (ScriptTask) task;

        // A plain ScriptTask gets a ScriptTaskContext and has no output mapping. A ScriptTaskBean
        // gets a bean context, and its output parameters are copied afterwards.
        ScriptTaskContext scriptContext = WorkflowBridge.getScriptTaskContext(repository, session,
            processInstance);
        script.executeScript(scriptContext);

        // save data (for output parameters)
        this.container.getWfiProcessInstanceStateMachine().save(processInstance);

        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug(
              "[Token " + tokenPk + "] Script execute method called.");
        }
      }
      else if (ScriptTaskBean.class.isInstance(task))
      {
        scriptClass = JBSBeanKey.parse(scriptTask.getBean().getOsdClass()).toString();

        ScriptTaskBeanContext scriptTaskBeanContext = WorkflowBridge
            .getScriptTaskBeanContext(repository, session, processInstance);
        ScriptTaskBean scriptTaskBean = (ScriptTaskBean) task;
        scriptTaskBean.executeScript(scriptTaskBeanContext);

        // Switched to update mode again after executeScript, before output parameters are written
        // and the instance is saved.
        processInstance.mdpAdapter().switchToUpdate(session);
        this.writeOutputParametersInDataContext(scriptTask.getBean(), processInstance,
            task);

        // save data (for output parameters)
        this.container.getWfiProcessInstanceStateMachine().save(processInstance);
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug(
              "[Token " + tokenPk + "] Script execute method called.");
        }
      }
      else
      {
        throw new IllegalStateException("Script of class " + task.getClass().getName()
            + " must implement " + ScriptTask.class.getName() + " ou "
            + ScriptTaskBean.class.getName());
      }

      if (VM.properties.getWorkflowProperties().workflowHistoryActivateComplete())
      {
        WfiHistoryLog.scriptTaskCompleted(currentToken);
      }

      // Reached only after the completion history entry, so a failure writing that entry is
      // reported as a script execution error.
      return true;

    }
    catch (Throwable t)
    {
      WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_ScriptTask_Execution(scriptClass), currentToken, t);
      error.log();

      UserMessage errorMsg = null;
      WorkflowError errorForLog = null;
      if (UowErrorWithUserMessage.class.isInstance(t))
      {
        UowErrorWithUserMessage exWithUserMessage = (UowErrorWithUserMessage) t;
        errorMsg = exWithUserMessage.getMessageItem().getMessage();
        errorForLog = error.cloneWithoutException();
      }
      else
      {
        errorMsg = WorkflowErrorMessages.get_Workflow_Run_ScriptTask();
        errorForLog = error;
      }
      this.handleError(currentToken, errorMsg);

      try
      {
        WfiHistoryLog.scriptTaskError(errorForLog);
      }
      catch (OperationException ex)
      {
        throw new EbxRuntimeException(ex);
      }

      return false;
    }
  }

  /**
   * Replaces the token's work items with those created by the user task bean, then moves the token
   * to USER. The steps run in this order: history start, removal of existing work items, building
   * the task and its creation context, handleCreate, reloading the token, saving the process
   * instance, and finally the USER change. Returns true on success. On failure the token goes to
   * ERROR, objects attached to the token are cleaned and false is returned.
   */
  private boolean runUserTask(WfiToken currentToken, WfbUserTask wfbUserTask,
      WfiQueueExecutionContext executionContext)
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Trying to run user task ...");
    }

    // Set only when handleCreate throws, so the creation message is chosen over the generic
    // execution message.
    boolean errorInHandleCreate = false;
    // Filled early so an error message can still name the task when no bean class is configured.
    String label = "";
    try
    {
      WfiHistoryLog.userTaskStarted(currentToken);

      // Read before anything is deleted; existing work items for the token are then destroyed, so
      // handleCreate starts from none.
      label = currentToken.getLabelForLog();
      // delete existing workitem
      this.deleteWorkItems(currentToken);

      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Trying to build user task ...");
      }
      WfiProcessInstance processInstance = currentToken.getProcessInstance();
      WfiProcessPublication processPublication = processInstance.getProcessPublication();
      WfsProcessDefinition processDefinition = processPublication.getProcessDefinition();

      UserTask task = this.buildUserTask(processDefinition.getModule(),
          processInstance, wfbUserTask, processDefinition);
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Built user task done.");
      }
      processInstance.mdpAdapter().switchToUpdate(session);
      String pnode;
      try
      {
        // A record access failure on the node becomes an OperationException and reaches the catch
        // below like any other failure.
        pnode = currentToken.getPNode().getPrimaryKey().format();
      }
      catch (MdpRecordAccessException ex)
      {
        throw OperationException.createError(ex);
      }
      UserTaskCreationContextImpl userTaskCreationContext = this.container.getContextsMapper()
          .getUserTaskCreationContext(wfbUserTask, processInstance, session, pnode, currentToken,
              executionContext);
      try
      {
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug("[Token " + tokenPk + "] Trying to create work items ...");
        }
        task.handleCreate(userTaskCreationContext);
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug("[Token " + tokenPk + "] Work items created.");
        }
      }
      catch (Throwable t)
      {
        errorInHandleCreate = true;
        throw t;
      }

      // reload the current token from the workflow executions dataset
      currentToken.mdpAdapter().initForRead(currentToken.getPrimaryKey(),
          this.container.getContainer().getWorkflowExecutionsAdaptation());

      // save data (for input - output parameters)
      this.container.getWfiProcessInstanceStateMachine().save(processInstance);

      // The USER change is applied to the token re-read from the workflow executions dataset after
      // handleCreate, not to the copy loaded before it. user() also records the current node as
      // the last user-task node.
      this.user(currentToken);
    }
    catch (Throwable t)
    {
      String libelleUserTask = "";
      // The error names the bean class when one is configured, and the token's log label
      // otherwise.
      if (wfbUserTask.getBean() == null)
      {
        libelleUserTask = label;
      }
      else
      {
        libelleUserTask = wfbUserTask.getBean().getOsdClass();
      }

      WorkflowError error = null;
      if (errorInHandleCreate)
      {
        error = new WorkflowError(WorkflowErrorMessages.get_Ebx_UserTask_Create(libelleUserTask),
            currentToken, t);
      }
      else
      {
        error = new WorkflowError(WorkflowErrorMessages.get_Ebx_UserTask_Execution(libelleUserTask),
            currentToken, t);
      }
      error.log();

      UserMessage errorMsg = null;
      WorkflowError errorForLog = null;
      if (UowErrorWithUserMessage.class.isInstance(t))
      {
        UowErrorWithUserMessage exWithUserMessage = (UowErrorWithUserMessage) t;
        errorMsg = exWithUserMessage.getMessageItem().getMessage();
        errorForLog = error.cloneWithoutException();
      }
      else
      {
        errorMsg = WorkflowErrorMessages.get_Workflow_Run_UserTask();
        errorForLog = error;
      }
      this.handleError(currentToken, errorMsg);

      // Reloaded after handleError, so cleanTokenObjects works on the record as saved in ERROR.
      currentToken = this.refreshToken(currentToken);
      try
      {
        WfiHistoryLog.userTaskError(errorForLog);
      }
      catch (OperationException ex)
      {
        throw new EbxRuntimeException(ex);
      }

      try
      {
        // A cleanup failure is only logged; the token is already in ERROR and false is returned
        // regardless.
        this.container.cleanTokenObjects(currentToken);
      }
      catch (OperationException ex)
      {
        VM.log.workflowError("Failed to clean objects associated to the token " + tokenPk + ".",
            ex);
        // ignored, already in error.
      }
      return false;
    }
    return true;
  }

  /**
   * Queues each sub-workflow token at the first node of its own process definition. A sub-workflow
   * shares the parent's execution context only when that context asks for a synchronous next step
   * and the sub-workflow is marked foreground or is the only one. Every other sub-workflow gets a
   * new context for the session user. Example: a synchronous parent with three sub-workflows, one
   * of them foreground, shares its context with that one and creates two new contexts.
   */
  private void dispatchSubWorkflows(Session session,
      WfiQueueExecutionContext parentExecutionQueue, List<WfiProcessInstance> subworkflows)
  {
    for (WfiProcessInstance subworkflow : subworkflows)
    {
      boolean foregroundSubworkflow = parentExecutionQueue.isSynchronousNextStep()
          && (subworkflow.isForegroundSubworkflow() || subworkflows.size() == 1);
      WfiQueueExecutionContext executionContext = parentExecutionQueue;
      if (!foregroundSubworkflow)
      {
        // background sub-workflow: own execution context for the session user
        executionContext = new WfiQueueExecutionContext(session.getUserReference());
      }
      // Dispatch order follows the list order returned by the creation context.
      this.container.getQueueManager().dispatch(subworkflow.getToken(),
          subworkflow.getProcessPublication().getProcessDefinition().getFirstNodeInProcess(),
          executionContext);
    }
  }

  /**
   * Builds the invocation bean (a dynamic class or the static default) and lets it create
   * sub-workflows through a creation context. The sub-workflows are then recorded on the process
   * instance, the token is put in WAITING_FOR_SUBWORKFLOWS and the process instance is saved. If
   * all sub-workflows already count as completed, the queue manager is told at once; otherwise
   * each one is dispatched, and both cases return true. On failure the token goes to ERROR and the
   * sub-workflows recorded on the process instance are terminated and cleaned.
   */
  private boolean runSubWorkflowsInvocation(WfiToken currentToken,
      WfbSubWorkflowsInvocation wfbSubWorkflowsInvocation,
      WfiQueueExecutionContext executionContext)
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Trying to run sub workflows invocation ...");
    }

    String className = null;
    List<ProcessInstanceKey> subWorkflows = null;
    try
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug(
            "[Token " + tokenPk + "] Trying to build sub workflows invocation task ...");
      }
      WfiHistoryLog.subWorkflowTaskStarted(currentToken);

      SubWorkflowsInvocationBean subWorkflowsInvocationBean = buildSubWorkflowsInvocationBean(wfbSubWorkflowsInvocation);
      // Kept for error messages; it stays null when building the bean fails.
      className = subWorkflowsInvocationBean.getClass().getName();

      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Built sub workflows invocation done.");
      }

      WfiProcessInstance processInstance = currentToken.getProcessInstance();
      processInstance.mdpAdapter().switchToUpdate(session);

      SubWorkflowsCreationContextImpl subWorkflowInvocationContext = new SubWorkflowsCreationContextImpl(
          container.getContainer().getRepository(), session, processInstance,
          wfbSubWorkflowsInvocation);

      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Trying to invocate sub workflows ...");
      }

      // The bean registers sub-workflow keys on the context; they are read back below and turned
      // into process instances.
      subWorkflowsInvocationBean.handleCreateSubWorkflows(subWorkflowInvocationContext);

      List<WfiProcessInstance> currentSubWorkflows = new ArrayList<>();
      for (ProcessInstanceKey subWorkflowKey : subWorkflowInvocationContext.getSubWorkflowsKey())
      {
        currentSubWorkflows
            .add(this.container.getProcessInstanceHelper().newProcessInstanceForKey(subWorkflowKey));
      }

      // The list is set on the process instance here but only persisted by the save below, after
      // the token state change.
      processInstance.setCurrentSubWorkflows(currentSubWorkflows);
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Sub workflows invocated.");
      }
      // History is logged against a freshly loaded token, while the state change below uses the
      // original object.
      WfiToken refreshedToken = this.refreshToken(currentToken);
      WfiHistoryLog.subWorkflowTaskAllStarted(refreshedToken, subWorkflowInvocationContext.getSubWorkflowsKey());
      // changes token state to wait for subworkflows completion
      this.waitingForSubWorkflows(currentToken);

      container.getWfiProcessInstanceStateMachine().save(processInstance);

      // When checkAllSubWorkflowsCompleted holds right away (the debug message below describes
      // this as an invocation with no sub-workflow registered), completion is notified and nothing
      // is dispatched.
      if (processInstance.checkAllSubWorkflowsCompleted())
      {
        if (VM.log.workflowIsDebug())
        {
          VM.log.workflowDebug("[Token " + tokenPk
              + "] Sub-workflows invocation contains no sub-workflow registered. Advance to next step will be invoked.");
        }

        this.container.getQueueManager().notifyAllSubWokflowsCompletion(processInstance);
        return true;
      }

      dispatchSubWorkflows(session, executionContext, currentSubWorkflows);
    }
    catch (Throwable t)
    {
      WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_SubWorkflowsInvocation_Execution(className), currentToken,
          t);
      error.log();

      UserMessage errorMsg = null;
      WorkflowError errorForLog = null;
      if (UowErrorWithUserMessage.class.isInstance(t))
      {
        UowErrorWithUserMessage exWithUserMessage = (UowErrorWithUserMessage) t;
        errorMsg = exWithUserMessage.getMessageItem().getMessage();
        errorForLog = error.cloneWithoutException();
      }
      else
      {
        errorMsg = WorkflowErrorMessages.get_Ebx_SubWorkflowsInvocation_HandleCreate_Error();
        errorForLog = error;
      }

      this.handleError(currentToken, errorMsg);

      currentToken = this.refreshToken(currentToken);

      try
      {
        WfiHistoryLog.subWorkflowTaskError(errorForLog, subWorkflows);
      }
      catch (OperationException ex)
      {
        throw new EbxRuntimeException(ex);
      }
      // Sub-workflows listed on the reloaded process instance are terminated one by one; a failure
      // on one is printed and does not stop the others.
      List<WfiProcessInstance> currentSubWorkflows = currentToken.getProcessInstance()
          .getCurrentSubWorkflows();
      
      if (currentSubWorkflows != null && !currentSubWorkflows.isEmpty())
      {
        currentSubWorkflows.forEach(subWorkflow -> {
          try
          {
            subWorkflow.terminateAndClean(null);
          }
          catch (OperationException ex)
          {
            ex.printStackTrace();
          }
        });
        
      }
      
      return false;
    }
    return true;
  }

  /**
   * Parks the token on a wait task. It builds the wait bean, sets the token to WAITING_FOR_EVENT
   * and creates a waiting record in INITIALIZED state carrying the resumption profile. It then
   * calls the bean's onStart with that record's resume id, writes the record again as INITIALIZED
   * and saves the process instance. stateWaitingForEvent resumes the token later, once the record
   * reaches EVENT_RECEIVED. Returns true on success, and false after putting the token in ERROR.
   */
  private boolean runWaitTask(WfiToken currentToken, WfbWaitTask wfbWaitTask)
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Trying to run wait task ...");
    }

    WfiWaitingProcessInstance waitingProcessInstance = null;
    String className = null;
    try
    {
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug(
            "[Token " + tokenPk + "] Trying to build sub workflows invocation task ...");
      }

      WaitTaskBean waitTaskBean = buildWaitTaskBean(wfbWaitTask);
      className = waitTaskBean.getClass().getName();
      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug(
            "[Token " + tokenPk + "] Built wait task bean done.");
      }

      WfiProcessInstance processInstance = currentToken.getProcessInstance();
      processInstance.mdpAdapter().switchToUpdate(session);

      // mark the token in waiting state
      this.waitingForEvent(currentToken);

      // create wfiWaitingProcessInstance
      waitingProcessInstance = container.getWaitingProcessInstanceHelper()
          .newWaitingProcessInstanceForCreate(session, processInstance);
      // The new record starts INITIALIZED with the profile expected to resume it, and it is
      // created before onStart runs, so onStart receives the resume id of a stored record.
      waitingProcessInstance.setState(WfiWaitingProcessInstance.State.INITIALIZED);
      waitingProcessInstance.setExpectedProfileStr(wfbWaitTask.getResumptionProfile());


      // Created in its own procedure, separate from the token save done by waitingForEvent just
      // before.
      this.container.getContainer().executeProcedureForExecutionsAndThrowExceptions(session,
          new MdpCreateRecordEntity(waitingProcessInstance));
      WfiHistoryLog.waitTaskStarted(refreshToken(currentToken), waitingProcessInstance);


      // call onStart
      WaitTaskOnStartContext waitTaskOnWaitContext = new WaitTaskOnStartContextImpl(
          this.container.getContainer().getRepository(), session, processInstance,
          waitingProcessInstance.getResumeId());

      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Trying to invocate wait task bean ...");
      }

      waitTaskBean.onStart(waitTaskOnWaitContext);
      
      // save the waiting process instance state again
      waitingProcessInstance.mdpAdapter().switchToUpdate(session);
      // The record is written again after onStart, with its state forced back to INITIALIZED.
      waitingProcessInstance.setState(WfiWaitingProcessInstance.State.INITIALIZED);
      this.container.getContainer().executeProcedureForExecutionsAndThrowExceptions(session,
          new MdpUpdateRecordEntity(waitingProcessInstance));

      if (VM.log.workflowIsDebug())
      {
        VM.log.workflowDebug("[Token " + tokenPk + "] Wait task bean invocated.");
      }
      WfiHistoryLog.waitTaskWaiting(refreshToken(currentToken), waitingProcessInstance);
      container.getWfiProcessInstanceStateMachine().save(processInstance);

    }
    catch (Throwable t)
    {
      WorkflowError error = new WorkflowError(
          WorkflowErrorMessages.get_Ebx_WaitTask_WaitTask_Execution(className), currentToken,
          t);
      error.log();

      UserMessage errorMsg = null;
      WorkflowError errorForLog = null;
      if (UowErrorWithUserMessage.class.isInstance(t))
      {
        UowErrorWithUserMessage exWithUserMessage = (UowErrorWithUserMessage) t;
        errorMsg = exWithUserMessage.getMessageItem().getMessage();
        errorForLog = error.cloneWithoutException();
      }
      else
      {
        errorMsg = WorkflowErrorMessages.get_Ebx_WaitTask_WaitTask_StartWaiting();
        errorForLog = error;
      }
      this.handleError(currentToken, errorMsg);
      try
      {
        // If the failure came before the waiting record object was built, a plain history error is
        // written; otherwise the entry is tied to that record.
        if (waitingProcessInstance == null)
        {
          WfiHistoryLog.error(errorForLog);
        }
        else
        {
          WfiHistoryLog.waitTaskError(errorForLog, waitingProcessInstance);
        }
      }
      catch (OperationException ex)
      {
        throw new EbxRuntimeException(ex);
      }

      return false;
    }
    return true;
  }

  /**
   * Creates a token record for the process at the given node, in TO_EXECUTE state with CONST_REF
   * as ref and event id 0. The record is created inside the caller's procedure context, and the
   * method returns the key that creation produced. Kernel history is switched off for this record,
   * and any failure is wrapped in an OperationException.
   */
  protected PrimaryKey create(PrimaryKey processKey, WfsPNode forNode,
      ProcedureContext procedureContext) throws OperationException
  {

    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Process " + processKey.format() + "] Trying to create a token.");
    }
    // create new token
    WfiToken token = this.container.getTokenHelper()
        .newTokenForCreate(this.container.getSystemUserSession());
    // fill field
    token.setProcessString(processKey.format());
    token.setStateString(WfiToken.State.TO_EXECUTE.format());
    token.setPNodeString(forNode.getPrimaryKey().format());
    token.setRef(WfiTokenStateMachine.CONST_REF);
    token.setEventId(0);
    MdpCreateRecordEntity wfpCreateToken = new MdpCreateRecordEntity(token, true);
    // workflow internal, not historized in kernel
    wfpCreateToken.setHistoryActivatedToKernelLog(false);
    try
    {
      // Running in the caller's procedure context lets token creation share that procedure with
      // the caller's other writes.
      wfpCreateToken.execute(procedureContext);
    }
    catch (Exception ex)
    {
      throw OperationException.createError(ex);
    }
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Process " + processKey.format() + "] Token created with key : "
              + wfpCreateToken.getCreatedKey().format());
    }

    // return the inserted record
    return wfpCreateToken.getCreatedKey();
  }

  /**
   * Marks the token EXECUTING and saves it in its own procedure through the system user session.
   * restartToken refuses tokens found in this state.
   */
  protected void executing(WfiToken token) throws OperationException
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = token.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Trying to executing token ...");
    }

    // change state
    token.mdpAdapter().switchToUpdate(session);
    this.changeState(token, WfiToken.State.EXECUTING);
    this.save(token, session);
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Executing done.");
    }

  }

  /**
   * Sets the token to ERROR and attaches a new WfiTokenError whose reason is a Label carrying the
   * message's localized texts. It then saves the token and logs a warning naming it.
   */
  protected void error(WfiToken token, UserMessage error) throws OperationException
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = token.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Token " + tokenPk + "] Trying to change token state in error ...");
    }

    Label lb = new Label();
    // The Label receives the message's localized texts, so the reason stored on the token is
    // localized.
    lb.setLocalizedDocumentationsForEBXLocales(error);

    // change state to error and affect the user message
    token.mdpAdapter().switchToUpdate(session);
    this.changeState(token, WfiToken.State.ERROR);
    WfiTokenError tokenError = new WfiTokenError();
    tokenError.setReasonError(lb);
    token.setTokenError(tokenError);
    this.save(token, session);

    VM.log.workflowWarn("[TOKEN WARNING] Token " + token.getPrimaryKey().format()
        + " passed in 'error' state.");
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Error done.");
    }
  }

  /**
   * Marks the token FINISHED and saves it inside the caller's procedure context; lastUpdate moves
   * only if that save succeeds.
   */
  protected void finish(WfiToken token, ProcedureContext procedureContext)
      throws OperationException
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = token.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Trying to finish token ...");
    }

    // change state
    token.mdpAdapter().switchToUpdate(session);
    this.changeState(token, WfiToken.State.FINISHED);
    this.save(token, session, procedureContext);
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Token " + tokenPk + "] Finish done.");
    }

  }

  /**
   * Same as the three-argument form, with the save run in its own procedure.
   */
  protected void toExecute(WfiToken token, WfsPNode forNode) throws OperationException
  {
    toExecute(token, forNode, null);
  }

  /**
   * Moves the token onto forNode in TO_EXECUTE state. With a procedure context the save joins the
   * caller's procedure, as restartToken does; with null it runs in its own procedure.
   */
  protected void toExecute(WfiToken token, WfsPNode forNode,
      ProcedureContext procedureContext) throws OperationException
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = token.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Token " + tokenPk + "] Trying to execute token ...");
    }

    // change state
    token.mdpAdapter().switchToUpdate(session);
    this.changeState(token, WfiToken.State.TO_EXECUTE);

    // change current node
    token.setPNodeString(forNode.getPrimaryKey().format());

    if (procedureContext != null)
    {
      this.save(token, session, procedureContext);
    }
    else
    {
      this.save(token, session);
    }

    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Execute  done.");
    }

  }

  /**
   * Sets USER and saves. The last user-task node is copied from the current node string, so it
   * equals the node the token sits on at this moment.
   */
  protected void user(WfiToken token) throws OperationException
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = token.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Trying to user token  ...");
    }

    // change state
    token.mdpAdapter().switchToUpdate(session);
    this.changeState(token, WfiToken.State.USER);

    // remember the last node that implies a user task
    token.setLastUserTaskPNodeString(token.getPNodeString());

    this.save(token, session);
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] User done.");
    }

  }

  /**
   * Sets WAITING_FOR_SUBWORKFLOWS and saves in its own procedure; handleWfiToken routes tokens in
   * this state to stateWaitingForSubWorkflows.
   */
  protected void waitingForSubWorkflows(WfiToken token) throws OperationException
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = token.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Token " + tokenPk + "] Trying to wait token for sub workflows  ...");
    }

    // change state
    token.mdpAdapter().switchToUpdate(session);
    this.changeState(token, WfiToken.State.WAITING_FOR_SUBWORKFLOWS);

    this.save(token, session);
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Token " + tokenPk + "] Waiting for sub workflows done.");
    }

  }

  /**
   * Sets WAITING_FOR_EVENT and saves. Such tokens are routed to stateWaitingForEvent, and
   * handleWfiToken skips the sub-workflow successor check for them.
   */
  protected void waitingForEvent(WfiToken token) throws OperationException
  {

    Session session = this.container.getSystemUserSession();

    String tokenPk = token.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Trying to wait token for event  ...");
    }

    // change state
    token.mdpAdapter().switchToUpdate(session);
    this.changeState(token, WfiToken.State.WAITING_FOR_EVENT);

    this.save(token, session);
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug("[Token " + tokenPk + "] Waiting for event done.");
    }

  }

  /**
   * Loads a new token object for the same primary key through the token helper and puts it in
   * update mode with the system user session, ready to change and save. Returns null for a null
   * argument, and passes on a null from the helper unchanged.
   */
  protected WfiToken refreshToken(WfiToken currentToken)
  {
    if (currentToken == null)
    {
      return null;
    }
    WfiToken newWfiToken = this.container.getTokenHelper()
        .newTokenForKey(currentToken.getPrimaryKey());

    if (newWfiToken != null)
    {
      newWfiToken.mdpAdapter().switchToUpdate(this.container.getSystemUserSession());
    }

    return newWfiToken;
  }

  /**
   * Only writes the formatted state string on the object; nothing is persisted until a save
   * follows, which is why each state method pairs it with save.
   */
  private void changeState(WfiToken currentToken, WfiToken.State newState)
  {

    String tokenPk = currentToken.getPrimaryKey().format();
    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Token " + tokenPk + "] Trying to change token state : old state = "
              + currentToken.getStateString() + ", new state = " + newState.format());
    }

    currentToken.setStateString(newState.format());

    if (VM.log.workflowIsDebug())
    {
      VM.log.workflowDebug(
          "[Token " + tokenPk + "] Changing token  state done.");
    }

  }

  /**
   * Writes the token in its own procedure through the container, with kernel history off.
   * lastUpdate is set only after the container call returns.
   */
  private void save(WfiToken currentToken, Session session) throws OperationException
  {
    MdpUpdateRecordEntity aProcedure = new MdpUpdateRecordEntity(currentToken);
    // workflow internal, no kernel history record
    aProcedure.setHistoryActivatedToKernelLog(false);
    this.container.getContainer().executeProcedureForExecutionsAndThrowExceptions(session,
        aProcedure);
    lastUpdate = new Date();
  }

  /**
   * Variant that runs the update inside a procedure the caller already opened. Any exception is
   * wrapped as an OperationException and leaves lastUpdate unchanged.
   */
  private void save(WfiToken currentToken, Session session, ProcedureContext procedureContext)
      throws OperationException
  {
    MdpUpdateRecordEntity aProcedure = new MdpUpdateRecordEntity(currentToken);
    // workflow internal, no kernel history record
    aProcedure.setHistoryActivatedToKernelLog(false);
    try
    {
      aProcedure.execute(procedureContext);
      lastUpdate = new Date();
    }
    catch (Exception ex)
    {
      throw OperationException.createError(ex);
    }
  }

  /**
   * Time of the last token save completed by this state machine instance, or its construction time
   * if there has been none.
   */
  protected Date getLastUpdate()
  {
    return this.lastUpdate;
  }

  /**
   * Restarts a token on its current node. FINISHED and EXECUTING tokens are refused, and the
   * restart is logged against the given user. Then, in one procedure, objects built by the task
   * are removed, the error is cleared, the token is set to TO_EXECUTE on the same node, any
   * current sub-workflow list is emptied, and the token is saved. A failed procedure is rethrown;
   * otherwise the reloaded token is dispatched on the node with a new execution context carrying
   * no user.
   */
  protected void restartToken(final WfiToken token, UserReference user) throws OperationException
  {

    token.mdpAdapter().switchToUpdate(this.container.getSystemUserSession());

    // check if the token is executable
    WfiToken.State tokenState = token.getState();
    final WfsPNode node;
    try
    {
      // The node is read before the state checks and held in a final variable, so the anonymous
      // procedure below can use it.
      node = token.getPNode();
    }
    catch (MdpRecordAccessException ex)
    {
      throw OperationException.createError(ex);
    }

    // a token restart is possible only
    // if token state isn't "executing" or "finished"
    if (tokenState.isFinished())
    {
      throw OperationException
          .createError(WorkflowErrorMessages.get_Workflow_Services_RestartToken_Finished());
    }
    else if (tokenState.isExecuting())
    {
      throw OperationException
          .createError(WorkflowErrorMessages.get_Workflow_Services_RestartToken_Executing());
    }

    // token restart tracking 
    WfiHistoryLog.taskRestarted(token, user);

    // reset the token state
    ProcedureResult procResult = this.container.getContainer()
        .getProgrammaticServiceForExecutions().execute(new Procedure()
        {
          @Override
          public void execute(ProcedureContext procedureContext) throws Exception
          {
            // remove all objects that the task has built
            WfiTokenStateMachine.this.container.cleanTokenObjects(token, procedureContext);
            // delete the error object
            token.setTokenError(null);
            // mark the token as executable on the current node
            WfiTokenStateMachine.this.container.getTokenStateMachine()
                .toExecute(token, node, procedureContext);
            // empty the list of current sub-workflows
            WfiProcessInstance processInstance = token.getProcessInstance();
            processInstance.mdpAdapter()
                .switchToUpdate(WfiTokenStateMachine.this.container.getSystemUserSession());
            List<String> currentSubWorkflowsString = processInstance
                .getCurrentSubWorkflowTableRefs();

            // Only an existing non-empty list is replaced by an empty one and saved; otherwise the
            // process instance is not written.
            if (currentSubWorkflowsString != null && !currentSubWorkflowsString.isEmpty())
            {
              processInstance.setCurrentSubWorkflows(new ArrayList<WfiProcessInstance>());

              WfiTokenStateMachine.this.container.getWfiProcessInstanceStateMachine()
                  .save(processInstance, procedureContext);
            }
            WfiTokenStateMachine.this.container.getTokenStateMachine().save(token,
                WfiTokenStateMachine.this.container.getSystemUserSession(), procedureContext);
          }
        });

    // The procedure's exception is read from its result and rethrown, so nothing is dispatched
    // after a failed reset.
    if (procResult.hasFailed())
    {
      throw OperationException.createError(procResult.getException());
    }
    // Reloaded after the procedure, so the dispatched token reflects the state the procedure
    // wrote.
    WfiToken refreshedToken = this.container.getTokenStateMachine().refreshToken(token);
    // run the token for this pNode
    this.container.getQueueManager().dispatch(refreshedToken, node,
        new WfiQueueExecutionContext(null));
  }

  /**
   * Loads the configured user task class through the process module's class loader, or through the
   * root module's when the definition has no module. Without a bean or class name, DefaultUserTask
   * is used. The class must be a UserTask and is instantiated through its default constructor;
   * input parameters are set only when a bean spec exists. Example: a bean with an empty class
   * name still gets a DefaultUserTask, plus that bean's input parameters.
   */
  protected UserTask buildUserTask(Module aModule, DataContext dataContext,
      WfbUserTask userTask, WfsProcessDefinition processDefinition) throws Exception
  {

    Class<?> beanSpec = null;
    JBSJavaBeanSpec bean = userTask.getBean();
    if (bean != null && !StringUtils.isEmpty(bean.getOsdClass()))
    {
      String classJava = bean.getOsdClass();
      if (aModule == null)
      {
        Module moduleRoot = ModuleName.ROOT_NAME.resolve();
        beanSpec = moduleRoot.getModuleClassLoader().loadClass(classJava);
      }
      else
      {
        beanSpec = aModule.getModuleClassLoader().loadClass(classJava);
      }
    }
    else
    {
      beanSpec = DefaultUserTask.class;
    }

    if (!UserTask.class.isAssignableFrom(beanSpec))
    {
      throw new IllegalStateException(
          "Class " + beanSpec.getName() + " must extends UserTask Class");
    }

    UserTask task = (UserTask) JavaClassUtils.getDefaultConstructor(beanSpec)
        .newInstance((Object[]) null);
    if (bean != null)
    {
      this.setInputParameters(bean, dataContext, task, processDefinition);
    }
    return task;
  }

  /**
   * Dynamic mode loads the configured class through its bean key and instantiates it with its
   * default constructor; dynamic mode without a dynamic definition fails with an
   * IllegalStateException. Static mode returns a new StaticSubWorkflowsInvocationBean.
   */
  protected SubWorkflowsInvocationBean buildSubWorkflowsInvocationBean(
      WfbSubWorkflowsInvocation subWorkflowsInvocation) throws Exception
  {

    if (subWorkflowsInvocation.isDynamicMode())
    {
      WfbDynamicSubWorkflowsInvocation dynamicSubWorkflowsInvocation = subWorkflowsInvocation
          .getDynamicSubWorkflowsInvocation();

      if (dynamicSubWorkflowsInvocation == null)
      {
        throw new IllegalStateException(
            "Failed to build sub workflows invocation bean. The dynamic invocation is not defined.");
      }

      String classJava = dynamicSubWorkflowsInvocation.getClassName();

      JBSBeanKey beanKey = JBSBeanKey.parse(classJava);
      Class<?> loadedClass = beanKey.loadClass();

      return (SubWorkflowsInvocationBean) JavaClassUtils
          .newInstanceUsingDefaultConstructor(loadedClass);
    }
    else
    {
      return new StaticSubWorkflowsInvocationBean();
    }
  }

  /**
   * An empty class name gives WaitTaskBeanDefault; otherwise the class is loaded through its bean
   * key. Each call returns a new instance, so onStart and onResume run on different objects.
   */
  protected WaitTaskBean buildWaitTaskBean(WfbWaitTask waitTaskBean) throws Exception
  {
    String classJava = waitTaskBean.getClassName();
    Class<?> loadClass;
    if (StringUtils.isEmpty(classJava))
    {
      loadClass = WaitTaskBeanDefault.class;
    }
    else
    {
      JBSBeanKey beanKey = JBSBeanKey.parse(classJava);
      loadClass = beanKey.loadClass(); 
    }
    return (WaitTaskBean) JavaClassUtils.newInstanceUsingDefaultConstructor(loadClass);
  }
  
  /**
   * Rejects a script task without a bean spec, then delegates loading, the type check and input
   * parameters.
   */
  private Object buildScriptTask(Module aModule, WfbScriptTask scriptTask,
      DataContext dataContext, WfsProcessDefinition processDefinition) throws Exception
  {
    JBSJavaBeanSpec bean = scriptTask.getBean();
    if (bean == null)
    {
      throw new IllegalStateException(" Bean associated with ScriptTask cannot be null");
    }

    return this.instantiateAndCheckScriptTask(bean, aModule, dataContext, processDefinition);

  }

  /**
   * Rejects a condition without a bean spec, then delegates loading, the type check and input
   * parameters.
   */
  private Object buildCondition(Module aModule, WfbCondition wfbCondition, DataContext dataContext,
      WfsProcessDefinition processDefinition) throws Exception
  {
    JBSJavaBeanSpec bean = wfbCondition.getBean();
    if (bean == null)
    {
      throw new IllegalStateException("Bean associated with condition cannot be null");
    }

    return this.instantiateAndCheckCondition(bean, aModule, dataContext,
        processDefinition);

  }

  /**
   * Library beans (library flag exactly TRUE) are loaded through their bean key. Other beans go
   * through the process module's class loader, or the root module's when module is null. The class
   * must implement ScriptTask or ScriptTaskBean, and it is instantiated with its default
   * constructor and given its input parameters before being returned.
   */
  private Object instantiateAndCheckScriptTask(JBSJavaBeanSpec spec, Module module,
      DataContext dataContext, WfsProcessDefinition processDefinition) throws Exception
  {
    String className = spec.getOsdClass();

    Class<?> beanSpec = null;
    if (Boolean.TRUE.equals(spec.getLibrary()))
    {
      JBSBeanKey beanKey = JBSBeanKey.parse(className);
      beanSpec = beanKey.loadClass();
    }
    else
    {
      if (module == null)
      {
        Module moduleRoot = ModuleName.ROOT_NAME.resolveOrNull();
        beanSpec = moduleRoot.getModuleClassLoader().loadClass(className);
      }
      else
      {
        beanSpec = module.getModuleClassLoader().loadClass(className);
      }
    }

    // The type is checked before instantiation, so a wrong class fails without running its
    // constructor.
    if (!ScriptTask.class.isAssignableFrom(beanSpec)
        && !ScriptTaskBean.class.isAssignableFrom(beanSpec))
    {
      throw new IllegalStateException(" Class " + beanSpec.getName() + " must extends "
          + ScriptTask.class.getName() + " ou " + ScriptTaskBean.class.getName());
    }

    Object instance = JavaClassUtils.newInstanceUsingDefaultConstructor(beanSpec);

    this.setInputParameters(spec, dataContext, instance, processDefinition);

    return instance;
  }

  /**
   * Follows the same steps as instantiateAndCheckScriptTask, with Condition and ConditionBean as
   * the accepted types.
   */
  private Object instantiateAndCheckCondition(JBSJavaBeanSpec spec, Module module,
      DataContext dataContext, WfsProcessDefinition processDefinition) throws Exception
  {
    String className = spec.getOsdClass();

    Class<?> beanSpec = null;
    if (Boolean.TRUE.equals(spec.getLibrary()))
    {
      JBSBeanKey beanKey = JBSBeanKey.parse(className);
      beanSpec = beanKey.loadClass();
    }
    else
    {
      if (module == null)
      {
        Module moduleRoot = ModuleName.ROOT_NAME.resolveOrNull();
        beanSpec = moduleRoot.getModuleClassLoader().loadClass(className);
      }
      else
      {
        beanSpec = module.getModuleClassLoader().loadClass(className);
      }
    }

    if (!Condition.class.isAssignableFrom(beanSpec)
        && !ConditionBean.class.isAssignableFrom(beanSpec))
    {
      throw new IllegalStateException(
          " Class " + beanSpec.getName() + " must extends " + Condition.class.getName()
              + " ou " + ConditionBean.class.getName());
    }

    Object instance = JavaClassUtils.newInstanceUsingDefaultConstructor(beanSpec);

    this.setInputParameters(spec, dataContext, instance, processDefinition);

    return instance;
  }

  /**
   * For each input parameter, evaluates its value expression in a workflow-language context over
   * the process definition and data context, then writes the resulting string to the bean property
   * of the same name. A null spec or a null parameter list sets nothing. Example: a parameter
   * named x whose expression evaluates to abc leads to abc being written to property x.
   */
  private void setInputParameters(JBSJavaBeanSpec spec, DataContext dataContext, Object instance,
      WfsProcessDefinition processDefinition)
      throws WorkflowLanguage.EvaluationException, IllegalArgumentException,
      IllegalAccessException, InvocationTargetException
  {

    if (spec == null)
    {
      // Ignored.
      return;
    }

    List<JBSPropertyBean> paramInput = spec.getParam();

    // input parameters
    if (paramInput == null)
    {
      // Ignored.
      return;
    }

    int size = paramInput.size();
    for (int i = 0; i < size; i++)
    {

      // A new context is built for every parameter, and every evaluation sees the same definition
      // and data context, since earlier parameters are written to the bean, not to the data
      // context.
      WorkflowLanguageContext workflowLanguageContext = new WorkflowLanguageContext(
          processDefinition, null, null, dataContext, null);
      JBSPropertyBean propertyBean = paramInput.get(i);

      String paramName = propertyBean.getParamName();
      String paramValue = WorkflowLanguage.evaluate(propertyBean.getParamValue(),
          workflowLanguageContext);

      // set input value
      JavaBeanUtils.SINGLETON.writeStandardPropertyOn(paramValue, instance, paramName);
    }

  }

  /**
   * Copies bean properties back into the data context. For each output mapping, the property named
   * by paramName is read from the task and stored in the variable named by paramValue. Mappings
   * with an empty variable name are skipped, and nothing is copied when the spec or its mapping
   * list is null. Example: a mapping with paramName status and paramValue outcome stores the
   * task's status property into variable outcome.
   */
  private void writeOutputParametersInDataContext(JBSJavaBeanSpec spec, DataContext dataContext,
      Object task) throws ClassNotFoundException, InstantiationException, IllegalAccessException,
      BasicAccessException, WorkflowLanguage.EvaluationException, IllegalArgumentException,
      InvocationTargetException
  {

    if (spec == null)
    {
      // Ignored.
      return;
    }
    List<JBSPropertyBean> param = spec.getOutputMappingParam();

    // output parameters
    if (param == null)
    {
      // Ignored.
      return;
    }

    int size = param.size();
    for (int i = 0; i < size; i++)
    {
      JBSPropertyBean propertyBean = param.get(i);

      String paramName = propertyBean.getParamName();
      String paramDataContextName = propertyBean.getParamValue();

      // The property value is cast to String, so the mapped property must hold a String or null.
      if (!StringUtils.isEmpty(paramDataContextName))
      {
        // Get OuputMappingParameter and set data context
        dataContext.setVariableString(paramDataContextName,
            (String) JavaBeanUtils.SINGLETON.getStandardProperty(task, paramName));
      }
    }

  }

  /**
   * Destroys, through the work item state machine, every work item the predicate finds for the
   * token; if none is found it does nothing.
   */
  private void deleteWorkItems(WfiToken token) throws OperationException
  {
    // delete existing workitem
    List<WfiWorkItem> workItems = this.container.getWorkItemHelper()
        .getWfiWorkItemForPredicate(WfiWorkItemPredicateUtils.forTokenAll(token));

    for (WfiWorkItem workItem : workItems)
    {
      this.container.getWfiWorkItemStateMachine().destroy(workItem);
    }

  }
}
