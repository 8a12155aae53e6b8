/*
 * Captures a script task node's values from a value context when it is constructed and writes them
 * into an update context through the interface's fill sequence. setDefaultValues takes the script
 * default for the next-step mode from the views customization. setNodeAttributes then writes the
 * documentation and script task, and the common step finally overwrites the default mode when the
 * source context held one and writes the hidden flag.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcViewsCustomization;

final class WfsPNodeTaskCreationStrategy_ScriptTask implements WfsPNodeTaskCreationStrategy
{
	private final WfbScriptTask wfbScriptTask;
	private final boolean firstInProcess;
	private LabelDescription labelDescription;
	/**
	 * The false initializer is replaced in the constructor by the context's value, which may be
	 * null and is then written as null by the common step.
	 */
	private Boolean hiddenGraphicalView = false;
	private final String nextStepModeExecution;



	@Override
	public boolean isFirstInProcess()
	{
		return this.firstInProcess;
	}


	/**
	 * Reads documentation, script task, hidden flag and next-step mode from the context; each cast
	 * assumes the field holds that type.
	 */
	WfsPNodeTaskCreationStrategy_ScriptTask(final boolean firstInProcess, ValueContext newNodeValue)
	{
		this.firstInProcess = firstInProcess;
		this.labelDescription = (LabelDescription)newNodeValue.getValue(WfsPaths._Pnode._Documentation);
		this.wfbScriptTask = (WfbScriptTask)newNodeValue.getValue(WfsPaths._Pnode._ScriptTask);

		this.hiddenGraphicalView = (Boolean)newNodeValue.getValue(WfsPaths._Pnode._HiddenInGraphicalView);
		this.nextStepModeExecution = (String)newNodeValue.getValue(WfsPaths._Pnode._ExecutionModeOfNextStep);


	}


	@Override
	public LabelDescription getLabelDescription()
	{
		return this.labelDescription;
	}


	@Override
	public void setLabelDescription(LabelDescription aLabelDescription)
	{
		this.labelDescription = aLabelDescription;

	}


	@Override
	public TaskCreationStrategyEnum getType()
	{
		return TaskCreationStrategyEnum.SCRIPT;
	}


	@Override
	public void setNodeAttributes(ValueContextForUpdate aVcu)
	{
		this.setDocumentationToValueContext(aVcu);
		// Writes the script task captured at construction, so later changes to the source context
		// are not seen.
		aVcu.setValue(wfbScriptTask,WfsPaths._Pnode._ScriptTask);

	}


	@Override
	public Boolean getHiddenGraphicalView()
	{
		return this.hiddenGraphicalView;
	}


	@Override
	public String getNextStepModeExecution()
	{
		return this.nextStepModeExecution;
	}


	@Override
	public void setDefaultValues(final WorkflowRepository aRepository,ValueContextForUpdate aVcu)
	{
		// Uses the script-specific default, not the condition one, from a customization read anew
		// on each call.
		final WfcViewsCustomization viewsCustomization = aRepository.getViewsConfigurationHelper().newViewsWfcCustomizationForRead();
		final WfsPNode.ExecutionModeOfNextStep defaultValue_ProgressStrategy = viewsCustomization.getDefaultValue_ProgressStrategy_Script();

		// Without a configured default the context keeps its current next-step mode.
		if ( defaultValue_ProgressStrategy !=null)
		{
			final String newValue = defaultValue_ProgressStrategy.format();
			aVcu.setValue(newValue, WfsPaths._Pnode._ExecutionModeOfNextStep);
		}
	}

}
