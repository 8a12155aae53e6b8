package com.daldador.base.misc;

import com.daldador.boot.VM;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The goal of the Profiling service is to provide some methods to measure the sub-tasks of the current operation.
 * 
 * The service gives the percentage of total time for each operation
 * @kernel category="profiling service"
 **/
public final class ProfilingService
{
  private static final class OperationProfile
  {
    private final String operationName;
    private int duration = 0;
    private int numberOfCalls = 0;

    public OperationProfile(String operationName)
    {
      this.operationName = operationName;
    }
    public void registerCall(long start)
    {
      numberOfCalls++;
      // Adds the milliseconds elapsed since start, which must be a System.currentTimeMillis()
      // value.
      duration += (System.currentTimeMillis() - start);
    }
  }
  
  /**
   * This thread is in charge of logging results from time to time
   */
  private static final class ProfilingThread implements Runnable
  {
    private final ProfilingService profiler;
    private final static String THREAD_NAME = "ebx-profiling";
    
    /**
     * Starts the daemon thread in charge of periodically logging the profiling results.
     */
    public static void startThread(ProfilingService profiler)
    {
      Thread thread = new Thread(new ProfilingThread(profiler), THREAD_NAME); 
      thread.setPriority(Thread.MIN_PRIORITY);
      thread.setDaemon(true); // The thread dies when the server shutdowns.
      thread.start();
    }
    
  /** 
   * @kernel no
   */
    private ProfilingThread(ProfilingService profiler)
    {
      this.profiler=profiler;
    }
  /** 
   * @kernel no
   */
    @Override
    public void run()
    {
      // Logs every 10 seconds for the life of the JVM. An interrupt is logged and the loop goes
      // on.
      while(true)
      {
        try
        {
          Thread.currentThread().sleep(10*1000);
          profiler.logResults();
        } 
        catch (InterruptedException ex)
        {
          profiler.log("This thread has been interrupted: "+ex);
        } 
      }
    }
  }

  /**
   * Call this method to register time measurements in the context of the operation called just before
   * @kernel no
   */
  public static void registerOperation(long start,String operationName)
  {
    // One profile is created per operation name, the first time that name is seen.
    synchronized (PROFILER_SINGLETON.operations)
    {
    OperationProfile op = PROFILER_SINGLETON.operations.get(operationName);
    if (op==null)
    {
      op = new OperationProfile(operationName);
      PROFILER_SINGLETON.operations.put(operationName,op);
    }
    op.registerCall(start);
    }
  }
  
  private final Map<String,OperationProfile> operations = new HashMap<String,OperationProfile>();

  /**
   * Singleton, for private use
   **/
  private static final ProfilingService PROFILER_SINGLETON = new ProfilingService();

  private final long startTime;
  
  private ProfilingService()
  {
    // The thread sleeps 10 seconds before its first log, so startTime is set long before it is
    // read.
    ProfilingThread.startThread(this);
    startTime =  System.currentTimeMillis();
  }
  
  public void logResults()
  {
    Logger logger = new Logger("Profiling result...");
    long totalDuration = System.currentTimeMillis()-startTime;
    logger.addLogMessage("Total duration: "+totalDuration);
    
    synchronized (operations)
    {
    Iterator<OperationProfile> ite = operations.values().iterator();
    OperationProfile op;
    while (ite.hasNext())
    {
      op = ite.next();
      // The percentage uses integer division: a duration of 250 over a total of 1000 gives 25.
      logger.addLogMessage(op.operationName + ": " + (op.duration*100)/totalDuration + "% (called "+op.numberOfCalls+" times, duration="+op.duration+")");
    }
    }
    
    logger.log();
  }
  
  public void log(String string)
  {
    // The line separator puts the message on its own line in the log.
    VM.log.kernelInfo(TextUtils.LINE_SEPARATOR+string);
  }
}
