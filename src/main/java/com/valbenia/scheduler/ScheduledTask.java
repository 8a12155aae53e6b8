package com.valbenia.scheduler;

import com.daldador.adaptation.SessionImpl;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.scheduler.quartz.InterruptableJob;
import com.valbenia.scheduler.quartz.JobDetail;
import com.valbenia.scheduler.quartz.JobExecutionContext;
import com.valbenia.scheduler.quartz.JobExecutionException;
import com.valbenia.scheduler.quartz.UnableToInterruptJobException;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;
import com.valbenia.service.UserReference;

/**
 * Defines a <i>Scheduled Task</i> enabled in EBX repository.
 * <p>
 * Two categories of tasks:
 * <ul>
 * <li>{@link ScheduledTask}, executed with a user session.</li>
 * <li>{@link ScheduledSystemTask}, executed with a system session.</li>
 * </ul>
 * </p>
 *
 * <p>
 * An implementation must have a default constructor and implement
 * {@link ScheduledTask#execute(ScheduledExecutionContext)}.
 * </p>
 *
 * @see ScheduledExecutionContext
 */
@EBXPublicAPI
public abstract class ScheduledTask implements InterruptableJob
{
    /**
     * For <i>Ad hoc</i> scheduled task implementation.
     *
     */
    public ScheduledTask()
    {
        // nop
    }

    /**
     * Validates the configuration properties of the task. Does nothing by default.
     *
     * @param aValidationContext the value context to validate
     *
     * @see ValueContextForValidation
     */
    public void validate(final ValueContextForValidation aValidationContext)
    {
        // nop
    }

    /**
     * Defines the unit of work of the task.
     *
     * <p>
     * Execution errors are recorded by the scheduler as job failures.
     * </p>
     *
     * @param aContext the execution context for the task, bringing a default <i>session</i>
     *
     * @throws OperationException raised by the implementation
     * @throws ScheduledTaskInterruption raised normally by the framework due to interruption request
     */
    public abstract void execute(ScheduledExecutionContext aContext)
        throws OperationException, ScheduledTaskInterruption;

    /**
     * Runs this task for a scheduler job, records its status, and reports failures.
     *
     * @param jobExecutionContext the execution context for the configured job
     *
     * @throws JobExecutionException for unexpected execution errors
     */
    protected final void executeJob(final JobExecutionContext jobExecutionContext)
        throws JobExecutionException
    {
        // With an invalid license the run is skipped. Only a warning is logged: no job is saved,
        // no status is written and nothing is thrown to the scheduler.
        if (!VM.productLicenseManager.isValid())
        {
            VM.log.kernelWarn("Cannot execute task "
                + SchedulerHandler.getTaskName(jobExecutionContext) + ", because "
                + _ProductInfo.getProductName(For.LOG) + " license is: "
                + VM.productLicenseManager.toStringForLog());
            return;
        }
        final JobDetail jobDetail = jobExecutionContext.getJobDetail();
        final Class<?> jobClass = jobDetail.getJobClass();

        final Repository aRepository = TaskScheduler.getRepository();
        final SchedulerHandler _schedulerHandler = SchedulerHandler.getInstance(aRepository);

        // These calls sit outside the try block, so they run before the session is opened. A later
        // failure in session creation is still recorded through the generic catch.
        _schedulerHandler.markAsUnableToReportOnNewTaskStart(Thread.currentThread());
        _schedulerHandler.saveNewJob(jobExecutionContext);

        try
        {
            Session session = null;

            // The session follows the task class. System tasks get a system session; others get a
            // session for the user reference stored under "$$USER_REFERENCE$$", a key that
            // ScheduledTaskConfigurator never writes as a property.
            if (ScheduledSystemTask.class.isAssignableFrom(jobClass)) // is a built-in task
            {
                session = SessionImpl.createSessionForSystem(aRepository);
            }
            else // user's scheduled task
            {
                final UserReference target = (UserReference)jobDetail.getJobDataMap().get(
                    "$$USER_REFERENCE$$");
                session = SessionImpl.createSession(target, aRepository);
            }
            final ScheduledExecutionContext scheduledExecutionContext = new ScheduledExecutionContextImpl(
                aRepository, session, this, jobExecutionContext);
            this.execute(scheduledExecutionContext);

            // "Ended" is recorded only when execute returns normally.
            _schedulerHandler.saveJobStatus("Ended", jobExecutionContext);
        }
        catch (final ScheduledTaskInterruption ex)
        {
            // A cause-less interruption is the one thrown after a successful interrupt hook. A
            // cause means a pause, interrupt or resume hook threw OperationException.
            if (ex.getCause() == null) // normal interruption
            {
                _schedulerHandler.saveJobStatus("Interrupted", jobExecutionContext);
                return;
            }
            // a pause, interrupt or resume handler failed
            if (this.pauseRequested)
            {
                // The flags at catch time tell which hook failed. A pause still set means the
                // pausing hook failed, an interrupt set means the interrupting hook failed, and
                // neither set means the resuming hook failed after a resume cleared both.
                _schedulerHandler.saveJobFailure("Pause failure!", ex.getCause(),
                    jobExecutionContext);
            }
            else if (this.interruptRequested)
            {
                _schedulerHandler.saveJobFailure("Interruption failure!", ex.getCause(),
                    jobExecutionContext);
            }
            else
            {
                _schedulerHandler.saveJobFailure("Resume failure!", ex.getCause(),
                    jobExecutionContext);
            }
        }
        catch (final OperationException ex)
        {
            // A task OperationException is recorded as a failure but not rethrown, so the
            // scheduler sees a normal completion.
            _schedulerHandler.saveJobFailure("(!) Failure", ex, jobExecutionContext);
        }
        catch (final Exception ex)
        {
            // Any other exception is recorded and also rethrown wrapped, so the scheduler sees a
            // failed job.
            _schedulerHandler.saveJobFailure("(!) Failure", ex, jobExecutionContext);
            throw new JobExecutionException(ex);
        }

    }

