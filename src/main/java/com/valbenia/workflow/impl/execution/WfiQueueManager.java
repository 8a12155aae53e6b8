/*
 * Routes workflow tokens, finished work items and parents whose sub-workflows completed to seven
 * WfiQueue instances, each with its own thread pool sized from VM workflow properties. A token
 * goes to one of five queues chosen by the kind of its process node; those five share the
 * container's token state machine as observer, while work items and sub-workflow completions have
 * dedicated observers. When the execution context asks for a synchronous next step, the observer
 * runs on the calling thread instead of the job being queued. start and stop run under the
 * manager's monitor.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.boot.VM;
import com.valbenia.interactions.InteractionKey;
import com.valbenia.persistence.MdpRecordAccessException;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.impl.definition.WfsPNode;

/**
 *
 * @see WfiQueue
 */
public final class WfiQueueManager
{
    /**
     * A separate pool for each node kind keeps a backlog of one kind from occupying the threads of
     * another.
     */
    private final WfiQueue<WfiToken> tokensDefaultQueue;
    private final WfiQueue<WfiToken> tokensUserTaskQueue;
    private final WfiQueue<WfiToken> tokensConditionQueue;
    private final WfiQueue<WfiToken> tokensSubWorkflowsInvocationQueue;
    private final WfiQueue<WfiToken> tokensWaitTaskQueue;
    private final WfiQueue<WfiProcessInstance> subWorkflowsCompletedQueue;
    private final WfiQueue<InteractionKey> workItemsQueue;

    private final WfiHelper container;

    /**
     * Both flags are read and written only inside synchronized (this); isStopping is never reset,
     * so a stopped manager cannot be started again.
     */
    private boolean isStarted = false;
    private boolean isStopping = false;

    public WfiQueueManager(final WfiHelper container)
    {
        this.container = container;
        tokensDefaultQueue = new WfiQueue<>("ebx-workflow-tokenDefault", this.container,
                this.container.getTokenStateMachine(),
                VM.getWorkflowProperties().getWorkflowPoolSizeScript());
        tokensUserTaskQueue = new WfiQueue<>("ebx-workflow-tokenUserTask", this.container,
                this.container.getTokenStateMachine(),
                VM.getWorkflowProperties().getWorkflowPoolSizeUserTask());
        tokensSubWorkflowsInvocationQueue = new WfiQueue<>(
                "ebx-workflow-tokenSubWorkflowsInvocation", this.container,
                this.container.getTokenStateMachine(),
                VM.getWorkflowProperties().getWorkflowPoolSizeSubWorkflowsInvocation());
        tokensWaitTaskQueue = new WfiQueue<>("ebx-workflow-tokenWaitTask", this.container,
                this.container.getTokenStateMachine(),
                VM.getWorkflowProperties().getWorkflowPoolSizeWaitTask());
        tokensConditionQueue = new WfiQueue<>("ebx-workflow-tokenCondition", this.container,
                this.container.getTokenStateMachine(),
                VM.getWorkflowProperties().getWorkflowPoolSizeCondition());
        workItemsQueue = new WfiQueue<>("ebx-workflow-workItem", this.container,
                new WfiWorkItemCompletedStateObserver(this.container),
                VM.getWorkflowProperties().getWorkflowPoolSizeWorkItem());
        subWorkflowsCompletedQueue = new WfiQueue<>("ebx-workflow-subWorkflowCompletion",
                this.container, new WfiSubWorkflowCompletedStateObserver(this.container),
                VM.getWorkflowProperties().getWorkflowPoolSizeSubWorkflowCompletion());
    }

    protected final void notifyWorkItemTermination(final WfiWorkItem workItem,
            final WfiQueueExecutionContext executionContext)
    {
        // The synchronous branch passes the caller's context to the observer, whereas the
        // asynchronous branch submits only the interaction key, so the queued job gets a new
        // default context.
        if (executionContext.isSynchronousNextStep())
        {
            workItemsQueue.getObserver().handleQueueEntry(workItem.getInteractionKey(), executionContext);
        }
        else
        {
            workItemsQueue.submit(workItem.getInteractionKey());
        }
    }

