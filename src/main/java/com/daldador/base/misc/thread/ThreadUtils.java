/*
 * Static thread helpers. They create daemon threads whose names must start with ebx- and thread
 * factories that number their threads. They sleep while either restoring the interrupt flag or
 * propagating it, and they submit a batch of callables to an executor.
 */
package com.daldador.base.misc.thread;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils
{
  @EBXInternalAPI
  public static Thread newDaemonThread(String aThreadName, Runnable aRunnable)
  {
    // A null name makes this throw NullPointerException before any thread is created.
    if (!(aThreadName.startsWith("ebx-"))) {
      throw new IllegalArgumentException("Incorrect thread name, it must start with 'ebx-'.");
    }

    Thread thread = new Thread(aRunnable, aThreadName);
    thread.setDaemon(true);
    return thread;
  }

  public static ThreadFactory createNamedThreadFactory(String rootName)
  {
    ThreadFactory tf = new ThreadFactory()
    {
      final AtomicInteger counter = new AtomicInteger();

      public Thread newThread(Runnable r)
      {
        // Sets neither daemon status nor priority, so each thread takes them from the thread that
        // calls newThread. Numbering starts at 1 for each factory.
        return new Thread(r, rootName + "-" + this.counter.incrementAndGet()); } } ;

    return tf;
  }

  @EBXInternalAPI
  public static void sleepCatchingInterrupt(long sleepTimeInMilliSeconds) {
    try {
      Thread.sleep(sleepTimeInMilliSeconds);
    } catch (InterruptedException ex) {
      // Catching the exception clears the interrupt flag. It is set again here so later blocking
      // calls still see the interruption.
      VM.log.kernelWarn("This thread has been interrupted, restores the interrupted status. InterruptedException message: [" + ex.getMessage() + "]");

      Thread.currentThread().interrupt();
    }
  }

  public static void sleepNoCatchingInterrupt(long sleepTimeInMilliSeconds)
    throws InterruptedException
  {
    Thread.sleep(sleepTimeInMilliSeconds);
  }

  public static <T> List<Future<T>> submitAll(ExecutorService executor, Collection<? extends Callable<T>> tasks)
  {
    // Futures are listed in the collection's iteration order. If submit throws partway through,
    // the tasks already submitted keep running and no list is returned.
    List result = new ArrayList(tasks.size());
    for (Callable task : tasks) {
      result.add(executor.submit(task));
    }

    return result;
  }
}
