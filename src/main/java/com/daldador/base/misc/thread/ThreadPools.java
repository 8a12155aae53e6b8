/*
 * Creates thread pools and tracks them so they can be shut down together. Each pool has 2 core
 * threads, a maximum equal to the processor count (at least 2), a 10-second keep-alive and an
 * unbounded queue. Its threads are minimum-priority daemons named root-1, root-2 and so on.
 * terminateThreadPools calls shutdownNow on every pool created so far, including the query pool,
 * then forgets them.
 */
package com.daldador.base.misc.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools
{
  private final List<ExecutorService> registeredPools = new ArrayList();

  /**
   * Field initializers run in textual order, so registeredPools already exists when this pool
   * registers itself.
   */
  private final ExecutorService queryThreadPool = createExecutor("ebx-query");

  public ExecutorService getQueryThreadPool()
  {
    return this.queryThreadPool;
  }

  public synchronized ExecutorService createExecutor(String aRootName)
  {
    int availableProcessors = Runtime.getRuntime().availableProcessors();

    // On 8 processors this gives core 2 and maximum 8; on 1 processor, core 2 and maximum 2.
    // Priority 1 is Thread.MIN_PRIORITY.
    return createExecutor(aRootName, 2, Math.max(2, availableProcessors), 1);
  }

  private synchronized ExecutorService createExecutor(String aRootName, int aCorePoolSize, int aMaximumPoolSize, int aPriority)
  {
    ThreadPoolExecutor executor = new ThreadPoolExecutor(aCorePoolSize, aMaximumPoolSize, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue(), createNamedThreadFactory(aRootName, aPriority));

    // A rejected task runs on the submitting thread instead of throwing, unless the executor has
    // already been shut down.
    executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
    this.registeredPools.add(executor);
    return executor;
  }

  public synchronized void terminateThreadPools()
  {
    for (ExecutorService pool : this.registeredPools)
    {
      pool.shutdownNow();
    }
    // Clearing the list means a second call does nothing to pools that were already shut down.
    this.registeredPools.clear();
  }

  private static ThreadFactory createNamedThreadFactory(String rootName, int aPriority)
  {
    ThreadFactory tf = new ThreadFactory()
    {
      final AtomicInteger counter = new AtomicInteger();

      public Thread newThread(Runnable r)
      {
        int id = this.counter.incrementAndGet();
        Thread thread = new Thread(r, rootName + "-" + id + "");
        thread.setDaemon(true);
        thread.setPriority(aPriority);
        return thread;
      }
    };
    return tf;
  }
}