    protected final void notifyWaitTaskResume(final WfiWaitingProcessInstance waitingProcessInstance,
            final WfiQueueExecutionContext executionContext)
            throws OperationException
    {
        // The waiting instance's token is dispatched again on the node it currently sits on; a
        // record-access failure on the way is rethrown as OperationException.
        final WfiToken token = waitingProcessInstance.getProcessInstance().getToken();
        try
        {
            dispatch(token, token.getPNode(), executionContext);
        }
        catch (final MdpRecordAccessException ex)
        {
            throw OperationException.createError(ex);
        }
    }

    protected final void notifyAllSubWokflowsCompletion(final WfiProcessInstance parent)
    {
        // This overload lets the queued job build its own default context, while the overload
        // below forwards the caller's.
        subWorkflowsCompletedQueue.submit(parent);
    }

    protected final void notifyAllSubWokflowsCompletion(final WfiProcessInstance parent,
            final WfiQueueExecutionContext context)
    {
        subWorkflowsCompletedQueue.submit(parent, context);
    }

    protected final void dispatch(final WfiToken token, final WfsPNode node,
            final WfiQueueExecutionContext executionContext)
    {
        if (executionContext.isSynchronousNextStep())
        {
            dispatchSynchronous(token, node, executionContext);
        }
        else
        {
            dispatchAsynchronous(token, node);
        }
    }

    /**
     * Node kinds are tested in this order and the first match wins; a node matching none of the
     * five kinds is not queued and no error is raised.
     */
    private void dispatchAsynchronous(final WfiToken token, final WfsPNode node)
    {
        if (node.isCondition())
        {
            tokensConditionQueue.submit(token);
        }
        else if (node.isScriptTask())
        {
            tokensDefaultQueue.submit(token);
        }
        else if (node.isUserTask())
        {
            tokensUserTaskQueue.submit(token);
        }
        else if (node.isSubWorkflowsInvocation())
        {
            tokensSubWorkflowsInvocationQueue.submit(token);
        }
        else if (node.isWaitTask())
        {
            tokensWaitTaskQueue.submit(token);
        }
    }

    /**
     * Mirrors dispatchAsynchronous but calls each queue's observer directly, so the handler runs
     * on the current thread and any RuntimeException reaches the caller instead of being logged by
     * QueueJob.
     */
    private void dispatchSynchronous(final WfiToken token, final WfsPNode node,
            final WfiQueueExecutionContext executionContext)
    {
        if (node.isCondition())
        {
            tokensConditionQueue.getObserver().handleQueueEntry(token, executionContext);
        }
        else if (node.isScriptTask())
        {
            tokensDefaultQueue.getObserver().handleQueueEntry(token, executionContext);
        }
        else if (node.isUserTask())
        {
            tokensUserTaskQueue.getObserver().handleQueueEntry(token, executionContext);
        }
        else if (node.isSubWorkflowsInvocation())
        {
            tokensSubWorkflowsInvocationQueue.getObserver().handleQueueEntry(token, executionContext);
        }
        else if (node.isWaitTask())
        {
            tokensWaitTaskQueue.getObserver().handleQueueEntry(token, executionContext);
        }
    }

    public final void start()
    {
        synchronized (this)
        {
            // A second start, or a start after stop, returns without creating another poller.
            if (isStarted || isStopping)
            {
                return;
            }
            final WfiTokenPoller poller = new WfiTokenPoller();
            poller.queuesObjects(tokensDefaultQueue);
            isStarted = true;
        }
    }

    public final void stop()
    {
        synchronized (this)
        {
            if (isStopping)
            {
                return;
            }
            // The flag is set before the queues shut down, so any later stop or start returns at
            // once.
            isStopping = true;

            for (final WfiQueue<?> queue : getQueues())
            {
                queue.stop();
            }
        }
    }

    public final boolean testIfAllWorkCompleted()
    {
        // Returns false as soon as one queue has a thread running a job, and true only when every
        // queue reports none active.
        for (final WfiQueue<?> queue : getQueues())
        {
            if (!queue.testIfAllWorkCompleted())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new array from the final queue fields on each call; stop and testIfAllWorkCompleted
     * iterate it.
     */
    private WfiQueue<?>[] getQueues()
    {
        return new WfiQueue<?>[]
        { tokensDefaultQueue, tokensDefaultQueue, tokensConditionQueue, tokensUserTaskQueue,
        tokensSubWorkflowsInvocationQueue, subWorkflowsCompletedQueue, tokensWaitTaskQueue,
        workItemsQueue };
    }
}
