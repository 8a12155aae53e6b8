/*
 * Records workflow execution events in the history. Each public method picks an operation type
 * and, for most of them, a fixed event type. It then builds a WfiHistoryContext from the token,
 * adds an error and a user when it has them, and calls the insert method that fits the event:
 * plain, sub workflow, wait, condition or work item. Error entry points read the token from the
 * WorkflowError. Every member is static, and the class keeps no state between calls.
 */
package com.valbenia.workflow.impl.history;

import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWaitingProcessInstance;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.List;

/**
 * Insertion in the history of the execution events. <br/>
 * There is one method for each event of <ul>
 * <li>workflows,</li>
 * <li>script tasks,</li>
 * <li>user tasks,</li>
 * <li>sub workflow tasks,</li>
 * <li>wait tasks,</li>
 * <li>condition steps,</li>
 * <li>work items.</li>
 * </ul>
 * They are very similar in how they process each use-case.
 */
public final class WfiHistoryLog {

  public static void workflowStarted(WfiToken aToken) throws OperationException {
    WfiHistoryContext ctx = new WfiHistoryContext(aToken, WfiOperationType.WORKFLOW_STARTED, WfiEventType.WORKFLOW);
    ctx.insertToHistoryPlainEvent();
  }

  public static void workflowCompleted(WfiToken aToken) throws OperationException {
    WfiHistoryContext ctx = new WfiHistoryContext(aToken, WfiOperationType.WORKFLOW_COMPLETED, WfiEventType.WORKFLOW);
    ctx.insertToHistoryPlainEvent();
  }

  /**
   * Forced termination is the only workflow-level event that attaches the user who acted.
   */
  public static void workflowForcedTerminated(WfiToken aToken, UserReference aUser) throws OperationException {
    WfiHistoryContext ctx = new WfiHistoryContext(aToken, WfiOperationType.WORKFLOW_FORCED_TERMINATED, WfiEventType.WORKFLOW);
    ctx.withUser(aUser).insertToHistoryPlainEvent();
  }

  /**
   * Unlike the type-specific error methods, this one does not fix the event type; taskEvent
   * derives it from the node the token is on.
   */
  public static void error(WorkflowError anError) throws OperationException {
    taskEvent(anError.getToken(), anError, null, WfiOperationType.ERROR);
  }

  /**
   * A restart records the acting user and no error, and its event type is resolved the same way as
   * for error.
   */
  public static void taskRestarted(WfiToken aToken, UserReference aUser) throws OperationException {
    taskEvent(aToken, null, aUser, WfiOperationType.STEP_RESTARTED);
  }

  /**
   * Shared by error and taskRestarted. It reads the node definition behind the token and maps it
   * to an event type, then inserts a plain event. Either anError or aUser may be null depending on
   * the caller.
   */
  private static void taskEvent(WfiToken aToken, WorkflowError anError, UserReference aUser, WfiOperationType anOperationType) throws OperationException {
    WfsPNode definition;
    try {
      // Reading the node may fail with a persistence exception. It is wrapped so that callers only
      // see the declared OperationException.
      definition = aToken.getPNode();
    } catch (MdpRecordAccessException ex) {
      throw OperationException.createError(ex);
    }
    WfiEventType eventType;
    // The checks run in order and the first match wins. For example, a node reporting isUserTask
    // yields USER_TASK and no later check is reached.
    if (definition.isScriptTask()) {
      eventType = WfiEventType.SCRIPT_TASK;
    } else if (definition.isUserTask()) {
      eventType = WfiEventType.USER_TASK;
    } else if (definition.isSubWorkflowsInvocation()) {
      eventType = WfiEventType.SUB_WORKFLOW_TASK;
    } else if (definition.isWaitTask()) {
      eventType = WfiEventType.WAIT_TASK;
    } else if (definition.isCondition()) {
      eventType = WfiEventType.CONDITION_STEP;
    } else {
      // A node matching none of the task kinds is logged as a workflow-level event, not rejected.
      eventType = WfiEventType.WORKFLOW;
    }

    WfiHistoryContext ctx = new WfiHistoryContext(aToken, anOperationType, eventType);

    // Each with call returns the context that is used afterwards, so the result is reassigned
    // before inserting.
    ctx = ctx.withError(anError).withUser(aUser);

    ctx.insertToHistoryPlainEvent();
  }

  public static void scriptTaskStarted(WfiToken aToken) throws OperationException {
    scriptTaskEvent(aToken, null, WfiOperationType.STEP_STARTED);
  }

  public static void scriptTaskCompleted(WfiToken aToken) throws OperationException {
    scriptTaskEvent(aToken, null, WfiOperationType.STEP_COMPLETED);
  }

  public static void scriptTaskError(WorkflowError anError) throws OperationException {
    scriptTaskEvent(anError.getToken(), anError, WfiOperationType.ERROR);
  }

