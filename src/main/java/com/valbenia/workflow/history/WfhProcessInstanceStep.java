/*
 * Base class for one step of a process instance history, holding what every step kind shares: the
 * definition id and iteration fixed at construction, plus label, description, start and end dates,
 * data contexts before and after, display flags, an error message and a time state, all filled by
 * setters later. Here every kind query such as isUserTask or isWaitTask returns false and every
 * kind-specific getter returns null. Subclasses override the query for their own kind and the
 * getters for their own data.
 */
package com.valbenia.workflow.history;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.Profile;
import com.valbenia.workflow.DataContext;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessInstanceStep;
import com.valbenia.workflow.UserTask;

import java.util.Date;
import java.util.List;
import java.util.Map;

@EBXInternalAPI
public abstract class WfhProcessInstanceStep implements ProcessInstanceStep
{

  /**
   * Exposed as getId through the public step interface; it and iteration are the only fields fixed
   * at construction.
   */
  private final int definitionId;

  private final int iteration;

  private UserMessage label;

  private UserMessage description;

  private Date startDate;

  private Date endDate;

  /**
   * WfhProcessInstanceHistory's constructor reads this flag to pick its cached current step, so it
   * must be set before that history is built.
   */
  private boolean isCurrentStep;

  private boolean hiddenInProgressView;

  private DataContext dataContextBefore;

  private DataContext dataContextAfter;

  /**
   * Its presence alone drives isInError; there is no separate error flag.
   */
  private UserMessage errorMessage;

  private boolean isProcessForcedTerminated;

  /**
   * Only one of the four WfhStateTime constants or null, since that class has a private
   * constructor.
   */
  private WfhStateTime stateTime;

  protected WfhProcessInstanceStep(int aDefinitionId, int anIteration)
  {
    this.definitionId = aDefinitionId;
    this.iteration = anIteration;
  }

  @Override
  public final int getId()
  {
    return definitionId;
  }

  public final int getIteration()
  {
    return iteration;
  }

  @Override
  public final Date getStartDate()
  {
    return startDate;
  }

  public final void setStartDate(Date aStartDate)
  {
    this.startDate = aStartDate;
  }

  /**
   * @return the endDate
   */
  @Override
  public final Date getEndDate()
  {
    return endDate;
  }

  public final void setEndDate(Date anEndDate)
  {
    this.endDate = anEndDate;
  }

  @Override
  public final UserMessage getLabel()
  {
    return label;
  }

  public final void setLabel(UserMessage aLabel)
  {
    this.label = aLabel;
  }

  @Override
  public final UserMessage getDescription()
  {
    return description;
  }

  public final void setDescription(UserMessage aDescription)
  {
    this.description = aDescription;
  }

  @Override
  public final DataContext getDataContextBefore()
  {
    return dataContextBefore;
  }

  /**
   * @param dataContextBefore
   *          the dataContextBefore to set
   */
  public final void setDataContextBefore(DataContext dataContextBefore)
  {
    this.dataContextBefore = dataContextBefore;
  }

  @Override
  public final DataContext getDataContextAfter()
  {
    return dataContextAfter;
  }

  /**
   * @param dataContextAfter
   *          the dataContextAfter to set
   */
  public final void setDataContextAfter(DataContext dataContextAfter)
  {
    this.dataContextAfter = dataContextAfter;
  }

  @Override
  public final boolean isCurrentStep()
  {
    return isCurrentStep;
  }

  /**
   * Setting this after the enclosing history is constructed does not change that history's cached
   * current step.
   */
  public final void setCurrentStep(boolean isCurrentStep)
  {
    this.isCurrentStep = isCurrentStep;
  }

  @Override
  public boolean isScriptTask()
  {
    return false;
  }

  @Override
  public boolean isUserTask()
  {
    return false;
  }

  @Override
  public boolean isCondition()
  {
    return false;
  }

  @Override
  public boolean isSubWorkflowsInvocation()
  {
    return false;
  }

  @Override
  public boolean isWaitTask()
  {
    return false;
  }

  /**
   * Null rather than false, so a step that is not a condition differs from a condition that
   * evaluated to false.
   */
  @Override
  public Boolean getConditionResult()
  {
    return null;
  }

  /**
   * Steps other than user tasks return null here, while a user task step starts with an empty
   * list, so callers must check for null before iterating.
   */
  @Override
  public List<UserTask.WorkItem> getUserTaskWorkItems()
  {
    return null;
  }

  @Override
  public UserTask.WorkItem getUserTaskWorkItem()
  {
    return null;
  }

  @Override
  public UserTask.UserTaskMode getUserTaskMode()
  {
    return null;
  }

  @Override
  public UserTask.CompletionStrategy getUserTaskCompletionStrategy()
  {
    return null;
  }

  @Override
  public List<ProcessInstance> getSubWorkflowsInvocationSubWorkflows()
  {
    return null;
  }

  /**
   * Null here, while the sub-workflows step starts with an empty key list.
   */
  @Override
  public List<ProcessInstanceKey> getSubWorkflowsKeys()
  {
    return null;
  }

  /**
   * Null for steps other than wait tasks; the wait step starts with an empty map.
   */
  @Override
  public Map<String, String> getWaitTaskReceivedParameters()
  {
    return null;
  }

  @Override
  public String getWaitTaskResumeId()
  {
    return null;
  }

  @Override
  public Profile getWaitTaskExpectedProfile()
  {
    return null;
  }

  @Override
  public Boolean getWaitTaskHasBeenForcedToResume()
  {
    return null;
  }

  @Override
  public WaitTaskState getWaitTaskState()
  {
    return null;
  }

  @Override
  public final boolean isHiddenInProgressView()
  {
    return hiddenInProgressView;
  }

  public final void setHiddenInProgressView(boolean hiddenInProgressView)
  {
    this.hiddenInProgressView = hiddenInProgressView;
  }

  /**
   * Returns <code>true</code> if an error message is set on this step.
   *
   * @return true if this step is in error.
   */
  public final boolean isInError()
  {
    return errorMessage != null;
  }

  /**
   * @return the error message or <code>null</code>
   */
  public final UserMessage getErrorMessage()
  {
    return errorMessage;
  }

  /**
   * Specifies the error message.
   *
   * @param errorMessage
   */
  public final void setErrorMessage(UserMessage errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  /**
   * Indicates if the process has been forcibly terminated.
   */
  public final boolean isProcessForcedTerminated()
  {
    return isProcessForcedTerminated;
  }

  /**
   * Only stores the flag; it does not change the end date, the current flag or the error message.
   */
  public final void setIsProcessForcedTerminated(boolean isProcessForcedTerminated)
  {
    this.isProcessForcedTerminated = isProcessForcedTerminated;
  }

  public final WfhStateTime getStateTime()
  {
    return stateTime;
  }

  public final void setStateTime(WfhStateTime stateTime)
  {
    this.stateTime = stateTime;
  }

}
