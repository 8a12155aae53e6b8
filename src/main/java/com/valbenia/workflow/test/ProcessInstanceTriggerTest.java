package com.valbenia.workflow.test;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.UserReference;

/**
 * Root level test of a workflow's process instance triggers.
 * <p>
 * A single "root" {@link ProcessInstanceTriggerTest} is registered for the workflow to be tested
 * and runs the tests of each step.
 */
@EBXInternalAPI
public interface ProcessInstanceTriggerTest
{
	/**
	 * Called after a work item has started, to run the tests of the current step.
	 * @param aProcessInstanceTriggerTestContext the context of the started work item
	 */
	void handleAfterWorkItemStart(ProcessInstanceTriggerTestContext aProcessInstanceTriggerTestContext);
	
	/**
	 * Returns the user to run tests.
	 * @return the user reference to run tests
	 */
	UserReference getUserForTest();
}
