package com.valbenia.scheduler;

import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.instance.Repository;
import com.valbenia.scheduler.quartz.CronExpression;
import com.valbenia.scheduler.quartz.CronTrigger;
import com.valbenia.scheduler.quartz.JobDataMap;
import com.valbenia.scheduler.quartz.JobDetail;
import com.valbenia.scheduler.quartz.JobExecutionContext;
import com.valbenia.scheduler.quartz.ObjectAlreadyExistsException;
import com.valbenia.scheduler.quartz.Scheduler;
import com.valbenia.scheduler.quartz.SchedulerException;
import com.valbenia.scheduler.quartz.SimpleTrigger;
import com.valbenia.scheduler.quartz.Trigger;
import com.valbenia.scheduler.quartz.UnableToInterruptJobException;
import com.valbenia.scheduler.quartz.impl.StdSchedulerFactory;
import com.valbenia.scheduler.repository.SchedulerHomeSpec;
import com.valbenia.scheduler.task.RepositoryPurgeAll;
import com.valbenia.scheduler.task.SchedulerMarkDataspaceHistoryForPurge;
import com.valbenia.scheduler.task.SchedulerPurgeExecutionReports;
import com.valbenia.scheduler.task.SchedulerPurgeWorkflowMainHistory;
import com.valbenia.service.LoggingCategory;
import com.valbenia.service.OperationException;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * EBX scheduler default implementation.
 */
@EBXInternalAPI
public final class TaskScheduler
{
  /**
   * Built-in tasks that start() creates through TaskSchedulerFactory when not yet defined; a
   * failed creation is ignored and startup continues.
   */
  private static final List<BuiltinScheduledTaskContext> BUILT_IN_TASKS = Arrays.asList(
          new BuiltinScheduledTaskContext("RepositoryExecutePurgeRequests",
                  RepositoryPurgeAll.class,
                  CoreMessages.get_Scheduler_RepositoryPurgeTask_Label(),
                  CoreMessages.get_Scheduler_RepositoryPurgeTask_Description()),
          new BuiltinScheduledTaskContext("SchedulerPurgeExecutionReports",
                  SchedulerPurgeExecutionReports.class,
                  CoreMessages.get_Scheduler_PurgeExecutions_Label(),
                  CoreMessages.get_Scheduler_PurgeExecutions_Description()),
          new BuiltinScheduledTaskContext("SchedulerMarkDataspaceHistoryForPurge",
                  SchedulerMarkDataspaceHistoryForPurge.class,
                  CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Label(),
                  CoreMessages.get_Scheduler_SchedulerMarkDataspaceHistoryForPurge_Description()),
          new BuiltinScheduledTaskContext("SchedulerPurgeWorkflowMainHistory",
                  SchedulerPurgeWorkflowMainHistory.class,
                  CoreMessages.get_Scheduler_SchedulerPurgeWorkflowMainHistory_Label(),
                  CoreMessages.get_Scheduler_SchedulerPurgeWorkflowMainHistory_Description())
  );

  /**
   * Created lazily by getScheduler under the class lock; getRepository throws while it is still
   * null.
   */
  private static TaskScheduler INSTANCE;

  private final Scheduler scheduler;
  private final Repository repository;

  /**
   * Creates a new Scheduler. At launch, this scheduler is created <i>without</i> Quartz jobs. Use {@link #addCronTask(CronTask)} to add tasks.
   * @param aRepository the repository
   * @throws SchedulerException if an error occurs during initialization.
   */
  private TaskScheduler(Repository aRepository)
    throws SchedulerException
  {
    super();
    this.repository = aRepository;
    this.scheduler = new StdSchedulerFactory().getScheduler();
    // The job factory is set before start(), so every fired job goes through SchedulerJobFactory.
    this.scheduler.setJobFactory(new SchedulerJobFactory());
    this.scheduler.start();
  }

