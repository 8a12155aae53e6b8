package com.valbenia.scheduler;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;

import java.util.Date;

/**
 * Defines the context passed to a {@link ScheduledTask}, while executing.
 *
 * @see ScheduledTask#execute(ScheduledExecutionContext)
 */
@EBXPublicAPI
public interface ScheduledExecutionContext
{

    /**
     * Returns the current EBX repository; useful for server side operations.
     *
     * @return a <code>Repository</code>
     */
    public Repository getRepository();

    /**
     * Return the current EBX session, to carry out operations within the application.
     *
     * <p>
     * The task uses a <code>Session</code> dedicated to each task run:
     * <ul>
     * <li>For a {@link ScheduledSystemTask}, a system <code>Session</code>.</li>
     * <li>For any other <code>ScheduledTask</code>, a user <code>Session</code> for the user
     * reference stored with the job.</li>
     * </ul>
     * </p>
     *
     * @return a <code>Session</code>
     */
    public Session getSession();

    /**
     * Returns the task name. Useful for reporting usage.
     *
     * @return a <code>String</code>
     */
    public String getTaskName();

    /**
     * Retrieves the scheduled execution date.
     *
     * @return a <code>java.util.Date</code>
     */
    public Date getStartDate();

    /**
     * When users of the task are allowed to pause/interrupt it, this method must be invoked at some
     * points in the process, so that pause, resume and interrupt requests are applied.
     *
     * @throws ScheduledTaskInterruption to interrupt the execution ({@link ScheduledTask#isInterruptable()} and {@link ScheduledTask#isPausable()}).
     */
    public void handleExecutionState()
        throws ScheduledTaskInterruption;

    /**
     * Adds an information about the task execution.
     *
     * @param anInformation a <code>String</code>
     */
    public void addExecutionInformation(String anInformation);

    /**
     * Replaces the information about the task execution.
     *
     * @param aReport a <code>String</code>
     */
    public void setExecutionInformation(String aReport);

}
