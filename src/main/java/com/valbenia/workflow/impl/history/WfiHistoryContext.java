package com.valbenia.workflow.impl.history;

import com.valbenia.cce.cache.transactions.grouping.GroupingProcedureExecutor;
import com.valbenia.service.OperationException;
import com.valbenia.service.Profile;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWaitingProcessInstance;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Describes a full context for an history log event, relative to a given process and containing the
 * user name and eventual error associated.
 */
final class WfiHistoryContext
{
  private final WfiToken            token;
  private final WfiProcessInstance  process;
  private final WfiOperationType    operation;
  private final WfiEventType        type;
  private final Date                eventDate;
  private final String              user;
  private final WorkflowError       workflowError;

  /**
   * Full constructor used by the copy methods; copies keep the token, date and operation of the
   * original.
   */
  private WfiHistoryContext(
      WfiToken aToken,
      WfiProcessInstance aProcess,
      WfiOperationType aOperation,
      WfiEventType aType,
      Date aEventDate,
      String aUser,
      WorkflowError aError)
  {
    token = aToken;
    process = aProcess;
    operation = aOperation;
    type = aType;
    eventDate = aEventDate;
    user = aUser;
    workflowError = aError;
  }
  
  /**
   * Basic constructor, builds a history context with default arguments from current date & the process behind the token
   * @param aToken is the token identifying the process
   * @param aOperation is the operation to log
   * @param aEventType is the type of the event to log
   */
  WfiHistoryContext(WfiToken aToken, WfiOperationType aOperation, WfiEventType aEventType)
  {
    // Process is set from token
    this(aToken,aToken.getProcessInstance(),aOperation, aEventType, new Date(), null, null);    
  }

  WfiToken getToken()
  {
    return token;
  }

  WfiProcessInstance getProcess()
  {
    return process;
  }

  WfiOperationType getOperation()
  {
    return operation;
  }

  Date getEventDate()
  {
    return eventDate;
  }

  public WfiEventType getType()
  {
    return type;
  }

  String getUserName()
  {
    return user;
  }
  
  WorkflowError getWorkflowError()
  {
    return workflowError;
  }
  
  /**
   * This method builds a new context object, with the relative process of the current context replaced with its parent
   * @return null if the current process has no parent.
   */
  WfiHistoryContext forParent()
  {
    // Only the process changes; token, date, user and error carry over. Returns null at the root
    // process, so callers can walk up the parent chain until null.
    WfiProcessInstance parent = process.getParent();
    if(null == parent)
      return null;
    return new WfiHistoryContext(token, parent, operation, getType(), eventDate, user, workflowError);
  }

  /**
   * 
   * @param aProfile usually a user
   * @return a new reference of the context (or the current one if aProfile is null)
   */
  WfiHistoryContext withUser(Profile aProfile)
  {
    // A null profile keeps the current user, which stays null when built with the basic
    // constructor.
    if(null != aProfile)
      return new WfiHistoryContext(token, process, operation, getType(), eventDate, aProfile.format(), workflowError);
    return this;
  }
  
  /**
   * 
   * @param aError the error to attach
   * @return a new reference of the context (or the current one if aError is null)
   */
  WfiHistoryContext withError(WorkflowError aError)
  {
    // A null error keeps the current one rather than clearing it.
    if(null != aError)
      return new WfiHistoryContext(token, process, operation, getType(), eventDate, user, aError);
      
    return this;
  }
  
  /**
   * Runs the event through the shared history executor and blocks until it is processed, so every
   * insert method returns only once its event is handled.
   */
  private void execute(WhgGroupable aGroupable) throws OperationException
  {
    GroupingProcedureExecutor<WhgGroupable> exec = token.getContainer().getContainer().getHistoryExecutor();
    exec.registerForExecution(aGroupable);
    // Wait until the event has been processed
    aGroupable.awaitExecution();
  }
  
  /**
   * Inserts the current context to the history as stand-alone event of given type
   */
  void insertToHistoryPlainEvent() throws OperationException
  {
    WhgGroupable groupable = new WhgGroupableBuilder(this).buildPlainEvent();
    execute(groupable);
  }
  
  /**
   * Inserts the current context to the history as a sub-workflow event
   */
  void insertToHistorySubWorkflowEvent(List<ProcessInstanceKey> aSubWorkflows) throws OperationException
  {
    WhgGroupable groupable = new WhgGroupableBuilder(this).buildSubWorkflow(aSubWorkflows);
    execute(groupable);
  }
  
  /**
   * Inserts the current context to the history as a condition event
   */
  void insertToHistoryConditionEvent(Boolean aResult) throws OperationException
  {
    WhgGroupable groupable = new WhgGroupableBuilder(this).buildConditionTask(aResult);
    execute(groupable);
  }
  
  /**
   * Inserts the current context to the history as a wait event
   */
  void insertToHistoryWaitEvent(WfiWaitingProcessInstance aWaitTask) throws OperationException
  {
    WhgGroupable groupable = new WhgGroupableBuilder(this).buildWaitTask(aWaitTask);
    execute(groupable);
  }

  /** 
   * Inserts the current context to the history as a work item event
   */
  void insertToHistoryWorkItemEvent(WfiWorkItem aWorkItem) throws OperationException
  {
    WhgGroupable groupable = new WhgGroupableBuilder(this).buildWorkItem(aWorkItem);
    execute(groupable);
  }

  /**
   * Equality uses only the process id and publication; token, operation, type, date, user and
   * error are ignored, so contexts for different events on one process compare equal.
   */
  @Override
  public int hashCode()
  {
    return Objects.hash(process.getId(), process.getProcessPublication());
  }

  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    WfiHistoryContext other = (WfiHistoryContext) obj;
    return (process.getId() == other.process.getId())
        && Objects.equals(process.getProcessPublication(), other.process.getProcessPublication());
  }
}