  /**
   * Initializes the Quartz scheduler, defines the built-in tasks and registers the stored cron tasks.
   */
  public static void start(Repository aRepository)
  {
    // Outside a servlet container nothing is created, so getRepository keeps throwing.
    if (!VM.getMode().isServletContainer())
    {
      // The scheduler only runs in a servlet container.
      return;
    }
    try
    {
      // If the scheduler branch cannot be created, startup stops here: no built-in tasks, no
      // Quartz scheduler, no cron jobs.
      SchedulerHomeSpec.getOrCreateSchedulerBranch(aRepository);
    }
    catch (OperationException ex)
    {
      VM.log.kernelError("******** " + _ProductInfo.getProductName(For.LOG) + " scheduler initialization has failed: ********");
      VM.log.kernelError(" ");
      return;
    }
    ensureBuiltInTaskDefined(aRepository);
    // Set before getScheduler below creates the Quartz scheduler. A SecurityException is ignored
    // so a restricted environment does not stop startup.
    try
    {
      // Prevent quartz from checking for new version
      System.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
    }
    catch (SecurityException e)
    {
      // Ignore exception
    }
    TaskScheduler taskScheduler = getScheduler(aRepository);
    VM.log.kernelInfo(" ");
    VM.log.kernelInfo("******** " + _ProductInfo.getProductName(For.LOG) + " scheduler started. ********");
    VM.log.kernelInfo(" ");
    final SchedulerHandler schedulerHandler = SchedulerHandler.getInstance(aRepository);
    // Done before cron jobs are registered, so executions left over from the previous run are
    // marked interrupted before new ones can fire.
    schedulerHandler.savePreviouslyRunningTasksAsInterrupted();
    // A job that fails to register is logged and skipped; the remaining jobs are still registered.
    schedulerHandler.getAllCronJobs().forEach(job -> {
      try
      {
        taskScheduler.addCronTask(job);
      }
      catch (ParseException | EbxRuntimeException | OperationException ex)
      {
        LoggingCategory.getKernel().error("Unable to register a cron task ["+ job.getName() + "]", ex);
      }
    });
  }

  private static void ensureBuiltInTaskDefined(final Repository aRepository)
  {
    final TaskSchedulerFactory factory = TaskSchedulerFactory.getInstance(aRepository);
    for (final BuiltinScheduledTaskContext taskContext : BUILT_IN_TASKS)
    {
      if (factory.isBuiltInTaskDefined(taskContext))
      {
        continue;
      }
      try
      {
        factory.createTask(taskContext.getName(), taskContext.getLabel(), taskContext.getDescription(), null, taskContext.getScheduledTaskClass());
      }
      catch (OperationException ignored)
      {
        // Ignored
      }
    }
  }

  /**
   * Once the instance exists, the argument is ignored. Before that, a null repository returns null
   * without creating anything. A failed creation leaves INSTANCE null, so the next call tries
   * again.
   */
  public static synchronized TaskScheduler getScheduler(final Repository aRepository)
    throws EbxRuntimeException
  {
    if (INSTANCE == null)
    {
      if (aRepository == null)
      {
        return null;
      }
      try
      {
        LoggingCategory.getKernel().info("Starting " + _ProductInfo.getProductName(For.LOG) + " scheduler.");
        INSTANCE = new TaskScheduler(aRepository);
      }
      catch (SchedulerException se)
      {
        throw new EbxRuntimeException("Unable to initialize scheduler.", se);
      }
    }
    return INSTANCE;
  }

  /**
   * Ask the scheduler to run a job.
   * @param aCronJob the job to register
   * @throws OperationException if an error occurs during job registering.
   * @see CronTask
   */
  public void addCronTask(CronTask aCronJob)
    throws OperationException, ParseException
  {
    final String cronSyntax = aCronJob.getCronSyntax();
    // A null syntax means a run-once job; only cron expressions are checked here.
    if (cronSyntax != null)
    {
      try
      {
        // An expression with no future fire time, such as one whose year field lies in the past,
        // is silently not scheduled.
        Date nextTime = (new CronExpression(cronSyntax)).getNextValidTimeAfter(new Date());
        if (nextTime == null)
        {
          return;
        }
      }
      catch (ParseException ex)
      {
        UserMessage errorMessage = CoreMessages.get_Scheduler_Cron_Add_Error(aCronJob.getName());
        errorMessage.setSeverity(Severity.ERROR);
        // A parse failure here becomes an OperationException; the declared ParseException can only
        // come from getTrigger.
        throw OperationException.createError(errorMessage, ex);
      }
    }

    /* Job creation */
    JobDetail job = new JobDetail();
    job.setGroup(aCronJob.getGroup());
    job.setName(aCronJob.getName());
    job.setJobClass(aCronJob.getClassToInstantiate());
    /* Job parameters mapping */
    final JobDataMap dataMap = job.getJobDataMap();
    // The user reference goes in first, so a parameter with the same key overwrites it.
    dataMap.put(USER_REFERENCE, aCronJob.getUserReference());
    aCronJob.getParameters().forEach(aParameter -> {
      dataMap.put(aParameter.getKey(),aParameter.getValue());
    });
    /* Trigger creation */
    final Trigger trigger = getTrigger(job, aCronJob);
    // Add job to the scheduler
    try
    {
      // A job with the same group and name already scheduled is only logged as a warning; the
      // existing schedule is kept.
      scheduler.scheduleJob(job, trigger);
    }
    catch(ObjectAlreadyExistsException ex)
    {
      LoggingCategory.getKernel().warn("Can not add the '" + job.getFullName() + "' schedule job. Reason: " + ex.getMessage());
    }
    catch (SchedulerException ex)
    {
      UserMessage errorMessage = CoreMessages.get_Scheduler_Cron_Add_Error(job.getName());
      errorMessage.setSeverity(Severity.ERROR);
      throw OperationException.createError(errorMessage, ex);
    }
  }

