/*
 * Declares a pool for Runnables: initialize may fail with SchedulerConfigException, and shutdown
 * takes whether to wait for jobs.
 */
package com.valbenia.scheduler.quartz.spi;

import com.valbenia.scheduler.quartz.SchedulerConfigException;

public interface ThreadPool
{

    boolean runInThread(final Runnable runnable);

    int blockForAvailableThreads();

    void initialize() throws SchedulerConfigException;

    void shutdown(boolean waitForJobsToComplete);

    int getPoolSize();

}
