package com.valbenia.eventbroker.registry;

import com.valbenia.eventbroker.Topic;

import java.util.List;
import java.util.Set;

/**
 * This interface represents a set of queues per {@link EvbExecutor executors} and
 * provides methods to update and queue {@link Runnable} tasks.
 * Note that the <code>size</code> notion refers to each of the underlying thread pool size.
 * @see EvbExecutor
 */

interface EvbThreadPool
{
    /**
     * Add the given subscriber to the registry.
     *
     * @param aSubscriberCtx The subscriber to add.
     */
    void register(EventSubscriberContext<? extends Topic> aSubscriberCtx);

    /**
     * Remove the given subscriber from this pool structure.
     *
     * @param aSubscriberCtx The subscriber to remove.
     */
    void unregister(EventSubscriberContext<? extends Topic> aSubscriberCtx);


    /**
     * Queue the <code>task</code> to the specific executor related to the subscriber to use.
     *
     * @param aSubscriberCtx The subscriber for which the task should result.
     * @param aTask        The task to process.
     */
    void queueNewTask(EventSubscriberContext<? extends Topic> aSubscriberCtx, Runnable aTask);

    /**
     * @return The size of the thread pool.
     */
    int getThreadPoolSize();

    /**
     * @return The subscribers registered in this pool.
     */
    Set<EventSubscriberContext<? extends Topic>> getSubscribers();

    /**
     * @return Retrieve from the given subscriber the executor that should handle it.
     */
    EvbExecutor getExecutor(EventSubscriberContext<? extends Topic> aSubscriberCtx);

    /**
     * @return The executor with the lowest work load
     */
    EvbExecutor getSuitableExecutor();

    /**
     * This method create a deep copy and resize this structure.
     *
     * @param aSize The new size
     * @return a resized copy
     */
    EvbThreadPool cloneAndResize(int aSize);

    /**
     * Disable the threads to process any other starting task.<br>
     * Already running ones will be processed.
     *
     * @see EvbExecutor#shutdown()
     */
    void shutdown();

    /**
     * Attempts to stop all actively executing tasks and halts processing of waiting tasks.
     *
     * @return The list of not processed tasks.
     * @see EvbExecutor#shutdownNow()
     */
    List<EvbTask> shutdownNow();

}
