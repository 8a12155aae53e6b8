package com.valbenia.eventbroker.registry;

import com.valbenia.eventbroker.Topic;

import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;

/**
 * The interface representing an event broker executor.
 * 
 */
public interface EvbExecutor extends ExecutorService
{
    /**
     * Register the given subscriber to the considered executor.
     * 
     * @param aSubscriberCtx
     */
    void register(EventSubscriberContext<? extends Topic> aSubscriberCtx);

    /**
     * Unregister the given subscriber from the executor.
     * 
     * @param aSubscriberCtx
     */
    void unregister(EventSubscriberContext<? extends Topic> aSubscriberCtx);

    /**
     * Set the {@link RejectedExecutionHandler} to use on task rejection.
     * <em>Note: The EvbExecutor must handle and report any rejection that may occur</em>
     *
     * @param aHandler
     */
    void setRejectedExecutionHandler(RejectedExecutionHandler aHandler);

    /**
     * @return The subscribers registered to this executor.
     **/
    Set<EventSubscriberContext<? extends Topic>> getSubscribers();
}
