/*
 * Serves a parent process instance whose sub-workflows have completed. The constructor switches
 * the parent's adapter to update mode for the session and indexes the parent's current
 * sub-workflows by sub-workflow name, keeping their order. Completion handlers look finished
 * instances up by name, while the other getters expose the session, repository, parent instance
 * and invocation definition.
 */
package com.valbenia.workflow.impl.execution;

import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessInstance;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.SubWorkflowsCompletionContext;
import com.valbenia.workflow.impl.definition.WfbSubWorkflowsInvocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SubWorkflowsCompletionContextImpl extends WorkflowContextImpl
        implements
            SubWorkflowsCompletionContext
{

    private final Session session;
    private final Repository repository;
    private final WfiProcessInstance processInstance;
    /**
     * LinkedHashMap keeps the order returned by getCurrentSubWorkflows, so both list methods
     * follow it. A repeated name keeps only the later instance.
     */
    private final Map<String, ProcessInstance> completedSubWorkflows = new LinkedHashMap<>();
    private final WfbSubWorkflowsInvocation wfbSubWorkflowsInvocation;

    public SubWorkflowsCompletionContextImpl(
            Repository aRepository,
            Session aSession,
            WfiProcessInstance aProcessInstance,
            WfbSubWorkflowsInvocation aWfbSubWorkflowsInvocation)
    {
        this.processInstance = aProcessInstance;
        this.repository = aRepository;
        this.session = aSession;
        this.wfbSubWorkflowsInvocation = aWfbSubWorkflowsInvocation;
        // This runs during construction, so the parent is already in update mode for this session
        // before any handler receives the context.
        this.processInstance.mdpAdapter().switchToUpdate(this.session);
        List<WfiProcessInstance> currentSubWorkflows = this.processInstance
                .getCurrentSubWorkflows();
        Iterator<WfiProcessInstance> it = currentSubWorkflows.iterator();
        while (it.hasNext())
        {
            WfiProcessInstance subWorkflow = it.next();
            completedSubWorkflows.put(subWorkflow.getSubWorkflowName(),
                    subWorkflow.getProcessInstanceInfos());
        }
    }

    @Override
    public List<ProcessInstance> getCompletedSubWorkflows()
    {
        // A fresh list is built on each call, so callers can change it without touching the map.
        List<ProcessInstance> allSubWorkflows = new ArrayList<>();
        allSubWorkflows.addAll(completedSubWorkflows.values());
        return allSubWorkflows;
    }

    public List<ProcessInstanceKey> getCompletedSubWorkflowInstanceKeys()
    {
        List<ProcessInstanceKey> allSubWorkflows = new ArrayList<>();
        // Keys are collected in the map's order, so position n here matches position n in
        // getCompletedSubWorkflows.
        for (ProcessInstance completedSubWorkflow : completedSubWorkflows.values())
        {
            allSubWorkflows.add(completedSubWorkflow.getProcessInstanceKey());
        }
        return allSubWorkflows;
    }

    @Override
    public ProcessInstance getCompletedSubWorkflow(String aSubWorkflowName)
            throws OperationException
    {
        // An unknown name raises a localized OperationException naming it, rather than returning
        // null.
        if (!completedSubWorkflows.containsKey(aSubWorkflowName))
            throw OperationException.createError(WorkflowErrorMessages
                    .get_Ebx_SubWorkflowInvocation_SubWorkflowName_NotFound(aSubWorkflowName));
        return completedSubWorkflows.get(aSubWorkflowName);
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

    // ######################
    // Internal use
    // ######################

    protected WfbSubWorkflowsInvocation getWfbSubWorkflowsInvocation()
    {
        return this.wfbSubWorkflowsInvocation;
    }

}
