/*
 * Chooses the task creation strategy for a task kind and passes the first-in-process flag and the
 * new node's values to the chosen implementation.
 */
package com.valbenia.workflow.impl.definition;

import com.valbenia.instance.ValueContext;

public final class WfsPNodeTaskCreationStrategyFactory
{

	/**
	 * USER and USER_LEGACY share the user-task strategy. The two condition branches differ only in
	 * the ifTrue flag, and any kind without a case, such as CONDITION, yields null.
	 */
	public static WfsPNodeTaskCreationStrategy getStrategy(final WfsPNodeTaskCreationStrategy.TaskCreationStrategyEnum aTaskCreationStrategyEnum, final boolean firstInProcess, final ValueContext newNodeValue)
	{

		switch (aTaskCreationStrategyEnum)
		{
			case USER: return new WfsPNodeTaskCreationStrategy_UserTask(firstInProcess,newNodeValue);
			case USER_LEGACY:	return new WfsPNodeTaskCreationStrategy_UserTask(firstInProcess,newNodeValue);
			case SCRIPT: return new WfsPNodeTaskCreationStrategy_ScriptTask(firstInProcess,newNodeValue);
			case CONDITION_IFTRUE: return new WfsPNodeTaskCreationStrategy_Condition(firstInProcess,newNodeValue,true);
			case CONDITION_IFFALSE: return new WfsPNodeTaskCreationStrategy_Condition(firstInProcess,newNodeValue,false);
			case WAIT: return new WfsPNodeTaskCreationStrategy_WaitTask(firstInProcess,newNodeValue);
			case SUBWORKFLOW: return new WfsPNodeTaskCreationStrategy_SubworkflowInvocation(firstInProcess,newNodeValue);
			default: return null;
		}
	}
}
