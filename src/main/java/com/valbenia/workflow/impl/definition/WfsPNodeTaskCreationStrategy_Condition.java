/*
 * Captures a condition node's values from a value context when it is constructed and writes them
 * into an update context through the interface's fill sequence. The ifTrue flag only decides which
 * condition kind getType reports. setDefaultValues takes the condition default for the next-step
 * mode from the views customization, and the common step later overwrites it when the source
 * context held its own mode.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcViewsCustomization;

final class WfsPNodeTaskCreationStrategy_Condition implements WfsPNodeTaskCreationStrategy
{
	private final WfbCondition wfbCondition;
	private final boolean firstInProcess;
	private final boolean ifTrue;
	private LabelDescription labelDescription;
	/**
	 * The false initializer is replaced in the constructor by the context's value, which may be
	 * null.
	 */
	private Boolean hiddenGraphicalView = false;
	private final String nextStepModeExecution;



	/**
	 * Reads the condition, documentation, hidden flag and next-step mode from the context; each
	 * cast assumes the field holds that type.
	 */
	WfsPNodeTaskCreationStrategy_Condition (final boolean firstInProcess ,final ValueContext newNodeValue, final boolean isIfTrue)
	{
		this.firstInProcess = firstInProcess;
		this.wfbCondition   = (WfbCondition)newNodeValue.getValue(WfsPaths._Pnode._Condition);
		this.labelDescription = (LabelDescription)newNodeValue.getValue(WfsPaths._Pnode._Documentation);
		this.ifTrue = isIfTrue;

		this.hiddenGraphicalView = (Boolean)newNodeValue.getValue(WfsPaths._Pnode._HiddenInGraphicalView);
		this.nextStepModeExecution = (String)newNodeValue.getValue(WfsPaths._Pnode._ExecutionModeOfNextStep);
		System.out.println("");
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
	public boolean isFirstInProcess()
	{
		return this.firstInProcess;
	}


	@Override
	public TaskCreationStrategyEnum getType()
	{
		// For example, a strategy built with ifTrue false reports CONDITION_IFFALSE.
		return this.ifTrue?TaskCreationStrategyEnum.CONDITION_IFTRUE:TaskCreationStrategyEnum.CONDITION_IFFALSE;
	}


	@Override
	public void setNodeAttributes(ValueContextForUpdate aVcu)
	{
		this.setDocumentationToValueContext(aVcu);
		// Writes the condition object captured at construction, so later changes to the source
		// context are not seen.
		aVcu.setValue(getWfbCondition(),WfsPaths._Pnode._Condition);

	}


	public WfbCondition getWfbCondition()
	{
		return this.wfbCondition;
	}


	@Override
	public void setDefaultValues(final WorkflowRepository aRepository, final ValueContextForUpdate aVcu)
	{
		// The views customization is read anew on each call.
		final WfcViewsCustomization viewsCustomization =
				aRepository.getViewsConfigurationHelper().newViewsWfcCustomizationForRead();

		final WfsPNode.ExecutionModeOfNextStep defaultValue_ProgressStrategy = viewsCustomization.getDefaultValue_ProgressStrategy_Condition();

		// Without a configured default the context keeps its current next-step mode.
		if (defaultValue_ProgressStrategy != null )
		{
			final String newValue = defaultValue_ProgressStrategy.format();
			aVcu.setValue(newValue,WfsPaths._Pnode._ExecutionModeOfNextStep);
		}



	}

}