  /**
   * Shared by the three script task methods. The event type is always SCRIPT_TASK, and only the
   * error entry passes a non-null error.
   */
  private static void scriptTaskEvent(WfiToken aToken, WorkflowError anError, WfiOperationType anOperationType) throws OperationException {
    WfiHistoryContext ctx = new WfiHistoryContext(aToken, anOperationType, WfiEventType.SCRIPT_TASK);
    ctx.withError(anError).insertToHistoryPlainEvent();
  }

  /*
   * USER TASK *
   */
  public static void userTaskStarted(WfiToken aToken) throws OperationException {
    userTaskEvent(aToken, null, WfiOperationType.STEP_STARTED);
  }

  public static void userTaskCompleted(WfiToken aToken) throws OperationException {
    userTaskEvent(aToken, null, WfiOperationType.STEP_COMPLETED);
  }

  public static void userTaskError(WorkflowError anError) throws OperationException {
    userTaskEvent(anError.getToken(), anError, WfiOperationType.ERROR);
  }

  /**
   * Same pattern as scriptTaskEvent, with USER_TASK as the event type.
   */
  private static void userTaskEvent(WfiToken aToken, WorkflowError anError, WfiOperationType anOperationType) throws OperationException {
    WfiHistoryContext ctx = new WfiHistoryContext(aToken, anOperationType, WfiEventType.USER_TASK);
    ctx.withError(anError).insertToHistoryPlainEvent();
  }

  /*
   * SUB WORKFLOW TASK *
   */
  public static void subWorkflowTaskStarted(WfiToken aToken) throws OperationException {
    // Passing a null list makes subWorkflowTaskEvent insert a plain event, because no sub
    // workflows exist yet when the task starts.
    subWorkflowTaskEvent(aToken, null, WfiOperationType.STEP_STARTED, null);
  }

  public static void subWorkflowTaskAllStarted(WfiToken aToken, List<ProcessInstanceKey> subWorkflows) throws OperationException {
    subWorkflowTaskEvent(aToken, null, WfiOperationType.SUB_WORKFLOW_TASK_ALL_STARTED, subWorkflows);
  }

  public static void subWorkflowTaskCompleted(WfiToken aToken, List<ProcessInstanceKey> subWorkflows) throws OperationException {
    subWorkflowTaskEvent(aToken, null, WfiOperationType.STEP_COMPLETED, subWorkflows);
  }

  public static void subWorkflowTaskError(WorkflowError anError, List<ProcessInstanceKey> subWorkflows) throws OperationException {
    subWorkflowTaskEvent(anError.getToken(), anError, WfiOperationType.ERROR, subWorkflows);
  }

  /**
   * The list decides which insert is used. A null list gives a plain event. Any non-null list,
   * even an empty one, gives a sub workflow event carrying those keys. A caller of completed or
   * error that passes null therefore also gets a plain event.
   */
  private static void subWorkflowTaskEvent(WfiToken aToken, WorkflowError anError, WfiOperationType anOperationType, List<ProcessInstanceKey> subWorkflows) throws OperationException {
    WfiHistoryContext ctx = new WfiHistoryContext(aToken, anOperationType, WfiEventType.SUB_WORKFLOW_TASK);
    ctx = ctx.withError(anError);
    if (null == subWorkflows) {
      ctx.insertToHistoryPlainEvent();
    } else {
      ctx.insertToHistorySubWorkflowEvent(subWorkflows);
    }
  }

  /*
   * WAIT TASK *
   */
  public static void waitTaskStarted(WfiToken aToken, WfiWaitingProcessInstance aWaitingTask) throws OperationException {
    waitTaskEvent(aToken, null, WfiOperationType.STEP_STARTED, aWaitingTask, null);
  }

  public static void waitTaskWaiting(WfiToken aToken, WfiWaitingProcessInstance aWaitingTask) throws OperationException {
    waitTaskEvent(aToken, null, WfiOperationType.WAIT_TASK_WAITING, aWaitingTask, null);
  }

  public static void waitTaskResumeMessageReceived(WfiToken aToken, WfiWaitingProcessInstance aWaitingTask) throws OperationException {
    waitTaskEvent(aToken, null, WfiOperationType.WAIT_TASK_RESUME_MESSSAGE_RECEIVED, aWaitingTask, null);
  }

  /**
   * Among the wait task events, only a forced resume passes a user.
   */
  public static void waitTaskForcedResume(WfiToken aToken, WfiWaitingProcessInstance aWaitingTask, UserReference aUser) throws OperationException {
    waitTaskEvent(aToken, null, WfiOperationType.WAIT_TASK_FORCED_RESUME, aWaitingTask, aUser);
  }

