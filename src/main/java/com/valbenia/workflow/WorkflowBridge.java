/*
 * Builds the context objects handed to workflow conditions, user tasks and script tasks from the
 * current repository, session and process-instance state. Each method is static and passes its
 * arguments, in the same order, to the matching implementation constructor, so a new context
 * object is created on every call. Callers pick a method by the step being run: a token-bound
 * condition, user task creation or work-item completion, or a script task.
 */
package com.valbenia.workflow;

import com.valbenia.instance.Repository;
import com.valbenia.service.Session;
import com.valbenia.workflow.impl.definition.WfbUserTask;
import com.valbenia.workflow.impl.execution.ConditionBeanContextImpl;
import com.valbenia.workflow.impl.execution.ConditionContextImpl;
import com.valbenia.workflow.impl.execution.ScriptTaskBeanContextImpl;
import com.valbenia.workflow.impl.execution.ScriptTaskContextImpl;
import com.valbenia.workflow.impl.execution.UserTaskCreationContextImpl;
import com.valbenia.workflow.impl.execution.UserTaskWorkItemCompletionContextImpl;
import com.valbenia.workflow.impl.execution.WfiHelper;
import com.valbenia.workflow.impl.execution.WfiProcessInstance;
import com.valbenia.workflow.impl.execution.WfiToken;
import com.valbenia.workflow.impl.execution.WfiWorkItem;

/**
 * Holds only static factories and no fields, so this class imposes no order on its calls.
 */
public final class WorkflowBridge
{
    /**
     * Binds the condition to the token being evaluated as well as to the process instance.
     */
    public static final ConditionContext newConditionContext(Repository repository, WfiProcessInstance processInstance, WfiToken currentToken) {
        return new ConditionContextImpl(repository, processInstance, currentToken);
    }

    /**
     * Takes the same inputs as newConditionContext but builds the bean-based condition context.
     */
    public static final ConditionBeanContext newConditionBeanContext(Repository repository, WfiProcessInstance processInstance, WfiToken currentToken) {
        return new ConditionBeanContextImpl(repository, processInstance, currentToken);
    }

    /**
     * Unlike the other factories, this one returns the concrete implementation type, so callers
     * can use it without a cast.
     */
    public static final UserTaskCreationContextImpl newUserTaskCreationContext(
            WfbUserTask wfbUserTask,
            WfiHelper container,
            Repository repository,
            Session aSession,
            WfiProcessInstance processInstance,
            ProcessDefinitionKey definitionKey,
            String pnodeId,
            WfiToken currentToken,
            WfiQueueExecutionContext executionContext) {

        return new UserTaskCreationContextImpl(
                wfbUserTask,
                container,
                repository,
                aSession,
                processInstance,
                definitionKey,
                pnodeId,
                currentToken,
                executionContext );
    }

    /**
     * Takes the work item being completed instead of a token, and needs no definition key or node
     * id.
     */
    public static final UserTaskWorkItemCompletionContext newUserTaskWorkItemCompletionContext(
            WfbUserTask userTask,
            WfiHelper container,
            Repository repository, Session aSession,
            WfiProcessInstance processInstance,
            WfiWorkItem currentWorkItem,
            WfiQueueExecutionContext executionContext ) {

        return new UserTaskWorkItemCompletionContextImpl(
                userTask,
                container,
                repository,
                aSession,
                processInstance,
                currentWorkItem,
                executionContext);
    }

    /**
     * Needs no token or work item, only the repository, session and process instance.
     */
    public static final ScriptTaskContext getScriptTaskContext(Repository repository, Session aSession, WfiProcessInstance processInstance) {
        return new ScriptTaskContextImpl(repository, aSession, processInstance);
    }

    /**
     * Bean-based counterpart of getScriptTaskContext, built from the same three inputs.
     */
    public static final ScriptTaskBeanContext getScriptTaskBeanContext(Repository repository, Session aSession, WfiProcessInstance processInstance) {
        return new ScriptTaskBeanContextImpl(repository, aSession, processInstance);
    }
}
