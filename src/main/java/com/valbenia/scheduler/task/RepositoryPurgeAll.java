/*
 * Starts an asynchronous purge of the repository and keeps the scheduled execution running while
 * that purge runs. It polls the running purge, and after each poll it copies the purge log into
 * the execution information. It stops once no purge is running or a purge with another log file is
 * running. A final short pause and read pick up the last lines written.
 */
package com.valbenia.scheduler.task;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.StringUtils;
import com.daldador.boot.VM;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.cache.dataspace.CfRepositoryPurgeContext;
import com.valbenia.cce.cache.dataspace.RepositoryPurgeBridge;
import com.valbenia.instance.Repository;
import com.valbenia.scheduler.ScheduledExecutionContext;
import com.valbenia.scheduler.ScheduledSystemTask;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

@EBXReflection
public final class RepositoryPurgeAll extends ScheduledSystemTask
{
  /** Name of the related task: <br/>
   * <code>{@value com.valbenia.scheduler.task.RepositoryPurgeAll#TASK_NAME}</code>
   */
  public static final String TASK_NAME = "RepositoryExecutePurgeRequests";

  @Override
  public void execute(ScheduledExecutionContext aContext)
    throws OperationException
  {
    Repository repository = aContext.getRepository();
    Session session = aContext.getSession();	
    // The returned log file name identifies this run; the polling loop compares it with the log
    // name of whichever purge is running.
    String logFileName = RepositoryPurgeBridge.purgeAllAsynchronously((SessionImpl)session, repository);

    // give time for the runner to boot up:
    this.pause(250);

    // check on the runner to see if it's still running:
    CfRepositoryPurgeContext aPurgeContext = RepositoryPurgeBridge.getRunningPurge(repository);
    int incr = 0;
    // incr counts polls; the first ten polls follow each other with no pause, and every later poll
    // waits 5000 ms first.
    while(aPurgeContext != null && logFileName.equals(aPurgeContext.getLogFileName()))
    {
      incr++;
      this.reportLog(logFileName,aContext);
      if(incr > 10)   // after 10 iterations, back off to 5s intervals
      {
        this.pause(5000);
      }
      aPurgeContext = RepositoryPurgeBridge.getRunningPurge(repository);
    }
    // pick up anything in the stream before returning:
    this.pause(250);
    this.reportLog(logFileName,aContext);
  }
  
  private void pause(long aPause)
    throws OperationException  
  {
    try
    {
      Thread.currentThread().sleep(aPause);
    }
    catch(InterruptedException ex)
    {
      throw OperationException.createError(ex);
    }
  }  
  
  /**
   * Reads the whole log file from the purge logs directory, putting "<br/>" before each line. A
   * failure such as a missing file is only logged at debug level, and execution information is set
   * only when at least one line was read.
   */
  private void reportLog(String aLogFileName,ScheduledExecutionContext aContext)
  {
    StringBuilder report = new StringBuilder();
    try(
          FileInputStream fstream = new FileInputStream(VM.resourceLocator.getPurgeLogsDirectory()+"/"+aLogFileName);
          DataInputStream in = new DataInputStream(fstream);
          BufferedReader br = new BufferedReader(new InputStreamReader(in,VM.ENCODING_CHARSET))
      )
    {
      String strLine;
      while ((strLine = br.readLine()) != null)
      {
        report.append("<br/>").append(strLine);
      }
    }
    catch(Exception anException)
    {
      VM.log.kernelDebug("Catched exception ignored when creating a report message."+anException.getMessage());
    }
    String reportString = report.toString();
    if(!StringUtils.isEmpty(reportString))
    {
      aContext.setExecutionInformation(reportString+"<br/>");
    }
  } 
  
  @Override
  public List<String> getParameterNames()
  {
    return null;
  }


}