    /**
     * Entry point of the scheduler for each firing: keeps the job context for {@link #interrupt()}
     * and runs the task through {@link #executeJob(JobExecutionContext)}.
     *
     * @internal
     */
    @Override
    public final void execute(final JobExecutionContext aJobExecutionContext)
        throws JobExecutionException
    {
        this.jobExecutionContext = aJobExecutionContext;
        this.executeJob(aJobExecutionContext);
    }

    /**
     * Called by the scheduler to interrupt this run; records the request like
     * {@link #requestJobInterrupt(JobExecutionContext)}.
     *
     * @internal
     */
    @Override
    public final void interrupt()
        throws UnableToInterruptJobException
    {
        this.requestJobInterrupt(this.jobExecutionContext);
    }

    /**
     * The job context of the current run, set when the scheduler starts it.
     */
    private JobExecutionContext jobExecutionContext;

    /**
     * Request flags live on the task instance. Each request method assigns both flags, so at most
     * one of them is true.
     */
    private volatile boolean interruptRequested = false;
    private volatile boolean pauseRequested = false;

    /**
     * Records an interruption request; the running task applies it when it calls
     * {@link ScheduledExecutionContext#handleExecutionState()}.
     *
     * @param aJobExecutionContext the execution context for the configured job
     *
     * @throws UnableToInterruptJobException declared for the scheduler contract
     */
    protected final void requestJobInterrupt(final JobExecutionContext aJobExecutionContext)
        throws UnableToInterruptJobException
    {

        final Repository aRepository = TaskScheduler.getRepository();
        final SchedulerHandler _schedulerHandler = SchedulerHandler.getInstance(aRepository);

        // The status is saved before the flag is set. The running task acts on the flag only at
        // its next handleExecutionState call, and only if it declares support.
        _schedulerHandler.saveJobStatus("Interruption requested", aJobExecutionContext);

        this.interruptRequested = true;
        // An interrupt cancels a pending pause, which ends a paused wait loop at its next
        // one-second check.
        this.pauseRequested = false;
    }

    /**
     * @param aJobExecutionContext the execution context for the configured job
     */
    protected final void requestJobPause(final JobExecutionContext aJobExecutionContext)
    {

        final Repository aRepository = TaskScheduler.getRepository();
        final SchedulerHandler _schedulerHandler = SchedulerHandler.getInstance(aRepository);

        _schedulerHandler.saveJobStatus("Pause requested", aJobExecutionContext);

        this.pauseRequested = true;
        // A pause cancels a pending interrupt.
        this.interruptRequested = false;
    }

