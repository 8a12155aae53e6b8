/*
 * Per-run context handed to a task's execute method, carrying the repository, session and task.
 * Task name and start date are read from the job context. Status and information are written
 * through this repository's SchedulerHandler. handleExecutionState calls back into the owning
 * task, which holds the pause and interrupt flags.
 */
package com.valbenia.scheduler;

import com.valbenia.instance.Repository;
import com.valbenia.scheduler.quartz.JobExecutionContext;
import com.valbenia.service.Session;

import java.util.Date;

/** @see ScheduledExecutionContext */
public final class ScheduledExecutionContextImpl implements ScheduledExecutionContext {
  private final Repository repository;
  private final Session session;
  private final ScheduledTask scheduledTask;
  /**
   * Identifies the running job in every SchedulerHandler call, so status and information land on
   * this run's record.
   */
  private final JobExecutionContext jobExecutionContext;

  /** @internal */
  protected ScheduledExecutionContextImpl(
      Repository repository,
      Session session,
      ScheduledTask scheduledTask,
      JobExecutionContext jobExecutionContext) {
    this.repository = repository;
    this.session = session;
    this.scheduledTask = scheduledTask;
    this.jobExecutionContext = jobExecutionContext;
  }

  @Override
  public String getTaskName() {
    return SchedulerHandler.getTaskName(this.jobExecutionContext);
  }

  @Override
  public Repository getRepository() {
    return this.repository;
  }

  @Override
  public Session getSession() {
    return this.session;
  }

  @Override
  public Date getStartDate() {
    return this.jobExecutionContext.getFireTime();
  }

  /** @internal */
  protected JobExecutionContext getJobExecutionContext() {
    return this.jobExecutionContext;
  }

  @Override
  public void handleExecutionState() throws ScheduledTaskInterruption {
    // Delegates to the task because the pause and interrupt flags live there; the call may block
    // while paused, or throw ScheduledTaskInterruption to end the run.
    this.scheduledTask.handleExecutionState(this);
  }

  /** @internal */
  protected void saveJobStatus(String aStatus) {
    SchedulerHandler.getInstance(this.repository)
        .saveJobStatus(aStatus, this.getJobExecutionContext());
  }

  @Override
  public void addExecutionInformation(String anInformation) {
    SchedulerHandler.getInstance(this.repository)
        .saveJobExecutionInformation_add(anInformation, this.getJobExecutionContext());
  }

  @Override
  public void setExecutionInformation(String aReport) {
    SchedulerHandler.getInstance(this.repository)
        .saveJobExecutionInformation_replace(aReport, this.getJobExecutionContext());
  }
}
