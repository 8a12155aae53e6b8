/*
 * Runs jobs of type T on a fixed-size pool of daemon threads, passing every job to the single
 * WfiObserver given to the queue. Each submit wraps the job and its execution context in a
 * QueueJob and places it on an unbounded work queue. A RuntimeException thrown by the observer is
 * logged as a WorkflowError inside the job, so the worker thread stays alive for later jobs. stop
 * interrupts running jobs and discards queued ones.
 */
package com.valbenia.workflow.impl.execution;

import com.daldador.base.misc.thread.ThreadUtils;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.workflow.WfiQueueExecutionContext;
import com.valbenia.workflow.WorkflowError;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @param <T>
 *            job
 */
final class WfiQueue<T>
{
    /**
     *
     * @see ThreadFactory
     */
    private static final class QueueThreadFactory implements ThreadFactory
    {
        private final String threadName;
        private final AtomicInteger count;

        QueueThreadFactory(final String threadName)
        {
            count = new AtomicInteger(0);
            this.threadName = threadName;
        }

        @Override
        public final Thread newThread(final Runnable r)
        {
            // Numbers start at 0, giving names such as name-0 and name-1; getAndIncrement keeps
            // them distinct even when the pool creates threads concurrently.
            final int i = count.getAndIncrement();

            final String threadName = this.threadName + "-" + i;
            return ThreadUtils.newDaemonThread(threadName, r);
        }
    }

    /**
     *
     * @see Runnable
     */
    private static final class QueueJob<T> implements Runnable
    {
        private final T job;
        private final WfiObserver<T> observer;
        private final WfiQueueExecutionContext context;

        QueueJob(final T job, final WfiObserver<T> observer)
        {
            this.job = job;
            this.observer = observer;
            // Jobs submitted without a context get a fresh WfiQueueExecutionContext built with
            // null.
            this.context = new WfiQueueExecutionContext(null);
        }

        QueueJob(final T job, final WfiObserver<T> observer,
                final WfiQueueExecutionContext context)
        {
            this.job = job;
            this.observer = observer;
            this.context = context;
        }

        @Override
        public final void run()
        {
            try
            {
                observer.handleQueueEntry(job, context);
            }
            catch (final RuntimeException e)
            {
                final WorkflowError error = new WorkflowError(
                        WorkflowErrorMessages.get_Ebx_TechnicalError_Engine(),
                        "Severe error during polling in workflow.", e);
                error.log();
            }
        }
    }

    private final WfiHelper container;
    private final WfiObserver<T> observer;
    private final ExecutorService executor;

    WfiQueue(final String name, final WfiHelper container, final WfiObserver<T> observer,
            final int poolSize)
    {
        this.container = container;
        this.observer = observer;
        this.executor = newExecutorService(name, poolSize);
    }

    WfiHelper getContainer()
    {
        return container;
    }

    WfiObserver<T> getObserver()
    {
        return observer;
    }

    void submit(final T job)
    {
        if (job == null)
        {
            // A null job is ignored and nothing is queued.
            return;
        }

        executor.execute(new QueueJob<>(job, observer));
    }

    void submit(final T job, final WfiQueueExecutionContext context)
    {
        if (job == null)
        {
            return;
        }

        executor.execute(new QueueJob<>(job, observer, context));
    }

    void stop()
    {
        // shutdownNow interrupts the workers and drops jobs still waiting; after this the default
        // ThreadPoolExecutor policy rejects further execute calls with RejectedExecutionException.
        executor.shutdownNow();
    }

    boolean testIfAllWorkCompleted()
    {
        // The cast holds because newExecutorService only ever builds a ThreadPoolExecutor;
        // getActiveCount is the JDK's approximate count of threads running a job at this moment.
        final ThreadPoolExecutor threadPool = (ThreadPoolExecutor) executor;

        return threadPool.getActiveCount() == 0;
    }

    private static ExecutorService newExecutorService(final String threadName,
            final int poolSize)
    {
        // Equal core and maximum sizes keep exactly poolSize threads once started, and the
        // unbounded LinkedBlockingQueue absorbs any backlog; with core threads not timing out by
        // default, the zero keep-alive has no effect.
        return new ThreadPoolExecutor(poolSize, poolSize, 0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new QueueThreadFactory(threadName));
    }
}
