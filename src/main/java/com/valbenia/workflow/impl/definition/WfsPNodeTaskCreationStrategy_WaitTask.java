/*
 * Carries the settings of a process node that waits, read from the node's value context at
 * construction. Like the other task creation strategies, it exposes them through getters, and
 * setNodeAttributes copies the documentation and the wait-task setting into a record being
 * updated. It has no configured default for the next-step execution mode.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;

final class WfsPNodeTaskCreationStrategy_WaitTask implements WfsPNodeTaskCreationStrategy
{
  private final WfbWaitTask wfbWaitTask;
  private final boolean firstInProcess;
  private LabelDescription labelDescription;
  /**
   * Replaced by the constructor with the context value, which may be null.
   */
  private Boolean hiddenGraphicalView = Boolean.FALSE;
  private final String nextStepModeExecution;

  WfsPNodeTaskCreationStrategy_WaitTask(final boolean firstInProcess, ValueContext newNodeValue)
  {
    this.firstInProcess = firstInProcess;
    this.labelDescription = ((LabelDescription)newNodeValue.getValue(WfsPaths._Pnode._Documentation));
    this.wfbWaitTask = ((WfbWaitTask)newNodeValue.getValue(WfsPaths._Pnode._WaitTask));
    this.hiddenGraphicalView = ((Boolean)newNodeValue.getValue(WfsPaths._Pnode._HiddenInGraphicalView));
    this.nextStepModeExecution = ((String)newNodeValue.getValue(WfsPaths._Pnode._ExecutionModeOfNextStep));
  }

  public LabelDescription getLabelDescription()
  {
    return this.labelDescription;
  }

  public void setLabelDescription(LabelDescription aLabelDescription)
  {
    this.labelDescription = aLabelDescription;
  }

  public boolean isFirstInProcess()
  {
    return this.firstInProcess;
  }

  public WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum getType()
  {
    return WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.WAIT;
  }

  /**
   * Writes documentation and the wait-task setting only.
   */
  public void setNodeAttributes(ValueContextForUpdate aVcu)
  {
    setDocumentationToValueContext(aVcu);
    aVcu.setValue(getWfbWaitTask(), WfsPaths._Pnode._WaitTask);
  }

  public WfbWaitTask getWfbWaitTask() {
    return this.wfbWaitTask;
  }

  @Override
  public Boolean getHiddenGraphicalView() {
    return this.hiddenGraphicalView;
  }

	@Override
	public String getNextStepModeExecution() {
		return nextStepModeExecution;
	}

	/**
	 * Unlike the user-task and sub-workflow variants, this leaves the execution mode in aVcu
	 * unchanged because no views default is read for wait tasks.
	 */
	@Override
	public void setDefaultValues(WorkflowRepository aRepository, ValueContextForUpdate aVcu) {
		//NOP
	}

}
