/*
 * Read-only view of one step in a process instance's history: its timing, label, the data context
 * before and after it ran, and which kind of step it is. The kind-specific getters cover condition
 * results, user-task work items and modes, sub-workflow keys, and for wait tasks the parameters,
 * resume id, expected profile and state.
 */
package com.valbenia.workflow;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.service.Profile;

import java.util.Date;
import java.util.List;
import java.util.Map;

@EBXPublicAPI
public interface ProcessInstanceStep {
  int getId();
  
  Date getStartDate();
  
  Date getEndDate();
  
  UserMessage getLabel();
  
  UserMessage getDescription();
  
  DataContext getDataContextBefore();
  
  DataContext getDataContextAfter();
  
  boolean isScriptTask();
  
  boolean isUserTask();
  
  boolean isCondition();
  
  boolean isSubWorkflowsInvocation();
  
  boolean isWaitTask();
  
  boolean isCurrentStep();
  
  Boolean getConditionResult();
  
  List<UserTask.WorkItem> getUserTaskWorkItems();
  
  UserTask.WorkItem getUserTaskWorkItem();
  
  UserTask.UserTaskMode getUserTaskMode();
  
  UserTask.CompletionStrategy getUserTaskCompletionStrategy();
  
  @Deprecated
  List<ProcessInstance> getSubWorkflowsInvocationSubWorkflows();
  
  /**
   * Returns keys only, unlike the deprecated getter above, which returns full sub-workflow
   * instances.
   */
  List<ProcessInstanceKey> getSubWorkflowsKeys();
  
  Map<String, String> getWaitTaskReceivedParameters();
  
  String getWaitTaskResumeId();
  
  Profile getWaitTaskExpectedProfile();
  
  Boolean getWaitTaskHasBeenForcedToResume();
  
  WaitTaskState getWaitTaskState();
  
  boolean isHiddenInProgressView();
  
  @EBXPublicAPI
  public enum WaitTaskState {
    /**
     * Each label is fetched from WorkflowMessages once, when the enum class initialises, and every
     * caller shares it.
     */
    INITIALIZED(WorkflowMessages.get_Workflow_StateWaitingTask_WaitingInitialized()),
    WAITING(WorkflowMessages.get_Workflow_StateWaitingTask_WaitingDone()),
    EVENT_RECEIVED(WorkflowMessages.get_Workflow_StateWaitingTask_EventReceived()),
    RESUMED(WorkflowMessages.get_Workflow_StateWaitingTask_ResumeDone());
    
    private final UserMessage label;
    
    WaitTaskState(UserMessage label) {
      this.label = label;
    }
    
    public UserMessage getLabel() {
      return this.label;
    }
  }
}
