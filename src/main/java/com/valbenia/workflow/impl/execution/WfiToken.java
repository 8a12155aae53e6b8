/*
 * Wraps one record of the execution token table: typed getters and setters read and write its
 * fields through the persistence adapter, and the nested State class maps the stored state code to
 * fixed constants. Navigation methods turn the stored string keys into the process instance, the
 * current node of its process definition, the token's work items and the last user task result,
 * using the helper given at construction. One constructor builds the entity without reading a
 * record; the other reads an existing record from the workflow executions dataset.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.DisplayPolicyFactory;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.service.UserReference;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.UserTaskResult;
import com.valbenia.workflow.WorkflowDisplayPolicy;
import com.valbenia.workflow.WorkflowError;
import com.valbenia.workflow.WorkflowLanguageContext;
import com.valbenia.workflow.history.WfhUserProcessInstanceStep;
import com.valbenia.workflow.impl.definition.WfsPNode;
import com.valbenia.workflow.impl.history.WfiHistoryManager;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
public final class WfiToken extends MdpEntityOnOccurrence {

  /**
   * Helper behind every lookup and state machine call; assigned once at construction.
   */
  private final WfiHelper container;

  /**
   * Creates the entity without reading any record.
   */
  protected WfiToken(WfiHelper aWfiHelper) {
    super(WfiPaths._Execution_Token.getPathInSchema());
    container = aWfiHelper;
  }

  
  protected WfiToken(PrimaryKey pkey, WfiHelper aWfiHelper) throws MdpRecordAccessException {
    super(WfiPaths._Execution_Token.getPathInSchema());
    // The record is read before the helper is assigned, so a failed read throws
    // MdpRecordAccessException and no object is returned.
    mdpAdapter().initForRead(pkey, aWfiHelper.getContainer().getWorkflowExecutionsAdaptation());
    container = aWfiHelper;
  }

  @EBXInternalAPI
  public static final class State {


    private final String code;
    private final UserMessage label;

    public static final State TO_EXECUTE =
        new State("toExecute", WorkflowMessages.get_Workflow_StateToken_Label_ToExecute());
    public static final State EXECUTING =
        new State("executing", WorkflowMessages.get_Workflow_StateToken_Label_Executing());
    public static final State USER =
        new State("user",
            WorkflowMessages.get_Workflow_StateToken_Label_User());
    public static final State ERROR =
        new State("error", WorkflowMessages.get_Workflow_StateToken_Label_Error());
    public static final State FINISHED =
        new State("finished", WorkflowMessages.get_Workflow_StateToken_Label_Finished());
    public static final State WAITING_FOR_SUBWORKFLOWS =
        new State("waiting", WorkflowMessages.get_Workflow_StateToken_Label_Waiting_ForSubWorkflows());
    // Token has activated event(s) and is waiting for workflow event(s)
    public static final State WAITING_FOR_EVENT =
        new State("waitingForEvent", WorkflowMessages.get_Workflow_StateToken_Label_Waiting_ForEvent());

    private State(String code, UserMessage label) {
      this.code = code;
      this.label = label;
    }

    public UserMessage getLabel() {
      return label;
    }

    public boolean isToExecute() {
      return this == TO_EXECUTE;
    }

    public boolean isExecuting() {
      return this == EXECUTING;
    }

    public boolean isUser() {
      return this == USER;
    }

    public boolean isError() {
      return this == ERROR;
    }

    public boolean isFinished() {
      return this == FINISHED;
    }

    public boolean isWaitingForSubWorkflows() {
      return this == WAITING_FOR_SUBWORKFLOWS;
    }

    public boolean isWaitingForEvent() {
      return this == WAITING_FOR_EVENT;
    }

    public final String format() {
      return code;
    }

    /**
     * Case-sensitive linear lookup by code, for example "waiting" gives WAITING_FOR_SUBWORKFLOWS
     * while "Waiting" or null throws IllegalArgumentException.
     */
    public static State parse(String flag) {
      if (TO_EXECUTE.format().equals(flag))
        return TO_EXECUTE;
      if (EXECUTING.format().equals(flag))
        return EXECUTING;
      if (USER.format().equals(flag))
        return USER;
      if (ERROR.format().equals(flag))
        return ERROR;
      if (FINISHED.format().equals(flag))
        return FINISHED;
      if (WAITING_FOR_SUBWORKFLOWS.format().equals(flag))
        return WAITING_FOR_SUBWORKFLOWS;
      if (WAITING_FOR_EVENT.format().equals(flag))
        return WAITING_FOR_EVENT;
      throw new IllegalArgumentException("Unknown State [ " + flag + " ]");
    }

    
    @Override
    public String toString() {
      return new OToString(this)
          .appendItem(code)
          .finish();
    }

    /**
     * Builds a textual filter on the state field, for example ERROR gives the formatted state
     * field path followed by = 'error'.
     */
    public static String getPredicate(State state) {
      return WfiPaths._Execution_Token._State.format() + " = '" + state.format() + "'";
    }
  }

  public WfiHelper getContainer() {
    return container;
  }

  public String getProcessString() {
    return mdpAdapter().getString(WfiPaths._Execution_Token._Process);
  }

  public void setProcessString(String aProcessExecution) {
    mdpAdapter().setValue(aProcessExecution, WfiPaths._Execution_Token._Process);
  }

  public String getRef() {
    return mdpAdapter().getString(WfiPaths._Execution_Token._Ref);
  }

  public void setRef(String aRef) {
    mdpAdapter().setValue(aRef, WfiPaths._Execution_Token._Ref);
  }

  public String getStateString() {
    return mdpAdapter().getString(WfiPaths._Execution_Token._State);
  }

  public void setStateString(String state) {
    mdpAdapter().setValue(state, WfiPaths._Execution_Token._State);
  }

  /**
   * Throws IllegalArgumentException when the stored state is empty or not a known code.
   */
  public State getState() {
    return State.parse(getStateString());
  }

  public void setState(State state) {
    mdpAdapter().setValue(state.format(), WfiPaths._Execution_Token._State);
  }

  public String getPNodeString() {
    return mdpAdapter().getString(WfiPaths._Execution_Token._Pnode);
  }

  public void setPNodeString(String aPNode) {
    mdpAdapter().setValue(aPNode, WfiPaths._Execution_Token._Pnode);
  }

  /**
   * Returns null when no node key is stored; otherwise the key is parsed and resolved within the
   * process definition of this token's process instance.
   */
  public WfsPNode getPNode() throws MdpRecordAccessException {
    String nodeString = getPNodeString();
    if (nodeString == null) {
      return null;
    }
    return container
        .getContainer()
        .getPNodeHelper()
        .newPNodeForKey(
            getProcessInstance().getProcessPublication().getProcessDefinitionKey(),
            PrimaryKey.parseString(nodeString));
  }

  public String getLastUserTaskPNodeString() {
    return mdpAdapter().getString(WfiPaths._Execution_Token._LastUserTaskPNode);
  }

  public void setLastUserTaskPNodeString(String aPNode) {
    mdpAdapter().setValue(aPNode, WfiPaths._Execution_Token._LastUserTaskPNode);
  }

  public int getEventId() {
    return mdpAdapter().get_int(WfiPaths._Execution_Token._EventId);
  }

  public void setEventId(int eventId) {
    mdpAdapter().setValue(eventId, WfiPaths._Execution_Token._EventId);
  }

  public PrimaryKey getPrimaryKey() {
    return mdpAdapter().getPrimaryKey();
  }

  /**
   * Builds a separate instance for the same primary key through the token helper; restartToken
   * passes this copy, not this object, to the state machine.
   */
  protected WfiToken getClone() {
    return container.getTokenHelper().newTokenForKey(getPrimaryKey());
  }

  /**
   * Returns null when no process key is stored; lookup failures are logged as a not-found data
   * access error naming the key, and null is returned instead of throwing.
   */
  public WfiProcessInstance getProcessInstance() {
    final String processString = getProcessString();
    if (processString == null) return null;
    try {
      return container
          .getProcessInstanceHelper()
          .newProcessInstanceForKey(PrimaryKey.parseString(processString));
    } catch (Throwable t) {
      final WorkflowError error =
          new WorkflowError(
              WorkflowErrorMessages.get_Ebx_DataAccess_NotFound("ProcessInstance", processString), this, t);
      error.log();
      return null;
    }
  }

  public WfiTokenError getTokenError() {
    return (WfiTokenError) mdpAdapter().get(WfiPaths._Execution_Token._TokenError);
  }

  public void setTokenError(WfiTokenError tokenError) {
    mdpAdapter().setValue(tokenError, WfiPaths._Execution_Token._TokenError);
  }

  /**
   * Produces, for example, "[Sending workflow mail for <publication> - <instance> - <step>]", with
   * the step part left out when the node cannot be read or its label is empty.
   */
  public String getMailPrefix(
      WorkflowDisplayPolicy workflowPolicy, WorkflowLanguageContext workflowLanguageContext) {
    StringBuilder buffer = new StringBuilder();
    buffer.append("[Sending workflow mail for ").append(workflowPolicy.getProcessPublicationLabel(
        getProcessInstance().getProcessPublication(), container.getContainer(), true));
    buffer.append(" - ");
    buffer.append(workflowPolicy.getProcessInstanceLabel(getProcessInstance()));

    String currentStepLabel = "";
    try {
      currentStepLabel =
          workflowPolicy.getNodeLabelOrDefaultValue(getPNode(), workflowLanguageContext);
    } catch (MdpRecordAccessException e) {
    }

    // currentStepLabel is still "" when reading the node failed above.
    if (!StringUtils.isEmpty(currentStepLabel)) {
      buffer.append(" - ").append(currentStepLabel);
    }
    buffer.append("]");
    return buffer.toString();
  }

  /**
   * Uses the work items of the token's last user task when any remain, converting each with
   * WorkItemImpl.build; if none exist, the last terminated user step in history is used instead.
   */
  public UserTaskResult getLastUserTaskResult() throws OperationException {

    final List<WfiWorkItem> wfiWorkItems =
        container
            .getWorkItemHelper()
            .getWfiWorkItemForPredicate(WfiWorkItemPredicateUtils.forTokenLastUserTask(this));

    if (wfiWorkItems.isEmpty()) {
      if (VM.log.workflowIsDebug()) {
        VM.log.workflowDebug(
            "[Get last user task result] No work item has been found, searching in history ...");
      }

      return getLastUserTaskResultFromHistory();
    }

    if (VM.log.workflowIsDebug()) {
      VM.log
          .workflowDebug(
              "[Get last user task result] Existing work items have been found, evaluating result ...");
    }

    final List<UserTask.WorkItem> workItems = new ArrayList<>(wfiWorkItems.size());
    for (WfiWorkItem wfiItem : wfiWorkItems) {
      workItems.add(WorkItemImpl.build(wfiItem));
    }

    return new UserTaskResultImpl(workItems);
  }

  public UserTaskResult getLastUserTaskResultFromHistory() throws OperationException {

    final WfhUserProcessInstanceStep step =
        WfiHistoryManager
            .getLastTerminatedUserProcessInstanceStep(
                container.getContainer().getRepository(),
                getProcessInstance().getProcessInstanceKey());

    // Null when history holds no terminated user step for this process instance.
    if (step == null) return null;

    return new UserTaskResultImpl(step.getUserTaskWorkItems());
  }

  public List<WfiWorkItem> getWorkItems() {
    return container.getWorkItemHelper().getWfiWorkItemForPredicate(WfiWorkItemPredicateUtils.forToken(this));
  }

  /**
   * Label for log messages built with the log display policy; returns an empty string when the
   * node record cannot be read.
   */
  protected String getLabelForLog() {
    WorkflowDisplayPolicy policy =
        WorkflowDisplayPolicy.getInstance(DisplayPolicyFactory.FOR_LOG);

    try {
      WfiProcessPublication processPublication = getProcessInstance().getProcessPublication();
      return policy
          .getNodeLabel(
              getPNode(),
              getProcessInstance(),
              processPublication.getProcessDefinition());

    } catch (MdpRecordAccessException ex) {
      return "";
    }
  }

  public void restartToken(UserReference userReference) throws OperationException {
    container.getTokenStateMachine().restartToken(getClone(), userReference);
  }

}
