/*
 * Collects launchers for the sub-workflows of one parent process instance and launches them as a
 * batch. registerSubWorkflow resolves a model to a publication under the same home as the parent's
 * publication, obtains a launcher, links it to the parent under a unique name, copies the parent's
 * creator and priority, and marks it as background. setForegroundSubWorkflow then moves the single
 * foreground flag. launchSubWorkflows starts the registered launchers in registration order and
 * records the resulting keys for getSubWorkflowsKey; launchers registered after that call are not
 * started by it.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.adaptation.AdaptationName;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.instance.Repository;
import com.valbenia.instance.VersionKey;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.workflow.ProcessInstanceKey;
import com.valbenia.workflow.ProcessLauncher;
import com.valbenia.workflow.ProcessLauncherBridge;
import com.valbenia.workflow.SubWorkflowsCreationContext;
import com.valbenia.workflow.WorkflowEngine;
import com.valbenia.workflow.impl.WorkflowRepository;
import com.valbenia.workflow.impl.definition.WfbSubWorkflowsInvocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SubWorkflowsCreationContextImpl extends WorkflowContextImpl
        implements
            SubWorkflowsCreationContext
{

    private final WfbSubWorkflowsInvocation wfbSubWorkflowsInvocation;
    private final Session session;
    private final Repository repository;
    private final WfiProcessInstance processInstance;
    /**
     * Keys are the sub-workflow names and must be unique. Insertion order is the launch order.
     */
    private final Map<String, ProcessLauncher> subWorkflowLaunchers = new LinkedHashMap<>();
    /**
     * Filled only by launchSubWorkflows, in the same order as the launchers were started.
     */
    private final List<ProcessInstanceKey> subWorkflowsKey = new ArrayList<>();
    /**
     * Becomes true after the first foreground assignment and tells setForegroundSubWorkflow
     * whether earlier flags must be cleared.
     */
    private boolean foregroundWasSet = false;

    public SubWorkflowsCreationContextImpl(
            Repository aRepository,
            Session aSession,
            WfiProcessInstance aProcessInstance,
            WfbSubWorkflowsInvocation aWfbSubWorkflowsInvocation)
    {
        this.processInstance = aProcessInstance;
        this.repository = aRepository;
        this.session = aSession;
        this.wfbSubWorkflowsInvocation = aWfbSubWorkflowsInvocation;
    }

    @Override
    public ProcessLauncher registerSubWorkflow(AdaptationName aWorkflowModel,
            String aSubWorkflowName) throws OperationException
    {
        // A duplicate name is rejected before any lookup, so an existing launcher is never
        // overwritten.
        if (subWorkflowLaunchers.containsKey(aSubWorkflowName))
            throw OperationException.createError(WorkflowErrorMessages
                    .get_Ebx_SubWorkflowInvocation_SubWorkflowName_AlreadyUsed(aSubWorkflowName));
        WorkflowEngine engine = WorkflowEngine.getFromRepository(this.repository, this.session);
        WorkflowRepository workflowRepository = WorkflowRepository.getRepository(this.repository);
        // The sub-workflow's publication is looked up under the parent publication's home key, so
        // the model must be published in that same home.
        WfiProcessPublication subPublication = workflowRepository.getProcessPublicationHelper()
                .getProcessPublication(
                        (VersionKey) this.processInstance.getProcessPublication().getHomeKey(),
                        aWorkflowModel);
        // If nothing is found, the OperationException names both the requested model and the
        // parent publication.
        if (subPublication == null)
            throw OperationException.createError(WorkflowErrorMessages
                    .get_Ebx_SubWorkflowInvocation_SubPublication_NotFound(aWorkflowModel,
                            this.processInstance.getProcessPublication().getAdaptationName()
                                    .getStringName()));
        ProcessLauncher launcher = engine
                .getProcessLauncher(subPublication.getProcessPublishedKey());
        ProcessLauncherBridge.setParent(launcher, this.processInstance);
        ProcessLauncherBridge.setSubWorkflowName(launcher, aSubWorkflowName);
        // Every launcher starts as background; foreground is set only through
        // setForegroundSubWorkflow.
        ProcessLauncherBridge.setIsForegroundSubworkflow(launcher, false);
        // Creator and priority are inherited from the parent instance.
        launcher.setCreator(this.processInstance.getCreator());
        launcher.setPriority(this.processInstance.getPriority());
        subWorkflowLaunchers.put(aSubWorkflowName, launcher);
        return launcher;
    }

    @Override
    public void setForegroundSubWorkflow(ProcessLauncher foregroundSubWorkflow)
            throws OperationException
    {
        // Before the new launcher is flagged, any registered launcher already flagged is cleared.
        // For example, flagging A and then B leaves only B foreground.
        if (foregroundWasSet)
            synchronizeSubworkflowsForegroundProperty();
        ProcessLauncherBridge.setIsForegroundSubworkflow(foregroundSubWorkflow,
                true);
        this.foregroundWasSet = true;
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
    public void launchSubWorkflows() throws OperationException
    {
        // Each launcher is launched with the default permission check. If one launch throws, the
        // keys already added stay in subWorkflowsKey and later launchers are not started.
        Iterator<ProcessLauncher> it = subWorkflowLaunchers.values().iterator();
        while (it.hasNext())
        {
            ProcessLauncher launcher = it.next();
            ProcessInstanceKey processInstanceKey = ProcessLauncherBridge
                    .launchSubWorkflowDefaultPermissionCheck(launcher);
            subWorkflowsKey.add(processInstanceKey);
        }
    }

    // ######################
    // Internal use
    // ######################

    protected List<ProcessInstanceKey> getSubWorkflowsKey()
    {
        // Returns the live list, not a copy, so it reflects keys added by later launches.
        return this.subWorkflowsKey;
    }

    protected WfbSubWorkflowsInvocation getWfbSubWorkflowsInvocation()
    {
        return this.wfbSubWorkflowsInvocation;
    }

    /**
     * Clears the flag only on launchers registered in this context that are currently foreground.
     */
    private void synchronizeSubworkflowsForegroundProperty() throws OperationException
    {
        for (ProcessLauncher subworkflowLauncher : subWorkflowLaunchers.values())
        {
            if (subworkflowLauncher.isForegroundSubworkflow())
                ProcessLauncherBridge.setIsForegroundSubworkflow(subworkflowLauncher, false);
        }
    }

}
