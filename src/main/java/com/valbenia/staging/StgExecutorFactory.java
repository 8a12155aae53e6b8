/*
 * Builds suppliers of single-thread executors whose threads carry a caller-given name prefix and
 * whose pending tasks wait in an unbounded queue. Each call to the returned supplier's get()
 * creates a new pool, so whoever calls it owns that pool and must shut it down.
 */
package com.valbenia.staging;

import com.valbenia.build.EBXInternalAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.ws.rs.WebApplicationException;

/**
 * Factory to create the executor service.
 */
@EBXInternalAPI
public final class StgExecutorFactory {

  private static ThreadFactory createThreadFactoryWithName(final String threadPoolName) {
    return runnable -> {
      final Thread thread = Executors.defaultThreadFactory().newThread(runnable);
      final String originalThreadName = thread.getName();
      // Prefixes the default factory's thread name, so a pool name "staging" and a default name
      // "pool-1-thread-1" give "staging-pool-1-thread-1".
      thread.setName(threadPoolName + "-" + originalThreadName);
      return thread;
    };
  }

  public static Supplier<ExecutorService> createStagingExecutorFactory(final String threadPoolName) {
    return () -> new ThreadPoolExecutor(1, 1,
        5L,
        TimeUnit.MINUTES,
        new LinkedBlockingQueue<>(),
        createThreadFactoryWithName(threadPoolName),
        (runnable, tpExecutor) -> {
          // Turns any rejected submission into a WebApplicationException with HTTP status 503
          // instead of the executor's default RejectedExecutionException.
          throw new WebApplicationException("The service is unavailable due to a high load, the request is rejected. ", 503);
        });
  }
}
