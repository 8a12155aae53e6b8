/*
 * Holds the settings of a process node whose task invokes sub-workflows, read once from the node's
 * value context in the constructor. Callers read them through the getters. setNodeAttributes
 * writes the documentation and the invocation setting back into a record being updated, and
 * setDefaultValues fills the next-step execution mode from the views customization. Only the label
 * description can change after construction.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.instance.ValueContext;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.configuration.WfcViewsCustomization;

final class WfsPNodeTaskCreationStrategy_SubworkflowInvocation implements WfsPNodeTaskCreationStrategy {

	private final WfbSubWorkflowsInvocation wfbSubWorkflowsInvocation;
	private final boolean firstInProcess;
	private LabelDescription labelDescription;
	/**
	 * The FALSE initializer runs before the constructor body, which always replaces it with the
	 * context value, so the getter can return null when the node holds no value.
	 */
	private Boolean hiddenGraphicalView = Boolean.FALSE;
	private final String nextStepModeExecution;

	WfsPNodeTaskCreationStrategy_SubworkflowInvocation(final boolean firstInProcess, final ValueContext newNodeValue) {
		this.firstInProcess = firstInProcess;
		this.labelDescription = (LabelDescription) newNodeValue.getValue(WfsPaths._Pnode._Documentation);
		this.wfbSubWorkflowsInvocation = ((WfbSubWorkflowsInvocation) newNodeValue.getValue(WfsPaths._Pnode._SubWorkflowsInvocation));
		this.hiddenGraphicalView = ((Boolean) newNodeValue.getValue(WfsPaths._Pnode._HiddenInGraphicalView));
		this.nextStepModeExecution = ((String) newNodeValue.getValue(WfsPaths._Pnode._ExecutionModeOfNextStep));
	}

	@Override
	public LabelDescription getLabelDescription() {
		return this.labelDescription;
	}

	@Override
	public void setLabelDescription(final LabelDescription aLabelDescription) {
		this.labelDescription = aLabelDescription;
	}

	@Override
	public boolean isFirstInProcess() {
		return this.firstInProcess;
	}

	@Override
	public WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum getType() {
		return WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum.SUBWORKFLOW;
	}

	@Override
	public void setNodeAttributes(final ValueContextForUpdate aVcu) {
		this.setDocumentationToValueContext(aVcu);
		aVcu.setValue(this.getWfbSubWorkflowsInvocation(), WfsPaths._Pnode._SubWorkflowsInvocation);
	}

	public WfbSubWorkflowsInvocation getWfbSubWorkflowsInvocation() {
		return wfbSubWorkflowsInvocation;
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
		// A default applies only when the views customization defines one for sub-workflow
		// invocation nodes. With none, the execution mode already in aVcu stays as it is. The enum
		// is stored as its format() text, the same string form the constructor reads back.
		final WfsPNode.ExecutionModeOfNextStep defaultValue_ProgressStrategy_SubworkflowInvocation = viewsCustomization.getDefaultValue_ProgressStrategy_SubworkflowInvocation();
		if(defaultValue_ProgressStrategy_SubworkflowInvocation != null) {
			final String newValue = defaultValue_ProgressStrategy_SubworkflowInvocation.format();
			aVcu.setValue(newValue,WfsPaths._Pnode._ExecutionModeOfNextStep);
		}
	}

}
