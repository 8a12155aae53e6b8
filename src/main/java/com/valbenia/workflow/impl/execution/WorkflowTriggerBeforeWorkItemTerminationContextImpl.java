/*
 * Implements WorkflowTriggerBeforeWorkItemTerminationContext by capturing the session, repository,
 * process instance, work item view, current step id and accepted flag in final fields; the
 * constructor sets each one once, and every getter returns its field unchanged.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.UserTask;
import com.valbenia.workflow.WorkflowTriggerBeforeWorkItemTerminationContext;

final class WorkflowTriggerBeforeWorkItemTerminationContextImpl extends WorkflowContextImpl implements WorkflowTriggerBeforeWorkItemTerminationContext
{

    private final Session session;
    private final Repository repository;
    private final WfiProcessInstance processInstance;
    private final UserTask.WorkItem workItem;
    private final int currentStepId;
    private final boolean isAccepted;

    public WorkflowTriggerBeforeWorkItemTerminationContextImpl(WfiWorkItem workItem, int currentStepId, boolean isAccepted, Repository repository, Session session)
    {
        // Taken from getProcessInstanceOrNull and stored with no check, so whatever that call
        // returns, null included, is what getWfiProcessInstance hands back.
        this.processInstance = workItem.getProcessInstanceOrNull();
        this.currentStepId = currentStepId;
        this.isAccepted = isAccepted;
        this.repository = repository;
        this.session = session;
        // Keeps only the view returned by getWorkItemInfos, not the WfiWorkItem passed to the
        // constructor.
        this.workItem = workItem.getWorkItemInfos();

    }

    @Override
    public Session getSession()
    {
        return this.session;
    }

    @Override
    public WfiProcessInstance getWfiProcessInstance()
    {
        return this.processInstance;
    }

    @Override
    public Repository getRepository()
    {
        return this.repository;
    }

    @Override
    public final UserTask.WorkItem getWorkItem()
    {
        return this.workItem;
    }

    @Override
    public final int getCurrentStepId()
    {
        return this.currentStepId;
    }

    @Override
    public boolean isAccepted()
    {
        return this.isAccepted;
    }

}
