package com.daldador.base.misc;

import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.spotbugs.SuppressFBWarnings;

/**
 * Utility class for managing Java memory.
 *
 */
@EBXInternalAPI
public final class MemoryUtils
{

  private MemoryUtils()
  {
  }

  /**
   * @return the maximum available memory (in MB) that Java Virtual Machine will attempt to use.
   */
  public static long getMaxAvailableMemoryInJVM()
  {
    // Integer division truncates to whole MB, so 1.5 MB reports 1.
    return (Runtime.getRuntime().maxMemory() / 1024 / 1024);
  }

  /**
   * @return the memory (in MB) that the Java Virtual Machine allocated at the moment.
   */
  public static long getAllocatedMemoryInJVM()
  {
    return (Runtime.getRuntime().totalMemory() / 1024 / 1024);
  }

  /**
   * @return the memory (in MB) that the Java Virtual Machine is not using at the moment.
   */
  public static long getFreeMemoryInJVM()
  {
    return (Runtime.getRuntime().freeMemory() / 1024 / 1024);
  }

  /**
   * @return the memory (in MB) that the Java Virtual Machine is using at the moment.
   */
  public static long getUsedMemoryInJVM()
  {
    // A difference of two truncated values, so it can be off by one MB from the exact usage.
    return getAllocatedMemoryInJVM() - getFreeMemoryInJVM();
  }

  /**
   * Display on EBX's log the state of JVM free memory with or without an attempt of full garbage
   * collector on the heap.
   * 
   * @param callGC Set to {@code true} if you want to ask for a call of the Java Virtual Machine
   *              Garbage Collector.
   */
  public static void memoryTrace(boolean callGC)
  {

    StringBuilder trace = new StringBuilder();
    trace.append("JVM Memory [available, allocated, used, free] in MB = ");
    trace.append("[");
    trace.append(getMaxAvailableMemoryInJVM());
    trace.append(", ");
    trace.append(getAllocatedMemoryInJVM());
    trace.append(", ");
    trace.append(getUsedMemoryInJVM());
    trace.append(", ");
    trace.append(getFreeMemoryInJVM());
    trace.append("].");

    // The second reading comes after the collection, giving before and after values in one log
    // line. Elapsed time uses wall-clock millis.
    if (callGC)
    {
      long time0 = System.currentTimeMillis();
      Runtime.getRuntime().gc();
      long time1 = System.currentTimeMillis();
      trace.append(" Called full garbage collector (" + (time1 - time0) + " ms). ");
      trace.append("[");
      trace.append(getMaxAvailableMemoryInJVM());
      trace.append(", ");
      trace.append(getAllocatedMemoryInJVM());
      trace.append(", ");
      trace.append(getUsedMemoryInJVM());
      trace.append(", ");
      trace.append(getFreeMemoryInJVM());
      trace.append("].");
    }
    VM.log.kernelInfo(trace.toString());
  }

  /**
   * Describe the state of JVM memory before and after an attempt of full garbage collector
   * on the heap.
   * 
   * @return A String representing the current Memory State Information values
   */
  public static String memoryTraceWithStrongGC()
  {

    final StringBuilder trace = new StringBuilder();

    // Show memory stats before GC
    trace.append("Current Memory State Information");
    // Uses "<br/>" breaks, so the text is meant for HTML display.
    trace.append(getMemoryInformation());
    // Call full garbage collector as much as possible
    final long time0 = System.currentTimeMillis();
    strongGC();

    final long time1 = System.currentTimeMillis();
    trace.append("Called full garbage collector (" + (time1 - time0) + " ms). ");
    trace.append("<br/>");
    trace.append("<br/>");
    // Show memory stats after GC
    trace.append("Current Memory State Information");
    trace.append(getMemoryInformation());
    return trace.toString();
  }

  /**
   * Describe the state of JVM memory.
   * 
   * @return String of the JVM memory state
   */
  private static String getMemoryInformation()
  {
    final StringBuilder trace = new StringBuilder();
    trace.append("<br/>");
    trace.append("Max: " + getMaxAvailableMemoryInJVM());
    trace.append("<br/>");
    trace.append("Total: " + getAllocatedMemoryInJVM());
    trace.append("<br/>");
    trace.append("Used: " + getUsedMemoryInJVM());
    trace.append("<br/>");
    trace.append("Free:" + getFreeMemoryInJVM());
    trace.append("<br/>");
    trace.append("<br/>");

    return trace.toString();
  }

  /**
   * Execute System.gc() some times, that is a more aggressive attempt to enforce GC.
   *
   */
  @SuppressFBWarnings(justification = "Used by test code", value = "DM_GC")
  public static final void strongGC()
  {
    try
    {
      // Collections alternate with finalization runs, separated by 100 ms pauses that give
      // finalizers time to finish. The sequence takes at least 400 ms, and System.gc is only a
      // request.
      System.gc();
      Thread.currentThread();
      Thread.sleep(100);
      System.runFinalization();
      Thread.currentThread();
      Thread.sleep(100);
      System.gc();
      Thread.currentThread();
      Thread.sleep(100);
      System.runFinalization();
      Thread.currentThread();
      Thread.sleep(100);
    }
    catch (Exception e)
    {
      // An interrupt during a pause skips the remaining steps. The trace goes to standard error,
      // not the EBX log.
      e.printStackTrace();
    }
  }

}
