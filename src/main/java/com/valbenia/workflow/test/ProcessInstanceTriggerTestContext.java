package com.valbenia.workflow.test;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.interactions.InteractionHelper;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.UserTask;

/**
* Context given to a {@link ProcessInstanceTriggerTest}.<br>
* To be used for unit technical tests for workflow.
*/
@EBXInternalAPI
public interface ProcessInstanceTriggerTestContext
{
	/**
	 * Returns the id of the current step of the running {@link ProcessInstance}
	 * @return the PNode String of the current step of the running {@link ProcessInstance}
	 */
	String getStepId();

	/**
	 * Returns the running {@link ProcessInstance}
	 * @return the running {@link ProcessInstance}
	 */
	ProcessInstance getProcessInstance();

	/**
	 * Returns the current {@link UserTask.WorkItem}
	 * @return the current {@link UserTask.WorkItem}
	 */
	UserTask.WorkItem getWorkItem();

	/**
	 * Returns the session where the test is performed.
	 * @return the session where the test is performed
	 */
	Session getSession();

	/**
	 * To define a comment linked to the current {@link UserTask.WorkItem}
	 * @param aComment the comment to define
	 */
	void setComment(String aComment);

	/**   
	 * To complete and accept the current {@link UserTask.WorkItem} .
	 * @param aParameters parameters to define for the current {@link UserTask.WorkItem}
	 */
	void acceptWorkItem(InteractionHelper.ParametersMap aParameters);

	/**   
	 * To reject the current {@link UserTask.WorkItem} .
	 */
	void rejectWorkItem();
}
