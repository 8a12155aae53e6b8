/*
 * Backs the trigger test context with a workflow work item: the constructor takes the token,
 * process instance and session from the work item, registers an interaction for the work item's
 * interaction key and wraps that key in a session interaction. Comments, acceptance and rejection
 * all go through that one session interaction, so they act on the same work item that the getters
 * describe.
 */
package com.valbenia.workflow.test;

import com.daldador.adaptation.SessionImpl;
import com.valbenia.interactions.InteractionHelper;
import com.valbenia.interactions.InteractionRepository;
import com.valbenia.interactions.InteractionRepositoryBridgeForTest;
import com.valbenia.interactions.SessionInteractionImpl;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

/**
 * Implementation class of {@link ProcessInstanceTriggerTestContext}.
 *
 */
public final class ProcessInstanceTriggerTestContextImpl implements ProcessInstanceTriggerTestContext
{

	private final WfiToken token;
	private final WfiProcessInstance processInstance;
	private final WfiWorkItem workItem;
	private final SessionImpl session;
	private final WorkflowRepository workflowRepository;
	private final SessionInteractionImpl sessionInteraction;

	public ProcessInstanceTriggerTestContextImpl(WfiWorkItem aWorkItem, SessionImpl aSession, WorkflowRepository aWorkflowRepository)
	{
		// The process instance is reached through the work item's token, so getStepId and
		// getProcessInstance describe the same position in the workflow.
		this.token = aWorkItem.getToken();
		this.processInstance = token.getProcessInstance();
		this.workItem = aWorkItem;
		this.session = aSession;
		this.workflowRepository = aWorkflowRepository;
		final InteractionRepository interactionRepository = InteractionRepository.getRepository(workflowRepository.getRepository());
		// The interaction is registered in the repository's interaction store before the session
		// interaction below is built on the same key.
		InteractionRepositoryBridgeForTest.createInteraction(this.workItem.getInteractionKey(), interactionRepository, this.session);
		this.sessionInteraction = new SessionInteractionImpl(this.workItem.getInteractionKey(), this.session, workflowRepository.getRepository());
	}

	@Override
	public String getStepId()
	{
		return this.token.getPNodeString();
	}

	@Override
	public ProcessInstance getProcessInstance()
	{
		return this.processInstance.getProcessInstanceInfos();
	}

	@Override
	public UserTask.WorkItem getWorkItem()
	{
		return this.workItem.getWorkItemInfos();
	}

	@Override
	public Session getSession()
	{
		return session;
	}

	@Override
	public void setComment(String aComment)
	{
		this.sessionInteraction.setComment(aComment);
	}

	@Override
	public void acceptWorkItem(InteractionHelper.ParametersMap aParameters)
	{
		// Parameters are set by complete before accept, which then runs under a queue execution
		// context for the session's user.
		sessionInteraction.complete(aParameters);
		sessionInteraction.accept(new WfiQueueExecutionContext(session.getUserReference()));
	}

	@Override
	public void rejectWorkItem()
	{
		// Rejection passes no parameters; it uses the same kind of execution context as
		// acceptance.
		sessionInteraction.reject(new WfiQueueExecutionContext(session.getUserReference()));
	}

}