  /**
   * Creates a trigger from a {@link CronTask}.
   * </br>If the {@link CronTask} has a CRON syntax, it is used as a {@link CronTrigger}.
   * Else a run once {@link SimpleTrigger} starting now and ending 24 hours later is created.
   * @param aJob job created from the {@link CronTask}
   * @param aCronJob user defined job
   * @return created {@link Trigger}
   */
  private Trigger getTrigger(JobDetail aJob, CronTask aCronJob)
    throws ParseException
  {
    Date now = new Date();
    final String cronSyntax = aCronJob.getCronSyntax();
    if (cronSyntax == null)
    {
      return buildRunOnceTrigger(aJob);
    }
    /* Trigger creation */
    CronTrigger trigger = new CronTrigger();
    trigger.setName(aJob.getName());
    trigger.setGroup(aJob.getGroup());
    trigger.setJobName(aJob.getName());
    trigger.setJobGroup(aJob.getGroup());
    // Starts now with no end time. The time zone is the JVM default, so cron fields are read in
    // server local time.
    trigger.setStartTime(now);
    trigger.setEndTime(null);
    trigger.setTimeZone(TimeZone.getDefault());
    trigger.setCronExpression(aCronJob.getCronSyntax());
    trigger.setPriority(5);
    return trigger;
  }

  private Trigger buildRunOnceTrigger(JobDetail aJob)
  {
    Trigger trigger = new SimpleTrigger("Run once");
    trigger.setName(aJob.getName());
    trigger.setGroup(aJob.getGroup());
    trigger.setJobName(aJob.getName());
    trigger.setJobGroup(aJob.getGroup());
    trigger.setStartTime(new Date());
    // The end time is one calendar day later, which is 23 or 25 hours across a daylight saving
    // change.
    Calendar c = Calendar.getInstance();
    c.setTime(new Date());
    c.add(Calendar.DATE, 1);
    Date tomorrow = c.getTime();
    trigger.setEndTime(tomorrow);
    trigger.setPriority(5);
    return trigger;
  }

  /**
   * Delete a {@link CronTask} from the scheduler.
   * @param aCronJob the job to delete
   * @throws OperationException if an error occurs.
   */
  public void deleteCronTask(CronTask aCronJob)
    throws OperationException
  {
    /* Job creation */
    JobDetail job = new JobDetail();
    job.setGroup(aCronJob.getGroup());
    job.setName(aCronJob.getName());
    /* Delete job */
    try
    {
      // Only name and group identify the job. The returned flag is discarded, so deleting an
      // unknown job raises no error.
      scheduler.deleteJob(job.getName(), job.getGroup());
    }
    catch (SchedulerException ex)
    {
      UserMessage errorMessage = CoreMessages.get_Scheduler_Cron_Delete_Error(job.getName());
      errorMessage.setSeverity(Severity.ERROR);
      throw OperationException.createError(errorMessage, ex);
    }
  }

  /**
   * No-op outside a servlet container, matching start().
   */
  public void shutdown()
  {
    if (!VM.getMode().isServletContainer())
    {
      // The scheduler only runs in a servlet container.
      return;
    }
    LoggingCategory.getKernel().info("Shutting down " + _ProductInfo.getProductName(For.LOG) + " scheduler.");
    try
    {
      this.scheduler.shutdown();
    }
    catch (SchedulerException ex)
    {
      LoggingCategory.getKernel().error("Unable to shutdown scheduler.", ex);
    }
  }

  /**
   * waitForJobsToComplete is passed through unchanged; the other guards and logging are the same
   * as shutdown().
   */
  public void shutdown(boolean waitForJobsToComplete)
  {
    if (!VM.getMode().isServletContainer())
    {
      // The scheduler only runs in a servlet container.
      return;
    }
    LoggingCategory.getKernel().info("Shutting down " + _ProductInfo.getProductName(For.LOG) + " scheduler.");
    try
    {
      this.scheduler.shutdown(waitForJobsToComplete);
    }
    catch (SchedulerException ex)
    {
      LoggingCategory.getKernel().error("Unable to shutdown scheduler.", ex);
    }
  }

