/*
 * Captures the settings of a process node that represents a user task, taken from the node's value
 * context when the strategy is built. The getters expose them, setNodeAttributes copies the
 * documentation and the user-task setting into a record being updated, and setDefaultValues
 * supplies the next-step execution mode from the views customization. The label description is the
 * only mutable field.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcViewsCustomization;

final class WfsPNodeTaskCreationStrategy_UserTask implements WfsPNodeTaskCreationStrategy
{
  private final WfbUserTask userTaskSetting;
  private final boolean firstInProcess;
  private LabelDescription labelDescription;
  /**
   * The constructor overwrites this default with whatever the context holds, so null is possible
   * here.
   */
  private Boolean hiddenGraphicalView = Boolean.FALSE;
  private final String nextStepModeExecution;

  WfsPNodeTaskCreationStrategy_UserTask(final boolean firstInProcess, ValueContext newNodeValue)
  {
    this.firstInProcess = firstInProcess;
    this.labelDescription = ((LabelDescription)newNodeValue.getValue(WfsPaths._Pnode._Documentation));
    this.userTaskSetting = ((WfbUserTask)newNodeValue.getValue(WfsPaths._Pnode._UserTask));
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
    return WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.USER;
  }

  /**
   * Copies only documentation and the user-task setting; other captured fields are left to the
   * caller.
   */
  public void setNodeAttributes(ValueContextForUpdate aVcu)
  {
    setDocumentationToValueContext(aVcu);
    aVcu.setValue(getUserTaskSetting(), WfsPaths._Pnode._UserTask);
  }

  public WfbUserTask getUserTaskSetting() {
    return this.userTaskSetting;
  }

  @Override
  public Boolean getHiddenGraphicalView() {
    return this.hiddenGraphicalView;
  }

	@Override
	public String getNextStepModeExecution() {
		return nextStepModeExecution;
	}

	@Override
	public void setDefaultValues(final WorkflowRepository aRepository,  final ValueContextForUpdate aVcu) {
		final WfcViewsCustomization viewsCustomization = aRepository.getViewsConfigurationHelper().newViewsWfcCustomizationForRead();
		// Only a non-null default configured for user tasks is written. Otherwise aVcu keeps its
		// current execution mode. The value is stored as format() text because the execution-mode
		// field holds a string, as the constructor's cast shows.
		final WfsPNode.ExecutionModeOfNextStep defaultValue_ProgressStrategy_UserTask = viewsCustomization.getDefaultValue_ProgressStrategy_UserTask();
		if(defaultValue_ProgressStrategy_UserTask != null) {
			final String newValue = defaultValue_ProgressStrategy_UserTask.format();
			aVcu.setValue(newValue,WfsPaths._Pnode._ExecutionModeOfNextStep);
		}
	}
}
