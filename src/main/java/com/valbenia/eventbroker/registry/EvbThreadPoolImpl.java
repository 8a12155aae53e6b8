package com.valbenia.eventbroker.registry;

import com.daldador.boot.VM;
import com.daldador.com.google.common.collect.ImmutableMap;
import com.valbenia.eventbroker.Topic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Thread pool implementation that maps each registered subscriber to an {@link EvbExecutor}.
 */
final class EvbThreadPoolImpl implements EvbThreadPool {
    private final int threadPoolSize;
    /**
     * Copy-on-write: each change happens under the instance lock and swaps in a new unmodifiable
     * map. The volatile read lets the unsynchronized getters see a complete snapshot.
     */
    private volatile Map<EventSubscriberContext<? extends Topic>, EvbExecutor>
            subscriberExecutorMap = Collections.emptyMap();

    /**
     * Builds a thread pool with the specified size.
     * 
     */
    private EvbThreadPoolImpl(int aThreadPoolSize) {
        this.threadPoolSize = aThreadPoolSize;
    }

    /**
     * Builds the Thread Pool implementation with the size configured in the technical settings
     */
    EvbThreadPoolImpl() {
        this(VM.getTechnicalSettings().getEventBrokerThreadPoolSize());
    }

    @Override
    public Set<EventSubscriberContext<? extends Topic>> getSubscribers() {
        return this.subscriberExecutorMap.keySet();
    }

    @Override
    public int getThreadPoolSize() {
        return this.threadPoolSize;
    }

    /**
     * Registers the specified subscriber to one of the executors.
     * While the number of registered subscribers is lower than the thread pool size, a new executor is used,
     * otherwise a suitable executor is chosen among those already in use.
     * 
     * @param aSubscriber the subscriber to register
     */
    @Override
    public synchronized void register(final EventSubscriberContext<? extends Topic> aSubscriber) {
        if (aSubscriber == null) {
            return;
        }
        // check if this subscriber has already been registered in the thread pool
        if (subscriberExecutorMap.containsKey(aSubscriber)) {
            // already registered, nothing to do
            return;
        }

        // find a suitable executor
        EvbExecutor suitableExecutor = getSuitableExecutor();
        // The executor learns of the subscriber before the map is published, so any subscriber
        // found in the map already has a set-up executor.
        suitableExecutor.register(aSubscriber);
        // map the executor to the new subscriber
        this.subscriberExecutorMap = ImmutableMap.<EventSubscriberContext<? extends Topic>, EvbExecutor>builder()
                .putAll(this.subscriberExecutorMap).put(aSubscriber, suitableExecutor).build();

    }

    /**
     * Unregisters a subscriber from the thread pool.
     * 
     * @param aSubscriber the subscriber to unregister
     */
    @Override
    public synchronized void unregister(final EventSubscriberContext<? extends Topic> aSubscriber) {
        if (aSubscriber == null || !this.subscriberExecutorMap.containsKey(aSubscriber)) {
            // subscriber already unregistered
            return;
        }

        // get the executor of the subscriber and unregister it
        final EvbExecutor evbExecutor = this.subscriberExecutorMap.get(aSubscriber);
        evbExecutor.unregister(aSubscriber);
        // The published map is unmodifiable, so removal works on a mutable copy that replaces the
        // field only once it is complete.
        Map<EventSubscriberContext<? extends Topic>, EvbExecutor> copy = new HashMap<EventSubscriberContext<? extends Topic>, EvbExecutor>(
                this.subscriberExecutorMap);

        copy.remove(aSubscriber);
        this.subscriberExecutorMap = Collections.unmodifiableMap(copy);
    }

    /**
     * Queues a task on the executor of the specified subscriber, registering the subscriber first if needed.
     * 
     * @param aSubscriber Subscriber to be delivered.
     * @param aTaskToQueue Task to be enqueued for execution.
     */
    @Override
    public synchronized void queueNewTask(final EventSubscriberContext<? extends Topic> aSubscriber,
            final Runnable aTaskToQueue) {

        if (aSubscriber == null || aTaskToQueue == null) {
            return;
        }

        // check if the subscriber is already registered
        if (!subscriberExecutorMap.containsKey(aSubscriber)) {
            // register locks the same instance; the lock is reentrant, so this nested call cannot
            // deadlock.
            register(aSubscriber);

        }
        // queue thread
        subscriberExecutorMap.get(aSubscriber).execute(new EvbTask(aTaskToQueue, aSubscriber));
    }

    @Override
    public EvbExecutor getExecutor(final EventSubscriberContext<? extends Topic> aSubscriber) {
        return this.subscriberExecutorMap.get(aSubscriber);
    }

    @Override
    public EvbExecutor getSuitableExecutor() {
        // values() holds one entry per subscriber, so this counts subscribers even when several
        // share an executor. With size 4, the first four subscribers get a fresh executor from the
        // factory; later ones reuse an existing executor.
        if (this.subscriberExecutorMap.values().size() < this.threadPoolSize) {
            return EvbExecutorFactory.getExecutor();
        }
        return EvbExecutorFactory.getSuitableExecutor(this.subscriberExecutorMap.values());

    }

    @Override
    public void shutdown() {
        // ignore unfinished tasks
        shutdownAndGetUnfinishedTasks(false);
    }

    @Override
    public List<EvbTask> shutdownNow() {
        return shutdownAndGetUnfinishedTasks(true);
    }

    /**
     * Unregisters every subscriber from its executor, then shuts down all executors that are not already shut down.
     * 
     * @return List of tasks left pending on the executors, empty if they are not requested.
     */
    private List<EvbTask> shutdownAndGetUnfinishedTasks(final boolean withUnfinishedTasks) {

        // With nothing registered, no executor is touched and an immutable empty list is returned.
        if (this.subscriberExecutorMap.isEmpty()) {
            return Collections.emptyList();
        }

        // When tasks are not requested, the list is immutable; addAll below is only reached when
        // withUnfinishedTasks is true.
        final List<EvbTask> result = withUnfinishedTasks ? new ArrayList<EvbTask>() : Collections.<EvbTask>emptyList();
        // Subscribers are detached from their executors before any executor is shut down.
        this.subscriberExecutorMap.forEach((subscriber, executor) -> executor.unregister(subscriber));

        this.subscriberExecutorMap.values().forEach(executor -> {
            // A shared executor appears once per subscriber in values(), so one already shut down
            // earlier in this loop is skipped.
            if (executor.isShutdown()) {
                return;
            }
            // Returns the queued tasks that never started; they are rewrapped as EvbTask so they
            // can be queued again.
            final List<Runnable> unfinishedTasks;
            if (withUnfinishedTasks) {
                unfinishedTasks = executor.shutdownNow();
            } else {
                executor.shutdown();
                unfinishedTasks = Collections.emptyList();
            }
            if (withUnfinishedTasks && !unfinishedTasks.isEmpty()) {
                result.addAll(unfinishedTasks.stream()
                                             .map(EvbTask::toEvbTask)
                                             .collect(Collectors.toList()));
            }
        });

        // clears the pool
        this.subscriberExecutorMap = Collections.emptyMap();
        return result;
    }

    @Override
    public EvbThreadPool cloneAndResize(final int aNewSize) {
        // The new pool chooses executors according to its own size. This pool is left untouched
        // and still has to be shut down by the caller.
        final EvbThreadPool newEvbThreadPool = new EvbThreadPoolImpl(aNewSize);
        getSubscribers().forEach(newEvbThreadPool::register);
        return newEvbThreadPool;
    }

}
