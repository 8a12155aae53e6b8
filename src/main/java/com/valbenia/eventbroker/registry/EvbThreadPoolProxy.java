/*
 * Forwards every EvbThreadPool call to a wrapped pool held in an AtomicReference, shared through
 * SINGLETON. Before register, unregister and queueNewTask, it compares the configured size with
 * the current pool's size. On a mismatch it builds a resized copy holding the same subscribers,
 * stops the old pool at once, re-queues the old pool's pending tasks on the copy, then swaps the
 * reference. The other methods read the current pool without locking.
 */
package com.valbenia.eventbroker.registry;

import com.daldador.boot.VM;
import com.valbenia.eventbroker.Topic;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link EvbThreadPool} proxy which allows to benefit of the registry without using synchronized blocks for the
 * main API (other than recreation of the thread pool)
 */
final class EvbThreadPoolProxy implements EvbThreadPool {
    public static final EvbThreadPool SINGLETON = new EvbThreadPoolProxy(new EvbThreadPoolImpl());

    private final AtomicReference<EvbThreadPool> threadPool = new AtomicReference<EvbThreadPool>();

    /**
     * Wraps the specified thread pool.
     * 
     * @param anEvbThreadPool the thread pool to delegate to, must not be null
     */

    EvbThreadPoolProxy(final EvbThreadPool anEvbThreadPool) {
        // Rejecting null here keeps threadPool.get() non-null for every delegating method.
        if (anEvbThreadPool == null) {
            throw new IllegalArgumentException("The provided parameter must not be null.");
        }
        threadPool.set(anEvbThreadPool);
    }

    private void updatePool() {
        final int poolSize = VM.getTechnicalSettings().getEventBrokerThreadPoolSize();
        // The size check is done without locking, so only an actual resize takes the monitor on
        // threadPool.
        if (getThreadPoolSize() == poolSize) {
            // no need to update
            return;
        }

        synchronized (threadPool) {
            // creates new thread pool with new size
            final EvbThreadPool newThreadPool = threadPool.get()
                                                          .cloneAndResize(poolSize);
            // shutdownNow returns the tasks that had not run, and each one is queued again on the
            // new pool under its own subscriber. For example, with 3 pending tasks and a size
            // going from 4 to 8, all 3 move to the 8-sized pool.
            threadPool.get()
                      .shutdownNow()
                      .forEach(oldTask -> newThreadPool.queueNewTask(oldTask.getSubscriber(),
                                                                     oldTask.getTask()));
            // The reference changes only after the tasks have moved, so callers keep using the old
            // pool until then.
            threadPool.set(newThreadPool);
        }
    }

    @Override
    public void register(final EventSubscriberContext<? extends Topic> aSubscriber) {
        updatePool();
        threadPool.get()
                  .register(aSubscriber);
    }

    @Override
    public void unregister(final EventSubscriberContext<? extends Topic> aSubscriber) {
        updatePool();
        threadPool.get()
                  .unregister(aSubscriber);
    }

    @Override
    public void queueNewTask(EventSubscriberContext<? extends Topic> aSubscriber, Runnable aTaskToQueue) {
        updatePool();
        threadPool.get()
                  .queueNewTask(aSubscriber,
                                aTaskToQueue);

    }

    @Override
    public int getThreadPoolSize() {
        return threadPool.get()
                         .getThreadPoolSize();
    }

    @Override
    public Set<EventSubscriberContext<? extends Topic>> getSubscribers() {
        return threadPool.get()
                         .getSubscribers();
    }

    @Override
    public void shutdown() {
        threadPool.get()
                  .shutdown();
    }

    @Override
    public List<EvbTask> shutdownNow() {
        return threadPool.get()
                         .shutdownNow();
    }

    @Override
    public EvbExecutor getExecutor(EventSubscriberContext<? extends Topic> aSubscriber) {
        return threadPool.get()
                         .getExecutor(aSubscriber);
    }

    @Override
    public EvbExecutor getSuitableExecutor() {
        return threadPool.get()
                         .getSuitableExecutor();
    }

    @Override
    public EvbThreadPool cloneAndResize(int aNewSize) {
        // The clone is returned unwrapped, and this proxy keeps delegating to its current pool.
        return threadPool.get()
                         .cloneAndResize(aNewSize);
    }

}