    /**
     * @param aJobExecutionContext the execution context for the configured job
     *
     * @throws UnableToInterruptJobException declared for the scheduler contract
     */
    protected final void requestJobResume(final JobExecutionContext aJobExecutionContext)
        throws UnableToInterruptJobException
    {

        final Repository aRepository = TaskScheduler.getRepository();
        final SchedulerHandler _schedulerHandler = SchedulerHandler.getInstance(aRepository);

        _schedulerHandler.saveJobStatus("Resume requested", aJobExecutionContext);

        // Clearing pauseRequested is what lets the pause wait loop finish and run the resume hook.
        this.pauseRequested = false;
        this.interruptRequested = false;
    }

    /**
     * Applies the pending pause or interrupt request, if the task supports it.
     *
     * @param aContext the execution context for the configured job
     *
     * @throws ScheduledTaskInterruption when interrupted, or when a handler fails
     */
    protected final void handleExecutionState(final ScheduledExecutionContextImpl aContext)
        throws ScheduledTaskInterruption
    {
        // Pause is checked before interrupt, so an interrupt that arrives while paused is applied
        // in the same call once the wait returns. Flags on a task that does not support them are
        // recorded in the status but ignored.
        if (this.isPausable() && this.pauseRequested)
        {
            this.handleRequestedPause(aContext);
        }
        if (this.isInterruptable() && this.interruptRequested)
        {
            try
            {
                this.handleBeforeInterrupting(aContext);
            }
            catch (final OperationException ex)
            {
                throw new ScheduledTaskInterruption(ex);
            }
            // "Interrupted" is saved here, and executeJob's catch saves it again.
            aContext.saveJobStatus("Interrupted");
            throw new ScheduledTaskInterruption();
        }
    }

    private void handleRequestedPause(final ScheduledExecutionContextImpl aContext)
        throws ScheduledTaskInterruption
    {
        try
        {
            this.handleBeforePausing(aContext);
        }
        catch (final OperationException ex)
        {
            throw new ScheduledTaskInterruption(ex);
        }
        // From here the task thread polls once per second until a resume or an interrupt clears
        // pauseRequested.
        aContext.saveJobStatus("Paused");
        while (this.pauseRequested)
        {
            try
            {
                Thread.currentThread();
                // An InterruptedException is swallowed. A thread interrupt does not end the pause;
                // only the request flags do.
                Thread.sleep(1000); // 1 second per step
                // An interrupt while paused leaves without calling the resuming hook, and the
                // caller then runs the interrupt path.
                if (this.isInterruptable())
                    if (this.interruptRequested)
                    {
                        this.pauseRequested = false;
                        return;
                    }
            }
            catch (final InterruptedException ex)
            { /* keep waiting */
            }
        }
        // resume normal process
        try
        {
            // Reached when a resume cleared the flag, or when an interrupt cleared it on a task
            // that is not interruptable. Both cases run the resume hook.
            this.handleBeforeResuming(aContext);
            aContext.saveJobStatus("Resumed");
        }
        catch (final OperationException ex)
        {
            throw new ScheduledTaskInterruption(ex);
        }

    }

    /**
     * Can be overridden (is invoked by {@link ScheduledExecutionContext#handleExecutionState()}
     * before interrupting) for cleaning residual material.
     *
     * @param aContext the execution context for the configured job
     */
    public void handleBeforeInterrupting(final ScheduledExecutionContext aContext)
        throws OperationException
    {
    }

    /**
     * When pause/resume requests are permitted, this method is called before pausing.
     *
     * @param aContext the execution context for the configured job
     */
    public void handleBeforePausing(final ScheduledExecutionContext aContext)
        throws OperationException
    {

    }

    /**
     * When pause/resume requests are permitted, this method is called before resuming.
     *
     * @param aContext the execution context for the configured job
     */
    public void handleBeforeResuming(final ScheduledExecutionContext aContext)
        throws OperationException
    {

    }

    /**
     * @return <code>false</code> (when such task does not implement this behavior)
     */
    public boolean isInterruptable()
    {
        // With these defaults, pause and interrupt requests have no effect on the running code.
        // Return true and call handleExecutionState to honour them.
        return (false);
    }

    /**
     * @return <code>false</code> (when such task does not implement this behavior)
     */
    public boolean isPausable()
    {
        return (false);
    }

}
