package com.valbenia.cce.lucene.index;

import com.daldador.boot.VM;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Allows to run index tasks asynchronously.
 * The tasks are run synchronously if needed to reduce the impact on CPU load.
 */
final class LxiExecutor
{

  /**
   * The executors array.
   */
  private final ThreadPoolExecutor[] executors;

  /**
   * The OS bean to check the current load.
   */
  private final OperatingSystemMXBean osBean;

  /**
   * True if the task should be run synchronously for the current load (true by default in case of errors while checking the load)
   */
  private volatile boolean executeSync = true;

  /**
   * The timestamp of the next load check.
   */
  private volatile long nextLoadCheck = 0;

  /**
   * The ten-seconds delay between each load check.
   */
  private static final long CHECK_DELAY = 10000;

  /**
   * A rejection handler executing the task synchronously.
   */
  private static final RejectedExecutionHandler REJECT_HANDLER = new ThreadPoolExecutor.CallerRunsPolicy();

  /**
   * The mask used to select the executor.
   */
  private final int mask;

  LxiExecutor()
  {
    // take half (or less) of available processors
    final int cpuCount = Runtime.getRuntime().availableProcessors();
    // Rounds half the CPU count down to a power of 2: 6 CPUs give 3, then 2 pools. For 1 CPU,
    // log(0) is -Infinity and casts to Integer.MIN_VALUE. The shift then uses only the low 5 bits
    // (0), so there is 1 pool.
    int poolCount = 1 << (int) (Math.log(cpuCount / 2) / Math.log(2)); // must be a power of 2 (because we use a mask)

    VM.log.persistenceInfo("Initializing indexing executors (cpuCount="+cpuCount+")");

    // With a power-of-2 pool count, h & mask is a valid index: 4 pools give mask 3.
    this.mask = poolCount - 1;
    this.executors = new ThreadPoolExecutor[poolCount];

    final TimeUnit s = TimeUnit.SECONDS;
    for (int i = 0; i < poolCount; i++)
    {
      BlockingQueue<Runnable> q = new ArrayBlockingQueue<>(256);

      final String threadName = "indexing-pool-"+i;
      ThreadFactory f = r -> new Thread(r, threadName);

      // One thread per pool keeps the tasks of one index in submission order. When the queue of
      // 256 is full, the task runs on the calling thread.
      ThreadPoolExecutor exec = new ThreadPoolExecutor(1, 1, 1L, s, q, f, REJECT_HANDLER); // use 1,1 because we pick the pool ourselves
      this.executors[i] = exec;
    }

    // start
    OperatingSystemMXBean b = null;
    try
    {
      b = ManagementFactory.getOperatingSystemMXBean();
    }
    catch (Exception ex)
    {
      VM.log.kernelError("Cannot evaluate the machine load. All indexing will be synchronous.", ex);
    }
    this.osBean = b;
    refreshLoadIfNeeded(true);
  }

  /**
   * Execute a task for the given {@link LxiIndex}.<br>
   * The same {@link LxiIndex} will always be processed by the same pool.
   * @param aIndex
   * @param aTask
   */
  void execute(LxiIndex aIndex, Runnable aTask)
  {
    refreshLoadIfNeeded(false);

    // Starts true and stays true when the load cannot be read, so indexing then runs on the
    // calling thread.
    if (this.executeSync)
    {
      // run the index task synchronously
      aTask.run();
      return;
    }

    // select the executor
    int h = aIndex.hashCode();
    // Folds the high hash bits into the low bits picked by the mask, so indexes spread over the
    // pools.
    h ^= (h >>> 16);
    int i = h & this.mask;
    ThreadPoolExecutor exec = this.executors[i];

    // run
    exec.execute(aTask);
  }

  /**
   * Check machine load if needed. This is done every ten seconds.
   * @param aForceLogAtInit
   */
  private void refreshLoadIfNeeded(boolean aForceLogAtInit)
  {
    // OS bean null ?
    if (null == this.osBean)
    {
      if (aForceLogAtInit || !executeSync)
      {
        VM.log.persistenceInfo("Setting forced synchronous indexing to true: unable to evaluate the load (OS bean is null)");
      }
      this.executeSync = true;
      return;
    }

    // check every CHECK_DELAY
    long t = System.currentTimeMillis();
    // The load is checked at most every 10 s; calls in between reuse the last decision.
    if (t < this.nextLoadCheck)
    {
      return;
    }
    this.nextLoadCheck = t+CHECK_DELAY;

    // get current and max load
    final int cpuCount = this.osBean.getAvailableProcessors();

    // ignore if negative
    double currentLoad = this.osBean.getSystemLoadAverage();
    // A negative value means the load average is not available on this platform.
    if (currentLoad < 0)
    {
      if (aForceLogAtInit || !executeSync)
      {
        VM.log.persistenceInfo("Setting forced synchronous indexing to true: unable to evaluate the load (getSystemLoadAverage() returned a negative value)");
      }
      this.executeSync = true;
      return;
    }

    // check if the load is higher than what is achievable
    final int maxParallelLoad = executeSync ? cpuCount - 1 : cpuCount;
    boolean sync = currentLoad > maxParallelLoad; // sync if load is higher than limit ; hysteresis of 1 between mode

    if (aForceLogAtInit || sync != executeSync)
    {
      VM.log.persistenceInfo("Setting forced synchronous indexing to "+sync+" (currentLoad="+currentLoad+"/"+cpuCount+")");
      executeSync = sync;
    }
  }

  /**
   * Shutdown all executors.
   */
  void shutdown()
  {
    for (ExecutorService exec : this.executors)
    {
      exec.shutdown();
      try
      {
        // Waits up to 10 s per pool. An interrupt is only logged, and the remaining pools are
        // still shut down.
        exec.awaitTermination(10, TimeUnit.SECONDS); // blocking if tasks are pending
      }
      catch (InterruptedException ex)
      {
        VM.log.kernelError("Error stopping the indexing executor", ex);
      }
    }
  }

}
