/*
 * Defines how a node record is filled when a task of a given kind is created. Each implementation
 * supplies its type, label, flags and kind-specific fields, and fillAllNodeAttributes writes them
 * into an update context. The order there matters: defaults go first, then the kind-specific
 * attributes, then the common ones, so later steps overwrite earlier ones such as the default
 * next-step execution mode.
 */
package com.valbenia.workflow.impl.definition;

import com.daldador.base.text.bean.LabelDescription;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.impl.WorkflowRepository;

public interface WfsPNodeTaskCreationStrategy
{
	public static enum TaskCreationStrategyEnum
	{
		SCRIPT, USER, USER_LEGACY, CONDITION, CONDITION_IFTRUE, CONDITION_IFFALSE, WAIT, SUBWORKFLOW
	}

	/**
	 * Writes whatever getLabelDescription returns into the documentation field, null included.
	 */
	public default void setDocumentationToValueContext(ValueContextForUpdate aVcu)
	{

		aVcu.setValue(this.getLabelDescription(),WfsPaths._Pnode._Documentation);
	}


	public Boolean getHiddenGraphicalView();
	public String  getNextStepModeExecution();
	public boolean  isFirstInProcess();
	public TaskCreationStrategyEnum getType();

	public void setNodeAttributes(ValueContextForUpdate aVcu);
	public void setLabelDescription(LabelDescription aLabelDescription);
	public LabelDescription getLabelDescription();

	/**
	 * First-in-process is written only when true, so false leaves the context's value untouched.
	 * The next-step mode is written only when non-null, so a default set earlier survives. The
	 * hidden flag is always written, even when null.
	 */
	public default void setCommonAttributes(ValueContextForUpdate aVcu)
	{
		if ( isFirstInProcess())
		{
			aVcu.setValue(Boolean.valueOf(isFirstInProcess()),WfsPaths._Pnode._FirstInProcess );
		}

		       final String nextStepExecMode = getNextStepModeExecution();
		       if ( nextStepExecMode != null  ) {
		    			aVcu.setValue(nextStepExecMode,WfsPaths._Pnode._ExecutionModeOfNextStep );
		       }

		       aVcu.setValue(this.getHiddenGraphicalView(),WfsPaths._Pnode._HiddenInGraphicalView);
	}


	public void setDefaultValues(WorkflowRepository aRepository,ValueContextForUpdate aVcu);

	/**
	 * <p>
	 * This method Set all values on the node
	 * </p>
	 *
	 * @param aRepository
	 * @param aVcu
	 */
	public default void fillAllNodeAttributes(WorkflowRepository aRepository, ValueContextForUpdate aVcu )
	{
		this.setDefaultValues(aRepository ,aVcu);
		this.setNodeAttributes(aVcu);
		this.setCommonAttributes(aVcu);
	}
}
