/*
 * Static pass-throughs that let internal callers advance a process instance to its next step and
 * obtain a WorkflowEngine's workflow publisher.
 */
package com.valbenia.workflow;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.OperationException;

@EBXInternalAPI
public final class WorkflowEngineBridge
{

    @Deprecated
    public static void goToNextStep(WorkflowEngine aWorkflowEngine, ProcessInstanceKey processInstanceKey) throws OperationException
    {
        aWorkflowEngine.goToNextStep(processInstanceKey);
    }

    public static WorkflowPublisher getWorkflowPublisher(WorkflowEngine aWorkflowEngine) throws OperationException
    {
        return aWorkflowEngine.getWorkflowPublisher();
    }
}
