package com.valbenia.workflow.impl.execution;

import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.workflow.impl.definition.WfsProcessDefinition;

import java.util.List;

/**
 * A token Poller is an object that is loaded at the restart of the workflow engine.<br>
 * Its goal is to check in the database if there are some tokens that may be executed.<br>
 * Most of the time, there is nothing special to do.<br>
 * 
 *
 */
final class WfiTokenPoller
{
  protected WfiTokenPoller ()
  {
  }

  /**
   * Rebuilds the engine state at restart in four steps: sub workflow waits, received resume
   * events, interrupted executions, then pending executions. Each step reads its list before
   * acting on it.
   */
  protected void queuesObjects (
                                WfiQueue<WfiToken> queue
                                )
  {
    WfiTokenHelper wfiTokenFactory = queue.getContainer().getTokenHelper();

    // rebuild wait for sub workflow token states internal objects
    {
      List<WfiToken> tokensWaiting = wfiTokenFactory.getWfiTokensForState(WfiToken.State.WAITING_FOR_SUBWORKFLOWS);
      for (WfiToken tokenWaiting : tokensWaiting)
      {
        // The module is loaded before checking the sub workflows, so it is started before any
        // completion is notified.
        this.waitForModule(tokenWaiting);
        WfiProcessInstance processInstance = tokenWaiting.getProcessInstance();
        if (processInstance.checkAllSubWorkflowsCompleted())
        {
          queue.getContainer().getQueueManager().notifyAllSubWokflowsCompletion(processInstance);
        }
      }
    }
    // resume token in event state (resume received)
    {
      List<WfiWaitingProcessInstance> waitingProcessInstancesToResume = queue.getContainer().getWaitingProcessInstanceHelper()
          .getWaitingProcessInstanceForState(WfiWaitingProcessInstance.State.EVENT_RECEIVED);
      for (WfiWaitingProcessInstance waitingProcessInstanceToResume : waitingProcessInstancesToResume)
      {
        // A resumed instance that has no token is skipped.
        WfiToken tokenToResume = waitingProcessInstanceToResume.getProcessInstance().getTokenOrNull();
        if (tokenToResume != null)
        {
          queue.submit(tokenToResume);
        }
      }
    }
    // set in error tokens executing at restart
    {
      List<WfiToken> tokensExecuting = wfiTokenFactory.getWfiTokensForState(WfiToken.State.EXECUTING);
      for (WfiToken tokenExecuting : tokensExecuting)
      {
        // A token found EXECUTING at restart was interrupted, so it is put in error and not run
        // again.
        queue.getContainer().setTokenInError(tokenExecuting, WorkflowErrorMessages.get_Workflow_Restart_Token_Executing());
      }
    }
    // submit tokens waiting for execution
    {
      List<WfiToken> tokensToExecute = wfiTokenFactory.getWfiTokensForState(WfiToken.State.TO_EXECUTE);
      for (WfiToken tokenToExecute : tokensToExecute)
      {
        // As in the first step, the module is loaded before the token is queued.
        this.waitForModule(tokenToExecute);
        queue.submit(tokenToExecute);
      }
    }

  }

  /**
   * Reload Module infos to force its automatic start
   * 
   * @param token
   */
  private void waitForModule (
                              WfiToken token
                              )
  {
    WfsProcessDefinition processDefinition = token.getProcessInstance().getProcessPublication().getProcessDefinition();
    // The returned module is ignored; the call is made only so the module gets loaded.
    processDefinition.getModule();
  }

}
