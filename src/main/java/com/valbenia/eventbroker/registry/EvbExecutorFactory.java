package com.valbenia.eventbroker.registry;

import java.util.Collection;
import java.util.concurrent.BlockingQueue;

/**
 * A class role to create the various executor usage within the events broker.
 */
final class EvbExecutorFactory
{
    /**
     * @return A newly created single thread executor backed by an unbounded queue.
     */
    static EvbExecutor getExecutor()
    {
        // Each call creates a new executor; nothing is cached or shared between callers.
        return new EvbSingleCachedExecutor();
    }

    /**
     * @return An executor with an associated queue.
     */
    static EvbExecutor getExecutorForBackingQueue(BlockingQueue<Runnable> aBackingQueue)
    {
        // The queue's capacity decides when tasks are rejected and passed to the rejection
        // handler.
        return new EvbSingleCachedExecutor(aBackingQueue);
    }

    /**
     * @see EvbSingleCachedExecutor#getTheLeastLoadedExecutor(Collection)
     *
     * @param aExecutorsCollection The list of executors of which an executor should be taken.
     * @return One of executors that has the lowest load factor.
     * @throws IllegalArgumentException When the given executors collection is empty or that it contains a non EvBExecutor intance.
     * @throws NullPointerException When the <code>aExecutorsCollection</code> is null.
     */
    static EvbExecutor getSuitableExecutor(Collection<EvbExecutor> aExecutorsCollection)
    {
        // Throws on an empty collection or on any element that is not an EvbSingleCachedExecutor.
        return EvbSingleCachedExecutor.getTheLeastLoadedExecutor(aExecutorsCollection);
    }

    private EvbExecutorFactory()
    {}
}