  /*
   * JOB EXECUTION CONTEXT HANDLING
   **************************************************************************/

  protected static Repository getRepository()
  {
    // Thrown when called outside a servlet container or before the scheduler is created.
    if (INSTANCE == null)
    {
      throw new EbxRuntimeException(_ProductInfo.getProductName(For.LOG) + " scheduler not initialized.");
    }
    return INSTANCE.repository;
  }

  /**
   * Returns null when the executing jobs cannot be listed or none matches; the callers then do
   * nothing or return false.
   */
  private JobExecutionContext getJobExecutionContext(final Date aStartDate)
  {
    List<JobExecutionContext> currentJobs;
    try
    {
      // Recover Quartz job context
      currentJobs = this.scheduler.getCurrentlyExecutingJobs();
    }
    catch (SchedulerException ex)
    {
      VM.log.kernelError("Unable to retrieve scheduler current jobs.", ex);
      return null;
    }
    // Find matching job by date
    for (JobExecutionContext aJobExecutionContext : currentJobs)
    {
      // Matches on exact millisecond equality of the fire time; if two jobs fired at the same
      // instant, the first one listed wins.
      if (aStartDate.equals(aJobExecutionContext.getFireTime()))
      {
        return aJobExecutionContext;
      }
    }
    // Not found
    return null;
  }

  /*
   * JOB CONTROL
   */
  /**
   * Interrupts the currently executing job fired at the given date, if any.
   * @param aStartDate Start date of the job that must be interrupted
   * @throws UnableToInterruptJobException If job can not be interrupted
   */
  public void interrupt(final Date aStartDate)
          throws UnableToInterruptJobException
  {
    final JobExecutionContext jobExecutionContext = getJobExecutionContext(aStartDate);
    if (jobExecutionContext == null)
    {
      return;
    }
    JobDetail job = jobExecutionContext.getJobDetail();
    // Interrupts by job name and group, so every running instance of that job is targeted, not
    // only the one fired at aStartDate.
    this.scheduler.interrupt(job.getName(), job.getGroup());
  }

  /**
   * @param aStartDate Start date of the job that must be interrupted
   * @return true if the job is interruptable
   */
  public boolean isInterrupable(final Date aStartDate)
  {
    final JobExecutionContext jobExecutionContext = getJobExecutionContext(aStartDate);
    if (jobExecutionContext == null)
    {
      return false;
    }
    return ((ScheduledTask) jobExecutionContext.getJobInstance()).isInterruptable();
  }

  /**
   * Pauses the currently executing job fired at the given date, if any.
   * @param aStartDate Start date of the job that must be paused
   * @throws SchedulerException If job pause fails
   */
  public void pause(final Date aStartDate) throws SchedulerException
  {
    final JobExecutionContext jobExecutionContext = getJobExecutionContext(aStartDate);
    if (jobExecutionContext == null)
    {
      return;
    }
    JobDetail job = jobExecutionContext.getJobDetail();
    // Pauses the job's triggers by name and group, which affects its future firings; the run fired
    // at aStartDate is asked to pause as well.
    this.scheduler.pauseJob(job.getName(), job.getGroup());
    SchedulerHandler.requestJobPause(jobExecutionContext);
  }

  /**
   * Resumes the currently executing job fired at the given date, if any.
   * @param aStartDate Start date of the job that must be resumed
   * @throws SchedulerException If job resume fails
   */
  public void resume(final Date aStartDate) throws SchedulerException
  {
    final JobExecutionContext jobExecutionContext = getJobExecutionContext(aStartDate);
    if (jobExecutionContext == null)
    {
      return;
    }
    JobDetail job = jobExecutionContext.getJobDetail();
    this.scheduler.resumeJob(job.getName(), job.getGroup());
    SchedulerHandler.requestJobResume(jobExecutionContext);
  }

  /**
   * @param aStartDate Start date of the job that must be paused
   * @return true if the job is pausable
   */
  public boolean isPausable(final Date aStartDate)
  {
    final JobExecutionContext jobExecutionContext = getJobExecutionContext(aStartDate);
    if (jobExecutionContext == null)
    {
      return false;
    }
    return ((ScheduledTask) jobExecutionContext.getJobInstance()).isPausable();
  }

  /**
   * Reserved key under which addCronTask stores the user reference in each job's data map.
   */
  protected static final String USER_REFERENCE = "$$USER_REFERENCE$$";

}
