/*
 * Finishes the sub workflows step of a process instance: the invocation bean's completion handler
 * runs, completed sub workflow keys go to history, the instance's current sub workflows are
 * cleared and saved, and then the token's current node is dispatched to the queue. The execution
 * context's synchronous flag is overwritten from the node's next-step mode before dispatch, while
 * its earlier value decides whether a thread waiting on that context is woken. Failures put the
 * token in error with a user message and write a history error entry. Because update_core catches
 * every Throwable, no exception leaves the observer.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.UowErrorWithUserMessage;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.service.OperationException;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.Session;
import com.valbenia.workflow.SubWorkflowsInvocationBean;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.definition.WfbSubWorkflowsInvocation;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.history.WfiHistoryLog;

final class WfiSubWorkflowCompletedStateObserver extends WfiObserver<WfiProcessInstance> {

  /**
   * Source of the system session, the token and process instance state machines, the programmatic
   * service and the queue manager.
   */
  private final WfiHelper container;

  protected WfiSubWorkflowCompletedStateObserver(WfiHelper container) {
    super();
    this.container = container;
  }

  @Override
  protected void update_core(
      final WfiProcessInstance processInstance, WfiQueueExecutionContext executionContext) {
    try {
      // A null instance throws into the catch below, so it is only logged as a technical error.
      if (processInstance == null) throw new NullPointerException("Parameter processInstance cannot be null");
      handleSubProcessInstanceCompleted(processInstance, executionContext);
    } catch (Throwable t) {
      final WorkflowError technicalError =
          new WorkflowError(WorkflowErrorMessages.get_Ebx_TechnicalError(), "Unexpected error", t);
      technicalError.log();
    }
  }

  private void handleSubProcessInstanceCompleted(
      final WfiProcessInstance processInstance, WfiQueueExecutionContext executionContext) {
    final Session session = container.getSystemUserSession();
    // Declared outside the try so the error message can name the bean class; it stays null if the
    // failure happens before the bean is built.
    String className = null;

    final WfiToken token = processInstance.getToken();
    WfsPNode currentNode = null;
    try {
      currentNode = token.getPNode();
      // Earlier value saved before being overwritten; true means a caller may be waiting on this
      // context for the step to finish.
      final boolean notifySharedResource = executionContext.isSynchronousNextStep();
      executionContext
          .setSynchronousNextStep(
              WfsPNode.ExecutionModeOfNextStep.SYNCHRONOUS == currentNode
                  .getExecutionModeOfNextStep());
      // The node is expected to carry a sub workflows invocation, since the bean is built from it.
      final WfbSubWorkflowsInvocation subWorkflowsInvocation =
          currentNode.getSubWorkflowsInvocation();
      final SubWorkflowsInvocationBean task =
          container.getTokenStateMachine().buildSubWorkflowsInvocationBean(subWorkflowsInvocation);
      className = task.getClass().getName();
      final SubWorkflowsCompletionContextImpl subWorkflowsCompletionContext =
          new SubWorkflowsCompletionContextImpl(
              container.getContainer().getRepository(),
              session,
              processInstance,
              subWorkflowsInvocation);
      VM.log
          .workflowDebug(
              "[Trying to complete sub workflows invocation of the process instance '"
                  + processInstance.getPrimaryKey().format()
                  + "'...");
      // History then records the keys the completion context reports as completed.
      task.handleCompleteAllSubWorkflows(subWorkflowsCompletionContext);
      WfiHistoryLog
          .subWorkflowTaskCompleted(
              token, subWorkflowsCompletionContext.getCompletedSubWorkflowInstanceKeys());
      // Clearing the current sub workflows is saved inside a procedure; a failure there comes back
      // in the result instead of being thrown.
      final ProcedureResult procResult =
          container
              .getContainer()
              .getProgrammaticServiceForExecutions()
              .execute(
                  new Procedure() {

                    @Override
                    public void execute(ProcedureContext procedureContext) throws Exception {
                      processInstance.setCurrentSubWorkflows(null);
                      container.getWfiProcessInstanceStateMachine().save(processInstance, procedureContext);
                    }

                  });
      // Rethrowing sends a failed save into the error path below, so the token is put in error and
      // the node is not dispatched.
      if (procResult.hasFailed()) {
        throw procResult.getException();
      }
      if (VM.log.workflowIsDebug()) {
        VM.log
            .workflowDebug(
                "Completion of sub workflows invocation of the process instance '"
                    + processInstance.getPrimaryKey().format()
                    + "' done.");

        VM.log
            .workflowDebug(
                "Dispatch current node '"
                    + currentNode.getPrimaryKey().format()
                    + "' done. Context["
                    + (executionContext.isSynchronousNextStep() ? "synchronous" : "asynchronous")
                    + " for "
                    + executionContext.getUser()
                    + "]");
      }
      // Reached only after the save succeeded; dispatch uses the synchronous flag set from the
      // current node.
      container.getQueueManager().dispatch(token, currentNode, executionContext);

      // wake up any thread waiting on the execution context
      if (notifySharedResource) {
        try {
          // notify needs the context's monitor held, otherwise it throws
          // IllegalMonitorStateException; it wakes at most one waiting thread.
          synchronized (executionContext) {
            executionContext.notify();
          }
        } catch (Exception e) {
          // A failed notification is only warned about and does not turn the completed step into
          // an error.
          VM.log.workflowWarn(currentNode.getPrimaryKey().format() + ": notification failed.");
        }
      }

    } catch (Throwable t) {

      final WorkflowError error =
          new WorkflowError(
              WorkflowErrorMessages.get_Ebx_SubWorkflowsInvocation_Completion(className),
              token,
              t);
      error.log();

      UserMessage errorMsg = null;
      WorkflowError errorForLog = null;
      // Errors that already carry a user message show that message, and the history entry is built
      // without the cause.
      if (UowErrorWithUserMessage.class.isInstance(t)) {
        UowErrorWithUserMessage exWithUserMessage = (UowErrorWithUserMessage) t;
        errorMsg = exWithUserMessage.getMessageItem().getMessage();
        errorForLog = new WorkflowError(error.getError(), error.getToken(), null);
      } else {
        // Any other error shows a generic completion message and keeps the full error, cause
        // included, for history.
        errorMsg = WorkflowErrorMessages.get_Ebx_SubWorkflowsInvocation_HandleCompletion();
        errorForLog = error;
      }

      final WfiTokenStateMachine tokenStateMachine = container.getTokenStateMachine();
      // The token is marked in error first and then refreshed.
      tokenStateMachine.handleError(token, errorMsg);
      tokenStateMachine.refreshToken(token);

      try {
        WfiHistoryLog.subWorkflowTaskError(errorForLog, null);
      } catch (OperationException ex) {
        // Wrapped as unchecked; the catch in update_core then logs it.
        throw new EbxRuntimeException(ex);
      }
    }
  }
}