  public static void waitTaskCompleted(WfiToken aToken, WfiWaitingProcessInstance aWaitingTask) throws OperationException {
    waitTaskEvent(aToken, null, WfiOperationType.STEP_COMPLETED, aWaitingTask, null);
  }

  public static void waitTaskError(WorkflowError anError, WfiWaitingProcessInstance aWaitingTask) throws OperationException {
    waitTaskEvent(anError.getToken(), anError, WfiOperationType.ERROR, aWaitingTask, null);
  }

  /**
   * Every wait event, including started and error, goes through insertToHistoryWaitEvent with the
   * waiting instance. The error and the user are null except on the error and forced-resume paths.
   */
  private static void waitTaskEvent(WfiToken aToken, WorkflowError anError, WfiOperationType anOperationType, WfiWaitingProcessInstance aWaitingTask, UserReference aUser) throws OperationException {
    WfiHistoryContext ctx = new WfiHistoryContext(aToken, anOperationType, WfiEventType.WAIT_TASK);
    ctx.withError(anError).withUser(aUser).insertToHistoryWaitEvent(aWaitingTask);
  }

  /*
   * CONDITION STEP *
   */
  public static void conditionStepStarted(WfiToken aToken) throws OperationException {
    conditionStepEvent(aToken, null, WfiOperationType.STEP_STARTED, null);
  }

  public static void conditionStepCompleted(WfiToken aToken, boolean result) throws OperationException {
    // The primitive result is boxed to Boolean here. Started and error pass null instead, so only
    // a completed condition step carries a result.
    conditionStepEvent(aToken, null, WfiOperationType.STEP_COMPLETED, result);
  }

  public static void conditionStepError(WorkflowError anError) throws OperationException {
    conditionStepEvent(anError.getToken(), anError, WfiOperationType.ERROR, null);
  }

  /**
   * Always inserts a condition event, forwarding the result as given, whether true, false or null.
   */
  private static void conditionStepEvent(WfiToken aToken, WorkflowError anError, WfiOperationType anOperationType, Boolean result) throws OperationException {
    WfiHistoryContext ctx = new WfiHistoryContext(aToken, anOperationType, WfiEventType.CONDITION_STEP);
    ctx.withError(anError).insertToHistoryConditionEvent(result);
  }


  /*
   * WORK ITEM *
   */
  public static void workItemStarted(WfiWorkItem aWorkItem) throws OperationException {
    workItemEvent(aWorkItem, null, WfiOperationType.WORK_ITEM_STARTED);
  }

  public static void workItemCompleted(WfiWorkItem aWorkItem) throws OperationException {
    workItemEvent(aWorkItem, null, WfiOperationType.WORK_ITEM_COMPLETED);
  }

  public static void workItemEnded(WfiWorkItem aWorkItem) throws OperationException {
    workItemEvent(aWorkItem, null, WfiOperationType.WORK_ITEM_ENDED);
  }

  public static void workItemAllocated(WfiWorkItem aWorkItem) throws OperationException {
    workItemEvent(aWorkItem, null, WfiOperationType.WORK_ITEM_ALLOCATED);
  }

  public static void workItemDeallocated(WfiWorkItem aWorkItem) throws OperationException {
    workItemEvent(aWorkItem, null, WfiOperationType.WORK_ITEM_DEALLOCATED);
  }

  public static void workItemHandledToFollowUp(WfiWorkItem aWorkItem) throws OperationException {
    workItemEvent(aWorkItem, null, WfiOperationType.WORK_ITEM_HANDLED_TO_FOLLOW_UP);
  }

  public static void workItemHandledBeyondThreshold(WfiWorkItem aWorkItem) throws OperationException {
    workItemEvent(aWorkItem, null, WfiOperationType.WORK_ITEM_HANDLED_BEYOND_THRESHOLD);
  }

  /**
   * Here the error is passed alongside the work item, and the token comes from the work item
   * rather than from the error.
   */
  public static void workItemError(WfiWorkItem aWorkItem, WorkflowError anError) throws OperationException {
    workItemEvent(aWorkItem, anError, WfiOperationType.ERROR);
  }

  /**
   * The token and the details come from the work item. The allocated user is attached only when
   * the item's state is not offered, and the error is null except for workItemError.
   */
  private static void workItemEvent(WfiWorkItem aWorkItem, WorkflowError anError, WfiOperationType anOperationType) throws OperationException {
    WfiHistoryContext ctx = new WfiHistoryContext(aWorkItem.getToken(), anOperationType, WfiEventType.WORK_ITEM);
    // an offered work item is not yet allocated to a user
    if (!aWorkItem.getState().isOffered()) {
      ctx = ctx.withUser(aWorkItem.getAllocatedTo());
    }
    ctx.withError(anError).insertToHistoryWorkItemEvent(aWorkItem);
  }
}
