package com.valbenia.eventbroker.registry;

import com.daldador.com.google.common.collect.ImmutableSet;
import com.daldador.com.google.common.collect.Iterables;
import com.valbenia.eventbroker.Topic;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An event broker executor running its tasks on at most one thread, the tasks waiting in a {@link BlockingQueue}.
 * <p>
 * If no {@link BlockingQueue} is specified, an unbounded {@link LinkedBlockingQueue} is used.
 * <p>
 * Each registered subscriber adds its priority factor to the executor load factor, which is used to pick
 * the least loaded executor.
 * <p>
 * Note that a rejection handler will be set automatically to handle task overflow and throttle executor task
 * allocation accordingly
 *
 */
final class EvbSingleCachedExecutor extends ThreadPoolExecutor implements EvbExecutor
{
    private static final int KEEP_ALIVE_TIME_IN_SECONDS = 60;

    /**
     *
     * Note volatile is important here to always have the freshest value.
     */
    private volatile Set<EventSubscriberContext<? extends Topic>> subscribers = Collections.emptySet();

    private final AtomicInteger loadFactor = new AtomicInteger();


    /**
     * Creates an executor backed by an unbounded queue.
     * The maximum pool size is equal to 1 as there is little need for more than one thread in this mode.
     */
    EvbSingleCachedExecutor()
    {
        this(new LinkedBlockingQueue<>());
    }

    /**
     * Creates an executor whose tasks are queued up in the given work queue before being executed
     * in a single thread.
     *
     * @param aWorkQueue The work queue to use for holding tasks before they are executed.
     * @throws NullPointerException If the supplied work queue is null.
     */
    EvbSingleCachedExecutor(BlockingQueue<Runnable> aWorkQueue)
    {
        // Core size 0 lets the single thread end after 60 idle seconds; ThreadPoolExecutor still
        // starts one thread when a task is queued and none runs. Tasks are rejected only when the
        // queue refuses them or after shutdown.
        super(0, 1, KEEP_ALIVE_TIME_IN_SECONDS, TimeUnit.SECONDS, aWorkQueue);
        // Replaces the default AbortPolicy, so overflow is logged instead of thrown at the
        // submitter.
        this.setRejectedExecutionHandler(new EvbRejectedExecutionHandler());
    }

    @Override
    public Set<EventSubscriberContext<? extends Topic>> getSubscribers()
    {
        return subscribers;
    }

    @Override
    public synchronized void register(EventSubscriberContext<? extends Topic> aSubscriberCtx)
    {
        if(aSubscriberCtx == null)
        {
            return;
        }

        // Copy-on-write: readers get an immutable snapshot without locking, while writers are
        // serialized by synchronized.
        this.subscribers = ImmutableSet.<EventSubscriberContext<? extends Topic>>builder()
                .addAll(subscribers)
                .add(aSubscriberCtx)
                .build();

        // Load is the sum of the registered subscribers' priority factors; factors 1 and 3 give a
        // load of 4.
        this.loadFactor.addAndGet(aSubscriberCtx.getPublicationFrequency().getPriorityFactor());
    }

    @Override
    public synchronized void unregister(EventSubscriberContext<? extends Topic> aSubscriberCtx)
    {
        // Null or unknown subscribers are ignored, so the load is only decreased for a context
        // that was added.
        if(aSubscriberCtx == null || !this.subscribers.contains(aSubscriberCtx))
        {
            return;
        }
        this.loadFactor.addAndGet(- (aSubscriberCtx.getPublicationFrequency().getPriorityFactor()));

        // A new set replaces the old one instead of mutating it, so snapshots already handed out
        // stay unchanged.
        final Set<EventSubscriberContext<? extends Topic>> copy = new HashSet<>(this.subscribers);
        copy.remove(aSubscriberCtx);
        subscribers =  Collections.unmodifiableSet(copy);
    }

    /**
     * Returns the executor that has the lowest load factor.
     *
     * @param aExecutorsCollection The list of known executors.
     * @return One of the given <code>executors</code> that has the lowest load factor.
     * @throws IllegalArgumentException When the given executors collection is empty or that it contains
     *                                          a non EvBExecutor intance.
     * @throws NullPointerException When the <code>executors</code> is null.
     */
    static EvbExecutor getTheLeastLoadedExecutor(Collection<EvbExecutor> aExecutorsCollection)
    {
        // First a few tests
        if(Iterables.isEmpty(aExecutorsCollection))
        {
            throw new IllegalArgumentException("Executors collections can not be null nor empty.");
        }

        // Every element must pass this type check before the cast in the comparator below.
        aExecutorsCollection.parallelStream()
                .filter(executor -> !(executor instanceof EvbSingleCachedExecutor))
                .findFirst()
                .ifPresent(executor -> {
                    throw new IllegalArgumentException("Bad executor type present in the provided collection ["
                            + executor.getClass().getName() + "]");
                });

        // Load factors are read without locking, so a concurrent register or unregister can make
        // the choice slightly stale.
        return Collections.min(aExecutorsCollection,
                Comparator.comparingInt(executor -> ((EvbSingleCachedExecutor)executor).loadFactor.get()));
    }
}
